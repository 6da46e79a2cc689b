package com.talrevel.stock.data.entity;

/**
 * A user found by the discover search: id, name and avatar.
 */
public class FindGeniusData {

    private String userID;
    private String userName;
    private String logo;

    public String getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getLogo() {
        return logo;
    }
}
