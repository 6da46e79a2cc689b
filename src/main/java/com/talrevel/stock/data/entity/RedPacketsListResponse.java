/*
 * Holds the user's red-packet summary (user name, count, total and a no-get flag, all strings)
 * plus the list of packets. There are only getters, which hand back the stored list itself, so
 * callers must handle null.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/** The user's red packets (request 344): totals and the page. */
public class RedPacketsListResponse {
    private String userName;
    private String redCount;
    private String total;
    private String noGetExists;
    private List<RedPacketsData> list;

    public String getUserName() {
        return userName;
    }

    public String getRedCount() {
        return redCount;
    }

    public String getTotal() {
        return total;
    }

    public String getNoGetExists() {
        return noGetExists;
    }

    public List<RedPacketsData> getList() {
        return list;
    }
}
