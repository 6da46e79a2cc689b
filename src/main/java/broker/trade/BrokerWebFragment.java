/*
 * Hosts a broker's web page in a WebView under a header with the broker's name and logo, and
 * exposes this fragment to page scripts as "android". newInstance stores ID, name and URL as
 * arguments, onCreate reads them back, and onActivityCreated builds the views and calls openPage,
 * which installs the clients and loads the URL. openPage remembers the start URL's host; each page
 * start sets trustedPage by comparing against it, and closePage, logRealTrade and telPhone act
 * only while it is set. WebView calls script-bridge methods off the UI thread, so those hand work
 * to the UI through runOnUiThread or messageHandler. While resumed, the fragment listens for
 * BrokerLogoutEvent and wipes the WebView's history, cache and cookies.
 */
package broker.trade;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tordevik.trade.data.manager.BrokerManager;
import com.tordevik.trade.event.BrokerEvent;
import com.tordevik.trade.event.BrokerLogoutEvent;
import com.tordevik.trade.image.BrokerSmartImageView;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.BasicWebChromeClient;
import com.talrevel.stock.data.manager.BrokerTradeHelper;
import com.talrevel.stock.data.manager.MarketTypeHelper;
import com.talrevel.stock.data.manager.WebPageLauncher;
import com.talrevel.stock.tool.ToastTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import util3.StaticCaches;
import util3.StockSubscribeUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 券商webview
 */
public class BrokerWebFragment extends Fragment {

    private String url;
    private String brokerName = "";
    private String brokerId;
    private TextView accountNameView;
    private View brokerLayoutView;
    private ImageView brokerLogo;
    private ProgressBar progressBar;
    private WebView webView;
    private View headerView;
    /**
     * Host of the URL last passed to openPage, or null when that URL was empty.
     */
    private String trustedHost;
    /**
     * Written in onPageStarted on the UI thread and read by bridge methods on WebView's bridge
     * thread, hence volatile.
     */
    private volatile boolean trustedPage;

