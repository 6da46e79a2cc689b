package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * The hot-funds block of the fund home page (FundShowResponse hotData): its title and the funds
 * listed under it.
 */
public class FundHotData {
    private String title;
    private List<FundSelectItem> data;

    public String getTitle() {
        return title;
    }

    public List<FundSelectItem> getData() {
        return data;
    }
}
