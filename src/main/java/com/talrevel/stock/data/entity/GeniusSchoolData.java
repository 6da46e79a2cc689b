/*
 * Wraps one DataBean holding a banner string and three lists, each with its own row type. Every
 * class has only getters, so instances are filled by code that writes fields directly. Each nested
 * class is static, so it can be created without an enclosing instance. A missing data object
 * leaves getData() null, so callers must check it before they reach the lists.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/** The genius school home (request 423): banner, must-learn and compulsory entries, videos. */
public class GeniusSchoolData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String banner;
        private List<MustLearnBean> mustLearn;
        private List<CompulsoryBean> compulsory;
        private List<VideoBean> video;

        public String getBanner() {
            return banner;
        }

        public List<MustLearnBean> getMustLearn() {
            return mustLearn;
        }

        public List<CompulsoryBean> getCompulsory() {
            return compulsory;
        }

        public List<VideoBean> getVideo() {
            return video;
        }

        /**
         * Must-learn rows carry a section where compulsory rows carry a url; the two types share
         * text and iocn but are not interchangeable.
         */
        public static class MustLearnBean {
            private String text;
            private String iocn;
            private String section;

            public String getText() {
                return text;
            }

            public String getIocn() {
                return iocn;
            }

            public String getSection() {
                return section;
            }
        }

        public static class CompulsoryBean {
            private String text;
            private String iocn;
            private String url;

            public String getText() {
                return text;
            }

            public String getIocn() {
                return iocn;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * timeSpan is kept as text and is not parsed into a duration here.
         */
        public static class VideoBean {
            private String videoId;
            private String title;
            private String imgUrl;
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
