/*
 * Builds a scrolling landing screen: a header of market indexes, hot stocks, trading entry cards,
 * a live-broadcast row and a strategy row, with a list of community posts below it. refreshData
 * queues three requests, and updateViewData routes each JSON reply by request ID. 399 fills the
 * trading cards, the top banner, the live row and the posts; 400 fills the index and hot-stock
 * slots; 571 fills the strategy row. The header is inflated and looked up in initView and attached
 * in initData, so both must run, in that order, before any reply arrives. Taps open other screens
 * through AppNavigator, ForeignTradeManager or moveNextActivity, and the mock-trading and banner
 * entries check for a login first.
 */
package com.talrevel.stock;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.activity.basic.SystemBasicRecyclerActivity;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.chatroom.model.LiveManager;
import com.talrevel.stock.data.entity.ADLinkData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.PlayHKAndUSStockInfo;
import com.talrevel.stock.data.entity.PlayHKUSHotStock;
import com.talrevel.stock.data.entity.StrategyData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.ForeignTradeManager;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.TopicHelper;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.data.manager.VivoEventReporter;
import com.talrevel.stock.fragment.trade.HKTradeActivity;
import com.talrevel.stock.ui.component.lrecyclerview.BaseViewHolder;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerView;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import app.color.QuoteFormatter;
import app.face.EmojiSpanner;
import app.ui.util.DensityUtil;
import json2.JsonParser;
import util3.DensityUtils;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class PlayHKAndUSStockActivity extends SystemBasicRecyclerActivity implements LRecyclerView.LScrollListener {

    private LayoutInflater layoutInflater;
    private LinearLayout headerView, mockTradingLayout, liveTradingLayout;
    private RelativeLayout openHkUsStockLayout, hotStockMoreLayout;
    private TextView openHkUsStockTitleText, openHkUsStockBtnText, shIndexName, shIndexValue, shUpdown, shUpdownRate, hsIndexName, hsIndexValue, hsUpdown, hsUpdownRate, djiaIndexName, djiaIndexValue, djiaUpdown, djiaUpdownRate;
    private LinearLayout shIndexLayout, hsIndexLayout, djiaIndexLayout;
    private LinearLayout simulateMatchLayout;
    private TextView simulateMatchTitle;
    private TextView simulateDesc;
    private TextView mockDesc;
    private TextView liveDesc;
    private TextView mockTradingTitle;
    private TextView liveTradingTitle;
    private TextView hotTitle1, hotTitle2, hotTitle3, rangTitle1, rangTitle2, rangTitle3, rangUpdownRate1, rangUpdownRate2, rangUpdownRate3, shortRecReason1, shortRecReason2, shortRecReason3;
    private LinearLayout hotStockLayout1, hotStockLayout2, hotStockLayout3;

    /**
     * Looked up in initView but inflated only by initLiveView, and only when a 399 reply carries
     * live items. Until then the stub takes no space in the header.
     */
    private ViewStub liveStub;
    private RecyclerView liveRecyclerView;
    /**
     * Pixel sizes of 15dp and 5dp, set in initData and read by the item decorations of both
     * horizontal rows. They must be set before either row lays out its items.
     */
    private int edgePadding, itemSpacing;
    /**
     * Backing list read directly by LiveAdapter. updateViewData clears and refills it in place, so
     * the adapter keeps the same reference across refreshes.
     */
    private List<PlayHKAndUSStockInfo.LiveRecommendBean> liveRecommendList = new ArrayList<>();
    private LiveAdapter liveAdapter;
    /**
     * Post-list page. pullDownRefresh resets it to 1; in the 399 branch, page 1 replaces the posts
     * and any higher page appends to them.
     */
    private int page = 1, pageSize = 20;
    private String bannerRelationId, bannerRelationName;
    /**
     * Third text banner of the latest 399 reply that had at least three. It stays null until then,
     * and while it is null the top button does nothing.
     */
    private PlayHKAndUSStockInfo.TextBannerBean topBanner;
    private RecyclerView quantRecyclerView;
    private RelativeLayout quantTitleLayout;
    private List<ADLinkData> adLinkList = new ArrayList<>();

    /**
     * Shared by the header's fixed entries and dispatched on the clicked view's ID. Each case
     * either opens a screen directly or defers to a helper that checks login state.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.hot_stock_more:
                    ForeignTradeManager.openHotStockList(PlayHKAndUSStockActivity.this);
                    break;
                case R.id.mock_trading:
                    openMockTrading();
                    break;
                case R.id.live_trading:
                    ForeignTradeManager.openOpenAccountWeb(PlayHKAndUSStockActivity.this, false);
                    break;
                case R.id.openHKUSStock_btn_text:
                    // The banner page opens only when needLoginByContext returns false and a
                    // banner with a non-null URL has already arrived. The -1 type is passed
                    // through to WebActivity unchanged.
                    if (!UserSession.needLoginByContext(PlayHKAndUSStockActivity.this)) {
                        if (topBanner != null && topBanner.getUrl() != null) {
                            openWebPage(topBanner.getTitle(), topBanner.getUrl(), -1, PlayHKAndUSStockActivity.this);
                        }
                    }
                    break;
                case R.id.quant_title_layout:
                    moveNextActivity(HkQuantActivity.class, null);
                    break;
            }
        }
    };

    /**
     * initView must run before initData: initData attaches headerView to the list, and
     * initQuantView sets up quantRecyclerView, both found in initView. DensityUtil.init comes
     * first because both horizontal adapters size their items with DensityUtil.dpToPxInt. No data
     * is requested here; onResume does that.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DensityUtil.init(this);
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
        initView();
        initData();
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.play_hk_us_stock_layout);
    }

    private void initView() {

        //上部提示信息
        openHkUsStockLayout = (RelativeLayout) findViewById(R.id.openHKUSStock);
        openHkUsStockTitleText = (TextView) findViewById(R.id.openHKUSStock_title_text);
        openHkUsStockBtnText = (TextView) findViewById(R.id.openHKUSStock_btn_text);

        //增加个头布局
        layoutInflater = LayoutInflater.from(this);
        // Inflated without a parent and later handed to the list adapter as a header. For that
        // reason every header view below is looked up through headerView rather than through the
        // activity.
        headerView = (LinearLayout) layoutInflater.inflate(R.layout.play_hk_us_stock_top, null);

        shIndexName = headerView.findViewById(R.id.shIndex);
        shIndexValue = headerView.findViewById(R.id.shIndexValue);
        shUpdown = headerView.findViewById(R.id.shUpdown);
        shUpdownRate = headerView.findViewById(R.id.shUpdownRate);

        hsIndexName = headerView.findViewById(R.id.hsIndex);
        hsIndexValue = headerView.findViewById(R.id.hsIndexValue);
        hsUpdown = headerView.findViewById(R.id.hsUpdown);
        hsUpdownRate = headerView.findViewById(R.id.hsUpdownRate);

        djiaIndexName = headerView.findViewById(R.id.Index);
        djiaIndexValue = headerView.findViewById(R.id.djiaIndexValue);
        djiaUpdown = headerView.findViewById(R.id.djiaUpdown);
        djiaUpdownRate = headerView.findViewById(R.id.djiaUpdownRate);

        //指数总的点击事件
        shIndexLayout = headerView.findViewById(R.id.shIndexLayout);
        hsIndexLayout = headerView.findViewById(R.id.hsIndexLayout);
        djiaIndexLayout = headerView.findViewById(R.id.djiaIndexLayout);

        //顶部点击
        simulateMatchLayout = headerView.findViewById(R.id.btn_simulate_match);
        simulateMatchTitle = headerView.findViewById(R.id.tv_simulate_match);
        simulateDesc = headerView.findViewById(R.id.tv_simulate_desc);

        //模拟交易
        mockDesc = headerView.findViewById(R.id.tv_mock_desc);
        liveDesc = headerView.findViewById(R.id.tv_live_desc);
        mockTradingTitle = headerView.findViewById(R.id.tv_mock_trading);
        liveTradingTitle = headerView.findViewById(R.id.tv_live_trading);

        //热点美股
        hotTitle1 = headerView.findViewById(R.id.hot_title);
        hotTitle2 = headerView.findViewById(R.id.hot_title2);
        hotTitle3 = headerView.findViewById(R.id.hot_title3);
        rangTitle1 = headerView.findViewById(R.id.rangtitle);
        rangTitle2 = headerView.findViewById(R.id.rangtitle2);
        rangTitle3 = headerView.findViewById(R.id.rangtitle3);
        rangUpdownRate1 = headerView.findViewById(R.id.rangupdownrate);
        rangUpdownRate2 = headerView.findViewById(R.id.rangupdownrate2);
        rangUpdownRate3 = headerView.findViewById(R.id.rangupdownrate3);
        shortRecReason1 = headerView.findViewById(R.id.shortrecreason);
        shortRecReason2 = headerView.findViewById(R.id.shortrecreason2);
        shortRecReason3 = headerView.findViewById(R.id.shortrecreason3);
        hotStockLayout1 = headerView.findViewById(R.id.hot_stock_llayout);
        hotStockLayout2 = headerView.findViewById(R.id.hot_stock_llayout2);
        hotStockLayout3 = headerView.findViewById(R.id.hot_stock_llayout3);
        hotStockMoreLayout = headerView.findViewById(R.id.hot_stock_more);

        //直播交易
        liveStub = headerView.findViewById(R.id.live_stub);

        mockTradingLayout = headerView.findViewById(R.id.mock_trading);
        liveTradingLayout = headerView.findViewById(R.id.live_trading);

        simulateMatchLayout.setOnClickListener(clickListener);
        hotStockMoreLayout.setOnClickListener(clickListener);
        mockTradingLayout.setOnClickListener(clickListener);
        liveTradingLayout.setOnClickListener(clickListener);
        openHkUsStockBtnText.setOnClickListener(clickListener);

        //量化数据收益
        ViewStub quantVs = headerView.findViewById(R.id.stragy_layout);
        // Making a ViewStub visible inflates it on the spot and swaps it for its layout. rv_quant
        // and quant_title_layout exist only after this call, so lookups placed above it would
        // return null.
        quantVs.setVisibility(View.VISIBLE);
        quantRecyclerView = headerView.findViewById(R.id.rv_quant);
        quantTitleLayout = headerView.findViewById(R.id.quant_title_layout);
        quantTitleLayout.setOnClickListener(clickListener);


    }

    /**
     * Reloads all three data sets each time the screen comes to the foreground, including the
     * first show right after onCreate. The null check skips the reload while the list view field
     * is unset.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (recyclerView != null) {
            refreshData();
        }
    }

    /**
     * Inflates the live stub and wires its horizontal list and adapter. It runs on every 399 reply
     * that has live items, but a ViewStub inflates only once: after that it has no parent, so
     * inflate throws. The catch then sets the stub visible, which for an inflated stub applies to
     * the inflated view. The first list and adapter therefore stay in use on later refreshes.
     */
    private void initLiveView() {
        try {
            View inflate = liveStub.inflate();
            liveRecyclerView = inflate.findViewById(R.id.live_listview);
            liveAdapter = new LiveAdapter();
            liveRecyclerView.setFocusableInTouchMode(false);
            // A one-span horizontal grid lays the cards out as a single scrolling row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
            liveRecyclerView.setLayoutManager(gridLayoutManager);
            liveRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // The last-item check runs first, so a lone item, being both first and last,
                    // gets only the trailing 15dp. With several items, the first gets 15dp before
                    // and 5dp after, middle items 5dp after, and the last 15dp after. Two cards on
                    // screen therefore use 15 + 5 + 15 = 35dp of padding, the same amount
                    // LiveAdapter subtracts from the screen width.
                    if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                        outRect.set(0, 0, edgePadding, 0);
                    } else if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.set(edgePadding, 0, itemSpacing, 0);
                    } else {
                        outRect.set(0, 0, itemSpacing, 0);
                    }
                }
            });
            liveRecyclerView.setAdapter(liveAdapter);
        } catch (Exception e) {
            liveStub.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the title, the spacing values and the main list. The post adapter is wrapped in
     * LRecyclerViewAdapter so headerView can sit above the posts. Load-more is switched off, which
     * leaves pull-down as the only refresh gesture.
     */
    private void initData() {
        titleNameView.setText("玩转港美股");
        // Converted once to pixels. At density 3, for example, these come to about 45px and 15px.
        edgePadding = DensityUtils.dpToPx(this,15);
        itemSpacing = DensityUtils.dpToPx(this,5);
        recyclerView.setFocusableInTouchMode(false);
        bbsAdapter = new BbsRecommendAdapter(this);
        bbsAdapter.setDataList(bbsRecommendList);
        adapter = new LRecyclerViewAdapter(bbsAdapter);
        setupItemClickListener(true);
        recyclerView.setBackgroundColor(getResColor(R.color.color_standard_white));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLoadMoreEnabled(false);
        // The header is added to the wrapping adapter, which places it above the posts in the same
        // scrolling list.
        adapter.addHeaderView(headerView);

        recyclerView.setLScrollListener(this);
        initQuantView();

    }


    /**
     * Queues request 571 with the user or device ID under niuguId and strategyType 2.
     * updateViewData hands the reply's strategies to strategyAdapter.
     */
    private void requestStrategyData() {
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(571);
        List<KeyValueData> lst = new ArrayList<>();
        lst.add(new KeyValueData("niuguId", UserSession.getUserIdOrDevice(true)));
        lst.add(new KeyValueData("strategyType", 2));
        activityRequestContext.setKeyValueDatas(lst);
        addRequestToRequestCache(activityRequestContext);
    }

    /**
     * Left empty because taps on posts are handled by the listeners that bindBbsItem sets on each
     * post's views.
     */
    @Override
    protected void itemClick(int position) {

    }

    /**
     * Last 399 reply that parsed successfully; a failed parse keeps the previous one. bindImages
     * reads image-size settings from it. Posts reach the adapter only in the 399 branch, after
     * this field has been assigned.
     */
    private PlayHKAndUSStockInfo info;

    /**
     * Queues three independent requests at once. Each reply is handled by its own branch of
     * updateViewData, and no branch relies on another having run.
     */
    @Override
    protected void refreshData() {
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(399);
        addRequestToRequestCache(activityRequestContext);

        ActivityRequestContext activityRequestContext2 = new ActivityRequestContext();
        activityRequestContext2.setRequestID(400);
        activityRequestContext2.setDir(0);
        activityRequestContext2.setPage(0);
        // Asks for three items from page 0, matching the three index slots and three hot-stock
        // slots that bindHotStockData fills.
        activityRequestContext2.setPageSize(3);
        addRequestToRequestCache(activityRequestContext2);

        //策略 -- 量化数据
        requestStrategyData();
    }

    /**
     * Makes link spans in post text respond to taps by mapping a touch to a character offset and
     * firing the span found there. ACTION_DOWN is consumed whenever it lands on a span, so the
     * matching ACTION_UP also reaches this listener. The click itself fires only on UP. Touches
     * away from any span return false and fall through to the view's normal handling.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent ev) {
            TextView widget = (TextView) view;
            CharSequence text = widget.getText();
            // 将textView中的text转为Spanned类型
            Spanned stext = Spannable.Factory.getInstance().newSpannable(text);
            boolean consume = false;
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_DOWN) {
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                // Converts view coordinates to text-layout coordinates by subtracting padding and
                // adding scroll. For example, x = 130 with 10px of left padding and no scroll
                // becomes 120. getOffsetForHorizontal then turns 120 on the touched line into the
                // nearest character offset.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();
                x += widget.getScrollX();
                y += widget.getScrollY();
                Layout layout = widget.getLayout();
                int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
                // A zero-width query at off returns every span touching that offset. Only the
                // first of them is clicked.
                ClickableSpan[] spans = stext.getSpans(off, off, ClickableSpan.class);
                if (spans.length != 0) {
                    if (ev.getAction() == MotionEvent.ACTION_UP) {
                        spans[0].onClick(widget);
                    }
                    consume = true;
                }
            }
            return consume;
        }
    };

    /**
     * Resets paging and reloads all three data sets. pullUpRefresh stays empty because initData
     * disables load-more.
     */
    @Override
    protected void pullDownRefresh() {
        page = 1;
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {
    }

    @Override
    public void onScrollStateChanged(int newState) {

    }

    @Override
    public void onScrolled(int distanceX, int distanceY) {

    }

    @Override
    public void onScrollUp() {

    }

    @Override
    public void onScrollDown() {

    }

    /**
     * Strategy-row icons picked by position. StrategyAdapter shows at most three items, so only
     * the first three entries are used.
     */
    public final int[] itemImgRes = {R.drawable.america_image_1, R.drawable.america_image_3, R.drawable.america_image_4, R.drawable.america_image_2};

    //量化交易
    private class StrategyAdapter extends RecyclerView.Adapter<BaseViewHolder> {
        /**
         * StrategyAdapter shows up to three strategies in a horizontal row, each with an icon
         * chosen by position, its name, a fixed label and a coloured rate, and opens the strategy
         * on tap. It keeps its own copy of the items in this list.
         */
        private List<StrategyData.Strategy> strategies = new ArrayList<>();

        /**
         * Copies the given items, so later changes to the caller's list do not show until this is
         * called again. An empty list clears the row.
         */
        public void setStrategies(List<StrategyData.Strategy> strategies) {
            this.strategies.clear();
            this.strategies.addAll(strategies);
            PlayHKAndUSStockActivity.StrategyAdapter.this.notifyDataSetChanged();
        }


        @Override
        public int getItemCount() {
            // Caps the row at three items: five strategies show three, two show two, and none
            // leave the row empty.
            return strategies.size() <= 3 ? strategies.size() : 3;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            final StrategyData.Strategy strategy = strategies.get(position);
            // The icon comes from the position rather than the strategy, so reordered data changes
            // the names while the icons stay in place.
            if (position == 0) {
                holder.setImageResource(R.id.itemImag, itemImgRes[0]);
            } else if (position == 1) {
                holder.setImageResource(R.id.itemImag, itemImgRes[1]);
            } else if (position == 2) {
                holder.setImageResource(R.id.itemImag, itemImgRes[2]);
            }
            holder.setText(R.id.tv_title, strategy.getStrategyName());
            holder.setText(R.id.tv_analyseType, "年化收益");
            holder.setTextColor(R.id.tv_title_profit_value, QuoteFormatter.getQuoteColor(strategy.getWinRate()));
            holder.setText(R.id.tv_title_profit_value, QuoteFormatter.formatRate(strategy.getWinRate()));
            holder.setOnClickListener(R.id.ll_qunant_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures the strategy bound to this row, so each row opens its
                    // own strategy. Every rebind replaces the listener.
                    int strategyId = strategy.getStrategyId();
                    ForeignTradeManager.openHkUsStrategy(PlayHKAndUSStockActivity.this, strategyId);
                }
            });
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating against quantRecyclerView without attaching gives the view layout params,
            // which must be non-null for the width to be set just below.
            View view = LayoutInflater.from(PlayHKAndUSStockActivity.this).inflate(R.layout.play_hk_us_stragy_item, quantRecyclerView, false);
            // Width is the screen width minus 60dp, split three ways. On a 1080px screen at
            // density 3 that is (1080 − 180) / 3 = 300px per item. The decoration adds 15dp before
            // each item and 15dp more after the last, 4 × 15dp = 60dp, so three items fill the row
            // exactly.
            int containerWidth = DensityUtils.getScreenWidth(parent.getContext()) - DensityUtil.dpToPxInt(60);
            int itemWidth = containerWidth / 3;
            view.getLayoutParams().width = itemWidth;
            return new BaseViewHolder(view);
        }
    }


    /**
     * Binds liveRecommendList into horizontal cards showing title, user name, status text and
     * background image. An animated icon appears only while the status text equals the fixed live
     * label. A tap opens the text live room for that card's user.
     */
    private class LiveAdapter extends RecyclerView.Adapter<BaseViewHolder> {

        @Override
        public int getItemCount() {
            return liveRecommendList.size();
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            if (position == getItemCount() - 1) {
                holder.getView(R.id.rl_live);
            }
            if (liveRecommendList != null) {
                final PlayHKAndUSStockInfo.LiveRecommendBean liveBean = liveRecommendList.get(position);
                if (liveBean != null) {
                    holder.setText(R.id.live_sub_title, liveBean.getLiveTitle());
                    holder.setText(R.id.live_title, liveBean.getUserName());
                    ImageView live_gif = (ImageView) holder.getView(R.id.live_gif);
                    holder.setText(R.id.live_status, liveBean.getBtnText());
                    // Any other status text hides the icon with INVISIBLE, which keeps the space
                    // it occupies.
                    if (!TextUtils.equals(liveBean.getBtnText(), "直播中")) {
                        live_gif.setVisibility(View.INVISIBLE);
                    } else {
                        StringUtils2.loadGif(R.drawable.find_playicon_gif, live_gif);
                        live_gif.setVisibility(View.VISIBLE);
                    }
                    holder.setImageUrl(R.id.live_bg, liveBean.getBgimg());
                    holder.setOnClickListener(R.id.rl_live, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LiveManager.moveToTextLive(PlayHKAndUSStockActivity.this, liveBean.getUserId(), "");
                        }
                    });
                }
            }

        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Width is the screen width minus 35dp, halved, so two cards plus their 35dp of
            // decoration fill the screen. On a 1080px screen at density 3, (1080 − 105) / 2 =
            // 487px per card after integer division.
            View view = LayoutInflater.from(PlayHKAndUSStockActivity.this).inflate(R.layout.play_hk_us_live_item, liveRecyclerView, false);
            int containerWidth = DensityUtils.getScreenWidth(parent.getContext()) - DensityUtil.dpToPxInt(35);
            int itemWidth = containerWidth / 2;
            view.getLayoutParams().width = itemWidth;
            return new BaseViewHolder(view);
        }
    }

    /**
     * Starts empty. Posts come later from updateViewData through setDataList or addAll.
     */
    private BbsRecommendAdapter bbsAdapter = null;
    private List<PlayHKAndUSStockInfo.BbsRecommendBean> bbsRecommendList = new ArrayList<>();

    /**
     * Renders community posts: avatar, title, user icons, first image, time, names, rich text with
     * clickable links and emoji, reply count, and like and reply buttons. Taps on the content area
     * and the author row go through itemClickListener, which reads the post back from the view's
     * tag.
     */
    private class BbsRecommendAdapter extends RecyclerListBaseAdapter<PlayHKAndUSStockInfo.BbsRecommendBean> {

        private LayoutInflater inflater;

        /**
         * The stored context is later cast to SystemBasicActivity and SystemBasicSubActivity, so
         * it must be an activity of those types.
         */
        public BbsRecommendAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BbsViewHolder viewHolder = new BbsViewHolder(inflater.inflate(R.layout.item_find_dynamic_play_hk_us, parent, false));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindBbsItem((BbsViewHolder) holder, position);
        }

        /**
         * One span per linked range of a post. All spans of a post share a single click listener,
         * and this span tells that listener which link was hit.
         */
        class LinkSpan extends ClickableSpan implements OnClickListener {
            private PlayHKAndUSStockInfo.BbsRecommendBean.ContentFormatBean.LinkifyBean linkifyBean;
            private OnClickListener clickDelegate;
            private int spanIndex;


            public LinkSpan(OnClickListener listener, PlayHKAndUSStockInfo.BbsRecommendBean.ContentFormatBean.LinkifyBean linkifyBean, int index) {
                this.linkifyBean = linkifyBean;
                this.clickDelegate = listener;
                this.spanIndex = index;
            }

            @Override
            public void onClick(View view) {
                // The tag has to be set before the delegate is called, because the shared listener
                // learns which link was tapped only by reading it back.
                view.setTag(this.linkifyBean);
                view.setBackgroundColor(Color.TRANSPARENT);
                this.clickDelegate.onClick(view);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws links in a fixed colour without an underline, replacing the link colour
                // and underline that the base span applies.
                ds.setColor(0xff5470ad);
                ds.setUnderlineText(false);
            }
        }

        /**
         * Turns one content block into a SpannableString. It adds a LinkSpan for each linkify
         * range and then replaces emoji at the given text size. The single click listener built
         * here dispatches on the tapped link's type.
         */
        private SpannableString buildContentSpan(PlayHKAndUSStockInfo.BbsRecommendBean.ContentFormatBean contentFormat, int backgroundColor, PlayHKAndUSStockInfo.BbsRecommendBean bbsRecommendBean, float textSize) {
            OnClickListener clickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dispatch by link type: 1 opens the URL in WebActivity, 2 opens the post
                    // author's page, 3 opens a ranking list for a plate, 0 opens a stock, and 5
                    // runs one of two native actions. Other types do nothing. Any exception, such
                    // as a tag that is not link data, is printed and dropped.
                    try {
                        PlayHKAndUSStockInfo.BbsRecommendBean.ContentFormatBean.LinkifyBean tempLinkifyBean = (PlayHKAndUSStockInfo.BbsRecommendBean.ContentFormatBean.LinkifyBean) v.getTag();
                        if (tempLinkifyBean.getLinkifyType() == 1) {
                            ActivityRequestContext activityRequestContext = new ActivityRequestContext();
                            activityRequestContext.setRequestID(-1);
                            activityRequestContext.setUrl(tempLinkifyBean.getUrl());
                            ((SystemBasicActivity) mContext).moveNextActivity(WebActivity.class, activityRequestContext);
                        } else if (tempLinkifyBean.getLinkifyType() == 2) {
                            // Type 2 uses the post's author, not an ID taken from the link.
                            AppNavigator.openPersonPage(50, bbsRecommendBean.getUserID(), bbsRecommendBean.getUserName(), true);
                        } else if (tempLinkifyBean.getLinkifyType() == 3) {
                            // Plate type 1 maps to data type 4, type 2 to 135, and any other value
                            // to -1. The paged request then uses page size 15 with its other fixed
                            // arguments.
                            int dataType = (tempLinkifyBean.getPlateType() == 1) ? 4 : ((tempLinkifyBean.getPlateType() == 2) ? 135 : -1);
                            ActivityRequestContext context = ActivityRequestFactory.newPagedRequest(dataType, tempLinkifyBean.getPlateID(), 0, 45, 1, 15);
                            context.setMainTitleName(tempLinkifyBean.getPlateName());
                            context.setRankingIndex(1);
                            ((SystemBasicActivity) mContext).moveNextActivity(StockRankingActivity.class, context);
                        } else if (tempLinkifyBean.getLinkifyType() == 0) {
                            String code = tempLinkifyBean.getStockCode();
                            String name = tempLinkifyBean.getStockName();
                            String DT = tempLinkifyBean.getInnerCode();
                            String MarketId = tempLinkifyBean.getMarket();
                            AppNavigator.openFundOrStock(StockMarketUtils.getStockType(MarketId), DT, code, name, MarketId);
                        } else if (tempLinkifyBean.getLinkifyType() == 5) {

                            int nativeType = tempLinkifyBean.getNativeType();
                            if (nativeType == 1) {
                                AppNavigator.ignoreEventB(99, UserSession.getUserToken(), nativeType, true);
                            } else if (nativeType == 2) {
                                // Native type 2 needs at least one native parameter and passes on
                                // the first one's value. A missing or empty list skips the action.
                                if (tempLinkifyBean.getNativeParams() != null && tempLinkifyBean.getNativeParams().size() > 0) {
                                    String bbsUid = tempLinkifyBean.getNativeParams().get(0).getValue();
                                    AppNavigator.ignoreEventA(85, bbsUid, "", "0", UserSession.getUserToken(), true);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            SpannableString spannableStr = new SpannableString(contentFormat.getContent());
            try {
                List<PlayHKAndUSStockInfo.BbsRecommendBean.ContentFormatBean.LinkifyBean> linkifyBeanList = contentFormat.getLinkify();
                // Each link covers index0 up to index0 + length with the end excluded; index0 4
                // and length 3 covers characters 4, 5 and 6. A range past the end of the text, or
                // a null linkify list, throws inside the try. Because the catch wraps the whole
                // loop, the remaining links and the emoji pass are then skipped, and links already
                // set stay in place.
                for (int j = 0; j < linkifyBeanList.size(); j++) {
                    PlayHKAndUSStockInfo.BbsRecommendBean.ContentFormatBean.LinkifyBean linkifyBean = linkifyBeanList.get(j);
                    spannableStr.setSpan(new LinkSpan(clickListener, linkifyBean, backgroundColor), linkifyBean.getIndex0(), linkifyBean.getIndex0() + linkifyBean.getLength(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                EmojiSpanner.setExpressionText(mContext, spannableStr, textSize);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return spannableStr;
        }

        /**
         * Shows only a post's first image and hides the view when there is none. The thumbnail URL
         * gets the small-size suffix from the latest 399 settings when one is present. A tap opens
         * the full-size viewer with the source URL without that suffix.
         */
        private void bindImages(PlayHKAndUSStockInfo.BbsRecommendBean bbs, List<PlayHKAndUSStockInfo.BbsRecommendBean.ImageFormatBean> mDataList, ImageView imgView) {
            if (mDataList != null && mDataList.size() > 0) {
                imgView.setVisibility(View.VISIBLE);
                TopicHelper.setImageSize(mContext, imgView, mDataList.get(0));
                String imgUrl = mDataList.get(0).getSrc();
                if (info.getBbsRecommend().getSettings().getImageSize() != null && info.getBbsRecommend().getSettings().getImageSize().getSmall() != null) {
                    imgUrl = imgUrl + info.getBbsRecommend().getSettings().getImageSize().getSmall();
                }
                StringUtils2.loadImage(imgUrl, imgView, R.drawable.bbs_img_default);
                final String imageSrc = mDataList.get(0).getSrc();
                imgView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击查看大图
                        StringUtils2.showBigImage(0, new String[]{imageSrc}, mContext);
                    }
                });
            } else {
                imgView.setVisibility(View.GONE);
            }
        }

        /**
         * Looks up every view once per holder, so bindBbsItem works only with the stored
         * references.
         */
        private void bindViewHolderViews(BbsViewHolder viewHolder, View convertView) {
            viewHolder.dynamicContentLayout = convertView.findViewById(R.id.dynamic_content_layout);
            viewHolder.userAvatar = convertView.findViewById(R.id.userImg);
            viewHolder.userIdentify = convertView.findViewById(R.id.user_indentify);
            viewHolder.userName = convertView.findViewById(R.id.userName);
            viewHolder.img1 = convertView.findViewById(R.id.img1);
            viewHolder.img2 = convertView.findViewById(R.id.img2);
            viewHolder.img3 = convertView.findViewById(R.id.img3);
            viewHolder.img4 = convertView.findViewById(R.id.img4);
            viewHolder.timeText = convertView.findViewById(com.talrevel.stock.R.id.time);
            viewHolder.titleText = convertView.findViewById(com.talrevel.stock.R.id.title);
            viewHolder.contentText = convertView.findViewById(com.talrevel.stock.R.id.content);
            viewHolder.contentImage = convertView.findViewById(R.id.content_img);
            viewHolder.sourceContentLayout = convertView.findViewById(R.id.sourceContentLayout);
            viewHolder.sourceUserName = convertView.findViewById(R.id.sourceUserName);
            viewHolder.sourceTitle = convertView.findViewById(R.id.sourceTitle);
            viewHolder.sourceContent = convertView.findViewById(R.id.sourceContent);
            viewHolder.sourceContentImage = convertView.findViewById(R.id.source_content_img);
            viewHolder.sourceTopic = convertView.findViewById(R.id.sourceTopic);
            viewHolder.goodButton = (LinearLayout) convertView.findViewById(R.id.goodBtn);
            viewHolder.replyButton = (LinearLayout) convertView.findViewById(R.id.replyBtn);
            viewHolder.goodImage = convertView.findViewById(R.id.goodImg);
            viewHolder.goodNum = convertView.findViewById(R.id.goodNum);
            viewHolder.replyNum = convertView.findViewById(R.id.replyNum);

            viewHolder.personLayout = convertView.findViewById(R.id.personLayout);
            viewHolder.contentLayout = convertView.findViewById(R.id.contentLayout);
        }

        class BbsViewHolder extends RecyclerView.ViewHolder {
            LinearLayout dynamicContentLayout;
            ImageView userAvatar;
            ImageView userIdentify;
            TextView userName;
            ImageView img1, img2, img3, img4;
            TextView timeText;
            TextView titleText;
            TextView contentText;
            ImageView contentImage;
            LinearLayout sourceContentLayout;
            TextView sourceUserName;
            TextView sourceTitle;
            TextView sourceContent;
            ImageView sourceContentImage;
            TextView sourceTopic;
            LinearLayout goodButton, replyButton;
            ImageView goodImage;
            TextView goodNum;
            TextView replyNum;
            RelativeLayout personLayout;
            LinearLayout contentLayout;

            /**
             * Fields are filled through the adapter's bindViewHolderViews, so any new field also
             * needs a lookup there.
             */
            public BbsViewHolder(View itemView) {
                super(itemView);
                bindViewHolderViews(this, itemView);
            }
        }

        /**
         * Chooses which ID to open. For post types 1, 2 and 3, detail type 2 uses the source ID
         * and detail type 1 the post's own ID; any other combination keeps the post's own ID. For
         * example, type 2 with detail type 2 opens getSourceID(), while type 4 opens getId(). A
         * null item does nothing.
         */
        private void openBbsDetail(PlayHKAndUSStockInfo.BbsRecommendBean itemBean, int detailType) {
            if (itemBean != null) {
                String requestID = itemBean.getType() + "";
                String ID = itemBean.getId();

                if ("1".equals(requestID)) {
                    if (detailType == 1) {
                        ID = itemBean.getId();
                    } else if (detailType == 2) {
                        ID = itemBean.getSourceID();
                    }
                } else if ("2".equals(requestID)) {
                    if (detailType == 1) {

                        ID = itemBean.getId();

                    } else if (detailType == 2) {
                        ID = itemBean.getSourceID();
                    }
                } else if ("3".equals(requestID)) {
                    if (detailType == 1) {
                        ID = itemBean.getId();
                    } else if (detailType == 2) {
                        ID = itemBean.getSourceID();
                    }
                }

                AppNavigator.openTopicListSimple(itemBean.getMainID(), ID, true);
            }
        }

        /**
         * Binds one post and does nothing while the list is empty. A missing title or image hides
         * its view; time, user names and reply count are written only when non-empty.
         */
        private void bindBbsItem(BbsViewHolder viewHolder, final int position) {
            if (mDataList != null && mDataList.size() > 0) {
                final PlayHKAndUSStockInfo.BbsRecommendBean bbs = mDataList.get(position);
                //头像
                StringUtils2.loadRoundImage(bbs.getUserLogoUrl(), viewHolder.userAvatar, 8);
                //帖子标题
                if (!StringUtils2.isEmpty(bbs.getTitle())) {
                    viewHolder.titleText.setVisibility(View.VISIBLE);
                    viewHolder.titleText.setText(bbs.getTitle());
                } else {
                    viewHolder.titleText.setVisibility(View.GONE);
                }
                //用户特殊身份
                TopicHelper.setUserIcons(bbs.getUserIcons(), viewHolder.img1, viewHolder.img2, viewHolder.img3, viewHolder.img4);
                //图片
                bindImages(bbs, bbs.getImageFormat(), viewHolder.contentImage);
                //添加时间
                if (!StringUtils2.isEmpty(bbs.getAddTime())) {
                    viewHolder.timeText.setText(bbs.getAddTime());
                }
                //用户名
                if (!StringUtils2.isEmpty(bbs.getUserName())) {
                    viewHolder.userName.setText(bbs.getUserName());
                }
                //源头用户名
                if (!StringUtils2.isEmpty(bbs.getSourceUserName())) {
                    viewHolder.sourceUserName.setText(bbs.getSourceUserName());
                }

                //主要内容
                final List<PlayHKAndUSStockInfo.BbsRecommendBean.ContentFormatBean> contentFormats = bbs.getContentFormat();
                if (contentFormats != null && contentFormats.size() > 0) {
                    // Only the first content block is rendered. touchListener makes its link spans
                    // respond to taps, and the post is stored in the content layout's tag for
                    // itemClickListener.
                    viewHolder.contentText.setText(buildContentSpan(contentFormats.get(0), Color.TRANSPARENT, bbs, viewHolder.contentText.getTextSize()));
                    viewHolder.contentText.setHighlightColor(0xffc6cedc);
                    viewHolder.contentText.setOnTouchListener(touchListener);
                    viewHolder.dynamicContentLayout.setTag(bbs);
                    viewHolder.dynamicContentLayout.setOnClickListener(itemClickListener);
                }

                //回复
                if (!StringUtils2.isEmpty(bbs.getReplyNum())) {
                    viewHolder.replyNum.setVisibility(View.VISIBLE);
                    viewHolder.replyNum.setText(bbs.getReplyNum());
                    // A reply count of "0" is replaced with a fixed text label instead of the
                    // number.
                    if ("0".equals(bbs.getReplyNum())) {
                        viewHolder.replyNum.setText("回复");
                    }
                }

                viewHolder.personLayout.setTag(bbs);
                viewHolder.personLayout.setOnClickListener(itemClickListener);

                //赞
                TopicHelper.setGoodButton((SystemBasicSubActivity) mContext, position, (ArrayList<PlayHKAndUSStockInfo.BbsRecommendBean>) mDataList, viewHolder.goodImage, viewHolder.goodNum, viewHolder.goodButton, this, 0, TopicHelper.pageType);
                //回复
                viewHolder.replyButton.setTag(bbs);
                // Like and reply buttons are handed to TopicHelper. The like button receives the
                // adapter's whole list cast to ArrayList, and that cast succeeds only if the list
                // is an ArrayList.
                TopicHelper.setReplyButton(PlayHKAndUSStockActivity.this, viewHolder.replyButton, TopicHelper.pageType, true);
            }
        }

        /**
         * Reads the post from the clicked view's tag. The content area checks the tag's type,
         * reports an event and opens the post detail; the author row opens the author's page.
         */
        private OnClickListener itemClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.dynamic_content_layout:
                        if (view.getTag() instanceof PlayHKAndUSStockInfo.BbsRecommendBean) {
                            VivoEventReporter.reportVivoEvent(PlayHKAndUSStockActivity.this,"find_bbs_content");
                            PlayHKAndUSStockInfo.BbsRecommendBean itemBean = (PlayHKAndUSStockInfo.BbsRecommendBean) view.getTag();
                            openBbsDetail(itemBean, 1);
                        }
                        break;
                    case R.id.personLayout:
                        PlayHKAndUSStockInfo.BbsRecommendBean personBean = (PlayHKAndUSStockInfo.BbsRecommendBean) view.getTag();
                        AppNavigator.openPersonPage(50, personBean.getUserID(), personBean.getUserName(), true);

                        break;
                }
            }
        };
    }

    /**
     * Opens the stock only when the code is non-null and non-empty. The stock type is looked up
     * from marketId.
     */
    public void moveToStock(final int type, final String code, final String symbolID, final String name, final String marketId) {
        if (code != null && !"".equals(code)) {
            AppNavigator.openFundOrStock(StockMarketUtils.getStockType(marketId), code, symbolID, name, marketId);
        }

    }

    /**
     * Fills up to three index slots and three hot-stock slots, in order, from the reply's lists.
     * Slots beyond a list's length keep what they showed before. A null reply changes nothing, and
     * a non-null update value is passed to stopRefresh.
     */
    private void bindHotStockData(PlayHKUSHotStock hotStockData) {
        if (hotStockData != null && hotStockData.getUpdate() != null) {
            stopRefresh(hotStockData.getUpdate());
        }
        if (hotStockData != null) {
            if (hotStockData.getIndexlist() != null) {
                final List<PlayHKUSHotStock.IndexlistBean> indexList = hotStockData.getIndexlist();
                if (hotStockData.getIndexlist().size() > 0) {
                    shIndexName.setText(indexList.get(0).getIndexname());
                    shIndexValue.setText(QuoteFormatter.formatValue(indexList.get(0).getNowv()));
                    // Value, change and rate are all coloured by getQuoteColor from the same
                    // change value, so the three fields share one colour.
                    shIndexValue.setTextColor(QuoteFormatter.getQuoteColor(indexList.get(0).getUpdown()));
                    shUpdown.setText(indexList.get(0).getUpdown());
                    shUpdown.setTextColor(QuoteFormatter.getQuoteColor(indexList.get(0).getUpdown()));
                    shUpdownRate.setText(indexList.get(0).getUpdownrate());
                    shUpdownRate.setTextColor(QuoteFormatter.getQuoteColor(indexList.get(0).getUpdown()));
                    // Each slot's listener captures this reply's list, so a tap opens the entry
                    // shown at binding time. The next reply installs a new listener.
                    shIndexLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openIndexStock(indexList, 0);
                        }
                    });
                }

                if (hotStockData.getIndexlist().size() > 1) {
                    hsIndexName.setText(indexList.get(1).getIndexname());
                    hsIndexValue.setText(QuoteFormatter.formatValue(indexList.get(1).getNowv()));
                    hsIndexValue.setTextColor(QuoteFormatter.getQuoteColor(indexList.get(1).getUpdown()));
                    hsUpdown.setText(indexList.get(1).getUpdown());
                    hsUpdown.setTextColor(QuoteFormatter.getQuoteColor(indexList.get(1).getUpdown()));
                    hsUpdownRate.setText(indexList.get(1).getUpdownrate());
                    hsUpdownRate.setTextColor(QuoteFormatter.getQuoteColor(indexList.get(1).getUpdown()));
                    hsIndexLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openIndexStock(indexList, 1);
                        }
                    });
                }

                if (hotStockData.getIndexlist().size() > 2) {
                    djiaIndexName.setText(indexList.get(2).getIndexname());
                    djiaIndexValue.setText(QuoteFormatter.formatValue(indexList.get(2).getNowv()));
                    djiaIndexValue.setTextColor(QuoteFormatter.getQuoteColor(indexList.get(2).getUpdown()));
                    djiaUpdown.setText(indexList.get(2).getUpdown());
                    djiaUpdown.setTextColor(QuoteFormatter.getQuoteColor(indexList.get(2).getUpdown()));
                    djiaUpdownRate.setText(indexList.get(2).getUpdownrate());
                    djiaUpdownRate.setTextColor(QuoteFormatter.getQuoteColor(indexList.get(2).getUpdown()));
                    djiaIndexLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openIndexStock(indexList, 2);
                        }
                    });
                }
            }

            // Unlike the index slots, each hot stock takes its colour from its own rate value.
            if (hotStockData.getLists() != null && hotStockData.getLists().size() > 0) {
                final List<PlayHKUSHotStock.ListsBean> listItems = hotStockData.getLists();
                if (hotStockData.getLists().size() > 0) {
                    hotTitle1.setText(listItems.get(0).getStockname());
                    rangTitle1.setText(listItems.get(0).getRangtitle());
                    rangUpdownRate1.setText(listItems.get(0).getRangupdownrate());
                    rangUpdownRate1.setTextColor(QuoteFormatter.getQuoteColor(listItems.get(0).getRangupdownrate()));
                    shortRecReason1.setText(listItems.get(0).getShortrecreason());
                    hotStockLayout1.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openListStock(listItems, 0);
                        }
                    });
                }
                if (hotStockData.getLists().size() > 1) {
                    hotTitle2.setText(listItems.get(1).getStockname());
                    rangTitle2.setText(listItems.get(1).getRangtitle());
                    rangUpdownRate2.setText(listItems.get(1).getRangupdownrate());
                    rangUpdownRate2.setTextColor(QuoteFormatter.getQuoteColor(listItems.get(1).getRangupdownrate()));
                    shortRecReason2.setText(listItems.get(1).getShortrecreason());
                    hotStockLayout2.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openListStock(listItems, 1);
                        }
                    });
                }
                if (hotStockData.getLists().size() > 2) {
                    hotTitle3.setText(listItems.get(2).getStockname());
                    rangTitle3.setText(listItems.get(2).getRangtitle());
                    rangUpdownRate3.setText(listItems.get(2).getRangupdownrate());
                    rangUpdownRate3.setTextColor(QuoteFormatter.getQuoteColor(listItems.get(2).getRangupdownrate()));
                    shortRecReason3.setText(listItems.get(2).getShortrecreason());
                    hotStockLayout3.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openListStock(listItems, 2);
                        }
                    });
                }
            }
        }
    }

    /**
     * Opens WebActivity through the given activity with the URL, title and type.
     */
    private void openWebPage(String title, String url, int type, SystemBasicActivity basicActivity) {
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(-1);
        activityRequestContext.setUrl(url);
        activityRequestContext.setTitle(title);
        activityRequestContext.setType(type);
        basicActivity.moveNextActivity(WebActivity.class, activityRequestContext);
    }

    /**
     * Needs a login. It then copies the virtual account ID from the app's account status into
     * shared ForeignTradeManager state and sets openAccountFlag to 1 before opening a screen. An
     * ID of "0" leads to VirtualGuideActivity. Any other value, including null when no status is
     * loaded, opens HKTradeActivity.
     */
    private void openMockTrading() {
        if (UserSession.needLoginByContext(this)) {
            return;
        }
        ForeignTradeManager.virtualHkAccountId = MyApplication.getInstance().userOpenAccountStatus != null && MyApplication.getInstance().userOpenAccountStatus.getVirtualHKAccountID() != null ? MyApplication.getInstance().userOpenAccountStatus.getVirtualHKAccountID() : null;
        ForeignTradeManager.openAccountFlag = 1;
        if ("0".equals(ForeignTradeManager.virtualHkAccountId)) {
            moveNextActivity(VirtualGuideActivity.class, null);
        } else {
            moveNextActivity(HKTradeActivity.class, null);
        }
    }

    /**
     * Opens the index in the given slot, passing the inner code, as a string, ahead of the stock
     * code.
     */
    private void openIndexStock(List<PlayHKUSHotStock.IndexlistBean> lists, int position) {
        PlayHKUSHotStock.IndexlistBean listBean = lists.get(position);
        AppNavigator.openFundOrStock(StockMarketUtils.getStockType(listBean.getMarket()), String.valueOf(listBean.getInnercode()), listBean.getStockcode(), listBean.getIndexname(), listBean.getMarket());

    }

    /**
     * Turns the market and inner code into strings with + "" and hands them to moveToStock, with
     * the inner code in the code position.
     */
    private void openListStock(List<PlayHKUSHotStock.ListsBean> lists, int position) {
        PlayHKUSHotStock.ListsBean listBean = lists.get(position);
        moveToStock(StockMarketUtils.getStockType(listBean.getMarket() + ""), listBean.getInnercode() + "", listBean.getStockcode(), listBean.getStockname(), listBean.getMarket() + "");
    }

    /**
     * Sets the strategy row up as a single horizontal line and attaches strategyAdapter. Its data
     * arrives later through request 571.
     */
    private void initQuantView(){
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        quantRecyclerView.setLayoutManager(gridLayoutManager);
        strategyAdapter = new StrategyAdapter();
        quantRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item gets 15dp on its left, and the last item also gets 15dp on its right.
                // A single item, being last, gets both.
                if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                    outRect.set(edgePadding, 0, edgePadding, 0);
                } else {
                    outRect.set(edgePadding, 0, 0, 0);
                }
            }
        });

        quantRecyclerView.setAdapter(strategyAdapter);
    }

    private StrategyAdapter strategyAdapter;

    /**
     * Handles each reply by request ID after the base class has processed it. For 399, a failed
     * parse returns early and keeps the previous info and views. Otherwise the trading cards,
     * banner, live row and posts are updated in that order.
     */
    @Override
    protected void updateViewData(final int requestID, String jsonData) {
        super.updateViewData(requestID, jsonData);
        setEnd();
        if (requestID == 399) {
            PlayHKAndUSStockInfo mInfo = JsonParser.parse(jsonData, PlayHKAndUSStockInfo.class);
            if (mInfo == null) {
                setEnd();
                return;
            } else {
                info = mInfo;
            }
            if (info.getStockTrade() != null) {
                // The first trade entry fills the mock-trading card and the second the
                // live-trading card.
                PlayHKAndUSStockInfo.StockTradeBean mTrading = info.getStockTrade().get(0);
                mockTradingTitle.setText(mTrading.getTitle());
                mockDesc.setText(mTrading.getDesc());
                PlayHKAndUSStockInfo.StockTradeBean liveTrading = info.getStockTrade().get(1);
                liveTradingTitle.setText(liveTrading.getTitle());
                liveDesc.setText(liveTrading.getDesc());
            }

            // Only the third banner is used, and only when at least three exist. With fewer,
            // topBanner keeps its previous value.
            if (info.getTextBanner() != null && info.getTextBanner().size() >= 3) {
                topBanner = info.getTextBanner().get(2);
                bannerRelationId = topBanner.getRelationId();
                bannerRelationName = topBanner.getRelationName();
            }

            // The live stub is inflated only once live items exist. The list is refilled in place
            // before the adapter created by initLiveView is notified.
            if (info.getLiveRecommend() != null && info.getLiveRecommend().size() > 0) {
                initLiveView();
                liveRecommendList.clear();
                liveRecommendList.addAll(info.getLiveRecommend());
                liveAdapter.notifyDataSetChanged();
            }

            // When posts are present, page 1 replaces the list and a higher page appends to it.
            // Without posts, setEnd runs and the current posts stay as they are.
            if (info.getBbsRecommend() != null && info.getBbsRecommend().getData() != null && info.getBbsRecommend().getData().size() > 0) {
                if (page > 1) {
                    bbsAdapter.addAll(info.getBbsRecommend().getData());
                } else {
                    bbsAdapter.setDataList(info.getBbsRecommend().getData());
                }
            } else {
                setEnd();
            }

        } else if (requestID == 400) {//指数及热门股票
            // The parse may return null, in which case bindHotStockData changes nothing.
            PlayHKUSHotStock mHotData = JsonParser.parse(jsonData, PlayHKUSHotStock.class);
            bindHotStockData(mHotData);
        } else if (requestID == 571) {

            StrategyData strategyData = JsonParser.parse(jsonData, StrategyData.class);
            if (strategyData != null) {
                // A null list leaves the strategy row as it was, while an empty list clears it.
                List<StrategyData.Strategy> strategies = strategyData.getData();
                if (strategies != null) {
                    strategyAdapter.setStrategies(strategies);
                }
            }
        }
    }
}
