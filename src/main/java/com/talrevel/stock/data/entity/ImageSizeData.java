package com.talrevel.stock.data.entity;

/**
 * The size suffixes appended to an image address for its small and thumbnail versions.
 */
public class ImageSizeData {
    private String small;
    private String thumbnail;

    public String getSmall() {
        return small;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
