package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * A stock's key notice reminders (request 592): status "success" when found; openstatus "1"
 * when the reminders are switched on; each entry of list is [date, type, content].
 */
public class BulletinUniteResponse {

    private String status;
    private String openstatus;
    private List<String[]> list;

    public String getStatus() {
        return status;
    }

    public String getOpenstatus() {
        return openstatus;
    }

    public List<String[]> getList() {
        return list;
    }
}
