/*
 * Hosts a Flutter UI inside an Android Fragment and connects its method channel to native quote,
 * SMS-code, trade-login, trade-business and site-test requests. Flutter starts only after a token
 * check succeeds. A static flag remembers that success, so later instances start Flutter in
 * onCreateView; otherwise requestCheckToken starts it once onResume triggers requestAuth.
 * initFlutter builds the engine and the "ixrira" channel, whose handler wraps each call in
 * MethodInfo and sends it by category and method name to singleton network managers, whose
 * callbacks reply through the call's Result. Native events (resume, pause, lost connection,
 * timeout, back key, destroy) go to Dart through invokeMethod, and every such call is skipped
 * while the channel is still null. State is shared through the static auth fields, the UserInfo
 * and TradeManager singletons, and mPageId/mData, which feed the initial route and the login
 * replies.
 */
package cn.ixrira.page;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.ixrira.data.AbstractUserInfo;
import cn.ixrira.data.ConfigInfo;
import cn.ixrira.data.SecAccountInfo;
import cn.ixrira.data.UserInfo;
import cn.ixrira.data.pkg.quote.DynamicPackage;
import cn.ixrira.data.pkg.quote.MinutePackage;
import cn.ixrira.data.pkg.quote.QuoteFrameHead;
import cn.ixrira.data.pkg.quote.QuoteInterface;
import cn.ixrira.data.pkg.quote.QuoteNetManager;
import cn.ixrira.data.pkg.quote.QuotePackageImpl;
import cn.ixrira.data.pkg.quote.SimpleGoods;
import cn.ixrira.data.pkg.quote.StaticPackage;
import cn.ixrira.data.pkg.quote.TradeDetailPackage;
import cn.ixrira.data.pkg.sms.CheckCodePackage;
import cn.ixrira.data.pkg.sms.GetCodePackage;
import cn.ixrira.data.pkg.sms.SmsHead;
import cn.ixrira.data.pkg.sms.SmsNetManager;
import cn.ixrira.data.pkg.trade.IPackageHandler;
import cn.ixrira.data.pkg.trade.IPackageProxy;
import cn.ixrira.data.pkg.trade.OnlineListener;
import cn.ixrira.data.pkg.trade.TSLoginPackage;
import cn.ixrira.data.pkg.trade.TradeDataHelper;
import cn.ixrira.data.pkg.trade.TradeHead;
import cn.ixrira.data.pkg.trade.TradeInterface;
import cn.ixrira.data.pkg.trade.TradeManager;
import cn.ixrira.data.pkg.trade.TradePackageImpl;
import cn.ixrira.data.pkg.trade.TradeQuotePackage;
import cn.ixrira.data.pkg.trade.UserLoginPackage;

import com.gallenia.libs.app.data.AppDataManager;
import com.gallenia.libs.flutter.IFlutterHost;
import com.gallenia.libs.flutter.method.MethodAdapter;
import com.gallenia.libs.flutter.method.MethodInfo;
import com.gallenia.libs.flutter.method.ResultAdapter;
import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.network.HttpDataResponseHandler;
import com.gallenia.libs.network.HttpTextResponseHandler;
import com.gallenia.libs.network.INetworkHelper;
import com.gallenia.libs.network.model.HttpModel;
import com.gallenia.libs.network.model.HttpModelParams;
import com.gallenia.libs.network.okhttp.handler.HttpRequestResponseHandler;
import com.gallenia.libs.network.okhttp.manager.AbstractNetManager;
import com.gallenia.libs.network.okhttp.site.SiteInfo;
import com.gallenia.libs.network.okhttp.site.SiteTestThread;
import com.gallenia.libs.network.pkg.DataHeadImpl;
import com.gallenia.libs.network.pkg.DataPackageImpl;
import com.gallenia.libs.utils.MetricsUtils;

import io.flutter.embedding.engine.renderer.FlutterUiDisplayListener;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.MaskUtils;

/**
 * Implements the trade, quote and online-listener callbacks so TradeManager can call this page
 * once updateListeners registers it, and IFlutterHost so the page itself can be handed to
 * MethodInfo for execute calls.
 */
public class HostPage extends Fragment implements TradeInterface, IFlutterHost, QuoteInterface, OnlineListener {

    /**
     * Static, so once any instance passes the token check, every later HostPage in the same
     * process starts Flutter straight from onCreateView and no longer calls requestAuth on resume;
     * it is set only in requestCheckToken's success branch and is never cleared here.
     */
    private static boolean S_HAS_CHECK_TOKEN = false;  // 维护渠道认证成功的标识

    /**
     * Static, like mToken, and filled only by configAuthInfo; requestAuth sends this pair to the
     * verification endpoint.
     */
    private static String mExpiredTime = "";  // sdk调用方传递过来的token过期时间
    private static String mToken = "";  // sdk调用方传递过来的token

    /**
     * Must run before the first visible onResume: until both values are non-empty,
     * requestCheckToken returns at its guard and Flutter is never started for the page, although a
     * later resume retries because the flag is still false.
     */
    public static void configAuthInfo(String token, String expiredTime) {
        mToken = token;
        mExpiredTime = expiredTime;
    }

    /**
     * True only when both token and expiry are non-empty; TextUtils.isEmpty treats null and ""
     * alike, so passing null to configAuthInfo also fails this check.
     */
    public static boolean hasValidAuthInfo() {
        return !TextUtils.isEmpty(mToken) && !TextUtils.isEmpty(mExpiredTime);
    }

    /**
     * Created lazily by showProgress and reused afterwards; shown while the token check runs and
     * dismissed when it finishes.
     */
    protected ProgressDialog mProgressDlg = null;  // 当前页对话框
    private FlutterView mFlutterView;
    private FlutterEngine mFlutterEngine;
    /**
     * Stays INVISIBLE from inflation until the first Flutter frame is displayed, then VISIBLE;
     * finish sets it GONE before closing the activity.
     */
    private View mFlutterContainer;
    /**
     * Receives navigate calls coming from Dart; without a listener the route is only shown in a
     * toast.
     */
    private OnOuterNavigateListener mOuterNavigateListener = null; // 外部跳转处理监听
    private OnLoginTradeListener mLoginTradeListener = null;  // 登录成功监听
    /**
     * Told, with the server's code and message, when token verification returns a non-zero code
     * and the user taps the retry button.
     */
    private OnCheckTokenListener mCheckTokenListener = null;  // 重新获取token监听
    /**
     * Asked on lifecycle resume and before trade error dialogs; a false answer skips the onResume
     * notification and auth, and suppresses trade error dialogs.
     */
    private OnHostVisiableListener mHostVisiableListener = null;  // 当前页是否显示监听器

    /**
     * Used as initRouteName when a registered user is already logged in, and echoed as "pageId" in
     * login and check-code replies; setPageId replaces it together with mData.
     */
    private String mPageId = ID_COMMON_OVERVIEW;  // 当前页id标识(默认初次进入显示行情页)
    /**
     * Page ids sent to Flutter as route names; the public ones can be passed to setPageId by the
     * embedding app.
     */
    public static final String ID_COMMON_OVERVIEW = "21004";  // 当前页id标识(行情页)
    public static final String ID_COMMON_BUY = "21001";  // 当前页id标识(买入页)
    public static final String ID_COMMON_SELL = "21002";  // 当前页id标识(卖出页)
    public static final String ID_COMMON_CANCEL = "21003";  // 当前页id标识(撤单页)
    public static final String ID_OPEN = "1001111";  // 当前页id标识(开户页)
    public static final String ID_STOCK_SEARCH = "10062";  // 当前页id标识(股票搜索页)
    public static final String EXTRA_KEY_GOODSCODE = "key_goodscode";  // 跳转参数键(商品代码)
    /**
     * Private because only getFlutterInitData picks these two: "0" for a registered user who is
     * not logged in, "1" when registration is not yet done.
     */
    private static final String ID_LOGIN = "0";  // 当前页id标识(登录页)
    private static final String ID_REGIST = "1";  // 当前页id标识(注册页)

