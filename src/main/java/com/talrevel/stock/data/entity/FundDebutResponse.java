/*
 * Holds a new fund's offering page read-only, with status and info as texts and three
 * FundTableData lists for the flow, subscription and brief sections.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * 新发基金详情：认购时间线（flowlist）、认购信息（buyinfo）、基本信息（brief），
 * 认购截止时间（endtime，毫秒）和资质说明
 */
public class FundDebutResponse {
    private String status;
    private String info;
    /**
     * endtime is a String, so it must be parsed to a number of milliseconds before being compared
     * with the clock. A null or non-numeric value makes that parse throw.
     */
    private String endtime;
    private String flowclue;
    private List<FundTableData> flowlist;
    private List<FundTableData> buyinfo;
    private List<FundTableData> brief;
    private String qualify;
    private String qualifyclue;
    private String qualifyurl;

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getFlowclue() {
        return flowclue;
    }

    public List<FundTableData> getFlowlist() {
        return flowlist;
    }

    public List<FundTableData> getBuyinfo() {
        return buyinfo;
    }

    public List<FundTableData> getBrief() {
        return brief;
    }

    public String getQualify() {
        return qualify;
    }

    public String getQualifyclue() {
        return qualifyclue;
    }

    public String getQualifyurl() {
        return qualifyurl;
    }
}
