/*
 * Wraps a single ADLinkData read from a payload's "data" field.
 */
package com.talrevel.stock.data.entity;

public class AdWrapperData {
    private ADLinkData data;

    public ADLinkData getData() {
        return data;
    }

    public void setData(ADLinkData data) {
        this.data = data;
    }
}
