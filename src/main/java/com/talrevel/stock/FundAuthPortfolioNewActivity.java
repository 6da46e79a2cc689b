/*
 * Drives a fund portfolio detail screen: onCreate binds the views, configures the embedded
 * WebView, selects the fourth period tab (which records tabType and sends request 337 with it) and
 * then sends request 332 for the portfolio itself. Replies come back through updateViewData.
 * There, 332 is parsed and handed to bindPortfolio, which fills the header, the metrics, the
 * holdings table, the buy and watch buttons and the web section; 337 only restyles the tabs; and
 * 30 reports the result of adding to the watch list. Sharing is a chain of messages on
 * messageHandler: the share button scrolls to the top, 10003 crops and saves a screenshot, 10002
 * uploads it on a background thread, and 10001 or -1 end the chain by calling openShare or showing
 * a toast. portfolioResponse, fundId, tabType and innerCode are shared state read by the click
 * handlers and the share chain, so handlers that need portfolioResponse return early until the
 * first 332 reply has been parsed.
 */
package com.talrevel.stock;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSimpleImageActivity;
import com.talrevel.stock.data.entity.CommonData;
import com.talrevel.stock.data.entity.FundChartData;
import com.talrevel.stock.data.entity.FundDrawDataResponse;
import com.talrevel.stock.data.entity.FundOtherPositionResponse;
import com.talrevel.stock.data.entity.FundRealCompoundData;
import com.talrevel.stock.data.entity.IEntityData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.ShareTypeEnum;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.data.manager.MarketTypeHelper;
import com.talrevel.stock.data.manager.OptionalStockManager;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.data.manager.WebPageLauncher;
import com.talrevel.stock.tool.ToastTool;

