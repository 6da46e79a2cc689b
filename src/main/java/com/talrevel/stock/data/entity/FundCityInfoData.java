/*
 * Holds one province with its list of cities and the city the user picked; the class is
 * Serializable so it can be passed along whole, and the province is read from the JSON key name.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

import util3.StringUtils2;

import java.io.Serializable;
import java.util.List;

/**
 * 城市信息
 */
public class FundCityInfoData implements Serializable {
    @SerializedName("name")
    private String province;
    private String selectCity;
    private List<String> cities;

    public List<String> getCities() {
        return cities;
    }

    /**
     * Joins the province and the picked city with a single space. Both getters replace null with
     * an empty result, so the text never contains the word null.
     */
    public String getCityInfo() {
        return getProvince() + " " + getSelectCity();
    }

    public String getProvince() {
        return StringUtils2.isEmpty(province) ? "" : province;
    }

    public String getSelectCity() {
        return StringUtils2.isEmpty(selectCity) ? "" : selectCity;
    }

    public void setCities(List<String> cities) {
        this.cities = cities;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSelectCity(String selectCity) {
        this.selectCity = selectCity;
    }
}
