/*
 * Carries a ranked stock list over FundBaseResponse: header Strings plus two lists of
 * QuantReverseItemData, one for the top rows and one for the rest. Nothing here splits, sorts or
 * counts the rows; whatever fills the object decides which row goes in which list.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * 跟踪选股
 */
public class QuantReverseResponse extends FundBaseResponse {


    private String Title ;// title
    private String TopName ;// 最高涨幅，最低跌幅
    private String Type ;// 类别（T：投资， I：行业， N：数字化）
    private String TipsUrl ;// 	说明链接地址
    private String UpdateTime ;// 	日期
    private String Slogon ;// 	当天，总领涨领跌股数
    /**
     * IsSubscribe is a String, not a boolean, so callers compare its text.
     */
    private String IsSubscribe ;// 	是否订阅行业或者投资牛策略
    /**
     * Both lists are kept and returned by reference without copying, and either may be null when
     * never set.
     */
    private List<QuantReverseItemData> RankTop ;// top 股票列表
    private List<QuantReverseItemData> RankList ;// 剩下的股票列表



     public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getTopName() {
        return TopName;
    }

    public void setTopName(String topName) {
        TopName = topName;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getTipsUrl() {
        return TipsUrl;
    }

    public void setTipsUrl(String tipsUrl) {
        TipsUrl = tipsUrl;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public String getSlogon() {
        return Slogon;
    }

    public void setSlogon(String slogon) {
        Slogon = slogon;
    }

    public String getIsSubscribe() {
        return IsSubscribe;
    }

    public void setIsSubscribe(String isSubscribe) {
        IsSubscribe = isSubscribe;
    }

    public List<QuantReverseItemData> getRankTop() {
        return RankTop;
    }

    public void setRankTop(List<QuantReverseItemData> rankTop) {
        RankTop = rankTop;
    }

    public List<QuantReverseItemData> getRankList() {
        return RankList;
    }

    public void setRankList(List<QuantReverseItemData> rankList) {
        RankList = rankList;
    }




}
