/*
 * Read-only row of the fund fee list: title and keyValue have no setters, so they come from
 * outside, and the nested ProfileKeyValue holds the pair as plain strings.
 */
package com.talrevel.stock.data.entity;

/**
 * 基金费率的一行：分组标题，或一对名称-值（value1 为原价，color 为值的颜色）
 */
public class FundProfileData {
    private String title;
    private ProfileKeyValue keyValue;

    public String getTitle() {
        return title;
    }

    public ProfileKeyValue getKeyValue() {
        return keyValue;
    }

    /**
     * Static nested, so it exists without a FundProfileData instance; its four fields are also
     * getter-only.
     */
    public static class ProfileKeyValue {
        private String key;
        private String value;
        private String value1;
        private String color;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public String getValue1() {
            return value1;
        }

        public String getColor() {
            return color;
        }
    }
}
