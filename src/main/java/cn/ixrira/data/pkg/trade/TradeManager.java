/*
 * Runs the trading session through one shared manager. It stores a password login sequence, a FIDO
 * login sequence and a list of account check requests keyed by business type, and it sends
 * business requests through the inherited network client. Reserved response codes lead to a
 * login-expired dialog, a site marked unavailable, or a call to the password-check listener. A
 * transport failure opens an error dialog that can lead to a site speed test; picking a site
 * replays the stored login and check requests through reLoginAfterFailure. The flags
 * mLockForRequest and mLockForReLogin hold back sendData and sendPackage while those dialogs or
 * relogins are active, and a delayed task logs out once the online time passes with no
 * login-required request. setContextFactory must be called before any path that builds a dialog, a
 * toast or a resource lookup.
 */
package cn.ixrira.data.pkg.trade;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import cn.ixrira.data.AbstractUserInfo;
import cn.ixrira.data.ConfigInfo;
import cn.ixrira.data.SecAccountInfo;
import cn.ixrira.data.ServerManager;
import cn.ixrira.data.SiteComparator;
import cn.ixrira.data.UserInfo;

import com.gallenia.libs.app.module.Module;
import com.gallenia.libs.app.module.annotation.AppLevelType;
import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.network.okhttp.AbstractClientAdapter;
import com.gallenia.libs.network.okhttp.NetworkClient;
import com.gallenia.libs.network.okhttp.NetworkConfig;
import com.gallenia.libs.network.okhttp.handler.HttpRequestResponseHandler;
import com.gallenia.libs.network.okhttp.handler.HttpStrategyResponseHandler;
import com.gallenia.libs.network.okhttp.manager.AbstractNetManager;
import com.gallenia.libs.network.okhttp.request.AbstractRequest;
import com.gallenia.libs.network.okhttp.request.SequenceRequest;
import com.gallenia.libs.network.okhttp.request.SingleRequest;
import com.gallenia.libs.network.okhttp.site.SiteInfo;
import com.gallenia.libs.network.okhttp.strategy.CombineStrategy;
import com.gallenia.libs.network.okhttp.strategy.TimingStrategy;
import com.gallenia.libs.network.pkg.DataHeadImpl;
import com.gallenia.libs.network.pkg.DataPackageImpl;
import com.gallenia.libs.page.i.ScopeComponentInterface;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Uses getNetworkClient, getSiteHelper and cancelAll from its network-manager base, and returns
 * "trade" as its only site type. Outside code gets the instance through getInstance, since the
 * constructor is private.
 */
public class TradeManager extends AbstractNetManager implements TradeInterface {

    /**
     * Holds the instance that getInstance creates on its first call. Only that first caller's
     * Context is used to load the persisted user and config data.
     */
    private static TradeManager mInstance;
    public final static boolean S_NEW_TRADESITE_MODE = true;

    /**
     * doPackageRequest hands these to its request as the retry limit and the retry-site count: two
     * retries, and zero other sites.
     */
    private static final int S_QUOTE_RETRYTIMES = 2;
    private static final int S_QUOTE_RETRYSITECOUNT = 0;
    /**
     * A 5000 ms period with three uses: it is TradeQuoteStrategy's timing duration, it is the
     * threshold nettest uses to sort failures from slow connections, and plus 100 it gives
     * nettest's 5100 ms socket timeouts.
     */
    private static final int S_QUOTE_REFRESHTIME = 5000;

    //重试次数
    private static final int S_LOGIN_RETRYTIMES = 2;
    //重试站点数
    private static final int S_LOGIN_RETRYSITECOUNT = 2;
    /**
     * Default timeouts passed to the network config in initNetConfig. requestLogin replaces all
     * three with the user's login timeout through updateTimeout, so after the first login these
     * defaults no longer apply.
     */
    private final int S_TIMOUT_READ = 10000;
    private final int S_TIMOUT_WRITE = 5000;
    private final int S_TIMOUT_CONNECT = 5000;

    /**
     * Set in the login request's onStart and cleared in its onFinish. While it is set,
     * requestLogin returns at once and calls none of the caller's handler methods, so a second
     * login tapped during one in flight is dropped.
     */
    private boolean mIsLogining;

    //重请求次数
    private static final int S_CHECK_RETRYTIMES = 2;
    //重请求当前站点
    private static final int S_CHECK_RETRYSITECOUNT = 0;

    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that built
     * the manager. The progress dialog, toast and online-timeout work all run there.
     */
    private Handler mHandler = new Handler();
    /**
     * Works as an inactivity timer. startOnlineTask schedules it, and sendData and sendPackage
     * push it back each time they send a login-required request while logged in. When it fires, it
     * clears the session, cancels every pending request through disconnect and then reports
     * onTimeout.
     */
    private Runnable mOnlineTask = new Runnable() {
        @Override
        public void run() {
            logout();
            disconnect();

            if (mOnlineListener != null) {
                mOnlineListener.onTimeout();
            }
        }
    };

