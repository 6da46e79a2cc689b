/*
 * Describes one in-text link in a mutable bean with a getter and setter for each of its
 * twenty-three fields and no logic. An entry combines a position in the text (index and length),
 * display strings, a URL, several int type codes, stock, plate, user and topic identifiers, and a
 * list of key-value parameters. Which of these are filled varies, and nothing here checks them.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * A link inside topic text (stock, plate, user, topic or URL) with its place in the text.
 */
public class TopicStockData {
    /**
     * type, plateType, nativeType, urltype and tokenType are all ints that default to 0, so 0
     * means both "unset" and whatever code 0 stands for.
     */
    private int type;
    /**
     * Nothing here checks that index and length fit the text. For example, cutting with
     * substring(index, index + length) on a 10-character string with index 8 and length 4 asks for
     * end 12 and throws StringIndexOutOfBoundsException.
     */
    private int index;
    private int length;
    private int plateType;
    private int nativeType;
    /**
     * text, style, size and color stay raw strings; no parsing happens here.
     */
    private String text;
    private String style;
    private String size;
    private String color;
    private String url;
    private int urltype;
    private int tokenType;
    /**
     * stockMarket, stockCode, stockName and innerCode are independent strings; nothing ties them
     * together or checks one against another.
     */
    private String stockMarket;
    private String stockCode;
    private String stockName;
    private String innerCode;
    /**
     * plateID is an int that reads 0 when unset, while plateName is a String that reads null.
     */
    private int plateID;
    private String plateName;
    private String userId;
    private String userName;
    /**
     * mainID and id are separate string identifiers, and nothing here relates them.
     */
    private String mainID;
    private String id;
    /**
     * The setter keeps the caller's list and the getter returns it as is, so edits made through
     * either side are shared.
     */
    private List<KeyValueData> nativeParams;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getPlateType() {
        return plateType;
    }

    public void setPlateType(int plateType) {
        this.plateType = plateType;
    }

    public int getNativeType() {
        return nativeType;
    }

    public void setNativeType(int nativeType) {
        this.nativeType = nativeType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getUrltype() {
        return urltype;
    }

    public void setUrltype(int urltype) {
        this.urltype = urltype;
    }

    public int getTokenType() {
        return tokenType;
    }

    public void setTokenType(int tokenType) {
        this.tokenType = tokenType;
    }

    public String getStockMarket() {
        return stockMarket;
    }

    public void setStockMarket(String stockMarket) {
        this.stockMarket = stockMarket;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public void setInnerCode(String innerCode) {
        this.innerCode = innerCode;
    }

    public int getPlateID() {
        return plateID;
    }

    public void setPlateID(int plateID) {
        this.plateID = plateID;
    }

    public String getPlateName() {
        return plateName;
    }

    public void setPlateName(String plateName) {
        this.plateName = plateName;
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

    public String getMainID() {
        return mainID;
    }

    public void setMainID(String mainID) {
        this.mainID = mainID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<KeyValueData> getNativeParams() {
        return nativeParams;
    }

    public void setNativeParams(List<KeyValueData> nativeParams) {
        this.nativeParams = nativeParams;
    }
}
