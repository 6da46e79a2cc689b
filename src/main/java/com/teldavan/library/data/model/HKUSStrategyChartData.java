/*
 * Holds a strategy chart answer: a result code and info text around a DataBean. The DataBean's
 * lines list gives, per date, the strategy and benchmark returns to draw. This DataBean keeps
 * titleInfo as a boolean and the summary, push and position entries as plain strings.
 * HKUSStrategyData types the same names as nested objects and PosListBean rows.
 */
package com.teldavan.library.data.model;

import java.util.List;

/**
 * The chart of a HK/US strategy.
 */
public class HKUSStrategyChartData {
    private int code;
    private String info;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each setter stores the given reference, so the lists are shared with the caller rather than
     * copied.
     */
    public static class DataBean {
        private boolean titleInfo;
        private String summaryReturnRate;
        private String pushInfo;
        private List<String> currPosList;
        private List<String> historyPosList;
        private List<LinesBean> lines;
        private boolean isSubscribed;

        public boolean getTitleInfo() {
            return titleInfo;
        }

        public void setTitleInfo(boolean titleInfo) {
            this.titleInfo = titleInfo;
        }

        public String getSummaryReturnRate() {
            return summaryReturnRate;
        }

        public void setSummaryReturnRate(String summaryReturnRate) {
            this.summaryReturnRate = summaryReturnRate;
        }

        public String getPushInfo() {
            return pushInfo;
        }

        public void setPushInfo(String pushInfo) {
            this.pushInfo = pushInfo;
        }

        public List<String> getCurrPosList() {
            return currPosList;
        }

        public void setCurrPosList(List<String> currPosList) {
            this.currPosList = currPosList;
        }

        public List<String> getHistoryPosList() {
            return historyPosList;
        }

        public void setHistoryPosList(List<String> historyPosList) {
            this.historyPosList = historyPosList;
        }

        public List<LinesBean> getLines() {
            return lines;
        }

        public void setLines(List<LinesBean> lines) {
            this.lines = lines;
        }

        /**
         * The getter and setter keep the doubled "Is" of the field name.
         */
        public boolean isIsSubscribed() {
            return isSubscribed;
        }

        public void setIsSubscribed(boolean isSubscribed) {
            this.isSubscribed = isSubscribed;
        }

        /**
         * These three nested classes declare no members; the fields with the same names are a
         * boolean and Strings, not these types.
         */
        public static class TitleInfoBean {
        }

        public static class SummaryReturnRateBean {
        }

        public static class PushInfo {
        }

        /** One day of the strategy chart: date, strategy return and benchmark (ETF) return. */
        public static class LinesBean {
            /**
             * No setters: the three values can only be read through this class.
             */
            private String date;
            /**
             * Both percents are floats, one pair per date, so the strategy and benchmark series
             * can be plotted against the same date.
             */
            private float strategyPercent;
            private float baseEtfPercent;

            public String getDate() {
                return date;
            }

            public float getStrategyPercent() {
                return strategyPercent;
            }

            public float getBaseEtfPercent() {
                return baseEtfPercent;
            }
        }
    }
}
