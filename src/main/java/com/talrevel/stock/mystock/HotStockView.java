/*
 * Shows a list of funds in a RecyclerView with a header and a footer, fills it from a network
 * request, and lets the user open a fund's quote or add a fund through a listener. A
 * BaseQuickAdapter binds each fund and sends add-button taps back to the outer view, which stores
 * the picked fund so that a later one-fund response can replace that row in place. A persisted 0/1
 * preference decides whether the rows are filled or emptied: attach applies it and the header
 * controls flip it. refreshHotFunds is the static entry that applies a response, and pending
 * requests sit in a CompositeDisposable that is cleared on detach.
 */
package com.talrevel.stock.mystock;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.HotFundData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.OptionalStockManager;
import com.talrevel.stock.data.manager.SharedPreferencesManager;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.resolver.impl.StockDataContext;
import com.umeng.analytics.MobclickAgent;

import app.model.FlagValue;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

import network.HttpRequests;

import app.color.QuoteFormatter;

import callbacks.HotStockViewCallback;

import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.EventBus;

public class HotStockView extends RelativeLayout {
    /**
     * The adapter starts on the list object fundList held at construction; a later reassignment of
     * fundList reaches it only through setNewData.
     */
    HotStockListAdapter adapter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;
    /**
     * May hold null or any list a response supplies, since setHotListData stores the reference it
     * is given; getListSize treats null as 0.
     */
    List<HotFundData.HotFund> fundList = new ArrayList<>();
    HotStockListener listener;
    View headerView;
    TextView collapseView;
    TextView changeStocksView;
    TextView firstCollapseStock;
    View spaceView1;
    TextView headerTitleView;
    private boolean guideShown = false;//引导显示
    private CompositeDisposable disposables = new CompositeDisposable();
    View footerView;
    Context context;
    private int sourceType = 0;
    /**
     * The fund whose add button was last tapped; applyHotFundData uses it to replace just that row
     * when a response carries a single fund.
     */
    private HotFundData.HotFund selectedFund;
    private boolean requestPending = false;
    private boolean needsReset = false;
    /**
     * When true, applyHotFundData drops every response without touching the view.
     */
    private boolean dataLocked = false;

    public HotStockView(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    public HotStockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    public HotStockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews(context);
    }

    public int getListSize() {
        return fundList == null ? 0 : fundList.size();
    }

    public interface OnLoadDateFinishListener {
    }

    // post更新
    public void refreshListDelayed() {
        // Rebinds every row 500 ms later on the UI thread, so convert rereads each fund's
        // watch-list state.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        }, 500);
    }

