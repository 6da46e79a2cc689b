/*
 * Carries the server's detail for one fund trade record. It is filled when the JSON is
 * deserialized with Gson and read back through plain getters and setters that neither check nor
 * convert anything. Progress is stored as up to three step labels with their times, plus an
 * overall step code, and isshowthree decides whether the third step is shown. chargeList and
 * tableList hold key–value rows for the fee area and the bottom list. targetfundname, tarinnercode
 * and tarmarket describe the switch target alongside the record's own fundcode, innerCode and
 * market.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *
 * 基金交易记录详情页面
 */
public class FundRecordDetailResponse extends FundBaseResponse {

    /**
     * The share amount is kept as the raw string from the server, so any arithmetic needs parsing
     * first.
     */
    private String applicationvol;//申请份额

    /**
     * Fee rows are key–value FundTableData entries; the field stays null when the key is absent
     * from the JSON.
     */
    @SerializedName("chargeList")
    private List<FundTableData> chargeList;//费用列表
    /**
     * Maps the "dealing" object into a FundRealCompoundData; it is null when the key is absent
     * from the JSON.
     */
    @SerializedName("dealing")
    private FundRealCompoundData dealing;
    private String fundcode;//基金代码
    private String fundname;//基金名称
    /**
     * The JSON key is all lowercase "innercode", so this annotation is what links it to the
     * camel-case field; a mismatch would leave the field null.
     */
    @SerializedName("innercode")
    private String innerCode;//	String	平台innercode
    private String iscanrevoke;
    private String isrevoke;//	String	是否可以撤单
    @SerializedName("isshowthree")
    private String isshowthree;//	String	1-显示第3个步骤，0-隐藏
    private String market;//	String	交易所标识
    /**
     * Codes arrive as strings, so callers compare text such as "2" rather than numbers.
     */
    @SerializedName("step")
    private String step;//	String	0-未开始 1-进行中 2-完成 4-异常
    /**
     * Step labels and step times come in pairs (stepone with steponetime, and so on) and are
     * stored exactly as received.
     */
    private String stepone;
    private String steponetime;
    private String stepthree;
    private String stepthreetime;//	String	第3步骤完成时间
    private String steptwo;
    private String steptwotime;
    /**
     * Gson fills this list from either a "tableList" or a "stepList" key, so both response shapes
     * land in the same field.
     */
    @SerializedName(value = "tableList", alternate = "stepList")
    private List<FundTableData> tableList;//	Array	底部展示列表
    private String targetfundname;//	String	调仓-目标基金名称
    private String tarinnercode;//	String	调仓-目标基金innercode
    private String tarmarket;//	String	调仓-目标基金market
    /**
     * The state codes are text, so they are compared as strings against the values listed beside
     * the field.
     */
    private String type;//	String	卖单状态值,0-未付款  1-已付款-退款成功 2-已付款-退款中 3-退款失败



    public String getApplicationvol() {
        return applicationvol;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public List<FundTableData> getChargeList() {
        return chargeList;
    }

    public FundRealCompoundData getDealing() {
        return dealing;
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

    public String getIscanrevoke() {
        return iscanrevoke;
    }

    public String getIsrevoke() {
        return isrevoke;
    }

    public String getIsshowthree() {
        return isshowthree;
    }

    public String getMarket() {
        return market;
    }

    public String getStep() {
        return step;
    }

    public String getStepone() {
        return stepone;
    }

    public String getSteponetime() {
        return steponetime;
    }

    public String getStepthree() {
        return stepthree;
    }

    public String getStepthreetime() {
        return stepthreetime;
    }

    public String getSteptwo() {
        return steptwo;
    }

    public String getSteptwotime() {
        return steptwotime;
    }

    public List<FundTableData> getTableList() {
        return tableList;
    }

    public String getTargetfundname() {
        return targetfundname;
    }

    public String getTarinnercode() {
        return tarinnercode;
    }

    public String getTarmarket() {
        return tarmarket;
    }

    public String getType() {
        return type;
    }

    public void setApplicationvol(String applicationvol) {
        this.applicationvol = applicationvol;
    }

    public void setChargeList(List<FundTableData> chargeList) {
        this.chargeList = chargeList;
    }

    public void setDealing(FundRealCompoundData dealing) {
        this.dealing = dealing;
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

    public void setIscanrevoke(String iscanrevoke) {
        this.iscanrevoke = iscanrevoke;
    }

    public void setIsrevoke(String isrevoke) {
        this.isrevoke = isrevoke;
    }

    public void setIsshowthree(String isshowthree) {
        this.isshowthree = isshowthree;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public void setStepone(String stepone) {
        this.stepone = stepone;
    }

    public void setSteponetime(String steponetime) {
        this.steponetime = steponetime;
    }

    public void setStepthree(String stepthree) {
        this.stepthree = stepthree;
    }

    public void setStepthreetime(String stepthreetime) {
        this.stepthreetime = stepthreetime;
    }

    public void setSteptwo(String steptwo) {
        this.steptwo = steptwo;
    }

    public void setSteptwotime(String steptwotime) {
        this.steptwotime = steptwotime;
    }

    public void setTableList(List<FundTableData> tableList) {
        this.tableList = tableList;
    }

    public void setTargetfundname(String targetfundname) {
        this.targetfundname = targetfundname;
    }

    public void setTarinnercode(String tarinnercode) {
        this.tarinnercode = tarinnercode;
    }

    public void setTarmarket(String tarmarket) {
        this.tarmarket = tarmarket;
    }

    public void setType(String type) {
        this.type = type;
    }
}
