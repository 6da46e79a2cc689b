package com.talrevel.stock.data.entity;

public class PlayVideoData {

    public static class DataBean {

        public static class VideoListBean {
        }
    }
}
