/*
 * Collects broker entries, two ad lists, a URL string and a service phone string from one
 * response, with Gson filling each field by name.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 牛开户页广告ListModel
 *
 */
public class BrokerOpenData {

    /**
     * The lists start as empty ArrayLists, so a response without these keys leaves empty lists
     * rather than null; a setter can still store null.
     */
    List<BrokerData> brokerList = new ArrayList<>();
    List<ADLinkData> adList = new ArrayList<>();
    /**
     * Gson fills newAdList from the key "newAdList" or from its alternate "data", so either
     * payload shape lands in the same field.
     */
    @SerializedName(value = "newAdList",alternate = "data")
    List<ADLinkData> newAdList = new ArrayList<>();
    String qihuoUrl;

    private String serviceTel;


    public List<ADLinkData> getAdList() {
        return adList;
    }

    public List<BrokerData> getBrokerList() {
        return brokerList;
    }

    public List<ADLinkData> getNewAdList() {
        return newAdList;
    }

    public String getQihuoUrl() {
        return qihuoUrl;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public void setAdList(List<ADLinkData> adList) {
        this.adList = adList;
    }

    public void setBrokerList(List<BrokerData> brokerList) {
        this.brokerList = brokerList;
    }

    public void setNewAdList(List<ADLinkData> newAdList) {
        this.newAdList = newAdList;
    }

    public void setQihuoUrl(String qihuoUrl) {
        this.qihuoUrl = qihuoUrl;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }
}
