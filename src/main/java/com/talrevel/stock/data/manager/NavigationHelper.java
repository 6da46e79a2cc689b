/*
 * Static navigation and sign-in helpers. Most methods put their arguments into a new
 * ActivityRequestContext and pass it, with a target activity class, to moveNextActivity on the
 * shared AppNavigator.currentActivity. That field must therefore hold an activity before any call
 * that doesn't check it for null. The DK methods first send request 546 through ApiRequester and
 * open the quant web page from the callback. The sign flow either shows BullBaoSignDialog at once
 * or sends request 751 and routes the reply through BullBaoCallback to handleSignResult.
 */
package com.talrevel.stock.data.manager;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import network.ApiRequester;
import com.talrevel.stock.ChipDetailsActivity;
import com.talrevel.stock.QuantHistoryFlagActivity;
import com.talrevel.stock.QuantRecordShowActivity;
import com.talrevel.stock.QuantServiceDetailActivity;
import com.talrevel.stock.QuantServiceHomeActivity;
import com.talrevel.stock.QuantTypeWebActivity;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.bullbao.BullBaoCouponActivity;
import com.talrevel.stock.activity.bullbao.BullBaoHomeActivity;
import com.talrevel.stock.activity.bullbao.BullBaoInviteActivity;
import com.talrevel.stock.activity.bullbao.BullBaoRecordActivity;
import com.talrevel.stock.activity.main.MainActivity;
import com.talrevel.stock.data.entity.BullBaoResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.QuantDKShortResponse;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.BullBaoSignDialog;
import bus.MessageBus;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * UI路由助手 — 页面跳转与签到弹窗的静态入口。
 */
public class NavigationHelper {

    // ===== 牛眼宝 =====

    public static void openBullBaoHome() {
        // Stops before building the context whenever UserSession.checkLoginOrBindType returns true
        // for the current activity with argument 1; only a false result lets navigation go ahead.
        if (UserSession.checkLoginOrBindType(AppNavigator.currentActivity, 1)) return;
        ActivityRequestContext ro = new ActivityRequestContext();
        AppNavigator.currentActivity.moveNextActivity(BullBaoHomeActivity.class, ro);
    }

    /**
     * Same gate as openBullBaoHome; the coupon page opens only when the check returns false.
     */
    public static void openBullBaoCoupon() {
        if (UserSession.checkLoginOrBindType(AppNavigator.currentActivity, 1)) return;
        ActivityRequestContext ro = new ActivityRequestContext();
        AppNavigator.currentActivity.moveNextActivity(BullBaoCouponActivity.class, ro);
    }

    /**
     * The type reaches the invite page only through the request context, and no login check runs
     * here, unlike the home and coupon entries.
     */
    public static void openBullBaoInvite(int type) {
        ActivityRequestContext ro = new ActivityRequestContext();
        ro.setType(type);
        AppNavigator.currentActivity.moveNextActivity(BullBaoInviteActivity.class, ro);
    }

    public static void openBullBaoRecord(int type) {
        ActivityRequestContext ro = new ActivityRequestContext();
        ro.setType(type);
        AppNavigator.currentActivity.moveNextActivity(BullBaoRecordActivity.class, ro);
    }

    /**
     * Hands all three identifiers to ChipDetailsActivity in the request context; none is checked
     * here.
     */
    public static void openChipDetails(String innerCode, String stockCode, String stockName) {
        ActivityRequestContext ro = new ActivityRequestContext();
        ro.setInnerCode(innerCode);
        ro.setStockCode(stockCode);
        ro.setStockName(stockName);
        AppNavigator.currentActivity.moveNextActivity(ChipDetailsActivity.class, ro);
    }

    // ===== 刷新间隔 =====

    public static long getRefreshIntervalMillis(Activity activity) {
        // Wi-Fi uses the Wi-Fi period and any other network the mobile one (as RefreshCacheManager
        // does); the result is in milliseconds. For example, a period of 0 becomes 5 and returns
        // 5000, and a period of 3 returns 3000.
        int seconds;
        // 未配置（<=0）时默认 5 秒
        if (DeviceInfo.isWifiConnected(activity)) {
            seconds = MarketTypeHelper.wifiPeriod;
            if (seconds <= 0) {
                seconds = 5;
            }
        } else {
            seconds = MarketTypeHelper.mobilePeriod;
            if (seconds <= 0) {
                seconds = 5;
            }
        }
        // The product is computed in int and only then widened to long, so it stays exact only for
        // periods up to 2,147,483 seconds.
        return seconds * 1000;
    }

    // ===== Web 页面 =====

    public static void openWebPageWithTitle(String title, String url) {
        // Returns without opening anything when no activity is current or the url is empty by
        // StringUtils2.isEmpty; the title may be empty, as openWebPage passes "".
        if (AppNavigator.currentActivity == null) return;
        if (StringUtils2.isEmpty(url)) return;
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(-1);
        requestContext.setTitle(title);
        requestContext.setUrl(url);
        AppNavigator.currentActivity.moveNextActivity(WebActivity.class,requestContext);
    }

