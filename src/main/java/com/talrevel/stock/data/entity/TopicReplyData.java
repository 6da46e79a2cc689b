/*
 * Holds one reply in a mutable bean with a getter and setter for each of its eight fields and no
 * logic.
 */
package com.talrevel.stock.data.entity;

/**
 * A reply to a topic.
 */
public class TopicReplyData {
    /**
     * id, mainId and userId are strings and must be compared with equals.
     */
    private String id;
    private String mainId;
    private String userId;
    private String userName;
    /**
     * content is held as given; nothing here trims or escapes it.
     */
    private String content;
    /**
     * sourceId is an int and reads 0 when unset, while sourceUserId and sourceUserName are strings
     * and read null, so a check for a missing source depends on which field it looks at.
     */
    private int sourceId;
    private String sourceUserId;
    private String sourceUserName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMainId() {
        return mainId;
    }

    public void setMainId(String mainId) {
        this.mainId = mainId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceUserId() {
        return sourceUserId;
    }

    public void setSourceUserId(String sourceUserId) {
        this.sourceUserId = sourceUserId;
    }

    public String getSourceUserName() {
        return sourceUserName;
    }

    public void setSourceUserName(String sourceUserName) {
        this.sourceUserName = sourceUserName;
    }
}
