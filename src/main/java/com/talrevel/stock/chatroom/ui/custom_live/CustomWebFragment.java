/*
 * Hosts a WebView page and exposes a JavaScript bridge named android. Through it the page can open
 * native screens, start course payment, read the user token and app version, launch other apps,
 * dial a phone or download a PDF. onCreateView inflates the layout and configures the WebView.
 * onActivityCreated registers a local receiver for payment results and loads the url from the
 * arguments with login token, channel, version and pack type appended. loadUrl installs the
 * WebViewClient, which records pageUrl at each page start; getUserToken and toFullScreen compare
 * that page's host with the host of url before acting. Payment results and downloader messages
 * come back to the page as JavaScript calls, through the receiver or messageHandler.
 */
package com.talrevel.stock.chatroom.ui.custom_live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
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
import com.talrevel.stock.activity.basic.CustomWebChromeClient;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.chatroom.common.fragment.TFragment;
import com.talrevel.stock.chatroom.model.LiveManager;
import com.talrevel.stock.data.entity.PayResultCallBack;
import com.talrevel.stock.data.entity.PayResultCallBackData;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.GoldMemberManager;
import com.talrevel.stock.data.manager.MarketTypeResolver;
import com.talrevel.stock.data.manager.PayManager;
import com.talrevel.stock.data.manager.StockNavigator;
import com.talrevel.stock.data.manager.UserManager;
import util3.StringUtils2;
import util3.StaticCaches;
import com.talrevel.stock.tool.ToastTool;
import util.Logger2;
import com.talrevel.stock.util.PdfDownloader;

public class CustomWebFragment extends TFragment {
    /**
     * The starting address from the arguments, before the query is appended; isOwnHost compares
     * against its host.
     */
    private String url;
    /**
     * The page the WebView shows, set at each page start. The bridge hands the user token, and a
     * full-screen page (which carries the token), only to a page on the host of url.
     */
    private volatile String pageUrl;
    private WebView webView;
    private View rootView;
    private PayResultReceiver payResultReceiver;
    protected ProgressBar progressBar;

