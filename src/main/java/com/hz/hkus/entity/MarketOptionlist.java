/*
 * Holds one icon entry (name, title and URL) for the market page's icon list.
 */
package com.hz.hkus.entity;

public class MarketOptionlist {

    public static final int ITEM_TYPE = 4;

    private String iconname;
    private String icontitle;
    private String iconurl;

    public String getIconname() {
        return iconname;
    }

    public String getIcontitle() {
        return icontitle;
    }

    public String getIconurl() {
        return iconurl;
    }

    /**
     * Always returns ITEM_TYPE, 4, independent of the fields. That is the same value
     * DiscoveryTodayStock uses.
     */
    public int getItemType() {
        return ITEM_TYPE;
    }

    public void setIconname(String iconname) {
        this.iconname = iconname;
    }

    public void setIcontitle(String icontitle) {
        this.icontitle = icontitle;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }
}
