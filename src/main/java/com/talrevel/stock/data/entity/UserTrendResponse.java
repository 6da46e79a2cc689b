/*
 * A feed page holding its list of entries and two boundary ids, each stored and returned exactly
 * as set. The ids are strings with no order or range check here, and the list is null when never
 * set.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * A page of a user's trend feed, paged by boundary ids.
 */
public class UserTrendResponse {
    private List<UserTrendData> data;
    private String minBoundaryId;
    private String maxBoundaryId;

    public List<UserTrendData> getData() {
        return data;
    }

    public void setData(List<UserTrendData> data) {
        this.data = data;
    }

    public String getMinBoundaryId() {
        return minBoundaryId;
    }

    public void setMinBoundaryId(String minBoundaryId) {
        this.minBoundaryId = minBoundaryId;
    }

    public String getMaxBoundaryId() {
        return maxBoundaryId;
    }

    public void setMaxBoundaryId(String maxBoundaryId) {
        this.maxBoundaryId = maxBoundaryId;
    }
}
