/*
 * Holds a stock's topic count, and key() builds a lookup string from the parent type and the inner
 * code.
 */
package com.talrevel.stock.data.entity;

/**
 * The topic count of a stock, keyed by parent type and inner code.
 */
public class StockTopicNumData {
    private String parentType;
    private String innerCode;
    private String topicNum;

    /**
     * Joins the two with an underscore, e.g. type "2" and code "600000" give "2_600000"; a null
     * part becomes the text "null".
     */
    public String key() {
        return parentType + "_" + innerCode;
    }

    public String getParentType() {
        return parentType;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public void setInnerCode(String innerCode) {
        this.innerCode = innerCode;
    }

    public String getTopicNum() {
        return topicNum;
    }

    public void setTopicNum(String topicNum) {
        this.topicNum = topicNum;
    }
}