    /**
     * 测速列表
     */
    private SimpleAdapter mSiteTestAdapter = null;
    /**
     * Rows of the speed-test list. Each row maps name, address, time text, time_val and the
     * SiteInfo object. showNetTestDlg fills it, startNetTestThread resets it, mNettestHandler
     * updates and sorts it, and the list's item click reads the SiteInfo back out by position.
     */
    private List<Map<String, Object>> mLstSiteData = new ArrayList<>();
    private int MSG_NETTEST = 0;
    /**
     * Address to measured result in milliseconds, or one of nettest's two MAX_VALUE markers.
     * NettestThread writes it from background threads and mNettestHandler reads it, hence the
     * concurrent map.
     */
    private ConcurrentHashMap<String, Long> mMapTimes = new ConcurrentHashMap<>();
    /**
     * Keys of each row map. The SimpleAdapter in createNetTestDlg binds the literal keys "name"
     * and "time", so changing ITEM_NAME or ITEM_TIME would stop those columns from showing.
     */
    private String ITEM_ADDRESS = "address";
    private String ITEM_TIME = "time";
    private String ITEM_TIME_VAL = "time_val";
    private String ITEM_SITE = "site";
    private String ITEM_NAME = "name";
    /**
     * Kept in fields so that showNetErrorDlg can avoid opening a second dialog while one is
     * showing, and so that onServerOk can close both once any response succeeds.
     */
    private AlertDialog mNetTestDlg = null;
    private AlertDialog mNetErrorDlg = null;
    /**
     * Gets one MSG_NETTEST message for each finished NettestThread. Each message refreshes every
     * row from mMapTimes, so rows whose thread has not finished keep their "connecting" text.
     */
    private Handler mNettestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int nWhat = msg.what;
            try {
                // Copies each result into its row's time_val and builds the displayed text, for
                // example 230 gives "230ms".
                if (nWhat == MSG_NETTEST) {
                    for (int i = 0; i < mLstSiteData.size(); i++) {
                        Map<String, Object> mapItem = mLstSiteData.get(i);
                        String strAddress = (String) mapItem.get(ITEM_ADDRESS);
                        if (mMapTimes.containsKey(strAddress)) {
                            long lTimeVal = mMapTimes.get(strAddress);
                            mapItem.put(ITEM_TIME_VAL, String.valueOf(lTimeVal));
                            // These two checks must come before the plain millisecond branch.
                            // Integer.MAX_VALUE, nettest's marker for a run past 5 s, shows as
                            // "more than 5s"; Long.MAX_VALUE, its marker for a failure before 5 s,
                            // shows as "main site not responding".
                            if (lTimeVal == Integer.MAX_VALUE) {
                                mapItem.put(ITEM_TIME, "大于5s");
                            } else if (lTimeVal == Long.MAX_VALUE) {
                                mapItem.put(ITEM_TIME, "主站未响应");
                            } else {
                                mapItem.put(ITEM_TIME, lTimeVal + "ms");
                            }

                        }
                        mSiteTestAdapter.notifyDataSetChanged();
                    }
                    // The rows are re-sorted with SiteComparator on every result, so positions
                    // shift while tests are still running. The item click reads the row at the
                    // clicked position at click time, so it follows the current order.
                    Collections.sort(mLstSiteData, new SiteComparator());
                    mSiteTestAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                Tracer.printStackTrace(e);
            }
        }
    };
    /**
     * 保存上一次登录的请求
     */
    private LoginRequest mLoginRequest = null;
    /**
     * Only one of the two login requests holds data after a successful login: a password login
     * clears this one, and a FIDO login or FIDO check clears mLoginRequest. reLoginAfterFailure
     * picks its replay path by checking which one is still valid.
     */
    private FidoLoginRequest mFidoLoginRequest = null;
    /**
     * At most one entry per business type. requestCheck reuses an existing entry of the same type,
     * and requestFidoCheck replaces the entry of type 1. The list is replayed after a relogin and
     * cleared when no account is logged in any more.
     */
    List<CheckRequest> mLstCheckRequests = new ArrayList<>();
    /**
     * 数据请求占位图层
     */
    protected ProgressDialog mProgressDlg = null;
    /**
     * 锁定功能，用于避免打开多个重登话框的或者打开重登框又重新请求了数据的情况
     */
    private boolean mLockForReLogin = false;
    /**
     * Set while the login-expired dialog is up. While it is set, sendData and sendPackage fail at
     * once with "request timed out" and showNetErrorDlg does nothing. It is cleared by the
     * dialog's relogin button or by logout.
     */
    private boolean mLockForRequest = false;
    private OnlineListener mOnlineListener = null;
    private OnOpenAccountListener mOpenListener = null;
    private OnLogoutListener mLogoutListener = null;
    /**
     * 切换服务器后重请求重新登录后的监听器
     */
    private OnReLoginAfterSwitchSiteListener mReLoginAfterSwitchSiteListener = null;
    /**
     * Supplies the Context for every dialog, toast and resource lookup. Most of those paths use it
     * without a null check. Only createErrorDlg and showTip check the returned Context.
     */
    private IContextFactory mContextFactory = null;

    /**
     * Both login requests are bound to the network client the base manager provides, so they share
     * its site list and timeouts. Then the persisted user and config data are loaded.
     */
    private TradeManager(Context pContext) {
        mLoginRequest = new LoginRequest(getNetworkClient());
        mFidoLoginRequest = new FidoLoginRequest(getNetworkClient());
        loadData(pContext);
    }

    private void cancelOnlineTask() {
        mHandler.removeCallbacks(mOnlineTask);
    }

    /**
     * Returns null when no Context is available, and showNetErrorDlg then shows nothing. The
     * positive button only closes the dialog; the negative button opens the speed-test dialog and
     * passes the relogin listener on to it.
     */
    private AlertDialog createErrorDlg(final OnReloginListener pReloginListener) {

        Context pContext = mContextFactory.getContext();
        if (pContext == null) {
            return null;
        }
        AlertDialog.Builder pBuilder = new AlertDialog.Builder(pContext);
        pBuilder.setTitle("提示").setMessage("您发送的请求没有收到响应，可能后台已经处理成功，委托买卖请到委托/成交查询中进行确认。您也可以点击“测速”按钮进行测速，选择最快站点。或重新发起请求。").setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setNegativeButton("测速", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                showNetTestDlg(pReloginListener);
            }
        }).setCancelable(false);
        AlertDialog pAlertDialog = pBuilder.create();
        return pAlertDialog;
    }

    /**
     * Builds a new dialog and adapter on every call and replaces mNetTestDlg and mSiteTestAdapter.
     * The layouts and view ids are looked up by name through getResourceId.
     */
    private void createNetTestDlg(final OnReloginListener pReloginListener) {
        AlertDialog.Builder pBuilder = new AlertDialog.Builder(mContextFactory.getContext());
        pBuilder.setTitle("交易站点测速");
        View pView = View.inflate(mContextFactory.getContext(), getResourceId("layout", "layout_tradelogin_dlgview"), null);
        pBuilder.setView(pView);
        pBuilder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // The Dialog superclass's mShowing field is set back to true so that the
                    // automatic dismiss after this click goes through. Without it, a dialog whose
                    // flag the speed-test button cleared could not be closed.
                    Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                    field.setAccessible(true);
                    field.set(dialog, true);
                } catch (Exception e) {
                    Tracer.printStackTrace(e);
                }
            }
        });
        pBuilder.setNeutralButton("测速", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Runs a new round of tests and clears mShowing, so the dismiss that follows a
                // button click finds the dialog already marked as not showing and leaves it open
                // while results come in.
                startNetTestThread();
                try {
                    Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                    field.setAccessible(true);
                    field.set(dialog, false);
                } catch (Exception e) {
                    Tracer.printStackTrace(e);
                }
            }
        });
        mNetTestDlg = pBuilder.create();
        mNetTestDlg.setCanceledOnTouchOutside(false);
        mNetTestDlg.setCancelable(false);

        ListView pListView = (ListView) pView.findViewById(getResourceId("id", "dlg_listview"));
        pListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row's SiteInfo becomes the current "type_default" site. mShowing is
                // forced to true first so that the explicit dismiss() works even after the
                // speed-test button cleared it.
                SiteInfo site = (SiteInfo) mLstSiteData.get(position).get(ITEM_SITE);
                try {
                    Field field = mNetTestDlg.getClass().getSuperclass().getDeclaredField("mShowing");
                    field.setAccessible(true);
                    field.set(mNetTestDlg, true);
                } catch (Exception e) {
                    Tracer.printStackTrace(e);
                }
                // When logged in, the site switch is followed by the listener's relogin against
                // the new site. When not logged in, the site is only switched and the next login
                // uses it.
                if (UserInfo.getInstance().isLogined()) {
                    getSiteHelper().setCurrentSite("type_default", site, true);
                    mNetTestDlg.dismiss();
                    if (pReloginListener != null) {
                        pReloginListener.doRelogin();
                    }
                } else {
                    mNetTestDlg.dismiss();
                    getSiteHelper().setCurrentSite("type_default", site, true);
                }
            }
        });
        // The "name" and "time" values of each row fill the two text views of the row layout. The
        // list is the live mLstSiteData, so notifyDataSetChanged is all that updates it.
        mSiteTestAdapter = new SimpleAdapter(mContextFactory.getContext(), mLstSiteData, getResourceId("layout", "layout_tradelogin_dlglistitem"), new String[]{"name", "time"}, new int[]{getResourceId("id", "item_tv_name"), getResourceId("id", "item_tv_time")});
        pListView.setAdapter(mSiteTestAdapter);
    }

    /**
     * Sends one request made from a function id and business type, with no retries and no switch
     * to another site. The proxy is attached to the package in NormalRequest.createPackage; this
     * handler does not pass the package to the proxy itself and reacts only to the three reserved
     * response codes and to transport failure.
     */
    private void doNormalRequest(final byte bBiztype, final short sFuncType, final IPackageProxy pProxy) {
        NormalRequest pRequest = new NormalRequest(getNetworkClient());
        pRequest.setBizType(bBiztype);
        pRequest.setFuncId(sFuncType);
        pRequest.setProxy(pProxy);
        pRequest.requestBinaryData(new HttpRequestResponseHandler() {

            @Override
            public void onStart() {
                Tracer.V("ZYL", "----------onStart----------");
                pProxy.onRequestStart();
            }

            @Override
            public void onRequestStart() {
                Tracer.V("ZYL", "----------onRequestStart----------");
            }

            @Override
            public void onRequestFailure(int statusCode, String errorMsg) {
                Tracer.V("ZYL", "----------onRequestFailure(msg:" + errorMsg + ")----------");
            }

            @Override
            public void onDecodeFailure(String errorMsg, DataHeadImpl pHead) {
                pProxy.onRequestFail(errorMsg);
                pProxy.onRequestFinish();
                Tracer.V("ZYL", "----------onDecodeFailure----------");
            }

            @Override
            public void onRequestFinish() {
                Tracer.V("ZYL", "----------onRequestFinish----------");
            }

            // Any decoded response first closes open speed-test and error dialogs through
            // onServerOk.
            @Override
            public void onRequestSuccess(DataPackageImpl pPackage) {
                onServerOk();

                TradePackageImpl pDataPkg = (TradePackageImpl) pPackage;
                int dwRetCode = pDataPkg.getResponseCode();
                // For functions exempt from login, each of the three reserved codes becomes a
                // plain failure that carries the server's message, and no dialog or listener
                // follows. For example, function 10003 answered with -79999999 gets
                // onRequestFail(message), onRequestFinish, and returns.
                if (isNotNeedLogin(sFuncType) && (dwRetCode == -99999999 || dwRetCode == -79999999 || dwRetCode == -98999999)) {
                    pProxy.onRequestFail(pDataPkg.getResponseMsg());
                    pProxy.onRequestFinish();
                    return;
                }
                // Outside that case the proxy's finish comes before any dialog. -99999999 goes
                // straight to the login-expired dialog.
                pProxy.onRequestFinish();
                //判断是否返回超时
                if (dwRetCode == -99999999) {
                    failAfterNormalRequest(bBiztype, sFuncType, pProxy);
                } else if (dwRetCode == -79999999) {
                    //让站点重测，等待下一次根据站点重新登录
                    SiteInfo currSite = getSiteHelper().getCurrentSite("type_default");
                    // For -79999999 the current default site is marked unavailable before the
                    // login-expired dialog, so the next site choice skips it. With no current site
                    // only a log line is written.
                    if (currSite != null) {
                        currSite.setAvailable(false);
                        Tracer.V("ZYL", dwRetCode + ":" + currSite.getName() + currSite.getLine());
                    } else {
                        Tracer.V("ZYL", dwRetCode + ":站点不可用");
                    }
                    if (sFuncType == 10015) {
                        pProxy.onRequestFail(pDataPkg.getResponseMsg());
                        pProxy.onRequestFinish();
                    } else {
                        failAfterNormalRequest(bBiztype, sFuncType, pProxy);
                    }
                } else if (dwRetCode == -98999999) {
                    // For -98999999 the password-check listener runs if one is registered;
                    // otherwise nothing beyond the earlier onRequestFinish happens.
                    if (mCheckPwdListener != null) {
                        mCheckPwdListener.onCheckPwd();
                    }
                }
                Tracer.V("ZYL", "----------onRequestSuccess(code:" + dwRetCode + ")----------");
            }

            @Override
            public void onFinalFailure(int statusCode, final String errorMsg) {
                // Transport failure after retries. The proxy is told first, login-exempt functions
                // stop there, and a proxy that returns true from interceptErrorDlg also suppresses
                // the network error dialog.
                pProxy.onRequestFail(errorMsg);
                pProxy.onRequestFinish();
                if (isNotNeedLogin(sFuncType)) {
                    return;
                }
                if (!pProxy.interceptErrorDlg()) {
                    showNetErrorDlg(new OnReloginListener() {
                        @Override
                        public void doRelogin() {
                            // The relogin shows a progress dialog from start to finish and
                            // forwards each stage to the switch-site listener. Success also clears
                            // mLockForReLogin so that login-required requests can go out again.
                            reLoginAfterFailure(new IReLoginCallback() {
                                @Override
                                public void onStart() {
                                    Tracer.V("ZYL", "----------relogin:onStart----------");
                                    showProgress("重新登录中，请稍后...");
                                    if (mReLoginAfterSwitchSiteListener != null) {
                                        mReLoginAfterSwitchSiteListener.reLoginStart();
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    Tracer.V("ZYL", "----------relogin:onFinish----------");
                                    dismissProgress();
                                    if (mReLoginAfterSwitchSiteListener != null) {
                                        mReLoginAfterSwitchSiteListener.reLoginFinish();
                                    }
                                }

                                @Override
                                public void onFailure(String msg) {
                                    Tracer.V("ZYL", "----------relogin:onFailure----------");
                                    if (mReLoginAfterSwitchSiteListener != null) {
                                        mReLoginAfterSwitchSiteListener.reLoginFailure();
                                    }
                                }

                                @Override
                                public void onSuccess() {
                                    Tracer.V("ZYL", "----------relogin:onSuccess----------");
                                    mLockForReLogin = false;
                                    if (mReLoginAfterSwitchSiteListener != null) {
                                        mReLoginAfterSwitchSiteListener.reLoginSuccess();
                                    }
                                }

                            });
                        }
                    });
                }
                Tracer.V("ZYL", "----------onFinalFailure(msg:" + errorMsg + ")----------");
            }

            @Override
            public void onFinish() {
                Tracer.V("ZYL", "----------onFinish----------");
            }

        });
    }

    /**
     * Sends a package the caller built. createPackage returns the same instance on every attempt,
     * with up to two retries on the current site and none on other sites. Unlike doNormalRequest,
     * ordinary responses go to handler.onRequestSuccess, there is no login exemption, and
     * interceptErrorDlg is not consulted.
     */
    private void doPackageRequest(final DataPackageImpl lastPkg, final IPackageHandler handler) {
        SingleRequest pRequest = new SingleRequest(getNetworkClient()) {
            @Override
            public DataPackageImpl createPackage() {
                return lastPkg;
            }

            @Override
            public int maxRetryTimes() {
                return S_QUOTE_RETRYTIMES;
            }

            @Override
            public int maxRetrySiteCount() {
                return S_QUOTE_RETRYSITECOUNT;
            }

            @Override
            public boolean siteTestAfterFailure() {
                return false;
            }

        };
        pRequest.requestBinaryData(new HttpRequestResponseHandler() {

            @Override
            public void onStart() {
                handler.onRequestStart();
            }

            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestFailure(int statusCode, String errorMsg) {
            }

            @Override
            public void onDecodeFailure(String errorMsg, DataHeadImpl pHead) {
                handler.onRequestFail(errorMsg);
                handler.onRequestFinish();
            }

            @Override
            public void onRequestFinish() {
            }

            // The handler's finish comes before the login-expired dialog for -99999999 and
            // -79999999. Other codes get success then finish.
            @Override
            public void onRequestSuccess(DataPackageImpl pPackage) {
                onServerOk();
                TradePackageImpl pDataPkg = (TradePackageImpl) pPackage;
                int dwRetCode = pDataPkg.getResponseCode();
                //判断是否返回超时
                if (dwRetCode == -99999999) {
                    handler.onRequestFinish();
                    failAfterPackageRequest(lastPkg, handler);
                } else if (dwRetCode == -79999999) {
                    //让站点重测，等待下一次根据站点重新登录
                    handler.onRequestFinish();
                    SiteInfo currSite = getSiteHelper().getCurrentSite("type_default");
                    if (currSite != null) {
                        currSite.setAvailable(false);
                        Tracer.V("ZYL", dwRetCode + ":" + currSite.getName() + currSite.getLine());
                    } else {
                        Tracer.V("ZYL", dwRetCode + ":站点不可用");
                    }
                    failAfterPackageRequest(lastPkg, handler);
                } else if (dwRetCode == -98999999) {
                    // With no password-check listener registered, -98999999 is handed on as an
                    // ordinary success.
                    if (mCheckPwdListener != null) {
                        handler.onRequestFinish();
                        mCheckPwdListener.onCheckPwd();
                    } else {
                        handler.onRequestSuccess(pPackage);
                        handler.onRequestFinish();
                    }
                } else {
                    handler.onRequestSuccess(pPackage);
                    handler.onRequestFinish();
                }
                Tracer.V("ZYL", "----------onRequestSuccess(code:" + dwRetCode + ")----------");
            }

            // Transport failure reports to the handler and then offers the network error dialog
            // with the same relogin callback used in doNormalRequest.
            @Override
            public void onFinalFailure(int statusCode, String errorMsg) {
                handler.onRequestFail(errorMsg);
                handler.onRequestFinish();
                showNetErrorDlg(new OnReloginListener() {
                    @Override
                    public void doRelogin() {
                        reLoginAfterFailure(new IReLoginCallback() {
                            @Override
                            public void onStart() {
                                Tracer.V("ZYL", "----------relogin:onStart----------");
                                showProgress("重新登录中，请稍后...");
                                if (mReLoginAfterSwitchSiteListener != null) {
                                    mReLoginAfterSwitchSiteListener.reLoginStart();
                                }
                            }

                            @Override
                            public void onFinish() {
                                Tracer.V("ZYL", "----------relogin:onFinish----------");
                                dismissProgress();
                                if (mReLoginAfterSwitchSiteListener != null) {
                                    mReLoginAfterSwitchSiteListener.reLoginFinish();
                                }
                            }

                            @Override
                            public void onFailure(String msg) {
                                Tracer.V("ZYL", "----------relogin:onFailure----------");
                                if (mReLoginAfterSwitchSiteListener != null) {
                                    mReLoginAfterSwitchSiteListener.reLoginFailure();
                                }
                            }

                            @Override
                            public void onSuccess() {
                                Tracer.V("ZYL", "----------relogin:onSuccess----------");
                                mLockForReLogin = false;
                                if (mReLoginAfterSwitchSiteListener != null) {
                                    mReLoginAfterSwitchSiteListener.reLoginSuccess();
                                }
                            }

                        });
                    }
                });
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Shows the login-expired dialog for the first failure and sets mLockForRequest, so that later
     * failures return here without stacking dialogs and new requests fail at once. "Relogin"
     * clears the lock, logs out and asks the online listener to relogin. "Exit" logs out, which
     * also clears the lock, and reports a lost connection.
     */
    private void failAfterNormalRequest(final byte bBizType, final short sFunId, final IPackageProxy pProxy) {
        if (mLockForRequest) {
            return;
        }
        mLockForRequest = true;
        new AlertDialog.Builder(mContextFactory.getContext()).setTitle("提示").setMessage("您的登录已失效，请选择重新登录或者退出！").setPositiveButton("重新登录", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                mLockForRequest = false;
                logout();
                if (mOnlineListener != null) {
                    mOnlineListener.onReLogin();
                }
            }
        }).setNegativeButton("退出", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                logout();
                if (mOnlineListener != null) {
                    mOnlineListener.onLostConnect();
                }
            }
        }).setCancelable(false).create().show();
    }

    /**
     * Same dialog and lock as failAfterNormalRequest, used by doPackageRequest.
     */
    private void failAfterPackageRequest(final DataPackageImpl pPackage, final IPackageHandler pHandler) {
        if (mLockForRequest) {
            return;
        }
        mLockForRequest = true;
        new AlertDialog.Builder(mContextFactory.getContext()).setTitle("提示").setMessage("您的登录已失效，请选择重新登录或者退出！").setPositiveButton("重新登录", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                mLockForRequest = false;
                logout();
                if (mOnlineListener != null) {
                    mOnlineListener.onReLogin();
                }
            }
        }).setNegativeButton("退出", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                logout();
                if (mOnlineListener != null) {
                    mOnlineListener.onLostConnect();
                }
            }
        }).setCancelable(false).create().show();
    }

    /**
     * 初始化，单例方法
     *
     * @param pContext
     * @return
     */
    public static TradeManager getInstance(Context pContext) {
        // Lazy creation without synchronization. On later calls pContext is ignored.
        if (mInstance == null) {
            mInstance = new TradeManager(pContext);
        }
        return mInstance;
    }

    /**
     * && binds tighter than ||, so this is the range 10001–10005, plus 10023 and 10015. For
     * example, 10004 and 10023 give true, and 10006 gives false.
     */
    private boolean isNotNeedLogin(short sFunId) {
        return ((sFunId >= 10001) && (sFunId <= 10005) || sFunId == 10023 || sFunId == 10015);
    }

    /**
     * Loads the persisted user state before the first request, since isLogined and the online task
     * read it.
     */
    private void loadData(Context pContext) {
        UserInfo.getInstance().load(pContext);
        ConfigInfo.getInstance().load(pContext);
    }

    /**
     * 获取站点速度
     *
     * @param sUrl
     * @return
     */
    public static long nettest(String sUrl) {
        String sTmp = "http://" + sUrl;
        // The time runs from before openConnection to just after connect(). doInput and doOutput
        // are false and nothing is written or read, so the result measures connection setup only.
        long dwBegin = System.currentTimeMillis();
        long dwEnd = 0;
        boolean bConnected = false;
        HttpURLConnection pConn = null;
        try {
            pConn = (HttpURLConnection) new URL(sTmp).openConnection();
            pConn.setDoInput(false);
            pConn.setDoOutput(false);
            pConn.setRequestMethod("POST");
            // The socket timeouts are 5100 ms, a little above the 5000 ms threshold, so a timeout
            // ends past the threshold and is reported as "more than 5s".
            pConn.setReadTimeout(S_QUOTE_REFRESHTIME + 100);
            pConn.setConnectTimeout(S_QUOTE_REFRESHTIME + 100);
            // 启动发送及等待应答
            pConn.connect();
            // 保存结束时间
            dwEnd = System.currentTimeMillis();
            bConnected = true;
        } catch (MalformedURLException mue) {
            Tracer.printStackTrace(mue);

        } catch (IOException ioe) {
            Tracer.printStackTrace(ioe);
        } finally {
            if (pConn != null) {
                pConn.disconnect();
            }
        }
        // Failure is sorted by elapsed time. A refusal after 40 ms gives Long.MAX_VALUE (no
        // response), and a timeout at 5100 ms gives Integer.MAX_VALUE (slower than 5 s).
        if (!bConnected) {
            // 超时前失败表示主站未响应，否则表示超过5s
            if (System.currentTimeMillis() - dwBegin < S_QUOTE_REFRESHTIME) {
                return Long.MAX_VALUE;
            } else {
                return Integer.MAX_VALUE;
            }
        }
        // A successful connect slower than the threshold is also marked Integer.MAX_VALUE: 5050 ms
        // gives Integer.MAX_VALUE, and 320 ms gives 320.
        long dwInterval = dwEnd - dwBegin;
        if (dwInterval > S_QUOTE_REFRESHTIME) {
            return Integer.MAX_VALUE;
        }
        return dwInterval;
    }

    /**
     * Called from success callbacks: a decoded response shows the server is reachable, so any open
     * speed-test or error dialog is closed.
     */
    final void onServerOk() {
        if (mNetTestDlg != null)
            mNetTestDlg.dismiss();
        if (mNetErrorDlg != null)
            mNetErrorDlg.dismiss();
    }

    /**
     * Runs the given check requests together as a CombineStrategy that stops at the first failure.
     * Success is reported from the shared mLstCheckRequests list rather than from the array passed
     * in.
     */
    private void reCheckAfterReLogin(final CheckRequest[] pCheckRequests, final IReLoginCallback pLoginCallback) {

        CombineStrategy pStrategy = new CombineStrategy(pCheckRequests) {

            @Override
            public boolean cancelWhenFailure() {
                return true;
            }
        };

        pStrategy.startStrategy(new HttpStrategyResponseHandler() {

            @Override
            public void onStart() {
                Tracer.V("ZYL", "----------onStart----------");
            }

            @Override
            public void onRequestSuccess(DataPackageImpl pPackage) {
                Tracer.V("ZYL", "----------onRequestSuccess----------");

                // Each check response is a UserLoginPackage. A non-zero response code or result
                // code shows the server's message, fails and finishes the callback, and unlocks
                // requests.
                if (pPackage instanceof UserLoginPackage) {
                    UserLoginPackage pDataPkg = (UserLoginPackage) pPackage;
                    if (pDataPkg.getResponseCode() != 0) {
                        showAlert(pDataPkg.getResponseMsg());
                        pLoginCallback.onFailure(pDataPkg.getResponseMsg());
                        pLoginCallback.onFinish();
                        mLockForReLogin = false;
                        return;
                    }
                    if (pDataPkg.getResultCode() != 0) {
                        showAlert(pDataPkg.getResultMsg());
                        pLoginCallback.onFailure(pDataPkg.getResultMsg());
                        pLoginCallback.onFinish();
                        mLockForReLogin = false;
                        return;
                    }
                    //查看所有账户是否都已经登录
                    boolean bIsLogined = true;
                    // Success waits until the user of every listed business type is logged in. The
                    // loop stops at the first type still logged out, and only a pass that reaches
                    // the last index reports success. With types 2 and 3, the response for 2 stops
                    // at index 1 while 3 is logged out, and the response for 3 then reaches index
                    // 1 and succeeds.
                    for (int i = 0; i < mLstCheckRequests.size(); i++) {

                        CheckRequest pRequst = mLstCheckRequests.get(i);
                        bIsLogined = UserInfo.getUserByBizType(pRequst.getBizType()).isLogined();
                        if (!bIsLogined) {
                            break;
                        }
                        if (i == mLstCheckRequests.size() - 1) {
                            pLoginCallback.onSuccess();
                            pLoginCallback.onFinish();
                            mLockForReLogin = false;
                        }
                    }
                }
            }

            // Reports the failure, unlocks requests and offers the error dialog, whose relogin
            // starts reLoginAfterFailure again with the same callback.
            @Override
            public void onFinalFailure(int statusCode, String errorMsg) {
                Tracer.V("ZYL", "----------onFinalFailure----------");
                //处理登录回调消息
                pLoginCallback.onFailure(errorMsg);
                pLoginCallback.onFinish();
                mLockForReLogin = false;
                showNetErrorDlg(new OnReloginListener() {
                    @Override
                    public void doRelogin() {
                        reLoginAfterFailure(pLoginCallback);
                    }
                });
            }

            @Override
            public void onStrategyStart() {
                Tracer.V("ZYL", "----------onStrategyStart----------");
            }

            @Override
            public void onStrategyCanceled() {
                Tracer.V("ZYL", "----------onStrategyCanceled----------");
            }

            @Override
            public void onStrategyFinish() {
                Tracer.V("ZYL", "----------onStrategyFinish----------");
            }

            @Override
            public void onFinish() {
                Tracer.V("ZYL", "----------onFinish----------");
            }

        });
    }

    /**
     * 断网等异常后的重登
     *
     * @param pLoginCallback
     */
    final void reLoginAfterFailure(final IReLoginCallback pLoginCallback) {
        // 重新登录
        if (!mLoginRequest.isValid()) {
            // No password login is stored, so the FIDO path is used, and only when a logout
            // listener can run the FIDO authentication. If no FIDO login is stored either, an
            // alert says the login timed out and the lost-connection callback runs when the alert
            // is dismissed.
            if (mLogoutListener != null) {
                if (!mFidoLoginRequest.isValid()) {
                    showAlert("您的登录信息已超时，请重新登录！", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (mOnlineListener != null) {
                                mOnlineListener.onLostConnect();
                            }
                        }
                    });
                } else {
                    // Records the login type of each check request so that each can be logged out
                    // before the FIDO authentication runs again.
                    final int normalCheckRequestCount = mLstCheckRequests.size();
                    List<Integer> pLstLoginTypes = new ArrayList<>();
                    for (int i = 0; i < normalCheckRequestCount; i++) {
                        CheckRequest pRequest = mLstCheckRequests.get(i);
                        int loginType = UserInfo.getLoginTypeByBizType(pRequest.getBizType());
                        pLstLoginTypes.add(loginType);
                    }
                    // The array is filled before the logouts, because logout clears
                    // mLstCheckRequests once no account is logged in, and the array is what gets
                    // replayed afterwards.
                    final CheckRequest[] pCheckRequests = new CheckRequest[normalCheckRequestCount];
                    mLstCheckRequests.toArray(pCheckRequests);
                    for (int i = 0; i < pLstLoginTypes.size(); i++) {
                        logout(pLstLoginTypes.get(i), true);
                    }
                    // The logout listener runs the FIDO authentication for the stored account.
                    // When it finishes, the saved checks run again through reCheckAfterReLogin;
                    // with no checks, onSuccess in onReceive and onFinish in onRequestFinish close
                    // the relogin.
                    mLogoutListener.authenticatorFido(mFidoLoginRequest.mAccount, new IPackageProxy() {
                        @Override
                        public void onRequestStart() {
                            super.onRequestStart();
                            mLockForReLogin = true;
                            pLoginCallback.onStart();
                        }

                        @Override
                        public void onReceive(TradeDataHelper pHelper) {
                            super.onReceive(pHelper);
                            if (normalCheckRequestCount == 0) {
                                pLoginCallback.onSuccess();
                            }
                        }

                        @Override
                        public void onSend(TradeDataHelper pHelper) {
                            super.onSend(pHelper);
                        }

                        @Override
                        public void onRequestFinish() {
                            super.onRequestFinish();
                            if (normalCheckRequestCount == 0) {
                                pLoginCallback.onFinish();
                                mLockForReLogin = false;
                            } else {
                                reCheckAfterReLogin(pCheckRequests, pLoginCallback);
                            }
                        }

                        @Override
                        public void onRequestFail(String errMsg) {
                            super.onRequestFail(errMsg);
                            pLoginCallback.onFailure(errMsg);
                        }
                    });
                }
            }
            return;
        }
        // Password path: the stored login sequence runs again. onStart sets mLockForReLogin, and
        // every ending branch below clears it.
        mLoginRequest.requestBinaryData(new HttpRequestResponseHandler() {

            @Override
            public void onStart() {
                mLockForReLogin = true;
                pLoginCallback.onStart();
            }

            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestFailure(int statusCode, String errorMsg) {
            }

            @Override
            public void onDecodeFailure(String errorMsg, DataHeadImpl pHead) {
                pLoginCallback.onFailure(errorMsg);
                pLoginCallback.onFinish();
                mLockForReLogin = false;
            }

            @Override
            public void onRequestFinish() {
            }

            @Override
            public void onRequestSuccess(DataPackageImpl pPackage) {
                onServerOk();
                // The handler accepts either login package type. A TSLoginPackage with a non-zero
                // response or result code fails the relogin.
                if (pPackage instanceof TSLoginPackage) {
                    TSLoginPackage pDataPkg = (TSLoginPackage) pPackage;
                    if (pDataPkg.getResponseCode() != 0) {
                        showAlert(pDataPkg.getResponseMsg());
                        pLoginCallback.onFailure(pDataPkg.getResponseMsg());
                        pLoginCallback.onFinish();
                        mLockForReLogin = false;
                        return;
                    }
                    if (pDataPkg.getResultCode() != 0) {
                        showAlert(pDataPkg.getResultMsg());
                        pLoginCallback.onFailure(pDataPkg.getResultMsg());
                        pLoginCallback.onFinish();
                        mLockForReLogin = false;
                        return;
                    }
                } else if (pPackage instanceof UserLoginPackage) {
                    // A UserLoginPackage with a non-zero code also fails it. A zero code means the
                    // session is back, and the account checks come next.
                    UserLoginPackage pDataPkg = (UserLoginPackage) pPackage;
                    if (pDataPkg.getResponseCode() != 0) {
                        showAlert(pDataPkg.getResponseMsg());
                        pLoginCallback.onFailure(pDataPkg.getResponseMsg());
                        pLoginCallback.onFinish();
                        mLockForReLogin = false;
                        return;
                    }
                    if (pDataPkg.getResultCode() != 0) {
                        showAlert(pDataPkg.getResultMsg());
                        pLoginCallback.onFailure(pDataPkg.getResultMsg());
                        pLoginCallback.onFinish();
                        mLockForReLogin = false;
                        return;
                    }

                    // 检测帐户是否都已登录
                    int nCheckRequstCount = mLstCheckRequests.size();
                    // Splits the checks into one FIDO check and the normal ones, and logs out each
                    // account type while keeping the check list. With [check type 2, FIDO check
                    // type 1], the normal list is [type 2], both types are logged out, the FIDO
                    // account is authenticated again, and then type 2 is checked.
                    if (nCheckRequstCount > 0) {
                        List<CheckRequest> pLstCheckRequests = new ArrayList<CheckRequest>();
                        List<Integer> pLstLoginTypes = new ArrayList<>();
                        CheckFidoRequest pFidoRequest = null;
                        for (int i = 0; i < nCheckRequstCount; i++) {
                            CheckRequest pRequest = mLstCheckRequests.get(i);
                            if (pRequest instanceof CheckFidoRequest) {
                                pFidoRequest = (CheckFidoRequest) pRequest;
                            } else {
                                pLstCheckRequests.add(pRequest);
                            }
                            int loginType = UserInfo.getLoginTypeByBizType(pRequest.getBizType());
                            pLstLoginTypes.add(loginType);
                        }
                        for (int i = 0; i < pLstLoginTypes.size(); i++) {
                            logout(pLstLoginTypes.get(i), true);
                        }
                        final int normalCount = pLstCheckRequests.size();
                        // With no FIDO check, the normal checks run again at once. Otherwise they
                        // wait until the listener's FIDO authentication finishes.
                        if (pFidoRequest == null) {
                            CheckRequest[] pCheckRequests = new CheckRequest[normalCount];
                            pLstCheckRequests.toArray(pCheckRequests);
                            reCheckAfterReLogin(pCheckRequests, pLoginCallback);
                        } else {
                            if (mLogoutListener != null) {
                                mLogoutListener.authenticatorFido(pFidoRequest.getAccount(), new IPackageProxy() {
                                    @Override
                                    public void onRequestStart() {
                                        super.onRequestStart();
                                        mLockForReLogin = true;
                                        pLoginCallback.onStart();
                                    }

                                    @Override
                                    public void onReceive(TradeDataHelper pHelper) {
                                        super.onReceive(pHelper);
                                        if (normalCount == 0) {
                                            pLoginCallback.onSuccess();
                                        }
                                    }

                                    @Override
                                    public void onSend(TradeDataHelper pHelper) {
                                        super.onSend(pHelper);
                                    }

                                    @Override
                                    public void onRequestFinish() {
                                        super.onRequestFinish();
                                        if (normalCount == 0) {
                                            pLoginCallback.onFinish();
                                            mLockForReLogin = false;
                                        } else {
                                            CheckRequest[] normalCheckRequests = new CheckRequest[normalCount];
                                            pLstCheckRequests.toArray(normalCheckRequests);
                                            reCheckAfterReLogin(normalCheckRequests, pLoginCallback);
                                        }
                                    }

                                    @Override
                                    public void onRequestFail(String errMsg) {
                                        super.onRequestFail(errMsg);
                                        pLoginCallback.onFailure(errMsg);
                                    }
                                });
                            }
                        }
                    } else {
                        // With no check requests, the password login alone completes the relogin.
                        pLoginCallback.onSuccess();
                        pLoginCallback.onFinish();
                        mLockForReLogin = false;
                    }
                }
            }

            @Override
            public void onFinalFailure(int statusCode, final String errorMsg) {
                // Reports the failure, unlocks requests and offers the error dialog, whose relogin
                // runs this method again with the same callback.
                pLoginCallback.onFailure(errorMsg);
                pLoginCallback.onFinish();
                mLockForReLogin = false;
                showNetErrorDlg(new OnReloginListener() {

                    @Override
                    public void doRelogin() {
                        reLoginAfterFailure(pLoginCallback);
                    }
                });
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * The one-argument form shows the dialog only when a user is logged in. Login and check
     * requests call the two-argument form with false so that the dialog can appear before any
     * login.
     */
    final void showNetErrorDlg(OnReloginListener pReloginListener) {
        showNetErrorDlg(pReloginListener, true);
    }

    private void showNetErrorDlg(OnReloginListener pReloginListener, boolean bLogined) {
        // Stays silent while the login-expired dialog holds the lock, while the speed-test or
        // error dialog is showing, or when a logged-in state is required and no one is logged in.
        if (mLockForRequest) {
            return;
        }
        if (mNetTestDlg != null && mNetTestDlg.isShowing()) {
            return;
        }
        if (mNetErrorDlg != null && mNetErrorDlg.isShowing()) {
            return;
        }
        //判断是都已经登录
        UserInfo pUserInfo = UserInfo.getInstance();
        if (bLogined && !pUserInfo.isLogined())
            return;
        mNetErrorDlg = createErrorDlg(pReloginListener);
        if (mNetErrorDlg == null) {
            return;
        }
        if (mNetErrorDlg.isShowing()) {
            return;
        }

        // Exceptions from show(), such as one thrown when the Context's window is gone, are logged
        // and not rethrown.
        try {
            mNetErrorDlg.show();
        } catch (Exception e) {
            Tracer.printStackTrace(e);
        }
    }

    /**
     * 交易登录用站点测试DIALOG
     */
    private void showNetTestDlg(OnReloginListener pReloginListener) {
        // A new dialog is built first, because mSiteTestAdapter below belongs to it.
        createNetTestDlg(pReloginListener);
        List<SiteInfo> pSites = null;
        Context pContext = mContextFactory.getContext();
        // The site list comes from ServerManager unless the Context is a Module at the DEBUG app
        // level; in that case, and for any Context that is not a Module, it comes from the site
        // helper.
        if (pContext instanceof Module) {
            AppLevelType pAppLevelType = ((Module) pContext).getAppLevel();
            if (pAppLevelType != AppLevelType.DEBUG) {
                pSites = ServerManager.getInstance().getSiteInfos("trade");
            } else {
                pSites = getSiteHelper().getSites("trade");
            }
        } else {
            pSites = getSiteHelper().getSites("trade");
        }
        SiteInfo pCurrentSite = getSiteHelper().getCurrentSite("type_default");
        mLstSiteData.clear();
        for (int i = 0; i < pSites.size(); i++) {
            SiteInfo pSite = pSites.get(i);
            Map<String, Object> mapItem = new HashMap<>();
            // The current default site's name gets the "(current)" suffix. Every row starts as
            // "connecting" with time_val "0".
            if (pSite.equals(pCurrentSite)) {
                mapItem.put(ITEM_NAME, pSite.getName() + pSite.getLine() + "(当前)");
            } else {
                mapItem.put(ITEM_NAME, pSite.getName() + pSite.getLine());
            }
            mapItem.put(ITEM_ADDRESS, pSite.getAddress());
            mapItem.put(ITEM_TIME, "连接中...");
            mapItem.put(ITEM_TIME_VAL, "0");
            mapItem.put(ITEM_SITE, pSite);
            mLstSiteData.add(mapItem);
        }
        mSiteTestAdapter.notifyDataSetChanged();
        // Tests start only after the dialog is shown. If show() throws, no test runs.
        try {
            mNetTestDlg.show();
            startNetTestThread();
        } catch (Exception e) {
            Tracer.printStackTrace(e);
        }
    }

    private void showTip(final String msg) {
        if (msg == null || msg.trim().length() == 0) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mContextFactory.getContext() != null) {
                    Toast.makeText(mContextFactory.getContext(), msg, Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * Clears the previous results, resets each row and starts one thread per address. time_val is
     * reset to Integer.MAX_VALUE, so a row with no result yet keeps that value.
     */
    private void startNetTestThread() {
        mMapTimes.clear();
        for (int i = 0; i < mLstSiteData.size(); i++) {
            Map<String, Object> mapItem = mLstSiteData.get(i);
            mapItem.put(ITEM_TIME, "连接中...");
            mapItem.put(ITEM_TIME_VAL, String.valueOf(Integer.MAX_VALUE));
            new NettestThread((String) mapItem.get(ITEM_ADDRESS)).start();
        }
        mSiteTestAdapter.notifyDataSetChanged();
    }

    public void cancelRequests() {
        cancelAll();
    }

    /**
     * Wraps a quote handler so that a successful response closes open dialogs, and a final failure
     * reaches the handler and then offers the network error dialog with a relogin. The other
     * callbacks pass straight through.
     */
    public HttpStrategyResponseHandler createQuoteStrategyHandler(final QuoteStrategyResponseHandler handler) {
        return new HttpStrategyResponseHandler() {

            @Override
            public void onStart() {
                handler.onStart();
            }

            @Override
            public void onRequestSuccess(DataPackageImpl pPackage) {
                onServerOk();
                handler.onRequestSuccess(pPackage);
            }

            @Override
            public void onDecodeFailure(String errorMsg, DataHeadImpl pHead) {
                handler.onDecodeFailure(errorMsg, pHead);
            }

            @Override
            public void onFinalFailure(int statusCode, final String errorMsg) {
                handler.onFinalFailure(statusCode, errorMsg);
                showNetErrorDlg(new OnReloginListener() {
                    @Override
                    public void doRelogin() {
                        reLoginAfterFailure(new IReLoginCallback() {
                            @Override
                            public void onStart() {
                                Tracer.V("ZYL", "----------relogin:onStart----------");
                                showProgress("重新登录中，请稍后...");
                                if (mReLoginAfterSwitchSiteListener != null) {
                                    mReLoginAfterSwitchSiteListener.reLoginStart();
                                }
                            }

                            @Override
                            public void onFinish() {
                                Tracer.V("ZYL", "----------relogin:onFinish----------");
                                dismissProgress();
                                if (mReLoginAfterSwitchSiteListener != null) {
                                    mReLoginAfterSwitchSiteListener.reLoginFinish();
                                }
                            }

                            @Override
                            public void onFailure(String msg) {
                                Tracer.V("ZYL", "----------relogin:onFailure----------");
                                if (mReLoginAfterSwitchSiteListener != null) {
                                    mReLoginAfterSwitchSiteListener.reLoginFailure();
                                }
                            }

                            @Override
                            public void onSuccess() {
                                Tracer.V("ZYL", "----------relogin:onSuccess----------");
                                if (mReLoginAfterSwitchSiteListener != null) {
                                    mReLoginAfterSwitchSiteListener.reLoginSuccess();
                                }
                            }

                        });
                    }
                });
            }

            @Override
            public void onFinish() {
                handler.onFinish();
            }

            @Override
            public void onStrategyStart() {
                handler.onStrategyStart();
            }

            @Override
            public void onStrategyCanceled() {
                handler.onStrategyCanceled();
            }

            @Override
            public void onStrategyFinish() {
                handler.onStrategyFinish();
            }
        };
    }

    public void disconnect() {
        cancelAll();
    }

    /**
     * Posted to mHandler, so it can be called from any thread. Exceptions from dismiss() are
     * logged.
     */
    public void dismissProgress() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mProgressDlg != null && mProgressDlg.isShowing()) {
                    try {
                        mProgressDlg.dismiss();
                    } catch (Exception e) {
                        Tracer.printStackTrace(e);
                    }
                }
            }
        });
    }

    public String getChannel() {
        return ConfigInfo.getInstance().getChannel();
    }

    @Override
    public String getNetAliasName() {
        return "自建交易";
    }

    @Override
    public String getNetName() {
        return "httrade";
    }

    public OnLogoutListener getOnLogoutListener() {
        return mLogoutListener;
    }

    public OnOpenAccountListener getOpenAccountListener() {
        return mOpenListener;
    }

    /**
     * 获取对应type的资源ID
     *
     * @param pType
     * @param pName
     * @return
     */
    protected int getResourceId(String pType, String pName) {
        // Looks up a resource by name and type in the Context's package. getIdentifier returns 0
        // when the name is absent.
        return mContextFactory.getContext().getResources().getIdentifier(pName, pType, mContextFactory.getContext().getPackageName());
    }

    public List<SecAccountInfo> getSecAccounts(int type) {
        AbstractUserInfo userInfo = UserInfo.getInstance().getUser(type);
        return userInfo.getSecAccounts();
    }

    @Override
    public String[] getSiteTypes() {
        return new String[]{"trade"};
    }

    public String getUserId() {
        return UserInfo.getInstance().getUserId();
    }

    public String getUserMobile() {
        return UserInfo.getInstance().getClientMobile();
    }

    /**
     * The config uses cache type 0, the three default timeouts and the trade sites from
     * ServerManager.
     */
    @Override
    public NetworkConfig initNetConfig() {
        NetworkConfig.Builder pBuilder = new NetworkConfig.Builder();
        pBuilder.setCacheType(0);
        pBuilder.setReadTimeout(S_TIMOUT_READ);
        pBuilder.setWriteTimeout(S_TIMOUT_WRITE);
        pBuilder.setConnectTimeout(S_TIMOUT_CONNECT);
        pBuilder.appendSites(ServerManager.getInstance().getSiteInfos("trade"));
        return pBuilder.build();
    }

    /**
     * True when no password login is stored and the FIDO request's business type equals the one
     * mapped from loginType. setLoginData does not change that field, and clearData resets it to
     * 1, so in this class it stays 1.
     */
    public boolean isLoginByFido(int loginType) {
        boolean isFido = !mLoginRequest.isValid() && mFidoLoginRequest.mBizType == UserInfo.getBizType(loginType);
        return isFido;
    }

    public boolean isLogined() {
        return UserInfo.getInstance().isLogined();
    }

    public boolean isLogined(int loginType) {
        return UserInfo.getInstance().isLogined(loginType);
    }

    public boolean isRegisted() {
        return UserInfo.getInstance().isRegisted();
    }

    /**
     * Full teardown: both stored logins, the check list and the online timer are cleared, and then
     * both locks are reset.
     */
    public void logout() {
        if (mLoginRequest != null) {
            mLoginRequest.clearData();
        }
        if (mFidoLoginRequest != null) {
            mFidoLoginRequest.clearData();
        }
        mLstCheckRequests.clear();
        cancelOnlineTask();
        UserInfo pUserInfo = UserInfo.getInstance();
        // The listener's doClear gets the login flag read before pUserInfo.logout() runs.
        if (null != mLogoutListener) {
            mLogoutListener.doClear(pUserInfo.getLoginFlag());
        }
        pUserInfo.logout();
        mLockForReLogin = false;
        mLockForRequest = false;
    }

    public void logout(int loginType) {
        logout(loginType, false);
    }

    /**
     * 退出指定类型的登录，bKeepCheckRequests为true时保留该账户的校验请求
     */
    private void logout(int loginType, boolean bKeepCheckRequests) {
        // Logs out one account type. If no account is left logged in, everything is reset,
        // including the site helper's current sites.
        UserInfo pUserInfo = UserInfo.getInstance();
        pUserInfo.logout(loginType);
        if (!pUserInfo.isLogined()) {
            if (mLoginRequest != null) {
                mLoginRequest.clearData();
            }
            if (mFidoLoginRequest != null) {
                mFidoLoginRequest.clearData();
            }
            mLstCheckRequests.clear();
            cancelOnlineTask();
            mLockForReLogin = false;
            mLockForRequest = false;
            getSiteHelper().clearCurrSites();
        } else if (!bKeepCheckRequests) {
            AbstractUserInfo pUser = pUserInfo.getUser(loginType);
            for (int i = 0; i < mLstCheckRequests.size(); i++) {
                CheckRequest pRequest = mLstCheckRequests.get(i);
                if (pUser.getBizType() == pRequest.getBizType()) {
                    mLstCheckRequests.remove(pRequest);
                    break;
                }
            }
        }
        // The logout listener's doClear runs for the given type in both cases.
        if (mLogoutListener != null) {
            mLogoutListener.doClear(loginType);
        }
    }

    /**
     * Also clears the stored user data and saves the empty state, so the next start has no saved
     * login.
     */
    public void logoutAndClearData(Context context) {
        logout();
        UserInfo.getInstance().clear();
        UserInfo.getInstance().save(context);
    }

    public void registCheckPwdListener(OnCheckPwdListener pCheckPwdListener) {
        mCheckPwdListener = pCheckPwdListener;
    }

    private OnCheckPwdListener mCheckPwdListener;

    /**
     * Sends an account check and keeps it in mLstCheckRequests so that it can be replayed after a
     * relogin. The handler's finish comes from onFinish.
     */
    public void requestCheck(byte bBiztype, String strAccountType, String strAccount, String strCertiType, String strCertiCode, String strSecCode, final IPackageHandler handler) {
        CheckRequest pCheckRequst = null;
        for (int i = 0; i < mLstCheckRequests.size(); i++) {
            CheckRequest pRequest = mLstCheckRequests.get(i);
            if (bBiztype == pRequest.getBizType()) {
                pCheckRequst = pRequest;
                break;
            }
        }
        // A FIDO check stored for the same business type is dropped and replaced with a password
        // check. An existing password check is reused with new data.
        if (pCheckRequst instanceof CheckFidoRequest) {
            mLstCheckRequests.remove(pCheckRequst);
            pCheckRequst = null;
        }
        final CheckRequest pRequest = pCheckRequst == null ? new CheckRequest(getNetworkClient()) : pCheckRequst;
        if (pCheckRequst == null) {
            mLstCheckRequests.add(pRequest);
        }
        pRequest.setCheckData(bBiztype, strAccountType, strAccount, strCertiType, strCertiCode, strSecCode);
        pRequest.requestBinaryData(new HttpRequestResponseHandler() {

            @Override
            public void onRequestStart() {
                Tracer.V("ZYL", "----------onRequestStart----------");
                handler.onRequestStart();
            }

            @Override
            public void onRequestFailure(int statusCode, String errorMsg) {
                Tracer.V("ZYL", "----------onRequestFailure----------");
            }

            // Handlers of the logging type get code 6000 in place of onRequestFail on decode
            // failure.
            @Override
            public void onDecodeFailure(String errorMsg, DataHeadImpl pHead) {
                if (handler instanceof IPackageHandlerForLog) {
                    ((IPackageHandlerForLog) handler).onRequestFailureCodeMsg(6000, errorMsg);
                } else {
                    handler.onRequestFail(errorMsg);
                }
                Tracer.V("ZYL", "----------onDecodeFailure----------");
            }

            @Override
            public void onRequestFinish() {
                Tracer.V("ZYL", "----------onRequestFinish----------");
            }

            @Override
            public void onRequestSuccess(DataPackageImpl pPackage) {
                TradeManager.this.onServerOk();
                handler.onRequestSuccess(pPackage);
                Tracer.V("ZYL", "----------onRequestSuccess----------");
            }

            @Override
            public void onFinish() {
                handler.onRequestFinish();
                Tracer.V("ZYL", "----------onFinish----------");
            }

            // After a final failure the request is taken out of the list so that a relogin does
            // not replay it. The error dialog's retry calls requestCheck again with the same
            // arguments, which adds it back.
            @Override
            public void onFinalFailure(int statusCode, final String errorMsg) {
                Tracer.V("ZYL", "----------onFinalFailure----------");
                if (handler instanceof IPackageHandlerForLog) {
                    ((IPackageHandlerForLog) handler).onRequestFailureCodeMsg(statusCode,errorMsg);
                }
                mLstCheckRequests.remove(pRequest);
                showNetErrorDlg(new OnReloginListener() {

                    @Override
                    public void doRelogin() {
                        requestCheck(bBiztype, strAccountType, strAccount, strCertiType, strCertiCode, strSecCode, handler);
                    }
                },false);
            }
        });
    }

    /**
     * Looks up the entry of business type 1. A CheckFidoRequest reports its own field, which stays
     * 1, so an existing FIDO check is found and reused; a password check of type 1 is removed and
     * replaced. With no match, remove(null) finds nothing and the new request is added.
     */
    public void requestFidoCheck(String strAccountType, String strAccount, String strUAFResponse, String strClientId, String strIntelAuthType, String strUAFTransNo, String strIntelLoginType, final IPackageHandler handler) {
        CheckRequest pCheckRequst = null;
        for (int i = 0; i < mLstCheckRequests.size(); i++) {
            CheckRequest pRequest = mLstCheckRequests.get(i);
            if (1 == pRequest.getBizType()) {
                pCheckRequst = pRequest;
                break;
            }
        }
        final CheckFidoRequest pRequest = pCheckRequst instanceof CheckFidoRequest ? (CheckFidoRequest) pCheckRequst : new CheckFidoRequest(getNetworkClient());
        if (pRequest != pCheckRequst) {
            mLstCheckRequests.remove(pCheckRequst);
            mLstCheckRequests.add(pRequest);
        }
        pRequest.setCheckData(strAccount, strUAFResponse, strClientId, strIntelAuthType, strUAFTransNo, strIntelLoginType, strAccountType);
        pRequest.requestBinaryData(new HttpRequestResponseHandler() {

            @Override
            public void onRequestStart() {
                Tracer.V("ZYL", "----------fidologin:onRequestStart----------");
            }

            @Override
            public void onRequestFailure(int statusCode, String errorMsg) {
                Tracer.V("ZYL", "----------fidologin:onRequestFailure----------");
            }

            @Override
            public void onDecodeFailure(String errorMsg, DataHeadImpl pHead) {
                if (handler instanceof IPackageHandlerForLog) {
                    ((IPackageHandlerForLog) handler).onRequestFailureCodeMsg(6000, errorMsg);
                } else {
                    handler.onRequestFail(errorMsg);
                }
                Tracer.V("ZYL", "----------fidologin:onDecodeFailure----------");
            }

            @Override
            public void onRequestFinish() {
                Tracer.V("ZYL", "----------fidologin:onRequestFinish----------");
            }

            // A successful FIDO check clears the stored password login, so reLoginAfterFailure
            // takes the FIDO path.
            @Override
            public void onRequestSuccess(DataPackageImpl pPackage) {
                onServerOk();
                handler.onRequestSuccess(pPackage);
                mLoginRequest.clearData();
                Tracer.V("ZYL", "----------fidologin:onRequestSuccess----------");
            }

            @Override
            public void onFinish() {
                handler.onRequestFinish();
                Tracer.V("ZYL", "----------fidologin:onFinish----------");
            }

            @Override
            public void onFinalFailure(int statusCode, final String errorMsg) {
                Tracer.V("ZYL", "----------fidologin:onFinalFailure----------");
                if (handler instanceof IPackageHandlerForLog) {
                    ((IPackageHandlerForLog) handler).onRequestFailureCodeMsg(statusCode, errorMsg);
                }
                // A final failure clears the stored FIDO login. The dialog's retry calls
                // requestFidoLogin with the same arguments.
                mFidoLoginRequest.clearData();
                showNetErrorDlg(new OnReloginListener() {

                    @Override
                    public void doRelogin() {
                        requestFidoLogin(strAccountType, strAccount, strUAFResponse, strClientId, strIntelAuthType, strUAFTransNo, strIntelLoginType, handler);
                    }
                }, false);
            }
        });
    }

    /**
     * Stores the FIDO data and runs the two-step FIDO login sequence. The handler gets start and
     * finish from onStart and onFinish.
     */
    public void requestFidoLogin(String strAccountType, String strAccount, String strUAFResponse, String strClientId, String strIntelAuthType, String strUAFTransNo, String strIntelLoginType, final IPackageHandler handler) {
        mFidoLoginRequest.setLoginData(strAccount, strUAFResponse, strClientId, strIntelAuthType, strUAFTransNo, strIntelLoginType, strAccountType);
        mFidoLoginRequest.requestBinaryData(new HttpRequestResponseHandler() {

            @Override
            public void onStart() {
                handler.onRequestStart();
                Tracer.V("ZYL", "----------fidologin:onStart----------");
            }

            @Override
            public void onRequestStart() {
                Tracer.V("ZYL", "----------fidologin:onRequestStart----------");
            }

            @Override
            public void onRequestFailure(int statusCode, String errorMsg) {
                Tracer.V("ZYL", "----------fidologin:onRequestFailure----------");
            }

            @Override
            public void onDecodeFailure(String errorMsg, DataHeadImpl pHead) {
                if (handler instanceof IPackageHandlerForLog) {
                    ((IPackageHandlerForLog) handler).onRequestFailureCodeMsg(6000, errorMsg);
                } else {
                    handler.onRequestFail(errorMsg);
                }
                Tracer.V("ZYL", "----------fidologin:onDecodeFailure----------");
            }

            @Override
            public void onRequestFinish() {
                Tracer.V("ZYL", "----------fidologin:onRequestFinish----------");
            }

            // Success clears the stored password login, so later relogins use FIDO.
            @Override
            public void onRequestSuccess(DataPackageImpl pPackage) {
                onServerOk();
                handler.onRequestSuccess(pPackage);
                mLoginRequest.clearData();
                Tracer.V("ZYL", "----------fidologin:onRequestSuccess----------");
            }

            @Override
            public void onFinish() {
                handler.onRequestFinish();
                Tracer.V("ZYL", "----------fidologin:onFinish----------");
            }

            @Override
            public void onFinalFailure(int statusCode, final String errorMsg) {
                if (handler instanceof IPackageHandlerForLog) {
                    ((IPackageHandlerForLog) handler).onRequestFailureCodeMsg(statusCode, errorMsg);
                }
                // A final failure drops the stored FIDO data. The error dialog, allowed before any
                // login, retries with the same arguments.
                mFidoLoginRequest.clearData();
                showNetErrorDlg(new OnReloginListener() {

                    @Override
                    public void doRelogin() {
                        requestFidoLogin(strAccountType, strAccount, strUAFResponse, strClientId, strIntelAuthType, strUAFTransNo, strIntelLoginType, handler);
                    }
                }, false);
                Tracer.V("ZYL", "----------fidologin:onFinalFailure----------");
            }
        });
    }

    /**
     * Runs the two-step password login. The stored data is what reLoginAfterFailure later replays.
     */
    public void requestLogin(final byte bizType, final String accountType, final String account, final String authType, final String authPwd, final String tradePwd, final IPackageHandler handler) {
        if (mIsLogining) {
            Tracer.V("ZYL", "----------islogining----------");
            return;
        }
        //设置超时时间
        UserInfo pUserInfo = UserInfo.getInstance();
        // All network timeouts are set to the user's login timeout before the request goes out,
        // and they stay at that value after it.
        updateTimeout(pUserInfo.getLoginTimeout());
        mLoginRequest.setLoginData(bizType, accountType, account, authType, authPwd, tradePwd);

        mLoginRequest.requestBinaryData(new HttpRequestResponseHandler() {

            @Override
            public void onStart() {
                mIsLogining = true;
                handler.onRequestStart();
                Tracer.V("ZYL", "----------login:onStart----------");
            }

            @Override
            public void onRequestStart() {
                Tracer.V("ZYL", "----------login:onRequestStart----------");
            }

            @Override
            public void onRequestFailure(int statusCode, String errorMsg) {
                Tracer.V("ZYL", "----------login:onRequestFailure----------");
            }

            @Override
            public void onDecodeFailure(String errorMsg, DataHeadImpl pHead) {
                if (handler instanceof IPackageHandlerForLog) {
                    ((IPackageHandlerForLog) handler).onRequestFailureCodeMsg(6000, errorMsg);
                } else {
                    handler.onRequestFail(errorMsg);
                }
                Tracer.V("ZYL", "----------login:onDecodeFailure----------");
            }

            @Override
            public void onRequestFinish() {
                Tracer.V("ZYL", "----------login:onRequestFinish----------");
            }

            // Success clears the stored FIDO login, so that relogins use the password path.
            @Override
            public void onRequestSuccess(DataPackageImpl pPackage) {
                onServerOk();
                handler.onRequestSuccess(pPackage);
                mFidoLoginRequest.clearData();
                Tracer.V("ZYL", "----------login:onRequestSuccess----------");
            }

            @Override
            public void onFinish() {
                mIsLogining = false;
                handler.onRequestFinish();
                Tracer.V("ZYL", "----------login:onFinish----------");
            }

            @Override
            public void onFinalFailure(int statusCode, final String errorMsg) {
                if (handler instanceof IPackageHandlerForLog) {
                    ((IPackageHandlerForLog) handler).onRequestFailureCodeMsg(statusCode, errorMsg);
                }
                // A final failure drops the stored login data. The error dialog, shown even when
                // logged out, retries with the same arguments.
                mLoginRequest.clearData();
                showNetErrorDlg(new OnReloginListener() {

                    @Override
                    public void doRelogin() {
                        requestLogin(bizType, accountType, account, authType, authPwd, tradePwd, handler);
                    }
                }, false);
                Tracer.V("ZYL", "----------login:onFinalFailure----------");
            }
        });
    }

    public void restartOnlineTask() {
        startOnlineTask();
    }

    /**
     * Uses business type 1.
     */
    public void sendData(short sFuncType, IPackageProxy pProxy) {
        sendData((byte) 1, sFuncType, pProxy);
    }

    public void sendData(byte bBiztype, short sFuncType, IPackageProxy pProxy) {
        // While the login-expired dialog is up, the request fails at once with "request timed
        // out"; a null proxy is skipped.
        if (mLockForRequest) {
            if (pProxy != null) {
                pProxy.onRequestFail("请求已超时！");
                pProxy.onRequestFinish();
            }
            return;
        }
        // Function ids 3002 to 10000 and 2021 need a login. For example, 3001 and 10001 are
        // outside the range, and 5000 is inside.
        if (sFuncType > 3001 && sFuncType < 10001 || sFuncType == 2021) {
            // During a relogin, login-required requests are dropped with no callback to the proxy.
            if (mLockForReLogin) {
                return;
            }
            // A logged-in send pushes back the inactivity timer. A logged-out send gets start, a
            // "not logged in" failure and finish without any network call.
            if (isLogined()) {
                restartOnlineTask();
                doNormalRequest(bBiztype, sFuncType, pProxy);
            } else {
                pProxy.onRequestStart();
                pProxy.onRequestFail("您未登录，请先登录!");
                pProxy.onRequestFinish();
            }
        } else {
            // Other function ids are sent without any login check and without restarting the
            // timer.
            doNormalRequest(bBiztype, sFuncType, pProxy);
        }
    }

    /**
     * Same gating as sendData, using the package's request type, but without the 2021 exception. A
     * null package is ignored.
     */
    public void sendPackage(DataPackageImpl pPackage, IPackageHandler pHandler) {
        if (pPackage == null) {
            return;
        }
        if (mLockForRequest) {
            if (pHandler != null) {
                pHandler.onRequestFail("请求已超时！");
                pHandler.onRequestFinish();
            }
            return;
        }
        final IPackageHandler pHandlerFinal = pHandler;
        final DataPackageImpl pPackageFinal = pPackage;
        if (pPackage.getRequestType() > 3001 && pPackage.getRequestType() < 10001) {
            if (mLockForReLogin) {
                return;
            }
            if (isLogined()) {
                restartOnlineTask();
                doPackageRequest(pPackageFinal, pHandlerFinal);
            } else {
                pHandler.onRequestStart();
                pHandler.onRequestFail("您未登录，请先登录!");
                pHandler.onRequestFinish();
            }
        } else {
            doPackageRequest(pPackageFinal, pHandlerFinal);
        }
    }

    public void setContextFactory(IContextFactory factory) {
        mContextFactory = factory;
    }

    public void setOnLogoutListener(OnLogoutListener pLogoutListener) {
        mLogoutListener = pLogoutListener;
    }

    public void setOnOpenAccountListener(OnOpenAccountListener OpenListener) {
        this.mOpenListener = OpenListener;
    }

    public void setOnReLoginAfterSwitchSiteListener(OnReLoginAfterSwitchSiteListener pReLoginAfterSwitchSiteListener) {
        mReLoginAfterSwitchSiteListener = pReLoginAfterSwitchSiteListener;
    }

    public void setOnlineListener(OnlineListener OnLineListener) {
        mOnlineListener = OnLineListener;
    }

    protected void showAlert(String msg) {
        showAlert(msg, null);
    }

    protected void showAlert(String msg, DialogInterface.OnDismissListener disLis) {
        AlertDialog.Builder pBuilder = new AlertDialog.Builder(mContextFactory.getContext());
        pBuilder.setTitle("系统提示");
        pBuilder.setMessage(msg);
        pBuilder.setPositiveButton("确定", null);
        Dialog pDialog = pBuilder.create();
        pDialog.setOnDismissListener(disLis);
        pDialog.show();
    }

    protected void showProgress() {
        showProgress("数据请求中...");
    }

    /**
     * Posted to mHandler. The message is set only when the dialog is first created, so later calls
     * reuse it with that first text.
     */
    protected void showProgress(final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mProgressDlg == null) {
                    mProgressDlg = new ProgressDialog(mContextFactory.getContext());
                    mProgressDlg.setMessage(msg);
                }
                if (!mProgressDlg.isShowing()) {
                    try {
                        mProgressDlg.show();
                    } catch (Exception e) {
                        Tracer.printStackTrace(e);
                    }
                }
            }
        });
    }

    public void startOnlineTask() {
        UserInfo pUserInfo = UserInfo.getInstance();
        // When no one is logged in, the timer is cancelled. When the user needs the timer, any
        // pending run is replaced by one due after getOnlineTime() ms; otherwise a pending run is
        // left as it is.
        if (!pUserInfo.isLogined()) {
            cancelOnlineTask();
            return;
        }
        if (pUserInfo.needOnlineTask()) {
            cancelOnlineTask();
            mHandler.postDelayed(mOnlineTask, pUserInfo.getOnlineTime());
        }
    }

    /**
     * Clears the listener only if it is the one registered, so an older screen cannot remove a
     * newer one's listener.
     */
    public void unregistCheckPwdListener(OnCheckPwdListener pCheckPwdListener) {
        if (mCheckPwdListener == pCheckPwdListener) {
            mCheckPwdListener = null;
        }
    }

    /**
     * 更新超时时间
     *
     * @param timeout
     */
    public void updateTimeout(int timeout) {
        // Applies the same value to the read, connect and write timeouts. Before a client adapter
        // exists, the call does nothing.
        AbstractClientAdapter pClientAdapter = getNetworkClient().getClientAdapter();
        if (pClientAdapter != null) {
            pClientAdapter.updateReadTimeout(timeout);
            pClientAdapter.updateConnectTimeout(timeout);
            pClientAdapter.updateWriteTimeout(timeout);
        }
    }

    /**
     * A single request that sends function 3061 with the stored account data. It retries twice on
     * the current site and makes no site test after failure.
     */
    class CheckRequest extends SingleRequest {

        private byte mBizType = 1;
        private String mAccountType = "";
        private String mAccount = "";
        private String mAuthType = "";
        private String mAuthPwd = "";
        private String mTradePwd = "";

        public CheckRequest(NetworkClient pNetworkClient) {
            super(pNetworkClient);
        }

        public void clearData() {
            mBizType = 1;
            mAccountType = "";
            mAccount = "";
            mAuthType = "";
            mAuthPwd = "";
            mTradePwd = "";
        }

        /**
         * The package is built again on each attempt from the current fields, so setCheckData
         * changes apply to the next send.
         */
        @Override
        public DataPackageImpl createPackage() {
            UserLoginPackage pPackage = new UserLoginPackage(new TradeHead((short) 3061));
            pPackage.setBIZType(mBizType);
            pPackage.setAccountType(mAccountType);
            pPackage.setAccount(mAccount);
            pPackage.setAuthPwd(mAuthPwd);
            pPackage.setAuthType(mAuthType);
            pPackage.setTradePwd(mTradePwd);
            return pPackage;
        }

        public byte getBizType() {
            return mBizType;
        }

        @Override
        public int maxRetryTimes() {
            return S_CHECK_RETRYTIMES;
        }

        @Override
        public int maxRetrySiteCount() {
            return S_CHECK_RETRYSITECOUNT;
        }

        public void setCheckData(byte bBiztype, String strAccountType, String strAccount, String strCertiType, String strCertiCode, String strSecCode) {
            mBizType = bBiztype;
            mAccountType = strAccountType;
            mAccount = strAccount;
            mAuthType = strCertiType;
            mAuthPwd = strCertiCode;
            mTradePwd = strSecCode;
        }

        @Override
        public boolean siteTestAfterFailure() {
            return false;
        }
    }

    /**
     * Declares its own business type and account fields, which hide the parent's. getBizType is
     * overridden to read them. Its setCheckData has a different parameter list, so the parent's
     * version would fill only the hidden fields.
     */
    class CheckFidoRequest extends CheckRequest {

        private String mUAFResponse = "";
        private String mClientId = "";
        private String mIntelAuthType = "";
        private String mUAFTransNo = "";
        private String mIntelLoginType = "";
        /**
         * setCheckData does not change this field, and clearData resets it to 1. requestFidoCheck
         * relies on finding FIDO checks under type 1.
         */
        private byte mBizType = 1;
        private String mAccountType = "";
        private String mAccount = "";
        private String mAuthType = "1";

        public CheckFidoRequest(NetworkClient pNetworkClient) {
            super(pNetworkClient);
        }

        @Override
        public void clearData() {
            mBizType = 1;
            mAccountType = "";
            mAccount = "";
            mAuthType = "";

            mUAFResponse = "";
            mClientId = "";
            mIntelAuthType = "";
            mUAFTransNo = "";
            mIntelLoginType = "";
        }

        @Override
        public DataPackageImpl createPackage() {
            FidoLoginPackage pPackage = new FidoLoginPackage(new TradeHead((short) 3061));
            pPackage.setUafResponse(mUAFResponse);
            pPackage.setClientId(mClientId);
            pPackage.setIntelAuthType(mIntelAuthType);
            pPackage.setUafTransNo(mUAFTransNo);
            pPackage.setIntelLoginType(mIntelLoginType);
            pPackage.setBIZType(mBizType);
            pPackage.setAccountType(mAccountType);
            pPackage.setAccount(mAccount);
            pPackage.setAuthType(mAuthType);
            // The online time is in milliseconds, since startOnlineTask passes it to postDelayed;
            // dividing by 1000 sends seconds. For example, 1800000 gives 1800.
            pPackage.setTimeOut(UserInfo.getInstance().getOnlineTime() / 1000);
            return pPackage;
        }

        public String getAccount() {
            return mAccount;
        }

        @Override
        public byte getBizType() {
            return mBizType;
        }

        @Override
        public int maxRetryTimes() {
            return S_CHECK_RETRYTIMES;
        }

        @Override
        public int maxRetrySiteCount() {
            return S_CHECK_RETRYSITECOUNT;
        }

        public void setCheckData(String strAccount, String strUAFResponse, String strClientId, String strIntelAuthType, String strUAFTransNo, String strIntelLoginType, String strAccountType) {
            mAccount = strAccount;
            mUAFResponse = strUAFResponse;
            mClientId = strClientId;
            mIntelAuthType = strIntelAuthType;
            mUAFTransNo = strUAFTransNo;
            mIntelLoginType = strIntelLoginType;
            mAccountType = strAccountType;
        }

        @Override
        public boolean siteTestAfterFailure() {
            return false;
        }
    }

    /**
     * A two-step sequence. The first package, function 1017, carries the account and business
     * type. Once that response carries zero response and result codes, a FIDO login package for
     * function 3001 follows.
     */
    class FidoLoginRequest extends SequenceRequest {

        private String mUAFResponse = "";
        private String mClientId = "";
        private String mIntelAuthType = "";
        private String mUAFTransNo = "";
        private String mIntelLoginType = "";
        private byte mBizType = 1;
        private String mAccountType = "";
        private String mAccount = "";
        private String mAuthType = "1";

        public FidoLoginRequest(NetworkClient pNetworkClient) {
            super(pNetworkClient);
        }

        public void clearData() {
            mBizType = 1;
            mAccountType = "";
            mAccount = "";
            mAuthType = "1";

            mUAFResponse = "";
            mClientId = "";
            mIntelAuthType = "";
            mUAFTransNo = "";
            mIntelLoginType = "";
        }

        @Override
        public DataPackageImpl createPackage(DataPackageImpl pLastPackage) {
            DataPackageImpl pPackage = null;
            // With no earlier package, the sequence starts.
            if (pLastPackage == null) {
                TSLoginPackage pDataPackage = new TSLoginPackage(new TradeHead((short) 1017));
                pDataPackage.setVIPAccount(mAccount);
                pDataPackage.setBIZType(mBizType);
                pPackage = pDataPackage;
            } else if (pLastPackage instanceof TSLoginPackage) {
                TSLoginPackage pDataPkg = (TSLoginPackage) pLastPackage;
                // A non-zero code returns null, so no second package is built.
                if (pDataPkg.getResponseCode() != 0) {
                    return null;
                }
                if (pDataPkg.getResultCode() != 0) {
                    return null;
                }
                FidoLoginPackage pFidoPackage = new FidoLoginPackage(new TradeHead((short) 3001));
                pFidoPackage.setUafResponse(mUAFResponse);
                pFidoPackage.setClientId(mClientId);
                pFidoPackage.setIntelAuthType(mIntelAuthType);
                pFidoPackage.setUafTransNo(mUAFTransNo);
                pFidoPackage.setIntelLoginType(mIntelLoginType);
                pFidoPackage.setBIZType(mBizType);
                pFidoPackage.setAccountType(mAccountType);
                pFidoPackage.setAccount(mAccount);
                pFidoPackage.setAuthType(mAuthType);
                pFidoPackage.setTimeOut(UserInfo.getInstance().getOnlineTime() / 1000);
                pPackage = pFidoPackage;
            }
            return pPackage;
        }

        /**
         * Valid once account type and account are both non-empty. clearData empties the account,
         * so it becomes invalid after logout.
         */
        public boolean isValid() {
            return !TextUtils.isEmpty(mAccountType) && !TextUtils.isEmpty(mAccount);
        }

        @Override
        public int maxRetrySiteCount() {
            return S_LOGIN_RETRYSITECOUNT;
        }

        @Override
        public int maxRetryTimes() {
            return S_LOGIN_RETRYTIMES;
        }

        public void setLoginData(String strAccount, String strUAFResponse, String strClientId, String strIntelAuthType, String strUAFTransNo, String strIntelLoginType, String strAccountType) {
            mAccount = strAccount;
            mUAFResponse = strUAFResponse;
            mClientId = strClientId;
            mIntelAuthType = strIntelAuthType;
            mUAFTransNo = strUAFTransNo;
            mIntelLoginType = strIntelLoginType;
            mAccountType = strAccountType;
        }

        @Override
        public boolean siteTestAfterFailure() {
            return false;
        }
    }

    /**
     * The same two steps as FidoLoginRequest, except that the second package is a password login
     * with the stored credentials and the online time in seconds.
     */
    class LoginRequest extends SequenceRequest {

        private byte mBizType = 1;
        private String mAccountType = "";
        private String mAccount = "";
        private String mAuthType = "";
        private String mAuthPwd = "";
        private String mTradePwd = "";

        public LoginRequest(NetworkClient pNetworkClient) {
            super(pNetworkClient);
        }

        public void clearData() {
            mBizType = 1;
            mAccountType = "";
            mAccount = "";
            mAuthType = "";
            mAuthPwd = "";
            mTradePwd = "";
        }

        @Override
        public DataPackageImpl createPackage(DataPackageImpl pLastPackage) {
            DataPackageImpl pPackage = null;
            if (pLastPackage == null) {
                TSLoginPackage pDataPackage = new TSLoginPackage(new TradeHead((short) 1017));
                pDataPackage.setVIPAccount(mAccount);
                pDataPackage.setBIZType(mBizType);
                pPackage = pDataPackage;
            } else if (pLastPackage instanceof TSLoginPackage) {
                TSLoginPackage pDataPkg = (TSLoginPackage) pLastPackage;
                if (pDataPkg.getResponseCode() != 0) {
                    return null;
                }
                if (pDataPkg.getResultCode() != 0) {
                    return null;
                }
                UserLoginPackage pUserPackage = new UserLoginPackage(new TradeHead((short) 3001));
                pUserPackage.setBIZType(mBizType);
                pUserPackage.setAccountType(mAccountType);
                pUserPackage.setAccount(mAccount);
                pUserPackage.setAuthPwd(mAuthPwd);
                pUserPackage.setAuthType(mAuthType);
                pUserPackage.setTradePwd(mTradePwd);
                pUserPackage.setTimeOut(UserInfo.getInstance().getOnlineTime() / 1000);
                pPackage = pUserPackage;
            }
            return pPackage;
        }

        /**
         * Null or empty account type or account makes it invalid. reLoginAfterFailure then takes
         * the FIDO path.
         */
        public boolean isValid() {
            if (mAccountType == null || mAccountType.length() <= 0 || mAccount == null || mAccount.length() <= 0) {
                return false;
            }
            return true;
        }

        @Override
        public int maxRetrySiteCount() {
            return S_LOGIN_RETRYSITECOUNT;
        }

        @Override
        public int maxRetryTimes() {
            return S_LOGIN_RETRYTIMES;
        }

        public void setLoginData(byte bBiztype, String strAccountType, String strAccount, String strCertiType, String strCertiCode, String strSecCode) {
            mBizType = bBiztype;
            mAccountType = strAccountType;
            mAccount = strAccount;
            mAuthType = strCertiType;
            mAuthPwd = strCertiCode;
            mTradePwd = strSecCode;
        }

        @Override
        public boolean siteTestAfterFailure() {
            return false;
        }
    }

    /**
     * Lets the host supply whichever Context is current when a dialog or resource is needed.
     */
    public interface IContextFactory {

        public Context getContext();
    }

    public interface OnCheckPwdListener {
        public void onCheckPwd();
    }

    public interface OnReLoginAfterSwitchSiteListener {

        public void reLoginStart();

        public void reLoginFinish();

        public void reLoginFailure();

        public void reLoginSuccess();
    }

    /**
     * Action run when the user picks a site in the speed-test dialog while logged in, or taps
     * retry through the request handlers.
     */
    public interface OnReloginListener {
        public void doRelogin();
    }

    /**
     * A base quote handler whose callbacks only log. Callers override what they need and pass it
     * to createQuoteStrategyHandler.
     */
    public static class QuoteStrategyResponseHandler extends HttpStrategyResponseHandler {

        @Override
        public void onStart() {
            Tracer.V("ZYL", "----------onStart----------");
        }

        @Override
        public void onRequestSuccess(DataPackageImpl pPackage) {
            Tracer.V("ZYL", "----------onRequestSuccess----------");
        }

        @Override
        public void onFinalFailure(int statusCode, String errorMsg) {
            Tracer.V("ZYL", "----------onFinalFailure[code:" + statusCode + ", msg:" + errorMsg + "]----------");
        }

        @Override
        public void onStrategyStart() {
            Tracer.V("ZYL", "----------onStrategyStart----------");
        }

        @Override
        public void onStrategyCanceled() {
            Tracer.V("ZYL", "----------onStrategyCanceled----------");
        }

        @Override
        public void onStrategyFinish() {
            Tracer.V("ZYL", "----------onStrategyFinish----------");
        }

        @Override
        public void onFinish() {
            Tracer.V("ZYL", "----------onFinish----------");
        }

    }

    /**
     * Repeats its requests every 5000 ms. A failure stops the timer without cancelling the
     * strategy. When its page scope rests or dies, it cancels itself.
     */
    public static class TradeQuoteStrategy extends TimingStrategy implements ScopeComponentInterface {

        /**
         * Stored through isFirst and setFirst for callers; the strategy itself does not read it.
         */
        private boolean mIsFirst = true;

        public TradeQuoteStrategy(AbstractRequest... pRequests) {
            super(pRequests);
        }

        @Override
        public boolean cancelTimerAfterFailure() {
            return true;
        }

        @Override
        public boolean cancelWhenFailure() {
            return false;
        }

        public boolean isFirst() {
            return mIsFirst;
        }

        @Override
        public void onActive() {
        }

        @Override
        public void onBorn() {
        }

        @Override
        public void onDie() {
            cancel();
        }

        @Override
        public void onRest() {
            cancel();
        }

        public void setFirst(boolean first) {
            mIsFirst = first;
        }

        @Override
        public int timingDuration() {
            return S_QUOTE_REFRESHTIME;
        }
    }

    /**
     * Stage hooks for a relogin. The relogin paths here show progress on onStart and hide it on
     * onFinish.
     */
    interface IReLoginCallback {

        public void onStart();

        public void onFinish();

        public void onFailure(String msg);

        public void onSuccess();
    }

    public interface IPackageFactory {

        public DataPackageImpl createPackage();
    }

    /**
     * Zero retries and zero other sites: a failure goes straight to onFinalFailure.
     */
    public static class NormalRequest extends SingleRequest {

        private short mFuncId = 0;
        private byte mBizType = 1;
        private IPackageProxy mProxy = null;

        public NormalRequest(NetworkClient pNetworkClient) {
            super(pNetworkClient);
        }

        @Override
        public DataPackageImpl createPackage() {
            // The package carries the proxy, which is how the caller's proxy is tied to the data.
            CommonPackage pPackage = new CommonPackage(new TradeHead(mFuncId));
            pPackage.setBIZType(mBizType);
            pPackage.setProxy(mProxy);
            return pPackage;
        }

        @Override
        public int maxRetrySiteCount() {
            return 0;
        }

        @Override
        public int maxRetryTimes() {
            return 0;
        }

        public void setBizType(byte bBizType) {
            mBizType = bBizType;
        }

        public void setFuncId(short sFuncId) {
            mFuncId = sFuncId;
        }

        public void setProxy(IPackageProxy pProxy) {
            mProxy = pProxy;
        }

        @Override
        public boolean siteTestAfterFailure() {
            return false;
        }
    }

    public interface OnConnectListener {

        public void onSuccessConnected();
    }

    /**
     * 站点测试
     */
    class NettestThread extends Thread {

        private String mAddress;

        public NettestThread(String strAddress) {
            mAddress = strAddress;
        }

        /**
         * Runs on its own thread. The result goes into mMapTimes first, and then an empty
         * MSG_NETTEST message makes the handler reread the map.
         */
        @Override
        public void run() {
            long lTimeVal = nettest(mAddress);
            mMapTimes.put(mAddress, lTimeVal);
            Message pMessage = new Message();
            pMessage.what = MSG_NETTEST;
            mNettestHandler.sendMessage(pMessage);
        }
    }
}
