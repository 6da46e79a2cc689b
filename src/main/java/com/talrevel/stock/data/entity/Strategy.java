/*
 * Holds one strategy entry and presents it as a navigation item. The interface getters map name to
 * the title, skipurl to the value and the text type to an int, while icon, nighticon and extdata
 * are kept only as plain properties. getIconUrl and getIconNightUrl return the same fields as
 * getIcon and getNighticon.
 */
package com.talrevel.stock.data.entity;

import com.talrevel.stock.data.manager.NavigationDispatcher;

public class Strategy implements NavigationDispatcher.NavigationItem {

    private String name;//策略名称-样本名称
    private String icon;//样本ICON地址
    private String nighticon;//夜间模式图片地址
    private String extdata;// 扩展字段
    private String skipurl;//跳转地址
    private String type;//策略操作类型
    private String desc;//描述该策略操作

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public String getEvent() {
        return null;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setEvent(String event) {

    }

    public void setNighticon(String nighticon) {
        this.nighticon = nighticon;
    }

    public void setExtdata(String extdata) {
        this.extdata = extdata;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setSkipurl(String skipurl) {
        this.skipurl = skipurl;
    }

    public String getExtdata() {
        return extdata;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNighticon() {
        return nighticon;
    }

    public String getSkipurl() {
        return skipurl;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return urlType 0
     */
    @Override
    public int getUrlType() {
        return 0;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getValue() {
        return skipurl;
    }

    /**
     * Parses the stored text on every call, so type must hold a decimal integer: "3" yields 3, and
     * a null or non-numeric value throws NumberFormatException.
     */
    @Override
    public int getType() {
        return Integer.parseInt(type);
    }

    @Override
    public String getMasterId() {
        return null;
    }

    public String getIconNightUrl() {
        return nighticon;
    }

    public String getIconUrl() {
        return icon;
    }

}