    /**
     * Extra route data paired with mPageId; merged into initRouteData and sent as "data" in
     * successful login replies. setPageId clears and refills it in place.
     */
    private Map<String, Object> mData = new HashMap<>();

    /**
     * Both sides must use this channel name; calls sent on any other name never reach the handler
     * set in initFlutter.
     */
    private final String DEFAULT_METHODCHANNEL_NAME = "ixrira";
    /**
     * Null until initFlutter runs, so each native-to-Dart notification checks it first; before the
     * token check succeeds those notifications are dropped silently.
     */
    private MethodChannel mIxriraMethodChannel;

    private boolean mStandaloneFlag = false; // 独立运行标识

    /**
     * When true, lost connection, timeout and failed or rejected authentication close the hosting
     * activity instead of notifying Dart; also sent to Flutter as "standaloneFlag".
     */
    private boolean mRunAloneFlag = false;  // 当前容器是否独立运行标识
    /**
     * Passed to Flutter in the init data next to the status bar height so the Dart side can lay
     * out under the status bar.
     */
    private boolean mSpreadColorToStatusBar = false;  // 背景色是否蔓延到状态栏

    /**
     * Selects which login state isLogined checks, which biz type getBizType returns and which user
     * record getUser returns; requestUserLogin logs out first only when it is 1.
     */
    private int mLoginType = 1;  // 默认类型为登录页对应的逻辑状态
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment;
     * finish uses it to delay closing the activity.
     */
    private Handler mHandler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout and view ids are looked up by name at run time through getResourceId, so the host
        // package must ship "page_host" containing "flutter_view" and "flutter_container"; an
        // unknown name yields id 0 and the lookup fails.
        View view = inflater.inflate(getResourceId("layout", "page_host"), container, false);
        mFlutterView = (FlutterView) view.findViewById(getResourceId("id", "flutter_view"));

        mFlutterContainer = view.findViewById(getResourceId("id", "flutter_container"));
        // Hidden until the first frame renders, so an empty Flutter surface is never shown while
        // the engine warms up.
        mFlutterContainer.setVisibility(View.INVISIBLE);

        // Flutter starts here only if an earlier token check in this process succeeded; otherwise
        // it waits for requestCheckToken, which the first visible onResume triggers.
        if (S_HAS_CHECK_TOKEN) {
            initFlutter();
        }

        initData();

