/*
 * Holds one subscribed genius entry as six strings with getters only. No constructor or setter
 * writes the fields, so within this class they start as null, and nothing here parses or checks
 * them.
 */
package com.talrevel.stock.data.entity;

/** A subscribed genius; isshow "0"/"1" picks the row style. */
public class SubscribeGeniusData {
    private String subuserid;
    private String subusername;
    private String subuserlogo;
    private String subuserinfo;
    private String timelimit;
    /**
     * Because isshow is a String, compare it to "0" or "1" with equals; a null value matches
     * neither.
     */
    private String isshow;

    public String getSubuserid() {
        return subuserid;
    }

    public String getSubusername() {
        return subusername;
    }

    public String getSubuserlogo() {
        return subuserlogo;
    }

    public String getSubuserinfo() {
        return subuserinfo;
    }

    public String getTimelimit() {
        return timelimit;
    }

    public String getIsshow() {
        return isshow;
    }
}
