/*
 * Shows a chat tab's web page in a WebView and exposes this fragment to page JavaScript under the
 * name "android". The call order matters: onCreate reads the url argument and screen density,
 * onCreateView inflates and configures the WebView, and onActivityCreated registers a local
 * payment-result receiver and loads url with tracking parameters added. The WebViewClient records
 * pageUrl at each page start, and the token and full-screen bridge calls check it against url's
 * host. Messages from the chrome client and the PDF thread reach the UI through messageHandler.
 * Horizontal drags that start inside a pager rectangle reported by the page are kept from the
 * parent view.
 */
package chat.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.talrevel.stock.R;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.BasicWebChromeClient;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.chatroom.model.LiveManager;
import com.talrevel.stock.data.entity.PayResultCallBack;
import com.talrevel.stock.data.entity.PayResultCallBackData;
import com.talrevel.stock.data.manager.GoldMemberManager;
import com.talrevel.stock.data.manager.CoursePayNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.MarketTypeHelper;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.manager.WebPageLauncher;
import com.talrevel.stock.tool.ToastTool;

import app.ui2.AppLog;
import app.ui2.FileUtils;
import com.talrevel.stock.chatroom.common.fragment.TFragment;
import util3.StaticCaches;
import util3.StockSubscribeUtil;
import util3.StringUtils2;

public class ChatWebViewFragment extends TFragment  {

    /**
     * Handed to the chrome client for progress, and hidden when message 5 arrives.
     */
    protected ProgressBar progressBar;

    /**
     * Kept so the receiver can be unregistered in onDestroy, or before a new one is registered.
     */
    private PayResultReceiver payReceiver;

