/*
 * Holds the detail of one scheduled fund investment plan as deserialized by Gson, exposed through
 * plain getters and setters. Plan state is carried twice: as the int fixStatus and as the
 * deprecated string status, whose code lists differ. The bottom rows arrive as key–value
 * FundTableData entries under the JSON key "list".
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *
 * 计划详情
 */
public class FundScheduleDetailResponse extends FundBaseResponse {

    private String addtime;//	String	发起时间
    private String amount;//	String	总金额
    private String buyplanno;//	String	事物单号
    private String count;//	String	执行总次数
    private String day;//	String	执行日
    /**
     * Being an int, this reads 0 when the key is missing from the JSON, which is the same value
     * the listed codes use for the abnormal state. A missing field and a reported error therefore
     * look alike to callers.
     */
    private int fixStatus;//	int	定投状态，0-异常，1-待支付，2-已取消，3-投资中，4-暂停，5-待启动，6-已完结
    private String fundcode;//	String	基金代码
    private String fundname;//	String	名称
    /**
     * The annotation links the lowercase "innercode" JSON key to this camel-case field.
     */
    @SerializedName("innercode")
    private String innerCode;//	String	内部编码
    private String market;//	String	交易所
    private String nextday;//	String	下次执行日
    /**
     * Its codes do not line up with fixStatus: 5 means finished here but awaiting start there, and
     * there is no 0 here. Values from the two fields must not be compared directly.
     */
    @Deprecated
    private String status;//	String	1-待支付 2-已取消 3-投资中 4-已暂停 5-已完结
    private String sumamount;//	String	总投资金额
    /**
     * The server sends these rows under "list"; only the Java name is tableList.
     */
    @SerializedName(value = "list")
    private List<FundTableData> tableList;//	Array[key,value]	底部列表
    /**
     * Counts only successful executions and is held as a string next to count, the total.
     */
    private String totalTradeTimes;//	String	已执行次数（成功的）


    public String getAddtime() {
        return addtime;
    }

    public String getAmount() {
        return amount;
    }

    public String getBuyplanno() {
        return buyplanno;
    }

    public String getCount() {
        return count;
    }

    public String getDay() {
        return day;
    }

    /**
     * Returns the primitive directly, so it is never null, unlike the string getters around it.
     */
    public int getFixStatus() {
        return fixStatus;
    }

    public String getFundcode() {
        return fundcode;
    }

    public String getFundname() {
        return fundname;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public String getMarket() {
        return market;
    }

    public String getNextday() {
        return nextday;
    }

    public String getStatus() {
        return status;
    }

    public String getSumamount() {
        return sumamount;
    }

    public List<FundTableData> getTableList() {
        return tableList;
    }

    public String getTotalTradeTimes() {
        return totalTradeTimes;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBuyplanno(String buyplanno) {
        this.buyplanno = buyplanno;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setFixStatus(int fixStatus) {
        this.fixStatus = fixStatus;
    }

    public void setFundcode(String fundcode) {
        this.fundcode = fundcode;
    }

    public void setFundname(String fundname) {
        this.fundname = fundname;
    }

    public void setInnerCode(String innerCode) {
        this.innerCode = innerCode;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setNextday(String nextday) {
        this.nextday = nextday;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSumamount(String sumamount) {
        this.sumamount = sumamount;
    }

    public void setTableList(List<FundTableData> tableList) {
        this.tableList = tableList;
    }

    public void setTotalTradeTimes(String totalTradeTimes) {
        this.totalTradeTimes = totalTradeTimes;
    }
}
