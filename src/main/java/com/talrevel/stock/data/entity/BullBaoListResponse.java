package com.talrevel.stock.data.entity;

import java.util.List;

/** BullBao task or coupon rows. */
public class BullBaoListResponse {
    private List<BullBaoItemData> data;

    public List<BullBaoItemData> getData() {
        return data;
    }
}
