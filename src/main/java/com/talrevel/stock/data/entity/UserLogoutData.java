package com.talrevel.stock.data.entity;

import java.io.Serializable;

/** A banner shown to users not logged in: its picture. */
public class UserLogoutData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String adPhoto;

    public String getAdPhoto() {
        return adPhoto;
    }

    public void setAdPhoto(String adPhoto) {
        this.adPhoto = adPhoto;
    }
}
