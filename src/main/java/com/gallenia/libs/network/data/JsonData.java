/*
 * Holds raw JSON text together with the URL it came from and reads typed values from that text on
 * demand. Every getter passes the key and the current text to JsonParseUtils, so the string is
 * parsed again on each call and no parsed tree is cached. Instances can cross Android components
 * as a Parcelable, written URL first and then JSON text, or be Java-serialized. parseJsonData is
 * an empty hook here.
 */
package com.gallenia.libs.network.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallenia.libs.utils.JsonParseUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonData implements Parcelable, Serializable {

    private static final long serialVersionUID = 6846517986222454775L;

    /**
     * Rebuilds instances through the Parcel constructor, whose read order must match
     * writeToParcel.
     */
    public static final Parcelable.Creator<JsonData> CREATOR = new Parcelable.Creator<JsonData>() {

        @Override
        public JsonData createFromParcel(Parcel source) {
            return new JsonData(source);
        }

        @Override
        public JsonData[] newArray(int size) {
            return new JsonData[size];
        }
    };

    private String mJsonString;
    private String mSourceUrl;

    /**
     * Both fields start as empty strings, so a fresh instance never returns null from
     * getJsonString or getSourceUrl.
     */
    public JsonData() {
        mSourceUrl = "";
        mJsonString = "";
    }

    public JsonData(Parcel source) {
        // Reads the URL and then the JSON text, mirroring writeToParcel; reversing either side
        // would swap the two values.
        mSourceUrl = source.readString();
        mJsonString = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The numeric and boolean getters hand the caller's default to JsonParseUtils along with the
     * key and text.
     */
    public boolean getBoolean(String key, boolean dValue) {
        return JsonParseUtils.parseBooleanFrom(key, getJsonString(), dValue);
    }

    public double getDouble(String key, double dValue) {
        return JsonParseUtils.parseDoubleFrom(key, getJsonString(), dValue);
    }

    public int getInt(String key, int dValue) {
        return JsonParseUtils.parseIntFrom(key, getJsonString(), dValue);
    }

    /**
     * Array and object lookups take no default value.
     */
    public JSONArray getJSONArray(String key) {
        return JsonParseUtils.parseArrayFrom(key, getJsonString());
    }

    public JSONObject getJSONObject(String key) {
        return JsonParseUtils.parseObjectFrom(key, getJsonString());
    }

    public String getJsonString() {
        return mJsonString;
    }

    public long getLong(String key, long dValue) {
        return JsonParseUtils.parseLongFrom(key, getJsonString(), dValue);
    }

    public String getSourceUrl() {
        return mSourceUrl;
    }

    public String getString(String key) {
        return JsonParseUtils.parseStringFrom(key, getJsonString());
    }

    /**
     * 对具体Json块数据进行解析
     */
    public void parseJsonData(String jsonString) {
    }

    /**
     * Replaces the text that every getter reads. Nothing here checks that it is valid JSON.
     */
    public void setJsonString(String jsonString) {
        mJsonString = jsonString;
    }

    public void setSourceUrl(String sourceUrl) {
        mSourceUrl = sourceUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: URL first, then JSON text.
        dest.writeString(mSourceUrl);
        dest.writeString(mJsonString);
    }

}
