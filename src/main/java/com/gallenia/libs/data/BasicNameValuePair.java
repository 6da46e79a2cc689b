/*
 * The name is required and the value may be null. equals, hashCode and toString each treat a null
 * value explicitly, so two pairs with the same name and both values null are equal.
 */
package com.gallenia.libs.data;

/**
 * An immutable name/value pair (request parameters, headers, response fields).
 */
public class BasicNameValuePair {

    private final String name;
    private final String value;

    public BasicNameValuePair(String name, String value) {
        // Rejecting a null name lets equals and hashCode dereference name without a check.
        if (name == null) {
            throw new IllegalArgumentException("Name may not be null");
        }
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BasicNameValuePair)) {
            return false;
        }
        BasicNameValuePair that = (BasicNameValuePair) o;
        return name.equals(that.name) && (value == null ? that.value == null : value.equals(that.value));
    }

    @Override
    public int hashCode() {
        // A null value adds 0 to the hash, in line with equals treating two null values as equal.
        return 31 * name.hashCode() + (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        // Gives "a=1", or just "a" when the value is null.
        return value == null ? name : name + "=" + value;
    }
}
