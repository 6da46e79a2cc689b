/*
 * A reply subtype of AskStockReplyBaseData whose data is a list of DkEntity. Each DkEntity bundles
 * three lists: Signallist stock entries, InterVal entries and KLItemData points. Each InterVal
 * wraps one TimeData, which holds QuantDKItemData points and an Analysis with a single textformat
 * string. The path to that text runs from data through a DkEntity, its interval list, the timeData
 * and its analysis, and any step may be null.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

public class AskStockReplyDkData extends AskStockReplyBaseData {
    private List<DkEntity> data;

    public List<DkEntity> getData() {
        return data;
    }

    public static class DkEntity {
        private List<Signallist> signallist;
        private List<InterVal> interval;
        /**
         * The getter for this field is spelled getkLine, with a lower-case k after get.
         */
        private List<KLItemData> kLine;

        public List<Signallist> getSignallist() {
            return signallist;
        }

        public List<InterVal> getInterval() {
            return interval;
        }

        public List<KLItemData> getkLine() {
            return kLine;
        }
    }

    /**
     * One signal row: stock identity plus price, time and profit, all kept as Strings.
     */
    public static class Signallist {
        private String stockName;
        private String stockCode;
        private String innerCode;
        private String market;
        private String selectedPrice;
        /**
         * selectedtime, selectedPrice and profit are stored as unparsed text, so the class does no
         * date or number checks.
         */
        private String selectedtime;
        private String profit;

        public String getStockName() {
            return stockName;
        }

        public String getStockCode() {
            return stockCode;
        }

        public String getInnerCode() {
            return innerCode;
        }

        public String getMarket() {
            return market;
        }

        public String getSelectedPrice() {
            return selectedPrice;
        }

        public String getSelectedtime() {
            return selectedtime;
        }

        public String getProfit() {
            return profit;
        }
    }

    /**
     * Holds only one TimeData, so the points and the analysis sit one level further down.
     */
    public static class InterVal {
        private TimeData timeData;

        public TimeData getTimeData() {
            return timeData;
        }
    }

    public static class TimeData {
        private List<QuantDKItemData> list;
        private Analysis analysis;

        public List<QuantDKItemData> getList() {
            return list;
        }

        public Analysis getAnalysis() {
            return analysis;
        }
    }

    public static class Analysis {
        private String textformat;

        public String getTextformat() {
            return textformat;
        }
    }
}
