/*
 * greenDAO entity for the discover top block; saveFindCache deletes any row with the same
 * requestId and className before inserting, so each pair maps to at most one row.
 */
package com.talrevel.stock.db.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A cached response of the genius/discover screens, keyed by request id and cache key.
 */
@Entity
public class GeniusActivityCache {
    /**
     * Null when built by saveFindCache, letting the database assign the key on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    private int requestId;
    /**
     * Carries the caller's key string, which need not be a class name.
     */
    private String className;
    /**
     * Raw response text stored as given; nothing here parses it.
     */
    private String data;

    public GeniusActivityCache(Long id, int requestId, String className, String data) {
        this.id = id;
        this.requestId = requestId;
        this.className = className;
        this.data = data;
    }

    public GeniusActivityCache() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
