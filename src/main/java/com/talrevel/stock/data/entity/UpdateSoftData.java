/*
 * Holds the descriptive fields of a release as a mutable bean whose accessors store and return
 * fields unchanged. The one exception is getSummary, which prefers outerCustomContent over
 * summary. Because of that, the value stored by setSummary is only visible while
 * outerCustomContent is empty, and getOuterCustomContent still returns the raw override.
 */
package com.talrevel.stock.data.entity;

import util3.StringUtils2;

public class UpdateSoftData {

    private String appname;
    private String version;
    private String releasetime;
    private String filesize;
    private String packtype;
    private String supportsystem;
    private String displaytype;
    private String dataStr;
    private String title;
    private String summary;
    private String updateaddress;
    private String source;
    /**
     * upgradestatus is the only int field; it reads 0 until setUpgradestatus runs.
     */
    private int upgradestatus;
    private String outerCustomContent;

    public String getAppname() {
        return appname;
    }

    public String getDataStr() {
        return dataStr;
    }

    public String getDisplaytype() {
        return displaytype;
    }

    public String getFilesize() {
        return filesize;
    }

    public String getOuterCustomContent() {
        return outerCustomContent;
    }

    public String getPacktype() {
        return packtype;
    }

    public String getReleasetime() {
        return releasetime;
    }

    public String getSource() {
        return source;
    }

    /**
     * Chooses the text to show. When StringUtils2.isEmpty(outerCustomContent) holds, the stored
     * summary is returned; otherwise outerCustomContent replaces it, so a summary of "A" with an
     * outerCustomContent of "B" yields "B". The summary field itself is never changed by this
     * choice.
     */
    public String getSummary() {
        if (StringUtils2.isEmpty(outerCustomContent)){
            return summary;
        }
        return outerCustomContent;
    }

    public String getSupportsystem() {
        return supportsystem;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateaddress() {
        return updateaddress;
    }

    public int getUpgradestatus() {
        return upgradestatus;
    }

    public String getVersion() {
        return version;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setDataStr(String dataStr) {
        this.dataStr = dataStr;
    }

    public void setDisplaytype(String displaytype) {
        this.displaytype = displaytype;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    /**
     * Setting this to a non-empty value makes getSummary return it in place of summary.
     */
    public void setOuterCustomContent(String outerCustomContent) {
        this.outerCustomContent = outerCustomContent;
    }

    public void setPacktype(String packtype) {
        this.packtype = packtype;
    }

    public void setReleasetime(String releasetime) {
        this.releasetime = releasetime;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Stores the value that getSummary falls back to; setting it has no visible effect while a
     * non-empty outerCustomContent is present.
     */
    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setSupportsystem(String supportsystem) {
        this.supportsystem = supportsystem;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateaddress(String updateaddress) {
        this.updateaddress = updateaddress;
    }

    public void setUpgradestatus(int upgradestatus) {
        this.upgradestatus = upgradestatus;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
