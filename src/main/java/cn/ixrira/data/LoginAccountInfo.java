/*
 * Holds one trading login account and moves it to and from a JSONObject, so that toJson output can
 * be read back by fromJson under the same keys. The account number and account type identify an
 * account, and equals compares only those two. Optional fields keep their defaults when a key is
 * missing, and setLoginUserType() rebuilds mLoginUserType from the two unlock flags. Parse and
 * serialize errors are logged through Tracer rather than thrown, so callers get a partly filled
 * object or a partly filled JSONObject instead of an exception.
 */
package cn.ixrira.data;

import cn.ixrira.data.pkg.trade.TradeInterface;

import com.gallenia.libs.log.Tracer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易账户信息
 */
public class LoginAccountInfo implements TradeInterface {
    public String mAccount = "";//登录账号
    public String mAccountType = "";//登录类型
    public String mAuthType = "";//委托密码验证方式
    public String mAuthPwd = "";//委托密码
    /**
     * Holds "1|2" when both fingerprint and face unlock are on, as set by setLoginUserType().
     */
    public String mLoginUserType = "0"; //登录方式:0未开启 1指纹解锁 2FACEID解锁
    public boolean mIsOpenFinger = false;//是否支持指纹登录
    public boolean mIsOpenFace = false;//是否支持面容登录
    public String mMainFundAccount = "";//主资金账号

    /**
     * Defaults to true and changes only through fromJson or setNeedCheckAuthPwd.
     */
    private boolean mNeedCheckAuthPwd = true;//是否需要进行委托密码校验

    // 委托密码长度
    private int mAuthPwdLength = 6;


    /**
     * 比较两个用户信息
     */
    public boolean equals(LoginAccountInfo accountInfo){
        // Takes a LoginAccountInfo, so it overloads rather than overrides Object.equals; a null
        // argument throws NullPointerException.
        return this.mAccount.equals(accountInfo.getAccount()) && this.mAccountType.equals(accountInfo.getAccountType());
    }

    public void fromJson(JSONObject jsonObjParam) {
        // Keys are read in order and a JSONException stops at the first failure: if "account_type"
        // is missing, mAccount has already been replaced but every later field keeps its old
        // value.
        try {
            // "login_account" and "account_type" are required, since getString throws when a key
            // is absent; the other keys are checked with has() first.
            this.mAccount = jsonObjParam.getString("login_account");
            this.mAccountType = jsonObjParam.getString("account_type");

            // 委托密码验证方式
            if(jsonObjParam.has("auth_type")) {
                this.mAuthType = jsonObjParam.getString("auth_type");
            }

            //登录方式
            if(jsonObjParam.has("intel_user_type")) {
                this.mLoginUserType = jsonObjParam.getString("intel_user_type");
            }

            //是否开启指纹解锁
            if(jsonObjParam.has("is_open_finger")) {
                this.mIsOpenFinger = jsonObjParam.getBoolean("is_open_finger");
            }

            //是否开启面容解锁
            if(jsonObjParam.has("is_open_face")) {
                this.mIsOpenFace = jsonObjParam.getBoolean("is_open_face");
            }

            // 主资金账号
            if(jsonObjParam.has("main_fund_account")) {
                mMainFundAccount = jsonObjParam.getString("main_fund_account");
            }

            // need_check_authpwd
            if(jsonObjParam.has("need_check_authpwd")) {
                mNeedCheckAuthPwd = jsonObjParam.getBoolean("need_check_authpwd");
            }

            // 委托密码长度
            if(jsonObjParam.has("authpwd_length")) {
                // getInt throws for a value that is not numeric, which ends parsing at this step.
                mAuthPwdLength = jsonObjParam.getInt("authpwd_length");
            }
        } catch (JSONException e) {
            Tracer.printStackTrace(e);
        }
    }

    public String getAccount() {
        return this.mAccount;
    }

    public String getAccountType() {
        return this.mAccountType;
    }

