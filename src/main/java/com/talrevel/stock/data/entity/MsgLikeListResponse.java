/*
 * Wraps a list of MsgDataItem under data, exposed by a getter only.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

public class MsgLikeListResponse {
    private List<MsgDataItem> data;

    public List<MsgDataItem> getData() {
        return data;
    }
}
