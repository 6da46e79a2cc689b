package com.talrevel.stock.data.entity;

/** A person page's best video analysis: result "1" with the video name and count. */
public class PersonBestVideoData {
    private String result;
    private Data data;

    public String getResult() {
        return result;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private int count;
        private String videoName;

        public int getCount() {
            return count;
        }

        public String getVideoName() {
            return videoName;
        }
    }
}
