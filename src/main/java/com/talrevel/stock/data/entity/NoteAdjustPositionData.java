package com.talrevel.stock.data.entity;

import java.util.List;

/** A note's position changes: the portfolio (listID, type), the date and the trades. */
public class NoteAdjustPositionData {
    private String listID;
    private int type;
    private String date;
    private List<NoteAdjustPositionItemData> historyData;

    public String getListID() {
        return listID;
    }

    public int getType() {
        return type;
    }

    public String getDate() {
        return date;
    }

    public List<NoteAdjustPositionItemData> getHistoryData() {
        return historyData;
    }
}