import app.color.QuoteFormatter;
import json2.JsonParser;
import json2.ResponseParser;
import util3.BitmapUtils2;
import util3.FileUploader;
import util3.ListItemFactory;
import util3.StringUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FundAuthPortfolioNewActivity extends SystemBasicSimpleImageActivity implements View.OnClickListener {

    /**
     * Created in initConfig and used only to inflate the scrollable content layout.
     */
    private LayoutInflater layoutInflater;

    /**
     * Root of the inflated content, added as the child of scrollView so the whole page scrolls and
     * can be captured from its top.
     */
    private RelativeLayout contentLayout;

    private TextView rankSurpassTitle;
    private TextView rankSurpassText;
    private TextView monthIncreaseTitle;
    private TextView monthIncreaseText;
    private TextView dayIncreaseText;

    private TextView threeMonthProfitTitle;
    private TextView threeMonthProfitText;
    private TextView monthProfitTitle;
    private TextView monthProfitText;
    private TextView buyText;
    private TextView historyProfitText;
    private TextView titleTipsText;
    private TextView fundTipsText;


    private LinearLayout titleContainer;
    private LinearLayout timeTitleContainer;
    private LinearLayout timeContainer;
    private View valueContainer;
    private View imageBottomContainer;
    private View bottomContainer;
    private View buyButton;
    private View webContainer;
    private WebView webView;

    /**
     * Link for the qualification text, taken from the response's bottom data in bindPortfolio; it
     * stays null until the first portfolio reply, so a tap before then passes null to openWebPage.
     */
    private String bottomUrl;

    private TextView companyNameText;
    private TextView qualificationText;


    private ImageView titleImage;
    private RelativeLayout titleBackButton;
    private ImageView leftIcon;
    private RelativeLayout titleShareButton;
    private ImageView rightIcon;
    private TextView titleRightText;
    private TextView titleNameText;
    private View topDivider;
    private RelativeLayout titleLayout;

    /**
     * Null until the first successful 332 reply; onClick and the share message check or catch this
     * before using it.
     */
    private FundOtherPositionResponse portfolioResponse;
    /**
     * Last parsed reply to request 337; it is stored here but refreshChart only restyles the tabs
     * from tabType.
     */
    private FundDrawDataResponse drawDataResponse;

    private Button addWatchButton;
    /**
     * Asset ratio list copied from each portfolio reply by bindPortfolio.
     */
    private List<FundChartData> assetRatios;

    /**
     * Fund id from the launching request, set at the start of initData and sent as "fid" with both
     * data requests, so initData must run before the first request.
     */
    private String fundId;

    /**
     * 分享标题
     */
    private String shareTitle;
    /**
     * 分享内容
     */
    private String shareContent;
    private String shareLogo;
    /**
     * 分享URL
     */
    private String shareUrl;

    /**
     * Endpoint that uploadShareImage posts the saved screenshot to.
     */
    private String shareUploadUrl = "https://share.example/photo/sharestock.ashx";

    /**
     * 分享类型
     */
    private int shareType;


    /**
     * 页面加载完成后是否需要清除之前的webview历史
     */
    private boolean needClearWebCache = false;

    /**
     * Set by PortfolioWebViewClient once a page finishes; bindPortfolio checks it so a later
     * refresh does not reload the tab web page after it has loaded.
     */
    private boolean webPageLoaded = false;

    /**
     * 初始化界面
     */
    private void initView() {
        // Ids are resolved against the whole window, which includes the content that initConfig
        // added to scrollView, so views from both layouts are found here.
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        titleImage = (ImageView) findViewById(R.id.titleImg);
        topDivider = findViewById(R.id.fund_top_divider);
        titleLayout = (RelativeLayout) findViewById(R.id.fund_title_layout);
        titleBackButton = (RelativeLayout) findViewById(R.id.fund_titleBackBtn);
        titleNameText = (TextView) findViewById(R.id.tv_titleName);
        titleRightText = (TextView) findViewById(R.id.tv_titleRight);
        titleShareButton = (RelativeLayout) findViewById(R.id.fund_titleShareBtn);
        bottomContainer = findViewById(R.id.bottom_container);
        addWatchButton = (Button) findViewById(R.id.btn_bottom_left);
        buyButton = findViewById(R.id.btn_bottom_right);
        buyText = (TextView) findViewById(R.id.tv_bottom_right);

        moreTab1Text = (TextView) findViewById(R.id.iv_more_tab1);
        moreTab2Text = (TextView) findViewById(R.id.iv_more_tab2);
        moreTabTitle1 = (TextView) findViewById(R.id.iv_more_tab_title1);
        moreTabTitle2 = (TextView) findViewById(R.id.iv_more_tab_title2);
        moreTabTitle3 = (TextView) findViewById(R.id.iv_more_tab_title3);

        tableContainer = (LinearLayout) findViewById(R.id.table_container);

        imageBottomContainer = findViewById(R.id.image_bottom_container);

        line1Text = (TextView) findViewById(R.id.iv_line1);
        line2Text = (TextView) findViewById(R.id.iv_line2);
        line3Text = (TextView) findViewById(R.id.iv_line3);
        // Forces the first link row visible whatever the layout declares.
        line1Text.setVisibility(View.VISIBLE);

        threeMonthProfitText = (TextView) this.findViewById(R.id.tv_3month_avg_profit);
        threeMonthProfitTitle = (TextView) this.findViewById(R.id.tv_3month_avg_profit_title);
        monthProfitText = (TextView) this.findViewById(R.id.tv_month_avg_profit);
        monthProfitTitle = (TextView) this.findViewById(R.id.tv_month_avg_profit_title);

        rankSurpassText = (TextView) this.findViewById(R.id.tv_rank_surpass);
        rankSurpassTitle = (TextView) this.findViewById(R.id.tv_rank_surpass_title);

        monthIncreaseText = (TextView) this.findViewById(R.id.tv_month_increase);
        monthIncreaseTitle = (TextView) this.findViewById(R.id.tv_month_increase_title);

        dayIncreaseText = (TextView) this.findViewById(R.id.tv_day_increase);
        titleTipsText = (TextView) this.findViewById(R.id.tv_title_tips);

        firstTabText = (TextView) this.findViewById(R.id.btn_first);
        secondTabText = (TextView) this.findViewById(R.id.btn_second);
        thirdTabText = (TextView) this.findViewById(R.id.btn_third);
        forthTabText = (TextView) this.findViewById(R.id.btn_forth);

        firstTabLine = this.findViewById(R.id.btn_first_line);
        secondTabLine = this.findViewById(R.id.btn_second_line);
        thirdTabLine = this.findViewById(R.id.btn_third_line);
        forthTabLine = this.findViewById(R.id.btn_forth_line);

        webContainer = this.findViewById(R.id.web_container);
        webView = (WebView) this.findViewById(R.id.wv_container);

        valueContainer = this.findViewById(R.id.value_container);
        historyProfitText = (TextView) this.findViewById(R.id.tv_history_profit);
        titleContainer = (LinearLayout) findViewById(R.id.title_container);
        timeTitleContainer = (LinearLayout) findViewById(R.id.time_title_container);
        timeContainer = (LinearLayout) findViewById(R.id.time_container);
        fundTipsText = (TextView) findViewById(R.id.tv_fund_tips);

        companyNameText = (TextView) this.findViewById(R.id.tv_companyname);
        qualificationText = (TextView) this.findViewById(R.id.tv_check_qualification);

        titleTipsIcon = (ImageView) this.findViewById(R.id.iv_title_tips);

        // All tab, link, title and bottom buttons share the activity as their listener, so onClick
        // tells them apart by view id.
        forthTabText.setOnClickListener(this);
        thirdTabText.setOnClickListener(this);
        firstTabText.setOnClickListener(this);
        secondTabText.setOnClickListener(this);

        line1Text.setOnClickListener(this);
        line2Text.setOnClickListener(this);
        line3Text.setOnClickListener(this);

        titleBackButton.setOnClickListener(this);
        titleShareButton.setOnClickListener(this);
        addWatchButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);

        valueContainer.setOnClickListener(this);
        qualificationText.setOnClickListener(this);

    }



    /**
     * Click handler given to each holdings row in bindPortfolio; the row's tag must be a
     * FundRealCompoundData, since it is cast without a check.
     */
    private View.OnClickListener tagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            FundRealCompoundData tagData = (FundRealCompoundData) view.getTag();
            switch (view.getId()) {
                // 56 is the same number bindPortfolio passes to populateTableList, so only views
                // carrying that id open a page; other ids fall through without doing anything.
                case 56:
                    // The row's market is first turned into a stock type code, then passed again
                    // as-is together with the inner code, stock code and name.
                    WebPageLauncher.openFundOrStock(
                            MarketTypeHelper.getStockTypeCode(tagData.getMarket()),
                            tagData.getInnerCode(),
                            tagData.getStockcode(),
                            tagData.getStockname(),
                            tagData.getMarket()
                    );
                    break;
            }
        }
    };


    @Override
    protected void initConfig() {
        // Inflated with a null parent and then attached by hand to scrollView.
        layoutInflater = LayoutInflater.from(this);
        contentLayout = (RelativeLayout) layoutInflater.inflate(com.talrevel.stock.R.layout.fund_auth_portfolio_new_content, null);
        scrollView.addView(contentLayout);
    }

    /**
     * Fills the period gain value with a dash when the value is missing and colors it from the
     * text of the same value.
     */
    @Override
    protected void onEntityLoaded(IEntityData data){
        monthIncreaseText.setText(QuoteFormatter.nullToDash(data.markUp()));
        monthIncreaseText.setTextColor(QuoteFormatter.getColorByText(data.markUp()));
    }

    class PortfolioChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {

        }

        public void onReceivedTitle(WebView view,String title){
            super.onReceivedTitle(view, title);
        }
    }

    /**
     * Keeps every navigation inside this WebView and tracks when a page has finished loading.
     */
    class PortfolioWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Only when needClearWebCache has been set does a finished load wipe the cache and
            // back history; the flag is then reset, so the wipe happens once per setting.
            if(needClearWebCache){
                webView.clearCache(true);
                webView.clearHistory();
                needClearWebCache = false;
            }

            webPageLoaded = true;
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        /**
         * Loads every link in this same WebView and returns true, so no link is handed to an
         * outside browser.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Registered on the WebView in setupWebView, so page JavaScript can call both overloads; the
     * calls arrive off the UI thread, which is why each one posts its work through runOnUiThread.
     */
    final class JsBridge {
        @JavascriptInterface
        public void startAppFunc() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @JavascriptInterface
        public void startAppFunc(String param) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * A pull-down refresh resends both requests: the portfolio data and the tab data for the tab
     * that is currently selected.
     */
    protected void pullDownRefresh() {
        refreshData();
        requestTabData();
    }

    /**
     * Queues request 332 with the fund id alone; its reply is handled in updateViewData and bound
     * by bindPortfolio.
     */
    protected void refreshData() {
        List<KeyValueData> keyValues = new ArrayList<KeyValueData>();
        keyValues.add(new KeyValueData("fid", fundId));
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(332);
        activityRequestContext.setKeyValueDatas(keyValues);
        addRequestToRequestCache(activityRequestContext);
    }

    /**
     * Queues request 337 with the current tab as "type" (for example "4" after initData) and the
     * fund id.
     */
    private void requestTabData() {
        List<KeyValueData> keyValues = new ArrayList<>();
        keyValues.add(new KeyValueData("type", tabType + ""));
        keyValues.add(new KeyValueData("fid", fundId));
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(337);
        activityRequestContext.setKeyValueDatas(keyValues);
        addRequestToRequestCache(activityRequestContext);
    }

    protected void setLayout() {
        setContentView(com.talrevel.stock.R.layout.fund_auth_portfolio);
    }

    /**
     * Updates the period gain label to one month, three months, one year or since founding, puts
     * the accent color on the selected tab's underline and text, and clears the other three. Any
     * value outside 1 to 4, such as the initial 0, leaves everything as it was.
     */
    private void updateTabStyles(int tabType) {
        switch (tabType) {
            case 1:
                monthIncreaseTitle.setText("近1月涨幅");
                firstTabLine.setBackgroundColor(getResColor(com.talrevel.stock.R.color.color_fund_quote_txt));
                secondTabLine.setBackgroundColor(getResColor(R.color.transparent));
                thirdTabLine.setBackgroundColor(getResColor(R.color.transparent));
                forthTabLine.setBackgroundColor(getResColor(R.color.transparent));
                firstTabText.setTextColor(getResColor(com.talrevel.stock.R.color.color_fund_quote_txt));
                secondTabText.setTextColor(getResColor(com.talrevel.stock.R.color.color_second_text));
                thirdTabText.setTextColor(getResColor(com.talrevel.stock.R.color.color_second_text));
                forthTabText.setTextColor(getResColor(com.talrevel.stock.R.color.color_second_text));
                break;
            case 2:
                monthIncreaseTitle.setText("近3月涨幅");
                firstTabLine.setBackgroundColor(getResColor(R.color.transparent));
                secondTabLine.setBackgroundColor(getResColor(com.talrevel.stock.R.color.color_fund_quote_txt));
                thirdTabLine.setBackgroundColor(getResColor(R.color.transparent));
                forthTabLine.setBackgroundColor(getResColor(R.color.transparent));
                firstTabText.setTextColor(getResColor(com.talrevel.stock.R.color.color_second_text));
                secondTabText.setTextColor(getResColor(com.talrevel.stock.R.color.color_fund_quote_txt));
                thirdTabText.setTextColor(getResColor(com.talrevel.stock.R.color.color_second_text));
                forthTabText.setTextColor(getResColor(com.talrevel.stock.R.color.color_second_text));
                break;
            case 3:
                monthIncreaseTitle.setText("近1年涨幅");
                firstTabLine.setBackgroundColor(getResColor(R.color.transparent));
                secondTabLine.setBackgroundColor(getResColor(R.color.transparent));
                thirdTabLine.setBackgroundColor(getResColor(com.talrevel.stock.R.color.color_fund_quote_txt));
                forthTabLine.setBackgroundColor(getResColor(R.color.transparent));
                firstTabText.setTextColor(getResColor(com.talrevel.stock.R.color.color_second_text));
                secondTabText.setTextColor(getResColor(com.talrevel.stock.R.color.color_second_text));
                thirdTabText.setTextColor(getResColor(com.talrevel.stock.R.color.color_fund_quote_txt));
                forthTabText.setTextColor(getResColor(com.talrevel.stock.R.color.color_second_text));
                break;
            case 4:
                monthIncreaseTitle.setText("成立来涨幅");
                firstTabLine.setBackgroundColor(getResColor(R.color.transparent));
                secondTabLine.setBackgroundColor(getResColor(R.color.transparent));
                thirdTabLine.setBackgroundColor(getResColor(R.color.transparent));
                forthTabLine.setBackgroundColor(getResColor(com.talrevel.stock.R.color.color_fund_quote_txt));
                firstTabText.setTextColor(getResColor(com.talrevel.stock.R.color.color_second_text));
                secondTabText.setTextColor(getResColor(com.talrevel.stock.R.color.color_second_text));
                thirdTabText.setTextColor(getResColor(com.talrevel.stock.R.color.color_second_text));
                forthTabText.setTextColor(getResColor(com.talrevel.stock.R.color.color_fund_quote_txt));
                break;
        }
    }

    /**
     * Redraws only the tab styles from tabType; the stored draw data is not read here.
     */
    private void refreshChart() {
        updateTabStyles(tabType);
    }


    private TextView moreTabTitle1;
    private TextView line1Text;
    private ImageView titleTipsIcon;
    private View firstTabLine;
    private TextView line2Text;
    private TextView forthTabText;
    private TextView moreTabTitle2;
    private TextView moreTab1Text;
    private View thirdTabLine;
    private TextView line3Text;
    private TextView firstTabText;
    private TextView moreTabTitle3;
    private TextView moreTab2Text;
    private View secondTabLine;
    private View forthTabLine;
    private TextView thirdTabText;
    private LinearLayout tableContainer;
    private TextView secondTabText;
    /**
     * Selected period tab, 1 to 4. It stays 0 until initData calls onClick on the fourth tab, and
     * its value is sent as the "type" of request 337.
     */
    private int tabType;
    /**
     * Tab keys sent to the server and passed to updateTabStyles.
     */
    private static final int KEY_1 = 1;
    private static final int KEY_4 = 4;
    private static final int KEY_2 = 2;
    private static final int KEY_3 = 3;
    /**
     * Created with the no-arg constructor while the activity is built, so it runs on that thread's
     * looper, the UI thread. It carries the share chain between steps and is also handed to the
     * uploader thread.
     */
    private  Handler messageHandler = new Handler() {

        public void handleMessage(final Message msg) {
            switch (msg.what) {
                // Final step: msg.obj must be the image path as a String. The text is two lines of
                // title, two spaces and value, from the three-month and one-month metrics. The
                // title is "name(fund code)", and share type 4 is used with the launching
                // request's inner code. A null portfolioResponse throws here and is caught, so no
                // share opens.
                case 10001:
                    try {
                        closeDialog(0);
                        String imagePath = (String) msg.obj;

                        if (!StringUtils2.isEmpty(imagePath)) {
                            String content = threeMonthProfitTitle.getText().toString() + "  " + threeMonthProfitText.getText().toString() + "\n" +
                                    monthProfitTitle.getText().toString() + "  " + monthProfitText.getText().toString() + "\n";

                            openShare(portfolioResponse.getTitle() + "(" + portfolioResponse.getFundCode() + ")", content, imagePath, 4, initRequest.getInnerCode());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // The saved file path from saveScreenshot arrives here 300 ms after the write and
                // is uploaded.
                case 10002:
                    String path = (String) msg.obj;
                    uploadShareImage(path);
                    break;

                // Reached 500 ms after captureForShare has scrolled to the top; any exception from
                // the capture is caught so the handler keeps running.
                case 10003:
                    try {
                        saveScreenshot();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Failure path: closes the progress dialog opened by captureForShare or
                // uploadShareImage, then shows a toast.
                case -1:
                    closeDialog(0);
                    ToastTool.showToast("上传图片失败");
                    break;
                case 2:
                    captureForShare();
                    break;
            }
        }

    };
    /**
     * Scrolls the content to its top before capture so the screenshot starts at the page header.
     * It then waits 500 ms before sending 10003, giving the scroll time to finish first.
     */
    private void captureForShare() {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                showDialog(0);
                scrollView.fullScroll(ScrollView.FOCUS_UP);
                messageHandler.sendEmptyMessageDelayed(10003, 500);
            }
        });
    }
    /**
     * Captures the window, cuts out the header and metric area, writes it as a PNG on external
     * storage and hands the path on to the upload step.
     */
    private void saveScreenshot() {
        Bitmap bitmap = BitmapUtils2.captureActivityScreen(FundAuthPortfolioNewActivity.this);
        // The crop starts 25 dp below the top of the captured image.
        int topHeight = DeviceInfo.dpToPx(25, this);
        // Crop height is the sum of the header, time title, image and value containers, the bottom
        // image area, plus 30 dp and 40 dp of fixed spacing. With heights 200, 60, 900, 90 and 200
        // px at density 2 (140 px of spacing) the total is 1590 px.
        int bottomHeight = titleContainer.getHeight()
                + timeTitleContainer.getHeight()+imageLayout.getHeight()
                +DeviceInfo.dpToPx(30, this)
                +DeviceInfo.dpToPx(40, this)
                +valueContainer.getHeight()+
                imageBottomContainer.getHeight();
        // The height is clamped to the captured bitmap's height below the 25dp offset. On a 1600 px
        // capture, a computed 1710 becomes 1600 minus that offset.
        if (bottomHeight > bitmap.getHeight() - topHeight)
            bottomHeight = bitmap.getHeight() - topHeight;
        // Width is the full screen width; createBitmap throws if the crop runs past the capture,
        // which the clamp above prevents for the height.
        Bitmap hmpBitmap = Bitmap.createBitmap(bitmap, 0, topHeight, DeviceInfo.screenWidth, bottomHeight);
        // Fixed name, so each share overwrites the previous screenshot.
        String file = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ngw.png";
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            hmpBitmap.compress(Bitmap.CompressFormat.PNG, 30, fos);
            fos.close();
            Message message = new Message();
            message.obj = file;
            message.what = 10002;
            // The path is posted with a 300 ms delay as message 10002 so the upload runs on the
            // handler, not inside this method.
            messageHandler.sendMessageDelayed(message, 300);
        } catch (Exception e) {
            e.printStackTrace();
            messageHandler.sendEmptyMessage(-1);
        } finally {
            // Covers the case where an exception hit before the close in the try block; closing a
            // FileOutputStream that is already closed does nothing.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * The network upload runs on a new thread so it does not block the UI. messageHandler is
     * passed along so the uploader can post its result back to the UI thread.
     */
    private void uploadShareImage(final String filePath) {
        showDialog(0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUploader.uploadFileWithInnerCode(new File(filePath), shareUploadUrl, UserSession.getUserToken(), innerCode, messageHandler);
            }
        }).start();
    }
    /**
     * 初始化控件
     */
    private void initData() {
        // fundId must be set before onClick(forthTabText) below, because that call sends request
        // 337 with it.
        fundId = initRequest.getFid();
        titleNameText.setTextColor(getResColor(com.talrevel.stock.R.color.color_white));
        leftIcon.setImageResource(com.talrevel.stock.R.drawable.icon_arrow_left);
        rightIcon.setImageResource(com.talrevel.stock.R.drawable.titlebar_white_shareicon);
        topDivider.setVisibility(View.GONE);
        titleLayout.setBackgroundColor(getResColor(com.talrevel.stock.R.color.fund_portfolio_header_blue_bg));
        titleShareButton.setVisibility(View.VISIBLE);
        // Resets the pull-to-refresh view to its top position.
        pullRefreshView.scrollTo(0, 0);
        // Simulates a tap on the fourth tab: sets tabType to 4, styles the tabs and sends the
        // first tab-data request.
        onClick(forthTabText);
    }

    /**
     * JavaScript must be on for the bridge registered here to be reachable. Both clients are
     * installed before any page is loaded by bindPortfolio.
     */
    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setDomStorageEnabled(true);
        JsBridge jsBridge = new JsBridge();
        webView.addJavascriptInterface(jsBridge, "BullStockApp");
        webView.setWebChromeClient(new PortfolioChromeClient());
        webView.setWebViewClient(new PortfolioWebViewClient());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tab stores its key, restyles the tabs and asks for the data of that period.
            case R.id.btn_first:
                tabType = KEY_1;
                updateTabStyles(tabType);
                requestTabData();
                break;
            case R.id.btn_second:
                tabType = KEY_2;
                updateTabStyles(tabType);
                requestTabData();
                break;
            case R.id.btn_third:
                tabType = KEY_3;
                updateTabStyles(tabType);
                requestTabData();
                break;
            case R.id.btn_forth:
                tabType =KEY_4;
                updateTabStyles(tabType);
                requestTabData();
                break;
            // Opens the history value list with type 0 for this fund.
            case R.id.value_container:
                ActivityRequestContext activityRequestContext = new ActivityRequestContext();
                activityRequestContext.setType(0);
                activityRequestContext.setFid(fundId);
                moveNextActivity(FundHistoryValueListActivity.class, activityRequestContext);
                break;
            case R.id.btn_bottom_left:
                // The watch toggle needs the fund's inner code, which only arrives with the
                // portfolio reply, so taps before that are ignored.
                if(portfolioResponse==null){
                    return;
                }
                OptionalStockManager.toggleOptional(portfolioResponse.getInnerCode(), "100", 0, addWatchButton, this);
                break;
            case R.id.btn_bottom_right:
                FundNavigator.openUniteOperateByGroupId(fundId);
                break;
            // Starts the screenshot-and-share chain.
            case R.id.fund_titleShareBtn:
                captureForShare();
                break;

            case R.id.fund_titleBackBtn:
                finish();
                break;
            case R.id.iv_line1:
                // Passes the launching request's id and the fund id, with 0 as the third argument.
                FundNavigator.openAdjustList(initRequest.getId(), fundId,0);
                break;
            case R.id.iv_line2:
                // The fee and team pages use links from the portfolio reply, so taps are ignored
                // until it exists.
                if(portfolioResponse==null){
                    return;
                }
                FundNavigator.openWebPage("交易费率", portfolioResponse.getFeeUrl());
                break;
            case R.id.iv_line3:
                if(portfolioResponse==null){
                    return;
                }
                FundNavigator.openWebPage("管理团队", portfolioResponse.getTeamUrl());
                break;

            case R.id.tv_check_qualification:
                FundNavigator.openWebPage(qualificationText.getText().toString(), bottomUrl);
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: initView binds the fields that setupWebView and initData use, and
        // initData sets fundId before refreshData sends it.
        super.onCreate(savedInstanceState);
        initView();
        setupWebView();
        initData();
        refreshData();
    }

    /**
     * Routes each reply by request id; ids not listed here are handled only by the superclass.
     */
    @Override
    protected void updateViewData(int requestID, String result) {
        super.updateViewData(requestID, result);
        if(requestID==332){
            // Both data replies stop the loading and refresh indicators before parsing, so a reply
            // that fails to parse still ends the pull-down state.
            setEnd();
            refreshComplete();
            FundOtherPositionResponse response = ResponseParser.parseFundOtherPositionResponse(result);
            if(response==null){
                return;
            }
            // A null parse result returns early and keeps the previous portfolio, so the screen
            // keeps showing the last good data.
            portfolioResponse = response;
            bindPortfolio(response);
        }else if(requestID==337){
            setEnd();
            refreshComplete();
            FundDrawDataResponse response = ResponseParser.parseFundDrawDataResponse(result);
            if(response==null){
                return;
            }
            drawDataResponse = response;
            // For the draw data reply, only the tab styles are refreshed, using tabType.
            refreshChart();
        }else if(requestID== 30){
            CommonData data = JsonParser.parseCommonData(result);
            if(data==null){
                return;
            }
            if(data.isSuccessBoo()){
                OptionalStockManager.addToList(innerCode, 0);
                addWatchButton.setText("-自选");
                ToastTool.showToast("已添加至自选");

            }else{
                ToastTool.showToast(data.getInfo());
            }
        }
    }



    /**
     * Fills the whole page from one portfolio reply; it runs on every successful 332 reply,
     * including pull-down refreshes.
     */
    private void bindPortfolio(FundOtherPositionResponse response) {
        portfolioResponse = response;
        titleTipsIcon.setVisibility(View.VISIBLE);
        StringUtils2.loadImage(response.getImgUrl(), titleTipsIcon, com.talrevel.stock.R.drawable.ic_fund_portfolio);
        // getBottomData() is used without a null check, so the reply must include bottom data.
        companyNameText.setText(response.getBottomData().getName());
        qualificationText.setText(response.getBottomData().getText());
        bottomUrl = response.getBottomData().getUrl();
        fundTipsText.setVisibility(View.VISIBLE);
        fundTipsText.setText(response.getRiskTips());

        // With an introduction, the tips text shows the title, a newline, then the introduction,
        // and the introduction part is passed to highlightSubstring with a color and size 15.
        // Without one, the tips text is hidden.
        if(!StringUtils2.isEmpty(response.getIntroduction())){
            titleTipsText.setVisibility(View.VISIBLE);
            String introduction = response.getTitle() + "\n" + response.getIntroduction();
            titleTipsText.setText(QuoteFormatter.highlightSubstring(introduction, response.getIntroduction(), com.talrevel.stock.R.color.color_fund_white_txt,15));
        }else{
            titleTipsText.setVisibility(View.GONE);
        }

        // The metric block runs only when there are exactly four entries: entry 0 is the
        // three-month metric, 1 the one-month metric, 2 the rank and 3 the day gain. With any
        // other count none of these views change.
        if (response.getDicInfo() != null && response.getDicInfo().size() == 4) {
            threeMonthProfitTitle.setText(response.getDicInfo().get(0).getKey());
            threeMonthProfitText.setTextColor(QuoteFormatter.getColorByText(response.getDicInfo().get(0).getValue()));
            String value = response.getDicInfo().get(0).getValue();
            // Strips the sign and percent so only the number is passed as the part to size at 26;
            // for example "+12.34%" gives "12.34", while the color still comes from the full
            // value.
            String newValue = value.replace("%", "").replace("+", "").replace("-", "");
            threeMonthProfitText.setText(QuoteFormatter.applyAbsoluteSizeSpan(response.getDicInfo().get(0).getValue(), newValue, 26));

            monthProfitTitle.setText(response.getDicInfo().get(1).getKey());
            monthProfitText.setTextColor(QuoteFormatter.getColorByText(response.getDicInfo().get(1).getValue()));
            String value1 = response.getDicInfo().get(1).getValue();
            String newValue1 = value1.replace("%", "").replace("+", "").replace("-", "");
            monthProfitText.setText(QuoteFormatter.applyAbsoluteSizeSpan(response.getDicInfo().get(1).getValue(), newValue1, 26));

            // An empty rank value leaves whatever rank text was already shown.
            if (!StringUtils2.isEmpty(response.getDicInfo().get(2).getValue()))
                rankSurpassText.setText(response.getDicInfo().get(2).getValue());
            dayIncreaseText.setText(response.getDicInfo().get(3).getValue());
        }

        // Only "1" enables buying; any other value, including null, greys the button out, shows
        // the coming-soon text and makes it unclickable.
        if ("1".equals(response.getIsBuy())) {
            buyText.setTextColor(getResColor(com.talrevel.stock.R.color.color_main_red));
            buyText.setText("购买");
            buyButton.setClickable(true);
        } else {
            buyText.setTextColor(getResColor(com.talrevel.stock.R.color.fund_text_invalid));
            buyText.setText("敬请期待");
            buyButton.setClickable(false);
        }

        // Falls back to a fixed title when either the name or the fund code is empty; otherwise
        // shows "name(code)", with a smaller 17 text size for names of 8 or more characters.
        if (StringUtils2.isEmpty(response.getTitle()) || StringUtils2.isEmpty(response.getFundCode())) {
            titleNameText.setText("Ta的基金模拟组合");
        }else {
            if (response.getTitle().length() >= 8) {
                titleNameText.setTextSize(17);
            }
            titleNameText.setText(response.getTitle() + "(" + response.getFundCode() + ")");
        }

        historyProfitText.setText("历史收益");


        // Share fields are replaced only when title, content and URL are all present; otherwise
        // the values from an earlier reply stay.
        if (!StringUtils2.isEmpty(response.getShareTitle()) && !StringUtils2.isEmpty(response.getShareContent()) && !StringUtils2.isEmpty(response.getShareUrl())) {
            shareTitle = response.getShareTitle();
            shareContent = response.getShareContent();
            shareUrl = response.getShareUrl();
            shareType = ShareTypeEnum.FUND_POSITION_22.getValue();
            // The logo is set to the user id only for a logged-in user.
            shareLogo = UserSession.isLoggedIn() ? UserSession.getUserId() : "";
        }

        // The bottom bar with the watch and buy buttons is shown only when a fund id is known.
        if (!StringUtils2.isEmpty(fundId)) {
            bottomContainer.setVisibility(View.VISIBLE);
        } else {
            bottomContainer.setVisibility(View.GONE);
        }

        this.assetRatios = response.getAssetsRatios();

        moreTab1Text.setText(response.getAdvice());
        moreTab2Text.setText(response.getGoodness());
        tableContainer.setVisibility(View.VISIBLE);
        // Builds one row per holding into tableContainer, tagging rows with 56 and
        // tagClickListener so taps open that stock or fund.
        ListItemFactory.populateTableList(this, tableContainer, com.talrevel.stock.R.layout.item_auth_portfolio, response.getStockData(), 56, tagClickListener);
        // Shows the web section when a tab URL is present. The page is loaded only until a load
        // has finished once, so refreshes do not reload it; a refresh that arrives before the
        // first load finishes starts it again.
        if(!StringUtils2.isEmpty(response.getTabWebUrl())){
            webContainer.setVisibility(View.VISIBLE);
            if(!webPageLoaded) webView.loadUrl(response.getTabWebUrl());
        }else{
            webContainer.setVisibility(View.GONE);
        }
        // innerCode is what the watch-list result handler adds, so it must be set from the reply
        // before the watch button can be used.
        innerCode = response.getInnerCode();
        // Only switches the button to its remove label; a code not in the list leaves the button
        // text unchanged.
        if(OptionalStockManager.containsCode(innerCode,0)){
            addWatchButton.setText("-自选");
        }
    }


}
