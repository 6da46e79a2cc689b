/*
 * Carries one reply message in a stock question-and-answer thread, mapped from JSON by Gson: a
 * list of content items, the sender, an optional stock header and chart, and a group of dk fields.
 * Gson binds each field to the JSON key of the same name unless @SerializedName names another, so
 * renaming a field changes which key it reads. The three static nested classes model JSON objects
 * that sit inside a reply. Most flags are strings, so callers compare text rather than numbers.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AskStockReplyBaseData {

    /**
     * Has no initializer, so it stays null when the "content" key is missing; check for null
     * before iterating.
     */
    private List<TopicContentData> content;
    /**
     * The JSON key is "niuQuestionReply", not the field name; getReplaySrcData and
     * setReplaySrcData read and write this same field.
     */
    @SerializedName(value = "niuQuestionReply")
    private AskStockReplySrcData replaySrcData;
    /**
     * Nested stock header object, null when its key is absent, so check it before reading its
     * price fields.
     */
    private StockTitleData stockTitle;
    /**
     * Bound to the key "chartData"; null when that key is absent.
     */
    private RTChartData chartData;
    private String questionId;
    private String sendId;    //发送者ID
    private String userType;  //发送者身份
    private String sendName;  //发送者名字
    private String addTime;   //发送时间
    private String userLogoUrl; //发送者头像
    private String autoAnswer;  //解盘回复时是否是后台自动回复(1:是 其它：否)
    /**
     * Bound to the key "autoAunserShow" exactly as spelled; it is stored apart from autoAnswer,
     * and neither field is derived from the other.
     */
    private String autoAunserShow;
    private String replyType;
    private String isFormate;        //是否已格式化(0否，1是)

    private String dkStatus;//定投状态(1、已定投；0、未定投)
    /**
     * Primitive int, so a missing key leaves 0, and a JSON value that is not a number makes Gson
     * fail the whole parse.
     */
    private int hasDkPri;// 0是游客 1是订阅用户 2是定投用户
    private String dkautoAnswer;
    /**
     * dkSignalReply and dkRealSignalReply share the DkSignalReplyEntity type but come from
     * separate keys and hold separate objects; either may be null.
     */
    private DkSignalReplyEntity dkSignalReply;
    private DkSignalReplyEntity dkRealSignalReply;
    private String dkGuide;
    private String dkAlertTitle;
    private String dkAlertText;

    private String isShowTime;//是否显示时间，0显示 1不显示



    /**
     * Both flags start false; the class keeps its implicit no-arg constructor, so Gson-built
     * instances also start false unless the JSON has an isLoadingMsg or isGuideMsg key.
     */
    private boolean isLoadingMsg = false;
    private boolean isGuideMsg = false;
    /**
     * Set through setUserGuide or a "userGuide" key; null otherwise.
     */
    private AskStockGeniusListResp.UserGuide userGuide;//消息页面新建聊天支持的问题和示例图片

    public String getAddTime() {
        return addTime;
    }

    public String getAutoAnswer() {
        return autoAnswer;
    }

    public String getAutoAunserShow() {
        return autoAunserShow;
    }

    public RTChartData getChartData() {
        return chartData;
    }

    public List<TopicContentData> getContent() {
        return content;
    }

    public String getDkAlertText() {
        return dkAlertText;
    }

    public String getDkAlertTitle() {
        return dkAlertTitle;
    }

    public String getDkGuide() {
        return dkGuide;
    }

    public DkSignalReplyEntity getDkRealSignalReply() {
        return dkRealSignalReply;
    }

    public DkSignalReplyEntity getDkSignalReply() {
        return dkSignalReply;
    }

    public String getDkStatus() {
        return dkStatus;
    }

    public String getDkautoAnswer() {
        return dkautoAnswer;
    }

    public int getHasDkPri() {
        return hasDkPri;
    }

    public String getIsFormate() {
        return isFormate;
    }

    public String getIsShowTime() {
        return isShowTime;
    }

    public String getQuestionId() {
        return questionId;
    }

    public AskStockReplySrcData getReplaySrcData() {
        return replaySrcData;
    }

    public String getReplyType() {
        return replyType;
    }

    public String getSendId() {
        return sendId;
    }

    public String getSendName() {
        return sendName;
    }

    public StockTitleData getStockTitle() {
        return stockTitle;
    }

    public AskStockGeniusListResp.UserGuide getUserGuide() {
        return userGuide;
    }

    public String getUserLogoUrl() {
        return userLogoUrl;
    }

    public String getUserType() {
        return userType;
    }

    public boolean isGuideMsg() {
        return isGuideMsg;
    }

    public boolean isLoadingMsg() {
        return isLoadingMsg;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAutoAnswer(String autoAnswer) {
        this.autoAnswer = autoAnswer;
    }

    public void setAutoAunserShow(String autoAunserShow) {
        this.autoAunserShow = autoAunserShow;
    }

    public void setChartData(RTChartData chartData) {
        this.chartData = chartData;
    }

    public void setContent(List<TopicContentData> content) {
        this.content = content;
    }

    public void setDkAlertText(String dkAlertText) {
        this.dkAlertText = dkAlertText;
    }

    public void setDkAlertTitle(String dkAlertTitle) {
        this.dkAlertTitle = dkAlertTitle;
    }

    public void setDkGuide(String dkGuide) {
        this.dkGuide = dkGuide;
    }

    public void setDkRealSignalReply(DkSignalReplyEntity dkRealSignalReply) {
        this.dkRealSignalReply = dkRealSignalReply;
    }

    public void setDkSignalReply(DkSignalReplyEntity dkSignalReply) {
        this.dkSignalReply = dkSignalReply;
    }

    public void setDkStatus(String dkStatus) {
        this.dkStatus = dkStatus;
    }

    public void setDkautoAnswer(String dkautoAnswer) {
        this.dkautoAnswer = dkautoAnswer;
    }

    public void setGuideMsg(boolean guideMsg) {
        isGuideMsg = guideMsg;
    }

    public void setHasDkPri(int hasDkPri) {
        this.hasDkPri = hasDkPri;
    }

    public void setIsFormate(String isFormate) {
        this.isFormate = isFormate;
    }

    public void setIsShowTime(String isShowTime) {
        this.isShowTime = isShowTime;
    }

    public void setLoadingMsg(boolean loadingMsg) {
        isLoadingMsg = loadingMsg;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setReplaySrcData(AskStockReplySrcData replaySrcData) {
        this.replaySrcData = replaySrcData;
    }

    public void setReplyType(String replyType) {
        this.replyType = replyType;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public void setStockTitle(StockTitleData stockTitle) {
        this.stockTitle = stockTitle;
    }

    public void setUserGuide(AskStockGeniusListResp.UserGuide userGuide) {
        this.userGuide = userGuide;
    }

    public void setUserLogoUrl(String userLogoUrl) {
        this.userLogoUrl = userLogoUrl;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * Read from the "niuQuestionReply" key; its fields are package-private, and Gson still fills
     * them through reflection.
     */
    public static class AskStockReplySrcData {

        String sendId;  //发送者ID
        String sendName;  //发送者名字
        String content;    //内容
        String addTime;  //发送时间
        String assignId;  //回复完成id
        String userLogoUrl;   //发送者头像
        String questionId;
        /**
         * The unread count stays a string: parse it before doing arithmetic, and expect null when
         * the key is absent.
         */
        String unReadCount;     //未读数量


        public String getAddTime() {
            return addTime;
        }

        public String getAssignId() {
            return assignId;
        }

        public String getContent() {
            return content;
        }

        public String getQuestionId() {
            return questionId;
        }

        public String getSendId() {
            return sendId;
        }

        public String getSendName() {
            return sendName;
        }

        public String getUnReadCount() {
            return unReadCount;
        }

        public String getUserLogoUrl() {
            return userLogoUrl;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public void setAssignId(String assignId) {
            this.assignId = assignId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public void setSendId(String sendId) {
            this.sendId = sendId;
        }

        public void setSendName(String sendName) {
            this.sendName = sendName;
        }

        public void setUnReadCount(String unReadCount) {
            this.unReadCount = unReadCount;
        }

        public void setUserLogoUrl(String userLogoUrl) {
            this.userLogoUrl = userLogoUrl;
        }
    }

    /**
     * Stock header nested in a reply; every value in it, prices included, is a string.
     */
    public static class StockTitleData {
        /**
         * Read from the JSON key "symbol", while the accessors keep the field's name, stockCode.
         */
        @SerializedName("symbol")
        String stockCode;   //股票代码
        String stockName;   //股票名称
        String innerCode;//innerCode
        /**
         * Price and change values are kept as the strings received; nothing here parses or formats
         * them.
         */
        String lastPrice;  //最后价格
        String upDownRate; //涨跌幅
        String upDownValue;//涨跌额
        String market;//股票市场代码
        String isOptional;//是否为自选

        public String getInnerCode() {
            return innerCode;
        }

        public String getIsOptional() {
            return isOptional;
        }

        public String getLastPrice() {
            return lastPrice;
        }

        public String getMarket() {
            return market;
        }

        public String getStockCode() {
            return stockCode;
        }

        public String getStockName() {
            return stockName;
        }

        public String getUpDownRate() {
            return upDownRate;
        }

        public String getUpDownValue() {
            return upDownValue;
        }

        public void setInnerCode(String innerCode) {
            this.innerCode = innerCode;
        }

        public void setIsOptional(String isOptional) {
            this.isOptional = isOptional;
        }

        public void setLastPrice(String lastPrice) {
            this.lastPrice = lastPrice;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public void setStockCode(String stockCode) {
            this.stockCode = stockCode;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public void setUpDownRate(String upDownRate) {
            this.upDownRate = upDownRate;
        }

        public void setUpDownValue(String upDownValue) {
            this.upDownValue = upDownValue;
        }
    }

    /**
     * Wraps a single text field and serves as the type of both dkSignalReply and
     * dkRealSignalReply.
     */
    public static class DkSignalReplyEntity {

        /**
         * Bound to the key "replycontent", all lower case; the accessors keep that casing.
         */
        private String replycontent;

        public String getReplycontent() {
            return replycontent;
        }

        public void setReplycontent(String replycontent) {
            this.replycontent = replycontent;
        }
    }

}
