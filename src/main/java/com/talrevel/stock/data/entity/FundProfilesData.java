package com.talrevel.stock.data.entity;

/**
 * Profile facts of a fund (F10): manager and trustee, total and circulating shares, type,
 * set-up date, years running, location and listing date.
 */
public class FundProfilesData {
    private String basicManager;
    private String trustManager;
    private String totalShares;
    private String cShares;
    private String type;
    private String setUpdate;
    private String years;
    private String location;
    private String listingdate;

    public String getBasicManager() {
        return basicManager;
    }

    public String getTrustManager() {
        return trustManager;
    }

    public String getTotalShares() {
        return totalShares;
    }

    public String getcShares() {
        return cShares;
    }

    public String getType() {
        return type;
    }

    public String getSetUpdate() {
        return setUpdate;
    }

    public String getYears() {
        return years;
    }

    public String getLocation() {
        return location;
    }

    public String getListingdate() {
        return listingdate;
    }
}
