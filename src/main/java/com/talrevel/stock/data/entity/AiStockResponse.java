/*
 * Models the AI stock-picking reply as nested mutable holders. The outer object holds a status
 * code, a message and a page. The page holds the entries and an update time. Each entry describes
 * a plate together with one stock, a stock list and a Position of four ints. Every type here has
 * setters, so it can be filled field by field as well as read. The nested Data class declares no
 * members.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * The AI stock-picking response: status code, message and the picked stocks.
 */
public class AiStockResponse {
    /**
     * Defaults to 0 until set. This class attaches no meaning to any value.
     */
    private int code;
    private String message;
    /**
     * Null until set, so a reader must check it before calling getList on it.
     */
    private AiPage data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public AiPage getData() {
        return data;
    }

    public void setData(AiPage data) {
        this.data = data;
    }

    /**
     * One page of picks: the entry list and the time it was updated, kept as text.
     */
    public static class AiPage {
        /**
         * The getter and setter share this list itself without copying, so edits on either side
         * show on the other.
         */
        private List<AiStockResponse.AiData> list;
        private String updatetime;

        public List<AiStockResponse.AiData> getList() {
            return list;
        }

        public void setList(List<AiStockResponse.AiData> list) {
            this.list = list;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }
    }

    /**
     * One pick. It holds plate fields (platename, plateid, platetype) alongside single-stock
     * fields (innercode, stockcode, market) and a stocks list.
     */
    public static class AiData {
        private List<Stock> stocks;
        /**
         * movetime and timestamp are both strings; nothing here parses or compares them.
         */
        private String movetime;
        private String platename;
        private String showcontent;
        private String innercode;
        private String market;
        private String plateid;
        /**
         * An int that defaults to 0. This class gives its values no meaning.
         */
        private int platetype;
        private String stockcode;
        /**
         * Null until set. It holds the four int placement and style values of Position.
         */
        private AiStockResponse.Position position;
        private String timestamp;

        public List<Stock> getStocks() {
            return stocks;
        }

        public void setStocks(List<Stock> stocks) {
            this.stocks = stocks;
        }

        public String getMovetime() {
            return movetime;
        }

        public void setMovetime(String movetime) {
            this.movetime = movetime;
        }

        public String getPlatename() {
            return platename;
        }

        public void setPlatename(String platename) {
            this.platename = platename;
        }

        public String getShowcontent() {
            return showcontent;
        }

        public void setShowcontent(String showcontent) {
            this.showcontent = showcontent;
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

        public String getPlateid() {
            return plateid;
        }

        public void setPlateid(String plateid) {
            this.plateid = plateid;
        }

        public int getPlatetype() {
            return platetype;
        }

        public void setPlatetype(int platetype) {
            this.platetype = platetype;
        }

        public String getStockcode() {
            return stockcode;
        }

        public void setStockcode(String stockcode) {
            this.stockcode = stockcode;
        }

        public AiStockResponse.Position getPosition() {
            return position;
        }

        public void setPosition(AiStockResponse.Position position) {
            this.position = position;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
    }

    /**
     * Four plain ints, each 0 until set. No range is enforced on any of them.
     */
    public static class Position {
        private int leftright;
        private int updown;
        /**
         * Stored as a plain int. This class does not turn it into a color.
         */
        private int color;
        private int height;

        public int getLeftright() {
            return leftright;
        }

        public void setLeftright(int leftright) {
            this.leftright = leftright;
        }

        public int getUpdown() {
            return updown;
        }

        public void setUpdown(int updown) {
            this.updown = updown;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    public static class Data {
    }
}
