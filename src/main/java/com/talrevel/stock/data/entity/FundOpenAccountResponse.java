/*
 * Holds the reply that reports account-opening progress: completion flags, identity and bank card
 * details, bound phone, make-up requirements, agreement texts, tips and recommended banks. Two
 * derived getters turn the raw text flags into step numbers: getInitStep picks a stage from
 * status, isCheckId, bankcard and phone, and getPhoneStep works from bindphone. The flags are
 * compared by equals against the texts "1" and "0", so null or any other text falls through to the
 * final branch. stepNum and taxInfoStatus are separate ints read straight from the reply.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

import util3.StringUtils2;

import java.util.List;

/**
 * 获取用户开户进度:
 */
public class FundOpenAccountResponse extends FundBaseResponse {
    /**
     * Text flag; "1" makes getInitStep return 4 before any other check runs.
     */
    @SerializedName("status")
    private String status;
    private String servicePhone;
    /**
     * Text flag read by getInitStep; only "1" and "0" steer its result.
     */
    @SerializedName("isCheckId")
    private String isCheckId;
    /**
     * Read from the JSON key bindphone; getPhoneStep returns 0 only when this is "1".
     */
    @SerializedName("bindphone")
    private String bindPhone;
    /**
     * Filled from either banklogo or bankLogo, whichever spelling the reply uses.
     */
    @SerializedName(value = "banklogo", alternate = {"bankLogo"})
    private String banklogo;
    private String idNo;
    private String realName;
    /**
     * Read by getInitStep: when isCheckId is "1" and bankcard is empty, an empty or null phone
     * gives step 2.
     */
    private String phone;
    /**
     * Separate from bankNo; getInitStep checks only this field for emptiness.
     */
    private String bankcard;
    private String bankName;
    /**
     * Int read from the lowercase key isposition.
     */
    @SerializedName("isposition")
    private int isPosition;
    /**
     * Plain int flags taken as sent; nothing in this class interprets them.
     */
    private int needMakeUpBasic;
    private int needMakeUpRiskTest;
    private String needMakeUpTip;
    private String missBranchBankTip;
    /**
     * Int taken as sent, 0 when absent.
     */
    private int flag;
    /**
     * 该用户身份证的有效时间
     */
    private String idEndDate;
    /**
     * 该用户银行卡号
     */
    private String bankNo;
    private String comment;
    //风险测试
    private String testurl;
    //开户建议
    @SerializedName("advisetips")
    private String adviseTips;
    /**
     * 展示协议条目
     */
    private List<String> smsSignContents;
    /**
     * 展示协议条目对应标题
     */
    private List<String> smsSignTitles;

    /**
     * 风险告知书标志
     */
    private int smsSign;
    /**
     * 当前开户所处的步骤
     */
    private int stepNum;
    private String textone;
    private String texttwo;
    private String textthree;
    private String alertMessage;
    /**
     * The JSON key must match this field name exactly; the field is false when the key is absent.
     */
    private boolean exsitTradePassword;
    private String branchBank;
    private int taxInfoStatus;
    /** Address of the tax-clause document the agreement links open. */
    private String taxClause;
    /**
     * Reuses the bank entry type from FundBankInfoResponse, and is null when the key is missing.
     */
    private List<FundBankInfoData> recommendBanks;

    public int getNeedMakeUpBasic() {
        return needMakeUpBasic;
    }

    public String getNeedMakeUpTip() {
        return needMakeUpTip;
    }

    public String getAdviseTips() {
        return adviseTips;
    }

