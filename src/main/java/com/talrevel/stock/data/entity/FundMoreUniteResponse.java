package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * Fund portfolios of one type (request 374): the type they answer (selType), the portfolio
 * rows, and the header texts and links of the private-equity page.
 */
public class FundMoreUniteResponse {
    private String selType;
    private List<FundSelectItem> combinationData;
    private String tipText;
    private String tipUrl;
    private String question;
    private String questionUrl;
    private String imgUrl;
    private String url;
    private String name;
    private String subname;
    private String text;

    public String getSelType() {
        return selType;
    }

    public List<FundSelectItem> getCombinationData() {
        return combinationData;
    }

    public String getTipText() {
        return tipText;
    }

    public String getTipUrl() {
        return tipUrl;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionUrl() {
        return questionUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getSubname() {
        return subname;
    }

    public String getText() {
        return text;
    }
}
