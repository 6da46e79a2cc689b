/*
 * Holds one quant strategy's detail: a notice, the main item, subscription state, titles, a risk
 * notice, and two stock lists. It extends FundBaseResponse. The main item and both lists use the
 * same QuantTacticsItem type. Only getters and setters are present.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * 量化策略详情（请求 603/557/558 等），也用于指数期权策略详情
 */
public class QuantTacticsDetailResponse extends FundBaseResponse {
    private String info; // 提示信息
    private QuantTacticsItem data; // 策略详情
    /**
     * A primitive boolean: if it is never set it reads false, so an absent value looks like not
     * subscribed.
     */
    private boolean issub; // 是否已订阅
    private String strategytitle; // 策略标题
    private String strategysubtitle; // 策略副标题
    private String risktext; // 风险提示
    /**
     * Both stock lists use QuantTacticsItem and stay null until set; callers must check before
     * iterating.
     */
    private List<QuantTacticsItem> selectstocks; // 入选股票
    private List<QuantTacticsItem> goldstocks; // 金股

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public QuantTacticsItem getData() {
        return data;
    }

    public void setData(QuantTacticsItem data) {
        this.data = data;
    }

    public boolean isIssub() {
        return issub;
    }

    public void setIssub(boolean issub) {
        this.issub = issub;
    }

    public String getStrategytitle() {
        return strategytitle;
    }

    public void setStrategytitle(String strategytitle) {
        this.strategytitle = strategytitle;
    }

    public String getStrategysubtitle() {
        return strategysubtitle;
    }

    public void setStrategysubtitle(String strategysubtitle) {
        this.strategysubtitle = strategysubtitle;
    }

    public String getRisktext() {
        return risktext;
    }

    public void setRisktext(String risktext) {
        this.risktext = risktext;
    }

    public List<QuantTacticsItem> getSelectstocks() {
        return selectstocks;
    }

    public void setSelectstocks(List<QuantTacticsItem> selectstocks) {
        this.selectstocks = selectstocks;
    }

    public List<QuantTacticsItem> getGoldstocks() {
        return goldstocks;
    }

    public void setGoldstocks(List<QuantTacticsItem> goldstocks) {
        this.goldstocks = goldstocks;
    }
}
