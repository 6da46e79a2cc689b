/*
 * A chat message extends AskStockReplyBaseData with a list of RobotReplayBlockData blocks. Each
 * block is one flat, mutable set of optional fields that spans several kinds of content at once.
 * These cover text and link fields, a stock or plate quote, lists of StockData and SectionData
 * rows, an RTChartData chart, key/value pairs, and dated figures. The class sets no rule on which
 * fields go together and checks none of them. StockData is read-only, while the block type and
 * SectionData can be edited through their setters.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * A message of the ask-stock chat: the user's question or the robot's/genius's reply with its blocks.
 * The message fields are the base's; this adds the robot's reply blocks.
 */
public class AskStockReplyData extends AskStockReplyBaseData {
    /**
     * Null until set. The setter keeps the list it is given, not a copy.
     */
    private List<RobotReplayBlockData> robotReplyBlock;

    public List<RobotReplayBlockData> getRobotReplyBlock() {
        return robotReplyBlock;
    }

    public void setRobotReplyBlock(List<RobotReplayBlockData> robotReplyBlock) {
        this.robotReplyBlock = robotReplyBlock;
    }

    /**
     * Every field is a String except the two row lists, the key/value list and the chart object.
     * Prices and rates therefore arrive as text and need parsing before any arithmetic.
     */
    public static class RobotReplayBlockData {
        private String content;
        private String title;
        private String desc;
        /**
         * jumpText, url, jumpType and jumpUrl are independent fields. url and jumpUrl in
         * particular have no link between them here, so each can hold a different value.
         */
        private String jumpText;
        private String url;
        /**
         * Plate name and rate sit here, while stockPlateId further down is a separate field that
         * is set on its own.
         */
        private String stockPlateName;
        private String upDownRate;
        private String chartUrl;
        /**
         * Stock rows and section rows each use their own nested type declared below, and either
         * list may be null.
         */
        private List<StockData> stockListDatas;
        private List<SectionData> sectionListDatas;
        /**
         * innerCode, market, stockCode and stockName describe one stock for the block. StockData
         * below uses lower-case innercode and stockcode, so code copying between the two types
         * must map those names by hand.
         */
        private String innerCode;
        private String market;
        private String stockCode;
        private String stockName;
        /**
         * type is a String with no constants defined here, so kinds are compared as text.
         */
        private String type;
        private String stockPlateId;
        private String jumpType;
        private String wx;
        private String userId;
        private String jumpUrl;
        /**
         * The same RTChartData type also sits at the top of AskStockRobotMsgResponse, so one chart
         * shape serves both the whole robot reply and single blocks.
         */
        private RTChartData chartData;
        /**
         * A list of KeyValueData pairs, kept apart from the stock and section lists.
         */
        private List<KeyValueData> datas;
        private String year;
        private String plan;
        /**
         * dataTime, addTime and dateTime are three separate time strings. None is parsed or
         * validated here, and each can be set without the others.
         */
        private String dataTime;
        /**
         * titile is a separate field from title above, with its own getter and setter. Setting one
         * leaves the other unchanged.
         */
        private String titile;
        private String addTime;
        private String id;
        private String dateTime;
        /**
         * mainInflow and mainProportion are text like lastPrice and upDownValue, so any sign or
         * unit inside the string comes through unchanged.
         */
        private String mainInflow;
        private String mainProportion;
        private String lastPrice;
        private String upDownValue;

        public String getContent() {
            return content;
        }

