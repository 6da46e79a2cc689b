/*
 * Hosts one web page in a WebView and exposes this activity to the page's JavaScript as "android",
 * so the page can drive the title bar, sharing, login, payment, photo upload and many native
 * screens. Startup runs setLayout (device query string, the subclass's setUrl, cache session),
 * then onCreate, where initWebView installs the clients and settings and starts the load before
 * initViews wires the panels. Bridge methods arrive on a WebView background thread, so they touch
 * views only through runOnUiThread or by posting a numbered Message to handler. Token getters,
 * logins, startNewWebView and a few calls that change the user's data do nothing unless isOwnHost
 * finds that pageUrl, recorded in onPageStarted, has the same host as url. Photo upload runs from
 * showFIle through the camera or gallery request to onActivityResult, which hands the file Uri to
 * the stored chooser callback.
 */
package com.talrevel.stock.activity.basic;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import json2.BrokerDataParser;
import json2.JsonParser;
import json2.SubscribeJsonParser;

import com.google.gson.Gson;
import com.talrevel.stock.R;
import com.talrevel.stock.AskStockChatActivity;
import com.talrevel.stock.BrokerOpenActivity;
import com.talrevel.stock.FindPwdNewActivity;
import com.talrevel.stock.ForeignPortfolioActivity;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.NiuBaoPayActivity;
import com.talrevel.stock.StockTalkActivity;
import com.talrevel.stock.TradeActivity;
import com.talrevel.stock.TradeForeignFirstBuyActivity;
import com.talrevel.stock.TradeVirtualActivity;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.main.MainActivity;
import com.talrevel.stock.chatroom.model.LiveManager;
import com.talrevel.stock.chatroom.ui.dialog.ChatCustomDialog;
import com.talrevel.stock.data.entity.BrokerData;
import com.talrevel.stock.data.entity.FundRealCompoundData;
import com.talrevel.stock.data.entity.PayResultCallBack;
import com.talrevel.stock.data.entity.PayResultCallBackData;
import com.talrevel.stock.data.entity.PayResultData;
import com.talrevel.stock.data.entity.SubscribeResponse;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.BrokerTradeHelper;
import com.talrevel.stock.data.manager.CoursePayNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.ForeignTradeManager;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.data.manager.FundRiskChecker;
import com.talrevel.stock.data.manager.NavigationHelper;
import com.talrevel.stock.data.manager.OptionalStockManager;
import com.talrevel.stock.data.manager.RedPacketNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.fragment.daytrade.MarketDayTradeActivity;
import com.talrevel.stock.fragment.trade.HKTradeActivity;
import com.talrevel.stock.fund.activity.SchoolCoursePayActivity;
import com.talrevel.stock.fund.activity.telrovan.TelrovanKycResultActivity;
import com.talrevel.stock.mystock.MystockReportListActivity;
import com.talrevel.stock.strategy.rank.PaySuccessActivity;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.DownProspectusDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.ui2.AppLog;
import app.ui2.FileUtils;
import app.ui2.ShareHelper;

import util3.AppManager;
import util3.DialogHelper;
import util3.NetworkUtils;
import util3.StaticCaches;
import util3.StockSubscribeUtil;
import util3.StringUtils2;
import util3.ViewResizer;

import id.SonicSessionHolder;

import com.yanzhenjie.permission.AndPermission;


import bus.MessageBus;

import org.greenrobot.eventbus.EventBus;

import reward.ReceiveEvent;

import quant.QuantDkHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Subclasses supply the page through setUrl, which runs inside setLayout after paramStr is built.
 * Everything else here, including the page clients, the bridge and the result handling, is shared
 * by all subclasses.
 */
public abstract class SystemBasicVasWebActivity extends SystemBasicShareActivity {
    //权限
    public static final String PERMISSON_RECORD = "星河理财需要使用摄像头、录音权限，以保证更换双录功能的正常运行。";
    /**
     * Request codes for startActivityForResult. 0 and 1 mark a gallery pick and a camera capture,
     * which onActivityResult sends to the file chooser. 1100 marks the course detail screen, whose
     * result goes back to the page as courseStateCallback.
     */
    private static final int REQUEST_CODE_CAMERA = 102;
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    private static final int REQUEST_CODE_TO_COURSE_DETAIL = 1100;

    /**
     * These constants are built when the class is first loaded, so MyApplication.getInstance()
     * must already return the application by then. They are the dialog texts used when the camera
     * permission is permanently denied or denied once.
     */
    public static final String CAMERA_PERMISSION_SETTING_TEXT = "请在【设置-应用-" + MyApplication.getInstance().getString(R.string.app_name) + "-权限管理】中开启相机权限，开通后你可以使用拍照、更换头像等功能";
    public static final String PERMISSON_DENIED_ONCE = MyApplication.getInstance().getString(R.string.app_name) + "需要使用相机权限，以保证更换拍照功能的正常运行。";
    /**
     * 基本控件
     */
    protected ProgressBar progressBar;
    protected WebView webView;
    /**
     * The page to load. setUrl fills it, goBack and the open_id event rewrite it, and isOwnHost
     * compares every bridge caller against its host, so changing it also changes which pages the
     * guarded bridge calls accept.
     */
    protected String url = "";
    /**
     * The page the WebView shows, set at each page start. The bridge hands the tokens, logins, a
     * new web page (which carries the token) and the user's own actions only to a page on the host
     * of url.
     */
    private volatile String pageUrl;
    protected String shareTitle;
    protected String shareContent;
    protected String shareUrl;
    /**
     * shareType is passed to every share call but is only set by the five-argument initShare, so
     * it stays 0 until the page calls that overload.
     */
    protected int shareType;
    private String appUrl = "http://www.stockapp.example/app_invitation.aspx";

    private RelativeLayout inviteLayout, shareLayout, closePageBtn, webLayout, selectPicLayout;
    private TextView wxBtn, msgBtn, cancelBtn,
            qqBtn, weiboBtn,cameraBtn, choosePhotoBtn, cancelChoose;

    private ImageView shareImg,showShareTag;

    protected boolean refresh = true;

    /**
     * Set from the page through setCloseSate. The value 1 makes goBack finish the activity even
     * when the WebView still has history. The default of -1 keeps normal back navigation.
     */
    private int closeState = -1;

    /**
     * Controls whether the close button shows. goBack re-applies it each time it steps back
     * through history, so the page's initClose choice survives navigation.
     */
    private boolean showCloseBoo = true;
    //刷新状态  0为原始的刷新 1是支付后刷新
    protected int refreshState = 0;

    /**
     * 是否在加载 外汇 原生开户 界面
     */
    private boolean isForeignKaihu = false;
    private boolean showSkipBoo = true;
    /**
     * Set in onPageFinished when a page matches either payment prefix below. goBack reads it once
     * to leave the payment flow, then clears it.
     */
    boolean isOpenPayBank;
    /**
     * Prefix matching in onPageFinished uses indexOf, so any URL that contains either string
     * counts, including ones with a query or a fragment after it.
     */
    String URL1 = "https://www.pa-sys.com/v2/payment";
    String URL2 = "https://www2.pa-sys.com/v2/payment";

    private boolean isLoginQuShiWenYingVipCourse = false;
    /**
     * Set by the page through isStrategyRankCourse(). After a successful payment it sends the user
     * to the pay-success screen instead of calling back into the page.
     */
    private boolean isStrategyRankCourse = false;
    /**
     * Paths of camera captures added by onActivityResult. uploadImageFinished deletes these files
     * once the page reports the upload done. Gallery picks are never added, so the user's own
     * photos are not deleted.
     */
    private List<String> localImgPathList;
    /**
     * The cache session is prepared in setLayout, bound and attached in initWebView, and released
     * either in goBack's finish branch or in onDestroy. Setting the field to null after release
     * makes sure release runs once.
     */
    private SonicSessionHolder mVasSonic = new SonicSessionHolder();

    /**
     * startTime is taken in onCreate and duration is filled by handler message 5. The pair is
     * written to logText once per activity as start, end and elapsed milliseconds.
     */
    private long startTime = 0;
    private long duration = 0;
    private TextView logText;
    /**
     * Set when the main frame fails to load. While it is true, page callbacks no longer hide the
     * error layout. Only a tap on the error layout clears it, so a later successful navigation
     * alone does not bring the page back.
     */
    private boolean isReceiveError = false;
    private View errorLayout;
    /**
     * Captures the saved open value and broker ID when a broker screen returns result code 4, just
     * before the account opening is retried.
     */
    private TempMobile tempMobile;

