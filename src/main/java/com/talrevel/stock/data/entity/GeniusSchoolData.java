package com.talrevel.stock.data.entity;

public class GeniusSchoolData {

    public static class DataBean {

        public static class MustLearnBean {
        }

        public static class CompulsoryBean {
        }

        public static class VideoBean {
        }
    }
}