    public static CustomWebFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        CustomWebFragment fragment = new CustomWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scales the sizes the page reports through getH5ViewPagerInfo into screen pixels.
        density = getContext().getResources().getDisplayMetrics().density;
        url = getArguments().getString("url");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.chat_webview, container, false);
        webView = (WebView) rootView.findViewById(R.id.webView);
        progressBar = (ProgressBar) rootView.findViewById(R.id.webProgressBar);
        initWebView();
        return rootView;
    }

    /**
     * onCreateView inflates chat_webview itself, so no layout id is returned here.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An earlier receiver is unregistered before a new one is made, so a repeated
        // onActivityCreated does not leave two receivers handling each broadcast.
        if (payResultReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(payResultReceiver);
        }
        payResultReceiver = new PayResultReceiver();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(payResultReceiver, new IntentFilter("course_wxpay_result"));
        if (!TextUtils.isEmpty(url)) {
            String params;
            // The separator depends on whether url already has a query: a url without "?" gets
            // "?s=...", while one with "?x=1" gets "&s=...". The user token is added only when
            // logged in.
            if (UserManager.isLogin()) {
                params = (url.contains("?") ? "&" : "?") + "usertoken=" + UserManager.getUserToken() + "&s=" + DeviceInfo.channel + "&version=" + DeviceInfo.versionName + "&packtype=" + DeviceInfo.appStatus;
            } else {
                params = (url.contains("?") ? "&" : "?") + "s=" + DeviceInfo.channel + "&version=" + DeviceInfo.versionName + "&packtype=" + DeviceInfo.appStatus;
            }
            loadUrl(url + params);
        }
    }

    @Override
    public void requestData() {

    }

    float density;
    int touchDownX;
    int touchDownY;

    private void initWebView() {
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);  // 直接从网络获取
        // Page scripts reach this fragment's @JavascriptInterface methods through the object named
        // android.
        webView.addJavascriptInterface(this, "android");
        // Network images stay blocked until onPageFinished turns them back on, so the rest of the
        // page loads first.
        webView.getSettings().setBlockNetworkImage(true);
        webView.setDownloadListener(new DownloadHandler());
        webView.setOnTouchListener((view, motionEvent) -> onWebViewTouch(view, motionEvent));
    }

    /**
     * Keeps the WebView's parent from taking a horizontal swipe that starts inside the pager area
     * the page reported. On down, the touch point is checked against the rectangle from
     * getH5ViewPagerInfo. On move, if the drag is at least as wide as it is tall, the parent is
     * asked not to intercept. Returning false leaves the event to the WebView.
     */
    private boolean onWebViewTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //记录按下的坐标
                touchDownX = (int) motionEvent.getX();
                touchDownY = (int) motionEvent.getY();
                boolean inViewPagerX = touchDownX >= viewPagerLeft && touchDownX <= viewPagerLeft + viewPagerWidth;
                boolean inViewPagerY = touchDownY >= viewPagerTop && touchDownY <= viewPagerTop + viewPagerHeight;
                viewPagerTouched = inViewPagerX && inViewPagerY;
                break;
            case MotionEvent.ACTION_MOVE:
                //如果是水平移动，且viewPagerTouched为true
                int value = Math.abs(motionEvent.getY() - touchDownY) <= Math.abs(motionEvent.getX() - touchDownX) ? 1 : 0;
                // value is 1 when |dy| <= |dx|. A move of dx 30, dy 10 counts as horizontal, dx
                // 10, dy 30 does not, and an exact diagonal counts as horizontal.
                if (value != 0 && viewPagerTouched) webView.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return false;
    }

    private boolean viewPagerTouched;
    private int viewPagerLeft;
    private int viewPagerTop;
    private int viewPagerWidth;
    private int viewPagerHeight;

    /**
     * The page calls this with the pager's bounds; multiplying by density gives pixels that match
     * MotionEvent coordinates, for example left 20 at density 3 gives 60. Until it is called, all
     * four fields stay 0, so only a touch at exactly (0,0) counts as inside.
     */
    @JavascriptInterface
    public void getH5ViewPagerInfo(int left, int top, int width, int height) {
        viewPagerLeft = (int) (left * density);
        viewPagerTop = (int) (top * density);
        viewPagerWidth = (int) (width * density);
        viewPagerHeight = (int) (height * density);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(payResultReceiver);
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * The load starts before the clients are set, and each call replaces both the WebViewClient
     * and the WebChromeClient with new instances.
     */
    public void loadUrl(String url) {
        Logger2.log("getH5 url", url);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger2.log("shouldOverrideUrlLoading", url);
                // http and https links stay in the WebView; any other scheme returns true, so the
                // WebView never loads it itself.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                // Otherwise allow the OS to handle it
                else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        // Every other scheme, including tel: and mailto:, is first offered to a
                        // view intent, and any exception from that is swallowed. The pay-prefix
                        // URL is skipped here because the branch below starts it and then finishes
                        // the host activity.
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
                        //调起微信
                        Intent ii = new Intent();
                        ii.setAction(Intent.ACTION_VIEW);
                        ii.setData(Uri.parse(url));
                        startActivity(ii);
                        getActivity().finish();
                        return true;
                    }

                    return true;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Recorded at each page start, so the host checks use the page being shown and not
                // only the first url.
                pageUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.getSettings().setBlockNetworkImage(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
            }
        });

        // From Lollipop on, the chrome client gets the callback with the Uri[] chooser signature,
        // which declines by returning false; older versions get the default legacy chooser. Both
        // clients also receive the progress bar and messageHandler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.setWebChromeClient(new CustomWebChromeClient(fileChooserCallback, progressBar, messageHandler));
        } else {
            webView.setWebChromeClient(new CustomWebChromeClient(legacyFileChooser, progressBar, messageHandler));
        }
    }

    /**
     * Hosts are compared case-insensitively, ignoring scheme, port and path, so hosts A.EXAMPLE
     * and a.example match. A null link, a null url or a link with no host gives false.
     */
    private boolean isOwnHost(String link) {
        if (url == null || link == null) return false;
        String host = Uri.parse(link).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    @JavascriptInterface
    public void refresh() {
        // Bridge methods are called off the UI thread, so the reload is posted to the WebView.
        webView.post(() -> webView.reload());
    }

    @JavascriptInterface
    public void toCoursePayment(String courseId, String name) {
        // Only result code 0 reports back to the page, as coursePaymentCallBack with a result of
        // type 1; other codes send nothing.
        PayManager.payCourse(getActivity(), courseId, name, new PayResultCallBack() {
            @Override
            public void onResult(int code, Object data) {
                if (code == 0) {
                    PayResultCallBackData result = new PayResultCallBackData();
                    result.setType(1);
                    String json = new Gson().toJson(result);
                    webView.loadUrl("javascript:coursePaymentCallBack(" + json + ")");
                }
            }
        });
    }


    @JavascriptInterface
    public void login() {
        UserManager.toLoginIfNeeded(getActivity(), 1);
    }

    @JavascriptInterface
    public String getUserToken() {
        Logger2.log(" getH5 UserToken", "" + UserManager.isLogin());
        // The token is returned only for a logged-in user while the shown page is on url's host;
        // in every other case the empty string is returned.
        if (UserManager.isLogin() && isOwnHost(pageUrl)) {
            return UserManager.getUserToken();
        } else {
            return "";
        }
    }

    @JavascriptInterface
    public void openApp(String packageName, String downUrl) {
        if (StringUtils2.isAppInstalled(baseActivity, packageName)) {
            StringUtils2.launchApp(baseActivity, packageName);
        } else {
            Uri uri = Uri.parse(downUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            baseActivity.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void telPhone(String phone) {
        StringUtils2.callPhone(getActivity(), phone);
    }

    @JavascriptInterface
    public void toOpenScreenLive(String MainId, String videoId, String DirectorId, String hostHeadImg) {
        LiveManager.moveToVideo(getActivity(), MainId, videoId, DirectorId, hostHeadImg);
    }

    @JavascriptInterface
    public void openPDF(final String url, final String fileName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The download runs on a new thread into a folder under external storage;
                // PdfDownloader is given messageHandler to post its results back.
                PdfDownloader.download(Environment.getExternalStorageDirectory().toString() +
                        "/com.talrevel.stock/", fileName, url, getActivity(), messageHandler);
            }
        }).start();

    }

    @JavascriptInterface
    public void toFullScreen(String url) {
        Logger2.log(" getH5 toFullScreen", "" + url);
        // The check is on pageUrl, the calling page, and not on the url argument that the new
        // WebActivity will open.
        if (!isOwnHost(pageUrl)) {
            return;
        }
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(-1);
        requestContext.setUrl(url);
        ((SystemBasicActivity) getActivity()).moveNextActivity(WebActivity.class, requestContext);
    }

    @JavascriptInterface
    public String getVersion() {
        Logger2.log("getH5 version", DeviceInfo.versionName + " -----------");
        return DeviceInfo.versionName;
    }

    @JavascriptInterface
    public void toGMDetail(String json) {
        Logger2.log("getH5 toGMDetail", getActivity().getClass().getName() + "");
        //根据登录和GM状态，跳相应页面
        if (!UserManager.toLoginIfNeeded(getActivity(), 1)) {
            GoldMemberManager.openGoldMember((SystemBasicActivity) getActivity(), false);
        }
    }

    @JavascriptInterface
    public void goQuantDK() {
        StockNavigator.openQuantDK();
    }

    @JavascriptInterface
    public void goQuantDKHome() {
        StockNavigator.openQuantDKHome();
    }

    @JavascriptInterface
    public void goForDialogue(String content, String stockName) {
        if (UserManager.toLoginIfNeeded(getActivity(), 1)) return;
        StockNavigator.openDialogue(1, content, stockName, true);
    }

    @JavascriptInterface
    public void needToFulll() {

    }

    @JavascriptInterface
    public void toQuote(String id, String code, String marketName, String market) {
        StockNavigator.openQuote(MarketTypeResolver.resolve(market), id, code, marketName, market);
    }

    @JavascriptInterface
    public void toQuote(String code, String marketName) {
        try {
            String curId = "";
            String market = "";
            int len = StaticCaches.stockList.size();
            for (int i = 0; i < len; i++) {
                String hqItem = StaticCaches.stockList.get(i);
                // Each entry is read from its third character on as comma fields: 0 id, 1 code, 3
                // market flag, 4 market. For example, "..12,C1,name,M,9" matched with marketName
                // "M" and code "C1" gives id "12" and market "9".
                String strArr[] = hqItem.substring(2).split(",");

                String stockID = strArr[0];
                String stockCode = strArr[1];
                String marketFlag = strArr[3];
                String randomMarket = strArr[4];

                if (marketName.equals(marketFlag) && code.equals(stockCode)) {
                    curId = stockID;
                    market = randomMarket;
                    break;
                }
            }
            // No match leaves curId empty and nothing opens. An entry with too few fields throws,
            // and the catch prints the exception and ends the search.
            if (curId != null && !"".equals(curId)) {
                StockNavigator.openQuote(MarketTypeResolver.resolve(market), curId, code, marketName, market);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -10000 is the default when the broadcast has no result extra. Only 0 acts: the page
            // gets coursePaymentCallBack with type 0, and the payment is confirmed with the order
            // and course ids held in PayManager.
            int resultCode = intent.getIntExtra("result", -10000);
            if (resultCode == 0) {
                PayResultCallBackData result = new PayResultCallBackData();
                result.setType(resultCode);
                String json = new Gson().toJson(result);
                webView.loadUrl("javascript:coursePaymentCallBack(" + json + ")");
                PayManager.confirmCoursePay((SystemBasicActivity) getActivity(), PayManager.payOrderId, PayManager.payCourseId);
            }
        }
    }

    CustomWebChromeClient.FileChooserCallback fileChooserCallback = new CustomWebChromeClient.FileChooserCallback() {

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            return false;
        }
    };

    CustomWebChromeClient.DefaultChooserCallback legacyFileChooser = new CustomWebChromeClient.DefaultChooserCallback() {
    };

    /**
     * The WebView saves nothing; the download link is handed to a view intent for another app to
     * handle.
     */
    class DownloadHandler implements DownloadListener {
        @Override
        public void onDownloadStart(String downLoadUrl, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(downLoadUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * Handed to CustomWebChromeClient and PdfDownloader. Only what values 3, 4, 5 and 7 act: 3
     * shows a non-empty text as a toast, 4 sends a PDF title to the page, 5 hides the progress
     * bar, and 7 calls subscribeGeniusData with msg.obj inserted as raw script text.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    final String str = (String) msg.obj;
                    if (str != null && !"".equals(str)) {
                        ToastTool.showToast(str);
                    }
                    break;
                case 4:
                    final String pdfTitle = (String) msg.obj;
                    if (pdfTitle != null && !"".equals(pdfTitle)) {
                        // 转义后放入JS字符串
                        String escapedTitle = pdfTitle.replace("\\", "\\\\").replace("'", "\\'");
                        // Backslashes are doubled before quotes are escaped, so the backslash
                        // added for a quote is not doubled again; for example, it's becomes it\'s
                        // inside the single-quoted JS string.
                        webView.loadUrl("javascript:changePdfTitle('" + escapedTitle + "')");
                    }
                    break;
                case 5:
                    progressBar.setVisibility(View.GONE);
                    break;
                case 6:
                    break;
                case 7:
                    webView.loadUrl("javascript:subscribeGeniusData(" + msg.obj + ")");
                    break;
                case 8:
                    break;
                case 9:
                    break;
                case 10:
                    break;

                default:
                    break;
            }
        }
    };
}
