/*
 * Keeps one in-memory session record, currentUser, that holds either a logged-in user's token and
 * profile or an anonymous device token and id. It saves this record as a comma-separated string
 * under save_userInfo. loadUser restores it; login and saveUserData replace it but keep the device
 * credentials; logout and logoutAndClear clear it and then call registerDevice to get device
 * credentials again. Most getters return an empty string while no user token is present. The check
 * and goLogin methods share one rule: when not logged in they open a login screen and return true
 * so the caller stops.
 */
package com.talrevel.stock.data.manager;

import android.content.Context;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.widget.ImageView;

import app.model.CountValue;
import network.HttpRequester;
import app.request2.ApiStringCallback;
import app.ui2.AppLog;
import com.tordevik.trade.data.manager.BrokerManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrevel.stock.R;
import com.talrevel.stock.LoginNewActivity;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.FundOpenAccountResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.MystockData;
import com.talrevel.stock.data.entity.kotlinData.Stock;
import com.talrevel.stock.data.entity.User;
import com.talrevel.stock.data.entity.UserInfoData;
import com.talrevel.stock.data.entity.UserData;
import com.talrevel.stock.data.resolver.impl.StockDataContext;
import com.talrevel.stock.fragment.trade.DeviceRegisteredEvent;
import com.talrevel.stock.fragment.trade.LogoutEvent;
import com.teldavan.library.data.model.ResultBean;
import org.greenrobot.eventbus.EventBus;
import util3.StringUtils2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserManager {
    public static boolean loggedInFlag = false;
    /**
     * Null until loadUser, a login or a device registration sets it. isLoggedIn needs a non-empty
     * user token; hasDeviceUser needs both a device token and a device id.
     */
    private static User currentUser = null;

    public static String openAccountCache = "";
    public static String openAccountCacheG = "";
    public static String deviceCacheB;
    public static String deviceCacheC;
    public static String deviceCacheD;
    public static String deviceCacheE;
    /** Number and password of the account just registered (RegisterActivity), for the login screen. */
    public static String lastMobile;
    public static String lastPassword;

    /**
     * True for a logged-in user whose FUND_BIND_PHONE is 0. saveOpenAccountResponse sets that
     * value from the phone step.
     */
    public static boolean isPhoneUnbound() {
        return isLoggedIn() && MyApplication.getInstance().FUND_BIND_PHONE == 0;
    }

    /**
     * Code 1 shows the woman icon and 0 the man icon; any other code hides the view. The view is
     * made visible first so that a view hidden by an earlier call shows again.
     */
    public static void setGenderIcon(ImageView imageView, int code) {
        imageView.setVisibility(View.VISIBLE);
        if (code == 1) {
            imageView.setImageResource(R.drawable.woman);
        } else if (code == 0) {
            imageView.setImageResource(R.drawable.man);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Same mapping as setGenderIcon, using the other_ drawables.
     */
    public static void setOtherGenderIcon(ImageView imageView, int code) {
        imageView.setVisibility(View.VISIBLE);
        if (code == 1) {
            imageView.setImageResource(R.drawable.other_woman);
        } else if (code == 0) {
            imageView.setImageResource(R.drawable.other_man);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the session with the given profile but, unlike login, does not persist it or copy
     * the phone or open id, and does not use the activity. Device token and id carry over from the
     * previous record.
     */
    public static void saveUserData(UserData userData, SystemBasicActivity systemBasicActivity) {
        User user = new User();
        user.setUserId(userData.getUserId());
        user.setUserToken(userData.getUserToken());
        user.setUserName(userData.getUserName());
        user.setUserType(userData.getUserType());
        user.setUserLogoUrl(userData.getPhotoUrl());
        if (null != currentUser) {
            user.setDeviceToken(currentUser.getDeviceToken());
            user.setDeviceUserId(currentUser.getDeviceUserId());
        }
        currentUser = user;
    }

    /**
     * Empty unless logged in; a device-only session also returns an empty id.
     */
    public static String getUserId() {
        if (isLoggedIn()) {
            return currentUser.getUserId();
        }
        return "";
    }

    /**
     * When not logged in, deviceFlag true falls back to the device user id, which may itself be
     * empty; false returns an empty string.
     */
    public static String getUserIdOrDevice(boolean deviceFlag) {
        if (isLoggedIn()) {
            return currentUser.getUserId();
        }
        if (deviceFlag) {
            return getDeviceUserId();
        }
        return "";
    }


    public static String getUserLogoUrl() {
        if (isLoggedIn()) {
            return currentUser.getUserLogoUrl();
        }
        return "";
    }

    /**
     * A stored null phone becomes an empty string, so callers never get null from this method.
     */
    public static String getUserPhone() {
        if (isLoggedIn()) {
            if (null == currentUser.getUserPhone())
                return "";
            else
                return currentUser.getUserPhone();
        }
        return "";
    }

    public static String getUserName() {
        if (isLoggedIn()) {
            return currentUser.getUserName();
        }
        return "";
    }

    /**
     * Persists even when there is no session; with currentUser null the stored value becomes an
     * empty string.
     */
    public static void updateLogoUrl(String logourl, Context context) {
        if (null != currentUser)
            currentUser.setUserLogoUrl(logourl);
        persistUser(context);
    }

    public static void updatePhone(String phone, Context context) {
        if (null != currentUser)
            currentUser.setUserPhone(phone);
        persistUser(context);
    }

    /**
     * A logged-in user's token takes priority; otherwise the device token from registerDevice is
     * used, or an empty string when there is none. Requests built while anonymous therefore still
     * carry a token once the device is registered.
     */
    public static String getUserToken() {
        if (isLoggedIn()) {
            return currentUser.getUserToken();
        }
        return getDeviceToken();
    }

    /**
     * The "strictDevice" flag (duplicate-device check) sent with HK quote requests; quote
     * requests always ask for the check (QuoteDetailStockActivity sets 1 too).
     */
    public static int getStrictDevice() {
        return 1;
    }

    public static String getUserType() {
        if (isLoggedIn()) {
            return currentUser.getUserType();
        }

        return "";
    }

    /**
     * Clears the record in place, saves it and registers the device again with update false, so
     * the registration request is sent even if device credentials remain, and its reply requests
     * init data.
     */
    public static void logout(Context applicationContext) {
        if (null != currentUser) {
            currentUser.clear();
        }
        persistUser(applicationContext);
        registerDevice(applicationContext, false);
    }

    /**
     * Device credentials count only when both token and id are non-empty.
     */
    private static String getDeviceToken() {
        if (hasDeviceUser()) {
            return currentUser.getDeviceToken();
        }
        return "";
    }
    public static String getDeviceUserId() {
        if (hasDeviceUser()) {
            return currentUser.getDeviceUserId();
        }
        return "";
    }

	/**
	 * Registers this device with request 369 and replaces currentUser with a record holding only
	 * the returned device token, device id, type and logo url. With update true it does nothing
	 * when a user or device session already exists; with false it always runs, as after logout. It
	 * also returns early when AppNavigator.activity is null, because the request is attached to
	 * that activity's disposables.
	 */
	public static void registerDevice(final Context context, boolean update) {
		if(update && (UserManager.isLoggedIn() || UserManager.hasDeviceUser())){
			return;
		}

		if (AppNavigator.activity == null) {
			return;
		}

		List<KeyValueData> keyValueDataList = new ArrayList<>();
		// getUserToken sends the user token if still logged in, otherwise the device token,
		// otherwise an empty string.
		keyValueDataList.add(new KeyValueData("usertoken", UserManager.getUserToken()));
		keyValueDataList.add(new KeyValueData("mobilename", DeviceInfo.deviceModel));
		keyValueDataList.add(new KeyValueData("systemversion", DeviceInfo.releaseVersion));
		keyValueDataList.add(new KeyValueData("jpushToken", DeviceInfo.sessionToken));
		keyValueDataList.add(new KeyValueData("mac", DeviceInfo.userPhone));
		keyValueDataList.add(new KeyValueData("androidid", DeviceInfo.deviceId));
		AppNavigator.activity.mDisposables.add(HttpRequester.requestGeneric(
				true,
				true,
				false,
				true,
				false,
				369,
				keyValueDataList, null,
				new ApiStringCallback<String>() {
					@Override
					public void onSuccess(String s) {
						if (s==null){
							return;
						}
						AppLog.logDebugTagged("设备注册", String.valueOf(s.length()));
						// A new record is built instead of updating currentUser, so the previous
						// user token, name and phone are dropped. Fields missing from data stay
						// unset.
						User newUser = new User();
						JSONObject json = null;
						try {
							json = new JSONObject(s);
							if (!json.isNull("data")) {
								JSONObject data = json.getJSONObject("data");
								if (!data.isNull("userToken"))
									newUser.setDeviceToken(data.getString("userToken"));
								if (!data.isNull("userId"))
									newUser.setDeviceUserId(data.getString("userId"));
								if (!data.isNull("type"))
									newUser.setUserType(data.getString("type"));
								if (!data.isNull("userLogoUrl"))
									newUser.setUserLogoUrl(data.getString("userLogoUrl"));
							}
						} catch (JSONException e) {
							// Parse errors are only logged; the record built so far still replaces
							// the session below.
							e.printStackTrace();
						}
						currentUser = newUser;
						persistUser(context);
						EventBus.getDefault().post(new DeviceRegisteredEvent());
						// Init data is requested only for a non-update registration, such as after
						// logout; refreshDeviceSession passes true and skips it.
						if (!update) {
							AppNavigator.requestInitData();
						}

						//拉取自选股
						List<KeyValueData> keyValueData = new ArrayList<>();
						// The new record has no user token, so getUserId gives an empty string
						// here and the watchlist is fetched with the device token alone.
						keyValueData.add(new KeyValueData("usertoken", UserManager.getUserToken()));
						keyValueData.add(new KeyValueData("userid", UserManager.getUserId()));
						// Unlike the outer request, request 32 is not added to any activity's
						// disposables.
						HttpRequester.requestGeneric(
								false,
								false,
								false,
								true,
								false,
								32,
								keyValueData,
								null,
								new ApiStringCallback<MystockData>() {
									@Override
									public void onSuccess(MystockData mystockData) {
										if (mystockData==null){
											return;
										}
										List<Stock> data = mystockData.getList();
										//同步自选股
										if (!StringUtils2.isListEmpty(data)){
											// Reached only for a non-empty list, so an empty or
											// missing server list leaves the local watchlist as it
											// is. Each stock contributes only its inner code to
											// resetStocks.
											List<StockDataContext> codes = new ArrayList<>();
											for (int i = 0; i < data.size(); i++) {
												StockDataContext code = new StockDataContext();
												code.setInnerCode(data.get(i).getInnercode());
												codes.add(code);
											}
											OptionalStockManager.resetStocks(codes);
										}
									}
								}
						);
					}
				}));
	}

    /**
     * A null response is ignored so the previous open-account state stays. Otherwise the identify
     * step and phone step are copied to the application fields that isPhoneUnbound reads.
     */
    public static void saveOpenAccountResponse(FundOpenAccountResponse token) {
        if (token == null) {
            return;
        }

        MyApplication.getInstance().openAccountResponse = token;
        MyApplication.getInstance().FUND_IDENTIFY_STEP = token.getStepNum();
        MyApplication.getInstance().FUND_BIND_PHONE = token.getPhoneStep();
    }

    /**
     * Requests the open-account status (916) for the current token and stores it through
     * saveOpenAccountResponse. A null result or missing data leaves the stored state unchanged.
     */
    public static void refreshOpenAccount() {
        List<KeyValueData> keyValueDataList = new ArrayList<>();
        keyValueDataList.add(new KeyValueData("userToken", UserManager.getUserToken()));

        HttpRequester.requestGeneric(false, false, false, true, false, 916, keyValueDataList, null, new ApiStringCallback<String>() {
            @Override
            public void onSuccess(String s) {
                final Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic type
                // ResultBean<FundOpenAccountResponse>, so Gson can build the nested data object.
                Type type = new TypeToken<ResultBean<FundOpenAccountResponse>>() {
                }.getType();
                ResultBean<FundOpenAccountResponse> resultBean = gson.fromJson(
                        s,
                        type
                );
                if (resultBean != null && resultBean.data() != null)
                    UserManager.saveOpenAccountResponse(resultBean.data());
            }
        });
    }

    /**
     * Unlike saveUserData, this copies the phone and open id and persists the record; device
     * credentials carry over. currentUser is set before the follow-up calls, so any of them that
     * ask UserManager for the token get the new one.
     */
    public static void login(UserData userData, SystemBasicActivity systemBasicActivity) {
        User user = new User();
        user.setUserId(userData.getUserId());
        user.setUserToken(userData.getUserToken());
        user.setUserName(userData.getUserName());
        user.setUserType(userData.getUserType());
        user.setUserLogoUrl(userData.getPhotoUrl());
        user.setUserPhone(userData.getMobile());
        user.setOpenId(userData.getOpenId());
        if (currentUser != null) {
            user.setDeviceToken(currentUser.getDeviceToken());
            user.setDeviceUserId(currentUser.getDeviceUserId());
        }
        currentUser = user;
        persistUser(systemBasicActivity);
        TopicHelper.loadShareSettings(userData.getShare(), systemBasicActivity);
        // Slot 0 is cleared and the empty list saved, so the previous session's watchlist does not
        // carry over to the new account.
        OptionalStockManager.clearList(0);
        OptionalStockManager.saveList(systemBasicActivity, 0);
        BrokerTradeHelper.loadBrokerInfo();
        AppNavigator.checkFundBind();
        FundNavigator.refreshMainPage();
        AppNavigator.fetchInBackground();
        AppNavigator.requestInitData();
    }

    private static boolean hasDeviceUser() {
        return currentUser != null && !StringUtils2.isEmpty(currentUser.getDeviceToken()) && !StringUtils2.isEmpty(currentUser.getDeviceUserId());
    }

    public static boolean isLoggedIn() {
        return currentUser != null && !StringUtils2.isEmpty(currentUser.getUserToken());
    }

    /**
     * False when there is no record or id is null. Otherwise it compares with the stored user id,
     * even when no user token is present.
     */
    public static boolean isCurrentUser(String id) {
        if (currentUser != null)
            if (id != null) {
                return currentUser.getUserId().equals(id);
            } else {
                return false;
            }
        else
            return false;
    }

    /**
     * Accepted means an agreement id is stored and the app is not in read-only mode.
     */
    public static boolean isAgreementAccepted(SystemBasicActivity systemBasicActivity) {
        String agreement = SharedPreferencesManager.getString2(systemBasicActivity, "PRIVATE_AGREEMENT_ID");
        boolean isReadOnly = SharedPreferencesManager.getBoolean2(systemBasicActivity, "APP_READ_ONLY");
        return !StringUtils2.isEmpty(agreement) && !isReadOnly;
    }

    /**
     * Only the exact string "1" is true; "01", " 1" and null are false.
     */
    public static boolean isTrueString(String str) {
        return str != null && "1".equals(str);
    }

    /**
     * Returns true when the caller must stop because the login page was opened. Returns false when
     * already logged in, or when opening the page throws, in which case the exception is only
     * logged.
     */
    public static boolean checkLoginOrPrompt(Context context) {
        try {
            if (!isLoggedIn()) {
                AppNavigator.showLoginPageFlag(true);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Follows the same result rule as checkLoginOrPrompt, and type is not passed on.
     */
    public static boolean checkLoginOrPromptType(Context context, int type) {
        try {
            if (!isLoggedIn()) {
                AppNavigator.showLoginPageFlag(true);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Passes page 1, mode 6 and the phone and verify code on to the login activity; the result
     * rule is the same as checkLoginOrPrompt.
     */
    public static boolean checkLoginOrVerify(Context context, String phone, String verifyCode) {
        try {
            if (!isLoggedIn()) {
                AppNavigator.startLoginActivity(context, 1, false, 6, phone, verifyCode);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same result rule, but the login page is opened from the given activity.
     */
    public static boolean checkLoginOrBind(SystemBasicActivity systemBasicActivity) {
        try {
            if (!isLoggedIn()) {
                AppNavigator.showLoginPage(systemBasicActivity);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Like checkLoginOrBind, but type is passed on to showLoginPageWithType.
     */
    public static boolean checkLoginOrBindType(SystemBasicActivity systemBasicActivity, int type) {
        try {
            if (!isLoggedIn()) {
                AppNavigator.showLoginPageWithType(systemBasicActivity, type);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean checkLoginOrOpenAccount(Context context, int type) {
        try {
            if (!isLoggedIn()) {
                AppNavigator.startLoginActivityWithContext(context, 0, true, type);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // Other names the callers use for the gates above.
    public static boolean isLogin() {
        return isLoggedIn();
    }

    public static String getToken() {
        return getUserToken();
    }

    public static boolean needLogin(Context context, int type) {
        return checkLoginOrPromptType(context, type);
    }

    public static boolean toLoginIfNeeded(Context context, int type) {
        return checkLoginOrPromptType(context, type);
    }

    public static boolean interceptMove(Context context, int type) {
        return checkLoginOrPromptType(context, type);
    }

    public static boolean checkLogin(Context context, int type) {
        return checkLoginOrPromptType(context, type);
    }

    public static boolean needLoginByContext(Context context) {
        return checkLoginOrPrompt(context);
    }

    public static boolean isLoginRequired(Context context) {
        return checkLoginOrPrompt(context);
    }

    public static boolean checkLoginOrJump(SystemBasicActivity systemBasicActivity, int type) {
        return checkLoginOrBindType(systemBasicActivity, type);
    }

    public static boolean checkNotLogin(SystemBasicActivity systemBasicActivity) {
        return checkLoginOrBind(systemBasicActivity);
    }

    public static boolean needLoginPrompt(SystemBasicActivity systemBasicActivity) {
        return checkLoginOrBind(systemBasicActivity);
    }

    public static boolean checkLoginForMessageCenter(SystemBasicActivity systemBasicActivity) {
        return checkLoginOrBind(systemBasicActivity);
    }

    public static boolean checkLoginForMessages(Context context) {
        return checkLoginOrPrompt(context);
    }

    public static void saveUserLogo(String logourl, Context context) {
        updateLogoUrl(logourl, context);
    }

    public static boolean autoLogin(SystemBasicActivity systemBasicActivity, int type, String phone, String verifyCode) {
        return goLoginWithPhone(systemBasicActivity, type, phone, verifyCode);
    }

    public static boolean mobileLogin(SystemBasicActivity systemBasicActivity, int type, String phone, String verifyCode, String relationName, int friendType, int replyType) {
        return goLoginWithRelation(systemBasicActivity, type, phone, verifyCode, relationName, friendType, replyType);
    }

    /**
     * Builds the LoginNewActivity request context with page 1, the given type, boo false, phone
     * and verify code. Returns true when the screen was started, and false if already logged in or
     * if starting it threw.
     */
    public static boolean goLoginWithPhone(SystemBasicActivity systemBasicActivity, int type, String phone, String verifyCode) {
        try {
            if (!isLoggedIn()) {
                ActivityRequestContext requestContext = new ActivityRequestContext();
                requestContext.setCurPage(1);
                requestContext.setType(type);
                requestContext.setBoo(false);
                requestContext.setUserPhone(phone);
                requestContext.setVerifyCode(verifyCode);
                systemBasicActivity.moveNextActivity(LoginNewActivity.class, requestContext);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same as goLoginWithPhone, and also passes the relation name, friend type and reply type.
     */
    public static boolean goLoginWithRelation(SystemBasicActivity systemBasicActivity, int type, String phone, String verifyCode, String relationName, int friendType, int replyType) {
        try {
            if (!isLoggedIn()) {
                ActivityRequestContext requestContext = new ActivityRequestContext();
                requestContext.setCurPage(1);
                requestContext.setType(type);
                requestContext.setBoo(false);
                requestContext.setUserPhone(phone);
                requestContext.setVerifyCode(verifyCode);
                requestContext.setRelationName(relationName);
                requestContext.setFriendType(friendType);
                requestContext.setReplyType(replyType);
                systemBasicActivity.moveNextActivity(LoginNewActivity.class, requestContext);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /** The agreement texts of the last user reply (registration agreement link). */
    private static UserInfoData messageInfo;

    public static UserInfoData getMessageInfo() {
        return messageInfo;
    }

    public static void setMessageInfo(UserInfoData info) {
        messageInfo = info;
    }

    /** A server result code counts as success when it is a number above zero. */
    public static boolean isResultSuccess(String result) {
        try {
            // trim lets " 3 " count as success. "0", "-1", "abc", null and numbers outside int
            // range all give false.
            return result != null && Integer.parseInt(result.trim()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static int getDefaultType() {
        return 1;
    }

    public static String getOpenId() {
        if (isLoggedIn()) {
            return currentUser.getOpenId();
        }
        return "";
    }
    /**
     * Restores the saved record first, so the update check in registerDevice sees it. A saved user
     * or device session means no request is sent; otherwise the device is registered without
     * requesting init data.
     */
    public static void refreshDeviceSession(Context applicationContext) {
        loadUser(applicationContext);
        registerDevice(applicationContext, true);
    }

    /**
     * Full logout: resets the open-account steps and account-linked preference keys, clears
     * watchlist, trade and broker state, empties and saves the session, then registers the device
     * again. currentUser must be non-null here, because clear() is called without a check.
     */
    public static void logoutAndClear(SystemBasicActivity systemBasicActivity) {
        ((MyApplication) systemBasicActivity.getApplication()).FUND_IDENTIFY_STEP = 0;
        ((MyApplication) systemBasicActivity.getApplication()).FUND_BIND_PHONE = 0;
        EventBus.getDefault().post(new LogoutEvent());
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(systemBasicActivity);
        // getUserId is read before the record is cleared below, so the flag is reset for the
        // account that is logging out.
        sharedPreferencesManager.setDevicesInfoShown(getUserId(), false);
        SharedPreferencesManager.putString(systemBasicActivity, "allow_read_contacts", "0");
        SharedPreferencesManager.putString(systemBasicActivity, "date", null);
        SharedPreferencesManager.putString(systemBasicActivity, "HKandUS_isIsfinancing", "0");
        OptionalStockManager.clearList(0);
        OptionalStockManager.saveList(systemBasicActivity, 0);
        ForeignTradeManager.resetTradeState();
        BrokerTradeHelper.clearCurrentBroker();
        BrokerTradeHelper.clearTradeType(systemBasicActivity);
        // Cleared after the per-user keys above are reset and before registerDevice, whose request
        // then sends whatever token remains after clearing.
        currentUser.clear();
        persistUser(systemBasicActivity);
        BrokerManager.clear();
        SharedPreferencesManager.putString(systemBasicActivity, "IS_OPEN_HKUS_ACCOUNT", "");
        SharedPreferencesManager.putString(systemBasicActivity, "open_Account_Time_difference", "");
        SharedPreferencesManager.putString(systemBasicActivity, "open_give_status", "");
        SharedPreferencesManager.putString(systemBasicActivity, "waipan_stock_state", "");
        SharedPreferencesManager.putString(systemBasicActivity, "new_stock_update_time", "");
        SharedPreferencesManager.putInt2(systemBasicActivity, "NIUCHE_DIALOG", 0);
        MyApplication.getInstance().userOpenAccountStatusValue = "";
        MyApplication.getInstance().userOpenAccount = false;
        EventBus.getDefault().post(new CountValue(100));
        // update false makes registration run even if device credentials remain, and its reply
        // requests init data.
        registerDevice(systemBasicActivity, false);

        //清理cookie
        try {
            // Removes session cookies from the WebView cookie store; setAcceptCookie(true) lets
            // later pages set cookies again. The result callback does nothing and any exception is
            // swallowed, so cookie cleanup never interrupts logout.
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {

                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * Splits the string persistUser wrote with User.toString on commas and passes the fields to
     * User.setUserInfo; a missing or empty value means no session. String.split drops trailing
     * empty fields, so the array can be shorter than the number of fields saved. A parse failure
     * keeps whatever currentUser held before.
     */
    public static void loadUser(Context context) {
        String val = SharedPreferencesManager.getString2(context, "save_userInfo");
        try {
            if (val != null && !"".equals(val)) {
                String[] info = val.split(",");
                User user = new User();
                user.setUserInfo(info);
                currentUser = user;
            } else {
                currentUser = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * A null session is stored as an empty string, which loadUser reads back as no session.
     */
    public static void persistUser(Context context) {
        SharedPreferencesManager.putString(context, "save_userInfo", currentUser != null ? currentUser.toString() : "");
    }
}
