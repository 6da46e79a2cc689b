/*
 * A reply subtype of AskStockReplyBaseData that carries a list of strategies. Each StrategyEntity
 * has an int id, a name, an analysis type and a win rate, plus a pool of picked stocks and a list
 * of time series. StockPool and StockTimeData each carry their own symbol field, and StockTimeData
 * pairs that symbol with a list of KLItemData points. Every type here has getters only.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

public class AskStockReplyBreakResistanceData extends AskStockReplyBaseData {
    /**
     * Null until filled, because the class has no setter and builds no default list.
     */
    private List<StrategyEntity> data;

    public List<StrategyEntity> getData() {
        return data;
    }

    public static class StrategyEntity {
        /**
         * A primitive int, so a missing id reads as 0 rather than null.
         */
        private int strategyId;
        private String strategyName;
        private String analyzeType;
        /**
         * The win rate, like every price and rate in StockPool, is a String, so the class does no
         * formatting or range checks and values reach callers exactly as set.
         */
        private String winRate;
        /**
         * The stock pool and the time series are separate lists, and nothing here keeps their
         * lengths or order in step.
         */
        private List<StockPool> stockPools;
        private List<StockTimeData> stockTimeDatas;

        public int getStrategyId() {
            return strategyId;
        }

        public String getStrategyName() {
            return strategyName;
        }

        public String getAnalyzeType() {
            return analyzeType;
        }

        public String getWinRate() {
            return winRate;
        }

        public List<StockPool> getStockPools() {
            return stockPools;
        }

        public List<StockTimeData> getStockTimeDatas() {
            return stockTimeDatas;
        }
    }

    public static class StockPool {
        private String name;
        private String symbol;
        private String market;
        private String innerId;
        private String content;
        private String selectedDate;
        private String selectedPrice;
        private String highestUpRate;
        private String lastPx;
        private String upDownRate;
        /**
         * A primitive int that reads 0 when absent; this class defines no other named values for
         * it.
         */
        private int isNew;

        public String getName() {
            return name;
        }

        public String getSymbol() {
            return symbol;
        }

        public String getMarket() {
            return market;
        }

        public String getInnerId() {
            return innerId;
        }

        public String getContent() {
            return content;
        }

        public String getSelectedDate() {
            return selectedDate;
        }

        public String getSelectedPrice() {
            return selectedPrice;
        }

        public String getHighestUpRate() {
            return highestUpRate;
        }

        public String getLastPx() {
            return lastPx;
        }

        public String getUpDownRate() {
            return upDownRate;
        }

        public int getIsNew() {
            return isNew;
        }
    }

    /**
     * One time series: a symbol string and its KLItemData points, either of which may be null.
     */
    public static class StockTimeData {
        private String symbol;
        private List<KLItemData> timeData;

        public String getSymbol() {
            return symbol;
        }

        public List<KLItemData> getTimeData() {
            return timeData;
        }
    }
}
