/*
 * Holds a list of strategies, each with an analyze type, outline, integer id, name and win rate.
 * The outer class only wraps the list; the nested class stores its values unchanged through plain
 * setters and getters.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

public class StrategyData {
    /**
     * The getter returns this list itself; null until set.
     */
    private List<StrategyData.Strategy> data;

    public List<StrategyData.Strategy> getData() {
        return data;
    }

    public void setData(List<StrategyData.Strategy> data) {
        this.data = data;
    }

    /** One strategy: id, name and win (annualised return) rate. */
    public static class Strategy {
        private String analyzeType;
        private String outline;
        /**
         * The only numeric field; when unassigned it stays 0, while the string fields stay null.
         */
        private int strategyId;
        private String strategyName;
        /**
         * Kept as text, so any percent sign or rounding arrives exactly as stored.
         */
        private String winRate;

        public int getStrategyId() {
            return strategyId;
        }

        public void setStrategyId(int strategyId) {
            this.strategyId = strategyId;
        }

        public String getStrategyName() {
            return strategyName;
        }

        public void setStrategyName(String strategyName) {
            this.strategyName = strategyName;
        }

        public String getWinRate() {
            return winRate;
        }

        public void setWinRate(String winRate) {
            this.winRate = winRate;
        }

        public String getAnalyzeType() {
            return analyzeType;
        }

        public void setAnalyzeType(String analyzeType) {
            this.analyzeType = analyzeType;
        }

        public String getOutline() {
            return outline;
        }

        public void setOutline(String outline) {
            this.outline = outline;
        }
    }
}
