/*
 * greenDAO entity read by MyStockEventManager.getStockList, which filters on innerCode and eventId
 * and sorts by status descending.
 */
package com.talrevel.stock.db.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Whether the user has seen an event sign of a watchlist stock (status 1 seen, 0 not yet).
 */
@Entity
public class MyStockEventCache {
    /**
     * Null from the three-argument constructor, and may be null in the four-argument one; the
     * database assigns it on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    private String innerCode;
    private String eventId;
    /**
     * Sorted descending on read, so a row with status 1 comes before one with 0.
     */
    private int status;

    public MyStockEventCache(Long id, String innerCode, String eventId, int status) {
        this.id = id;
        this.innerCode = innerCode;
        this.eventId = eventId;
        this.status = status;
    }

    public MyStockEventCache() {
    }

    /**
     * Constructor for new rows: id stays null until insert assigns it.
     */
    public MyStockEventCache(String innerCode, String eventId, int status) {
        this.innerCode = innerCode;
        this.eventId = eventId;
        this.status = status;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public void setInnerCode(String innerCode) {
        this.innerCode = innerCode;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
