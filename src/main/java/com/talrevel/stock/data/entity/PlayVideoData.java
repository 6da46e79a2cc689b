/*
 * Wraps a video reply in one data field: a title, a replay address and the series as a list of
 * entries, each with an id, a title, an image address and a time span. All fields are read-only
 * here and null until filled.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/** A school video (request 425): the video and its series. */
public class PlayVideoData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String replayUrl;
        private List<VideoListBean> videoList;

        public String getTitle() {
            return title;
        }

        public String getReplayUrl() {
            return replayUrl;
        }

        public List<VideoListBean> getVideoList() {
            return videoList;
        }

        public static class VideoListBean {
            private String videoId;
            private String title;
            private String imgUrl;
            /**
             * Held as a string; no unit or format is fixed here.
             */
            private String timeSpan;

            public String getVideoId() {
                return videoId;
            }

            public String getTitle() {
                return title;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getTimeSpan() {
                return timeSpan;
            }
        }
    }
}
