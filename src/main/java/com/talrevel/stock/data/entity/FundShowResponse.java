/*
 * Holds the combined response for the fund home page, read by Gson into one object. It carries
 * status fields, login and risk-test flags, and page blocks such as the top ad list, hot funds,
 * fund groups, themes and selected FOF data. Unlike the other fund responses it does not extend
 * FundBaseResponse, so it declares its own result, code and message. The inner FundSimpleData
 * shape is reused for three separate blocks (xjb, bottom and increaseFund), and FundItemData
 * groups the fund category lists; both are read through getters only.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 基金页面整合请求
 */
public class FundShowResponse {

    /**
     * Status fields are declared here because this class has no base response to inherit them
     * from.
     */
    private int result;
    private int code;
    private String message;
    private String accountID;
    private String resultStr;
    private String action;
    /**
     * Flags such as isrisktest, isLogin and isAnswer are strings, so callers compare text such as
     * "1".
     */
    private String isrisktest;//	String	是否测评
    private String isLogin;//	String	是否登录
    private String testurl;//	String	未测评URL
    private String isAnswer;//	String	1-已答题 0-未答题
    private FundItemData fund;
    /**
     * Filled with a FundSimpleData block; bottom and increaseFund use the same shape, each from
     * its own key.
     */
    private FundSimpleData xjb;

    /**
     * Separate from the isAuthentication inside FundSimpleData; the two are read independently and
     * can differ.
     */
    private String isAuthentication;

    private List<FundTopicData> themeList;

    public String getIsAuthentication() {
        return isAuthentication;
    }

    public void setIsAuthentication(String isAuthentication) {
        this.isAuthentication = isAuthentication;
    }

    public FundSimpleData getXjb() {
        return xjb;
    }

    public void setXjb(FundSimpleData xjb) {
        this.xjb = xjb;
    }

    /**
     * A generic display block of text, links, images and lists that a page section reads. It is a
     * non-static inner class with getters only, so its values come from deserialization alone.
     */
    public class FundSimpleData {
        private String icon;
        private String tel;
        private String url;
        private String h5url;
        private String name;
        private String status;
        private String text;

        private String title;
        private String subname;
        private String info;
        private String tips;
        private String yield;
        private String date;

        private String btnText;//	String	去实名提示
        private String btnSave;
        private String targetType;//	String	自定义链接方式
        private String tipUrl;//	String	按钮跳转
        /**
         * Entries are FundRankingData, while typelist below holds FundTopicData.
         */
        private List<FundRankingData> list;//	Array[yield,calcdate]	数据
        private List<FundTopicData> typelist;//	Array[image,tips]	数据
        /**
         * A block-level account id, distinct from the outer accountID field.
         */
        private String accountID;
        private String leftImgUrl;
        private String rightImgUrl;
        private String middleImgUrl;
        private List<String> dic;
        private List<String> tags;
        private String isAuthentication;

        public String getIsAuthentication() {
            return isAuthentication;
        }

        public List<String> getTags() {
            return tags;
        }

        /**
         * Returns the list as received, or null if the block had no such key.
         */
        public List<String> getDic() {

            return dic;
        }

        public String getLeftImgUrl() {
            return leftImgUrl;
        }

        public String getRightImgUrl() {
            return rightImgUrl;
        }

        public String getMiddleImgUrl() {
            return middleImgUrl;
        }

        public String getAccountID() {
            return accountID;
        }

        public String getBtnText() {
            return btnText;
        }

        public String getBtnSave() {
            return btnSave;
        }

        public String getTargetType() {
            return targetType;
        }

        public String getTipUrl() {
            return tipUrl;
        }

        public List<FundRankingData> getList() {
            return list;
        }

        public List<FundTopicData> getTypelist() {
            return typelist;
        }



        public String getIcon() {
            return icon;
        }

        public String getTel() {
            return tel;
        }

        public String getUrl() {
            return url;
        }

        public String getH5url() {
            return h5url;
        }

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        public String getText() {
            return text;
        }

        public String getTitle() {
            return title;
        }

        public String getSubname() {
            return subname;
        }
        public String getInfo() {
            return info;
        }
        public String getTips() {
            return tips;
        }
        public String getYield() {
            return yield;
        }
        public String getDate() {
            return date;
        }

    }

    /**
     * Groups the lists for the fund section; like FundSimpleData, it is non-static and
     * getter-only.
     */
    public class FundItemData {
        private List<FundManagerData> ctypes;
        private List<FundRankingData> timedata;
        private String tips;
        private List<FundTopicData> typelist;

        public List<FundManagerData> getCtypes() {
            return ctypes;
        }

        public List<FundRankingData> getTimedata() {
            return timedata;
        }

        public String getTips() {
            return tips;
        }

        public List<FundTopicData> getTypelist() {
            return typelist;
        }
    }

    /**
     * Maps the JSON key "data" to topDataList, so the server name and the Java name differ.
     */
    @SerializedName(value="data")
    private List<ADLinkData> topDataList;//头部数据，List中有Link URL及图片等信息

    private FundHotData hotData;

    private FundSimpleData bottom;
    /**
     * A single FundGoupData object rather than a list.
     */
    private FundGoupData combinationData;//当前基金组合
    private FundSimpleData increaseFund;// 活动链接数据

    /**
     * An ad-link list kept apart from topDataList, although both hold ADLinkData.
     */
    private List<ADLinkData> bannerUrl;
    private FundSelectData fofsDataSel;

    public FundHotData getHotData() {
        return hotData;
    }

    public void setHotData(FundHotData hotData) {
        this.hotData = hotData;
    }

    public List<ADLinkData> getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(List<ADLinkData> bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public List<FundTopicData> getThemeList() {
        return themeList;
    }

    public void setThemeList(List<FundTopicData> themeList) {
        this.themeList = themeList;
    }



    public FundSimpleData getBottom() {
        return bottom;
    }

    public void setBottom(FundSimpleData bottom) {
        this.bottom = bottom;
    }

    public FundGoupData getCombinationData() {
        return combinationData;
    }

    public void setCombinationData(FundGoupData combinationData) {
        this.combinationData = combinationData;
    }

    public FundSimpleData getIncreaseFund() {
        return increaseFund;
    }

    public void setIncreaseFund(FundSimpleData increaseFund) {
        this.increaseFund = increaseFund;
    }

    public FundItemData getFund() {
        return fund;
    }

    public void setFund(FundItemData fund) {
        this.fund = fund;
    }

    public List<ADLinkData> getTopDataList() {
        return topDataList;
    }

    public void setTopDataList(List<ADLinkData> topDataList) {
        this.topDataList = topDataList;
    }

    public String getIsAnswer() {
        return isAnswer;
    }

    public void setIsAnswer(String isAnswer) {
        this.isAnswer = isAnswer;
    }
    public String getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }

    public String getIsrisktest() {
        return isrisktest;
    }

    public void setIsrisktest(String isrisktest) {
        this.isrisktest = isrisktest;
    }

    public String getTesturl() {
        return testurl;
    }

    public void setTesturl(String testurl) {
        this.testurl = testurl;
    }

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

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

    public String getResultStr() {
        return resultStr;
    }

    public void setResultStr(String resultStr) {
        this.resultStr = resultStr;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public FundSelectData getFofsDataSel() {
        return fofsDataSel;
    }

    public void setFofsDataSel(FundSelectData fofsDataSel) {
        this.fofsDataSel = fofsDataSel;
    }
}
