/*
 * Wraps a risk notice and a list of QuantTacticsItem entries on top of FundBaseResponse. The list
 * stays null until set, so callers iterating it must check first.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * 量化策略列表
 */
public class QuantTacticsListResponse extends FundBaseResponse {
    private String risktext; // 风险提示
    private List<QuantTacticsItem> data; // 列表

    public String getRisktext() {
        return risktext;
    }

    public void setRisktext(String risktext) {
        this.risktext = risktext;
    }

    public List<QuantTacticsItem> getData() {
        return data;
    }

    public void setData(List<QuantTacticsItem> data) {
        this.data = data;
    }
}