    /**
     * Passes an empty title, so the null-activity and empty-url checks of openWebPageWithTitle
     * still apply.
     */
    public static void openWebPage(String url) {
        openWebPageWithTitle("",url);
    }//webview跳转

    // ===== Quant =====

    public static void openQuantServiceHome(int index) {
        ActivityRequestContext ro = new ActivityRequestContext();
        ro.setIndex(index);
        AppNavigator.currentActivity.moveNextActivity(
                QuantServiceHomeActivity.class, ro);
    }

    /**
     * Called directly or through openQuantServiceDetailDefault, which fixes the type to 1.
     */
    public static void openQuantServiceDetail(int type, String innerCode, String relationId) {
        ActivityRequestContext ro = new ActivityRequestContext();
        ro.setType(type);
        ro.setInnerCode(innerCode);
        ro.setRelationId(relationId);
        AppNavigator.currentActivity.moveNextActivity(
                QuantServiceDetailActivity.class, ro);
    }

    public static void openQuantServiceDetailDefault(String innerCode, String relationId) {
        openQuantServiceDetail(1, innerCode, relationId);
    }

    public static void openQuantHistoryFlag(String startDate) {
        ActivityRequestContext ro = new ActivityRequestContext();
        ro.setStartDate(startDate);
        AppNavigator.currentActivity.moveNextActivity(
                QuantHistoryFlagActivity.class, ro);
    }

    public static void openQuantRecord() {
        ActivityRequestContext ro = new ActivityRequestContext();
        AppNavigator.currentActivity.moveNextActivity(
                QuantRecordShowActivity.class, ro);
    }

    /**
     * Has the same guards as openWebPageWithTitle but targets QuantTypeWebActivity and carries
     * type, main title, id, title and content; exeType is not set here, which is the only
     * difference from openQuantTypeWebWithExe.
     */
    public static void openQuantTypeWeb(int type, String mainTitleName, String url,
                                        String id, String title, String content) {
        if (AppNavigator.currentActivity == null) return;
        if (StringUtils2.isEmpty(url)) return;
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setType(type);
        requestContext.setMainTitleName(mainTitleName);
        requestContext.setUrl(url);
        requestContext.setId(id);
        requestContext.setTitle(title);
        requestContext.setContent(content);
        AppNavigator.currentActivity.moveNextActivity(
                QuantTypeWebActivity.class, requestContext);
    }

    /**
     * Both DK share paths open their page through this method with type 2 and the main title DK趋势.
     */
    public static void openQuantTypeWebWithExe(int type, String mainTitleName, String url,
                                                String id, String title, String content, String exeType) {
        if (AppNavigator.currentActivity == null) return;
        if (StringUtils2.isEmpty(url)) return;
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setType(type);
        requestContext.setMainTitleName(mainTitleName);
        requestContext.setUrl(url);
        requestContext.setId(id);
        requestContext.setTitle(title);
        requestContext.setContent(content);
        requestContext.setExeType(exeType);
        AppNavigator.currentActivity.moveNextActivity(
                QuantTypeWebActivity.class, requestContext);
    }

    // ===== 主页导航跳转 =====
    public static void openMainAfterBullBao(String key) {
        // The key is posted on MessageBus before MainActivity starts, and the intent carries no
        // extras, so the key reaches listeners only through the BULL_BAO_HOME_BTN_GO event.
        MessageBus.getInstance().post("BULL_BAO_HOME_BTN_GO", key);
        android.content.Intent intent = new android.content.Intent();
        intent.setClass(AppNavigator.currentActivity, MainActivity.class);
        AppNavigator.currentActivity.startActivity(intent);
    }

    // ===== DK 趋势 =====

    public static void requestDkShare(String exeType) {
        // The token goes under the key usertoken; the reply goes to QuantDkShortCallback, which
        // opens the page at the response's buy url.
        List<KeyValueData> keyValueDatas = new ArrayList<>();
        keyValueDatas.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(546);
        requestContext.setKeyValueDatas(keyValueDatas);
        ApiRequester.request(546, keyValueDatas, QuantDKShortResponse.class, new QuantDkShortCallback(exeType));
    }


    /**
     * Sends the same request as requestDkShare, but QuantDkPairCallback opens the caller's url and
     * takes only the share fields from the response.
     */
    public static void requestDkShareWithUrl(String url, String exeType) {
        List<KeyValueData> keyValueDatas = new ArrayList<>();
        keyValueDatas.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(546);
        requestContext.setKeyValueDatas(keyValueDatas);
        ApiRequester.request(546, keyValueDatas, QuantDKShortResponse.class, new QuantDkPairCallback(exeType, url));
    }

    /** DK 趋势分享结果回调策略 */
    private static class QuantDkShortCallback implements ApiRequester.ResultCallback<QuantDKShortResponse> {
        private final String exeType;
        /**
         * Holds the caller's exeType until the reply arrives, so it can be passed on to
         * shareDkFromResponse.
         */
        QuantDkShortCallback(String exeType) { this.exeType = exeType; }
        @Override
        public void onResult(QuantDKShortResponse response) {
            shareDkFromResponse(exeType, response);
        }
    }

