/*
 * Collects the fields of a multi-step binding form in one Serializable object. clear() blanks part
 * of it, isNull() tests whether every checked field is empty, and the city and province getters
 * turn any value that StringUtils2.isEmpty flags into "".
 */
package com.talrevel.stock.data.entity;

import util3.StringUtils2;

import java.io.Serializable;

public class FundBindStepData implements Serializable {

    private String userName;//用户名
    private String idNubmer;//身份证号
    private String idEndDate;//身份证结束日期
    private String idAddress;//身份证地址
    private String professionKey;//职业key
    private String professionValue;//职业value
    private String bankOpen;//开户行
    private String bankNo;//银行卡号
    private String phone;//电话
    private String province;//省
    private String city;//市


    /**
     * Sets only userName, idNubmer, bankNo, phone, province and city to "". idEndDate, idAddress,
     * professionKey, professionValue and bankOpen keep their values, so isNull can still return
     * false after clear.
     */
    public void clear() {
        userName = "";
        idNubmer = "";
        bankNo = "";
        phone = "";
        province = "";
        city = "";
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getBankOpen() {
        return bankOpen;
    }

    public void setBankOpen(String bankOpen) {
        this.bankOpen = bankOpen;
    }

    public String getCity() {
        // Returns "" whenever StringUtils2.isEmpty reports the stored city as empty, and the
        // stored value otherwise; the field itself is not changed.
        return StringUtils2.isEmpty(city) ? "" : city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIdAddress() {
        return idAddress;
    }

    public void setIdAddress(String idAddress) {
        this.idAddress = idAddress;
    }

    public String getIdEndDate() {
        return idEndDate;
    }

    public void setIdEndDate(String idEndDate) {
        this.idEndDate = idEndDate;
    }

    public String getIdNubmer() {
        return idNubmer;
    }

    public void setIdNubmer(String idNubmer) {
        this.idNubmer = idNubmer;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProfessionKey() {
        return professionKey;
    }

    public void setProfessionKey(String professionKey) {
        this.professionKey = professionKey;
    }

    public String getProfessionValue() {
        return professionValue;
    }

    public void setProfessionValue(String professionValue) {
        this.professionValue = professionValue;
    }

    public String getProvince() {
        return StringUtils2.isEmpty(province) ? "" : province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * True only when all ten listed fields are empty according to StringUtils2.isEmpty. bankOpen
     * is not checked, so an object whose only set field is bankOpen still counts as null.
     */
    public boolean isNull() {
        boolean isNull = StringUtils2.isEmpty(userName)
                && StringUtils2.isEmpty(idNubmer)
                && StringUtils2.isEmpty(idEndDate)
                && StringUtils2.isEmpty(idAddress)
                && StringUtils2.isEmpty(professionKey)
                && StringUtils2.isEmpty(professionValue)
                && StringUtils2.isEmpty(bankNo)
                && StringUtils2.isEmpty(phone)
                && StringUtils2.isEmpty(province)
                && StringUtils2.isEmpty(city)
                ;
        return isNull;
    }

}