    // RecyclerView初始化
    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_recyclerview, this, true);
        ButterKnife.bind(this, view);

        // Header and footer are inflated with no parent, so their root layout params come from the
        // adapter that hosts them above and below the rows, not from this view.
        headerView = LayoutInflater.from(context).inflate(R.layout.header_zixuan_hotstock, null);
        changeStocksView = headerView.findViewById(R.id.changeStocks);
        collapseView = headerView.findViewById(R.id.collapseView);
        spaceView1 = headerView.findViewById(R.id.spaceView1);
        headerTitleView = headerView.findViewById(R.id.headerTV);
        firstCollapseStock = headerView.findViewById(R.id.firstCollapseStock);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter begins on the same list object as fundList, so in-place edits to that list
        // show up after a notify.
        adapter = new HotStockListAdapter(R.layout.item_zixuan_hotstock, fundList);
        recyclerView.setAdapter(adapter);
        adapter.addHeaderView(headerView);

        footerView = LayoutInflater.from(context).inflate(R.layout.footer_hot_fund, null);
        adapter.addFooterView(footerView);
        // Tapping the footer sends the fund request again.
        footerView.setOnClickListener(v -> onFooterClick(v));

        // Both header controls flip the stored state between filled and emptied rows.
        collapseView.setOnClickListener(v -> onCollapseClick(v));
        firstCollapseStock.setOnClickListener(v -> onFirstCollapseClick(v));
    }

    /**
     * clear cancels pending requests but leaves the composite usable, so requests made after a
     * re-attach are still tracked.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        disposables.clear();
    }

    /**
     * Binds one fund per row and handles the add button through the child-click listener it
     * registers on itself in its constructor.
     */
    public class HotStockListAdapter extends BaseQuickAdapter<HotFundData.HotFund, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

        public HotStockListAdapter(int layoutResId, List<HotFundData.HotFund> data) {
            super(layoutResId, data);
            setOnItemChildClickListener(this);
        }

        /**
         * The percent view is hidden for every row (setGone with false); an empty profit also sets
         * its text to "--" and colors the rate as for "--".
         */
        @Override
        protected void convert(BaseViewHolder helper, HotFundData.HotFund item) {
            helper.setText(R.id.tv_fund_updownrate, item.getLastmonthprofit());
            helper.setTextColor(R.id.tv_fund_updownrate, QuoteFormatter.getChangeColorSkin(item.getLastmonthprofit()));
            helper.setTextColor(R.id.tv_fund_updownrate_percent, QuoteFormatter.getChangeColorSkin(item.getLastmonthprofit()));
            helper.setGone(R.id.tv_fund_updownrate_percent, false);
            helper.setText(R.id.tv_hot_fundname, item.getFundname());
            helper.setText(R.id.tv_hot_fundcode, item.getFundcode());
            helper.setText(R.id.tv_hot_fundcode, item.getFundcode());

            if (TextUtils.isEmpty(item.getLastmonthprofit())) {
                helper.setText(R.id.tv_fund_updownrate_percent, "--");
                helper.setGone(R.id.tv_fund_updownrate_percent, false);
                helper.setTextColor(R.id.tv_fund_updownrate, QuoteFormatter.getChangeColorSkin("--"));
            }
            if (TextUtils.isEmpty(item.getTypetagdesc())) {
                helper.setGone(R.id.fundMarketTag, false);
            } else {
                helper.setVisible(R.id.fundMarketTag, true);
                helper.setText(R.id.fundMarketTag, item.getTypetagdesc());
            }

            // Registers the add layout so its taps reach onItemChildClick rather than the row's
            // own click handler.
            helper.addOnClickListener(R.id.addZixuanLayout);

            // A tap anywhere else on the row opens the fund's quote.
            helper.itemView.setOnClickListener(v -> {
                onAddAiClick(item, v);
            });

            // Rows are recycled, so both branches set text, color, background, enabled and
            // clickable; leaving one out would carry another fund's button state into this row. A
            // fund already in the watch list (checked with 0 as the second argument) gets a
            // disabled 已添加 button.
            if (OptionalStockManager.containsCode(item.getFundcode(), 0)) {
                helper.setText(R.id.tv_add_zixuan, "已添加");
                helper.setTextColor(R.id.tv_add_zixuan, ContextCompat.getColor(context, R.color.NC4));
                helper.setBackgroundRes(R.id.tv_add_zixuan, R.drawable.shape_rect_nc4);
                helper.getView(R.id.addZixuanLayout).setClickable(false);
                helper.getView(R.id.addZixuanLayout).setEnabled(false);
            } else {
                helper.setText(R.id.tv_add_zixuan, "+自选");
                helper.setTextColor(R.id.tv_add_zixuan, ContextCompat.getColor(context, R.color.NC13));
                helper.setBackgroundRes(R.id.tv_add_zixuan, R.drawable.shape_rect_c13);
                helper.getView(R.id.addZixuanLayout).setEnabled(true);
                helper.getView(R.id.addZixuanLayout).setClickable(true);
            }

        }


        /**
         * position is used directly as an index into fundList. Nothing happens without a listener;
         * with one, the fund's code and market are reported with an empty name, an analytics event
         * is logged, and the fund is kept in selectedFund for the next one-fund response.
         */
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
                case R.id.addZixuanLayout:
                    final StockDataContext stockDataContext = HotStockView.this.toStockDataContext(fundList.get(position));

                    if (listener != null) {
                        listener.onAddZixuanClick(stockDataContext.getFundCode(), stockDataContext.getStockMarket(), "");
                        MobclickAgent.onEvent(context, "addaifund");
                        selectedFund = fundList.get(position);
                        if (!UserManager.isLoggedIn()) {
                            OptionalStockManager.sizeOf(0);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 点击基金条目，打开基金行情
     */
    private void onAddAiClick(HotFundData.HotFund fund, View v) {
        // Builds the quote context from the tapped fund, opens its quote, then logs an analytics
        // event.
        StockDataContext stockDataContext = toStockDataContext(fund);
        StockMarketUtils.openStockQuote(stockDataContext);

        MobclickAgent.onEvent(context, "addai");

    }

    /**
     * Copies only code, inner code, market and name from the fund into a new context.
     */
    private StockDataContext toStockDataContext(HotFundData.HotFund fund) {
        final StockDataContext stockDataContext = new StockDataContext();
        stockDataContext.setFundCode(fund.getFundcode());
        stockDataContext.setInnerCode(fund.getInnercode());
        stockDataContext.setStockMarket(fund.getMarket());
        stockDataContext.setStockName(fund.getFundname());
        return stockDataContext;
    }


    private void onFooterClick(View v) {
        requestHotFunds(3);
    }

    private void onCollapseClick(View v) {
        toggleCollapse();
    }

    private void onFirstCollapseClick(View v) {
        toggleCollapse();
    }

    /**
     * 获取展开、收起 的缓存数据，无效值时重置为0
     */
    private int getViewState() {
        // A missing key reads as -1. Any value other than 0 or 1 sets needsReset, writes 0 back
        // and returns 0. Example: on first use the read gives -1, so 0 is stored and the rows are
        // shown.
        int state = SharedPreferencesManager.getIntWithDefault(context, "RECOMMAND_STOCK_EXPAND", -1);

        if (0 == state) {
            return 0;
        } else if (1 == state) {
            return 1;
        }
        needsReset = true;
        SharedPreferencesManager.putInt2(context, "RECOMMAND_STOCK_EXPAND", 0);
        return 0;
    }

    /**
     * Reads the same key without validation and treats a missing key as 0.
     */
    private int getCurrentViewState() {
        return SharedPreferencesManager.getIntWithDefault(context, "RECOMMAND_STOCK_EXPAND", 0);
    }

    /**
     * 按缓存的展开、收起状态显示
     */
    private void getCollapseState() {
        // Reads through getViewState, so an invalid stored value is repaired to 0 before the
        // header and rows are set.
        if (getViewState() == 0) {
            showCollapseState();
        } else {
            showExpandState();
        }
    }


    /**
     * 请求AI基金列表
     */
    public void requestHotFunds(final int size) {
        // The request carries the user token as its only parameter. The result goes to a
        // HotStockViewCallback built on this view and failures go to onRequestError; the
        // subscription joins disposables so a detach cancels it.
        List<KeyValueData> keyvalues = new ArrayList<KeyValueData>();
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(785);
        activityRequestContext.setTag("0");
        activityRequestContext.setFragmentRequest(true);
        keyvalues.add(new KeyValueData("usertoken", UserManager.getUserToken()));
        activityRequestContext.setKeyValueDatas(keyvalues);

        disposables.add(HttpRequests.requestWithError(785, keyvalues, HotFundData.class, new HotStockViewCallback(this), this::onRequestError));

        MobclickAgent.onEvent(context, "addaichange");
    }

    /**
     * State 0 display: header title and spacer shown, the control gets the optional_more_close
     * icon, rows are refilled from fundList, the footer is shown, and FlagValue(true) is posted on
     * the default EventBus.
     */
    public void showCollapseState() {
        firstCollapseStock.setVisibility(View.GONE);
        spaceView1.setVisibility(View.VISIBLE);
        headerTitleView.setVisibility(View.VISIBLE);
        Drawable drawableCollapse = getResources().getDrawable(R.drawable.optional_more_close);
        // Bounds must be set because setCompoundDrawables draws nothing for a drawable whose
        // bounds are empty.
        drawableCollapse.setBounds(0, 0, drawableCollapse.getMinimumWidth(), drawableCollapse.getMinimumHeight());
        collapseView.setCompoundDrawables(null, null, drawableCollapse, null);
        collapseView.setText("收起");
        adapter.setNewData(fundList);
        footerView.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new FlagValue(true));
    }

    /**
     * State 1 display: the change button, spacer and footer are hidden, the icon becomes
     * optional_more_open and FlagValue(false) is posted.
     */
    public void showExpandState() {
        changeStocksView.setVisibility(View.GONE);
        spaceView1.setVisibility(View.GONE);
        Drawable drawableCollapse = getResources().getDrawable(R.drawable.optional_more_open);
        drawableCollapse.setBounds(0, 0, drawableCollapse.getMinimumWidth(), drawableCollapse.getMinimumHeight());
        collapseView.setCompoundDrawables(null, null, drawableCollapse, null);
        collapseView.setText("展开");
        // Passing null gives the adapter an empty list, so only header and footer remain; fundList
        // is left untouched, which lets showCollapseState restore the rows.
        adapter.setNewData(null);
        footerView.setVisibility(GONE);
        EventBus.getDefault().post(new FlagValue(false));
    }

    /**
     * Reads the state (repairing an invalid value to 0), shows the opposite one, then stores it.
     * Example: stored 0 empties the rows and writes 1; the next tap reads 1, refills the rows and
     * writes 0.
     */
    public void toggleCollapse() {
        if (getViewState() == 0) {
            showExpandState();
            SharedPreferencesManager.putInt2(context, "RECOMMAND_STOCK_EXPAND", 1);
        } else {
            showCollapseState();
            SharedPreferencesManager.putInt2(context, "RECOMMAND_STOCK_EXPAND", 0);
        }
    }

    public void getGuideViewLayout() {
    }

    /**
     * Joins each fund's inner code with commas; for example, inner codes 101, 202 and 303 give
     * "101,202,303". A list StringUtils2 reports as empty gives "".
     */
    private String getInnerCodeStr() {
        if (!StringUtils2.isEmpty(fundList)) {
            StringBuilder codeBuilder = new StringBuilder();
            for (int i = 0; i < fundList.size(); i++) {
                codeBuilder.append(fundList.get(i).getInnercode());
                if (i != fundList.size() - 1) {
                    codeBuilder.append(",");
                }
            }
            return codeBuilder.toString();
        }

        return "";
    }

    /**
     * Stores the new list reference but pushes it to the adapter only while the stored state is 0;
     * in state 1 the rows stay empty until showCollapseState hands fundList over.
     */
    public void setHotListData(List<HotFundData.HotFund> body) {
        fundList = body;
        if (0 == getCurrentViewState()) {
            adapter.setNewData(fundList);
            adapter.notifyDataSetChanged();

            if (!guideShown) {
                getGuideViewLayout();
            }
        }


    }

    /**
     * onAddZixuanClick comes from the add button; onDataLoaded gets true for a non-null response
     * and false on a request error.
     */
    public interface HotStockListener {

        void onAddZixuanClick(String fundCode, String market, String stockName);
        void onDataLoaded(boolean sucess);
    }

    /**
     * Must be called for the header and rows to reflect the stored state, since the constructors
     * never apply it.
     */
    public void attach(HotStockListener listener, int sourceType) {
        this.listener = listener;
        this.sourceType = sourceType;
        getCollapseState();
    }

    /**
     * A failed request hides the whole view and, if a listener is set, reports the load as failed.
     */
    private void onRequestError(Throwable e) {
        setVisibility(View.GONE);

        setVisibility(View.GONE);
        if (listener != null) {
            listener.onDataLoaded(false);
        }
    }

    public void setOnLoadDateFinishListener(OnLoadDateFinishListener listener) {

    }

    /**
     * Static entry that applies a response to the given view through the private applyHotFundData.
     */
    public static void refreshHotFunds(HotStockView hotStockView, HotFundData body) {
        hotStockView.applyHotFundData(body);
    }

    /**
     * A non-null body makes the view visible and reports success, then applies funds by count:
     * more than one replaces the list; exactly one replaces, in place, the row equal to
     * selectedFund when a fund was picked and the list is not empty. For example, in a 6-fund list
     * with the picked fund at index 2, the new fund goes to index 2 and the other 5 stay. With no
     * picked fund, that one fund becomes the whole list. Zero funds leave the list as it is, and a
     * null body hides the view.
     */
    private void applyHotFundData(HotFundData body) {
        if (dataLocked) {
            return;
        }
        if (body != null) {
            needsReset = false;
            this.setVisibility(View.VISIBLE);
            if (listener != null) {
                listener.onDataLoaded(true);
            }
            if (body.getData().getFunds().size() > 1) {
                List<HotFundData.HotFund> funds = body.getData().getFunds();
                setHotListData(funds);

            } else if (body.getData().getFunds().size() == 1) {
                if (selectedFund != null && !StringUtils2.isEmpty(fundList)) {
                    final HotFundData.HotFund updateFund = body.getData().getFunds().get(0);
                    // If the picked fund is no longer in the list, for example because a full
                    // response replaced it, the single fund is not applied.
                    if (fundList.contains(selectedFund)) {
                        final int index = fundList.indexOf(selectedFund);
                        fundList.set(index, updateFund);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    List<HotFundData.HotFund> funds = body.getData().getFunds();
                    setHotListData(funds);
                }
            }

            StringUtils2.isEmpty(body.getData().getFunds());

        } else {
            this.setVisibility(View.GONE);
        }
    }
}
