/*
 * Carries two independent lists: desc for heading texts and stockList for stock rows, each with
 * its own nested type. Neither list is tied to the other by index or key. Every field has a getter
 * only, so only reflection-based parsing can fill them.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/** The room's quantified stock picks. */
public class ChatQuantizationResponse {
    private List<QuantizationTitle> desc;
    private List<QuantizationStock> stockList;

    public List<QuantizationTitle> getDesc() {
        return desc;
    }

    public List<QuantizationStock> getStockList() {
        return stockList;
    }

    /**
     * One heading entry. Its date is kept as text and is not parsed here.
     */
    public static class QuantizationTitle {
        private String title;
        private String intro;
        private String date;

        public String getTitle() {
            return title;
        }

        public String getIntro() {
            return intro;
        }

        public String getDate() {
            return date;
        }
    }

    /**
     * One stock row. Prices, change and rate stay as text exactly as received, and items carries
     * extra key-value pairs for the row.
     */
    public static class QuantizationStock {
        private String innerCode;
        private String stockCode;
        private String stockName;
        private String market;
        /**
         * A string rather than a boolean, so compare its text, and treat null as not set.
         */
        private String isCheck;
        private String nowPrice;
        private String updownPrice;
        private String updownRate;
        private String time;
        private List<KeyValueData> items;

        public String getInnerCode() {
            return innerCode;
        }

        public String getStockCode() {
            return stockCode;
        }

        public String getStockName() {
            return stockName;
        }

        public String getMarket() {
            return market;
        }

        public String getIsCheck() {
            return isCheck;
        }

        public String getNowPrice() {
            return nowPrice;
        }

        public String getUpdownPrice() {
            return updownPrice;
        }

        public String getUpdownRate() {
            return updownRate;
        }

        public String getTime() {
            return time;
        }

        public List<KeyValueData> getItems() {
            return items;
        }
    }
}
