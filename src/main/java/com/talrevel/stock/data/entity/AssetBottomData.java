package com.talrevel.stock.data.entity;

/**
 * A title/value row under the assets of the HK/US trade page.
 */
public class AssetBottomData {

    private String title;
    private String value;
    private String memo;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getMemo() {
        return memo;
    }
}
