/*
 * Shows the constituent stocks of one block in a list, with a summary header above it and a button
 * for the block's discussion. onCreate first binds the views, then reads initRequest and attaches
 * the header and the adapter. Responses come back through updateViewData. Type 135 replaces
 * stockList, and StockJsonParser's static fields fill the header and the share data. Type 140
 * updates the topic count and the new-reply dot. Tapping the change-rate label in the list's first
 * row flips sortOrder and sends a new paged request. onDestroy clears the shared parser statics so
 * later screens do not see this block's values.
 */
package com.talrevel.stock;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import json2.StockJsonParser;
import json2.TopicJsonParser;

import com.bumptech.glide.Glide;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.ShareTypeEnum;
import com.talrevel.stock.data.entity.StockTopicNumData;
import com.talrevel.stock.data.entity.TopicData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.TopicNumCache;
import com.talrevel.stock.data.resolver.impl.StockDataContext;

import app.color.QuoteFormatter;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 板块成分股列表
 */
public class ConceptStockListActivity extends SystemBasicListActivity {

    /**
     * Set in initData before initHeaderView runs, because both the header and the adapter's
     * getView inflate through it.
     */
    private LayoutInflater inflater;
    private TextView updownRateView;
    private TextView upNumView;
    private TextView downNumView;
    private TextView pingNumView;

    private TextView descriptionView;

    private TextView replyNumView;

    private RelativeLayout talkStockButton;

    private RelativeLayout conceptTopLayout;
    private ImageView profitImageView;

    private ImageView newReplyDotView;

    /**
     * Copied from initRequest. sortClickListener only acts when it is 1, and getView treats 6
     * differently when clearing listeners.
     */
    private int rankingIndex;

    /**
     * Null until a type-140 response arrives. The talk button hands it to TopicNumCache so later
     * counts are compared against it.
     */
    private StockTopicNumData topicNumData;

    /**
     * Replaced as a whole by setStockList. The adapter reads this field directly, so every change
     * must be followed by notifyDataSetChanged.
     */
    private List<StockDataContext> stockList = new ArrayList<StockDataContext>();
    /**
     * Topic rows are placed after all stock rows, and getTopicItemCount adds one extra row for
     * them.
     */
    private List<TopicData> topicList = new ArrayList<TopicData>();

    private String mainTitle;

    private String shareUrl;
    private String shareContent;
    private String shareTitle;

    private StockListAdapter adapter;

    /**
     * Labels for the list's first row, used by index 0 to 2 in getView.
     */
    private String[] sortLabels = new String[]{"名称代码", "最新价", "涨跌幅"};

    /**
     * Holds only 1 or 0. It is sent with every paged request and picks the arrow icon: 0 gives
     * rise_img, 1 gives fall_img.
     */
    private int sortOrder = 1;

    /**
     * Shared by the talk button and the title share button, and tells them apart by view id.
     */
    View.OnClickListener headerClickListener = new View.OnClickListener() {


        @Override
        public void onClick(View v) {
            int item = v.getId();
            if (item == R.id.talkStockBtn) {
                // Hides the dot and passes the last received count to TopicNumCache, so the dot
                // only returns when a later count is reported as increased.
                newReplyDotView.setVisibility(View.GONE);
                TopicNumCache.updateTopicNum(topicNumData, ConceptStockListActivity.this);
                ActivityRequestContext requestContext = ActivityRequestFactory.newStockRequest(-1,
                        innerCode, "", mainTitle, "");
                // Marks the request with type 3 before StockTopicActivity is opened with this
                // block's code and title.
                requestContext.setType(3);
                moveNextActivity(StockTopicActivity.class, requestContext);
            } else if (item == R.id.titleShareBtn) {
                // Sharing does nothing until bindHeaderView has copied the share fields from a
                // type-135 response.
                if (StringUtils2.isBlank(shareTitle)) {
                    return;
                }
                openShare(shareUrl, shareContent, shareTitle, ShareTypeEnum.CONCEPT_BLOCK_51.getValue(), innerCode, true);
            }

        }
    };

