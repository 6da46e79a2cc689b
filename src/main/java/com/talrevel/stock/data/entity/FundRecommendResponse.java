/*
 * Holder for the recommended funds: a tips string and a list of RecommendData entries, each
 * pairing a display name with a yield link. All fields are set through setters and returned as
 * stored.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * The funds recommended to the user.
 */
public class FundRecommendResponse {
    private String tips;
    private List<RecommendData> dataList;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public List<RecommendData> getDataList() {
        return dataList;
    }

    public void setDataList(List<RecommendData> dataList) {
        this.dataList = dataList;
    }

    /**
     * Static nested, so entries are built independently of the outer response.
     */
    public static class RecommendData {
        private String yieldUrl;
        private String name;

        public String getYieldUrl() {
            return yieldUrl;
        }

        public void setYieldUrl(String yieldUrl) {
            this.yieldUrl = yieldUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
