/*
 * Carries a strategy record screen as fields with getters and setters over FundBaseResponse: three
 * lists of QuantStockMixItem plus several date and count Strings. No method derives anything, and
 * each list getter returns the same reference that was set.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * 策略/数字量化
 * 消息外推
 */

public class QuantRecordShowResponse extends FundBaseResponse {
    private String updatedatetime;// 	推荐时间
    private String nextdate;// 	下次推荐日期
    private String stockCount;// 	股票数量
    private String updateTime;// 	评级时间
    /**
     * updatedatetime, updateTime and updateDate are separate fields with their own accessors, as
     * are nextdate and nextDate; setting one never fills another.
     */
    private String updateDate;
    private String nextDate ;// 	日期
    /**
     * The capitalized list fields pair with setter parameters that start in lowercase, so plain
     * assignment works without this. Their bean properties are hisListData and
     * linkStockRecordItem.
     */
    private List<QuantStockMixItem> HisListData;// 历史列表
    private List<QuantStockMixItem> list;// 线上的列表
    private List<QuantStockMixItem> LinkStockRecordItem;// 处于预警的股票

    public List<QuantStockMixItem> getHisListData() {
        return HisListData;
    }

    public void setHisListData(List<QuantStockMixItem> hisListData) {
        HisListData = hisListData;
    }

    public List<QuantStockMixItem> getList() {
        return list;
    }

    public void setList(List<QuantStockMixItem> list) {
        this.list = list;
    }



    public String getNextDate() {
        return nextDate;
    }

    public void setNextDate(String nextDate) {
        this.nextDate = nextDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getUpdatedatetime() {
        return updatedatetime;
    }

    public void setUpdatedatetime(String updatedatetime) {
        this.updatedatetime = updatedatetime;
    }

    public String getNextdate() {
        return nextdate;
    }

    public void setNextdate(String nextdate) {
        this.nextdate = nextdate;
    }

    public String getStockCount() {
        return stockCount;
    }

    public void setStockCount(String stockCount) {
        this.stockCount = stockCount;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public List<QuantStockMixItem> getLinkStockRecordItem() {
        return LinkStockRecordItem;
    }

    public void setLinkStockRecordItem(List<QuantStockMixItem> linkStockRecordItem) {
        LinkStockRecordItem = linkStockRecordItem;
    }

}