        /**
         * Every block field has a matching setter, so a block can be built or edited in code as
         * well as read.
         */
        public void setContent(String content) {
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getJumpText() {
            return jumpText;
        }

        public void setJumpText(String jumpText) {
            this.jumpText = jumpText;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getStockPlateName() {
            return stockPlateName;
        }

        public void setStockPlateName(String stockPlateName) {
            this.stockPlateName = stockPlateName;
        }

        public String getUpDownRate() {
            return upDownRate;
        }

        public void setUpDownRate(String upDownRate) {
            this.upDownRate = upDownRate;
        }

        public String getChartUrl() {
            return chartUrl;
        }

        public void setChartUrl(String chartUrl) {
            this.chartUrl = chartUrl;
        }

        public List<StockData> getStockListDatas() {
            return stockListDatas;
        }

        public void setStockListDatas(List<StockData> stockListDatas) {
            this.stockListDatas = stockListDatas;
        }

        public List<SectionData> getSectionListDatas() {
            return sectionListDatas;
        }

        public void setSectionListDatas(List<SectionData> sectionListDatas) {
            this.sectionListDatas = sectionListDatas;
        }

        public String getInnerCode() {
            return innerCode;
        }

        public void setInnerCode(String innerCode) {
            this.innerCode = innerCode;
        }

        public String getMarket() {
            return market;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public String getStockCode() {
            return stockCode;
        }

        public void setStockCode(String stockCode) {
            this.stockCode = stockCode;
        }

        public String getStockName() {
            return stockName;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStockPlateId() {
            return stockPlateId;
        }

        public void setStockPlateId(String stockPlateId) {
            this.stockPlateId = stockPlateId;
        }

        public String getJumpType() {
            return jumpType;
        }

        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }

        public String getWx() {
            return wx;
        }

        public void setWx(String wx) {
            this.wx = wx;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public RTChartData getChartData() {
            return chartData;
        }

        public void setChartData(RTChartData chartData) {
            this.chartData = chartData;
        }

        public List<KeyValueData> getDatas() {
            return datas;
        }

        public void setDatas(List<KeyValueData> datas) {
            this.datas = datas;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getPlan() {
            return plan;
        }

        public void setPlan(String plan) {
            this.plan = plan;
        }

        public String getDataTime() {
            return dataTime;
        }

        public void setDataTime(String dataTime) {
            this.dataTime = dataTime;
        }

        public String getTitile() {
            return titile;
        }

        public void setTitile(String titile) {
            this.titile = titile;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public String getMainInflow() {
            return mainInflow;
        }

        public void setMainInflow(String mainInflow) {
            this.mainInflow = mainInflow;
        }

        public String getMainProportion() {
            return mainProportion;
        }

        public void setMainProportion(String mainProportion) {
            this.mainProportion = mainProportion;
        }

        public String getLastPrice() {
            return lastPrice;
        }

        public void setLastPrice(String lastPrice) {
            this.lastPrice = lastPrice;
        }

        public String getUpDownValue() {
            return upDownValue;
        }

        public void setUpDownValue(String upDownValue) {
            this.upDownValue = upDownValue;
        }
    }

    /** A stock row of a plate reply. */
    public static class StockData {
        /**
         * Unlike the block type, StockData has getters only, so its rows can be read but not
         * edited through this class.
         */
        private String stockName;
        private String price;
        private String upDownRate;
        private String market;
        private String innercode;
        private String stockcode;

        public String getStockName() {
            return stockName;
        }

        public String getPrice() {
            return price;
        }

        public String getUpDownRate() {
            return upDownRate;
        }

        public String getMarket() {
            return market;
        }

        public String getInnercode() {
            return innercode;
        }

        public String getStockcode() {
            return stockcode;
        }
    }

    /**
     * Unlike StockData, SectionData has a setter for each of its four fields.
     */
    public static class SectionData {
        private String sectionName;
        private String upDownRate;
        private String type;
        /**
         * conceptId and type are both plain Strings, and nothing here ties their values together.
         */
        private String conceptId;

        public String getSectionName() {
            return sectionName;
        }

        public void setSectionName(String sectionName) {
            this.sectionName = sectionName;
        }

        public String getUpDownRate() {
            return upDownRate;
        }

        public void setUpDownRate(String upDownRate) {
            this.upDownRate = upDownRate;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getConceptId() {
            return conceptId;
        }

        public void setConceptId(String conceptId) {
            this.conceptId = conceptId;
        }
    }
}
