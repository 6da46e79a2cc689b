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
        private boolean titleInfo;
        private String summaryReturnRate;
        private String pushInfo;
        private List<String> currPosList;
        private List<String> historyPosList;
        private List<String> lines;
        private boolean isSubscribed;
        public static class PosListBean {
        private String name;
        private String symbol;
        private String price;
        private String posType;
        private String vol;
        private String income;
        private String tradeDate;
        private String innercode;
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

        public List<String> getLines() {
            return lines;
        }

        public void setLines(List<String> lines) {
            this.lines = lines;
        }

        public boolean isIsSubscribed() {
            return isSubscribed;
        }

        public void setIsSubscribed(boolean isSubscribed) {
            this.isSubscribed = isSubscribed;
        }

        public static class TitleInfoBean {
        }

        public static class SummaryReturnRateBean {
        }

        public static class PushInfo {
        }
    }
}
