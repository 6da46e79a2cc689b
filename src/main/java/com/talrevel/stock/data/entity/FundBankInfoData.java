/*
 * Describes one bank card tied to a fund card as a Gson-mapped value object that is also
 * Java-serializable: bank identity and logo, one and day limits, card number displays, status
 * messages, tips and flags. Several fields accept either a lowercase or a camelCase key on read
 * through alternate names, so one class parses both spellings. Its fields are only strings, an int
 * and a boolean, so Java serialization carries all of them with no extra hooks. There is no logic;
 * getters return fields and setters replace them.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 基金卡的银行卡信息。
 */
public class FundBankInfoData implements Serializable {

    private String comment;
    /**
     * Reads the key "onelimit" or "oneLimit" into this field and writes it back as "onelimit"; the
     * same rule holds for daylimit, bankname, banklogo and paytype.
     */
    @SerializedName(alternate = "oneLimit", value = "onelimit")
    private String onelimit;
    @SerializedName(alternate = "dayLimit", value = "daylimit")
    private String daylimit;
    private String manmessage;
    private String id;
    @SerializedName(alternate = "bankName", value = "bankname")
    private String bankname;
    /**
     * Annotated with its own name, so renaming the field leaves the JSON key "bankid" unchanged;
     * bankcode is pinned the same way.
     */
    @SerializedName("bankid")
    private String bankid;
    private String transaccountid;
    private String content;
    @SerializedName(alternate = "bankLogo", value = "banklogo")
    private String banklogo;
    private String drawmax;
    /**
     * An int, so a missing paytype reads as 0, and a non-numeric JSON value makes Gson fail the
     * whole parse rather than store text.
     */
    @SerializedName(alternate = "payType", value = "paytype")
    private int paytype;
    private String predict;
    @SerializedName("bankcode")
    private String bankcode;
    private String bankfullname;
    private String manstatus;
    private String title;
    /**
     * A primitive, so an absent key leaves editable false.
     */
    private boolean editable;       // 银行卡是否可编辑
    /**
     * isSelect is text, not a boolean; callers compare its raw value.
     */
    private String isSelect;        // 是否默认银行卡

    /**
     * The only field with a starting value: getCardno gives "" rather than null when no card
     * number was supplied, so it can be shown without a null check unless setCardno(null) was
     * called.
     */
    private String cardno = "";     // 在基金卡界面的银行卡显示
    private String bankCard;        // 在基金卡那里的银行卡显示
    private String bankLimitTip;
    private String signPhoneNo;     // 添加银行卡的手机号码

    private String tipContent;  // 提示文案
    private String tipHighlight;
    private String hugeTransferTipUrl; // 巨额转账原因说明
    /**
     * Held alongside cardno and bankCard as a separate string; no field here is computed from
     * another.
     */
    private String encryptCard; // 被加密后的银行卡

    public String getBankCard() {
        return bankCard;
    }

    public String getBankLimitTip() {
        return bankLimitTip;
    }

    public String getBankcode() {
        return bankcode;
    }

    public String getBankfullname() {
        return bankfullname;
    }

    public String getBankid() {
        return bankid;
    }

    public String getBanklogo() {
        return banklogo;
    }

    public String getBankname() {
        return bankname;
    }

    public String getCardno() {
        return cardno;
    }

    public String getComment() {
        return comment;
    }

    public String getContent() {
        return content;
    }

    public String getDaylimit() {
        return daylimit;
    }

    public String getDrawmax() {
        return drawmax;
    }

    public String getEncryptCard() {
        return encryptCard;
    }

    public String getHugeTransferTipUrl() {
        return hugeTransferTipUrl;
    }

    public String getId() {
        return id;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public String getManmessage() {
        return manmessage;
    }

    public String getManstatus() {
        return manstatus;
    }

    public String getOnelimit() {
        return onelimit;
    }

    public int getPaytype() {
        return paytype;
    }

    public String getPredict() {
        return predict;
    }

    public String getSignPhoneNo() {
        return signPhoneNo;
    }

    public String getTipContent() {
        return tipContent;
    }

    public String getTipHighlight() {
        return tipHighlight;
    }

    public String getTitle() {
        return title;
    }

    public String getTransaccountid() {
        return transaccountid;
    }

    /**
     * Uses the is prefix for the primitive boolean, unlike the get-style getters for the string
     * flags.
     */
    public boolean isEditable() {
        return editable;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public void setBankLimitTip(String bankLimitTip) {
        this.bankLimitTip = bankLimitTip;
    }

    public void setBankcode(String bankcode) {
        this.bankcode = bankcode;
    }

    public void setBankfullname(String bankfullname) {
        this.bankfullname = bankfullname;
    }

    public void setBankid(String bankid) {
        this.bankid = bankid;
    }

    public void setBanklogo(String banklogo) {
        this.banklogo = banklogo;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    /**
     * Accepts null, which undoes the empty-string default that other code may rely on.
     */
    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDaylimit(String daylimit) {
        this.daylimit = daylimit;
    }

    public void setDrawmax(String drawmax) {
        this.drawmax = drawmax;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setEncryptCard(String encryptCard) {
        this.encryptCard = encryptCard;
    }

    public void setHugeTransferTipUrl(String hugeTransferTipUrl) {
        this.hugeTransferTipUrl = hugeTransferTipUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public void setManmessage(String manmessage) {
        this.manmessage = manmessage;
    }

    public void setManstatus(String manstatus) {
        this.manstatus = manstatus;
    }

    public void setOnelimit(String onelimit) {
        this.onelimit = onelimit;
    }

    /**
     * Any int is stored; no range of pay types is checked here.
     */
    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public void setPredict(String predict) {
        this.predict = predict;
    }

    public void setSignPhoneNo(String signPhoneNo) {
        this.signPhoneNo = signPhoneNo;
    }

    public void setTipContent(String tipContent) {
        this.tipContent = tipContent;
    }

    public void setTipHighlight(String tipHighlight) {
        this.tipHighlight = tipHighlight;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTransaccountid(String transaccountid) {
        this.transaccountid = transaccountid;
    }
}