    /**
     * Back handling runs in priority order. It first leaves landscape, then closes the invite
     * panel, then the photo panel (which also answers the chooser callback), then steps back
     * through web history, and finishes the activity only when none of these applies.
     */
    @Override
    protected void goBack() {
        // Landscape is only requested while full-screen video is shown (onViewShown), so back
        // first returns to portrait rather than leaving the page.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else if(inviteLayout.isShown()){
            inviteLayout.setVisibility(View.GONE);
        }else if(selectPicLayout.isShown()){
            cancelShowSelectPic();
        }else if (webView.canGoBack() && closeState != 1) {//closeState为1时直接关闭页面
            setClosePage(showCloseBoo);
            // Instead of stepping back into the payment pages, this loads a fixed account-opening
            // page and replaces url with it, which also moves the host that isOwnHost accepts.
            if (isOpenPayBank) {
                url = "https://openaccount.broker.example/Embed/openaccount/index.html#!/";
                webView.loadUrl(url);
                // clearHistory runs a second later, once the new page is the current entry, so a
                // later back press does not return to the payment pages.
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webView.clearHistory();
                    }
                }, 1000);
                isOpenPayBank = false;
            } else {
                webView.goBack();
            }
        }
        else {
            // Finishing here releases the cache session at once. onDestroy sees the null field and
            // skips a second release.
            finish();
            if (mVasSonic != null) {
                mVasSonic.release();
                mVasSonic = null;
            }
        }
    }

    /**
     * Handles clicks for the title share button, the four invite targets, the close button and the
     * photo panel. The invite buttons share shareUrl with shareTitle and shareContent, not appUrl.
     */
    View.OnClickListener btnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == com.talrevel.stock.R.id.titleShareBtn) {
                String userId = (UserSession.isLogin()) ? UserSession.getUserId()
                        : "";
                // Image sharing wins only when showShareTag made the tag visible and a decoded
                // bitmap exists. Otherwise the link in shareUrl is shared. The userId is empty
                // when nobody is logged in.
                if (showShareTag != null && showShareTag.getVisibility() == View.VISIBLE && shareH5Bitmap != null) {
                    openShareImg(shareTitle, shareContent, shareH5Bitmap, shareType, "");
                } else {
                    openShare(shareTitle, shareContent, shareUrl, -1, userId);
                }
            }else if (viewId == com.talrevel.stock.R.id.weiboBtn) {
                inviteViaWeibo();
            }else if (viewId == com.talrevel.stock.R.id.wxBtn) {
                inviteViaWx();
            }else if (viewId == com.talrevel.stock.R.id.msgBtn) {
                inviteViaMsg();
            }else if (viewId == com.talrevel.stock.R.id.qqBtn) {
                inviteViaQQ();
            }
            else if (viewId == com.talrevel.stock.R.id.cancelBtn) {
                inviteLayout.setVisibility(View.GONE);
            }
            else if (viewId == com.talrevel.stock.R.id.titleClosePageBtn) {
                finish();
            }else if (viewId == com.talrevel.stock.R.id.cameraBtn) {
                takePhoto();
            }else if (viewId == com.talrevel.stock.R.id.choosePhotoBtn) {
                choosePhoto();
            }else if (viewId == com.talrevel.stock.R.id.cancelChoose) {
                cancelShowSelectPic();
            }
        }
    };
    /**
     * Main-thread handler, created with the activity instance, that bridge methods use to touch
     * views. Codes: 0 and 9 hide share and refresh, 1 shows share, 2 sets the title, 3 toasts, 4
     * renames the PDF in the page, 5 ends loading, 6 toggles close, 7 returns a subscribe result,
     * 8 toggles skip, 10 and 11 show or hide the record button. The handler is also passed to the
     * chrome client and the PDF downloader.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final int what = msg.what;
            Log.e("webview handler", "what : " + what);
            switch (what) {
                case 0://0是隐藏
                    shareLayout.setVisibility(View.GONE);
                    titleRefreshBtn.setVisibility(View.GONE);
                    break;
                case 1://1是显示
                    shareImg.setImageResource(com.talrevel.stock.R.drawable.titlebar_black_shareicon_skin);
                    shareLayout.setVisibility(View.VISIBLE);
                    titleRefreshBtn.setVisibility(View.GONE);
                    break;
                case 2:

                    // Empty or null titles are ignored, so the page cannot blank the title bar
                    // through setWebTitle.
                    String title = (String) msg.obj;
                    if (title == null || "".equals(title)) {
                        break;
                    }
                    titleNameView.setText("" + title);
                    break;
                case 3:
                    String msgStr = (String) msg.obj;
                    if (msgStr == null || "".equals(msgStr)) {
                        break;
                    }

                    ToastTool.showToast(msgStr);
                    break;
                case 4:
                    String pdfTitle = (String) msg.obj;
                    if (pdfTitle == null || "".equals(pdfTitle)) {
                        break;
                    }

                    // The title is placed inside a single-quoted JavaScript string as it is. A
                    // title containing a quote ends the literal early.
                    webView.loadUrl("javascript:changePdfTitle('" + pdfTitle + "')");
                    break;
                case 5:
                    // Image blocking is lifted and the progress bar hidden. The timing is recorded
                    // only while duration is still 0. Example: startTime 1000 and endTime 1350
                    // store 350, and later code-5 messages leave the log unchanged.
                    webView.getSettings().setBlockNetworkImage(false);
                    progressBar.setVisibility(View.GONE);

                    if (duration == 0) {
                        long endTime = System.currentTimeMillis();
                        duration = endTime - startTime;

                        logText.setText(startTime + "\n" + endTime + "\n" + duration);
                    }

                    break;
                case 6:
                    // msg.obj must be a Boolean. setClosePage boxes its argument, and any other
                    // type would fail the cast.
                    if ((Boolean) msg.obj) {
                        closePageBtn.setVisibility(View.VISIBLE);
                    } else {
                        closePageBtn.setVisibility(View.GONE);
                    }
                    break;
                case 7:
                    // msg.obj is put into the call as raw JavaScript, so a null result from a
                    // failed parse becomes subscribeGeniusData(null).
                    webView.loadUrl("javascript:subscribeGeniusData(" + msg.obj + ")");
                    break;
                case 8:
                    // Shows the skip button and sets its colour and text when true, and hides the
                    // button when false. msg.obj comes from skipTest as a Boolean.
                    if ((Boolean) msg.obj) {
                        talkBtn.setVisibility(View.VISIBLE);
                        talkText.setTextColor(getResColor(com.talrevel.stock.R.color.color_first_text));
                        talkText.setText("跳过");
                    } else {
                        talkBtn.setVisibility(View.GONE);
                    }
                    break;
                case 9:
                    shareLayout.setVisibility(View.GONE);
                    titleRefreshBtn.setVisibility(View.GONE);
                    break;
                case 10:
                    // The record button loads recordUrl in this WebView on each click, after
                    // checkLoginOrJump. The listener is replaced each time code 10 arrives and
                    // removed by code 11.
                    final String recordUrl = (String) msg.obj;
                    recordTxt.setText("认购记录");
                    recordTxtRlayout.setVisibility(View.VISIBLE);
                    recordTxtRlayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserSession.checkLoginOrJump(SystemBasicVasWebActivity.this, 1)) {
                                return;
                            }

                            webView.loadUrl(recordUrl);
                        }
                    });
                    break;
                case 11:
                    recordTxtRlayout.setVisibility(View.GONE);
                    recordTxt.setText("");

                    recordTxtRlayout.setOnClickListener(null);
                    break;
            }
        }

    };
    /**
     * The intent last used to start the camera or gallery. onActivityResult passes it to
     * resolvePickedImagePath together with the returned data.
     */
    private Intent mSourceIntent;
    BasicWebChromeClient.WebChromeMarker openFile = new BasicWebChromeClient.WebChromeMarker() {
    };

    /**
     * Called when the page opens a file input. Returning false while the photo panel is already
     * open declines the second request. Otherwise the callback is kept until onActivityResult or
     * cancelShowSelectPic answers it.
     */
    BasicWebChromeClient.FileChooserHandler showFIle = new BasicWebChromeClient.FileChooserHandler() {
        @Override
        public boolean handleFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            if (selectPicLayout.isShown()) {
                return false;
            } else {
                mUploadMessage2 = filePathCallback;
                selectPicLayout.setVisibility(View.VISIBLE);
                //必须在展开的时候--创建目录
                fixDirPath();
                return true;
            }
        }
    };
    private ValueCallback<Uri> mUploadMessage; // 表单的数据信息
    private ValueCallback<Uri[]> mUploadMessage2; // 表单的数据信息  for android 5.0+
    /**
     * Device query string appended by getUrl, shaped like s=channel&version=name&packtype=status,
     * with &openId=... added when a logged-in user already has one.
     */
    private String paramStr;
    /**
     * Broker chosen by toOpenOneAccount. onActivityResult reuses it when a broker screen returns
     * result code 4.
     */
    private BrokerData openBrokerData;
    /**
     * Image decoded by showShareTag and shared by the title share button. onDestroy drops the
     * reference.
     */
    private Bitmap shareH5Bitmap;

    //隐藏选择图片框   避免多次回调问题，mUploadMessage2 置空
    private void cancelShowSelectPic() {
        selectPicLayout.setVisibility(View.GONE);
        // Each pending chooser callback receives null once and is then dropped. The page sees the
        // file input cancelled, and the same callback is never answered twice.
        if (null != mUploadMessage) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
        if (null != mUploadMessage2) {
            mUploadMessage2.onReceiveValue(null);
            mUploadMessage2 = null;
        }
    }

    /**
     * Adds usertoken and paramStr before any '#' fragment. Example: path?a=1#f with token T
     * becomes path?a=1&usertoken=T&s=...#f, and path#f becomes path?usertoken=T&s=...#f. When the
     * URL already carries a user token, its value is replaced and paramStr is appended at the very
     * end. The token is empty when logged out, and a null URL returns an empty string.
     */
    private String getUrl(String url, int flag) {
        if (url == null) {
            return "";
        }
        StringBuffer urlBuffer = new StringBuffer(url);
        int iCut = url.length();
        // iCut marks where the new parameters go: the '#' position if there is one, otherwise the
        // end of the string.
        int iJing = urlBuffer.indexOf("#");
        if ((-1 != iJing)) {
            iCut = iJing;
        }
        String token = "";
        if (UserSession.isLogin()) {
            token = UserSession.getUserToken();
        }
        if (url.contains("usertoken=") || url.contains("userToken=")) {
            url = replace(url, "usertoken", token);
            // Here the parameters are appended after any fragment rather than inserted before it,
            // unlike the two branches below.
            url += "&" + paramStr;
        } else if (url.contains("?")) {
            urlBuffer.insert(iCut, "&usertoken=" + token + "&" + paramStr);
            url = urlBuffer.toString();
        } else {
            urlBuffer.insert(iCut, "?usertoken=" + token + "&" + paramStr);
            url = urlBuffer.toString();
        }
        return url;
    }

    /**
     * Case-insensitive regex replace of every param=value up to the next '&'. Example:
     * replace("p?userToken=old&x=1", "usertoken", "T") gives "p?usertoken=T&x=1", written with the
     * param name's own casing. An empty source or param is returned unchanged.
     */
    public static String replace(String source, String param, String value) {
        if (!(TextUtils.isEmpty(source) || TextUtils.isEmpty(param))) {
            source = source.replaceAll("(?i)" + param + "=[^&]*", param
                    + "=" + value);
        }
        return source;
    }

    // 读取图片文件并转为不换行的 base64 字符串
    public static String imageToBase64(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String result = null;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(path);
            // The buffer is sized from available() and filled by a single read(). The method
            // returns null for an empty path or when an IOException occurs.
            byte[] data = new byte[inputStream.available()];
            inputStream.read(data);
            result = Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Must set url, directly or through updateUrl. It is called from setLayout before the content
     * view exists, so it must not touch views.
     */
    protected abstract void setUrl();

    /**
     * Set by toStockSecuritiesLogin and matched against the broker list that arrives as response
     * 257 in updateViewData.
     */
    private String brokerID;

    /**
     * paramStr has to be built before setUrl, because a subclass that calls updateUrl there
     * appends paramStr and would otherwise get the text "null". The cache session needs the final
     * url, so it is prepared after setUrl.
     */
    @Override
    protected void setLayout() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        paramStr = "s=" + DeviceInfo.channel + "&version=" + DeviceInfo.versionName + "&packtype=" + DeviceInfo.appStatus;
        if (UserSession.isLogin()) {
            if (!TextUtils.isEmpty(UserSession.getOpenId())) {
                paramStr += "&openId=" + UserSession.getOpenId();
            } else {
                // With no openId yet, one is requested. Its arrival is handled by the open_id
                // subscription in initWebView, which appends it to url and reloads.
                UserSession.requestOpenId();
            }
        }

        setUrl();
        mVasSonic.prepareSession(this, url);
        setContentView(com.talrevel.stock.R.layout.webview_reuse);
    }

    /**
     * 初始化 webView
     */
    private void initWebView() {
        webView = (WebView) findViewById(com.talrevel.stock.R.id.webView);
        selectPicLayout = (RelativeLayout) findViewById(com.talrevel.stock.R.id.selectPicLayout);
        progressBar = (ProgressBar) findViewById(com.talrevel.stock.R.id.webProgressBar);
        logText = (TextView) findViewById(com.talrevel.stock.R.id.log);
        errorLayout = findViewById(com.talrevel.stock.R.id.errorLayout);
        // When offline at start-up, the error layout is shown at once. Tapping it clears
        // isReceiveError and reloads, which is the only place that clears the flag.
        if(!NetworkUtils.isConnected()){
            errorLayout.setVisibility(View.VISIBLE);
        }
        errorLayout.setOnClickListener(view -> {
            isReceiveError = false;
            webView.reload();
        });
        // Downloads started by the page go through WebDownloadListener, which handles only .apk
        // links and PDF content.
        webView.setDownloadListener(new WebDownloadListener());
        webLayout = (RelativeLayout) findViewById(com.talrevel.stock.R.id.webLayout);
        //初始化Sonic
        mVasSonic.bindWebView(webView, new WebViewClient() {

            // pageUrl is updated on every page start, including redirects and in-page loads. It is
            // volatile because the bridge reads it on the WebView's background thread.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pageUrl = url;
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);

                // The page is revealed only when no main-frame error was seen and the network is
                // up. Otherwise the error layout stays visible.
                if(!isReceiveError) {
                    if (NetworkUtils.isConnected()) {
                        webView.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Reaching either payment prefix arms isOpenPayBank, so the next back press in
                // goBack loads the account-opening page instead of stepping back.
                if ((url.indexOf(URL1) >= 0) || (url.indexOf(URL2) >= 0)) {
                    isOpenPayBank = true;
                }
                if(!isReceiveError) {
                    if (NetworkUtils.isConnected()) {
                        webView.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On M and later, errors arrive in the request-based overload below, whose super
                // call forwards main-frame errors here. Returning early keeps them from being
                // handled twice.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
                isReceiveError = true;
                if (errorLayout.getVisibility() != View.VISIBLE) {
                    errorLayout.setVisibility(View.VISIBLE);
                    webView.removeAllViews();
                    webView.clearView();
                    webView.setVisibility(View.INVISIBLE);
                }
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                // Only main-frame failures swap in the error layout. Failed images, scripts and
                // other subresources leave the page visible.
                if(request != null && request.isForMainFrame()){
                    isReceiveError = true;
                    if (errorLayout.getVisibility() != View.VISIBLE) {
                        errorLayout.setVisibility(View.VISIBLE);
                        webView.removeAllViews();
                        webView.clearView();
                        webView.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so the page fails instead of continuing.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                AppLog.logDebug("url " + url);
                // http and https URLs stay in the WebView. Every other scheme returns true, so the
                // WebView never loads it itself.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                // Otherwise allow the OS to handle it
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Other schemes are offered to the system as ACTION_VIEW, except the wap pay
                    // scheme, which is started by the block below. A missing handler app is caught
                    // and logged.
                    if (!url.startsWith("weixin://wap/pay?")) {
                        startActivity(intent);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                // tel: and mailto: were already passed to the system above. They return here
                // before the pay check.
                if (url.indexOf("tel:") >= 0) {
                    return true;
                }
                if (url.indexOf("mailto:") >= 0) {
                    return true;
                }
                // For the wap pay scheme the intent is started outside the try block, and the
                // activity then finishes.
                if (url.startsWith("weixin://wap/pay?")) {
                    final Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    finish();
                }
                return true;
            }
        });

        // The chrome client gets the chooser hook, the progress bar and the handler. In
        // full-screen video, onViewShown adds the custom view over webLayout and rotates to
        // landscape, and onViewHidden reverses both.
        BasicWebChromeClient chromeClient = new BasicWebChromeClient(showFIle, progressBar, handler);
        // 全屏播放时切换横竖屏
        chromeClient.setCustomViewListener(new BasicWebChromeClient.CustomViewListener() {
            @Override
            public void onViewHidden(View view) {
                webView.setVisibility(View.VISIBLE);
                if (view != null) {
                    webLayout.removeView(view);
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            @Override
            public void onViewShown(View view) {
                webLayout.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                webView.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });
        webView.setWebChromeClient(chromeClient);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        // The settings below let the page load http resources from an https page, keep text at
        // 100% regardless of system font scale, run JavaScript with DOM storage, let file: pages
        // read other files, and start media without a tap.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webSettings.setTextZoom(100);
        webSettings.setJavaScriptEnabled(true);
        // Every @JavascriptInterface method of this activity becomes callable from any page loaded
        // here as window.android. That is why the sensitive ones check isOwnHost first.
        webView.addJavascriptInterface(this, "android");
        webView.getSettings().setDomStorageEnabled(true);
        mVasSonic.attachWebView(webView);

        webSettings.setBlockNetworkImage(false);
        webSettings.setSupportZoom(false);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setAllowUniversalAccessFromFileURLs(true);

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Third-party cookies are accepted for this WebView only, so embedded frames from other
        // hosts keep their sessions.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        AppLog.logInfoTagged("webUrl", url);
        // A cached load through the session is tried first, and loadUrl is used only when that
        // reports false.
        boolean loadWithSonic = mVasSonic.loadWithCache(webView);
        if (!loadWithSonic) {
            webView.loadUrl(url);
        }
        // Fires when an openId becomes available after requestOpenId. url gets "&openId=..."
        // appended with '&' even if it had no query, and the page reloads. Each event appends
        // again.
        MessageBus.getInstance().subscribe(this, "open_id", new MessageBus.EventCallback<String>() {
            @Override
            public void onEvent(final String s) {
                if (!TextUtils.isEmpty(url)) {
                    url = url + "&openId=" + UserSession.getOpenId();
                    webView.loadUrl(url);
                }
            }
        });
    }

    /**
     * .apk links are handed to the system viewer. PDF content is queued with DownloadManager into
     * the public Downloads folder, and its name falls back to a fixed default when none can be
     * taken from the URL. Any other type is ignored.
     */
    class WebDownloadListener implements DownloadListener {


        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            //　判断是否需要下载
            if (url.endsWith(".apk")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else if ("application/pdf".equals(mimetype)) {
                try {
                    // 创建下载管理器
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

                    // 设置MIME类型
                    request.setMimeType(mimetype);

                    // 允许扫描下载的文件
                    request.allowScanningByMediaScanner();

                    // 下载期间及完成后显示通知
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                    // 获取文件名（或自定义）
                    String filename = FileUtils.getFileName(url);
                    if (TextUtils.isEmpty(filename)) {
                        // 如果无法提取，则手动指定
                        filename = "downloaded_file.pdf";
                    }

                    // 设置保存到公共目录
                    request.setDestinationInExternalPublicDir(
                            Environment.DIRECTORY_DOWNLOADS,
                            filename);

                    // 获取系统下载服务
                    DownloadManager downloadManager =
                            (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

                    // 添加到下载队列（非阻塞）
                    if (downloadManager != null) {
                        // enqueue returns at once, and the system shows progress and the completed
                        // download in a notification.
                        downloadManager.enqueue(request);
                        ToastTool.showToast("文件已加入下载队列");
                    }

                } catch (Exception e) {
                    Log.e("DownloadError", "Error: " + e.getMessage());
                    // If building or queuing the request throws, the link is opened in an external
                    // app instead.
                    openExternalBrowser(url);
                }
            }
        }
    }

    /**
     * Resumes the WebView's timers and media paused in onPause. When refreshState is 1 (set by
     * coursePay or initRefresh) and a user is logged in, the page reloads on every return, so a
     * finished payment shows up.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (webView != null) {
            webView.onResume();
        }

        //微信 支付宝支付完成后，再自动刷新页面
        if (refreshState == 1 && UserSession.isLogin()) {
            refresh();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
        // Set by loadKaihuInTrade. Each pause then asks for the account-opening status again.
        if (isForeignKaihu) {
            AppNavigator.requestOpenAccountStatus();
        }
    }

    /**
     * Reloads whatever page the WebView currently shows, not url, so in-page navigation survives a
     * refresh.
     */
    @Override
    protected void refreshData() {
        webView.reload();
        AppLog.logDebug(" refresh url " + webView.getUrl());
    }

    /**
     * Must run after initWebView, because it attaches btnListener to selectPicLayout, which
     * initWebView looks up.
     */
    private void initViews() {
        inviteLayout = (RelativeLayout) findViewById(com.talrevel.stock.R.id.inviteLayout);
        shareLayout = (RelativeLayout) findViewById(com.talrevel.stock.R.id.titleShareBtn);
        cameraBtn = (TextView)findViewById(com.talrevel.stock.R.id.cameraBtn);
        choosePhotoBtn = (TextView)findViewById(com.talrevel.stock.R.id.choosePhotoBtn);
        cancelChoose = (TextView)findViewById(com.talrevel.stock.R.id.cancelChoose);

        shareImg = (ImageView) findViewById(com.talrevel.stock.R.id.titleShareImg);
        showShareTag = (ImageView) findViewById(com.talrevel.stock.R.id.showShareTag);
        shareLayout.setOnClickListener(btnListener);

        closePageBtn = (RelativeLayout) findViewById(com.talrevel.stock.R.id.titleClosePageBtn);
        closePageBtn.setOnClickListener(btnListener);
        wxBtn = (TextView) findViewById(com.talrevel.stock.R.id.wxBtn);
        msgBtn = (TextView) findViewById(com.talrevel.stock.R.id.msgBtn);
        cancelBtn = (TextView) findViewById(com.talrevel.stock.R.id.cancelBtn);
        qqBtn = (TextView) findViewById(com.talrevel.stock.R.id.qqBtn);
        weiboBtn = (TextView) findViewById(com.talrevel.stock.R.id.weiboBtn);

        wxBtn.setOnClickListener(btnListener);
        msgBtn.setOnClickListener(btnListener);
        cancelBtn.setOnClickListener(btnListener);
        qqBtn.setOnClickListener(btnListener);
        weiboBtn.setOnClickListener(btnListener);
        cameraBtn.setOnClickListener(btnListener);
        choosePhotoBtn.setOnClickListener(btnListener);
        cancelChoose.setOnClickListener(btnListener);
        selectPicLayout.setOnClickListener(btnListener);
    }

    private String currentHaiTongMobile = "";

    /**
     * The cache session is released before super.onDestroy unless goBack already did it. The
     * payment receiver registered in onCreate is unregistered, and the WebView is emptied and
     * destroyed last.
     */
    @Override
    protected void onDestroy() {
        if (mVasSonic != null) {
            mVasSonic.release();
            mVasSonic = null;
        }
        super.onDestroy();
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
        webView.removeAllViews();
        webView.destroy();
        if (null != shareH5Bitmap) {
            shareH5Bitmap = null;
        }
    }

    /**
     * 邀请好友
     */
    private void inviteViaMsg() {
        // Each invite button shares the same title, text, link and type to one target and then
        // closes the invite panel.
        ShareHelper.create(this).shareWeb(SHARE_MEDIA.SMS, shareContent, shareTitle, shareUrl, "", shareType);
        inviteLayout.setVisibility(View.GONE);
    }

    private void inviteViaQQ() {
        ShareHelper.create(this).shareWeb(SHARE_MEDIA.QQ, shareContent, shareTitle, shareUrl, "", shareType);
        inviteLayout.setVisibility(View.GONE);
    }

    private void inviteViaWeibo() {
        ShareHelper.create(this).shareWeb(SHARE_MEDIA.SINA, shareContent, shareTitle, shareUrl, "", shareType);
        inviteLayout.setVisibility(View.GONE);
    }

    private void inviteViaWx() {
        ShareHelper.create(this).shareWeb(SHARE_MEDIA.WEIXIN, shareContent, shareTitle, shareUrl, "", shareType);
        inviteLayout.setVisibility(View.GONE);
    }

    /**
     * Receives responses for requests this activity queued. 327 is a subscribe result shown as a
     * dialog and also sent back to the page through handler code 7. 257 is the broker list
     * searched for brokerID. 370 is a payment result whose paystatus picks the dialog.
     */
    @Override
    protected void updateViewData(int requestCode, String response) {
        if (requestCode == 327) {
            //订阅
            SubscribeResponse result = SubscribeJsonParser.parseResponse(response);
            if (result != null) {
                DialogHelper.showOrderStatusDialog(result.getCode(), result.getTitle(), result.getContent(), result.getUrl());
            }
            Message msg = new Message();
            msg.what = 7;
            msg.obj = result != null ? result.getResult() : null;
            handler.sendMessage(msg);
        } else if (requestCode == 257) {
            //开户
            List<BrokerData> list = BrokerDataParser.parseList(response);
            if (list == null || list.isEmpty()) return;
            for (BrokerData data : list) {
                // The first broker whose ID equals brokerID is opened. An empty list, or no match,
                // does nothing.
                if (TextUtils.equals(data.getBrokerID(), brokerID)) {
                    BrokerTradeHelper.openBrokerData(data, false, this);
                    break;
                }
            }
        } else if (requestCode == 370) {
            //支付结果
            final PayResultData entity = JsonParser.parse(response, PayResultData.class);
            String paystatus = entity.getPaystatus();
            // paystatus "1" shows a plain dialog, "0" adds a phone link that dials
            // entity.getTelphone(), and "2" shows a close dialog. Any other value shows nothing. A
            // null entity from the parser would throw here.
            if ("1".equals(paystatus)) {
                DialogHelper.showSimpleInfoDialogForCurrent(entity.getContent(), entity.getTitle(), "确定", null, com.talrevel.stock.R.color.color_fund_f23030, 0, null, null);
            } else if ("0".equals(paystatus)) {
                DialogHelper.showSimpleInfoWithLinkDialogForCurrent(entity.getContent(), entity.getTitle(), "关闭", null, com.talrevel.stock.R.color.color_first_text, 0, null, null, entity.getTelphone(), new DialogHelper.DialogClickCallback() {
                    @Override
                    public void onDialogClick() {
                        StockSubscribeUtil.dialPhone(SystemBasicVasWebActivity.this, entity.getTelphone());
                    }
                });
            } else if ("2".equals(paystatus)) {
                DialogHelper.showSimpleInfoDialogForCurrent(entity.getContent(), entity.getTitle(), "关闭", null, com.talrevel.stock.R.color.color_first_text, com.talrevel.stock.R.color.color_fund_f23030, null, null);
            }
        }
    }

    /**
     * Result code 4 is checked before the request code, so any screen returning 4 retries opening
     * openBrokerData. After that the course detail, camera-permission and share results are
     * dispatched. Finally a gallery or camera result is turned into a file Uri for the page. All
     * exceptions are caught and logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == 4) {
                if (openBrokerData == null) return;
                tempMobile = new TempMobile(BrokerTradeHelper.getSavedOpenValue(this, openBrokerData.getBrokerID()), openBrokerData.getBrokerID());
                BrokerTradeHelper.openAccountByBroker(openBrokerData, this);
            } else if (requestCode == REQUEST_CODE_TO_COURSE_DETAIL) {
                // courseID and payType are inserted into the call without quotes, so the page
                // receives them as JavaScript literals. Example: "12" and "1" produce
                // courseStateCallback(12,1).
                String courseID = data.getStringExtra("courseID");
                String payType = data.getStringExtra("payType");
                webView.loadUrl("javascript:courseStateCallback(" + courseID + "," + payType + ")");
            } else if (requestCode == REQUEST_CODE_CAMERA) {
                return;
            }else {
                // Share results are forwarded to the share library only after the user accepted
                // the agreement.
                if (UserSession.isAgreementAccepted(this)) {
                    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
                }
                // Any non-OK result, including a cancelled picker, answers the pending chooser
                // callback with null, so the page's file input can be used again.
                if (resultCode != Activity.RESULT_OK){
                    cancelShowSelectPic();
                    return;
                }

                if (requestCode == REQUEST_CODE_PICK_IMAGE || requestCode == REQUEST_CODE_IMAGE_CAPTURE) {
                    try {
                        // If no chooser callback is waiting (already answered or cancelled), the
                        // picked image is not used.
                        if (null == mUploadMessage && null == mUploadMessage2){
                            return;
                        }
                        String pickedImagePath = StringUtils2.resolvePickedImagePath(this, mSourceIntent, data);
                        if (pickedImagePath == null) {
                            // When the path cannot be resolved, the camera's fixed output file in
                            // the external cache is used. The existence check below still rejects
                            // it if the camera never wrote it.
                            pickedImagePath = new File(getExternalCacheDir(), "output.png").getPath();
                        }
                        //系统拍照可能返回空数据  或空路径
                        if (TextUtils.isEmpty(pickedImagePath) || !((new File(pickedImagePath)).exists())) {
                            cancelShowSelectPic();
                            return;
                        }
                        if (localImgPathList == null){
                            localImgPathList = new ArrayList<>();
                        }
                        // Only camera captures, request code 1, are added for deletion after
                        // upload. Gallery picks, code 0, stay on the device.
                        if (requestCode != REQUEST_CODE_PICK_IMAGE){
                            localImgPathList.add(pickedImagePath);
                        }
                        Uri uri = Uri.fromFile(new File(pickedImagePath));
                        // Only the array callback is answered here. It is then cleared, so a later
                        // cancelShowSelectPic does not answer it a second time.
                        mUploadMessage2.onReceiveValue(new Uri[]{uri});
                        mUploadMessage2 = null;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Creates the photo directory with its parents if missing. The mkdirs result is not checked.
     */
    private void fixDirPath() {
        String path = StringUtils2.getPhotoDirPath();
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Hides the title bar in landscape, used for full-screen video, and shows it again in
     * portrait. The null checks cover a title layout that was never set.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            if(mainTitleLayout != null){
                mainTitleLayout.setVisibility(View.GONE);
            }
        }else {
            if(mainTitleLayout != null){
                mainTitleLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // startTime is taken before super.onCreate, so the load time logged by handler code 5
        // includes all of activity creation.
        startTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
        ViewResizer.assistActivity(this);
        // initWebView must come before initViews, since it finds selectPicLayout, which initViews
        // then uses.
        initWebView();
        initViews();

        // The receiver stays registered until onDestroy and listens only for the
        // course_wxpay_result broadcast.
        mBroadcastReceiver = new PayResultReceiver();

        registerReceiver(mBroadcastReceiver, new IntentFilter("course_wxpay_result"));
    }

    /**
     * Adds an "image" key as the first member of a JSON object and passes the result to the page's
     * getScanData. Example: {"a":1} with image X becomes {"image":"X", "a":1}. json must start
     * with '{'.
     */
    private void setImageToH5(String json, String image) {
        try {
            StringBuffer buffer = new StringBuffer(json);
            buffer.insert(1, "\"image\":\"" + image + "\", ").toString();
            final String scanData = buffer.toString();
            // evaluateJavascript must run on the UI thread, so the call is posted to the WebView.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript("javascript:getScanData(" + scanData + ")", null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showQuShiWenYingKickOutDialog(String message) {
        Dialog dialog = new ChatCustomDialog.Builder(this).setMessage1(message).setLeftButton(true, "知道了").setCloseVisible(false)
                .setLeftListener((dialogInterface, which) -> {
                    dialogInterface.dismiss();
                    finish();
                    moveNextActivity(MainActivity.class, null);
                }).create();
        // The dialog cannot be dismissed by tapping outside or by back. Only its button leaves,
        // which finishes this page and opens MainActivity.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 申请相机、录音权限
     */
    public void requestRecordPermission(final String pageUrl) {
        // Asks for camera and microphone together. When granted, the given URL goes to
        // startNewWebView, which still checks the host of the field pageUrl, not this parameter.
        AndPermission.with(this).runtime().permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).onGranted(permissions -> {
            startNewWebView(pageUrl);
        }).onDenied(permissions -> {
            // A permanent denial offers the app's permission settings. A one-time denial explains
            // why and asks again on confirm, which may repeat until the user cancels.
            if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
                new AlertDialog.Builder(this).setCancelable(false).setTitle("权限申请").setMessage(CAMERA_PERMISSION_SETTING_TEXT).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        AndPermission.with(SystemBasicVasWebActivity.this).runtime().setting().start(0);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            } else {
                new AlertDialog.Builder(this).setCancelable(false).setTitle("权限申请").setMessage(PERMISSON_RECORD).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        requestRecordPermission(pageUrl);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }
        }).start();

    }

    //权限申请 自己判断哪些权限拒绝
    private void choosePhoto() {
        // With storage permission granted, the gallery picker opens and the photo panel closes.
        // Its result arrives with request code 0.
        AndPermission.with(this).runtime().permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).onGranted(permissions -> {
            //从相册挑选
            Intent pickIntent = StringUtils2.buildPickImageIntent();
            mSourceIntent = pickIntent;
            startActivityForResult(pickIntent, REQUEST_CODE_PICK_IMAGE);
            selectPicLayout.setVisibility(View.GONE);
        }).onDenied(permissions -> {
            if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
                // On versions after Q, a permanent denial still opens the picker when all-files
                // access is granted, and otherwise sends the user to that access screen. Older
                // versions open the app's permission settings.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    if (Environment.isExternalStorageManager()) {
                        Intent pickIntent = StringUtils2.buildPickImageIntent();
                        mSourceIntent = pickIntent;
                        startActivityForResult(pickIntent, REQUEST_CODE_PICK_IMAGE);
                        selectPicLayout.setVisibility(View.GONE);
                    } else {
                        goManagePermission();
                    }
                } else {
                    AndPermission.with(this).runtime().setting().start(0);
                }
            } else {
                ToastTool.showToast("授权失败，无法执行该功能！");
            }
        }).start();
    }

    /**
     * Permission is checked in two steps: camera first, then storage inside its grant callback.
     * The capture intent starts only after both. Its result returns with request code 1.
     */
    private void takePhoto() {
        AndPermission.with(this).runtime().permission(Manifest.permission.CAMERA).onGranted(permissions -> {
            AndPermission.with(this).runtime().permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).onGranted(permissions1 -> {
                Intent captureIntent = StringUtils2.buildCameraIntent(this);
                mSourceIntent = captureIntent;
                startActivityForResult(captureIntent, REQUEST_CODE_IMAGE_CAPTURE);
                selectPicLayout.setVisibility(View.GONE);
            }).onDenied(permissions1 -> {
                if (AndPermission.hasAlwaysDeniedPermission(this, permissions1)) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        if (Environment.isExternalStorageManager()) {
                            Intent captureIntent = StringUtils2.buildCameraIntent(this);
                            mSourceIntent = captureIntent;
                            startActivityForResult(captureIntent, REQUEST_CODE_IMAGE_CAPTURE);
                            selectPicLayout.setVisibility(View.GONE);
                        } else {

                            goManagePermission();
                        }
                    } else {
                        AndPermission.with(this).runtime().setting().start(0);
                    }
                } else {
                    ToastTool.showToast("授权失败，无法执行该功能！");
                }
            }).start();
        }).onDenied(permissions -> {
            if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
                new AlertDialog.Builder(this).setCancelable(false).setTitle("权限申请").setMessage(CAMERA_PERMISSION_SETTING_TEXT).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        AndPermission.with(SystemBasicVasWebActivity.this).runtime().setting().start(0);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            } else {
                // After a one-time camera denial, confirming runs takePhoto again from the start.
                new AlertDialog.Builder(this).setCancelable(false).setTitle("权限申请").setMessage(PERMISSON_DENIED_ONCE).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        takePhoto();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }
        }).start();
    }

    /**
     * Opens the all-files access screen for this package. The package name is read through
     * AppNavigator.activity, so that reference must not be null.
     */
    private void goManagePermission() {
        Intent intent;
        intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
        Uri uri = Uri.fromParts("package", AppNavigator.activity.getApplicationContext().getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);

    }

    /**
     * Called by the page after it has uploaded captured images. Every listed file is deleted and
     * the list emptied, so a capture is removed only after the page confirms the upload.
     */
    @JavascriptInterface
    public void uploadImageFinished() {
        if (localImgPathList != null && !localImgPathList.isEmpty()) {
            for (int i = 0; i < localImgPathList.size(); i++) {
                FileUtils.deleteFileIfExists(localImgPathList.get(i));
            }
            if (localImgPathList != null && !localImgPathList.isEmpty()) {
                localImgPathList.clear();
            }
        }
    }

    /**
     * Created and registered in onCreate. onDestroy unregisters it when it exists.
     */
    PayResultReceiver mBroadcastReceiver;

    class PayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the result extra reads -10000 and is ignored. Only 0, success,
            // is handled.
            int type = intent.getIntExtra("result", -10000);
            if (type == 0 ) {
                // On success the strategy-rank flow finishes this page and opens the pay-success
                // screen. Any other course gets coursePaymentCallBack with type 0 and a
                // bill-number query for the stored order.
                if(isStrategyRankCourse){
                    toStrategyRankPaySuccessPager();
                }else {
                    PayResultCallBackData resultCallBackData = new PayResultCallBackData();
                    resultCallBackData.setType(type);
                    String result = new Gson().toJson(resultCallBackData);
                    webView.loadUrl("javascript:coursePaymentCallBack(" + result + ")");
                    CoursePayNavigator.queryBillNo(SystemBasicVasWebActivity.this, CoursePayNavigator.orderPrice, CoursePayNavigator.orderDesc);
                }

           }

        }
    }

    /**
     * Runs on the UI thread because bridge calls arrive off it. Color.parseColor accepts forms
     * such as #RRGGBB or #AARRGGBB, and an invalid string is caught, so the bar keeps its colour.
     */
    @JavascriptInterface
    public void setWebTitleBarBg(String color) {
        runOnUiThread(() -> {
            try {
                mainTitleLayout.setBackgroundColor(Color.parseColor(color));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Posted as handler code 2, which ignores null or empty titles.
     */
    @JavascriptInterface
    public void setWebTitle(String title) {
        Message msg = new Message();
        msg.what = 2;
        msg.obj = title;
        handler.sendMessage(msg);
    }

    /**
     * Posted as handler code 6. goBack and initClose also call this directly to re-apply
     * showCloseBoo.
     */
    @JavascriptInterface
    public void setClosePage(boolean closePage) {
        Message message = new Message();
        message.obj = closePage;
        message.what = 6;
        handler.sendMessage(message);
    }

    @JavascriptInterface
    public void showToast(String msgStr) {
        Message message = new Message();
        message.obj = msgStr;
        message.what = 3;
        handler.sendMessage(message);
    }

    /**
     * Hides the system navigation bar in sticky immersive mode, so swiping only shows it briefly.
     */
    @JavascriptInterface
    public void hideNavigationBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @JavascriptInterface
    public void copy(String str) {
        try {
            StringUtils2.copyToClipboard(str, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Records the login and reports the device status as true. The boolean set here is not read by
     * any code in this class.
     */
    @JavascriptInterface
    public void onQuShiWenYingLogin() {
        isLoginQuShiWenYingVipCourse = true;
        AppNavigator.updateDeviceStatus(true);
    }


    /**
     * Clears FileUtils.isDownloading each time the activity stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        FileUtils.isDownloading = false;
    }

    /**
     * 0 hides and 1 shows the close button and stores the choice for goBack. Any other value keeps
     * the previous choice but still re-posts it.
     */
    @JavascriptInterface
    public void initClose(int close) {
        if (close == 0) {
            showCloseBoo = false;
        } else if (close == 1) {
            showCloseBoo = true;
        }
        setClosePage(showCloseBoo);
    }

    /**
     * The stored value is read in onResume. Only 1 makes each return reload the page.
     */
    @JavascriptInterface
    public void initRefresh(int refresh) {
        this.refreshState = refresh;
    }

    @JavascriptInterface
    public void telPhone(String tel) {
        StockSubscribeUtil.dialPhone(this, tel);
    }

    /**
     * Works only for pages on url's host. submit 0 adds the stock to the watch list, 1 removes it,
     * and other values do nothing.
     */
    @JavascriptInterface
    public void updateMyStockState(String stockCode, int submit) {
        if (!isOwnHost(pageUrl)) {
            return;
        }
        //0状态改为自选 1状态改为非自选
        if (submit == 0) {
            OptionalStockManager.addToList(stockCode, 0);
        } else if (submit == 1) {
            OptionalStockManager.removeFromList(stockCode, 0);
        }
    }

    /**
     * Opens the match through event 85 with matchId, then closes this page.
     */
    @JavascriptInterface
    public void joinMatch(String gameId, String matchId) {
        AppNavigator.ignoreEventA(85, gameId, matchId, "0", "", true);
        finish();
    }

    /**
     * Returns a JSON text holding the user token, the trade token and a flow number, or an empty
     * string for pages on other hosts. The flow number is a shared counter read before it is
     * increased, so a counter at 5 returns 5 and leaves 6.
     */
    @JavascriptInterface
    public String getGMToken() {
        if (!isOwnHost(pageUrl)) {
            return "";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("niuguToken", UserSession.getUserToken());
            jsonObject.put("tradeToken", ForeignTradeManager.tradeToken);
            jsonObject.put("flowno", ForeignTradeManager.tradeMode++);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Opens the quote screen for the stock's market and then closes this page. toQuoteOnDkTab
     * below keeps the page open.
     */
    @JavascriptInterface
    public void toQuoteNew(String stockcode, String stockName, String type, String exchange, String categoryCode) {
        AppNavigator.openStockByMarket(StockMarketUtils.getStockTypeCode(exchange), stockcode, stockName, type, exchange, categoryCode);
        finish();
    }

    @JavascriptInterface
    public void toQuoteOnDkTab(String stockcode, String stockName, String type, String exchange) {
        AppNavigator.openStockWithDk(StockMarketUtils.getStockTypeCode(exchange), stockcode, stockName, type, exchange);
    }

    @JavascriptInterface
    public void toQuantProductDetail(String productCode, String step) {
        AppNavigator.routeByType(productCode, step);
    }

    /**
     * show 0 隐藏跳过 1 显示跳过
     */
    @JavascriptInterface
    public void skipTest(int show) {
        if (show == 0) {
            showSkipBoo = false;
        } else if (show == 1) {
            showSkipBoo = true;
        }
        // Posted as handler code 8 with the current choice. 0 hides and 1 shows the skip button,
        // and other values keep the previous state.
        Message message = new Message();
        message.obj = showSkipBoo;
        message.what = 8;
        handler.sendMessage(message);
    }

    @JavascriptInterface
    public String toAutoScan(String content) {
        return "";
    }

    /**
     * Stores the share fields, including shareType, then shows or hides the share button through
     * showShareBtn.
     */
    @JavascriptInterface
    public void initShare(String title, String content, String url, int showBtn, int type) {
        this.shareTitle = title;
        this.shareContent = content;
        this.shareUrl = url;
        this.shareType = type;
        showShareBtn(showBtn);
    }

    /**
     * Same as the five-argument version but leaves shareType unchanged.
     */
    @JavascriptInterface
    public void initShare(String title, String content, String url, int showBtn) {
        this.shareTitle = title;
        this.shareContent = content;
        this.shareUrl = url;
        showShareBtn(showBtn);
    }

    /**
     * Only stores the share fields. The share button keeps its current visibility.
     */
    @JavascriptInterface
    public void initShare(String title, String content, String url) {
        this.shareTitle = title;
        this.shareContent = content;
        this.shareUrl = url;
    }

    /**
     * Builds url from newUrl through getUrl, adding the token and paramStr. Subclasses use it in
     * setUrl, and it changes the host isOwnHost accepts.
     */
    protected void updateUrl(String newUrl, int type) {
        url = getUrl(newUrl, type);
    }

    //隐藏 或显示 分享按钮
    @JavascriptInterface
    public void showShareBtn(int show) {
        Message message = new Message();
        // show is used directly as the handler message code. 0 hides and 1 shows the share button,
        // but other values trigger whichever handler case has that number.
        message.what = show;
        handler.sendMessage(message);
    }

    /**
     * Works only for pages on url's host. It hands the mobile number and code to the session for
     * automatic login.
     */
    @JavascriptInterface
    public void autoMobileLogin(final int type, String mobile, final String code) {
        if (!isOwnHost(pageUrl)) {
            return;
        }
        UserSession.autoLogin(this, type, mobile, code);
    }

    /**
     * Compares hosts ignoring letter case. A different subdomain does not match, and a null link,
     * a null url or a link without a host such as about:blank gives false.
     */
    private boolean isOwnHost(String link) {
        if (url == null || link == null) return false;
        String host = Uri.parse(link).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    /**
     * Returns the token only when a user is logged in and the page is on url's host. Otherwise it
     * returns an empty string.
     */
    @JavascriptInterface
    public String getUserToken() {
        if (UserSession.isLogin() && isOwnHost(pageUrl)) {
            Log.e("getUser","Token");
            return UserSession.getUserToken();
        }
        Log.e("getUser","Token---- ");
        return "";
    }

    @JavascriptInterface
    public String getVersion() {
        return DeviceInfo.versionName;
    }

    @JavascriptInterface
    public String getPacktype() {
        return String.valueOf(DeviceInfo.appStatus);
    }

    @JavascriptInterface
    public int getScreenWidth() {
        return DeviceInfo.screenWidth;
    }

    /**
     * Opens the login screen when no user is logged in. Nothing is returned to the page.
     */
    @JavascriptInterface
    public void login() {
        UserSession.checkLoginOrJump(this, 1);
    }

    /**
     * When a quant page is already open, this page closes to reveal it. Otherwise the
     * expired-access handler runs.
     */
    @JavascriptInterface
    public void goQuantDKHome() {
        Log.i("testqqq","dds");
        if (QuantDkHelper.instance.isDkPageOpen()) {
            finish();
        } else {
            AppNavigator.handleDkExpired();
        }
    }

    /**
     * Does nothing when this page was opened with exe type "13". Otherwise it closes to an
     * already-open quant page or requests the entrance.
     */
    @JavascriptInterface
    public void goQuantDK() {
        if(!"13".equals(initRequest.getExeType())){
            if (QuantDkHelper.instance.isDkPageOpen()) {
                finish();
            } else {
                AppNavigator.requestEntrance();
            }
        }
    }

    /**
     * Works only for pages on url's host. It opens url in a new WebActivity with request ID -1 and
     * type 1.
     */
    @JavascriptInterface
    public void startNewWebView(final String url) {
        if (!isOwnHost(pageUrl)) {
            return;
        }
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(-1);
        requestContext.setUrl(url);
        requestContext.setType(1);
        moveNextActivity(WebActivity.class, requestContext);
    }


    /**
     * isWebViewRecord is set before the host check in startNewWebView, so it stays set even when
     * that check refuses to open the page.
     */
    @JavascriptInterface
    public void startVideoRecord(final String url) {
        isWebViewRecord = true;
        startNewWebView(url);
    }

    /**
     * Reloads the current page. onResume also calls it after a payment when refreshState is 1.
     */
    @JavascriptInterface
    public void refresh() {
        refreshData();
    }

    /**
     * Opens the phone-binding screen with result code 1004. This class has no branch for that
     * code, so the result only reaches the share-library forwarding and the photo checks.
     */
    @JavascriptInterface
    public void bindMobile() {
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setBoo(true);
        requestContext.setType(2);
        moveActivityForResult(FindPwdNewActivity.class, requestContext, 1004);
    }

    /**
     * finish must run on the UI thread, and bridge calls arrive off it.
     */
    @JavascriptInterface
    public void closePage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    /**
     * Only when a first-buy trade screen is open does this close it and check the fund binding.
     * Otherwise nothing happens.
     */
    @JavascriptInterface
    public void startToKaihu() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AppManager.getInstance().hasActivity(TradeForeignFirstBuyActivity.class)) {
                    AppManager.getInstance().finishActivityOfClass(TradeForeignFirstBuyActivity.class);
                    AppNavigator.checkFundBind();
                }
            }
        });

    }

    /**
     * Stores the value that goBack compares with 1.
     */
    @JavascriptInterface
    public void setCloseSate(int boo) {
        closeState = boo;
    }

    /**
     * Marks the page to reload on resume before opening the course payment, so the paid state
     * shows when the user comes back.
     */
    @JavascriptInterface
    public void coursePay(String courseId) {
        refreshState = 1;
        SchoolCoursePayActivity.startActivity(this, courseId);
    }

    /**
     * The pay callback may come off the UI thread, so the page call is posted. Type 1 here tells
     * the page this path apart from the broadcast path in PayResultReceiver, which sends type 0.
     */
    @JavascriptInterface
    public void toCoursePayment(String courseID, String type) {
        CoursePayNavigator.payCourseWithPhone(this, courseID, type, new PayResultCallBack() {
            @Override
            public void onResult(int code, Object msg) {
                if (code == 0) {
                    if (isStrategyRankCourse) {
                        toStrategyRankPaySuccessPager();
                    } else {
                        PayResultCallBackData resultCallBackData = new PayResultCallBackData();
                        resultCallBackData.setType(1);
                        final String result = new Gson().toJson(resultCallBackData);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("javascript:coursePaymentCallBack(" + result + ")");
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * The download and open run on a new thread so the bridge thread is not blocked. Files go
     * under the package-named folder in external storage, and handler is passed for progress
     * messages such as code 4.
     */
    @JavascriptInterface
    public void openPDF(final String name, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //获取SD卡的路径根目录
                String rootPath = Environment.getExternalStorageDirectory().toString() +
                        "/com.talrevel.stock/";

                FileUtils.downloadPdfAndOpen(rootPath, url, name, SystemBasicVasWebActivity.this, handler);
            }
        }).start();
    }

    /**
     * Reports {"didDownload":"1"} when the named PDF is fully on disk. Otherwise, or on error, it
     * returns an empty string.
     */
    @JavascriptInterface
    public String switchPdfName(String name) {
        try {
            if (FileUtils.isFileComplete(name, "pdf")) { //判断文件是否存在
                return "{\"didDownload\":\"1\"}";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 前往App 开户 页面
     *
     * @param id
     * @param url
     * @param channel
     * @param packageName
     * @param scheme
     */
    @JavascriptInterface
    public void toOpenOneAccount(String id, String url, String channel, String packageName, String scheme) {
        // A logged-out user is sent to login and nothing else happens. Otherwise the broker is
        // kept in openBrokerData for a later retry from onActivityResult.
        if (UserSession.checkLoginOrJump(this, 1)) {
            return;
        }
        BrokerData data = new BrokerData();
        data.setBrokerID(id);
        data.setDownUrl(url);
        data.setChannel(channel);
        data.setPackageName(packageName);
        data.setScheme(scheme);
        openBrokerData = data;
        AppNavigator.requestWithIdAndType(data.getBrokerID(), 0);
        // Broker "1" goes straight to account opening. Other brokers first take the mobile check
        // and return when verification has to start before anything else.
        if("1".equals(data.getBrokerID())) {
            BrokerTradeHelper.openAccountOpening(this, data);
        }else {
            //需要先填写手机号码
            if(BrokerTradeHelper.startMobileVerifyIfNeeded(this,null, data.getBrokerID(), 2)){
                return;
            }
            BrokerTradeHelper.openAccountByBroker(data, this);
            BrokerTradeHelper.startVerifyMobile(AppNavigator.activity, null, data.getBrokerID(), 2);
        }
    }

    /**
     * An empty URL shows nothing. The dialog's finished callback posts code 12 with the downloaded
     * flag.
     */
    @JavascriptInterface
    public void openSpeedPdf(String url, String title) {
        try {
            if (!StringUtils2.isEmpty(url)) {
                DownProspectusDialog dialog = new DownProspectusDialog(this, url, title);
                dialog.setDownloadListener(new DownProspectusDialog.DownloadListener2() {
                    @Override
                    public void onFinished() {
                        Message message = new Message();
                        message.what = 12;
                        message.obj = "{\"didDownload\":\"1\"}";
                        handler.sendMessage(message);
                    }
                });
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works only for pages on url's host. It logs in with request code 101, and the ThreeGold
     * variant below uses 104.
     */
    @JavascriptInterface
    public void mobileLogin(String mobile, String code, String openid, final int type, final int loginType) {
        if (!isOwnHost(pageUrl)) {
            return;
        }
        UserSession.mobileLogin(this, 101, mobile, code, openid, type, loginType);
    }

    @JavascriptInterface
    public void mobileLoginForThreeGold(String mobile, String code, String openid, final int type, final int loginType) {
        if (!isOwnHost(pageUrl)) {
            return;
        }
        UserSession.mobileLogin(this, 104, mobile, code, openid, type, loginType);
    }

    /**
     * Works only for pages on url's host. It runs the automatic login with code 101 and no openid.
     */
    @JavascriptInterface
    public void mobileLogin(String mobile, String code) {
        if (!isOwnHost(pageUrl)) {
            return;
        }
        UserSession.autoLogin(this, 101, mobile, code);
    }

    /**
     * Shares the link given by the page using the stored shareType, not the one set for the title
     * button.
     */
    @JavascriptInterface
    public void shareUrl(String title, String content, String url) {
        String userId = (UserSession.isLogin()) ? UserSession.getUserId() : "";
        openShare(title, content, url, shareType, userId, true);
    }

    /**
     * Refuses when the activity's own url is empty. Text is cut to 80 characters, so 120
     * characters keep the first 80. Types 0 to 5 pick the target, and any other type shares
     * nothing.
     */
    @JavascriptInterface
    public void share(String title, String content, String url, int type) {
        String userId = (UserSession.isLogin()) ? UserSession.getUserId()
                : "";
        try {
            if (StringUtils2.isEmpty(this.url)) {
                ToastTool.showToast("网络错误，或不支持分享");
                return;
            }
            if (content != null && content.length() > 80) {//长度限制
                content = content.substring(0, 80);
            }
            SHARE_MEDIA shareTo = null;
            if (type == 0) {
                shareTo = SHARE_MEDIA.SINA;
            } else if (type == 1) {
                shareTo = SHARE_MEDIA.WEIXIN;
            } else if (type == 2) {
                shareTo = SHARE_MEDIA.WEIXIN_CIRCLE;
            } else if (type == 3) {
                shareTo = SHARE_MEDIA.QQ;
            } else if (type == 4) {
                shareTo = SHARE_MEDIA.QZONE;
            } else if (type == 5) {
                shareTo = SHARE_MEDIA.SMS;
            }
            if (null != shareTo) {
                ShareHelper.create(SystemBasicVasWebActivity.this).share2(shareTo, content, title, url, userId, shareType, 0, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares the image at the given URL with the stored shareType.
     */
    @JavascriptInterface
    public void shareImage(String title, String content, String url) {
        openShareImg(title, content, url, shareType, "");
    }

    @JavascriptInterface
    public void shareImageByStream(String title, String content, String base64) {
        byte[] bitmapArray = Base64.decode(base64, Base64.DEFAULT);
        for (int i = 0; i < bitmapArray.length; ++i) {
            int value = bitmapArray[i];
            if (value < 0) {// 调整异常数据
                value += 256;
                bitmapArray[i] = (byte) value;
            }
        }
        // decodeByteArray returns null when the bytes are not a supported image. Base64.decode
        // throws IllegalArgumentException on text that is not Base64.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        openShareImg(title, content, bitmap, shareType, "");
    }

    /**
     * Shows the share tag on the UI thread and stores the title, text and decoded image. From then
     * on the title share button shares this image instead of the link.
     */
    @JavascriptInterface
    public void showShareTag(String title, String shareContent, String bitmap) {
        runOnUiThread(()-> showShareTag.setVisibility(View.VISIBLE));
        shareTitle = title;
        this.shareContent = shareContent;
        byte[] bitmapArray = Base64.decode(bitmap, Base64.DEFAULT);
        for (int i = 0; i < bitmapArray.length; ++i) {
            int value = bitmapArray[i];
            if (value < 0) {// 调整异常数据
                value += 256;
                bitmapArray[i] = (byte) value;
            }
        }
        shareH5Bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
    }

    /**
     * Opens any non-empty URI through ACTION_VIEW. It also serves as the fallback when a PDF
     * download cannot be queued.
     */
    @JavascriptInterface
    public void openExternalBrowser(String img) {
        if (!TextUtils.isEmpty(img)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(img));
            startActivity(intent);
        }
    }

    /**
     * Needs a login. Note the crossed mapping: username becomes the user ID and createsn the user
     * name in the request.
     */
    @JavascriptInterface
    public void toClinicShares(String stockCode,String username,String createsn){
        if (UserSession.checkNotLogin(this)){
            return;
        }
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setStockCode(stockCode);
        requestContext.setUserId(username);
        requestContext.setUserName(createsn);
        moveNextActivity(AskStockChatActivity.class, requestContext);
    }

    /**
     * The result returns with request code 1100 and is passed to the page as courseStateCallback
     * in onActivityResult.
     */
    @JavascriptInterface
    public void toCourseDetail(String courseID){
        CoursePayNavigator.openCourseDetailForResult(this,courseID, REQUEST_CODE_TO_COURSE_DETAIL);
    }

    @JavascriptInterface
    public void toUserSetting(){
        AppNavigator.openUserSetting(67,UserSession.getUserId(),true);
    }

    /**
     * Marks the current course as a strategy-rank course. Both payment paths then open the
     * pay-success screen instead of calling back into the page.
     */
    @JavascriptInterface
    public void isStrategyRankCourse() {
        isStrategyRankCourse = true;
    }

    /**
     * Finishes this page before starting the pay-success screen, so back from there does not
     * return to the payment page.
     */
    public void toStrategyRankPaySuccessPager() {
        finish();
        PaySuccessActivity.start(SystemBasicVasWebActivity.this);
    }
    @JavascriptInterface
    public void goMatchDetail(String matchType){
        AppNavigator.ignoreEventA(85, matchType,"","0","",true);
        finish();
    }
    @JavascriptInterface
    public void goToPlate(String plate, String name){
        AppNavigator.openConceptStockList(plate, name);
    }

    @JavascriptInterface
    public void goAllMatch(){
        AppNavigator.openStockMatch(99, "", 1, true);
    }

    /**
     * Works only for pages on url's host and with a logged-in user. It opens shareUrl in a new
     * WebActivity titled with shareContent, and an empty shareUrl does nothing.
     */
    @JavascriptInterface
    public void goInviteFriend(String shareContent, String shareUrl) {
        if (!isOwnHost(pageUrl)) {
            return;
        }
        if (!UserSession.checkLoginOrJump(this, 1)) {
            if (!StringUtils2.isEmpty(shareUrl)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
                        activityRequestContext.setRequestID(-1);
                        activityRequestContext.setUrl(shareUrl);
                        activityRequestContext.setTitle(shareContent);
                        activityRequestContext.setType(1);
                        moveNextActivity(WebActivity.class, activityRequestContext);
                    }
                });
            }
        }
    }

    /**
     * Stores the invite texts and link and opens the invite panel. Its buttons then share through
     * shareUrl, while appUrl is only stored.
     */
    @JavascriptInterface
    public void startInviteFriend(String shareTitle, String shareContent, String appUrl) {
        this.appUrl = appUrl;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                inviteLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Queues request 257. Its response comes back through updateViewData, which opens the broker
     * matching brokerID.
     */
    @JavascriptInterface
    public void requestBrokerData() {
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(257);
        activityRequestContext.setType(1);
        addRequestToRequestCache(activityRequestContext);
    }

    /**
     * Needs a login. It stores brokerID first, because the broker-list response is matched against
     * it.
     */
    @JavascriptInterface
    public void toStockSecuritiesLogin(String brokerID, String brokerMobile) {
        if (UserSession.checkLoginOrJump(this, 1)) {
            return;
        }
        this.brokerID = brokerID;

        requestBrokerData();
    }
    @JavascriptInterface
    public void goFundProfile() {
        FundNavigator.openTradeTab(UserSession.getUserId());
    }

    /**
     * Step 1 shows an already-opened toast when no binding step is pending. Any other step opens
     * the fund profile in that case.
     */
    @JavascriptInterface
    public void toOpenFundAccount(final int step) {
        if (step == 1) {
            if(!moveFundBindStep()){
                ToastTool.showToast("您已开户成功");
            }
        } else {
            if(!moveFundBindStep()){
                goFundProfile();
            }
        }
    }

    @JavascriptInterface
    public void openByDefaultBrowser(String link, boolean innerWebView) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(link);
        intent.setData(content_url);
        startActivity(intent);
    }

    /**
     * Posts the receive event for other screens, then closes this page on the UI thread.
     */
    @JavascriptInterface
    public void goReceive() {
        EventBus.getDefault().post(new ReceiveEvent());
        closePage();
    }

    @JavascriptInterface
    public void toStockSecuritiesList() {
        if (UserSession.checkLoginOrJump(this, 1)) {
            return;
        }
        BrokerTradeHelper.openBrokerSelect(this);
    }

    @JavascriptInterface
    public void toOpenScreenLive(final String title, final String id, String categoryName, String po_Vs) {
        LiveManager.moveToVideo(this, title, id, categoryName, po_Vs);
    }

    @JavascriptInterface
    public void toOpenNativeLive(String liveId, String title) {
        LiveManager.moveToTextLive(this, liveId);
    }

    @JavascriptInterface
    public void goLiveHotList() {
        LiveManager.moveToRmdLive(this, 0);
    }

    /**
     * Plain holder for the saved open value and broker ID captured on result code 4.
     */
    class TempMobile {
        String mobile;
        String brokerId;

        public TempMobile(String mobile, String brokerId) {
            this.mobile = mobile;
            this.brokerId = brokerId;
        }
    }

    @JavascriptInterface
    public void goFundDetails(String fundCode, String fundName, String rate, String fundType) {
        AppNavigator.openFundGroup(StockMarketUtils.getStockTypeCode(fundCode), fundName, rate, fundType, fundCode, "virtual");
    }

    @JavascriptInterface
    public void goFundPortfolioDetails(String portfolioId, String portfolioName) {
        FundNavigator.openVirtualHomeIfLogin(null, portfolioId, portfolioName);
    }

    @JavascriptInterface
    public void fundGroupInvestmentBuy(String fundCode, String fundName) {
        FundRealCompoundData data = new FundRealCompoundData();
        data.setFundcode(fundCode);
        data.setFundname(fundName);
        ActivityRequestContext request = this.initRequest;
        // Risk mode 2 when this page was opened with a request whose operate is not "1", otherwise
        // mode 1. The page closes right after the check is requested.
        FundRiskChecker.requestRiskMatch(data, request != null && !"1".equals(request.getOperate()) ? 2 : 1);
        finish();
    }

    @JavascriptInterface
    public void toMyVirtualFundAccount(String accId, String virtualId, String type) {
        if (UserSession.checkLoginOrJump(this, 1)) {
            return;
        }

        FundNavigator.routeVirtualOrPortfolio(accId, virtualId, type);
    }

    @JavascriptInterface
    public void toFundPurchase(String fundCode, String fundName, String fundType, String removebal) {
        FundNavigator.openBuyFlowByCode(fundCode, fundName, fundType, removebal, 1, 1001);
    }

    @JavascriptInterface
    public void goGenius(String userId, String userName) {
        AppNavigator.openPersonPage(50, userId, userName, true);
    }

    @JavascriptInterface
    public void goForDialogue(String userId, String userName) {
        AppNavigator.openTalkRecordList(1, userId, userName, true);
    }

    @JavascriptInterface
    public void goTopic(String topic) {
        AppNavigator.openTopicListSimple(topic, topic, true);
    }

    @JavascriptInterface
    public void goTelrovanKycResult(String id) {
        ActivityRequestContext context = new ActivityRequestContext();
        context.setId(id);
        moveNextActivity(TelrovanKycResultActivity.class, context);
    }

    /**
     * flag "1" with a non-empty data shows the record button, which loads data as a URL on click.
     * Any other input hides it.
     */
    @JavascriptInterface
    public void toStocksList(String data, String flag) {
        Message msg = new Message();
        if ("1".equals(flag) && !StringUtils2.isEmpty(data)) {
            msg.what = 10;
            msg.obj = data;
        } else {
            msg.what = 11;
        }
        handler.sendMessage(msg);
    }

    @JavascriptInterface
    public void goFundHome(String requestId) {
        FundNavigator.openRealHome(" 基金实盘交易 ", requestId);
    }

    @JavascriptInterface
    public void toFundAccount() {
        FundNavigator.openRealHome("", UserSession.getUserId());
    }

    @JavascriptInterface
    public void toFundAsset() {
        FundNavigator.openTradeTab(UserSession.getUserId());
    }

    @JavascriptInterface
    public void toFundDebutDetail(String fundCode, String fundName, String type, String market) {
        FundNavigator.openDebutActivity(fundCode, fundName, type, market);
    }

    @JavascriptInterface
    public void toFundDetail(String innerCode, String fundCode, String fundName, String market) {
        AppNavigator.openFundDetail(fundCode, fundName);
    }

    @JavascriptInterface
    public void toFundGroupPurchase(String groupId) {
        FundNavigator.openUniteOperateByGroupId(groupId);
    }

    @JavascriptInterface
    public void toFundLanding() {
        FundNavigator.openShopWindow();
    }

    @JavascriptInterface
    public void toFundRevenueRanking(int type) {
        FundNavigator.openRanking(type);
    }

    @JavascriptInterface
    public void toFundSmartGroup() {
        FundNavigator.openUniteList();
    }

    @JavascriptInterface
    public void toFundTopicDetails(String topicId) {
        FundNavigator.openSpecialTopic(topicId);
    }

    @JavascriptInterface
    public void toFundXianJinBao() {
        FundNavigator.openCashHome();
    }

    @JavascriptInterface
    public void toGroupDetail(String groupId, String groupName, String type) {
        FundNavigator.openGroupActivity(groupId, groupName, type, "100");
    }

    @JavascriptInterface
    public void toVirtualFundAccount(String accId) {
        FundNavigator.openPortfolioOrVirtualHome("", accId, "", 1);
    }

    /**
     * Needs a login. It opens account opening at the stored identify step, except step 4, which
     * does nothing.
     */
    @JavascriptInterface
    public void startOpenAccount() {
        if (!UserSession.checkNotLogin(this)) {
            int step = MyApplication.getInstance().FUND_IDENTIFY_STEP;
            if (step != 4) {
                FundNavigator.openOpenAccount(step);
            }
        }
    }

    /**
     * Works only for pages on url's host. It subscribes to the given user.
     */
    @JavascriptInterface
    public void subscribeGenius(String geniusId) {
        if (!isOwnHost(pageUrl)) {
            return;
        }
        AppNavigator.subscribeUser(geniusId);
    }

    /**
     * Needs a login. The forum ID passed is the literal text "null", not a null reference.
     */
    @JavascriptInterface
    public void sendTopic() {
        if (UserSession.checkLoginOrJump(this, 1)) {
            return;
        }
        ActivityRequestContext context = new ActivityRequestContext();
        context.setFid("null");
        moveNextActivity(StockTalkActivity.class, context);
    }

    /**
     * Needs a login. It stores the account ID and an open flag in shared static fields that the
     * trade screen reads, then opens it.
     */
    @Deprecated
    @JavascriptInterface
    public void toMyVirtualForeignAccount(String accId) {
        if (UserSession.checkLoginOrJump(this, 1)) {
            return;
        }
        ForeignTradeManager.virtualHkAccountId = accId;
        ForeignTradeManager.openAccountFlag = 1;
        moveNextActivity(HKTradeActivity.class, null);
    }

    /**
     * Needs a login. It opens the foreign account page and closes this one. toGMDetail below does
     * the same and ignores its exchange argument.
     */
    @JavascriptInterface
    public void toOpenForeignAccount() {
        if (UserSession.checkLoginOrJump(this, 1)) {
            return;
        }
        ForeignTradeManager.openOpenAccountWeb(this, false);
        finish();
    }

    @JavascriptInterface
    public void toGMDetail(String exchange) {
        if (UserSession.checkLoginOrJump(this, 1)) {
            return;
        }
        ForeignTradeManager.openOpenAccountWeb(this, false);
        finish();
    }

    @JavascriptInterface
    public void toPlayHKUSStock() {
        ForeignTradeManager.openPlayHkUsStock(this);
    }

    @JavascriptInterface
    public void toOpenAccount() {
        moveNextActivity(BrokerOpenActivity.class, null);
    }

    @JavascriptInterface
    public void goGeniusRanking(int position, String trackType) {
        AppNavigator.ignoreEventE(0);
    }

    @JavascriptInterface
    public void goGeniusHKUSRank() {
        AppNavigator.ignoreEventC();
    }

    /**
     * Looks up the stock's market code from type before opening the fund or stock page.
     */
    @JavascriptInterface
    public void toQuote(String code, String name, String category, String type) {
        AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(type), code, name, category, type);
    }

    // 按名称和类型在本地股票列表中查找后跳转股详
    @JavascriptInterface
    public void toQuote(String stockName, String type) {
        try {
            // Each cached entry drops its first two characters and splits on commas: code, name,
            // an unread field, type, exchange. The first entry whose type and name both match is
            // used.
            int size = StaticCaches.stockInfoList.size();
            String stockCode = "";
            String exchange = "";
            for (int i = 0; i < size; i++) {
                String[] fields = StaticCaches.stockInfoList.get(i).substring(2).split(",");
                String code = fields[0];
                String name = fields[1];
                String entryType = fields[3];
                String entryExchange = fields[4];
                if (type.equals(entryType) && stockName.equals(name)) {
                    stockCode = code;
                    exchange = entryExchange;
                    break;
                }
            }
            // No match leaves stockCode empty, so nothing opens. A malformed entry throws, and the
            // exception is caught and logged.
            if (stockCode != null && !"".equals(stockCode)) {
                AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(exchange), stockCode, stockName, type, exchange);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void toATQuoteDetails(String code, String name, String type, String market) {
        AppNavigator.openAtQuoteDetails(code, name, type, 0, StockMarketUtils.getMarketId(market));
    }

    /**
     * 原生展示筹码结构
     */
    @JavascriptInterface
    public void toChip(final String stockCode) {
        NavigationHelper.openChipDetails(stockCode, "", "");
    }

    @JavascriptInterface
    public void startMyStockReport() {
        moveNextActivity(MystockReportListActivity.class, null);
        finish();
    }

    @JavascriptInterface
    public void toQuoteOnMinuteTab(String code, String name, String category, String type, int pageIndex) {
        AppNavigator.openStockWithMinuteIndex(StockMarketUtils.getStockTypeCode(type), code, name, category, type, pageIndex);
    }

    /**
     * Tells the page "0" and marks this activity so that each pause asks for the account-opening
     * status again.
     */
    @JavascriptInterface
    public String loadKaihuInTrade() {
        isForeignKaihu = true;
        return "0";
    }

    /**
     * Works only for pages on url's host. It sends the flag with type 1.
     */
    @JavascriptInterface
    public void logRealTrade(String flag) {
        if (!isOwnHost(pageUrl)) {
            return;
        }
        AppNavigator.requestWithIdAndType(flag, 1);
    }

    @JavascriptInterface
    public void toDayHarmonyPage() {
        Intent intent = new Intent(this, MarketDayTradeActivity.class);
        startActivity(intent);
    }

    @JavascriptInterface
    public void toVirtualABuy(String isCreateVirtualAcct, String symbol, String arg2, String mkt, int rzrqMode) {
        if (UserSession.checkLoginOrJump(this, 1)) {
            return;
        }
        // Only the listed six account kinds open the trade screen. Any other value, after the
        // login check, does nothing.
        if (isCreateVirtualAcct.equals("1")
                || isCreateVirtualAcct.equals("2")
                || isCreateVirtualAcct.equals("10")
                || isCreateVirtualAcct.equals("11")
                || isCreateVirtualAcct.equals("12")
                || isCreateVirtualAcct.equals("13")) {
            ActivityRequestContext requestContext = ActivityRequestFactory.newTimedStockRequest(-1, symbol, arg2,
                    mkt, isCreateVirtualAcct);
            requestContext.setUserTradeType(1);
            requestContext.setBuySellType(rzrqMode);
            moveNextActivity(TradeActivity.class, requestContext);
        }
    }
    /**
     * Needs a login. matchId is carried in the request's user-ID field.
     */
    @JavascriptInterface
    public void toVirtualAccount(String accId, String matchId) {
        if (UserSession.checkNotLogin(this)){
            return;
        }
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setUserTradeType(1);
        requestContext.setId(accId);
        requestContext.setUserId(matchId);
        moveNextActivity(TradeVirtualActivity.class, requestContext);
    }

    @JavascriptInterface
    public void toVirtualFundGroupPurchase(String groupId) {
        FundNavigator.openUniteOperateByGroupId(groupId);
    }

    @JavascriptInterface
    public void toNiubaoHome(){
        NavigationHelper.openBullBaoHome();
    }

    /**
     * Needs a login. Both values are passed on as strings, so a tag of 3 becomes "3".
     */
    @JavascriptInterface
    public void toNiuBaoPayment(String goodsID, int tag) {
        if(UserSession.checkNotLogin(this)){
            return;
        }
        Intent intent = NiuBaoPayActivity.getStartIntent(this, goodsID + "", tag + "");
        startActivity(intent);
    }

    @JavascriptInterface
    public void toTreasurePage() {
        NavigationHelper.openBullBaoHome();
    }

    @JavascriptInterface
    public void toVirtualForeignAccount(String accId) {
        ActivityRequestContext activityRequestContext = new ActivityRequestContext(-1);
        activityRequestContext.setId(accId);
        moveNextActivity(ForeignPortfolioActivity.class, activityRequestContext);
    }

    @JavascriptInterface
    public void toVirtualFundGroupDetails(String groupId, String groupName, String flag, String groupCode) {
        FundNavigator.routeIfNotFlag(groupId, groupName, flag, groupCode);
    }

    @JavascriptInterface
    public void toPacketList() {
        RedPacketNavigator.openRedPackets(this, 1);
    }

    @JavascriptInterface
    public void goNoteDetail(String noteId) {
        AppNavigator.openNoteDetail(noteId);
    }

    @JavascriptInterface
    public void goNoteRankList() {
        AppNavigator.openNoteRank();
    }

    /**
     * Opens the stock detail with a fixed last argument of "0".
     */
    @JavascriptInterface
    public void toStockPage(String marketCode, String stockCode, String title, String type) {
        AppNavigator.openSubscribeStockDetail(title, stockCode, type, marketCode, "0");
    }
}