    public static void noOp(String url, String exeType) {}

    private static class QuantDkPairCallback implements ApiRequester.ResultCallback<QuantDKShortResponse> {
        private final String url;
        private final String exeType;
        /**
         * Parameters come as exeType then url, the reverse of requestDkShareWithUrl and
         * shareDkWithUrl. requestDkShareWithUrl passes them in this order; swapping them would
         * open the exeType string as the page url.
         */
        QuantDkPairCallback(String exeType, String url) {
            this.url = url;
            this.exeType = exeType;
        }
        @Override
        public void onResult(QuantDKShortResponse response) {
            shareDkWithUrl(url, exeType, response);
        }
    }

    public static void noOpSignDialog(FragmentActivity activity, int type) {}

    /**
     * Opens the page only when the response has a non-empty buy url. The share url fills the id
     * slot, the share title the title and the share summary the content. For example, a buyurl of
     * "" returns before navigating even when the share fields are set.
     */
    private static void shareDkFromResponse(String exeType, QuantDKShortResponse response) {
        String shareUrl = response.getShareurl();
        String shareTitle = response.getSharetitle();
        String shareSummary = response.getSharesummary();

        if (StringUtils2.isEmpty(response.getBuyurl())) return;
        openQuantTypeWebWithExe(2, "DK趋势", response.getBuyurl(), shareUrl,
                shareTitle, shareSummary, exeType);
    }

    /**
     * Unlike shareDkFromResponse, the gate is the caller's url, so the page opens even when the
     * response has no buy url; the response supplies only id, title and content.
     */
    private static void shareDkWithUrl(String url, String exeType,
                                        QuantDKShortResponse response) {
        String shareUrl = response.getShareurl();
        String shareTitle = response.getSharetitle();
        String shareSummary = response.getSharesummary();

        if (StringUtils2.isEmpty(url)) return;
        openQuantTypeWebWithExe(2, "DK趋势", url, shareUrl,
                shareTitle, shareSummary, exeType);
    }

    // ===== 签到对话框 =====

    public static void showSignDialog(FragmentActivity mActivity, int typeSign) {
        // When the dialog's stored typeSign equals the requested one, the dialog is shown with an
        // empty BullBaoResponse and no network call. It is skipped if the preference
        // BULL_BAO_SIGN_DIALOG reads 1 (0 when absent). Any other typeSign goes to the server
        // first.
        if (BullBaoSignDialog.Companion.getTypeSign() == typeSign) {
            if (SharedPreferencesManager.getIntWithDefault(mActivity,
                    "BULL_BAO_SIGN_DIALOG", 0) == 1) return;
            BullBaoSignDialog.Companion.newInstance(typeSign, "", new BullBaoResponse())
                    .show(mActivity.getSupportFragmentManager(), "dialog");
        } else {
            // 发起签到请求
            List<KeyValueData> keyValueDatas = new ArrayList<>();
            // Sends the token under userToken and typeSign under from as request 751; the reply
            // reaches handleSignResult through BullBaoCallback with the same activity.
            keyValueDatas.add(new KeyValueData("userToken", UserSession.getUserToken()));
            keyValueDatas.add(new KeyValueData("from", typeSign));

            ApiRequester.requestWithFirst(true, false, 751, keyValueDatas,
                    BullBaoResponse.class, new BullBaoCallback(typeSign, mActivity));
        }
    }

    /**
     * Keeps the typeSign and activity from showSignDialog so the reply can show the dialog on that
     * activity's fragment manager.
     */
    private static class BullBaoCallback implements ApiRequester.ResultCallback<BullBaoResponse> {
        private final int typeSign;
        private final FragmentActivity mActivity;

        BullBaoCallback(int typeSign, FragmentActivity mActivity) {
            this.typeSign = typeSign;
            this.mActivity = mActivity;
        }

        @Override
        public void onResult(BullBaoResponse response) {
            showSignResult(typeSign, mActivity, response);
        }
    }

    /**
     * Public entry that delegates to handleSignResult, so a reply obtained elsewhere follows the
     * same success and failure path.
     */
    public static void showSignResult(int typeSign, FragmentActivity mActivity,
                                       BullBaoResponse response) {
        handleSignResult(typeSign, mActivity, response);
    }

    private static void handleSignResult(int typeSign, FragmentActivity mActivity,
                                          BullBaoResponse response) {
        // On success the typeSign is posted as a string on BULL_BAO_SIGN_SUCCESS before the dialog
        // shows the server response; on failure only a toast with the response message appears and
        // no event is posted.
        if (response.isSuccess()) {
            MessageBus.getInstance().post("BULL_BAO_SIGN_SUCCESS", String.valueOf(typeSign));
            BullBaoSignDialog.Companion.newInstance(typeSign, "", response)
                    .show(mActivity.getSupportFragmentManager(), "dialog");
        } else {
            ToastTool.showToast(response.getMessage());
        }
    }
}
