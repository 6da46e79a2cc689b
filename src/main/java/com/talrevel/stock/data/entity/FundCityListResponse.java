package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * The cities to choose a bank branch from.
 */
public class FundCityListResponse {
    private List<FundCityInfoData> cityList;

    public List<FundCityInfoData> getCityList() {
        return cityList;
    }

    public void setCityList(List<FundCityInfoData> cityList) {
        this.cityList = cityList;
    }
}
