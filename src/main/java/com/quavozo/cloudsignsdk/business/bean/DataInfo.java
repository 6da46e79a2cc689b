/*
 * Carries a flat set of String fields plus one nested ResponseInfo. It is filled either field by
 * field after the no-argument constructor or all at once through the full constructor. Nothing is
 * checked or defaulted, so any field may stay null.
 */
package com.quavozo.cloudsignsdk.business.bean;

public class DataInfo {
    public String CO101;
    public String P;
    public String appId;
    public String command;
    public String companyId;
    public String email_dx;
    public String endDate_dx;
    public String keyLen;
    public String keyType;
    public String mmsf_dx;
    public String msg;
    public String nsrdm_dx;
    public String nsrmc_dx;
    public String operCode_dx;
    public String processMode;
    public ResponseInfo responseInfo;
    public String result;
    public String secretKey;
    public String udid;
    public String userId;
    public String userId_dx;
    public String zgswjgdm_dx;
    public String zgswjgmc_dx;

    /**
     * Leaves every field null, so the fields can be set one by one afterwards.
     */
    public DataInfo() {
    }

    /**
     * Takes values by position, and the parameter order differs from the field declaration order.
     * Since 22 of the 23 parameters are String, a swapped argument still compiles, so check each
     * call site against this parameter list.
     */
    public DataInfo(String command, String companyId, String userId, String keyLen, String keyType, String secretKey, String udid, String p, String operCode_dx, String cO101, String nsrmc_dx, String mmsf_dx, String appId, String endDate_dx, String nsrdm_dx, String email_dx, String zgswjgdm_dx, String zgswjgmc_dx, String userId_dx, String msg, String result, ResponseInfo responseInfo, String processMode) {
        this.command = command;
        this.companyId = companyId;
        this.userId = userId;
        this.keyLen = keyLen;
        this.keyType = keyType;
        this.secretKey = secretKey;
        this.udid = udid;
        // The parameters p and cO101 go into the capitalised fields P and CO101.
        this.P = p;
        this.operCode_dx = operCode_dx;
        this.CO101 = cO101;
        this.nsrmc_dx = nsrmc_dx;
        this.mmsf_dx = mmsf_dx;
        this.appId = appId;
        this.endDate_dx = endDate_dx;
        this.nsrdm_dx = nsrdm_dx;
        this.email_dx = email_dx;
        this.zgswjgdm_dx = zgswjgdm_dx;
        this.zgswjgmc_dx = zgswjgmc_dx;
        this.userId_dx = userId_dx;
        this.msg = msg;
        this.result = result;
        this.responseInfo = responseInfo;
        this.processMode = processMode;
    }
}
