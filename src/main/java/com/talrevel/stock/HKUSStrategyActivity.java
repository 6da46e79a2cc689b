/*
 * Shows the detail screen for one overseas strategy: a RecyclerView whose inflated header holds
 * the title, return rates, subscribe button, push switch and a line chart, with position rows
 * below it. Data arrives by two paths. Rx service calls (loadStrategyDetail, loadChartData) run in
 * onCreate and on pull-down. Requests queued through the base class cache (refreshData, subscribe,
 * unsubscribe, push switch) are answered in updateViewData by request ID. Both paths bind into the
 * same header views through bindTitleInfo, bindReturnRate, applySubscribedState and bindPushInfo,
 * so initRecyclerView must create headerView before initView looks views up in it. Sharing is a
 * chain of Handler messages (progress dialog, screenshot, file write, background upload, share
 * sheet), and scrolling fades the title bar from transparent to opaque.
 */
package com.talrevel.stock;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicRecyclerActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.OpenAccountData;
import com.talrevel.stock.data.entity.ShareInfoData;
import com.talrevel.stock.data.entity.ShareTypeEnum;
import com.talrevel.stock.data.manager.ForeignTradeManager;
import com.talrevel.stock.data.manager.StockChartHelper;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.CustomDialog;
import com.talrevel.stock.ui.component.ExpandableLayout;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerView;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.PlayOptimizationDetailAdapter;
import com.teldavan.library.data.model.HKUSStrategyChartData;
import com.teldavan.library.data.model.HKUSStrategyData;

import app.base2.BaseObserver;
import app.color.QuoteFormatter;
import app.http.CachingApiClient;
import app.http.StrategyServiceHolder;
import json2.JsonParser;
import util3.DensityUtils;
import util3.DialogHelper;
import util3.FileUploader;
import util3.StringUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 海外策略详情页面
 */
public class HKUSStrategyActivity extends SystemBasicRecyclerActivity implements View.OnClickListener, LRecyclerView.LScrollListener {

    /**
     * 周期按钮从左到右的id
     */
    private static int[] periodBtnIds = {R.id.rtBtn, R.id.klBtn, R.id.weekKlBtn, R.id.monthKlBtn, R.id.rt5DayBtn};
    /**
     * 周期文字下划线从左到右的id
     */
    private static int[] periodLineIds = {R.id.rtTvLine, R.id.klDayTvLine, R.id.klWeekTvLine, R.id.klMonthTvLine, R.id.rt5DayTvLine};
    /**
     * 周期文字从左到右的id
     */
    private static int[] periodTextIds = {R.id.rtTv, R.id.klDayTv, R.id.klWeekTv, R.id.klMonthTv, R.id.rt5DayTv};


    int loadState = 0;

    /**
     * 策略Id
     */
    int strategyId = 0;

    /**
     * 当前选择的图表周期
     */
    int chartPeriodType = 2;

    /**
     * 分享图片URL
     */
    private String shareImageUrl = "https://share.example/astock/createShareImage.ashx";

    /**
     * 标题栏外层布局
     */
    FrameLayout toolbarLayout;

    /**
     * 主标题布局
     */
    RelativeLayout mainTitleLayout;

    /**
     * 策略头部顶部背景图片
     */
    FrameLayout topBackgroundLayout;

    /**
     * 主题图片
     */
    ImageView topImg;

    /**
     * 策略简述
     */
    TextView summaryTxt;

    /**
     * 策略类型
     */
    TextView analyzeTypeTxt;

    /**
     * 策略周期布局
     */
    LinearLayout periodLayout;

    /**
     * 当日收益
     */
    TextView dayEarningsTxt;

    /**
     * 当月收益
     */
    TextView monthEarningsTxt;

    /**
     * 当年收益
     */
    TextView yearEarningsTxt;

    /**
     * 当日收益上下箭头图片
     */
    ImageView dayUpDownImg;

    /**
     * 当月收益上下箭头图片
     */
    ImageView monthUpDownImg;

    /**
     * 当年收益上下箭头图片
     */
    ImageView yearUpDownImg;

    /**
     * 当前选中的周期位置
     */
    public int selectedIndex = 0;

    /**
     * 策略，风格，定义，等布局
     */
    LinearLayout strategyLayout;
    /**
     * 以下是可展开的控件
     * 风格，定义，开发者等
     */
    ExpandableLayout expandableLayout;
    /**
     * Title and effective-date texts and the arrow inside strategyLayout; bindTitleInfo fills the
     * texts and rotates the arrow with the expansion fraction.
     */
    TextView strategyNameTxt;
    TextView strategyTimeTxt;
    ImageView strategyArrowImg;

    /**
     * 策略可展开布局中的Txt
     */
    TextView strategyDescriptionTxt, strategyCreaterInfoTxt;

    /**
     * 点击下箭头的布局
     */
    LinearLayout strategyImgClickLayout;

    /**
     * 订阅服务展示布局
     */
    LinearLayout subscriptionServeLayout;
    /**
     * 是否已订阅
     */
    boolean isSubscribed;
    /**
     * 实时调仓推送布局
     */
    RelativeLayout pushLayout;
    /***
     * 推送消息
     */
    TextView pushInfoTxt;
    /**
     * 推送按钮开关
     */
    ImageView pushSwitchBtn;
    /**
     * 订阅按钮
     */
    Button subscribeBtn;
    /**
     * 是否允许交易时间推送
     */
    int pushAllowTradeState;
    /**
     * 历史排名,盈亏对比布局
     */
    RelativeLayout hisListTimePriceRankLayout;
    /**
     * 当前持仓列表的无数据布局
     * 历史持仓列表的无数据布局
     */
    RelativeLayout noDataNowListLayout, noDataHisListLayout;

