package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * A selected-funds block of the fund home pages: its title and the funds listed under it
 * (FundAssetNewHomeResponse "selection", FundShowResponse fofsDataSel), like
 * FundMoreSelectResponse.FofsDataSel.
 */
public class FundSelectData {
    private String title;
    private List<FundSelectItem> fofs;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<FundSelectItem> getFofs() {
        return fofs;
    }

    public void setFofs(List<FundSelectItem> fofs) {
        this.fofs = fofs;
    }
}