    /**
     * A missing "result" extra reads as -10000, so only an explicit 0 counts. The page then gets
     * coursePaymentCallBack with type 0, and the bill is queried with CoursePayNavigator's stored
     * price and description. The direct callback in toCoursePayment sends type 1 instead.
     */
    class PayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int result = intent.getIntExtra("result", -10000);
            if (result == 0) {
                PayResultCallBackData resultCallBack = new PayResultCallBackData();
                resultCallBack.setType(result);
                String json = new Gson().toJson(resultCallBack);
                webView.loadUrl("javascript:coursePaymentCallBack(" + json + ")");
                CoursePayNavigator.queryBillNo((SystemBasicActivity) getActivity(), CoursePayNavigator.orderPrice,
                        CoursePayNavigator.orderDesc);
            }
        }

    }

    /**
     * Set on ACTION_DOWN and read on each ACTION_MOVE of the same gesture.
     */
    private boolean horizontalDrag;
    int downX, downY;
    /**
     * The pager rectangle in pixels, set by getH5ViewPagerInfo. Until the page reports it, all
     * four values are 0 and only x=0, y=0 counts as inside.
     */
    private int pagerWidth, pagerHeight;
    private int pagerLeft, pagerTop;
    float density;


    private WebView webView;
    /**
     * The unmodified argument URL. It is the base for the loaded query and the reference host for
     * isOwnHost.
     */
    private String url;
    /**
     * The page the WebView shows, set at each page start. The bridge hands the user token, and a
     * full-screen page (which carries the token), only to a page on the host of url.
     */
    private volatile String pageUrl;
    private View rootView;

    /**
     * The "url" key written here is read back in onCreate.
     */
    public static ChatWebViewFragment newInstance(String url) {

        Bundle args = new Bundle();
        args.putString("url", url);
        ChatWebViewFragment fragment = new ChatWebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    BasicWebChromeClient.FileChooserHandler fileChooserListener = new BasicWebChromeClient.FileChooserHandler() {
        @Override
        public boolean handleFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            return false;
        }
    };
    BasicWebChromeClient.WebChromeMarker webViewListener = new BasicWebChromeClient.WebChromeMarker() {
    };

    // 消息来自 WebChromeClient 和 PDF 下载线程
    Handler messageHandler = new Handler() {
        // messageHandler uses the Looper of the thread that builds the fragment. Codes 0–2 and 6
        // are ignored, 3 shows a non-empty toast, 4 passes a non-empty string in single quotes to
        // changePdfTitle, 5 hides the progress bar, and 7 inserts obj unquoted.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                case 1:
                case 2:
                    break;
                case 3:
                    String message = (String) msg.obj;
                    if (message == null || "".equals(message)) {
                        break;
                    }
                    ToastTool.showToast(message);
                    break;
                case 4:
                    String url = (String) msg.obj;
                    if (url == null || "".equals(url)) {
                        break;
                    }
                    webView.loadUrl("javascript:changePdfTitle('" + url + "')");
                    break;
                case 5:
                    progressBar.setVisibility(View.GONE);
                    break;
                case 6:
                    break;
                case 7:
                    // obj's string form becomes a raw JavaScript argument, so it must already be a
                    // valid expression such as JSON.
                    webView.loadUrl("javascript:subscribeGeniusData(" + msg.obj + ")");
                    break;
            }
        }
    };

    /**
     * Example: with the pager at left 0, width 1080, top 300 and height 600, a down at (500, 400)
     * is inside. A move to (600, 420) has dy 20 ≤ dx 100, so the parent may not intercept. Ties
     * count as horizontal. Returning false leaves every event to the WebView.
     */
    private boolean handleTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                boolean isJava = downX >= pagerLeft && downX <= pagerLeft + pagerWidth;
                boolean isJavaScroll = downY >= pagerTop && downY <= pagerTop + pagerHeight;
                horizontalDrag = isJava && isJavaScroll;
                break;
            case MotionEvent.ACTION_MOVE:
                boolean isHorizontal = Math.abs(event.getY() - downY) <= Math.abs(event.getX() - downX);
                if (isHorizontal && horizontalDrag) {
                    // The parent stops intercepting until the gesture ends.
                    webView.getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }


        return false;
    }

    /**
     * JavaScript must be on for the "android" bridge. Caching is off, and network images stay
     * blocked until onPageFinished lifts the block.
     */
    private void setupWebView() {
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false); // 设置为不能缩放

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Page scripts reach every @JavascriptInterface method through this name. Those calls run
        // on the WebView's own background thread, not the UI thread.
        webView.addJavascriptInterface(this, "android");
        webView.getSettings().setBlockNetworkImage(true);
        webView.setDownloadListener(new DownloadIntentListener());
        webView.setOnTouchListener((View view, MotionEvent event) -> {
            return handleTouch(view, event);
        });
    }

    public void loadPage(String loadUrl) {
        // 查询参数含用户令牌，不写入日志
        int queryStart = loadUrl == null ? -1 : loadUrl.indexOf('?');
        AppLog.logErrorTagged("getH5 url", queryStart >= 0 ? loadUrl.substring(0, queryStart) : loadUrl);
        webView.loadUrl(loadUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Set on every page start, redirects included. It is volatile because bridge calls
                // read it from another thread.
                pageUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Lifts the image block set in setupWebView.
                webView.getSettings().setBlockNetworkImage(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
            }

            // http and https URLs stay in the WebView. Any other scheme is offered to other apps
            // as an ACTION_VIEW intent, and failures such as no matching app are ignored.
            // Payment-scheme URLs are launched in their own block, which also finishes the host
            // activity. Every non-web URL returns true, so the WebView never loads it; for
            // example, "tel:123" only starts the dialer.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                AppLog.logErrorTagged("shouldOverrideUrlLoading", url);
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (!url.startsWith("weixin://wap/pay?")) {
                        startActivity(intent);
                    }
                } catch (Exception e) {

                }

                if (url.indexOf("tel:") >= 0) {
                    return true;
                }

                if (url.indexOf("mailto:") >= 0) {
                    return true;
                }
                if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    ChatWebViewFragment.this.getActivity().finish();
                }
                return true;
            }
        });
        webView.setWebChromeClient(new BasicWebChromeClient(fileChooserListener, progressBar, messageHandler));
    }


    /**
     * Any download is handed to another app as an ACTION_VIEW of its URL; nothing is saved here.
     */
    class DownloadIntentListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);

        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (payReceiver != null) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(payReceiver);
        }
        payReceiver = new PayResultReceiver();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity()).registerReceiver(payReceiver,
                new IntentFilter("course_wxpay_result"));

        if (!TextUtils.isEmpty(this.url)) {
            StringBuilder builder = new StringBuilder(url);
            if (UserManager.isLoggedIn()) {
                builder.append(url.contains("?") ? "&" : "?");
                builder.append("usertoken=").append(UserManager.getUserToken()).append("&");
                builder.append("s=").append(DeviceInfo.channel).append("&");
                builder.append("version=").append(DeviceInfo.versionName).append("&");
                builder.append("packtype=").append(DeviceInfo.appStatus);
            } else {
                builder.append(url.contains("?") ? "&" : "?");
                builder.append("s=").append(DeviceInfo.channel).append("&");
                builder.append("version=").append(DeviceInfo.versionName).append("&");
                builder.append("packtype=").append(DeviceInfo.appStatus);
            }
            this.loadPage(builder.toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scales the page-reported pager coordinates to pixels.
        density = this.getContext().getResources().getDisplayMetrics().density;

        this.url = getArguments().getString("url");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.chat_webview, container, false);
        webView = rootView.findViewById(R.id.webView);
        progressBar = rootView.findViewById(R.id.webProgressBar);
        setupWebView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onActivityCreated and destroys the WebView.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(payReceiver);
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * Launches the named package if installed; otherwise opens url with ACTION_VIEW.
     */
    @JavascriptInterface
    public void openApp(String packageName, String url) {
        if (StringUtils2.isAppInstalled(baseActivity, packageName)) {
            // 其他应用，唤出
            StringUtils2.launchApp(baseActivity, packageName);
        } else {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            baseActivity.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void refresh() {
        // Posted to the WebView because bridge calls arrive off the UI thread.
        webView.post(() -> webView.reload());
    }

    @JavascriptInterface
    public String getVersion() {
        AppLog.logErrorTagged("getH5 version", DeviceInfo.versionName + " -----------");
        return DeviceInfo.versionName;
    }

    private boolean isOwnHost(String link) {
        if (url == null || link == null) return false;
        String host = Uri.parse(link).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    @JavascriptInterface
    public String getUserToken() {
        AppLog.logErrorTagged(" getH5 UserToken", UserManager.isLoggedIn() + "");
        if (UserManager.isLoggedIn() && isOwnHost(pageUrl)) {
            return UserManager.getUserToken();
        } else {
            return "";
        }
    }

    @JavascriptInterface
    public void openPDF(String url, String fileName) {
        // 打开pdf
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtils.downloadPdfAndOpen(Environment.getExternalStorageDirectory().toString()
                                + "/com.talrevel.stock/",
                        fileName, url, getActivity(), messageHandler);
            }
        }).start();
    }

    @JavascriptInterface
    public void toGMDetail(String username) {
        AppLog.logErrorTagged("getH5 toGMDetail", getActivity().getClass().getName());
        if (UserManager.checkLoginOrPromptType(getActivity(), 1)) {
            return;
        }
        GoldMemberManager.openGoldMember((SystemBasicActivity) getActivity(), false);
    }

    @JavascriptInterface
    public void toFullScreen(String url) {
        AppLog.logErrorTagged(" getH5 toFullScreen", "" + url + "");
        if (!isOwnHost(pageUrl)) {
            return;
        }
        ActivityRequestContext mActivityRequestContext = new ActivityRequestContext();
        mActivityRequestContext.setRequestID(-1);
        mActivityRequestContext.setUrl(url);
        ((SystemBasicActivity) getActivity()).moveNextActivity(WebActivity.class, mActivityRequestContext);
    }

    @JavascriptInterface
    public void toOpenScreenLive(String liveId, String title, String sessionId, String userId) {
        LiveManager.moveToVideo(getActivity(), liveId, title, sessionId, userId);
    }

    @Override
    public void requestData() {

    }

    @Override
    protected void initView(View parentView) {

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @JavascriptInterface
    public void telPhone(String phone) {
        StockSubscribeUtil.dialPhone(getActivity(), phone);
    }

    @JavascriptInterface
    public void toQuote(String ShowType, String code, String marketCode, String isHSGT) {
        WebPageLauncher.openFundOrStock(MarketTypeHelper.getStockTypeCode(isHSGT), ShowType, code, marketCode, isHSGT);
    }

    @JavascriptInterface
    public void toQuote(String code, String stockName) {
        try {
            String stockCode = "";
            String marketCode = "";
            int size = StaticCaches.names.size();
            String isHSGT = "";
            for (int i = 0; i < size; i++) {
                String str = StaticCaches.names.get(i);
                String[] array = str.substring(2).split(",");
                String entryMarketCode = array[0];
                stockCode = array[1];
                String entryHSGT = array[4];

                if (stockName.equals(array[3]) && code.equals(stockCode)) {
                    marketCode = entryMarketCode;
                    isHSGT = entryHSGT;
                    break;
                }
            }
            if (marketCode == null || "".equals(marketCode)) {
                return;
            }
            WebPageLauncher.openFundOrStock(MarketTypeHelper.getStockTypeCode(isHSGT), marketCode, code, stockName, isHSGT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void goQuantDKHome() {
        WebPageLauncher.handleDkExpired();
    }

    @JavascriptInterface
    public void needToFulll() {

    }

    @JavascriptInterface
    public void toCoursePayment(String goldPrice, String text) {
        CoursePayNavigator.payCourseWithPhone(getActivity(), goldPrice, text, new PayResultCallBack() {
            @Override
            public void onResult(int result, Object object) {
                if (result == 0) {
                    PayResultCallBackData resultCallBack = new PayResultCallBackData();
                    resultCallBack.setType(1);
                    String json = new Gson().toJson(resultCallBack);
                    webView.loadUrl("javascript:coursePaymentCallBack(" + json + ")");
                }
            }
        });
    }

    @JavascriptInterface
    public void getH5ViewPagerInfo(int left, int top, int width, int height) {
        pagerLeft = (int) (left * density);
        pagerTop = (int) (top * density);
        pagerWidth = (int) (width * density);
        pagerHeight = (int) (height * density);
    }

    @JavascriptInterface
    public void goQuantDK() {
        WebPageLauncher.requestEntrance();
    }


    @JavascriptInterface
    public void login() {
        UserManager.checkLoginOrPromptType(getActivity(), 1);
    }

    @JavascriptInterface
    public void goForDialogue(String id, String dialogueName) {
        if (UserManager.checkLoginOrPromptType(getActivity(), 1)) {
            return;
        }
        WebPageLauncher.openTalkRecordList(1, id, dialogueName, true);
    }
}