    /**
     * 持仓变化中的无数据布局
     */
    RelativeLayout noDataLayout;

    /**
     * 折线图布局
     */
    LineChart chartInfoView;

    /**
     * 列表不同的持仓变化的周期按钮
     */
    private RelativeLayout rtBtnLayout, klBtnLayout, weekKlBtnLayout, monthKlBtnLayout, rt5DayBtnLayout;

    /**
     * 每个按钮的下划线
     */
    private View rtTvLineView, klDayTvLineView, klWeekTvLineView, klMonthTvLineView, rt5DayTvLineView;

    /**
     * 持仓列表列表
     */
    RecyclerView strategyNowList, strategyHistoryList;

    /**
     * HKUS策略详情数据
     */
    HKUSStrategyData strategyData;

    /**
     * 策略详情持仓列表数据
     */
    private PlayOptimizationDetailAdapter detailAdapter;

    /**
     * RecyclerView头部适配
     */
    private LRecyclerViewAdapter headerAdapter;

    /**
     * 策略详情头部View
     */
    private View headerView;
    /**
     * 策略详情新手布局
     */
    RelativeLayout newbieLayout;

    /**
     * 当前持仓股票的数据
     */
    private List<HKUSStrategyData.DataBean.PosListBean> currPosList;
    /**
     * 历史持仓股票的数据
     */
    private List<HKUSStrategyData.DataBean.PosListBean> historyPosList;
    /**
     * 当前和历史持仓股票
     */
    private List<HKUSStrategyData.DataBean.PosListBean> posList = new ArrayList<>();

    /**
     * 图表数据
     */
    HKUSStrategyChartData chartData;

    /**
     * 线程通信消息
     * 打开海外开户页面
     */
    private Handler openAccountHandler = new Handler() {
        // Only what 0 opens the overseas account-opening web page; this handler is given to the
        // CustomDialog built in onSubscribeClicked, and any other code is ignored.
        @Override
        public void handleMessage(Message message) {
            if (message.what == 0)
                ForeignTradeManager.openOpenAccountWeb(HKUSStrategyActivity.this);
        }
    };
    /**
     * 线程通信消息
     * 展开策略说明布局
     */
    private Handler expandHandler = new Handler() {
        // Only what 0x001 expands the description panel; the handler is passed to
        // DialogHelper.showStrategyInfoDialog after a subscribe response with code 0.
        @Override
        public void handleMessage(Message message) {
            if (message.what == 0x001) {
                expandableLayout.setExpanded(true);
            }
        }
    };


    /**
     * Wraps detailAdapter in an LRecyclerViewAdapter with the inflated header on top.
     * loadStrategyDetail later refills this same posList and calls notifyDataSetChanged instead of
     * building a new adapter. isSubscribed still has its default false here, until
     * applySubscribedState runs and pushes the real value into the adapter.
     */
    protected void initRecyclerView() {

        headerView = LayoutInflater.from(this).inflate(R.layout.strategy_details_header, null);
        detailAdapter = new PlayOptimizationDetailAdapter(this, 0, 0, posList, isSubscribed);
        headerAdapter = new LRecyclerViewAdapter(detailAdapter);
        headerAdapter.addHeaderView(headerView);
        // Paging is off, which is why pullUpRefresh has nothing to do; the scroll listener
        // registered below drives the title bar fade in onScrolled.
        recyclerView.setLoadMoreEnabled(false);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(headerAdapter);
        recyclerView.setLScrollListener(this);

    }


    @Override
    protected void itemClick(int position) {
    }


    /**
     * The order matters: strategyId must be set before initView, because applyBackgroundBanner
     * reads it. initRecyclerView must run before initView, which finds most views inside
     * headerView. loadAllData comes last because its callbacks bind into those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A translucent status bar lets the header banner draw behind the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (initRequest != null) {
            // Without an initRequest, strategyId stays 0, and every request below is sent with id
            // 0.
            strategyId = initRequest.getType();
        }
        initRecyclerView();
        initView();
        loadAllData();
    }

    /**
     * Unchecked cast whose type is inferred from the assignment target, so a wrong view type fails
     * with ClassCastException at the caller; an id absent from the header gives null.
     */
    private <K> K findHeaderView(int headerViewId) {
        return (K) this.headerView.findViewById(headerViewId);
    }

    /**
     * Runs after every onCreate as well, so on first launch the detail is requested twice: once by
     * loadStrategyDetail and once by the cached request queued here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * 加载所有数据，获取策略详情和折线图数据
     */
    private void loadAllData() {
        // The two loads are independent asynchronous calls, so their replies may arrive in either
        // order.
        loadStrategyDetail();

        loadChartData();
    }


