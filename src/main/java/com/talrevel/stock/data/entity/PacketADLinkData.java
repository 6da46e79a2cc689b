package com.talrevel.stock.data.entity;

/** A red-packet event banner: an ad link with its time, icon key and enabled flag ("1" opens it). */
public class PacketADLinkData extends ADLinkData {
    private String activitTime;
    private String iconKey;
    private String isEnable;

    public String getActivitTime() {
        return activitTime;
    }

    public String getIconKey() {
        return iconKey;
    }

    public String getIsEnable() {
        return isEnable;
    }
}
