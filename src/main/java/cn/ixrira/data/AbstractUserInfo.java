package cn.ixrira.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Login data of one trading segment (business type: 1 cash trade, 9 margin, 10 option, 12
 * metal). The client data and the saved login accounts are persisted by each subclass
 * (load/save); the session (login flag, passwords, login string and time, securities accounts,
 * warnings) lives only in memory and is dropped by {@link #logout()}.
 */
public abstract class AbstractUserInfo {

    protected String mClientName = "";
    protected String mClientId = "";
    protected String mBranchNo = "";
    protected String mMainFundAccount = "";
    protected String mIdNo = "";
    protected String mIdType = "";
    protected String mIdTypeName = "";

    /** Whether login accounts are remembered / shown masked. */
    protected boolean mIsSaveAccount = true;
    protected boolean mIsHideAccount = false;

    /** The remembered login accounts (saved by the subclasses as a JSON array). */
    protected ArrayList<LoginAccountInfo> mLstLoginAccounts = new ArrayList<LoginAccountInfo>();

    // Session data, memory only.
    protected boolean mIsLogined = false;
    protected String mTradePwd = "";
    protected String mAuthType = "";
    protected String mAuthPwd = "";
    protected String mLoginStr = "";
    protected String mLoginTime = "";
    protected String mLastLocalLoginTime = "";
    protected boolean mIsVIPClient = false;
    protected String mAccountAreaMainTitle = "";
    protected String mAccountAreaSubTitle = "";
    protected LoginAccountInfo mCurrLoginAccount = null;
    protected List<SecAccountInfo> mLstSecAccounts = new ArrayList<SecAccountInfo>();
    protected List<LoginWarnInfoModel> mWarnInfoList = new ArrayList<LoginWarnInfoModel>();

    /** Business type of this segment, as sent in the trade head. */
    public abstract byte getBizType();

    /** Reads the persisted fields, keeping the current values for keys never stored. */
    public abstract void load(Context ctx);

    /** Writes the persisted fields. */
    public abstract void save(Context ctx);

    /** Drops the session data; client data and remembered accounts stay. */
    protected void logout() {
        mIsLogined = false;
        mTradePwd = "";
        mAuthType = "";
        mAuthPwd = "";
        mLoginStr = "";
        mLoginTime = "";
        mIsVIPClient = false;
        mAccountAreaMainTitle = "";
        mAccountAreaSubTitle = "";
        mCurrLoginAccount = null;
        mLstSecAccounts.clear();
        mWarnInfoList.clear();
    }

    /** Public form of {@link #logout()} (used when all user data is reset). */
    public void clearLoginData() {
        logout();
    }

    public boolean isLogined() {
        return mIsLogined;
    }

    public void setLogin(boolean isLogined) {
        mIsLogined = isLogined;
    }

    public String getClientName() {
        return mClientName;
    }

    public void setClientName(String clientName) {
        mClientName = clientName;
    }

    public String getClientId() {
        return mClientId;
    }

    public void setClientId(String clientId) {
        mClientId = clientId;
    }

    public String getBranchNo() {
        return mBranchNo;
    }

    public void setBranchNo(String branchNo) {
        mBranchNo = branchNo;
    }

    public String getMainFundAccount() {
        return mMainFundAccount;
    }

    public void setMainFundAccount(String mainFundAccount) {
        mMainFundAccount = mainFundAccount;
    }

    public String getIdNo() {
        return mIdNo;
    }

    public void setIdNo(String idNo) {
        mIdNo = idNo;
    }

    public String getIdType() {
        return mIdType;
    }

    public void setIdType(String idType) {
        mIdType = idType;
    }

    public String getIdTypeName() {
        return mIdTypeName;
    }

    public void setIdTypeName(String idTypeName) {
        mIdTypeName = idTypeName;
    }

    public boolean isSaveAccount() {
        return mIsSaveAccount;
    }

    public void setSaveAccount(boolean saveAccount) {
        mIsSaveAccount = saveAccount;
    }

    public boolean isHideAccount() {
        return mIsHideAccount;
    }

    public void setHideAccount(boolean hideAccount) {
        mIsHideAccount = hideAccount;
    }

    public String getTradePwd() {
        return mTradePwd;
    }

    public void setTradePwd(String tradePwd) {
        mTradePwd = tradePwd;
    }

    public String getAuthType() {
        return mAuthType;
    }

    public void setAuthType(String authType) {
        mAuthType = authType;
    }

    public String getAuthPwd() {
        return mAuthPwd;
    }

    public void setAuthPwd(String authPwd) {
        mAuthPwd = authPwd;
    }

    public String getLoginStr() {
        return mLoginStr;
    }

    public void setLoginStr(String loginStr) {
        mLoginStr = loginStr;
    }

    /** Server login time of this session (yyyy-MM-dd HH:mm:ss), "" before login. */
    public String getLastLoginTime() {
        return mLoginTime;
    }

    public String getLoginTime() {
        return mLoginTime;
    }

    public void setLoginTime(String loginTime) {
        mLoginTime = loginTime;
    }

    /** Device time when the login reply was read. */
    public String getLastLocalLoginTime() {
        return mLastLocalLoginTime;
    }

    public void setLastLocalLoginTime(String lastLocalLoginTime) {
        mLastLocalLoginTime = lastLocalLoginTime;
    }

    public boolean isVIPClient() {
        return mIsVIPClient;
    }

    public void setVIPClient(boolean isVIPClient) {
        mIsVIPClient = isVIPClient;
    }

    public String getAccountAreaMainTitle() {
        return mAccountAreaMainTitle;
    }

    public void setAccountAreaMainTitle(String title) {
        mAccountAreaMainTitle = title;
    }

    public String getAccountAreaSubTitle() {
        return mAccountAreaSubTitle;
    }

    public void setAccountAreaSubTitle(String title) {
        mAccountAreaSubTitle = title;
    }

    public LoginAccountInfo getCurrLoginAccount() {
        return mCurrLoginAccount;
    }

    public void setCurrLoginAccount(LoginAccountInfo account) {
        mCurrLoginAccount = account;
    }

    public List<LoginWarnInfoModel> getWarnInfoList() {
        return mWarnInfoList;
    }

    public void setWarnInfoList(List<LoginWarnInfoModel> warnInfoList) {
        mWarnInfoList = warnInfoList != null ? warnInfoList : new ArrayList<LoginWarnInfoModel>();
    }

    // Remembered login accounts.

    public List<LoginAccountInfo> getLoginAccounts() {
        return mLstLoginAccounts;
    }

    /** The remembered account with this type and account number, or null. */
    public LoginAccountInfo getLoginAccountInfo(String accountType, String account) {
        if (accountType == null || account == null) {
            return null;
        }
        for (LoginAccountInfo info : mLstLoginAccounts) {
            if (accountType.equals(info.getAccountType()) && account.equals(info.getAccount())) {
                return info;
            }
        }
        return null;
    }

    /** Remembers the account; an entry with the same account and type moves to the front. */
    public void addLoginAccount(LoginAccountInfo info) {
        if (info == null) {
            return;
        }
        delLoginAccount(info);
        mLstLoginAccounts.add(0, info);
    }

    public void delLoginAccount(LoginAccountInfo info) {
        if (info == null) {
            return;
        }
        for (int i = mLstLoginAccounts.size() - 1; i >= 0; i--) {
            if (mLstLoginAccounts.get(i) == info || mLstLoginAccounts.get(i).equals(info)) {
                mLstLoginAccounts.remove(i);
            }
        }
    }

    // Securities accounts of the session.

    public List<SecAccountInfo> getSecAccounts() {
        return mLstSecAccounts;
    }

    /** The securities accounts shown to the user: all but those marked not usable ("0"). */
    public List<SecAccountInfo> getSecAccountsForUser() {
        List<SecAccountInfo> list = new ArrayList<SecAccountInfo>();
        for (SecAccountInfo info : mLstSecAccounts) {
            String usable = info.getUsable();
            if (!"0".equals(usable)) {
                list.add(info);
            }
        }
        return list;
    }

    public void addSecAccount(SecAccountInfo info) {
        if (info != null) {
            mLstSecAccounts.add(info);
        }
    }

    public void clearSecAccounts() {
        mLstSecAccounts.clear();
    }

    /** The client data handed to the hosted pages (passwords are not included). */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("bizType", (int) getBizType());
        map.put("isLogined", mIsLogined);
        map.put("clientName", mClientName);
        map.put("clientId", mClientId);
        map.put("branchNo", mBranchNo);
        map.put("mainFundAccount", mMainFundAccount);
        map.put("idNo", mIdNo);
        map.put("idType", mIdType);
        map.put("idTypeName", mIdTypeName);
        map.put("loginTime", mLoginTime);
        map.put("lastLocalLoginTime", mLastLocalLoginTime);
        map.put("isVIPClient", mIsVIPClient);
        map.put("accountAreaMainTitle", mAccountAreaMainTitle);
        map.put("accountAreaSubTitle", mAccountAreaSubTitle);
        map.put("loginAccount", mCurrLoginAccount != null ? mCurrLoginAccount.getAccount() : "");
        List<Map<String, Object>> secAccounts = new ArrayList<>();
        for (SecAccountInfo info : mLstSecAccounts) {
            secAccounts.add(info.toMap());
        }
        map.put("secAccounts", secAccounts);
        List<Map<String, Object>> warnInfos = new ArrayList<>();
        for (LoginWarnInfoModel warn : mWarnInfoList) {
            warnInfos.add(warn.toMap());
        }
        map.put("warnInfos", warnInfos);
        return map;
    }
}
