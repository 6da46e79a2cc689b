package com.talrevel.stock.data.entity;

import java.util.List;

/** A trade of a note: buy ("1") or sell, its time and figures; isShow is false while it is locked. */
public class NoteAdjustPositionItemData {
    private String type;
    private String addTime;
    private List<NoteDetailResponse.KeyValueData> dicInfo;
    private boolean isShow;

    public String getType() {
        return type;
    }

    public String getAddTime() {
        return addTime;
    }

    public List<NoteDetailResponse.KeyValueData> getDicInfo() {
        return dicInfo;
    }

    public boolean isShow() {
        return isShow;
    }
}
