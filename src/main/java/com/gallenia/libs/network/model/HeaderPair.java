/*
 * Holds the name and value of one HTTP header, fixed at construction; neither is checked for null.
 */
package com.gallenia.libs.network.model;

public class HeaderPair {

    private String mHeaderName;
    private String mHeaderValue;

    public HeaderPair(String name, String value) {
        mHeaderName = name;
        mHeaderValue = value;
    }

    public String getName() {
        return mHeaderName;
    }

    public String getValue() {
        return mHeaderValue;
    }

}
