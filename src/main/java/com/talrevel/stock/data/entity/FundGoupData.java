package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * A fund-group block of the fund home pages: its heading text and the groups listed under it
 * (FundAssetNewHomeResponse "group", FundShowResponse combinationData).
 */
public class FundGoupData {
    private String text;
    private List<FundSelectItem> comList;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<FundSelectItem> getComList() {
        return comList;
    }

    public void setComList(List<FundSelectItem> comList) {
        this.comList = comList;
    }
}