    public String getAlertMessage() {
        return alertMessage;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public String getBankcard() {
        return bankcard;
    }

    public String getBanklogo() {
        return banklogo;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public String getBranchBank() {
        return branchBank;
    }

    public String getComment() {
        return comment;
    }

    public int getFlag() {
        return flag;
    }

    public String getIdEndDate() {
        return idEndDate;
    }

    public String getIdNo() {
        return idNo;
    }

    /**
     * Checks run in a fixed order and return at the first match, so a finished status wins over
     * every later flag. Examples: status "1" gives 4; isCheckId "1" with a non-empty bankcard
     * gives 3; isCheckId "1" with bankcard and phone both empty gives 2; isCheckId "0" gives 1.
     * isCheckId "1" with no bankcard but a phone set matches no branch and gives 0, as do null
     * flags.
     */
    public int getInitStep() {
        if ("1".equals(status)) {
            return 4;
        } else if ("1".equals(isCheckId) && !StringUtils2.isEmpty(bankcard)) {
            return 3;
        } else if ("1".equals(isCheckId) && StringUtils2.isEmpty(phone)) {
            return 2;
        } else if ("0".equals(isCheckId)) {
            return 1;
        } else {
            return 0;
        }
    }

    public String getIsCheckId() {
        return isCheckId;
    }

    public int getIsGroupisPosition() {
        return 0;
    }

    public int getIsPosition() {
        return isPosition;
    }

    public String getMissBranchBankTip() {
        return missBranchBankTip;
    }

    public int getNeedMakeUpRiskTest() {
        return needMakeUpRiskTest;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Returns 0 when bindphone is "1", and 1 otherwise, including when it is null.
     */
    public int getPhoneStep() {
        if ("1".equals(bindPhone)) {
            return 0;
        }
        return 1;
    }

    public String getRealName() {
        return realName;
    }

    public List<FundBankInfoData> getRecommendBanks() {
        return recommendBanks;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    /**
     * Int flag, 0 when the key is missing.
     */
    public int getSmsSign() {
        return smsSign;
    }

    public List<String> getSmsSignContents() {
        return smsSignContents;
    }

    public List<String> getSmsSignTitles() {
        return smsSignTitles;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Taken straight from the reply; getInitStep computes its own stage and does not read this
     * value.
     */
    public int getStepNum() {
        return stepNum;
    }

    /**
     * Defaults to 0 when the reply omits it.
     */
    public int getTaxInfoStatus() {
        return taxInfoStatus;
    }

    public String getTesturl() {
        return testurl;
    }

    public String getTextone() {
        return textone;
    }

    public String getTextthree() {
        return textthree;
    }

    public String getTexttwo() {
        return texttwo;
    }

    public boolean isExsitTradePassword() {
        return exsitTradePassword;
    }

    public void setAdviseTips(String adviseTips) {
        this.adviseTips = adviseTips;
    }

    public void setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public void setBankcard(String bankcard) {
        this.bankcard = bankcard;
    }

    public void setBanklogo(String banklogo) {
        this.banklogo = banklogo;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public void setBranchBank(String branchBank) {
        this.branchBank = branchBank;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setExsitTradePassword(boolean exsitTradePassword) {
        this.exsitTradePassword = exsitTradePassword;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setIdEndDate(String idEndDate) {
        this.idEndDate = idEndDate;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setIsCheckId(String isCheckId) {
        this.isCheckId = isCheckId;
    }

    public void setIsGroupisPosition(int isGroupisPosition) {
    }

    public void setIsPosition(int isPosition) {
        this.isPosition = isPosition;
    }

    public void setMissBranchBankTip(String missBranchBankTip) {
        this.missBranchBankTip = missBranchBankTip;
    }

    public void setNeedMakeUpBasic(int needMakeUpBasic) {
        this.needMakeUpBasic = needMakeUpBasic;
    }

    public void setNeedMakeUpRiskTest(int needMakeUpRiskTest) {
        this.needMakeUpRiskTest = needMakeUpRiskTest;
    }

    public void setNeedMakeUpTip(String needMakeUpTip) {
        this.needMakeUpTip = needMakeUpTip;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRecommendBanks(List<FundBankInfoData> recommendBanks) {
        this.recommendBanks = recommendBanks;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public void setSmsSign(int smsSign) {
        this.smsSign = smsSign;
    }

    public void setSmsSignContents(List<String> smsSignContents) {
        this.smsSignContents = smsSignContents;
    }

    public void setSmsSignTitles(List<String> smsSignTitles) {
        this.smsSignTitles = smsSignTitles;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStepNum(int stepNum) {
        this.stepNum = stepNum;
    }

    public void setTaxInfoStatus(int taxInfoStatus) {
        this.taxInfoStatus = taxInfoStatus;
    }

    public void setTesturl(String testurl) {
        this.testurl = testurl;
    }

    public void setTextone(String textone) {
        this.textone = textone;
    }

    public void setTextthree(String textthree) {
        this.textthree = textthree;
    }

    public void setTexttwo(String texttwo) {
        this.texttwo = texttwo;
    }

    /**
     * This class has no setter for the field, so within the class only deserialization fills it.
     */
    public String getTaxClause() {
        return taxClause;
    }
}
