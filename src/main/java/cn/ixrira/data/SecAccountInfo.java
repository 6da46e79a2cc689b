/*
 * Holds one securities account as plain string fields, each starting as "" so getters return null
 * only after a setter was given null. The fields are filled one by one through setters, and toMap
 * writes them back under wire key names that differ from the field names. AbstractUserInfo filters
 * accounts by getUsable in getSecAccountsForUser and puts each toMap result into its "secAccounts"
 * list.
 */
package cn.ixrira.data;

import java.util.HashMap;
import java.util.Map;

/**
 * One securities (stockholder) account of the logged-in client, as listed in the login reply's
 * "head"/"data" table (client_id, sec_account_name, market_code, market_name, sec_account,
 * fund_account, sec_account_type, main_account_flag, seat_no, stockholder_right, usable).
 */
public class SecAccountInfo {
    private String mClientId = "";
    private String mAccountName = "";
    private String mMarketCode = "";
    private String mMarketName = "";
    /**
     * The account number itself, written as "sec_account"; the fund account it belongs to is kept
     * separately.
     */
    private String mAccount = "";
    private String mFundAccount = "";
    private String mAccountType = "";
    private String mMainAccountFlag = "";
    private String mSeatNo = "";
    /**
     * Written under the key "stockholder_right" by toMap.
     */
    private String mAccountRight = "";
    /**
     * Only "0" hides the account in AbstractUserInfo.getSecAccountsForUser; any other value, ""
     * included, keeps it shown.
     */
    private String mUsable = "";

    public String getClientId() {
        return mClientId;
    }

    public void setClientId(String clientId) {
        mClientId = clientId;
    }

    public String getAccountName() {
        return mAccountName;
    }

    public void setAccountName(String accountName) {
        mAccountName = accountName;
    }

    public String getMarketCode() {
        return mMarketCode;
    }

    public void setMarketCode(String marketCode) {
        mMarketCode = marketCode;
    }

    public String getMarketName() {
        return mMarketName;
    }

    public void setMarketName(String marketName) {
        mMarketName = marketName;
    }

    public String getAccount() {
        return mAccount;
    }

    public void setAccount(String account) {
        mAccount = account;
    }

    public String getFundAccount() {
        return mFundAccount;
    }

    public void setFundAccount(String fundAccount) {
        mFundAccount = fundAccount;
    }

    public String getAccountType() {
        return mAccountType;
    }

    public void setAccountType(String accountType) {
        mAccountType = accountType;
    }

    public String getMainAccountFlag() {
        return mMainAccountFlag;
    }

    public void setMainAccountFlag(String mainAccountFlag) {
        mMainAccountFlag = mainAccountFlag;
    }

    /** True when main_account_flag is "1". */
    public boolean isMainAccount() {
        // Exact match on "1": "", null or any other flag gives false.
        return "1".equals(mMainAccountFlag);
    }

    public String getSeatNo() {
        return mSeatNo;
    }

    public void setSeatNo(String seatNo) {
        mSeatNo = seatNo;
    }

    public String getAccountRight() {
        return mAccountRight;
    }

    public void setAccountRight(String accountRight) {
        mAccountRight = accountRight;
    }

    public String getUsable() {
        return mUsable;
    }

    public void setUsable(String usable) {
        mUsable = usable;
    }

    /**
     * Builds a new map on each call with eleven entries; values are the current field strings, so
     * a null passed to a setter appears as a null value.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("client_id", mClientId);
        map.put("sec_account_name", mAccountName);
        map.put("market_code", mMarketCode);
        map.put("market_name", mMarketName);
        map.put("sec_account", mAccount);
        map.put("fund_account", mFundAccount);
        map.put("sec_account_type", mAccountType);
        map.put("main_account_flag", mMainAccountFlag);
        map.put("seat_no", mSeatNo);
        map.put("stockholder_right", mAccountRight);
        map.put("usable", mUsable);
        return map;
    }
}
