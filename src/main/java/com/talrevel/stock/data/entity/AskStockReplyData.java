package com.talrevel.stock.data.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A message of the ask-stock chat: the user's question or the robot's/genius's reply with its blocks.
 */
public class AskStockReplyData {
    private String questionId;
    private String sendId;
    private String sendName;
    private String userType;
    private String userLogoUrl;
    private String replyType;
    private String isFormate;
    private String isShowTime;
    private String addTime;
    private String autoAnswer;
    private String autoAunserShow;
    private String dkautoAnswer;
    private String dkGuide;
    private String dkStatus;
    private String dkAlertTitle;
    private String dkAlertText;
    private int hasDkPri;
    private boolean loadingMsg;
    private String stockTitle;
    private String chartData;
    private ArrayList<TopicContentData> content;
    private List<RobotReplayBlockData> robotReplyBlock;
    private AskStockReplyBaseData.AskStockReplySrcData replaySrcData;
    private AskStockReplyBaseData.DkSignalReplyEntity dkSignalReply;
    private AskStockReplyBaseData.DkSignalReplyEntity dkRealSignalReply;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserLogoUrl() {
        return userLogoUrl;
    }

    public void setUserLogoUrl(String userLogoUrl) {
        this.userLogoUrl = userLogoUrl;
    }

    public String getReplyType() {
        return replyType;
    }

    public void setReplyType(String replyType) {
        this.replyType = replyType;
    }

    public String getIsFormate() {
        return isFormate;
    }

    public void setIsFormate(String isFormate) {
        this.isFormate = isFormate;
    }

    public String getIsShowTime() {
        return isShowTime;
    }

    public void setIsShowTime(String isShowTime) {
        this.isShowTime = isShowTime;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAutoAnswer() {
        return autoAnswer;
    }

    public void setAutoAnswer(String autoAnswer) {
        this.autoAnswer = autoAnswer;
    }

    public String getAutoAunserShow() {
        return autoAunserShow;
    }

    public void setAutoAunserShow(String autoAunserShow) {
        this.autoAunserShow = autoAunserShow;
    }

    public String getDkautoAnswer() {
        return dkautoAnswer;
    }

    public void setDkautoAnswer(String dkautoAnswer) {
        this.dkautoAnswer = dkautoAnswer;
    }

    public String getDkGuide() {
        return dkGuide;
    }

    public void setDkGuide(String dkGuide) {
        this.dkGuide = dkGuide;
    }

    public String getDkStatus() {
        return dkStatus;
    }

    public void setDkStatus(String dkStatus) {
        this.dkStatus = dkStatus;
    }

    public String getDkAlertTitle() {
        return dkAlertTitle;
    }

    public void setDkAlertTitle(String dkAlertTitle) {
        this.dkAlertTitle = dkAlertTitle;
    }

    public String getDkAlertText() {
        return dkAlertText;
    }

    public void setDkAlertText(String dkAlertText) {
        this.dkAlertText = dkAlertText;
    }

    public int getHasDkPri() {
        return hasDkPri;
    }

    public void setHasDkPri(int hasDkPri) {
        this.hasDkPri = hasDkPri;
    }

    public boolean isLoadingMsg() {
        return loadingMsg;
    }

    public void setLoadingMsg(boolean loadingMsg) {
        this.loadingMsg = loadingMsg;
    }

    public String getStockTitle() {
        return stockTitle;
    }

    public void setStockTitle(String stockTitle) {
        this.stockTitle = stockTitle;
    }

    public String getChartData() {
        return chartData;
    }

    public void setChartData(String chartData) {
        this.chartData = chartData;
    }

    public ArrayList<TopicContentData> getContent() {
        return content;
    }

    public void setContent(ArrayList<TopicContentData> content) {
        this.content = content;
    }

    public List<RobotReplayBlockData> getRobotReplyBlock() {
        return robotReplyBlock;
    }

    public void setRobotReplyBlock(List<RobotReplayBlockData> robotReplyBlock) {
        this.robotReplyBlock = robotReplyBlock;
    }

    public AskStockReplyBaseData.AskStockReplySrcData getReplaySrcData() {
        return replaySrcData;
    }

    public void setReplaySrcData(AskStockReplyBaseData.AskStockReplySrcData replaySrcData) {
        this.replaySrcData = replaySrcData;
    }

    public AskStockReplyBaseData.DkSignalReplyEntity getDkSignalReply() {
        return dkSignalReply;
    }

    public void setDkSignalReply(AskStockReplyBaseData.DkSignalReplyEntity dkSignalReply) {
        this.dkSignalReply = dkSignalReply;
    }

    public AskStockReplyBaseData.DkSignalReplyEntity getDkRealSignalReply() {
        return dkRealSignalReply;
    }

    public void setDkRealSignalReply(AskStockReplyBaseData.DkSignalReplyEntity dkRealSignalReply) {
        this.dkRealSignalReply = dkRealSignalReply;
    }

    public static class RobotReplayBlockData {
        private String content;
        private String title;
        private String desc;
        private String jumpText;
        private String url;
        private String stockPlateName;
        private String upDownRate;
        private String chartUrl;
        private String stockListDatas;
        private String sectionListDatas;
        private String innerCode;
        private String market;
        private String stockCode;
        private String stockName;
        private String type;
        private String stockPlateId;
        private String jumpType;
        private String wx;
        private String userId;
        private String jumpUrl;
        private String chartData;
        private String datas;
        private String year;
        private String plan;
        private String dataTime;
        private String titile;
        private String addTime;
        private String id;
        private String dateTime;
        private String mainInflow;
        private String mainProportion;
        private String lastPrice;
        private String upDownValue;

        public String getContent() {
            return content;
        }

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

        public String getStockListDatas() {
            return stockListDatas;
        }

        public void setStockListDatas(String stockListDatas) {
            this.stockListDatas = stockListDatas;
        }

        public String getSectionListDatas() {
            return sectionListDatas;
        }

        public void setSectionListDatas(String sectionListDatas) {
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

        public String getChartData() {
            return chartData;
        }

        public void setChartData(String chartData) {
            this.chartData = chartData;
        }

        public String getDatas() {
            return datas;
        }

        public void setDatas(String datas) {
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

    public static class SectionData {
        private String sectionName;
        private String upDownRate;
        private String type;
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
