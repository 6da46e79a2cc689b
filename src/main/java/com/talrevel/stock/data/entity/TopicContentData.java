/*
 * Describes one content piece in a mutable bean with a getter and setter for each of its thirteen
 * fields and no logic. A piece carries a string type, an int msgType, text or image data, two
 * width/height pairs, font strings and a list of link entries.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * One piece of a topic's formatted content: text, image or stock links, with its display style.
 */
public class TopicContentData {
    private String src;
    /**
     * type is a String while msgType is an int, so they are compared in different ways, and a
     * missing msgType reads 0.
     */
    private String type;
    private String text;
    private String imgUrl;
    /**
     * width/height and bitmapWidth/bitmapHeight are two separate pairs that nothing here keeps in
     * step. All four default to 0, so code that scales by a ratio such as width / height must
     * guard against a zero divisor.
     */
    private int width;
    private int height;
    private int bitmapWidth;
    private int bitmapHeight;
    private int msgType;
    /**
     * The font fields stay raw strings; any parsing of color, size or weight happens outside this
     * class.
     */
    private String fontColor;
    private String fontSize;
    private String fontWeight;
    /**
     * setStockList stores the given list itself and getStockList returns it, so this object and
     * its caller share one list.
     */
    private List<TopicStockData> stockList;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getBitmapWidth() {
        return bitmapWidth;
    }

    public void setBitmapWidth(int bitmapWidth) {
        this.bitmapWidth = bitmapWidth;
    }

    public int getBitmapHeight() {
        return bitmapHeight;
    }

    public void setBitmapHeight(int bitmapHeight) {
        this.bitmapHeight = bitmapHeight;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getFontSize() {
        return fontSize;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    public String getFontWeight() {
        return fontWeight;
    }

    public void setFontWeight(String fontWeight) {
        this.fontWeight = fontWeight;
    }

    public List<TopicStockData> getStockList() {
        return stockList;
    }

    public void setStockList(List<TopicStockData> stockList) {
        this.stockList = stockList;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
