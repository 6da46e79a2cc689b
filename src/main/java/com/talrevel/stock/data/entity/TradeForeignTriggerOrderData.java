/*
 * Wraps a foreign account's trigger orders. Each order is an OrdlistBean with the stock, a
 * buy/sell type and name, changeprice and changeqty, a status and its name, a change date and a
 * note. All of these are read-only text; the one field with a setter is showDate.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * The trigger (condition) orders of a foreign account.
 */
public class TradeForeignTriggerOrderData {

    private List<OrdlistBean> ordlist;

    public List<OrdlistBean> getOrdlist() {
        return ordlist;
    }

    public static class OrdlistBean {

        private String stockName;
        private String symbol;
        private String innerCode;
        private String market;
        private String bsType;
        private String bsName;
        private String typeName;
        /**
         * changeprice and changeqty are text and are neither parsed nor range-checked here.
         */
        private String changeprice;
        private String changeqty;
        private String conditionStatus;
        private String contitionStatusName;
        private String changeDate;
        private String note;
        /**
         * showDate is the only initialized field and the only one with a setter: it is true on
         * every new row until a caller calls setShowDate(false).
         */
        private boolean showDate = true;

        public String getStockName() {
            return stockName;
        }

        public String getSymbol() {
            return symbol;
        }

        public String getInnerCode() {
            return innerCode;
        }

        public String getMarket() {
            return market;
        }

        public String getBsType() {
            return bsType;
        }

        public String getBsName() {
            return bsName;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getChangeprice() {
            return changeprice;
        }

        public String getChangeqty() {
            return changeqty;
        }

        public String getConditionStatus() {
            return conditionStatus;
        }

        public String getContitionStatusName() {
            return contitionStatusName;
        }

        public String getChangeDate() {
            return changeDate;
        }

        public String getNote() {
            return note;
        }

        public boolean isShowDate() {
            return showDate;
        }

        public void setShowDate(boolean showDate) {
            this.showDate = showDate;
        }
    }
}
