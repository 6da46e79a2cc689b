/*
 * Wraps a list of StrategyDetailEntity under a data field, which stays null until set.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

public class RecommendStrategyData {

    private List<StrategyDetailEntity> data;

    public List<StrategyDetailEntity> getData() {
        return data;
    }

    public void setData(List<StrategyDetailEntity> data) {
        this.data = data;
    }


}
