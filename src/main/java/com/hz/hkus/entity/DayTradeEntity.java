/*
 * Holds one day-trade response as parsed: an int update field and a list of interaction rows whose
 * fields all stay strings.
 */
package com.hz.hkus.entity;

import java.util.List;

/**
 * The day-trade zone of a market page: users' latest trades, newest first.
 */
public class DayTradeEntity {
    private int update;
    /**
     * Null until set, so a caller should check for null or empty before binding rows.
     */
    private List<InteractionlistBean> interactionlist;

    public static class InteractionlistBean {
        private String userId;
        private String stockName;
        /**
         * updownRate is a display string, not a number; parse it before any numeric comparison.
         */
        private String updownRate;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getStockName() {
            return stockName;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public String getUpdownRate() {
            return updownRate;
        }

        public void setUpdownRate(String updownRate) {
            this.updownRate = updownRate;
        }
    }

    public int getUpdate() {
        return update;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

    public List<InteractionlistBean> getInteractionlist() {
        return interactionlist;
    }

    public void setInteractionlist(List<InteractionlistBean> interactionlist) {
        this.interactionlist = interactionlist;
    }
}
