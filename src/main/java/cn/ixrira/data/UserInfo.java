/*
 * Keeps account-wide settings in one lazily created shared instance and passes login state through
 * to four per-type holders: UserInfoForCT, UserInfoForMT, UserInfoForMetal and UserInfoForOption.
 * Login types are bit flags, so they can be combined in a mask, and static helpers translate them
 * to and from byte codes. load(Context) reads every field from the db_userinfo store through
 * GlobalDBHelper, then compares the device subscriber id with the stored one and may clear the
 * stored mobile. save(Context) writes the same keys back, and both calls then run on each holder.
 */
package cn.ixrira.data;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.ixrira.data.pkg.trade.TradeInterface;

import com.gallenia.libs.db.GlobalDBHelper;
import com.gallenia.libs.db.core.DBFinder;
import com.gallenia.libs.log.Tracer;

import androidx.core.content.ContextCompat;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class UserInfo implements TradeInterface {

    /**
     * Keys into the db_userinfo store. load and save must use the same string for a field, or a
     * saved value is never read back; a few keys are written inline as literals instead.
     */
    private final String KEY_ONLINETIME = "key_onlinetime";
    private final String KEY_NEEDONLINETASK = "key_needonlinetask";
    private final String KEY_LASTLOGINEDDAY = "key_lastloginedday";
    /**
     * The login types are distinct powers of two so they can be OR-ed into a mask. For example,
     * trade and metal logged in give 1|4 = 5.
     */
    public static final int LOGIN_NONE = 0;
    public static final int LOGIN_TRADE = 1;
    public static final int LOGIN_MARGIN = 2;
    public static final int LOGIN_METAL = 4;
    public static final int LOGIN_OPTION = 8;

    public static final String USERINFO_DBNAME = "db_userinfo";
    /**
     * Created on the first getInstance call and shared from then on.
     */
    private static UserInfo mInstance;
    private String mClientMobile = "";
    private String mUserId = "";
    /**
     * Default online time in milliseconds: 30*60*1000 = 1,800,000. clear restores it.
     */
    private final int F_ONLINETIME = 30 * 60 * 1000;
    /**
     * Held in milliseconds, while setOnlineTime takes minutes and converts them.
     */
    private int mOnlineTime = F_ONLINETIME;
    private boolean mNeedOnlineTask = true;
    private String mLastLoginedDay = "";
    /**
     * hasLoginedToday formats today with this pattern and compares strings, and hasLoginedInWeek
     * parses with it. So mLastLoginedDay must use this exact shape for either check to match.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private final String KEY_IS_NEW_REGISTED = "key_is_new_registed";
    private boolean mIsNewRegisted = false;
    private final String KEY_LAST_IMSI = "key_last_imsi";
    /**
     * Stays null until load obtains a subscriber id. Whether it is null or not decides which
     * branch of the comparison in load runs.
     */
    private String mLastImsi = null;
    private final String KEY_IS_SAVE_ACCOUNT = "key_is_save_account";
    private boolean mIsSaveAccount = true;
    private final String KEY_IS_SAVE_AUTHPWD = "key_is_save_authpwd";
    private final String KEY_SAVE_AUTHPWD_DATE = "key_save_authpwd_date";
    private boolean mIsSaveAuthPwd = true;
    private String mSaveAuthPwdDate = "";
    private final String KEY_IS_HIDE_ACCOUNT = "key_is_hide_account";
    private boolean mIsHideAccount = true;
    private final String KEY_FLAG_DEBT_OPEN = "key_flag_debt_open";
    private boolean mIsDebtOpen = true;
    private boolean mIsVotePwdOn = false;
    private final String KEY_FLAG_VOTEPWD_ON = "key_flag_votepwd_on";
    private final String KEY_LOGIN_TIMEOUT = "key_login_timeout";
    /**
     * Raw stored value. getLoginTimeout substitutes 5000 whenever it lies outside 5000..30000.
     */
    private int mLoginTimeout = 5000;
    private final String KEY_QUERY_TIMEOUT = "key_query_timeout";
    /**
     * Raw stored value. getQueryTimeout substitutes 12000 whenever it lies outside 5000..30000.
     */
    private int mQueryTimeout = 12000;
    private final String KEY_FLAG_ZNJY_OPEN = "znjy_open_flag";
    private final String KEY_FLAG_ZNJY_LR_OPEN = "znjy_open_lr_flag";
    private boolean mIsZnjyOpen = false, mIsZnjyLrOpen = false;
    private final String KEY_FLAG_ZNJY_YYDZ_OPEN = "znjy_yydz_open_flag";
    private boolean mIsZnjyYydzOpen = false;
    private long mLastIntelUserLoginTime = 0;
    private static final String KEY_LASTINTELUSER_LOGINTIME = "key_lastinteluser_logintime";
    private String mKcbEntrustMessage = "";
    private String mKcbEntrustMessageBuy = "";
    private String mKcbEntrustMessageSell = "";
    /**
     * Per the trailing arithmetic this is seconds: 30*24*60*60 = 2,592,000. load can overwrite it
     * from "comm_pwd_freetime".
     */
    private long mCommPwdFreeTime = 2592000;// 30 * 24 * 60 * 60
    private boolean mIsTSOfferOpen = false;
    private final String KEY_HIDE_ASSETS = "key_hide_assets";
    private boolean mIsHideAssets = false;

    private UserInfo() {
    }

    /**
     * Maps one login type to its byte code. Any value other than exactly margin, option or metal
     * yields 1, the same as trade. That includes LOGIN_NONE and combined masks: for example, 2|8 =
     * 10 matches no case and returns 1.
     */
    public static byte getBizType(int type) {
        byte bizType;
        switch (type) {
            case LOGIN_MARGIN:
                bizType = 9;
                break;
            case LOGIN_OPTION:
                bizType = 10;
                break;
            case LOGIN_METAL:
                bizType = 12;
                break;
            case LOGIN_TRADE:
            default:
                bizType = 1;
                break;
        }
        return bizType;
    }

    public static UserInfo getInstance() {
        if (mInstance == null) {
            mInstance = new UserInfo();
        }
        return mInstance;
    }

    /**
     * Inverse of getBizType for the four codes 1, 9, 10 and 12; any other byte gives LOGIN_NONE. A
     * round trip does not preserve LOGIN_NONE, because getBizType(0) is 1, which maps back to
     * LOGIN_TRADE.
     */
    public static int getLoginTypeByBizType(byte bizType) {
        int loginType = 0;
        if (bizType == 9) {
            loginType = LOGIN_MARGIN;
        } else if (bizType == 12) {
            loginType = LOGIN_METAL;
        } else if (bizType == 1) {
            loginType = LOGIN_TRADE;
        } else if (bizType == 10) {
            loginType = LOGIN_OPTION;
        }
        return loginType;
    }

    /**
     * Uses the same codes as getLoginTypeByBizType but returns the matching holder. An unknown
     * code returns null, so callers must check the result.
     */
    public static AbstractUserInfo getUserByBizType(byte bizType) {
        AbstractUserInfo userInfo = null;
        if (bizType == 9) {
            userInfo = UserInfoForMT.getInstance();
        } else if (bizType == 12) {
            userInfo = UserInfoForMetal.getInstance();
        } else if (bizType == 1) {
            userInfo = UserInfoForCT.getInstance();
        } else if (bizType == 10) {
            userInfo = UserInfoForOption.getInstance();
        }
        return userInfo;
    }

    /**
     * Both bounds are inclusive; the getters use this to decide between the stored timeout and the
     * default.
     */
    private boolean isValidTimout(int timeout) {
        return timeout >= 5000 && timeout <= 30000;
    }

    /**
     * Resets the session fields and each holder's login data. Preference flags, timeouts and the
     * stored IMSI are left as they are. Nothing is persisted until save is called.
     */
    public void clear() {
        mClientMobile = "";
        mUserId = "";
        mOnlineTime = F_ONLINETIME;
        mNeedOnlineTask = true;
        mLastLoginedDay = "";
        mIsNewRegisted = false;
        UserInfoForCT.getInstance().clearLoginData();
        UserInfoForMT.getInstance().clearLoginData();
        UserInfoForMetal.getInstance().clearLoginData();
        UserInfoForOption.getInstance().clearLoginData();
    }

    public String getClientMobile() {
        return mClientMobile;
    }

    public long getCommPwdFreeTime() {
        return mCommPwdFreeTime;
    }

    public String getIMSI() {
        return mLastImsi;
    }

    /**
     * Superseded by the separate buy and sell messages, which have their own fields and setters.
     */
    @Deprecated
    public String getKcbEntrustMessage() {
        return mKcbEntrustMessage;
    }

    public String getKcbEntrustMessageBuy() {
        return mKcbEntrustMessageBuy;
    }

    public String getKcbEntrustMessageSell() {
        return mKcbEntrustMessageSell;
    }

    public long getLastIntelUserLoginTime() {
        return mLastIntelUserLoginTime;
    }

    /**
     * Collects the last-login string of each logged-in holder, in the order trade, margin, metal,
     * option, and keeps the one that parses to the latest instant. Null, empty and unparseable
     * strings are skipped; parse failures are logged. The result is "" when nothing qualifies.
     * Because the comparison is strict, a tie keeps the holder that comes first in that order.
     */
    public String getLastLoginTime() {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long _last_time = 0L;
        String _lastTime = "";
        ArrayList<String> times = new ArrayList<>();
        if (isLogined(LOGIN_TRADE)) {
            times.add(UserInfoForCT.getInstance().getLastLoginTime());
        }
        if (isLogined(LOGIN_MARGIN)) {
            times.add(UserInfoForMT.getInstance().getLastLoginTime());
        }
        if (isLogined(LOGIN_METAL)) {
            times.add(UserInfoForMetal.getInstance().getLastLoginTime());
        }
        if (isLogined(LOGIN_OPTION)) {
            times.add(UserInfoForOption.getInstance().getLastLoginTime());
        }

        for (int i = 0; i < times.size(); i++) {
            String time = times.get(i);
            if (time != null && time.length() > 0) {
                try {
                    Date date = df.parse(time);
                    long time_temp = date.getTime();
                    if (time_temp > _last_time) {
                        _last_time = time_temp;
                        _lastTime = time;
                    }
                } catch (ParseException e) {
                    Tracer.printStackTrace(e);
                }
            }
        }
        return _lastTime;
    }

    public String getLastLoginedDay() {
        return mLastLoginedDay;
    }

    /**
     * Each check tests a single bit, so the result has one bit per logged-in holder. For example,
     * margin and option logged in give 2|8 = 10.
     */
    public int getLoginFlag() {
        int loginFlag = LOGIN_NONE;
        if (isLogined(LOGIN_TRADE)) {
            loginFlag |= LOGIN_TRADE;
        }
        if (isLogined(LOGIN_MARGIN)) {
            loginFlag |= LOGIN_MARGIN;
        }
        if (isLogined(LOGIN_METAL)) {
            loginFlag |= LOGIN_METAL;
        }
        if (isLogined(LOGIN_OPTION)) {
            loginFlag |= LOGIN_OPTION;
        }
        return loginFlag;
    }

    public int getLoginTimeout() {
        // For example, a stored 40000 returns 5000, while 30000 is returned unchanged.
        return isValidTimout(mLoginTimeout) ? mLoginTimeout : 5000;
    }

    public int getOnlineTime() {
        return mOnlineTime;
    }

    public int getQueryTimeout() {
        return isValidTimout(mQueryTimeout) ? mQueryTimeout : 12000;
    }

    public String getSaveAuthPwdDate() {
        return mSaveAuthPwdDate;
    }

    /**
     * Needs exactly one type, unlike isLogined(int). A mask such as 3, or LOGIN_NONE, returns
     * null.
     */
    public AbstractUserInfo getUser(int loginType) {
        AbstractUserInfo info = null;
        if (loginType == LOGIN_MARGIN) {
            info = UserInfoForMT.getInstance();
        } else if (loginType == LOGIN_METAL) {
            info = UserInfoForMetal.getInstance();
        } else if (loginType == LOGIN_TRADE) {
            info = UserInfoForCT.getInstance();
        } else if (loginType == LOGIN_OPTION) {
            info = UserInfoForOption.getInstance();
        }
        return info;
    }

    public String getUserId() {
        return mUserId;
    }

    /**
     * The stored day parses to midnight, and integer division counts whole elapsed days. For
     * example, a day 7 calendar days back gives 7 and returns true, while 8 days back gives 8 and
     * returns false. A day more than a full day ahead gives a negative count and returns false. An
     * empty or unparseable value returns false, and a parse failure is logged.
     */
    public boolean hasLoginedInWeek() {
        if (TextUtils.isEmpty(mLastLoginedDay)) {
            return false;
        }
        try {
            boolean login = false;
            Calendar calendar = Calendar.getInstance();
            Date now = calendar.getTime();
            long nowTime = now.getTime();
            Date sec = mDateFormat.parse(mLastLoginedDay);
            long secTime = sec.getTime();
            int days = Long.valueOf((nowTime - secTime) / (24 * 60 * 60 * 1000)).intValue();
            if (days <= 7 && days >= 0) {
                login = true;
            }
            return login;
        } catch (ParseException e) {
            Tracer.printStackTrace(e);
        }
        return false;
    }

    /**
     * Plain string comparison, so this is true only when mLastLoginedDay equals today formatted
     * with mDateFormat. The empty value set by clear never matches.
     */
    public boolean hasLoginedToday() {
        Calendar calendar = Calendar.getInstance();
        Date now = calendar.getTime();
        String nowDay = mDateFormat.format(now);
        return nowDay.equals(mLastLoginedDay);
    }

    /**
     * Counts logged-in holders and reports true only when two or more are logged in.
     */
    public boolean hasMultiLoginType() {
        int loginCount = 0;
        boolean hasMuilt = false;
        if (isLogined(LOGIN_TRADE)) {
            loginCount++;
        }
        if (isLogined(LOGIN_MARGIN)) {
            loginCount++;
        }
        if (isLogined(LOGIN_METAL)) {
            loginCount++;
        }
        if (isLogined(LOGIN_OPTION)) {
            loginCount++;
        }
        if (loginCount > 1) {
            hasMuilt = true;
        }
        return hasMuilt;
    }

    public boolean isDebtOpen() {
        return mIsDebtOpen;
    }

    public boolean isHideAccount() {
        return mIsHideAccount;
    }

    public boolean isHideAssets() {
        return mIsHideAssets;
    }

    /**
     * Gives the same answer as isLogined(int) with the mask 15, covering all four bits.
     */
    public boolean isLogined() {
        return UserInfoForCT.getInstance().isLogined() || UserInfoForMT.getInstance().isLogined() || UserInfoForMetal.getInstance().isLogined() || UserInfoForOption.getInstance().isLogined();
    }

    /**
     * Treats the argument as a mask and returns true if any holder selected by a set bit is logged
     * in. For example, 3 returns true when either trade or margin is logged in, and 0 always
     * returns false.
     */
    public boolean isLogined(int loginType) {
        if ((loginType & LOGIN_TRADE) == LOGIN_TRADE && UserInfoForCT.getInstance().isLogined()) {
            return true;
        }
        if ((loginType & LOGIN_MARGIN) == LOGIN_MARGIN && UserInfoForMT.getInstance().isLogined()) {
            return true;
        }
        if ((loginType & LOGIN_METAL) == LOGIN_METAL && UserInfoForMetal.getInstance().isLogined()) {
            return true;
        }
        if ((loginType & LOGIN_OPTION) == LOGIN_OPTION && UserInfoForOption.getInstance().isLogined()) {
            return true;
        }
        return false;
    }

    public boolean isNewRegisted() {
        return mIsNewRegisted;
    }

    /**
     * Checks only that the string is exactly 11 characters long, not its content. After clear it
     * is "", so this returns false.
     */
    public boolean isRegisted() {
        return mClientMobile != null &&
                mClientMobile.length() == 11;
    }

    public boolean isSaveAccount() {
        return mIsSaveAccount;
    }

    public boolean isSaveAuthPwd() {
        return mIsSaveAuthPwd;
    }

    public boolean isTSOfferOpen() {
        return mIsTSOfferOpen;
    }

    public boolean isVotePwdOn() {
        return mIsVotePwdOn;
    }

    /**
     * Reads mIsZnjyYydzOpen, the value set by setZnjyYydzOpen and stored under
     * KEY_FLAG_ZNJY_YYDZ_OPEN.
     */
    public boolean isZnjyDebtOpen() {
        return mIsZnjyYydzOpen;
    }

    /**
     * Only exact LOGIN_MARGIN and LOGIN_TRADE have flags. Metal, option, masks and LOGIN_NONE
     * return false.
     */
    public boolean isZnjyOpen(int loginType) {
        if (loginType == LOGIN_MARGIN) {
            return mIsZnjyLrOpen;
        } else if (loginType == LOGIN_TRADE) {
            return mIsZnjyOpen;
        }
        return false;
    }

    /**
     * Each read passes the current field as its default, so a key that is missing from the store
     * keeps the in-memory value. Calling load before anything else therefore yields the field
     * initializers for absent keys.
     */
    public void load(Context context) {
        GlobalDBHelper helper = new GlobalDBHelper(context,
                USERINFO_DBNAME);
        mClientMobile = helper.getString("client_mobile", mClientMobile);
        mOnlineTime = helper.getInt(KEY_ONLINETIME, mOnlineTime);
        mNeedOnlineTask = helper.getBoolean(KEY_NEEDONLINETASK, mNeedOnlineTask);
        mLastLoginedDay = helper.getString(KEY_LASTLOGINEDDAY, mLastLoginedDay);
        mIsNewRegisted = helper.getBoolean(KEY_IS_NEW_REGISTED, mIsNewRegisted);
        mLastImsi = helper.getString(KEY_LAST_IMSI, mLastImsi);
        mIsSaveAccount = helper.getBoolean(KEY_IS_SAVE_ACCOUNT, mIsSaveAccount);
        mIsHideAccount = helper.getBoolean(KEY_IS_HIDE_ACCOUNT, mIsHideAccount);
        mIsSaveAuthPwd = helper.getBoolean(KEY_IS_SAVE_AUTHPWD, mIsSaveAuthPwd);
        mSaveAuthPwdDate = helper.getString(KEY_SAVE_AUTHPWD_DATE, mSaveAuthPwdDate);
        mIsDebtOpen = helper.getBoolean(KEY_FLAG_DEBT_OPEN, mIsDebtOpen);
        mIsZnjyOpen = helper.getBoolean(KEY_FLAG_ZNJY_OPEN, mIsZnjyOpen);
        mIsZnjyLrOpen = helper.getBoolean(KEY_FLAG_ZNJY_LR_OPEN, mIsZnjyLrOpen);
        mIsZnjyYydzOpen = helper.getBoolean(KEY_FLAG_ZNJY_YYDZ_OPEN, mIsZnjyYydzOpen);
        mIsVotePwdOn = helper.getBoolean(KEY_FLAG_VOTEPWD_ON, mIsVotePwdOn);
        mIsTSOfferOpen = helper.getBoolean("gzyy_open_flag", mIsTSOfferOpen);
        mLoginTimeout = helper.getInt(KEY_LOGIN_TIMEOUT, mLoginTimeout);
        mQueryTimeout = helper.getInt(KEY_QUERY_TIMEOUT, mQueryTimeout);
        mLastIntelUserLoginTime = helper.getLong(KEY_LASTINTELUSER_LOGINTIME, mLastIntelUserLoginTime);
        mCommPwdFreeTime = helper.getLong("comm_pwd_freetime", mCommPwdFreeTime);
        mIsHideAssets = helper.getBoolean(KEY_HIDE_ASSETS, mIsHideAssets);
        // When the telephony service is unavailable, the whole subscriber-id comparison is skipped
        // and the stored values are kept.
        TelephonyManager tmManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        DBFinder finder;
        if (tmManager != null) {
            String imsi;
            finder = DBFinder.create(context);
            // From Android M on, reading the id needs the runtime READ_PHONE_STATE permission.
            // Without it the stored id is reused, so the comparison below finds no change and
            // clears nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean isGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
                if (isGranted) {
                    imsi = tmManager.getSubscriberId();
                } else {
                    imsi = mLastImsi;
                }
            } else {
                imsi = tmManager.getSubscriberId();
            }
            // A changed IMSI drops the registration unless the new one is a trusted device
            if (mLastImsi == null) {
                // First id ever seen: it is stored. If no TrustDeviceInfo row matches it, the
                // mobile and the new-registration flag are cleared both in memory and in the
                // store. In every branch the new id is written only after this lookup.
                if (imsi != null) {
                    mLastImsi = imsi;
                    if (!finder.where("trustdevice_id",
                            imsi).has(TrustDeviceInfo.class)) {
                        mIsNewRegisted = false;
                        mClientMobile = "";
                        helper.setString("client_mobile", "");
                        helper.setBoolean(KEY_IS_NEW_REGISTED, mIsNewRegisted);
                    }
                    helper.setString(KEY_LAST_IMSI, mLastImsi);
                }
            } else {
                // The id is no longer available. mLastImsi becomes null and the TrustDeviceInfo
                // lookup uses an empty id instead.
                if (imsi == null) {
                    mLastImsi = imsi;
                    if (!finder.where(
                            "trustdevice_id",
                            "").has(TrustDeviceInfo.class)) {
                        mIsNewRegisted = false;
                        mClientMobile = "";
                        helper.setString("client_mobile", "");
                        helper.setBoolean(KEY_IS_NEW_REGISTED, mIsNewRegisted);
                    }
                    helper.setString(KEY_LAST_IMSI, mLastImsi);
                } else {
                    // Equal ids take no action, so a stable subscriber id keeps the stored mobile.
                    if (!mLastImsi.equals(imsi)) {
                        mLastImsi = imsi;
                        if (!finder
                                .where("trustdevice_id",
                                        imsi).has(TrustDeviceInfo.class)) {
                            mIsNewRegisted = false;
                            mClientMobile = "";
                            helper.setString("client_mobile", "");
                            helper.setBoolean(KEY_IS_NEW_REGISTED, mIsNewRegisted);
                        }
                        helper.setString(KEY_LAST_IMSI, mLastImsi);
                    }
                }
            }
        }
        // The holders load after the comparison, and they load even when the telephony service is
        // missing.
        UserInfoForCT.getInstance().load(context);
        UserInfoForMT.getInstance().load(context);
        UserInfoForMetal.getInstance().load(context);
        UserInfoForOption.getInstance().load(context);
    }

    /**
     * Logs out all four holders. Unlike clear, it leaves mClientMobile, mUserId and the other
     * session fields as they are.
     */
    public void logout() {
        UserInfoForCT.getInstance().logout();
        UserInfoForMT.getInstance().logout();
        UserInfoForMetal.getInstance().logout();
        UserInfoForOption.getInstance().logout();
    }

    /**
     * Uses the same mask rule as isLogined(int); passing 15 is equivalent to logout().
     */
    public void logout(int loginType) {
        if ((loginType & LOGIN_TRADE) == LOGIN_TRADE) {
            UserInfoForCT.getInstance().logout();
        }
        if ((loginType & LOGIN_MARGIN) == LOGIN_MARGIN) {
            UserInfoForMT.getInstance().logout();
        }
        if ((loginType & LOGIN_METAL) == LOGIN_METAL) {
            UserInfoForMetal.getInstance().logout();
        }
        if ((loginType & LOGIN_OPTION) == LOGIN_OPTION) {
            UserInfoForOption.getInstance().logout();
        }
    }

    public boolean needOnlineTask() {
        return mNeedOnlineTask;
    }

    /**
     * Timeouts are written through their getters, so an out-of-range value is stored as the
     * default. For example, 40000 is saved as 5000. The holders save after the shared keys.
     */
    public void save(Context context) {
        GlobalDBHelper helper = new GlobalDBHelper(context,
                USERINFO_DBNAME);
        helper.setString("client_mobile", mClientMobile);
        helper.setInt(KEY_ONLINETIME, mOnlineTime);
        helper.setBoolean(KEY_NEEDONLINETASK, mNeedOnlineTask);
        helper.setString(KEY_LASTLOGINEDDAY, mLastLoginedDay);
        helper.setBoolean(KEY_IS_NEW_REGISTED, mIsNewRegisted);
        helper.setString(KEY_LAST_IMSI, mLastImsi);
        helper.setBoolean(KEY_IS_SAVE_ACCOUNT, mIsSaveAccount);
        helper.setBoolean(KEY_IS_HIDE_ACCOUNT, mIsHideAccount);
        helper.setBoolean(KEY_IS_SAVE_AUTHPWD, mIsSaveAuthPwd);
        helper.setString(KEY_SAVE_AUTHPWD_DATE, mSaveAuthPwdDate);
        helper.setBoolean(KEY_FLAG_DEBT_OPEN, mIsDebtOpen);
        helper.setBoolean(KEY_FLAG_ZNJY_OPEN, mIsZnjyOpen);
        helper.setBoolean(KEY_FLAG_ZNJY_LR_OPEN, mIsZnjyLrOpen);
        helper.setBoolean(KEY_FLAG_ZNJY_YYDZ_OPEN, mIsZnjyYydzOpen);
        helper.setBoolean(KEY_FLAG_VOTEPWD_ON, mIsVotePwdOn);
        helper.setBoolean("gzyy_open_flag", mIsTSOfferOpen);
        helper.setInt(KEY_LOGIN_TIMEOUT, getLoginTimeout());
        helper.setInt(KEY_QUERY_TIMEOUT, getQueryTimeout());
        helper.setLong(KEY_LASTINTELUSER_LOGINTIME, mLastIntelUserLoginTime);
        helper.setLong("comm_pwd_freetime", mCommPwdFreeTime);
        helper.setBoolean(KEY_HIDE_ASSETS, mIsHideAssets);
        UserInfoForCT.getInstance().save(context);
        UserInfoForMT.getInstance().save(context);
        UserInfoForMetal.getInstance().save(context);
        UserInfoForOption.getInstance().save(context);
    }

    /**
     * isRegisted later accepts this value only if it is 11 characters long.
     */
    public void setClientMobile(String clientMobile) {
        mClientMobile = clientMobile;
    }

    public void setCommPwdFreeTime(long time) {
        mCommPwdFreeTime = time;
    }

    public void setDebtOpen(boolean mIsDebtOpen) {
        this.mIsDebtOpen = mIsDebtOpen;
    }

    public void setHideAccount(boolean isHideAccount) {
        mIsHideAccount = isHideAccount;
    }

    public void setHideAssets(boolean hide) {
        mIsHideAssets = hide;
    }

    @Deprecated
    public void setKcbEntrustMessage(String mKcbEntrustMessage) {
        this.mKcbEntrustMessage = mKcbEntrustMessage;
    }

    public void setKcbEntrustMessageBuy(String entrust) {
        mKcbEntrustMessageBuy = entrust;
    }

    public void setKcbEntrustMessageSell(String entrust) {
        mKcbEntrustMessageSell = entrust;
    }

    public void setLastIntelUserLoginTime(long time) {
        mLastIntelUserLoginTime = time;
    }

    /**
     * Must follow mDateFormat's pattern, or hasLoginedToday never matches and hasLoginedInWeek
     * fails to parse.
     */
    public void setLastLoginedDay(String day) {
        mLastLoginedDay = day;
    }

    /**
     * Needs exactly one type; a mask or LOGIN_NONE marks nothing. It only ever sets login to true;
     * logout and clear undo it.
     */
    public void setLogin(int loginType) {
        if (loginType == LOGIN_TRADE) {
            UserInfoForCT.getInstance().setLogin(true);
        } else if (loginType == LOGIN_MARGIN) {
            UserInfoForMT.getInstance().setLogin(true);
        } else if (loginType == LOGIN_METAL) {
            UserInfoForMetal.getInstance().setLogin(true);
        } else if (loginType == LOGIN_OPTION) {
            UserInfoForOption.getInstance().setLogin(true);
        }
    }

    /**
     * No range check is done here; getLoginTimeout applies it when the value is read and save
     * writes the checked value.
     */
    public void setLoginTimeuut(int loginTimeout) {
        mLoginTimeout = loginTimeout;
    }

    public void setNeedOnlineTask(boolean need) {
        mNeedOnlineTask = need;
    }

    public void setNewRegisted(boolean isNew) {
        mIsNewRegisted = isNew;
    }

    /**
     * Converts minutes to milliseconds: 30 becomes 1,800,000. Inputs above 35791 exceed the int
     * range in this multiplication and wrap.
     */
    public void setOnlineTime(int minute) {
        mOnlineTime = minute * 60 * 1000;
    }

    /**
     * No range check is done here; getQueryTimeout applies it on read.
     */
    public void setQueryTimeout(int queryTimeout) {
        mQueryTimeout = queryTimeout;
    }

    public void setSaveAccount(boolean isSaveAccount) {
        mIsSaveAccount = isSaveAccount;
    }

    public void setSaveAuthPwd(boolean isSaveAuthPwd) {
        mIsSaveAuthPwd = isSaveAuthPwd;
    }

    public void setSaveAuthPwdDate(String date) {
        mSaveAuthPwdDate = date;
    }

    public void setTSOfferOpen(boolean open) {
        mIsTSOfferOpen = open;
    }

    public void setUserId(String userid) {
        mUserId = userid;
    }

    public void setVotePwdOn(boolean mIsVotePwdOn) {
        this.mIsVotePwdOn = mIsVotePwdOn;
    }

    public void setZnjyLrOpen(boolean open) {
        mIsZnjyLrOpen = open;
    }

    public void setZnjyOpen(boolean open) {
        mIsZnjyOpen = open;
    }

    /**
     * This flag is what isZnjyDebtOpen returns.
     */
    public void setZnjyYydzOpen(boolean open) {
        mIsZnjyYydzOpen = open;
    }
}
