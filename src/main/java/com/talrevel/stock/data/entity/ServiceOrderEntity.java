/*
 * Represents one service order as read-only data: order ids, a numeric status with its display
 * text and tips, the create, pay, end and close times, a timer value, prices and term, the course
 * and product, and the seller's contact and profile. It also implements the navigation-item
 * interface, so code that accepts that interface can read type, value, master id, title,
 * description, event and URL type through the overridden getters.
 */
package com.talrevel.stock.data.entity;

import com.talrevel.stock.data.manager.NavigationDispatcher;

/**
 * One order of "my services" (request 612): the product and its seller, the price and term, the
 * order state (1 unpaid, 2 paid, 3 expired, 5 closed, 6 paid with phone service) and its times,
 * and where a tap on it leads (type/value, as a navigation item).
 */
public class ServiceOrderEntity implements NavigationDispatcher.NavigationItem {
    private String orderid;
    private String ordernum;
    /**
     * Held as an int, unlike most fields here; an unassigned value stays 0, which matches none of
     * the statuses named in the class comment.
     */
    private int orderstatus;
    private String ordershowtext;
    private String ordertips;
    private String applystring;
    private String createtime;
    private String paytime;
    private String endtime;
    private String closetime;
    private int timer;
    /**
     * Cost and price are separate strings, and nothing here relates them or parses them.
     */
    private String cost;
    private String price;
    private String term;
    private String coursename;
    private String productid;
    private String relationid;
    private String tel;
    private String userid;
    private String username;
    private String userlogo;
    /**
     * The seven fields from here down back the navigation-item getters; type and urlType stay 0
     * when never assigned, and the string fields stay null.
     */
    private int type;
    private String value;
    private String masterId;
    private String title;
    private String desc;
    private String event;
    private int urlType;

    public String getOrderid() {
        return orderid;
    }

    public String getOrdernum() {
        return ordernum;
    }

    public int getOrderstatus() {
        return orderstatus;
    }

    public String getOrdershowtext() {
        return ordershowtext;
    }

    public String getOrdertips() {
        return ordertips;
    }

    public String getApplystring() {
        return applystring;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getPaytime() {
        return paytime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getClosetime() {
        return closetime;
    }

    public int getTimer() {
        return timer;
    }

    public String getCost() {
        return cost;
    }

    public String getPrice() {
        return price;
    }

    public String getTerm() {
        return term;
    }

    public String getCoursename() {
        return coursename;
    }

    public String getProductid() {
        return productid;
    }

    public String getRelationid() {
        return relationid;
    }

    public String getTel() {
        return tel;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getUserlogo() {
        return userlogo;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getValue() {
        return value;
    }

    /**
     * Returns the raw field, null if it was never assigned; there is no fallback to userid or any
     * other id.
     */
    @Override
    public String getMasterId() {
        return masterId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public String getEvent() {
        return event;
    }

    @Override
    public int getUrlType() {
        return urlType;
    }
}