    /**
     * The keys set here must match those read back in onCreate.
     */
    public static BrokerWebFragment newInstance(String brokerId,String brokerName, String url) {

        Bundle args = new Bundle();

        BrokerWebFragment fragment = new BrokerWebFragment();
        args.putString("brokerId", brokerId);
        args.putString("url", url);
        args.putString("brokerName", brokerName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Defines a page function and then calls it in a second load. Each statement hides the first
     * element of one class; if an element is missing, the script stops there and later elements
     * stay visible. The Java catch only covers errors raised by loadUrl itself.
     */
    private void hideWebPageBottom() {
        try {
            webView.loadUrl
                    ("javascript:function hideBottom() { " +
                            "document.getElementsByClassName('trans-module-panel')[0].style.display='none';" +
                            "document.getElementsByClassName('footer-text')[0].style.display='none';" +
                            "document.getElementsByClassName('nav')[0].style.display='none'" +
                            "}");
            webView.loadUrl("javascript:hideBottom();");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs from onActivityCreated because getView() is only non-null once onCreateView has
     * returned.
     */
    private void initView() {

        accountNameView = getView().findViewById(R.id.tv_account);
        brokerLayoutView = getView().findViewById(R.id.brokerLayout);
        // Throws ClassCastException if the layout's accountLogo is not a BrokerSmartImageView.
        brokerLogo = (BrokerSmartImageView) getView().findViewById(R.id.accountLogo);
        headerView = getView().findViewById(R.id.header);
        setStatusBarPaddingAndHeight(headerView);
        accountNameView.setText(brokerName);
        brokerLogo.setImageResource(BrokerManager.getBrokerLogoResId(brokerId));
        brokerLayoutView.setOnClickListener(brokerClickListener);

        webView = getView().findViewById(R.id.webView);
        //设置滚动条的样式
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        //设置WebView的属性
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are on, and LOAD_NO_CACHE makes every load go to the network.
        // With the interface added next, page scripts reach every @JavascriptInterface method here
        // as window.android.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        //设置js调用方法
        webView.addJavascriptInterface(this, "android");
        progressBar = getView().findViewById(R.id.webProgressBar);
        // Loads the URL taken from the arguments.
        openPage(url);
    }
    
    private void setStatusBarPaddingAndHeight(View headerView) {
        
    }

    /**
     * Posts BrokerEvent with whatever brokerId is current at click time, which updateAccount may
     * have changed.
     */
    View.OnClickListener brokerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if(v.getId() == R.id.brokerLayout) {
              EventBus.getDefault().post(new BrokerEvent(brokerId));
          }
        }
    };

    /**
     * Called again by updateAccount; each call replaces both clients and resets the host check
     * before loading.
     */
    public void  openPage(String url) {
        trustedHost = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        // Cleared until the new load's onPageStarted runs, so bridge calls in between do nothing.
        trustedPage = false;
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Redirects and in-page navigation each restart this, so the flag always reflects
                // the page now loading.
                trustedPage = isTrustedUrl(url);
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // Only URLs containing the account-about address report true; onPageLoaded is
                // empty here and meant to be overridden.
                if (!TextUtils.isEmpty(url) && url.contains("https://broker.example/account/account-about.html")) {
                    onPageLoaded(true);
                } else {
                    onPageLoaded(false);
                }
                super.onPageFinished(view, url);
                // Runs after every finished page, so the bottom elements are hidden again on each
                // navigation.
                hideWebPageBottom();
            }
            // Any request whose URL contains "bg_02.png" is answered with the bundled
            // banner_default image, re-encoded as PNG in memory; all other requests go to the
            // network.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Log.d("webUrl","---:"+url);
                if(url.contains("bg_02.png")) {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inTargetDensity = getResources().getDisplayMetrics().densityDpi;
                    opts.inDensity = 160;
                    Bitmap bitmap = BitmapFactory.decodeResource(view.getResources(),R.drawable.banner_default);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    ByteArrayInputStream byteArrays = new ByteArrayInputStream(stream.toByteArray());
                    WebResourceResponse webResourceResponse = new WebResourceResponse("image/png","UTF-8",byteArrays);
                    return webResourceResponse;
                }
                return super.shouldInterceptRequest(view, url);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Schemes other than http and https are consumed (returning true) and never given
                // to WebView's default handling.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    // indexOf matches anywhere in the string, so "x:tel:1" is consumed here as
                    // well; such links open nothing.
                    if (url.indexOf("tel:") >= 0) {
                        return true;
                    } else if (url.indexOf("mailto:") >= 0) {
                        return true;
                    }
                    String scheme = Uri.parse(url).getScheme();
                    if ("javascript".equalsIgnoreCase(scheme) || "file".equalsIgnoreCase(scheme)) {
                        return true;
                    }
                    view.loadUrl(url);
                    return true;
                }
                // false lets WebView load http and https links itself, and onPageStarted then
                // re-checks the host.
                return false;
            }
        });
        // messageHandler is shared with the chrome client along with the progress bar.
        webView.setWebChromeClient(new BasicWebChromeClient(fileChooserListener, progressBar, messageHandler));
        webView.loadUrl(url);
    }

    protected void onPageLoaded(boolean isLoaded) {
    }

    /**
     * False when either URL is empty; otherwise compares hosts ignoring case.
     */
    private boolean isTrustedUrl(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(trustedHost)) {
            return false;
        }
        return trustedHost.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }

    /**
     * Changes brokerId, the header text and the logo, then reloads through openPage, which also
     * recomputes the allowed host.
     */
    public void updateAccount(String brokerId,String brokerName,String url) {
        this.brokerId = brokerId;
        accountNameView.setText(brokerName);
        brokerLogo.setImageResource(BrokerManager.getBrokerLogoResId(brokerId));
        openPage(url);
    }

    /**
     *  页面发出退出登录指令
     */
    @JavascriptInterface
    public void closePage() {
        // Ignored unless the current page's host matches the host of the URL last opened.
        if (!trustedPage) {
            return;
        }
        // Runs on the UI thread. The posted event also reaches this fragment's onBrokerLogout
        // while it is registered, clearing the WebView's data.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BrokerTradeFragment.setBrokerFlag(brokerId, false);
                EventBus.getDefault().post(new BrokerLogoutEvent(brokerId));
            }
        });
    }


    /**
     * @param brokerId 券商id
     */
    @JavascriptInterface
    public void logRealTrade(String brokerId) {
        // Only honoured for a page whose host matches the host from openPage.
        if (!trustedPage) {
            return;
        }
        // Uses the brokerId passed from the page, which shadows the field.
        BrokerTradeFragment.setBrokerFlag(brokerId, true);
        BrokerTradeHelper.sendTradeTypeRequest(brokerId, 1);
    }

    /**
     * Views exist by now, so initView can look them up through getView().
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    /**
     * Only receives while the fragment is resumed (see onResume and onPause); priority 100 runs it
     * ahead of lower-priority main-thread subscribers to the same event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void onBrokerLogout(BrokerLogoutEvent event) {

        // Uses the fragment's own brokerId, not the one in the event.
        BrokerTradeFragment.setBrokerFlag(brokerId,false);
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);
        // The legacy sync manager is created before the cookie calls; every session and persistent
        // cookie is then removed for all sites.
        CookieSyncManager.createInstance(webView.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only non-null when the fragment came from newInstance or had arguments
        // set otherwise.
        url = getArguments().getString("url");
        brokerName = getArguments().getString("brokerName");
        brokerId = getArguments().getString("brokerId");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.brokerwebview_fragment, container, false);
    }

    /**
     * Unregistering in onPause pairs with registering in onResume, so registration never happens
     * twice.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    /**
     * 添加监听
     */
    BasicWebChromeClient.FileChooserHandler fileChooserListener = new BasicWebChromeClient.FileChooserHandler() {

        // Returns false for every request.
        @Override
        public boolean handleFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            return false;
        }
    };

    /**
     * 设置是否关闭webView
     */
    @JavascriptInterface
    public void setClosePage(boolean close) {
        // Sent as code 6 so the value is handled on messageHandler's looper rather than on the
        // bridge thread.
        Message message = new Message();
        message.obj = close;
        message.what = 6;
        messageHandler.sendMessage(message);
    }

    /**
     * 设置webView标题
     */
    @JavascriptInterface
    public void setWebTitle(String webTitle){
        // Sent as code 2 for messageHandler.
        Message message = new Message();
        message.what = 2;
        message.obj = webTitle;
        messageHandler.sendMessage(message);
    }

    /**
     * 显示toast
     */
    @JavascriptInterface
    public void showToast(String value) {
        // Sent as code 3; an empty or null text shows no toast.
        Message message = new Message();
        message.obj = value;
        message.what = 3;
        messageHandler.sendMessage(message);
    }

    @JavascriptInterface
    public void telPhone(String phone) {
        // Dials only for a page whose host matches the host from openPage.
        if (!trustedPage) {
            return;
        }
        StockSubscribeUtil.dialPhone(getActivity(), phone);
    }

    /**
     * Bound to the looper of the thread that constructs the fragment; bridge methods post to it
     * with codes 2, 3 and 6, and code 5 hides the progress bar.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    String content_web_title = (String) msg.obj;
                    if (content_web_title != null && !"".equals(content_web_title)) {

                    }
                    break;
                case 3:
                    String content = (String) msg.obj;
                    if (content != null && !"".equals(content)) {
                        ToastTool.showToast(content);
                    }
                    break;
                case 5:
                    progressBar.setVisibility(View.GONE);
                    break;
                case 6:
                    boolean web_isClosePage = (boolean) msg.obj;
                    if (web_isClosePage) {

                    }
                    break;
            }
        }
    };

    /**
     * 在缓存的股票列表中按市场代码 mCode 与代码 nCode 查找，找到后打开该股票
     */
    @JavascriptInterface
    public void toQuote(String nCode, String mCode) {
        try {
            String name = "";
            String code = "";
            String mcode = "";
            String sCode = "";
            String ncode = "";
            // Linear scan of the cached list; only the first entry matching both codes is used.
            for (int j = 0, size = StaticCaches.names.size(); j < size; j++) {
                // Each entry loses its first two characters and is split on commas: field 0 is the
                // name, 1 the code, 3 the market code and 4 the type code. Example: "ab" +
                // "N,C,x,M,S" matches when nCode is "C" and mCode is "M".
                String[] vs = StaticCaches.names.get(j).substring(2).split(",");
                code = vs[0];
                ncode = vs[1];
                mcode = vs[3];
                sCode = vs[4];

                if (mCode.equals(mcode) && nCode.equals(ncode)) {
                    name = code;
                    break;
                }
            }
            // With no match, name stays empty and nothing opens, even though mcode and sCode hold
            // the last entry's fields.
            if (name != null && !"".equals(name)) {
                final String name_temp = name;
                final String mcode_temp = mcode;
                final String sCode_temp = sCode;
                int stockType = MarketTypeHelper.getStockTypeCode(sCode_temp);
                WebPageLauncher.openFundOrStock(stockType, name_temp, nCode, mcode_temp, sCode_temp);
            }
        } catch (Exception e) {
            // A short entry, a null argument or a launcher failure lands here and is only printed.
            e.printStackTrace();
        }
    }

    BasicWebChromeClient.WebChromeMarker webEventListener = new BasicWebChromeClient.WebChromeMarker() {

    };

}
