/*
 * Groups four lists for the detail page, each a plain property with a getter and setter. The
 * rising and falling lists share one row type, DownArr, so a block's direction comes only from
 * which list holds it, not from any field. Scores are whole numbers, earning figures are doubles,
 * and block and stock figures are text.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * The market-emotion detail page: score history, earning effect, and rising/falling blocks.
 */
public class EmotionDetailsData {
    /**
     * Any of the four lists may be null until set; setters store the given reference without
     * copying.
     */
    private List<ScoreData> scoreDataList;
    private List<EarnData> earnDataList;
    /**
     * Both block lists use DownArr; swapping them would flip rise and fall with no other sign in
     * the data.
     */
    private List<DownArr> riseArrList;
    private List<DownArr> downArrList;

    public List<ScoreData> getScoreDataList() {
        return scoreDataList;
    }

    public void setScoreDataList(List<ScoreData> scoreDataList) {
        this.scoreDataList = scoreDataList;
    }

    public List<EarnData> getEarnDataList() {
        return earnDataList;
    }

    public void setEarnDataList(List<EarnData> earnDataList) {
        this.earnDataList = earnDataList;
    }

    public List<DownArr> getRiseArrList() {
        return riseArrList;
    }

    public void setRiseArrList(List<DownArr> riseArrList) {
        this.riseArrList = riseArrList;
    }

    public List<DownArr> getDownArrList() {
        return downArrList;
    }

    public void setDownArrList(List<DownArr> downArrList) {
        this.downArrList = downArrList;
    }

    /**
     * One point of the score history: a time text and a whole-number score.
     */
    public static class ScoreData {
        private String emotionTime;
        /**
         * emotionValue is an int and reads 0 when unset, which looks the same as a real score of
         * 0.
         */
        private int emotionValue;

        public String getEmotionTime() {
            return emotionTime;
        }

        public void setEmotionTime(String emotionTime) {
            this.emotionTime = emotionTime;
        }

        public int getEmotionValue() {
            return emotionValue;
        }

        public void setEmotionValue(int emotionValue) {
            this.emotionValue = emotionValue;
        }
    }

    public static class EarnData {
        /**
         * value and value1 are two separate doubles on one date; nothing here relates or totals
         * them.
         */
        private double value;
        private double value1;
        private String date;

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }

        public double getValue1() {
            return value1;
        }

        public void setValue1(double value1) {
            this.value1 = value1;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }

    public static class DownArr {
        private String industryname;
        /**
         * Rates and prices in a block row are strings and must be parsed by the caller before any
         * comparison or sorting; compared as text, "10.5" sorts before "9.8".
         */
        private String updownrate;
        private String topstock;
        private String stocklastpx;
        private String stockupdownrate;
        /**
         * innercode and market come as two separate strings; nothing here joins them.
         */
        private String innercode;
        private String market;
        /**
         * The plate fields are independent strings; none is derived from industryname or any other
         * field.
         */
        private String platecode;
        private String platename;
        private String platetype;
        private String plateid;

        public String getIndustryname() {
            return industryname;
        }

        public void setIndustryname(String industryname) {
            this.industryname = industryname;
        }

        public String getUpdownrate() {
            return updownrate;
        }

        public void setUpdownrate(String updownrate) {
            this.updownrate = updownrate;
        }

        public String getTopstock() {
            return topstock;
        }

        public void setTopstock(String topstock) {
            this.topstock = topstock;
        }

        public String getStocklastpx() {
            return stocklastpx;
        }

        public void setStocklastpx(String stocklastpx) {
            this.stocklastpx = stocklastpx;
        }

        public String getStockupdownrate() {
            return stockupdownrate;
        }

        public void setStockupdownrate(String stockupdownrate) {
            this.stockupdownrate = stockupdownrate;
        }

        public String getInnercode() {
            return innercode;
        }

        public void setInnercode(String innercode) {
            this.innercode = innercode;
        }

        public String getMarket() {
            return market;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public String getPlatecode() {
            return platecode;
        }

        public void setPlatecode(String platecode) {
            this.platecode = platecode;
        }

        public String getPlatename() {
            return platename;
        }

        public void setPlatename(String platename) {
            this.platename = platename;
        }

        public String getPlatetype() {
            return platetype;
        }

        public void setPlatetype(String platetype) {
            this.platetype = platetype;
        }

        public String getPlateid() {
            return plateid;
        }

        public void setPlateid(String plateid) {
            this.plateid = plateid;
        }
    }
}
