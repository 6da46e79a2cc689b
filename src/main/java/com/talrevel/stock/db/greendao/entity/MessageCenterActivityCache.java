/*
 * greenDAO entity behind MessageCacheManager; each row is one page of a message-center response,
 * read back by requestId and className in ascending page order and removed only all at once.
 */
package com.talrevel.stock.db.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A cached page of the message center, keyed by request id, screen class and page.
 */
@Entity
public class MessageCenterActivityCache {
    /**
     * Null on new rows; the database assigns an autoincrement key on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    private int requestId;
    private String className;
    /**
     * Raw response text of that page, stored unparsed.
     */
    private String data;
    /**
     * Ordering key for reads; duplicates are allowed, since saving only appends.
     */
    private int page;

    public MessageCenterActivityCache(Long id, int requestId, String className, String data, int page) {
        this.id = id;
        this.requestId = requestId;
        this.className = className;
        this.data = data;
        this.page = page;
    }

    public MessageCenterActivityCache() {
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

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
