/*
 * Reads one string pair from JSON and implements Serializable so it can also go through Java
 * serialization.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 基金的键值对
 */
public class FindFundKeyValueData implements Serializable {

    /**
     * Accepts Key or key when reading; Gson writes only the primary name Key.
     */
    @SerializedName(value = "Key",alternate = "key")
    private String Key;
    @SerializedName(value = "Value",alternate = "value")
    private String Value;

    public String getKey() {
        return Key;
    }

    public String getValue() {
        return Value;
    }

    public void setKey(String key) {
        Key = key;
    }

    public void setValue(String value) {
        Value = value;
    }
}