        return view;
    }

    private void initData() {
    }

    private void initFlutter() {

        // Each call builds a new engine with no extra arguments, so initFlutter must run at most
        // once per instance; the engine is released in onDestroy.
        mFlutterEngine = new FlutterEngine(getContext(), null);

        mFlutterEngine.getDartExecutor().executeDartEntrypoint(
                DartExecutor.DartEntrypoint.createDefault()
        );

        // Shows the container once the first frame is displayed, matching the INVISIBLE state set
        // in onCreateView.
        mFlutterView.addOnFlutterUiDisplayedListener(new FlutterUiDisplayListener() {
            public void onFlutterUiDisplayed() {
                // 首帧渲染完成后再显示容器
                mFlutterContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFlutterUiNoLongerDisplayed() {

            }
        });

        mFlutterView.attachToFlutterEngine(mFlutterEngine);

        // The channel uses this engine's executor, so it only works while the engine created above
        // is alive.
        mIxriraMethodChannel = new MethodChannel(mFlutterEngine.getDartExecutor(),
                DEFAULT_METHODCHANNEL_NAME);

        mIxriraMethodChannel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                // Wraps the raw call and Result in the library adapters. Every reply method
                // swallows exceptions thrown by the Flutter Result, such as a second reply to the
                // same call, so a late or repeated reply cannot crash the app.
                MethodInfo methodInfo = MethodInfo.build(new MethodAdapter() {
                    @Override
                    public <T> T argument(String key) {
                        return call.argument(key);
                    }

                    @Override
                    public <T> T arguments() {
                        return call.arguments();
                    }

                    @Override
                    public boolean hasArgument(String key) {
                        return call.hasArgument(key);
                    }

                    @Override
                    public String method() {
                        return call.method;
                    }
                }, new ResultAdapter() {
                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        try {
                            result.error(errorCode, errorMessage, errorDetails);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void notImplemented() {
                        try {
                            result.notImplemented();
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void success(Object data) {
                        try {
                            result.success(data);
                        } catch (Exception e) {

                        }
                    }
                });

                // Categories are tested in a fixed order (call, request, getDatas, navigate,
                // execute, load), and only the first one MethodInfo reports is handled; anything
                // else goes to invokeNothing.
                if (methodInfo.isCallMethod()) {
                    methodInfo.invokeCall(new MethodInfo.ICaller() {
                        @Override
                        public void onCalled(String method, String route, MethodAdapter methodAdapter,
                                             ResultAdapter resultAdapter) {
                            // "quote" keeps the trade session alive and then fetches one quote
                            // package chosen by quoteType; the reply goes through the raw Result
                            // inside try/catch.
                            if ("quote".equals(method)) {
                                // The online task is restarted only when logged in under
                                // mLoginType, so quote traffic from Dart also refreshes the trade
                                // session.
                                if (UserInfo.getInstance().isLogined(mLoginType)) {
                                    TradeManager.getInstance(getContext()).restartOnlineTask();
                                }

                                // Read as an int before the request is created and captured by
                                // createPackage, which runs later inside QuoteNetManager.
                                final int quoteType = methodAdapter.argument("quoteType");
                                QuoteNetManager.getInstance().createSingleRequest(new QuoteNetManager.IPackageFactory2() {
                                    @Override
                                    public INetworkHelper createHelper() {
                                        return null;
                                    }

                                    @Override
                                    public QuotePackageImpl createPackage() {
                                        String goodsCode = methodAdapter.argument("goodsCode");
                                        // Worked cases: 2939 builds a StaticPackage, 2940 a
                                        // DynamicPackage, 2942 a MinutePackage and 2941 a
                                        // TradeDetailPackage whose page count comes from the
                                        // "count" argument; any other quoteType returns null
                                        // instead of a package.
                                        if (quoteType == 2939) {
                                            QuotePackageImpl pkg = new StaticPackage(new QuoteFrameHead((short) 0));
                                            pkg.setGoodsCode(goodsCode);
                                            return pkg;
                                        } else if (quoteType == 2940) {
                                            QuotePackageImpl pkg = new DynamicPackage(new QuoteFrameHead((short) 0));
                                            pkg.setGoodsCode(goodsCode);
                                            return pkg;
                                        } else if (quoteType == 2942) {
                                            QuotePackageImpl pkg = new MinutePackage(new QuoteFrameHead((short) 0));
                                            pkg.setGoodsCode(goodsCode);
                                            return pkg;
                                        } else if (quoteType == 2941) {
                                            int count = methodAdapter.argument("count");
                                            QuotePackageImpl pkg = new TradeDetailPackage(new QuoteFrameHead((short) 0));
                                            pkg.setPageCount(count);
                                            pkg.setGoodsCode(goodsCode);
                                            return pkg;
                                        }
                                        return null;
                                    }

                                }).requestBinaryData(new HttpRequestResponseHandler() {
                                    // A network failure replies with the numeric code as a string
                                    // and the message as both error message and details.
                                    @Override
                                    public void onFinalFailure(int errorCode, String errorMsg) {
                                        try {
                                            result.error(String.valueOf(errorCode), errorMsg, errorMsg);
                                        } catch (Exception e) {

                                        }
                                    }

                                    @Override
                                    public void onFinish() {

                                    }

                                    @Override
                                    public void onRequestSuccess(DataPackageImpl pkg) {
                                        try {
                                            // Each known package type replies with its goods
                                            // converted by toMap, and an unrecognised package
                                            // replies null; an exception while converting is
                                            // turned into error "-1" carrying the exception
                                            // message.
                                            if (pkg instanceof MinutePackage) {
                                                SimpleGoods quoteInfo = ((MinutePackage) pkg).getGoods();
                                                result.success(quoteInfo.toMap());
                                            } else if (pkg instanceof StaticPackage) {
                                                SimpleGoods quoteInfo = ((StaticPackage) pkg).getGoods();
                                                result.success(quoteInfo.toMap());
                                            } else if (pkg instanceof DynamicPackage) {
                                                SimpleGoods quoteInfo = ((DynamicPackage) pkg).getGoods();
                                                result.success(quoteInfo.toMap());
                                            } else if (pkg instanceof TradeDetailPackage) {
                                                SimpleGoods quoteInfo = ((TradeDetailPackage) pkg).getGoods();
                                                result.success(quoteInfo.toMap());
                                            } else {
                                                result.success(null);
                                            }
                                        } catch (Exception e) {
                                            try {
                                                result.error("-1", e.getMessage(), null);
                                            } catch (Exception e2) {

                                            }
                                        }
                                    }

                                    @Override
                                    public void onStart() {

                                    }
                                });
                            } else if ("htquote".equals(method) || "hisquote".equals(method)) {
                                // 不做处理

                            } else if ("regist_getcode".equals(method)) {
                                // 通知宿主页开户获取验证码
                                String phoneNum = methodAdapter.argument("mobile");
                                // Registration step one: asks the SMS service to send a code to
                                // "mobile"; the reply arrives asynchronously through
                                // requestGetCode's handler.
                                requestGetCode(resultAdapter, phoneNum);

                            } else if ("regist_checkcode".equals(method)) {
                                // 通知宿主页开户校验验证码
                                String phoneNum = methodAdapter.argument("mobile");
                                String checkCode = methodAdapter.argument("yzm");
                                // Registration step two: checks "yzm" against the mobile number;
                                // on success requestCheckCode marks the user as newly registered,
                                // which later changes the initial route.
                                requestCheckCode(resultAdapter, checkCode, phoneNum);

                            } else if ("trade_login".equals(method)) {
                                // All five login arguments are read as strings and passed
                                // unchanged to requestUserLogin, which picks login or check
                                // depending on the current session.
                                String accountType = methodAdapter.argument("accountType");
                                String account = methodAdapter.argument("account");
                                String authType = methodAdapter.argument("authType");
                                String authPwd = methodAdapter.argument("authPwd");
                                String tradePwd = methodAdapter.argument("tradePwd");

                                // 通知宿主页登录
                                requestUserLogin(resultAdapter, accountType, account, authType, authPwd, tradePwd);

                            } else if ("trade_biz".equals(method)) {

                                // 通知宿主页请求交易业务数据
                                final byte bizType = Integer.valueOf((String) methodAdapter.argument("bizType")).byteValue();
                                // bizType and funcId arrive as decimal strings, are parsed as int
                                // and then narrowed, so bizType keeps only the low 8 bits and
                                // funcId the low 16; for example "300" becomes byte 44.
                                final short funcId = Integer.valueOf((String) methodAdapter.argument("funcId")).shortValue();
                                // Read as an int here and applied to the package in onSend as its
                                // start position.
                                final int startPos = methodAdapter.argument("startPos");

                                // onSend writes the Dart-supplied rows into the request package,
                                // while onReceive and onRequestFail turn the outcome into the
                                // channel reply.
                                TradeManager.getInstance(HostPage.this.getContext()).sendData(bizType, funcId, new IPackageProxy() {
                                    @Override
                                    public boolean interceptErrorDlg() {
                                        // Error dialogs are suppressed when the visibility
                                        // listener reports the host as hidden, or otherwise when
                                        // the fragment's user-visible hint is false; they appear
                                        // only when both agree the page is visible.
                                        if (HostPage.this.mHostVisiableListener != null && !mHostVisiableListener.onHostVisiable()) {
                                            return true;
                                        } else {
                                            return !HostPage.this.getUserVisibleHint();
                                        }
                                    }

                                    @Override
                                    public void onReceive(TradeDataHelper pkg) {
                                        // The reply carries response code, message, raw and
                                        // extended data as given by the package, plus the security
                                        // accounts, which are an empty list when not logged in
                                        // under mLoginType.
                                        super.onReceive(pkg);
                                        int code = pkg.getResponseCode();
                                        String msg = pkg.getResponseMsg();
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("responseCode", code);
                                        map.put("responseMsg", msg);
                                        String rawData = pkg.getRawData();
                                        map.put("rawData", rawData);
                                        map.put("extendData", pkg.getExtendData());
                                        map.put("secAccounts", getSecAccounts());
                                        try {
                                            result.success(map);
                                        } catch (Exception e) {

                                        }
                                        Tracer.V("BaseFlutterPage", "responseCode:" + code + " responseMsg:" + msg + " rawData:" + rawData);
                                    }

                                    @Override
                                    public void onRequestFail(String data) {
                                        super.onRequestFail(data);
                                        try {
                                            result.error("-1", data, data);
                                        } catch (Exception e) {

                                        }
                                    }

                                    @Override
                                    public void onSend(TradeDataHelper pkg) {
                                        // The start position captured from the call is set before
                                        // any row is written.
                                        pkg.setStartPosition(startPos);
                                        String strHead = methodAdapter.argument("head");
                                        String strData = methodAdapter.argument("data");
                                        try {
                                            // "head" is a JSON array of field names and "data" an
                                            // array of rows. Example: head ["a","b"] with data
                                            // [["1","2","3"],["4"]] sets row 0 a="1", b="2" (the
                                            // "3" has no name and is dropped) and row 1 a="4". A
                                            // JSON error stops filling; rows already written stay
                                            // and the error is only logged.
                                            JSONArray jHead = new JSONArray(strHead);
                                            int headsize = jHead.length();
                                            JSONArray jData = new JSONArray(strData);

                                            for (int i = 0; i < jData.length(); i++) {
                                                JSONArray jItem = jData.getJSONArray(i);
                                                int size2 = jItem.length();
                                                for (int j = 0; j < headsize && j < size2; j++) {
                                                    pkg.set(i, jHead.getString(j), jItem.get(j));
                                                }
                                            }

                                        } catch (JSONException e) {
                                            Tracer.printStackTrace(e);
                                        }

                                    }
                                });

                            } else if ("trade_quote".equals(method)) {

                                // 通知宿主页请求交易行情的数据
                                final byte bizType = Integer.valueOf((String) methodAdapter.argument("bizType")).byteValue();
                                // Kept as an int so that zero can be tested before it is narrowed
                                // to a short for the header.
                                int funId = Integer.valueOf((String) methodAdapter.argument("funcId")).shortValue();
                                final int startPos = methodAdapter.argument("startPos");
                                String goodsCode = methodAdapter.argument("sec_code");
                                final String marketCode = methodAdapter.argument("market_code");

                                // A funcId of "0" picks the id from the market: "A" gives 2023,
                                // any other value, including a missing market_code, gives 2053.
                                if (funId == 0) {
                                    if ("A".equals(marketCode)) {
                                        funId = 2023;
                                    } else {
                                        funId = 2053;
                                    }
                                }

                                final short iId = (short) (funId);
                                // The package is built here directly instead of through sendData,
                                // so goods code, market code and biz type are the only request
                                // fields.
                                TradeQuotePackage mReqPkg = new TradeQuotePackage(new TradeHead(iId));
                                mReqPkg.setGoodsCode(goodsCode);
                                mReqPkg.setMarketCode(marketCode);
                                mReqPkg.setBIZType(bizType);

                                TradeManager.getInstance(HostPage.this.getContext()).sendPackage(mReqPkg, new IPackageHandler() {
                                    @Override
                                    public void onRequestFail(String data) {
                                        try {
                                            result.error("-1", data, data);
                                        } catch (Exception e) {

                                        }
                                    }

                                    @Override
                                    public void onRequestFinish() {

                                    }

                                    @Override
                                    public void onRequestStart() {

                                    }

                                    @Override
                                    public void onRequestSuccess(DataPackageImpl pkg) {
                                        // Replies only when the response is a TradeQuotePackage;
                                        // its response code and message are copied even when they
                                        // report a failure.
                                        if (pkg instanceof TradeQuotePackage) {
                                            TradeQuotePackage realPkg = (TradeQuotePackage) pkg;
                                            int responseCode = realPkg.getResponseCode();
                                            String responseMsg = realPkg.getResponseMsg();
                                            Map<String, Object> map = new HashMap<>();
                                            map.put("responseCode", responseCode);
                                            map.put("responseMsg", responseMsg);
                                            map.put("secAccounts", getSecAccounts());
                                            List<TradeQuotePackage.StockInfo> stocks = realPkg.getStockInfos();
                                            List<Map<String, Object>> stockinfos = new ArrayList<>();
                                            // For each stock, setStockInfo selects that entry in
                                            // the package before its getters are read, so every
                                            // map holds that stock's prices. The two hint texts
                                            // come from UserInfo and repeat in every entry, and
                                            // the two type values are sent as strings.
                                            for(int i = 0; i < stocks.size(); i++) {
                                                TradeQuotePackage.StockInfo info = stocks.get(i);
                                                realPkg.setStockInfo(info);
                                                Map<String, Object> tmap = new HashMap<>();
                                                tmap.put("ztPrice", realPkg.getZT());
                                                tmap.put("dtPrice", realPkg.getDT());
                                                tmap.put("currPrice", realPkg.getCurrPrice());
                                                tmap.put("lastPrice", realPkg.getLastPrice());
                                                tmap.put("buyPrice", realPkg.getBuyPrice());
                                                tmap.put("sellPrice", realPkg.getSellPrice());
                                                int marketType = realPkg.getGoodsType();
                                                int subType = realPkg.getSubType();
                                                tmap.put("hq_sec_type", String.valueOf(marketType));
                                                tmap.put("hq_sub_sec_type", String.valueOf(subType));
                                                tmap.put("limitBuy", realPkg.getKCBLimitBuyPrice());
                                                tmap.put("limitSell", realPkg.getKCBLimitSellPrice());
                                                tmap.put("kcbBuyHint", UserInfo.getInstance().getKcbEntrustMessageBuy());
                                                tmap.put("kcbSellHint", UserInfo.getInstance().getKcbEntrustMessageSell());
                                                tmap.put("isZDTLimited", realPkg.isZTDTLimitted());
                                                tmap.put("priceDecimLen", realPkg.getPriceDeciLen());
                                                tmap.put("zf", realPkg.getZF());
                                                tmap.put("zd", realPkg.getZD());
                                                stockinfos.add(tmap);
                                            }
                                            map.put("stockinfos", stockinfos);
                                            // This success goes through resultAdapter, while the
                                            // failure path above uses the raw Result; both end up
                                            // replying to the same call.
                                            resultAdapter.success(map);
                                        }
                                    }
                                });
                            } else if ("trade_sitetest".equals(method)) {
                                // 通知宿主页测试服务器地址
                                startTradeSiteTest(resultAdapter);
                            }
                        }
                    });

                } else if (methodInfo.isRequestMethod()) {
                    methodInfo.invokeRequest(new MethodInfo.IRequester() {
                        @Override
                        public void onRequested(String method, String route, String arguments, MethodAdapter methodAdapter,
                                                ResultAdapter resultAdapter) {
                            // Request-category calls are answered notImplemented whatever their
                            // method or route.
                            result.notImplemented();
                        }
                    });

                } else if (methodInfo.isGetDatasMethod()) {
                    // Invoked without any callback from this page.
                    methodInfo.invokeGetDatas();

                } else if (methodInfo.isNavigateMethod()) {
                    methodInfo.invokeNavigate(new MethodInfo.INavigater() {
                        @Override
                        public void onNavigated(String route, Bundle arguments, MethodAdapter methodAdapter,
                                                ResultAdapter resultAdapter) {

                            // The navigate arguments are read as a map. The listener's boolean
                            // answer is ignored here, and the call is always answered with
                            // success(null) after the listener or the toast.
                            Map<String, Object> map = methodAdapter.arguments();

                            // 处理外部跳转
                            if (HostPage.this.mOuterNavigateListener != null) {
                                mOuterNavigateListener.onOuterNavigate(route, map);
                            } else {
                                showTip("执行外部跳转：" + route);
                            }

                            resultAdapter.success(null);
                        }
                    });

                } else if (methodInfo.isExecuteMethod()) {
                    // Execute calls receive this page as their IFlutterHost.
                    methodInfo.invokeExecute(HostPage.this);

                } else if (methodInfo.isLoadMethod()) {
                    // Load calls receive only the fragment's context, which is null if the
                    // fragment is no longer attached.
                    methodInfo.invokeLoad(HostPage.this.getContext());

                } else {
                    methodInfo.invokeNothing();
                }
            }
        });
    }

    @Override
    public void sendDataToFlutter(String method, Map<String, Object> map) {
        if (mIxriraMethodChannel != null){
            mIxriraMethodChannel.invokeMethod(method, map);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The lifecycle path is the only one that can start token authentication.
        dispatchResume(true);

    }

    @Override
    public void onPause() {
        super.onPause();

        dispatchPause();

    }

    /**
     * Unlike resume, pause is forwarded without any visibility check.
     */
    public void dispatchPause() {
        if (mIxriraMethodChannel != null){
            mIxriraMethodChannel.invokeMethod("onPause", null);
        }
    }

    /**
     * Public refresh for the embedding app; it takes the non-lifecycle branch, which checks the
     * login state instead of authenticating.
     */
    public void dispatchResume() {

        dispatchResume(false);

    }

    // fromOnResume为true表示由页面生命周期触发，否则为外部主动刷新
    private void dispatchResume(boolean fromOnResume) {
        // Nothing happens while the fragment's user-visible hint is false, including listener
        // registration.
        if (!getUserVisibleHint()) {
            return;
        }
        // Re-registers this page with TradeManager on each visible resume, so the most recently
        // shown page receives online events and supplies the context.
        updateListeners();
        // Lifecycle case on first launch: the flag is false and the channel still null, so the
        // onResume notification is skipped and requestAuth runs; its success then builds the
        // channel through initFlutter.
        if (fromOnResume) {
            if (mHostVisiableListener == null || mHostVisiableListener.onHostVisiable()) {
                if (mIxriraMethodChannel != null) {
                    mIxriraMethodChannel.invokeMethod("onResume", null);
                }
                if (!S_HAS_CHECK_TOKEN) {
                    requestAuth();
                }
            }
        } else if (!UserInfo.getInstance().isLogined(mLoginType)) {
            // External refresh while not logged in under mLoginType is treated like a lost
            // connection; when logged in, Dart is told to refresh its home.
            onLostConnect();
        } else {
            if (mIxriraMethodChannel != null) {
                mIxriraMethodChannel.invokeMethod("trade_updatehome", null);
            }
        }
    }

    @Override
    public void onLostConnect() {
        // Run-alone pages close their activity; embedded pages let Dart handle the lost
        // connection.
        if (mRunAloneFlag) {
            finish();
        } else {
            if (mIxriraMethodChannel != null){
                mIxriraMethodChannel.invokeMethod("trade_lostconnect", null);
            }
        }
    }

    @Override
    public void onTimeout() {
        // Same split as onLostConnect, but with the "trade_timeout" event.
        if (mRunAloneFlag) {
            finish();
        } else {
            if (mIxriraMethodChannel != null){
                mIxriraMethodChannel.invokeMethod("trade_timeout", null);
            }
        }
    }

    @Override
    public void onReLogin() {
        // Sends the same event as a lost connection, but never closes the activity, even when
        // running alone.
        if (mIxriraMethodChannel != null){
            mIxriraMethodChannel.invokeMethod("trade_lostconnect", null);
        }
    }

    public void requestCheckToken(String token, String expiredTime) {
        // The guard checks the stored static pair, not the parameters; requestAuth passes that
        // same pair, so the two always agree on that path.
        if (!hasValidAuthInfo()) {
            return;
        }

        // Sends token and appExpireTime as JSON parameters to the verification endpoint.
        HttpModel httpModel = new HttpModel(URL_AUTH_CHECK_TOKEN);
        httpModel.setMethod(1);
        httpModel.setCacheType(0);
        httpModel.setContentType("application/json");
        HttpModelParams data = new HttpModelParams();
        try {
            data.addParam("token", token);
            data.addParam("appExpireTime", expiredTime);
            httpModel.setRequestParams(data);
            InfoNetManager.getInstance().requestTextData(httpModel, new HttpTextResponseHandler() {
                @Override
                public void onRequestFailure(int errorCode, String data) {
                    // On failure the server text is shown in a non-cancelable alert whose OK
                    // button closes a run-alone activity; the flag stays false, so the next
                    // visible resume retries.
                    super.onRequestFailure(errorCode, data);
                    showAlert(data, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mRunAloneFlag) {
                                finish();
                            }
                        }
                    });
                }

                @Override
                public void onRequestFinish() {
                    super.onRequestFinish();
                    // Pairs with the progress dialog shown in onRequestStart.
                    dismissProgress();
                }

                @Override
                public void onRequestStart() {
                    super.onRequestStart();
                    showProgress("渠道认证中，请稍候。。。");
                }

                @Override
                public void onRequestSuccess(HttpModel httpModel, String responseString) {
                    super.onRequestSuccess(httpModel, responseString);
                    try {
                        JSONObject json = new JSONObject(responseString);
                        // getString throws when "code" or "message" is missing; that exception is
                        // caught below and only logged, leaving the flag false and Flutter not
                        // started.
                        final String code = json.getString("code");
                        final String message = json.getString("message");

                        // Any code other than "0" is a rejection. The retry button first closes a
                        // run-alone activity and then passes code and message to
                        // mCheckTokenListener; the cancel button only dismisses the dialog.
                        if (!"0".equals(code)) {
                            showConfirm(message, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (mRunAloneFlag) {
                                        finish();
                                    }

                                    if (mCheckTokenListener != null) {
                                        mCheckTokenListener.onReGetToken(code, message);
                                    }
                                }
                            }, "重新认证");

                        } else {
                            // The flag is set before initFlutter, so later instances start Flutter
                            // in onCreateView; this instance starts it right here.
                            S_HAS_CHECK_TOKEN = true;
                            initFlutter();
                        }

                    } catch (JSONException e) {
                        Tracer.printStackTrace(e);
                    }
                }
            });
        } catch (Exception e) {
            Tracer.printStackTrace(e);
        }
    }

    private int getResourceId(String type, String resName) {
        // getIdentifier searches the package of the fragment's context and returns 0 when the name
        // is unknown.
        return getResources().getIdentifier(resName, type, getContext().getPackageName());
    }

    private boolean needOuterNavigate(String pageId, Map<String, Object> data) {
        // True only when a listener exists and reports that it handled the page.
        return mOuterNavigateListener != null && mOuterNavigateListener.onOuterNavigate(pageId, data);
    }

    private void requestAuth() {
        // Always sends the static token pair stored by configAuthInfo.
        requestCheckToken(mToken, mExpiredTime);
    }

    private void requestCheckCode(ResultAdapter resultAdapter, String checkCode, String mobile) {
        // On code 0 the mobile number is stored, the user is marked newly registered and UserInfo
        // is persisted; that flag makes getFlutterInitData and updateHost move past the
        // registration route. A non-zero code is still a success reply carrying that code, plus
        // pageId so Dart can continue to the requested page.
        CheckCodePackage pkg = new CheckCodePackage(new SmsHead((short) 9501));
        pkg.setCheckCode(checkCode);
        pkg.setPhoneNumber(mobile);

        SmsNetManager.getInstance().requestData(pkg, new HttpDataResponseHandler() {
            @Override
            public void onRequestSuccess(DataPackageImpl pkg) {
                Tracer.I("traderegist", "requestCheckCode success");
                if (pkg instanceof CheckCodePackage) {
                    CheckCodePackage realPkg = (CheckCodePackage) pkg;
                    int code = realPkg.getCode();
                    String msg = realPkg.getMsg();
                    if (code == 0) {
                        UserInfo.getInstance().setClientMobile(mobile);
                        UserInfo.getInstance().setNewRegisted(true);
                        UserInfo.getInstance().save(getContext());
                    }

                    Map<String, Object> map = new HashMap<>();
                    map.put("code", code);
                    map.put("msg", msg);
                    map.put("pageId", mPageId);

                    resultAdapter.success(map);
                }
            }

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFinish() {

            }

            @Override
            public void onRequestFailure(int errorCode, String msg) {
                Tracer.I("traderegist", "requestCheckCode fail");
                // Network failures become an error whose code is the numeric code as a string,
                // with a fixed user-facing message and the raw message as details.
                resultAdapter.error(String.valueOf(errorCode), "手机号码验证失败，请确认您的网络是否通畅或者稍后重试！", msg);
            }

            @Override
            public void onDecodeFailure(String failureMsg, DataHeadImpl head) {

            }
        });
    }

    private void requestGetCode(ResultAdapter resultAdapter, String phoneNum) {
        // Only asks for the code to be sent and changes no local state; the result code and
        // message go back as a success map.
        GetCodePackage pkg = new GetCodePackage(new SmsHead((short) 9500));
        pkg.setPhoneNumber(phoneNum);

        SmsNetManager.getInstance().requestData(pkg, new HttpDataResponseHandler() {
            @Override
            public void onRequestSuccess(DataPackageImpl pkg) {
                if (pkg instanceof GetCodePackage) {
                    GetCodePackage realPkg = (GetCodePackage) pkg;
                    int code = realPkg.getCode();
                    String msg = realPkg.getMsg();
                    Map<String, Object> map = new HashMap<>();
                    map.put("code", code);
                    map.put("msg", msg);
                    resultAdapter.success(map);
                }
            }

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFinish() {

            }

            @Override
            public void onRequestFailure(int errorCode, String msg) {
                resultAdapter.error(String.valueOf(errorCode), "获取验证码失败，请确认您的网络是否通畅或者稍后重试！", msg);
            }

            @Override
            public void onDecodeFailure(String failureMsg, DataHeadImpl head) {

            }
        });
    }

    private void requestUserLogin(ResultAdapter resultAdapter, final String accountType, final String account,
                                  final String authType, final String authPwd, final String tradePwd) {
        // Computed once from mLoginType; the check path later compares it with the response's biz
        // type.
        final byte fBizType = UserInfo.getBizType(mLoginType);

        // 已登录普通账号时先登出
        if (UserInfo.getInstance().isLogined(1) && mLoginType == 1) {
            TradeManager.getInstance(getContext()).logout();
        }

        // Uses the untyped isLogined(): with no session a full login is sent, otherwise
        // requestCheck is sent with the same arguments.
        if (!UserInfo.getInstance().isLogined()) {
            TradeManager.getInstance(getContext()).requestLogin(fBizType, accountType,
                    account, authType, authPwd,
                    tradePwd,
                    new IPackageHandler() {
                        @Override
                        public void onRequestStart() {

                        }

                        @Override
                        public void onRequestSuccess(DataPackageImpl pkg) {
                            // A TSLoginPackage response is only ever answered through
                            // dealLoginFailed, which replies when one of its codes is non-zero.
                            if (pkg instanceof TSLoginPackage) {
                                TSLoginPackage realPkg = (TSLoginPackage) pkg;
                                dealLoginFailed(resultAdapter, realPkg);
                            } else if (pkg instanceof UserLoginPackage) {
                                UserLoginPackage realPkg = (UserLoginPackage) pkg;
                                if (dealLoginFailed(resultAdapter, realPkg)) {
                                    return;
                                }

                                UserInfo userInfo = UserInfo.getInstance();
                                // The session timeout is refreshed from the user's query timeout
                                // before the login state is checked.
                                TradeManager.getInstance(getContext()).updateTimeout(userInfo.getQueryTimeout());
                                // The success reply is built only if UserInfo now reports a login
                                // under mLoginType. It always has code 0, the message, logintype
                                // and loginAccount, and adds pageId and data only when mPageId is
                                // non-empty. UserInfo is saved and the listener gets the masked
                                // account before the reply is sent.
                                if (userInfo.isLogined(mLoginType)) {

                                    final int fLoginType = mLoginType;

                                    Map<String, Object> map = new HashMap<>();
                                    map.put("code", 0);
                                    map.put("msg", "登录成功！");

                                    if (TextUtils.isEmpty(mPageId)) {
                                        map.put("logintype", mLoginType);
                                    } else {
                                        map.put("pageId", mPageId);
                                        map.put("data", mData);
                                        map.put("logintype", mLoginType);
                                    }

                                    map.put("loginAccount", account);

                                    UserInfo.getInstance().save(getContext());

                                    if (mLoginTradeListener != null) {
                                        mLoginTradeListener.onLogin(mLoginType, MaskUtils.maskAccount(account));
                                    }

                                    resultAdapter.success(map);

                                }

                            }
                        }

                        @Override
                        public void onRequestFail(String failureMsg) {
                            resultAdapter.error("-1", failureMsg, failureMsg);
                        }

                        @Override
                        public void onRequestFinish() {

                        }
                    });
        } else {

            TradeManager.getInstance(getContext()).requestCheck(fBizType, accountType,
                    account, authType, authPwd,
                    tradePwd,
                    new IPackageHandler() {

                        @Override
                        public void onRequestStart() {

                        }

                        @Override
                        public void onRequestSuccess(DataPackageImpl pkg) {
                            if (pkg instanceof TSLoginPackage) {
                                TSLoginPackage realPkg = (TSLoginPackage) pkg;
                                dealLoginFailed(resultAdapter, realPkg);
                            } else if (pkg instanceof UserLoginPackage) {
                                UserLoginPackage realPkg = (UserLoginPackage) pkg;
                                if (dealLoginFailed(resultAdapter, realPkg)) {
                                    return;
                                }

                                // In the check path a response for a different biz type is
                                // ignored, so a reply meant for another login type cannot complete
                                // this one.
                                if (fBizType != realPkg.getBIZType()) {
                                    return;
                                }

                                UserInfo userInfo = UserInfo.getInstance();
                                TradeManager.getInstance(getContext()).updateTimeout(userInfo.getQueryTimeout());
                                if (userInfo.isLogined(mLoginType)) {

                                    Map<String, Object> map = new HashMap<>();
                                    map.put("code", 0);
                                    map.put("msg", "登录成功！");

                                    if (TextUtils.isEmpty(mPageId)) {
                                        map.put("logintype", mLoginType);
                                    } else {
                                        map.put("pageId", mPageId);
                                        map.put("data", mData);
                                        map.put("logintype", mLoginType);
                                    }

                                    map.put("loginAccount", account);

                                    UserInfo.getInstance().save(getContext());

                                    if (mLoginTradeListener != null) {
                                        mLoginTradeListener.onLogin(mLoginType, MaskUtils.maskAccount(account));
                                    }

                                    resultAdapter.success(map);
                                }
                            }
                        }

                        @Override
                        public void onRequestFail(String failureMsg) {
                            resultAdapter.error("-1", failureMsg, failureMsg);
                        }

                        @Override
                        public void onRequestFinish() {

                        }
                    });
        }
    }

    private boolean dealLoginFailed(ResultAdapter resultAdapter, TradePackageImpl pkg) {
        // responseCode is checked before resultCode and the first non-zero one wins. Failures are
        // sent as a success reply {code, msg}, so Dart reads the outcome from "code". Example:
        // responseCode 0 and resultCode 7 reply {code: 7, msg: resultMsg} and return true, which
        // stops the caller.
        if (pkg.getResponseCode() != 0) {
            int code = pkg.getResponseCode();
            String msg = pkg.getResponseMsg();

            Map<String, Object> map = new HashMap<>();
            map.put("code", code);
            map.put("msg", msg);

            resultAdapter.success(map);

            return true;
        }
        if (pkg.getResultCode() != 0) {
            int code = pkg.getResultCode();
            String msg = pkg.getResultMsg();

            Map<String, Object> map = new HashMap<>();
            map.put("code", code);
            map.put("msg", msg);

            resultAdapter.success(map);

            return true;
        }

        return false;
    }

    @Override
    public void finish() {
        // The container is hidden and the root background cleared at once; the activity is closed
        // 40 ms later, and the null check covers a fragment that has been detached in the
        // meantime.
        mFlutterContainer.setVisibility(View.GONE);
        if (getView() != null){
            getView().setBackgroundColor(0x00000000);
        }

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }, 40);

    }

    public void setOnOuterNavigateListener(OnOuterNavigateListener listener) {
        mOuterNavigateListener = listener;
    }

    /**
     * Returning true means the embedding app handled the page; needOuterNavigate relies on that
     * answer, while the navigate handler ignores it.
     */
    public interface OnOuterNavigateListener {
        boolean onOuterNavigate(String pageId, Map<String, Object> data);
    }

    public interface OnLoginTradeListener {
        /**
         * Called after a successful login with the login type and an account already masked by
         * MaskUtils.
         */
        void onLogin(int loginType, String logAccount);
    }

    public interface OnCheckTokenListener {
        /**
         * Called when the server rejects the token and the user asks to authenticate again, so the
         * app can fetch a new token and call configAuthInfo.
         */
        void onReGetToken(String code, String message);
    }

    public interface OnHostVisiableListener {
        /**
         * Returning false marks the host as hidden, which skips resume handling and suppresses
         * trade error dialogs.
         */
        boolean onHostVisiable();
    }

    @Override
    public HashMap<String, Object> getFlutterInitData() {
        HashMap<String, Object> params = new HashMap<>();

        // Theme and quote list text size are fixed values, not settings.
        params.put("theme", 3);
        params.put("quoteListTextSize", 14);
        params.put("appVersionName", AppDataManager.getInstance().getData("versionName"));
        params.put("appName", AppDataManager.getInstance().getData("appName"));
        params.put("platform", ConfigInfo.G_PLATFORM);
        String bindMobile = (String) AppDataManager.getInstance().getData("client_mobile");
        params.put("mobile", MaskUtils.maskMobile(bindMobile));
        params.put("deviceId", ConfigInfo.getInstance().getDeviceId());
        params.put("deviceName", ConfigInfo.getInstance().getDeviceName());
        params.put("deviceType", "Android");
        params.put("deviceVersion", ConfigInfo.getInstance().getSysVersion());
        params.put("clientIp", ConfigInfo.getInstance().getIpAddressString());
        params.put("clientMac", ConfigInfo.getInstance().getMacAddress());

        params.put("loginType", mLoginType);

        // 状态栏高度(dp)
        params.put("statusBarHeight", MetricsUtils.px2dip(getContext(),
                com.gallenia.libs.app.module.Module.getStatusBarHeight(getContext())) * 1.0d);

        params.put("spreadColorToStatusBar", mSpreadColorToStatusBar);

        // 用户信息
        AbstractUserInfo userInfo = UserInfo.getInstance().getUser(mLoginType);

        // The same user record supplies the account for initRouteData below.
        params.put("userInfo", userInfo.toMap());

        params.put("saveAccountFlag", UserInfo.getInstance().isSaveAccount());
        params.put("hideAccountFlag", UserInfo.getInstance().isHideAccount());
        params.put("hideAssetsFlag", UserInfo.getInstance().isHideAssets());
        params.put("standaloneFlag", mRunAloneFlag);
        params.put("onlineTime", UserInfo.getInstance().getOnlineTime());
        try {
            // Any exception while reading the current default trade site gives the "请选择"
            // placeholder instead of a site name.
            SiteInfo siteInfo = TradeManager.getInstance(getContext()).getSiteHelper().getCurrentSite("type_default");
            params.put("tradeSiteName", siteInfo.getName());
        } catch (Exception e) {
            params.put("tradeSiteName", "请选择");
        }

        // 默认的首页
        if (UserInfo.getInstance().isNewRegisted()) {
            // Route choice: not yet registered gives "1"; registered and logged in gives mPageId
            // with initRouteData holding loginAccount plus mData, where a "loginAccount" key in
            // mData overrides the account because putAll runs last; registered but not logged in
            // gives "0".
            if (UserInfo.getInstance().isLogined(mLoginType)) {
                // 已登录则直接进入当前页
                params.put("initRouteName", mPageId);
                Map<String, Object> map = new HashMap<>();
                map.put("loginAccount", userInfo.getCurrLoginAccount().getAccount());
                map.putAll(mData);
                params.put("initRouteData", map);
            } else {
                // 默认先到登录页
                params.put("initRouteName", ID_LOGIN);
            }
        } else {

            //手机号没有被注册
            params.put("initRouteName", ID_REGIST);

        }

        return params;
    }

    public void setRunAlone(boolean runalone) {
        // Must be set before the events it governs; read on lost connection, timeout and
        // authentication failures, and in the init data.
        mRunAloneFlag = runalone;
    }

    public void setOnLoginTradeListener(OnLoginTradeListener listener) {
        mLoginTradeListener = listener;
    }

    public void setOnCheckTokenListener(OnCheckTokenListener listener) {
        mCheckTokenListener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 通知业务页销毁
        if (mIxriraMethodChannel != null){
            // Dart is told first, because the engine carrying the channel is detached and
            // destroyed right after.
            mIxriraMethodChannel.invokeMethod("onDestroy", null);

        }
        // Guarded because the engine exists only if initFlutter ran, which depends on the token
        // check.
        if (mFlutterEngine != null) {
            mFlutterView.detachFromFlutterEngine();
            mFlutterEngine.destroy();
            mFlutterEngine = null;
        }
    }

    /**
     * Fragment has no key callback of its own, so the embedding activity must forward key events
     * here. Back is consumed (true) only when the channel exists and Dart decides what to do;
     * otherwise false lets the activity's default back handling run.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mIxriraMethodChannel != null) {
                mIxriraMethodChannel.invokeMethod("onBackPressed", null);
                return true;
            }
        }
        return false;
    }

    /*显示信息框*/
    public void showAlert(String msg, DialogInterface.OnClickListener listener) {
        // Non-cancelable, so only the OK button dismisses it, and the given listener runs on that
        // button.
        AlertDialog dlg = new AlertDialog.Builder(getContext()).create();
        dlg.setTitle("系统提示");
        dlg.setMessage(msg);
        dlg.setButton(DialogInterface.BUTTON_POSITIVE, "确定", listener);
        dlg.setCancelable(false);
        dlg.show();
    }

    /*显示确认框*/
    public void showConfirm(String msg, DialogInterface.OnClickListener listener, String okBtnMsg) {
        // The neutral cancel button has no listener and only dismisses; the positive button
        // carries the caller's label and listener.
        AlertDialog dlg = new AlertDialog.Builder(getContext()).create();
        dlg.setTitle("系统提示");
        dlg.setMessage(msg);
        dlg.setButton(DialogInterface.BUTTON_NEUTRAL, "取消", (DialogInterface.OnClickListener) null);
        dlg.setButton(DialogInterface.BUTTON_POSITIVE, okBtnMsg, listener);
        dlg.setCancelable(false);
        dlg.show();
    }

    /**
     * The message is set only when the dialog is first created, so later calls keep the first
     * text. A failure to show is logged instead of thrown.
     */
    protected void showProgress(String msg) {
        if (mProgressDlg == null) {
            mProgressDlg = new ProgressDialog(getContext());
            mProgressDlg.setMessage(msg);
        }
        if (!mProgressDlg.isShowing())
            try {
                mProgressDlg.show();
            } catch (Exception e) {
                Tracer.printStackTrace(e);
            }
    }

    public void dismissProgress() {
        // Safe to call when nothing is showing; a dismiss failure is only logged.
        if (mProgressDlg != null && mProgressDlg.isShowing()) {
            try {
                mProgressDlg.dismiss();
            } catch (Exception e) {
                Tracer.printStackTrace(e);
            }
        }
    }

    public void updateHost() {
        // Listeners are always re-registered, but the state check runs only for registered users:
        // not logged in means lost connection, logged in means a home refresh in Dart.
        updateListeners();
        if (UserInfo.getInstance().isNewRegisted()) {
            if (!UserInfo.getInstance().isLogined(mLoginType)) {
                onLostConnect();
            } else {
                if (mIxriraMethodChannel != null){
                    mIxriraMethodChannel.invokeMethod("trade_updatehome", null);
                }
            }
        }
    }

    private void updateListeners() {
        // TradeManager holds one online listener, so the last page to call this receives the
        // events; the factory returns this fragment's context each time it is asked, not a copy
        // taken now.
        TradeManager.getInstance(getContext()).setOnlineListener(this);
        TradeManager.getInstance(getContext()).setContextFactory(new TradeManager.IContextFactory() {
            @Override
            public Context getContext() {
                return HostPage.this.getContext();
            }
        });
    }

    public void setOnHostVisiableListener(OnHostVisiableListener listener) {
        mHostVisiableListener = listener;
    }

    public void setSpreadColorToStatusBar(boolean spread) {
        mSpreadColorToStatusBar = spread;
    }

    /**
     * Endpoint that requestCheckToken posts the token pair to.
     */
    private static final String URL_AUTH_CHECK_TOKEN = "https://auth.example:8091/auth-center/sdk/verifyToken.json";

    /**
     * Holds the latest snapshot from onTesting; onFinish builds the reply from it.
     */
    private Map<SiteInfo, Long> mTempMap = new HashMap<>();  // 服务器测试时间缓存

    private void setSaveAccountFlag(Object value) {
        // The value must be a Boolean from Dart; each of these setters persists UserInfo
        // immediately.
        UserInfo.getInstance().setSaveAccount((Boolean) value);
        UserInfo.getInstance().save(getContext());
    }

    private void setHideAccountFlag(Object value) {
        UserInfo.getInstance().setHideAccount((Boolean) value);
        UserInfo.getInstance().save(getContext());
    }

    private void setHideAssetsFlag(Object value) {
        UserInfo.getInstance().setHideAssets((Boolean) value);
        UserInfo.getInstance().save(getContext());
    }

    private void setOnlineTime(Integer value) {
        // Stored and persisted at once, like the boolean flags.
        UserInfo.getInstance().setOnlineTime(value);
        UserInfo.getInstance().save(getContext());
    }

    private void startTradeSiteTest(ResultAdapter resultAdapter) {
        AbstractNetManager network = TradeManager.getInstance(getContext());
        network.getSiteHelper().getCurrentSite("type_default");

        // Tests the sites with the trade manager's own network client; onTesting replaces the
        // snapshot each time, so onFinish reports the last one received.
        SiteTestThread s = new SiteTestThread(network.getNetworkClient());
        s.setOnSiteTestListener(new SiteTestThread.OnSiteTestListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onTesting(Map<SiteInfo, Long> map) {
                Tracer.enable();
                Tracer.V("HostPage", "onTesting");
                mTempMap.clear();
                mTempMap.putAll(map);
            }

            @Override
            public void onFinish() {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map.Entry<SiteInfo, Long> entry : mTempMap.entrySet()) {
                    SiteInfo siteInfo = entry.getKey();
                    Long timeval = entry.getValue();
                    Map<String, Object> item = new HashMap<>();
                    item.put("site_name", siteInfo.getName());
                    item.put("site_line", siteInfo.getLine());
                    item.put("site_timeval", timeval);
                    item.put("site_address", siteInfo.getAddress());
                    // Integer.MAX_VALUE gets the timeout label and Long.MAX_VALUE the no-response
                    // label; any other value becomes "<n>ms", for example 85 becomes "85ms". The
                    // raw number stays in "site_timeval" for sorting.
                    if (timeval == Integer.MAX_VALUE) {
                        item.put("site_time", "超时(大于5S)");
                    } else if (timeval == Long.MAX_VALUE){
                        item.put("site_time", "无响应");
                    } else {
                        item.put("site_time", timeval+"ms");
                    }
                    list.add(item);
                }

                // Sorted fastest first, so sites with the maximum sentinel values end up last
                // before the list is logged and returned.
                sortSiteInfo(list);
                for (int i = 0; i < list.size(); i++) {
                    Map<String, Object> item = list.get(i);
                    Tracer.V("HostPage", "站点:" + item.get("site_name") + " 速度:" + item.get("site_time"));
                }
                resultAdapter.success(list);
            }
        });

        s.startTest();
    }

    private void sortSiteInfo(List<Map<String, Object>> list) {
        // Reads "site_timeval" back through its string form and compares numerically: 120 and 80
        // sort as 80 then 120. Collections.sort is stable, so equal times keep their HashMap
        // iteration order.
        Collections.sort(list, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> o1, Map<String, Object> o2) {
                long ms1 = Long.parseLong(String.valueOf(o1.get("site_timeval")));
                long ms2 = Long.parseLong(String.valueOf(o2.get("site_timeval")));
                if (ms1 > ms2) {
                    return 1;
                } else if (ms1 < ms2) {
                    return -1;
                }

                return 0;
            }
        });
    }

    private void setCurrentTradeSite(String site) {
        // site must be non-null. The first site whose address equals it becomes the current
        // default site; with no match the current site is left unchanged.
        AbstractNetManager network = TradeManager.getInstance(getContext());
        network.getSiteHelper().getCurrentSite("type_default");
        List<SiteInfo> list = network.getSiteHelper().getSites();
        for (int i = 0; i < list.size(); i++) {
            SiteInfo item = list.get(i);
            if (site.equals(item.getAddress())) {
                network.getSiteHelper().setCurrentSite("type_default", item, true);
                break;
            }
        }
    }

    private String getShowNewstockDate() {
        // Returns "" when nothing was stored yet; the setter below writes with commit, which is
        // synchronous.
        return getContext().getSharedPreferences("db_ixrira", Context.MODE_PRIVATE).getString("date_newstock", "");
    }

    private void setShowNewstockDate(String value) {
        getContext().getSharedPreferences("db_ixrira", Context.MODE_PRIVATE).edit().putString("date_newstock", value).commit();
    }

    private List<Map<String, String>> getSecAccounts() {
        // Returns an empty list when not logged in under mLoginType or when the user has no
        // accounts; each entry holds market code, account and stockholder right as strings.
        List<Map<String, String>> list = new ArrayList<>();

        List<SecAccountInfo> infos = null;
        if (UserInfo.getInstance().isLogined(mLoginType)) {
            infos = UserInfo.getInstance().getUser(mLoginType).getSecAccountsForUser();
        }
        if (infos == null) {
            infos = new ArrayList<>();
        }
        for (int i = 0; i < infos.size(); i++) {
            Map<String, String> item = new HashMap<>();
            item.put("market_code", infos.get(i).getMarketCode());
            item.put("sec_account", infos.get(i).getAccount());
            item.put("stockholder_right", infos.get(i).getAccountRight());
            list.add(item);
        }

        return list;
    }

    private void showTip(String msg) {
        // Short toast in the fragment's context; used when no outer-navigate listener is set.
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void setPageId(String pageId) {
        setPageId(pageId, null);
    }

    /**
     * mData is cleared and refilled in place, so a null data map leaves it empty; both values are
     * read later, in getFlutterInitData and in login replies.
     */
    public void setPageId(String pageId, Map<String, Object> data) {
        mPageId = pageId;
        mData.clear();
        if (data != null) {
            mData.putAll(data);
        }
    }
}
