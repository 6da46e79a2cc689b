/*
 * Holds one column record as six plain strings (id, free flag, image, name, tag and update time),
 * each with a getter and setter that store and return the value as given, with no checks or
 * conversion.
 */
package com.talrevel.stock.chatroom.model.entity;

public class FineColumnEntity {
    private String Id;
    /**
     * A String rather than a boolean, so any text set here comes back unchanged and nothing in
     * this class interprets it.
     */
    private String IsFree;
    private String PartImg;
    private String PartName;
    private String PartTag;
    private String UpdateTime;

    public String getId() {
        return Id;
    }

    public String getIsFree() {
        return IsFree;
    }

    public String getPartImg() {
        return PartImg;
    }

    public String getPartName() {
        return PartName;
    }

    public String getPartTag() {
        return PartTag;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setIsFree(String isFree) {
        IsFree = isFree;
    }

    public void setPartImg(String partImg) {
        PartImg = partImg;
    }

    public void setPartName(String partName) {
        PartName = partName;
    }

    public void setPartTag(String partTag) {
        PartTag = partTag;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }
}