    /**
     * 返回交易账户类型所对应的文本
     */
    public String getAccountTypeName() {
        // Codes are case-sensitive strings; "B" through "I" and any unlisted code, such as "7",
        // give an empty name.
        switch(this.mAccountType) {
            case "0":
                return "上海A股";
            case "1":
                return "深圳A股";
            case "2":
                return "上海B股";
            case "3":
                return "深圳B股";
            case "4":
                return "资金账号";
            case "5":
                return "三板A";
            case "6":
                return "三板B";
            case "A":
                return "客户号";
            case "G":
                return "交易编码";
            case "J":
                return "基金账号";
            case "B":
            case "C":
            case "D":
            case "E":
            case "I":
            default:
                return "";
        }
    }

    public String getAuthPwd() {
        return "";
    }

    public int getAuthPwdLength() {
        return mAuthPwdLength;
    }

    public String getAuthType() {
        return mAuthType;
    }

    public boolean getIsOpenFace() {
        return mIsOpenFace;
    }

    public boolean getIsOpenFinger() {
        return mIsOpenFinger;
    }

    public String getLoginUserType() {
        return mLoginUserType;
    }

    public String getMainFundAccount() {
        return mMainFundAccount;
    }

    public boolean needCheckAuthPwd() {
        return mNeedCheckAuthPwd;
    }

    public void setAccount(String account) {
        this.mAccount = account;
    }

    public void setAccountType(String accountType) {
        this.mAccountType = accountType;
    }

    public void setAuthPwd(String authPwd) {
        this.mAuthPwd = authPwd;
    }

    public void setAuthPwdLength(int authPwdLength) {
        mAuthPwdLength = authPwdLength;
    }

    public void setAuthType(String authType) {
        mAuthType = authType;
    }

    public void setIsOpenFace(boolean isOpenFace) {
        this.mIsOpenFace = isOpenFace;
    }

    public void setIsOpenFinger(boolean isOpenFinger) {
        this.mIsOpenFinger = isOpenFinger;
    }

    public void setLoginUserType(String loginUserType) {
        this.mLoginUserType = loginUserType;
    }

    public void setMainFundAccount(String mainFundAccount) {
        mMainFundAccount = mainFundAccount;
    }

    public void setNeedCheckAuthPwd(boolean needCheckAuthPwd) {
        mNeedCheckAuthPwd = needCheckAuthPwd;
    }

    public JSONObject toJson() {
        JSONObject jObj = new JSONObject();

        try {
            // mAuthPwd is not among the written keys, so the entrust password never reaches the
            // JSONObject.
            jObj.put("login_account", mAccount);
            jObj.put("account_type", mAccountType);
            jObj.put("auth_type", mAuthType);
            jObj.put("intel_user_type", mLoginUserType);
            jObj.put("is_open_finger", mIsOpenFinger);
            jObj.put("is_open_face", mIsOpenFace);
            jObj.put("main_fund_account", mMainFundAccount);
            jObj.put("need_check_authpwd", mNeedCheckAuthPwd);
            // A failed put leaves the earlier keys in jObj, and the partly filled object is still
            // returned.
            jObj.put("authpwd_length", mAuthPwdLength);
        } catch (JSONException e) {
            Tracer.printStackTrace(e);
        }

        return jObj;
    }

    /**
     * Overwrites mLoginUserType from the two flags: finger only gives "1", face only "2", both
     * "1|2", neither "0", so call it after changing either flag.
     */
    public void setLoginUserType(){
        if(mIsOpenFinger && !mIsOpenFace){
            this.mLoginUserType = "1";
        }
        else if(!mIsOpenFinger && mIsOpenFace){
            this.mLoginUserType = "2";
        }
        else if(mIsOpenFinger && mIsOpenFace){
            this.mLoginUserType = "1|2";
        }
        else{
            this.mLoginUserType = "0";
        }
    }



}
