package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

/** The texts a user reply carries with it; the registration agreement link is the one read. */
public class UserInfoData {
    @SerializedName(value = "regRelief", alternate = {"registered"})
    private String regRelief;

    public String getRegRelief() {
        return regRelief;
    }
}
