/*
 * Collects request parameters as a name-to-value map and renders them as name/value pair lists or
 * as a URL query string. addParam rejects null names and values and returns this, so calls can be
 * chained. A repeated name replaces the earlier value. Because the map is a HashMap, pairs and
 * query terms come out in hash order, not insertion order. The class parcels via writeMap and
 * readMap and is also Java-serializable.
 */
package com.gallenia.libs.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallenia.libs.data.BasicNameValuePair;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpModelParams implements Parcelable, Serializable {

    private static final long serialVersionUID = -5758656876986487808L;

    public static final Parcelable.Creator<HttpModelParams> CREATOR = new Parcelable.Creator<HttpModelParams>() {
        @Override
        public HttpModelParams createFromParcel(Parcel source) {
            return new HttpModelParams(source);
        }

        @Override
        public HttpModelParams[] newArray(int size) {
            return new HttpModelParams[size];
        }
    };

    /**
     * getParams returns this same map object, so changes made through it show up here and in every
     * output method.
     */
    private Map<String, String> mParamPairs;

    public HttpModelParams() {
        mParamPairs = new HashMap<String, String>();
    }

    public HttpModelParams(Parcel source) {
        mParamPairs = new HashMap<String, String>();
        // readMap fills the freshly created map in place.
        source.readMap(mParamPairs, String.class.getClassLoader());
    }

    /**
     * @param name  参数名称
     * @param value 参数值
     */
    public HttpModelParams addParam(String name, Object value) {
        // Non-null values are turned into strings with toString, so 5 becomes "5", and then go
        // through the String overload.
        if (value == null) {
            throw new NullPointerException("HttpModelParams param value is null.");
        }

        return addParam(name, value.toString());
    }

    /**
     * @param name  参数名称
     * @param value 参数值
     */
    public HttpModelParams addParam(String name, String value) {
        // A null name or value throws before the map changes.
        if (name == null || value == null) {
            throw new NullPointerException("HttpModelParams param value is null.");
        }

        // put overwrites any earlier value for the same name.
        mParamPairs.put(name, value);

        return this;
    }

    public void clear() {
        mParamPairs.clear();
    }

    public boolean contians(String key) {
        return mParamPairs.containsKey(key);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @param key 参数名称
     * @return 参数值
     */
    public String getParam(String key) {
        // Returns null when the name is absent.
        return mParamPairs.get(key);
    }

    public Map<String, String> getParams() {
        return mParamPairs;
    }

    /**
     * 将参数转换为Http头对象
     */
    public List<BasicNameValuePair> toHeaderParamPairs() {
        // Builds one pair per map entry in iteration order. It is the same construction as
        // toURLParamPairs.
        List<BasicNameValuePair> headerParams = new ArrayList<BasicNameValuePair>();
        for (Map.Entry<String, String> entry : mParamPairs.entrySet()) {
            headerParams.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        return headerParams;
    }

    /**
     * 将参数转换为建值对列表
     *
     * @return 建值对列表
     */
    public List<BasicNameValuePair> toURLParamPairs() {
        // One pair per entry; values are not URL-encoded here, unlike toURLParamString.
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        for (Map.Entry<String, String> entry : mParamPairs.entrySet()) {
            params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        return params;
    }

    /**
     * @return 拼接后的参数字符串
     */
    public String toURLParamString() {
        // The first entry is prefixed with '?' and later ones with '&'. For example, {a=1, b="x
        // y"} gives "?a=1&b=x+y", with the two terms possibly in either order. An empty map gives
        // "".
        boolean isFirst = true;
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : mParamPairs.entrySet()) {
            if (isFirst) {
                sb.append('?');
                isFirst = false;
            } else {
                sb.append('&');
            }
            // Names are appended as they are. Only values pass through URLEncoder.
            sb.append(entry.getKey());
            sb.append('=');
            // The one-argument URLEncoder.encode uses the platform default charset, not the
            // model's charset, and turns spaces into '+'.
            sb.append(URLEncoder.encode(entry.getValue()));
        }
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the readMap call in the Parcel constructor.
        dest.writeMap(mParamPairs);
    }

}
