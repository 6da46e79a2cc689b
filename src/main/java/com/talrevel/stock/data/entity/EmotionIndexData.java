/*
 * Wraps one Score: an int score plus description, title and update-time text, each with a getter
 * and setter.
 */
package com.talrevel.stock.data.entity;

/**
 * The market-emotion index.
 */
public class EmotionIndexData {
    /**
     * Null until set; callers reach the score through getData() first.
     */
    private Score data;

    public Score getData() {
        return data;
    }

    public void setData(Score data) {
        this.data = data;
    }

    public static class Score {
        /**
         * An int that reads 0 when unset, the same as a real score of 0.
         */
        private int score;
        private String des;
        private String title;
        private String updateTime;

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
