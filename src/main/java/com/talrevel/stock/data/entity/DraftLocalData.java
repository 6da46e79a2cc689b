/*
 * Keeps one topic draft as plain fields with getters and setters, marked Serializable so a draft
 * can be written out and read back whole. The content starts as an empty string while the other
 * text fields start as null, and the numeric id starts at 0.
 */
package com.talrevel.stock.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A topic draft kept on the device.
 */
public class DraftLocalData implements Serializable {
    private String topicId;
    private String name;
    private String title;
    /**
     * Starts as "" so a new draft's content is never null unless null is set explicitly.
     */
    private String content = "";
    private String imageUri;
    private String editTime;
    /**
     * id is a primitive long that reads 0 when unset, while timeStamp is a boxed Long that reads
     * null.
     */
    private long id;
    private Long timeStamp;
    private int isInCharge;
    /** The geniuses @mentioned in the draft. */
    private List<DynamicRecommandGenius.Genius> geniuses;

    public List<DynamicRecommandGenius.Genius> getGeniuses() {
        return geniuses;
    }

    public void setGeniuses(List<DynamicRecommandGenius.Genius> geniuses) {
        this.geniuses = geniuses;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public String getEditTime() {
        return editTime;
    }

    public void setEditTime(String editTime) {
        this.editTime = editTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * May return null; unboxing it straight into a long would throw a NullPointerException.
     */
    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getIsInCharge() {
        return isInCharge;
    }

    public void setIsInCharge(int isInCharge) {
        this.isInCharge = isInCharge;
    }
}
