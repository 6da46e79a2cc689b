/*
 * Holds a strategy page answer. Its DataBean carries the title block, the return summary, the push
 * setting, current and historical positions, the chart lines as strings and the subscription flag.
 * Both position lists share the PosListBean row type, whose values, prices and incomes included,
 * are all text. Unlike HKUSStrategyChartData, this wrapper has no code or info field, and its
 * title, summary and push entries are nested objects with getters only.
 */
package com.teldavan.library.data.model;

import java.util.List;

/**
 * A HK/US strategy page.
 */
public class HKUSStrategyData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private TitleInfoBean titleInfo;
        private SummaryReturnRateBean summaryReturnRate;
        private PushInfo pushInfo;
        /**
         * The current and history lists share the PosListBean type, so the same reading code
         * serves both.
         */
        private List<PosListBean> currPosList;
        private List<PosListBean> historyPosList;
        /**
         * Chart lines stay as raw strings here; HKUSStrategyChartData holds them as LinesBean
         * items with a date and two float percents.
         */
        private List<String> lines;
        private boolean isSubscribed;
        /**
         * One position. Every field is a String, so price, vol and income must be parsed before
         * any arithmetic.
         */
        public static class PosListBean {
        private String name;
        private String symbol;
        private String price;
        private String posType;
        private String vol;
        /**
         * A signed income text such as "+1.2" can go to NumberUtils.getRateColor, which colours by
         * the sign after dropping "%" and commas.
         */
        private String income;
        private String tradeDate;
        private String innercode;
        /**
         * A market code as text. StockUtils.setStockTypeLabel shows "US" for "7" or "8" and "HK"
         * for "5", "17", "18" or "21", and hides the label otherwise.
         */
        private String market;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPosType() {
            return posType;
        }

        public void setPosType(String posType) {
            this.posType = posType;
        }

        public String getVol() {
            return vol;
        }

        public void setVol(String vol) {
            this.vol = vol;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public String getTradeDate() {
            return tradeDate;
        }

        public void setTradeDate(String tradeDate) {
            this.tradeDate = tradeDate;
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
    }

        public TitleInfoBean getTitleInfo() {
            return titleInfo;
        }

        public void setTitleInfo(TitleInfoBean titleInfo) {
            this.titleInfo = titleInfo;
        }

        public SummaryReturnRateBean getSummaryReturnRate() {
            return summaryReturnRate;
        }

        public void setSummaryReturnRate(SummaryReturnRateBean summaryReturnRate) {
            this.summaryReturnRate = summaryReturnRate;
        }

        public PushInfo getPushInfo() {
            return pushInfo;
        }

        public void setPushInfo(PushInfo pushInfo) {
            this.pushInfo = pushInfo;
        }

        public List<PosListBean> getCurrPosList() {
            return currPosList;
        }

        public void setCurrPosList(List<PosListBean> currPosList) {
            this.currPosList = currPosList;
        }

        public List<PosListBean> getHistoryPosList() {
            return historyPosList;
        }

        public void setHistoryPosList(List<PosListBean> historyPosList) {
            this.historyPosList = historyPosList;
        }

        public List<String> getLines() {
            return lines;
        }

        public void setLines(List<String> lines) {
            this.lines = lines;
        }

        /**
         * The getter keeps the doubled "Is" of the field name; the flag is false when never set.
         */
        public boolean isIsSubscribed() {
            return isSubscribed;
        }

        public void setIsSubscribed(boolean isSubscribed) {
            this.isSubscribed = isSubscribed;
        }

        /**
         * Getters only: the values of the title block can be read but not changed through this
         * class.
         */
        public static class TitleInfoBean {
            private String title;
            private String subTitle;
            private String summary;
            /**
             * The effect date is text; DateTime.getInstance can split it into int fields whatever
             * its separators.
             */
            private String effectDate;
            private String description;
            private String createrInfo;

            public String getTitle() {
                return title;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public String getSummary() {
                return summary;
            }

            public String getEffectDate() {
                return effectDate;
            }

            public String getDescription() {
                return description;
            }

            public String getCreaterInfo() {
                return createrInfo;
            }
        }

        /** Returns of the strategy (percent texts) and their direction over a day, month, year. */
        public static class SummaryReturnRateBean {
            private String dayPercent;
            private String monthPercent;
            private String yearPercent;
            /**
             * Each UpDown text goes with the percent of the same period; both are kept as text,
             * not numbers.
             */
            private String dayUpDown;
            private String monthUpDown;
            private String yearUpDown;

            public String getDayPercent() {
                return dayPercent;
            }

            public String getMonthPercent() {
                return monthPercent;
            }

            public String getYearPercent() {
                return yearPercent;
            }

            public String getDayUpDown() {
                return dayUpDown;
            }

            public String getMonthUpDown() {
                return monthUpDown;
            }

            public String getYearUpDown() {
                return yearUpDown;
            }
        }

        /** The push setting of the strategy: its tip and whether pushes come in trading hours. */
        public static class PushInfo {
            private String tip;
            /**
             * Defaults to false when it is never set.
             */
            private boolean allowTradeTimePush;

            public String getTip() {
                return tip;
            }

            public boolean isAllowTradeTimePush() {
                return allowTradeTimePush;
            }
        }
    }
}
