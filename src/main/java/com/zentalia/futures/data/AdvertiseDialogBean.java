package com.zentalia.futures.data;

/**
 * One advert slide: the image it shows.
 */
public class AdvertiseDialogBean {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