    /**
     * Each period tab sets chartPeriodType before loadChartData, because loadChartData captures
     * the field when it sends. Tabs 0 to 4 map to period codes 2, 6, 5, 7 and 4. setSelectedPeriod
     * then moves the underline to the tapped index.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rtBtn:
                chartPeriodType = 2;
                loadChartData();
                setSelectedPeriod(this, 0, periodBtnIds, periodTextIds, periodLineIds);
                break;
            case R.id.klBtn:
                chartPeriodType = 6;
                loadChartData();
                setSelectedPeriod(this, 1, periodBtnIds, periodTextIds, periodLineIds);
                break;
            case R.id.weekKlBtn:
                chartPeriodType = 5;
                loadChartData();
                setSelectedPeriod(this, 2, periodBtnIds, periodTextIds, periodLineIds);
                break;
            case R.id.monthKlBtn:
                chartPeriodType = 7;
                loadChartData();
                setSelectedPeriod(this, 3, periodBtnIds, periodTextIds, periodLineIds);
                break;
            case R.id.rt5DayBtn:
                chartPeriodType = 4;
                loadChartData();
                setSelectedPeriod(this, 4, periodBtnIds, periodTextIds, periodLineIds);
                break;
            case R.id.strategy_llayout:
                expandableLayout.toggle();
                break;

            case R.id.subscribedBtn:
                onSubscribeClicked();
                break;

            case R.id.hisListTimePriceRankRalayout:
                onRankClicked();
                break;

            case R.id.titleShareBtn:
                shareScreen();
                break;

            default:
                break;

        }
    }

    /**
     * 分享
     */
    private void shareScreen() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                showDialog(0);
                resultHandler.sendEmptyMessageDelayed(10003, 500);
            }
        });
    }

    /**
     * 截取当前窗口，截图时隐藏返回和分享按钮
     */
    public Bitmap captureScreen(Activity activity) {
        titleBackBtn.setVisibility(View.GONE);
        titleShareBtn.setVisibility(View.GONE);
        activity.getWindow().getDecorView().setDrawingCacheEnabled(true);
        Bitmap drawingCache = activity.getWindow().getDecorView().getDrawingCache();
        titleBackBtn.setVisibility(View.VISIBLE);
        titleShareBtn.setVisibility(View.VISIBLE);
        return drawingCache;
    }

    /**
     * 保存截图到SD卡
     */
    private void saveScreenshot() {
        // strategyData is only set by a 563 response in updateViewData; until one arrives, sharing
        // just closes the dialog.
        if (strategyData == null) {
            closeDialog(0);
            return;
        }
        String mPath;
        Bitmap mBitmap = captureScreen(this);
        // Fixed file name in the external storage root, so each share overwrites the previous
        // screenshot.
        mPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ngw.png";
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mPath);
            // PNG is lossless, so the quality argument 30 has no effect on the output.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 30, fos);
            fos.close();
            Message msg = new Message();
            msg.obj = mPath;
            msg.what = 10002;
            // Hands the saved path to the upload step after 300 ms as message 10002.
            resultHandler.sendMessageDelayed(msg, 300);

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in writing closes the progress dialog, and no upload is attempted.
            closeDialog(0);
        } finally {
            if (fos != null) {
                try {
                    // The stream was already closed in the try block; a second close on a
                    // FileOutputStream does nothing.
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Created on the main thread, so every step of the share chain, including results posted from
     * the upload thread, runs on the main thread.
     */
    private Handler resultHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Upload failure: closes the dialog and shows an upload-failed toast.
                case -1:
                    closeDialog(0);
                    ToastTool.showToast("上传图片失败");
                    break;
                case 10002:
                    final String strPath = (String) msg.obj;
                    uploadShareImage(strPath);
                    break;
                case 10003:
                    saveScreenshot();
                    break;
                case 10001:
                    // obj must be a ShareInfoData; a null or wrong object throws inside the try
                    // and is only logged, so the share sheet does not open.
                    try {
                        closeDialog(0);
                        final ShareInfoData shareData = (ShareInfoData) msg.obj;
                        closeDialog(0);
                        // Opens the share sheet with the two share texts, the URL, the HKUS
                        // strategy share type and the current user id.
                        openShare(shareData.getShareCircleOfFriends(), shareData.getShareFriends(), shareData.getShareUrl(), ShareTypeEnum.HKUS_STRATEGY.getValue(), UserSession.getUserId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * 上传截图到服务器
     *
     * @param mPath 文件路径
     */
    private void uploadShareImage(final String mPath) {
        // FileUploader.uploadShareImage runs on a new plain thread and is given resultHandler, the
        // token and the strategy id as text, so its reply comes back as a message.
        showDialog(0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(mPath);
                FileUploader.uploadShareImage(file,
                        shareImageUrl, UserSession.getUserToken(), resultHandler
                        , String.valueOf(strategyId));
            }
        }).start();
    }


    /**
     * Fetches the detail through the strategy service and binds it like the 563 branch of
     * updateViewData. Unlike that branch, it also rebuilds the position rows. Failures are
     * ignored, so the screen keeps whatever was bound before.
     */
    private void loadStrategyDetail() {
        Log.e("getDscribe", strategyId + " " + UserSession.getUserId());
        (StrategyServiceHolder
                .getService()
                .getStrategyDetail(strategyId, UserSession.getUserId()))
                .compose(CachingApiClient.applySchedulers())
                .subscribe(new BaseObserver<HKUSStrategyData.DataBean>(HKUSStrategyActivity.this) {

                    @Override
                    public void onFailure(int code, String message) {

                    }


                    @Override
                    public void onSuccess(HKUSStrategyData.DataBean mData) {

                        // Each section is null-checked on its own, so a partial reply binds only
                        // the parts it carries.
                        if (mData.getTitleInfo() != null) bindTitleInfo(mData.getTitleInfo());
                        if (mData.getSummaryReturnRate() != null)
                            bindReturnRate(mData.getSummaryReturnRate());

                        // Runs before bindPushInfo so refreshPushSwitchIcon sees the new
                        // isSubscribed value.
                        applySubscribedState(mData);

                        if (mData.getPushInfo() != null) bindPushInfo(mData.getPushInfo());

                        // A missing currPosList, or a missing or empty historyPosList, keeps the
                        // previous list.
                        if (mData.getCurrPosList() != null) {
                            currPosList = mData.getCurrPosList();
                        }
                        if (mData.getHistoryPosList() != null && mData.getHistoryPosList().size() > 0) {
                            historyPosList = mData.getHistoryPosList();
                        }

                        // Current positions come first and history after. With 3 current and 2
                        // history, posList holds 5 rows: indices 0 to 2 are current and 3 to 4 are
                        // history, and the adapter gets sizes 3 and 2 so it can tell them apart.
                        posList.clear();
                        posList.addAll(currPosList != null ? currPosList : new ArrayList<>());
                        posList.addAll(historyPosList != null ? historyPosList : new ArrayList<>());
                        if (currPosList != null) {
                            Log.e("arrarysize current", currPosList.size() + " ");
                        } else {
                            Log.e("arrarysize current", 0 + " ");
                        }
                        if (historyPosList != null) {
                            Log.e("arrarysize history", historyPosList.size() + " ");
                        } else {
                            Log.e("arrarysize history", 0 + " ");
                        }

                        // These counts must match what was just appended to posList, or the
                        // adapter would split the rows at the wrong index.
                        detailAdapter.setmCurrentDataSize(currPosList != null ? currPosList.size() : 0);
                        detailAdapter.setmHistroyDataSize(historyPosList != null ? historyPosList.size() : 0);
                        detailAdapter.notifyDataSetChanged();

                    }


                });
    }


    /**
     * requestedPeriod is captured at send time so the reply can be matched against the tab
     * selected when it arrives.
     */
    private void loadChartData() {
        final int requestedPeriod = chartPeriodType;
        (StrategyServiceHolder
                .getService()
                .getStrategyChart(strategyId, UserSession.getUserId(), requestedPeriod))
                .compose(CachingApiClient.applySchedulers())
                .subscribe(new BaseObserver<HKUSStrategyChartData.DataBean>(HKUSStrategyActivity.this) {

                    @Override
                    public void onFailure(int code, String message) {

                    }

                    @Override
                    public void onSuccess(HKUSStrategyChartData.DataBean mData) {
                        // Drops a reply for a period the user has already left. Example: tap the
                        // day tab (6), then the week tab (5); the day reply arrives with 6, which
                        // no longer matches 5, and is ignored.
                        if (requestedPeriod != chartPeriodType) return;
                        // A null or empty line list skips binding, so the chart and noDataLayout
                        // keep their previous state.
                        if (null != mData && null != mData.getLines() && mData.getLines().size() > 0) {
                            StockChartHelper.bindStrategyChart(chartInfoView, mData.getLines(), noDataLayout);
                        }
                    }


                });
    }

    @Override
    protected void refreshData() {
        // 563: the strategy with the user's subscription, bound in updateViewData
        List<KeyValueData> valueList = new ArrayList<KeyValueData>();
        // Called from onResume and after successful subscribe, unsubscribe and push-switch
        // replies, so the header follows the server state after each change.
        valueList.add(new KeyValueData("strategyId", strategyId + ""));
        valueList.add(new KeyValueData("niuguId", UserSession.getUserId()));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(563);
        requestContext.setKeyValueDatas(valueList);
        addRequestToRequestCache(requestContext);
    }

    /**
     * 设置选中的周期按钮以及隐藏其他的周期
     *
     * @param baseActivity 当前的Activity
     * @param btnIndex     要显示的按钮位置
     * @param ids1         周期布局所有id
     * @param ids2         周期文字所有的id
     * @param ids3         周期文字下方的线所有的id
     */
    public void setSelectedPeriod(Activity baseActivity, int btnIndex, int[] ids1, int[] ids2, int[] ids3) {
        for (int i = 0; i < ids1.length; i++) {
            if (btnIndex == i) {
                selectedIndex = btnIndex;
                headerView.findViewById(ids3[i]).setVisibility(View.VISIBLE);
                TextView timeTxt = headerView.findViewById(ids2[i]);
                timeTxt.setTextColor(baseActivity.getResources().getColor(R.color.C13));
            } else {
                headerView.findViewById(ids3[i]).setVisibility(View.GONE);
                headerView.findViewById(ids1[i]).setBackgroundColor(Color.WHITE);
                TextView timeTxt = headerView.findViewById(ids2[i]);
                timeTxt.setTextColor(baseActivity.getResources().getColor(R.color.C3));
            }
        }
    }


    @Override
    protected void pullUpRefresh() {

    }

    @Override
    protected void pullDownRefresh() {
        // refreshComplete is called right after the asynchronous loads start, so the pull spinner
        // stops before their replies arrive.
        loadAllData();
        recyclerView.refreshComplete();
    }


    /**
     * 界面的初始化
     * 包括titleBar的颜色,背景,View的颜色,背景颜色
     * 持仓变化的周期按钮,默认第一个,点击的周期设置变化
     */
    private void initView() {
        // The title bar starts fully transparent over the banner, with white back and share icons;
        // onScrolled raises the alpha later. mutate() gives each background its own state, so
        // changing the alpha does not affect other users of the same color drawable.
        toolbarLayout = this.findViewById(R.id.toolbarLayout);
        mainTitleLayout = this.findViewById(R.id.main_title_layout);
        toolbarLayout.setBackgroundResource(R.color.quant_tactics_title_bg);
        mainTitleLayout.setBackgroundResource(R.color.quant_tactics_title_bg);
        mainTitleLine.setVisibility(View.GONE);
        titleBackImg.setImageResource(R.drawable.titlebar_white_lefterbackicon);
        toolbarLayout.getBackground().mutate().setAlpha(0);
        titleBackBtn.getBackground().mutate().setAlpha(0);
        mainTitleLayout.getBackground().mutate().setAlpha(0);
        // Replaces the share button reference from the activity layout and routes its clicks to
        // onClick, which starts shareScreen.
        titleShareBtn = this.findViewById(R.id.titleShareBtn);
        titleShareBtn.setBackgroundResource(0);
        titleShareBtn.setOnClickListener(this);
        titleShareImg = this.findViewById(R.id.titleShareImg);
        titleShareImg.setImageResource(R.drawable.titlebar_white_shareicon);
        topBackgroundLayout = headerView.findViewById(R.id.topBckgroudFlayout);
        topImg = (ImageView) findHeaderView(R.id.top_img);
        summaryTxt = (TextView) findHeaderView(R.id.summaryTxt);
        analyzeTypeTxt = (TextView) findHeaderView(R.id.analyzeTypeTxt);
        newbieLayout = (RelativeLayout) findHeaderView(R.id.newbie_rlayout);

        dayEarningsTxt = (TextView) findHeaderView(R.id.dayEarnings);
        monthEarningsTxt = (TextView) findHeaderView(R.id.monthEarnings);
        yearEarningsTxt = (TextView) findHeaderView(R.id.yearEarnings);

        dayUpDownImg = (ImageView) findHeaderView(R.id.dayEarningsUpDowImg);
        monthUpDownImg = (ImageView) findHeaderView(R.id.monthEarningsUpDowImg);
        yearUpDownImg = (ImageView) findHeaderView(R.id.yearEarningsUpDowImg);

        periodLayout = (LinearLayout) findHeaderView(R.id.periodLayout);
        strategyLayout = (LinearLayout) findHeaderView(R.id.strategy_llayout);

        strategyNameTxt = (TextView) findHeaderView(R.id.strategy_name);
        strategyTimeTxt = (TextView) findHeaderView(R.id.strategy_time);
        strategyArrowImg = (ImageView) findHeaderView(R.id.strategy_img);
        strategyImgClickLayout = (LinearLayout) findHeaderView(R.id.strategyImagClickLlayout);

        strategyDescriptionTxt = (TextView) findHeaderView(R.id.strategy_description);
        strategyCreaterInfoTxt = (TextView) findHeaderView(R.id.strategy_createrInfo);
        expandableLayout = (ExpandableLayout) findHeaderView(R.id.expandableFinancing);

        pushLayout = (RelativeLayout) findHeaderView(R.id.pushRlayout);
        pushInfoTxt = (TextView) findHeaderView(R.id.pushInfo);
        pushSwitchBtn = (ImageView) findHeaderView(R.id.pushSplitbutton);

        subscribeBtn = (Button) findHeaderView(R.id.subscribedBtn);

        // Unlike the views around it, these are looked up in the activity layout, not in the
        // header.
        hisListTimePriceRankLayout = (RelativeLayout) findViewById(R.id.hisListTimePriceRankRalayout);

        chartInfoView = (LineChart) findHeaderView(R.id.chart_info);
        noDataLayout = (RelativeLayout) findHeaderView(R.id.no_data_ralayout);
        rtBtnLayout = (RelativeLayout) findHeaderView(R.id.rtBtn);
        klBtnLayout = (RelativeLayout) findHeaderView(R.id.klBtn);
        weekKlBtnLayout = (RelativeLayout) findHeaderView(R.id.weekKlBtn);
        monthKlBtnLayout = (RelativeLayout) findHeaderView(R.id.monthKlBtn);
        rt5DayBtnLayout = (RelativeLayout) findHeaderView(R.id.rt5DayBtn);

        rtBtnLayout.setOnClickListener(this);
        klBtnLayout.setOnClickListener(this);
        weekKlBtnLayout.setOnClickListener(this);
        monthKlBtnLayout.setOnClickListener(this);
        rt5DayBtnLayout.setOnClickListener(this);

        rtTvLineView = findHeaderView(R.id.rtTvLine);
        rt5DayTvLineView = findHeaderView(R.id.rt5DayTvLine);
        klDayTvLineView = findHeaderView(R.id.klDayTvLine);
        klWeekTvLineView = findHeaderView(R.id.klWeekTvLine);
        klMonthTvLineView = findHeaderView(R.id.klMonthTvLine);



        strategyNowList = (RecyclerView) findViewById(R.id.strategyNoewList);
        strategyHistoryList = (RecyclerView) findViewById(R.id.strategyHistoryList);

        noDataNowListLayout = (RelativeLayout) findViewById(R.id.no_data_now_list_ralayout);
        noDataHisListLayout = (RelativeLayout) findViewById(R.id.no_data_his_list_ralayout);

        profitLossTimeTxt = (TextView) findViewById(R.id.profit_loss_time);

        //策略背景框根据策略Id决定变换什么底图
        applyBackgroundBanner();
        titleNameView.setTextColor(Color.WHITE);
        titleNameView.setTextSize(16);
        titleNameView.setVisibility(View.VISIBLE);
        // Subtitle text is white at about half opacity (alpha 0x7f).
        titleStockTypeTxt.setTextColor(Color.parseColor("#7fffffff"));
        //初始化交易曲线的界面显示
        StockChartHelper.styleBasicLineChart(chartInfoView);
        //最开始是实时持仓的周期图表为默认显示
        setSelectedPeriod(this, 0, periodBtnIds, periodTextIds, periodLineIds);
    }


    @Override
    protected void setLayout() {
        setContentView(R.layout.strategy_layout);
    }

    /**
     * 订阅按钮点击
     * 已开户时请求订阅或取消订阅，未开户时提示开户
     */
    private void onSubscribeClicked() {
        if (!UserSession.checkLoginOrBind(this)) {
            if (strategyData == null) return;
            OpenAccountData openAccountData = MyApplication.getInstance().userOpenAccountStatus;
            if (openAccountData != null) {
                if (StringUtils2.isEmpty((openAccountData.getWaipanAccountID()))
                        || "0".equals(openAccountData.getWaipanAccountID())) {
                    if (!StringUtils2.isEmpty(openAccountData.getWaipanOpenUrl())) {
                        if (strategyData != null && strategyData.getData() != null && strategyData.getData().getTitleInfo() != null) {
                            CustomDialog dialog = new CustomDialog(HKUSStrategyActivity.this, openAccountHandler,
                                    true, strategyData.getData().getTitleInfo().getTitle() + "提醒您:",
                                    "实时调仓推送，持仓详情开户后立即可见哦", "", "立即开户",
                                    "取消", R.color.NC13);
                            dialog.show();
                        }
                    }
                } else {
                    requestSubscription();
                }
            }
        }
    }

    /**
     * 订阅策略详情
     */
    private void requestSubscription() {
        List<KeyValueData> valueList = new ArrayList<KeyValueData>();
        valueList.add(new KeyValueData("strategyId", strategyId + ""));
        valueList.add(new KeyValueData("niuguId", UserSession.getUserId()));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        if (!isSubscribed) {
            requestContext.setRequestID(557);
        } else {
            requestContext.setRequestID(558);
        }
        requestContext.setKeyValueDatas(valueList);
        addRequestToRequestCache(requestContext);
    }

    /**
     * 历史排名布局点击
     */
    private void onRankClicked() {
    }

    /**
     * Dispatches responses from the request cache by request ID. The refresh indicators are ended
     * first whatever the ID. The replies to 557, 558 and 600 are parsed as HKUSStrategyChartData
     * only for their code and info, and they overwrite chartData.
     */
    @Override
    protected void updateViewData(int requestID, String response) {
        super.updateViewData(requestID, response);
        refreshComplete();
        endRefresh();
        if (requestID == 563) {
            // strategyData is what sharing and onSubscribeClicked check for, so nothing is
            // assigned there until this branch runs.
            strategyData = JsonParser.fromJson(response, HKUSStrategyData.class);
            Log.e("requestData", String.valueOf(strategyData));
            if (strategyData == null || strategyData.getData() == null) return;
            //绑定策略的标题信息
            if (strategyData.getData().getTitleInfo() != null) {
                bindTitleInfo(strategyData.getData().getTitleInfo());
            }
            //绑定策略最新和历史收益信息
            if (strategyData.getData().getSummaryReturnRate() != null) {
                Log.e("mData", strategyData.getData().getSummaryReturnRate().toString());
                bindReturnRate(strategyData.getData().getSummaryReturnRate());
            }
            applySubscribedState(strategyData.getData());
            //绑定推送信息
            if (strategyData.getData().getPushInfo() != null) bindPushInfo(strategyData.getData().getPushInfo());
            // Only hides the empty-state layouts when lists have items. This path does not touch
            // posList; the rows come from loadStrategyDetail.
            if (strategyData.getData().getCurrPosList() != null && strategyData.getData().getCurrPosList().size() > 0) {

                noDataNowListLayout.setVisibility(View.GONE);
            }
            if (strategyData.getData().getHistoryPosList() != null && strategyData.getData().getHistoryPosList().size() > 0) {
                noDataHisListLayout.setVisibility(View.GONE);
            }
        } else if (requestID == 564) {
            chartData = JsonParser.fromJson(response, HKUSStrategyChartData.class);

            if (null != chartData && null != chartData.getData() && null != chartData.getData().getLines() && chartData.getData().getLines().size() > 0) {
                StockChartHelper.bindStrategyChart(chartInfoView, chartData.getData().getLines(), noDataLayout);
            }
        } else if (requestID == 557) {
            chartData = JsonParser.fromJson(response, HKUSStrategyChartData.class);
            if (chartData != null && chartData.getInfo() != null) {
                // Code 0 takes the success path: the info dialog, which can expand the description
                // through expandHandler, and a reload of the detail.
                if (chartData.getCode() == 0) {
                    DialogHelper.showStrategyInfoDialog(expandHandler);
                    refreshData();
                } else {
                    ToastTool.showToast(chartData.getInfo());
                }
            }
        } else if (requestID == 558) {
            chartData = JsonParser.fromJson(response, HKUSStrategyChartData.class);
            if (chartData != null && chartData.getInfo() != null) {
                ToastTool.showToast(chartData.getInfo());
                // The info text is shown whatever the code; a reload follows only on code 0.
                if (chartData.getCode() == 0) {
                    refreshData();
                }
            }
        } else if (requestID == 600) {
            chartData = JsonParser.fromJson(response, HKUSStrategyChartData.class);
            if (chartData != null && chartData.getInfo() != null) {
                ToastTool.showToast(chartData.getInfo());
                if (chartData.getCode() == 0) {
                    // Flips the local state first so the toast and icon show the new setting at
                    // once; the reload then lets bindPushInfo overwrite it from the server.
                    if (pushAllowTradeState == 0) {
                        pushAllowTradeState = 1;
                    } else if (1 == pushAllowTradeState) {
                        pushAllowTradeState = 0;
                    }
                    showSleepSwitchToast();
                    refreshData();
                }
            }
        }
    }

    TextView profitLossTimeTxt;

    /**
     * titleInfo.getTitle() must be non-null, since trim is called on it. The listeners are set
     * again on every bind, each time replacing the previous one.
     */
    private void bindTitleInfo(HKUSStrategyData.DataBean.TitleInfoBean titleInfo) {
        String stringTitleName = "///    " + titleInfo.getTitle().trim() + "    ///";
        titleNameView.setText(stringTitleName);
        titleStockTypeTxt.setText(titleInfo.getSubTitle());
        titleStockTypeTxt.setPadding(0, 5, 0, 0);
        summaryTxt.setText(titleInfo.getSummary());
        expandableLayout.setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {
            @Override
            public void onExpansionUpdate(float expansionFraction) {
                // The arrow turns with the panel: fraction 0 gives 0°, 0.5 gives 90° and fully
                // expanded gives 180°.
                strategyArrowImg.setRotation(expansionFraction * 180.0f);
            }
        });
        strategyLayout.setOnClickListener(this);
        strategyNameTxt.setText(titleInfo.getTitle());
        strategyTimeTxt.setText("(" + titleInfo.getEffectDate() + ")");
        strategyDescriptionTxt.setText(titleInfo.getDescription());
        strategyCreaterInfoTxt.setText(titleInfo.getCreaterInfo());
        strategyImgClickLayout.setOnClickListener(this);
    }

    /**
     * subscribeBtn must already be found by initView. On the first unsubscribed bind, the ViewStub
     * is inflated and removed from the tree. Later lookups of the stub id therefore return null,
     * and the method just finds the inflated service layout again.
     */
    private void applySubscribedState(HKUSStrategyData.DataBean data) {
        isSubscribed = data.isIsSubscribed();

        // The adapter gets the flag so position rows can render differently for subscribers.
        if (detailAdapter != null) detailAdapter.setSubscribed(isSubscribed);
        if (isSubscribed) {
            if (subscriptionServeLayout != null) subscriptionServeLayout.setVisibility(View.GONE);
            subscribeBtn.setText("已订阅");
            subscribeBtn.setBackgroundColor(Color.parseColor("#97bef6"));
        } else {
            ViewStub strategyVs = headerView.findViewById(R.id.strategy_vs);
            if (strategyVs != null) strategyVs.inflate();
            subscriptionServeLayout = findHeaderView(R.id.subscription_serve_show_llayout);
            subscriptionServeLayout.setVisibility(View.VISIBLE);
            subscribeBtn.setText("订阅");
            subscribeBtn.setBackgroundColor(getResColor(R.color.C13));
        }
    }

    /**
     * The text size in sp comes from QuoteFormatter.pickByWidth, with the same 20, 28, 5 arguments
     * for each of the three percentages. Each percent string must be non-null, because
     * setPercentText calls indexOf on it.
     */
    private void bindReturnRate(HKUSStrategyData.DataBean.SummaryReturnRateBean data) {

        dayEarningsTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, QuoteFormatter.pickByWidth(data.getDayPercent(), 20, 28, 5));
        setPercentText(dayEarningsTxt, data.getDayPercent());

        monthEarningsTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, QuoteFormatter.pickByWidth(data.getMonthPercent(), 20, 28, 5));
        setPercentText(monthEarningsTxt, data.getMonthPercent());

        yearEarningsTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, QuoteFormatter.pickByWidth(data.getYearPercent(), 20, 28, 5));
        setPercentText(yearEarningsTxt, data.getYearPercent());

        setUpDownArrow(dayUpDownImg, data.getDayUpDown());
        setUpDownArrow(monthUpDownImg, data.getMonthUpDown());
        setUpDownArrow(yearUpDownImg, data.getYearUpDown());

    }

    /**
     * The server flag becomes state 1 (true) or 0 (false). The switch sends a request only while
     * subscribed, and it always asks for the opposite of the current state: from 0 it requests
     * true, from 1 false.
     */
    private void bindPushInfo(HKUSStrategyData.DataBean.PushInfo pushInfo) {
        pushInfoTxt.setText("(" + pushInfo.getTip() + ")");
        if (pushInfo.isAllowTradeTimePush()) {
            pushAllowTradeState = 1;
        } else {
            pushAllowTradeState = 0;
        }
        refreshPushSwitchIcon();
        pushSwitchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSubscribed) {
                    if (pushAllowTradeState == 0) {
                        requestAllowTradeTimePush(true);
                    } else if (1 == pushAllowTradeState) {
                        requestAllowTradeTimePush(false);
                    }
                }
            }
        });
    }

    /**
     * State 0 always shows the closed icon, even when not subscribed. State 1 shows a
     * non-clickable open icon unless subscribed, and any other value leaves the icon unchanged.
     */
    private void refreshPushSwitchIcon() {
        if (pushAllowTradeState == 0) {
            pushSwitchBtn.setBackgroundResource(R.drawable.button_close);
        } else if (1 == pushAllowTradeState && !isSubscribed) {
            pushSwitchBtn.setBackgroundResource(R.drawable.button_open_unclickable);
        } else if (1 == pushAllowTradeState) {
            pushSwitchBtn.setBackgroundResource(R.drawable.button_open);
        }
    }

    /**
     * The state 1 message says intraday rebalance pushes are off; every other value gets the
     * message that they are on. The icon is updated after the toast.
     */
    private void showSleepSwitchToast() {
        if (1 == pushAllowTradeState) {
            ToastTool.showToast("您已打开安睡开关，盘中将没有调仓推送。");
        } else {
            ToastTool.showToast("您已关闭安睡开关，盘中将实时推送策略调仓。");
        }
        refreshPushSwitchIcon();
    }

    /**
     * Unlike the other requests here, this one carries its data through setStrategyId and
     * setAllowTradeTimePush instead of key-values. Its reply is handled in the 600 branch of
     * updateViewData.
     */
    private void requestAllowTradeTimePush(boolean isAllowTradeTimePush) {
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(600);
        requestContext.setStrategyId(strategyId);
        requestContext.setAllowTradeTimePush(isAllowTradeTimePush);
        addRequestToRequestCache(requestContext);
    }

    /**
     * 设置百分比格式化，缩小%号的字号
     * （n%）
     *
     * @param txt    显示的TextView
     * @param string 原始数值
     */
    private void setPercentText(TextView txt, String string) {
        // Only the first "%" is shrunk to 14 dp, converted to pixels. For "12.5%" the index is 4,
        // so the span covers [4, 5). A "%" at index 0, or no "%" at all, gives plain text.
        String str = string;
        if (str.indexOf("%") > 0) {
            int postion = str.indexOf("%");
            SpannableString ss = new SpannableString(str);
            ss.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(this, 14.0f)), postion, postion + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            txt.setText(ss);
        } else {
            txt.setText(str);
        }
    }

    /**
     * Type 0 sets the toolbar alpha to alphaValue and hides the title layout's background. Any
     * other type makes both fully opaque and ignores alphaValue. setBackgroundResource creates a
     * new drawable, which is why the toolbar background is mutated again before its alpha is set.
     */
    private void updateTitleBarAlpha(int type, int alphaValue) {
        if (type == 0) {
            toolbarLayout.setBackgroundResource(R.color.quant_tactics_title_bg);
            toolbarLayout.getBackground().mutate().setAlpha(alphaValue);
            mainTitleLayout.getBackground().setAlpha(0);
            titleBackImg.setImageResource(R.drawable.titlebar_white_lefterbackicon);
            mainTitleLine.setVisibility(View.GONE);
        } else {
            toolbarLayout.setBackgroundResource(R.color.quant_tactics_title_bg);
            toolbarLayout.getBackground().setAlpha(255);
            mainTitleLayout.getBackground().setAlpha(255);
        }

    }

    @Override
    public void onScrolled(int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Fades only while adapter position 1 is the first visible item and its top has reached or
        // passed the list top. Every other case, including scrolling further down, makes the bar
        // opaque.
        if (layoutManager.findFirstVisibleItemPosition() == 1 && recyclerView.getChildAt(0).getTop() <= 0) {
            int topY = Math.abs(recyclerView.getChildAt(0).getTop());
            // Example: a top at -55 gives topY 55, and round(55 / 183.4 × 255) = 76. At topY 110
            // the alpha is 153, and past 110 it jumps straight to fully opaque.
            if (topY > 110) {
                // The title layout's alpha of 255 serves as the "already opaque" flag. It skips
                // repeated resets, and type 0 clears it by setting the alpha back to 0.
                if (mainTitleLayout.getBackground().getAlpha() == 255) {
                    return;
                }
                updateTitleBarAlpha(1, 0);
            } else {
                updateTitleBarAlpha(0, Math.round((Math.abs(topY) / 183.4f) * 255));
            }
        } else {
            if (mainTitleLayout.getBackground().getAlpha() == 255) {
                return;
            }
            updateTitleBarAlpha(1, 0);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {

    }

    @Override
    public void onScrollUp() {

    }

    @Override
    public void onScrollDown() {

    }

    /**
     * 根据百分比值设置箭头向上向下
     *
     * @param imageView 箭头图片
     * @param value     百分比的值
     */
    private void setUpDownArrow(ImageView imageView, String value) {
        // Zero clears the image, a positive value shows the red up arrow and a negative value
        // shows the green arrow resource. Text that cannot be parsed, such as "1.2%", only logs
        // and leaves the previous image. A null value throws NullPointerException, which this
        // catch does not handle.
        try {
            double strValue = Double.parseDouble(value);
            if (strValue == 0) {
                imageView.setImageResource(0);
            } else if (strValue >= 0) {
                imageView.setImageResource(R.drawable.askstock_red_uparrow);
            } else {
                imageView.setImageResource(R.drawable.askstock_green_uparrow);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据策略ID显示不同的背景图片
     */
    private void applyBackgroundBanner() {
        // Only strategy ids 4 to 7 have a banner; any other id leaves drawableBg null, which
        // clears the header background.
        Drawable drawableBg = null;
        switch (strategyId) {
            case 7:
                drawableBg = getResources().getDrawable(R.drawable.tactics_ie_banner);
                break;
            case 6:
                drawableBg = getResources().getDrawable(R.drawable.tactics_ds_banner);
                break;
            case 5:
                drawableBg = getResources().getDrawable(R.drawable.tactics_di_banner);
                break;
            case 4:
                drawableBg = getResources().getDrawable(R.drawable.tactics_sq_banner);
                break;
            default:
                break;
        }
        topBackgroundLayout.setBackgroundDrawable(drawableBg);
    }


}