    View.OnClickListener sortClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                switch (rankingIndex) {
                    case 1:
                        // Flips the order before the request is built, so the new order goes out.
                        // For example, 1 becomes 0, and the rebuilt first row then shows rise_img.
                        sortOrder = toggleSortOrder(sortOrder);
                        showDialog(0);
                        // Keeps the request id and block of the current initRequest and only
                        // changes the sort order. The result replaces initRequest so later
                        // requests carry it too.
                        ActivityRequestContext requestContext = ActivityRequestFactory.newPagedRequest(
                                initRequest.getRequestID(),
                                initRequest.getBlock(),
                                0, 45, sortOrder, 15);
                        initRequest = requestContext;
                        addRequestToRequestCache(requestContext);
                        break;
                }
            } catch (Exception e) {
                // Failures are only printed, and the list stays as it was.
                e.printStackTrace();
            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status-bar padding is applied before the views are bound. initData then sets innerCode,
        // which the check below depends on.
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
        initView();
        initData();
        if (!StringUtils2.isBlank(innerCode)) {
            AppNavigator.requestByInnerCode(3, innerCode);
        }
    }


    @Override
    protected void setLayout() {
        setContentView(R.layout.concept_list);
    }

    @SuppressLint("NewApi")
    private void initData() {
        titleNameView.setText(initRequest.getMainTitleName());
        inflater = LayoutInflater.from(this);

        rankingIndex = initRequest.getRankingIndex();
        // This is only the starting value. A type-135 response with a plateId overwrites it.
        innerCode = String.valueOf(initRequest.getBlock());
        mainTitle = initRequest.getMainTitleName();
        titleShareBtn.setVisibility(View.VISIBLE);
        titleShareBtn.setOnClickListener(headerClickListener);

        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setScrollbarFadingEnabled(false);
        listView.setFadingEdgeLength(0);
        listView.setFadingEdgeLength(0);
        listView.setScrollbarFadingEnabled(false);

        // The header is added before setAdapter, an order that ListView requires on older platform
        // versions.
        initHeaderView();

        adapter = new StockListAdapter();
        listView.setAdapter(adapter);
    }

    private void initView() {
        replyNumView = (TextView) findViewById(R.id.replyNum);
        newReplyDotView = (ImageView) findViewById(R.id.newReplyDot);

        talkStockButton = (RelativeLayout) findViewById(R.id.talkStockBtn);
        talkStockButton.setOnClickListener(headerClickListener);
    }

    private void initHeaderView() {
        // Inflated without a parent. It becomes list row 0 ahead of the adapter's rows.
        View header = inflater.inflate(R.layout.concept_list_header, null);
        updownRateView = (TextView) header.findViewById(R.id.updownRate);
        upNumView = (TextView) header.findViewById(R.id.upNum);
        downNumView = (TextView) header.findViewById(R.id.downNum);
        pingNumView = (TextView) header.findViewById(R.id.pingNum);

        descriptionView = (TextView) header.findViewById(R.id.conceptDescription);

        conceptTopLayout = (RelativeLayout) header.findViewById(R.id.conceptTopLayout);

        profitImageView = (ImageView) header.findViewById(R.id.profitView);

        listView.addHeaderView(header);
    }

    /**
     * Reads static fields that StockJsonParser.parseIndustryList fills, so it is only called right
     * after a type-135 parse.
     */
    private void bindHeaderView() {
        // 板块信息
        if (!StringUtils2.isBlank(StockJsonParser.description)) {
            descriptionView.setText(StockJsonParser.description);
            descriptionView.setVisibility(View.VISIBLE);
        } else {
            descriptionView.setVisibility(View.GONE);
        }

        updownRateView.setText(StockJsonParser.upDownRate);
        upNumView.setText(StockJsonParser.upCount);
        downNumView.setText(StockJsonParser.downCount);
        pingNumView.setText(StockJsonParser.midCount);
        // A "+" prefix colours the rate red and "-" colours it green. Any other text, such as
        // "0.00%", keeps whatever colour the view already had.
        if (StockJsonParser.upDownRate != null) {
            if (StockJsonParser.upDownRate.startsWith("+")) {
                updownRateView.setTextColor(getResColor(R.color.color_main_red));
            } else if (StockJsonParser.upDownRate.startsWith("-")) {
                updownRateView.setTextColor(getResColor(R.color.color_profit_green_bg));
            }
        }

        // With no picture URL, nothing is loaded and the image view keeps its earlier content.
        if (!StringUtils2.isBlank(StockJsonParser.picUrl)) {

            Glide.with(this)
                    .load(StockJsonParser.picUrl)
                    .into(profitImageView);
        }
        adapter.notifyDataSetChanged();
        // The share fields are copied here because the parser statics are cleared in onDestroy and
        // headerClickListener reads these copies.
        shareTitle = StockJsonParser.shareUrl;
        shareContent = StockJsonParser.shareContent;
        shareUrl = StockJsonParser.shareTitle;

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These parser fields are static and shared, so they are reset here to keep another
        // block's screen from showing stale header data.
        StockJsonParser.description = null;
        StockJsonParser.upDownRate = null;
        StockJsonParser.upCount = null;
        StockJsonParser.downCount = null;
        StockJsonParser.midCount = null;

        StockJsonParser.picUrl = null;
        StockJsonParser.shareUrl = null;
        StockJsonParser.shareTitle = null;
        StockJsonParser.shareContent = null;
        StockJsonParser.plateId = null;
    }

    /**
     * 获取成分股总条目数
     */
    private int getStockItemCount() {
        // The extra 1 is the sort-label row. For example, 3 stocks give 4 rows: the labels at
        // position 0 and the stocks at positions 1 to 3.
        if (stockList == null || stockList.size() == 0) {
            return 0;
        }
        return stockList.size() + 1;
    }

    /**
     * 获取成讨论总条目数
     */
    private int getTopicItemCount() {
        // The extra 1 is a subtitle row placed before the topics. An empty list gives 0, with no
        // subtitle.
        if (topicList == null || topicList.size() == 0) {
            return 0;
        }
        return topicList.size() + 1;
    }

    private int toggleSortOrder(int so) {
        // 1 becomes 0, and any other value becomes 1.
        return so == 1 ? 0 : 1;
    }

    /**
     * 获取涨跌图标
     */
    private int getRiseOrFallIcon(int sortOrder) {
        return sortOrder == 0 ? R.drawable.rise_img : R.drawable.fall_img;
    }

    /**
     * Uses two view types, 0 for stock rows and 1 for topic rows, so ListView recycles each kind
     * only into rows of the same kind.
     */
    class StockListAdapter extends BaseAdapter {

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getCount() {
            // For example, 3 stocks and 2 topics give 4 + 3 = 7 rows.
            return getStockItemCount() + getTopicItemCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * 0代表成分股,1代表话题
         */
        @Override
        public int getItemViewType(int position) {
            // With no topics every row is type 0. Otherwise positions 0 to stockList.size() are
            // stock rows. With 3 stocks, positions 0 to 3 are type 0 and positions 4 and up are
            // type 1.
            int itemType = 0;
            if (topicList == null || topicList.size() <= 0) {
                itemType = 0;
            } else {
                if (position <= stockList.size()) {
                    itemType = 0;
                } else {
                    itemType = 1;
                }
            }
            return itemType;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int itemType = getItemViewType(position);
            StockItemHolder stockHolder = null;
            TopicItemHolder topicHolder = null;
            // Holders are built only when a view is first inflated and are stored in its tag.
            // Recycled views get them back through getTag instead of repeated findViewById calls.
            if (convertView == null) {
                if (itemType == 0) {
                    convertView = inflater.inflate(R.layout.item_concept, null);
                    stockHolder = new StockItemHolder();
                    stockHolder.stockNameLayout = convertView.findViewById(R.id.stockNameLayout);
                    stockHolder.stockItemLayout = convertView.findViewById(R.id.stockItemLayout);
                    stockHolder.stockNameView = convertView.findViewById(R.id.stockName);
                    stockHolder.blockNameView = convertView.findViewById(R.id.blockName);
                    stockHolder.stockCodeView = convertView.findViewById(R.id.stockCode);
                    stockHolder.newPriceView = convertView.findViewById(R.id.newPrice);
                    stockHolder.changeRateView = convertView.findViewById(R.id.changeRate);
                    stockHolder.stockRiseImg = convertView.findViewById(R.id.stockRiseImg);
                    stockHolder.blockRiseImg = convertView.findViewById(R.id.blockRiseImg);
                    convertView.setTag(stockHolder);
                } else if (itemType == 1) {
                    topicHolder = new TopicItemHolder();
                    if (position == stockList.size()) {
                        TextView sub = new TextView(ConceptStockListActivity.this);
                        sub.setText("板块讨论");
                        sub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                        sub.setTextColor(getResColor(R.color.color_first_text));
                        sub.setBackgroundColor(getResColor(R.color.color_sub_title_bg));
                        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
                        sub.setLayoutParams(lp);
                    } else {
                        convertView = inflater.inflate(R.layout.maintopicitem, null);
                        topicHolder.titleLayout = convertView.findViewById(R.id.titleLayout);
                        topicHolder.moreBtn = convertView.findViewById(R.id.moreBtn);
                        topicHolder.userNameView = convertView.findViewById(R.id.topicUserName);
                        topicHolder.topicTitleView = (TextView) convertView.findViewById(R.id.topicTitle);
                        topicHolder.topicTimeView = (TextView) convertView.findViewById(R.id.topicTime);
                        topicHolder.topicReplyNumView = (TextView) convertView.findViewById(R.id.topicReplyNum);
                    }
                    convertView.setTag(topicHolder);
                }
            } else {
                if (itemType == 0) {
                    stockHolder = (StockItemHolder) convertView.getTag();
                } else if (itemType == 1) {
                    topicHolder = (TopicItemHolder) convertView.getTag();
                }
            }
            if (itemType == 0) {
                // Position 0 is the sort-label row. A recycled view may have been a stock row
                // before, so every property changed here (background, height, code visibility,
                // text sizes) is set again in the else branch.
                if (position == 0) {
                    stockHolder.stockItemLayout.setBackgroundColor(getResColor(R.color.color_sub_title_bg));
                    stockHolder.stockItemLayout.getLayoutParams().height = getDpi(com.tordevik.trade.R.dimen.sub_tool_title_height);
                    stockHolder.stockCodeView.setVisibility(View.GONE);
                    stockHolder.stockNameView.setTextSize(14);
                    stockHolder.stockNameView.setText(sortLabels[0]);
                    stockHolder.newPriceView.setTextColor(getResColor(R.color.color_main_quote_info));
                    stockHolder.newPriceView.setTextSize(14);
                    stockHolder.newPriceView.setText(sortLabels[1]);
                    stockHolder.changeRateView.setTextColor(getResColor(R.color.color_main_quote_info));
                    stockHolder.changeRateView.setTextSize(14);
                    stockHolder.changeRateView.setText(sortLabels[2]);
                    stockHolder.stockRiseImg.setVisibility(View.VISIBLE);
                    stockHolder.blockRiseImg.setVisibility(View.GONE);
                    stockHolder.stockRiseImg.setImageResource(getRiseOrFallIcon(sortOrder));
                    // The arrow icon is attached to the change-rate view as its tag, and tapping
                    // that view runs sortClickListener.
                    stockHolder.changeRateView.setTag(stockHolder.stockRiseImg);
                    stockHolder.changeRateView.setOnClickListener(sortClickListener);
                    // The label row itself opens nothing.
                    stockHolder.stockItemLayout.setOnClickListener(null);

                } else {
                    // Restores the stock-row look and height, which the label row overrides.
                    stockHolder.stockItemLayout.setBackgroundResource(R.drawable.functionselector);
                    stockHolder.stockItemLayout.getLayoutParams().height = getDpi(R.dimen.quote_stock_item_height);

                    stockHolder.stockCodeView.setVisibility(View.VISIBLE);
                    // Subtracts 1 because the label row occupies adapter position 0, so position 1
                    // shows stockList.get(0).
                    StockDataContext stockData = stockList.get(position - 1);
                    stockHolder.stockNameView.setTextSize(16);
                    stockHolder.stockCodeView.setTextSize(12);
                    stockHolder.stockNameView.setText(stockData.getStockName());
                    stockHolder.stockCodeView.setText(stockData.getFundCode());
                    stockHolder.newPriceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    stockHolder.newPriceView.setText(QuoteFormatter.formatPrice(stockData.getNewPrice()));
                    stockHolder.changeRateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    // The colour is taken from the change-rate text through QuoteFormatter, and
                    // null values are shown as a dash.
                    stockHolder.changeRateView.setTextColor(QuoteFormatter.getColorByText(stockData.getChangeRate()));
                    stockHolder.changeRateView.setText(QuoteFormatter.nullToDash(stockData.getChangeRate()));
                    stockHolder.stockRiseImg.setVisibility(View.INVISIBLE);
                    stockHolder.blockRiseImg.setVisibility(View.GONE);
                    // A view recycled from the label row would otherwise keep sortClickListener.
                    // Which view's listener is cleared depends on rankingIndex.
                    if (rankingIndex == 6) {
                        stockHolder.newPriceView.setOnClickListener(null);
                    } else {
                        stockHolder.changeRateView.setOnClickListener(null);
                    }
                    // A new listener is created on every bind, so the row always opens the stock
                    // at its current position.
                    stockHolder.stockItemLayout.setOnClickListener(new StockItemClickListener(position));
                }

            }
            return convertView;
        }

    }

    class StockItemHolder {
        TextView stockNameView;
        TextView blockNameView;
        TextView stockCodeView;
        TextView newPriceView;
        TextView changeRateView;
        LinearLayout stockNameLayout;
        LinearLayout stockItemLayout;
        ImageView stockRiseImg;
        ImageView blockRiseImg;
    }

    class TopicItemHolder {

        RelativeLayout titleLayout;
        RelativeLayout moreBtn;
        TextView userNameView;
        TextView topicTitleView;
        TextView topicTimeView;
        TextView topicReplyNumView;
    }


    /**
     * Keeps the adapter position captured at bind time and maps it back to stockList when tapped.
     */
    class StockItemClickListener implements View.OnClickListener {

        int position;

        public StockItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Guards against stale positions: an empty list, the label row at 0, or an index
            // beyond a list that has since shrunk. Position 1 opens stockList.get(0).
            if (stockList == null || stockList.size() <= 0) return;
            if (position <= 0 || position > stockList.size()) return;
            StockDataContext sdc = stockList.get(position - 1);
            // Opens the stock with type 5, using the code, name, market and selection id from the
            // list entry.
            AppNavigator.openFundGroup(5,
                    sdc.getInnerCode(), sdc.getFundCode(), sdc.getStockName(),
                    sdc.getStockMarket(), sdc.getSelid()
            );

        }

    }


    @Override
    protected void pullDownRefresh() {
        // Pull-down runs the same request as refreshData. Pull-up loads nothing more.
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {

    }

    /** Rows open their stock through StockItemClickListener. */
    @Override
    protected void itemClick(int position) {
    }

    @Override
    protected void refreshData() {
        // Uses request id 135, the id updateViewData parses. It keeps the current sortOrder, so a
        // refresh does not reset the chosen order.
        ActivityRequestContext requestContext = ActivityRequestFactory.newPagedRequest(
                135,
                initRequest.getBlock(),
                0, 45, sortOrder, 15);
        requestContext.setMainTitleName(initRequest.getMainTitleName());
        requestContext.setRankingIndex(1);
        addRequestToRequestCache(requestContext);
    }

    /**
     * Replaces the list, redraws the rows, and calls setEnd to finish the refresh state.
     */
    public void setStockList(List<StockDataContext> stockList) {
        this.stockList = stockList;
        adapter.notifyDataSetChanged();
        setEnd();
    }

    @Override
    protected void updateViewData(int mRequestType, String result) {
        super.updateViewData(mRequestType, result);
        if (mRequestType == 135) {
            List<StockDataContext> stockList = StockJsonParser.parseIndustryList(mRequestType, result);
            // A null or empty result returns early, so the previous rows and header stay on
            // screen.
            if (stockList == null || stockList.size() <= 0) {
                return;
            }
            setStockList(stockList);
            // Must come after parseIndustryList, which fills the static fields that bindHeaderView
            // reads.
            bindHeaderView();
            // A plateId in the response replaces innerCode, and the request by inner code is sent
            // again for that id.
            if (!StringUtils2.isBlank(StockJsonParser.plateId)) {
                innerCode = StockJsonParser.plateId;
                AppNavigator.requestByInnerCode(3, innerCode);
            }
        } else if (mRequestType == 140) {
            //返回话题讨论数
            StockTopicNumData topicNumData = TopicJsonParser.parseTopicNumData(result);
            // An unparsable topic response is ignored, and the stored count and the dot stay
            // unchanged.
            if (topicNumData == null) {
                return;
            }
            this.topicNumData = topicNumData;
            // The dot is only ever shown here. It is hidden again when the talk button is tapped.
            if (TopicNumCache.isTopicNumIncreased(topicNumData)) {
                newReplyDotView.setVisibility(View.VISIBLE);
            }
            replyNumView.setText(topicNumData.getTopicNum());
        }
    }

}
