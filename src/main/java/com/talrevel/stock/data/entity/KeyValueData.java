/*
 * Represents a key with its value in two forms, plus display fields (type, showType, name,
 * typename, about) and a fund-row group. It implements Serializable without declaring a
 * serialVersionUID, so the JVM derives one from the class shape and adding or removing a field
 * makes earlier serialized instances unreadable.
 */
package com.talrevel.stock.data.entity;

import java.io.Serializable;

/**
 * One request parameter or one key/value row. value is the text form; value2 keeps a typed value
 * (number, boolean, list) for JSON bodies.
 */
public class KeyValueData implements Serializable {
    private String type;
    private boolean showType;
    private String name;
    private String typename;
    private String key;
    private String value;
    private Object value2;
    private String about; // 类型标签的说明（牛股池）
    // Fund profile rows (FundDetailsInfoProvider): a second value, its colour flag, a link target
    // ("company"/"manager") and the number of managers.
    private String value1;
    private String color;
    private String skip;
    private int count;

    /**
     * Empty constructor for callers that fill the fields afterwards through setters.
     */
    public KeyValueData() {
    }

    /**
     * A String argument picks this constructor over the Object one, because it is the more
     * specific overload, so value2 stays null here.
     */
    public KeyValueData(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Fills both forms from one object: value2 keeps it as is and value gets its String.valueOf
     * text, so Integer 5 gives "5" and Boolean true gives "true"; a null argument leaves value
     * null instead of the text "null" that String.valueOf would return.
     */
    public KeyValueData(String key, Object value2) {
        this.key = key;
        this.value = value2 == null ? null : String.valueOf(value2);
        this.value2 = value2;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Object getValue2() {
        return value2;
    }

    public void setValue2(Object value2) {
        this.value2 = value2;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isShowType() {
        return showType;
    }

    public void setShowType(boolean showType) {
        this.showType = showType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    /**
     * value1, color, skip and count have getters only, so they stay null or 0 unless the fields
     * are written directly.
     */
    public String getValue1() {
        return value1;
    }

    public String getColor() {
        return color;
    }

    public String getSkip() {
        return skip;
    }

    public int getCount() {
        return count;
    }
}
