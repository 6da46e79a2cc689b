/*
 * Extends FundBaseResponse with one Data payload holding two time series keyed by bar-time text,
 * emotion scores and index prices, plus the index's previous close. The two lists are separate, so
 * pairing a score with a price means matching barTime strings.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * 市场情绪与沪深300 当日走势（请求 730）
 */
public class EmotionDetailsHs300Data extends FundBaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<Emotion> emotions; // 情绪分
        private List<CSI300> csi300; // 沪深300 分时
        /**
         * A missing value leaves 0.0, so any ratio against it must guard against division by zero.
         */
        private double csi300PreClose; // 沪深300 昨收

        public List<Emotion> getEmotions() {
            return emotions;
        }

        public void setEmotions(List<Emotion> emotions) {
            this.emotions = emotions;
        }

        public List<CSI300> getCsi300() {
            return csi300;
        }

        public void setCsi300(List<CSI300> csi300) {
            this.csi300 = csi300;
        }

        public double getCsi300PreClose() {
            return csi300PreClose;
        }

        public void setCsi300PreClose(double csi300PreClose) {
            this.csi300PreClose = csi300PreClose;
        }
    }

    public static class Emotion {
        /**
         * barTime here and in CSI300 are plain strings; points line up only where the texts are
         * equal.
         */
        private String barTime;
        private int emotionScore; // 情绪分

        public String getBarTime() {
            return barTime;
        }

        public void setBarTime(String barTime) {
            this.barTime = barTime;
        }

        public int getEmotionScore() {
            return emotionScore;
        }

        public void setEmotionScore(int emotionScore) {
            this.emotionScore = emotionScore;
        }
    }

    public static class CSI300 {
        private String barTime; // 时间
        /**
         * price is a double and reads 0.0 when absent, which cannot be told apart from a real
         * zero.
         */
        private double price; // 价格

        public String getBarTime() {
            return barTime;
        }

        public void setBarTime(String barTime) {
            this.barTime = barTime;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }
}
