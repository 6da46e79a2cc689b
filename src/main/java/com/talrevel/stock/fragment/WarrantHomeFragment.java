/*
 * Shows up to ten warrants for one underlying stock, with filter and sort controls in a list
 * header. Arguments from newInstance, or later from updateViewContent, set the stock code, name
 * and market. Each filter or sort change updates the shared index, days, sort and rankingIndex
 * fields and sends a fresh request 153 through requestWarrants. Only responses tagged
 * "WarrantHomeFragment" reach updateViewData. There the rows are trimmed to ten, and listSize
 * keeps the full count so the last row can offer a "more" button. That button opens
 * WarrantsListActivity with the same filters.
 */
package com.talrevel.stock.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.WarrantsListActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.manager.MarketTypeResolver;
import com.talrevel.stock.data.manager.StockNavigator;
import com.talrevel.stock.data.resolver.impl.StockDataContext;
import com.talrevel.stock.data.resolver.impl.StockDataParser;
import com.talrevel.stock.fragment.basic.BaseLazyLoadRecyclerListFragment;
import com.talrevel.stock.image.basic.ColorResolver;
import com.talrevel.stock.ui.component.DropdownPopup;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import java.util.List;

/**
 * 窝轮主页
 */

public class WarrantHomeFragment extends BaseLazyLoadRecyclerListFragment {

    /**
     * The code, name and market come from the arguments bundle. innerCode goes into every request,
     * stockName is used for the full-list title, and stockMarket chooses the value of type.
     */
    private String innerCode;
    private String stockName;
    private String stockMarket;

    /**
     * Set to 2 when stockMarket is "17" or "18", otherwise left at or reset to 1, and sent as the
     * request type.
     */
    private int type = 1;
    private int index = 0;//查询栏目：0-全部；1-认购；2-认沽；3-牛证；4-熊证
    private int days = 0;//查询时间：0-全部；1-三个月内；2-三个月后
    /**
     * Sort field and direction used by requestWarrants. Both are 0 until the third-column header
     * is tapped, after which onSortClick cycles them.
     */
    private int sort = 0;
    private int rankingIndex = 0;

    /**
     * Number of rows parsed before the list is cut to ten. The adapter shows the "more" button
     * only when this is above ten.
     */
    private int listSize;

    /**
     * Inner adapter holding the visible rows. It is wrapped by the LRecyclerViewAdapter stored in
     * the inherited adapter field, which also carries the header view.
     */
    private WarrantListAdapter adapter10;

    LayoutInflater inflater;
    View headerView;
    Button typeButton;
    Button timeButton;
    View titleLayout3;
    View titleLayout4;
    ImageView title3RiseImage;
    ImageView title3SignImage;

    /**
     * The three strings go into the bundle under the same keys that onCreate and updateViewContent
     * read back.
     */
    public static WarrantHomeFragment newInstance(String innerCode,String stockName,String stockMarket){
        WarrantHomeFragment fragment = new WarrantHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_INNER_CODE", innerCode);
        bundle.putString("EXTRA_STOCK_NAME", stockName);
        bundle.putString("EXTRA_STOCK_MARKET", stockMarket);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rv_home;
    }

    /**
     * The arguments are read only when isHasChangeStock() is false. Otherwise the fields keep
     * whatever updateViewContent supplied.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && !isHasChangeStock()) {
            innerCode = getArguments().getString("EXTRA_INNER_CODE");
            stockName = getArguments().getString("EXTRA_STOCK_NAME");
            stockMarket = getArguments().getString("EXTRA_STOCK_MARKET");
        }
    }

    /**
     * Replaces the stock from a new bundle and works out type again for it. A request is sent only
     * when hadData is true; otherwise the request in initView covers the first load.
     */
    @Override
    public void updateViewContent(Bundle arguments, boolean hadData) {
        super.updateViewContent(arguments,hadData);
        if (arguments != null){
            innerCode = arguments.getString("EXTRA_INNER_CODE");
            stockName = arguments.getString("EXTRA_STOCK_NAME");
            stockMarket = arguments.getString("EXTRA_STOCK_MARKET");
            // For example, market "17" gives type 2 and market "5" gives type 1. Unlike initView,
            // this line also resets type back to 1 when the market changes.
            type = ("18".equals(stockMarket) || "17".equals(stockMarket)) ? 2 : 1;
            if (hadData) {
                requestData();
            }
        }
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        recyclerView.setFocusableInTouchMode(false);
        adapter10 = new WarrantListAdapter(rootView.getContext());
        adapter = new LRecyclerViewAdapter(adapter10);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        // Loading more and pull-to-refresh are both off, which matches refreshData and
        // loadMoreData being empty. The list is always a single page of at most ten rows.
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setPullRefreshEnabled(false);

        // Only raises type to 2 and never lowers it. It relies on onCreate having already filled
        // stockMarket from the arguments.
        if ("18".equals(stockMarket) || "17".equals(stockMarket)) {
            type = 2;
        }

        setTipView(recyclerView);
        getTipsHelper().showLoading(true, true);
        // The request goes out before the header is inflated. updateViewData later toggles
        // headerView, so the response must arrive after the rest of this method has run.
        requestData();

        inflater = LayoutInflater.from(getContext());
        // The header holds both filter buttons and the sortable column titles. It stays GONE until
        // a non-empty response makes it visible.
        headerView = inflater.inflate(R.layout.header_warrant_home, null);
        typeButton = (Button) headerView.findViewById(R.id.warrantsTypeBtn);
        timeButton = (Button) headerView.findViewById(R.id.warrantsTimeBtn);

        titleLayout3 = headerView.findViewById(R.id.itemTitle3Layout);
        titleLayout4 = headerView.findViewById(R.id.itemTitle4Layout);
        title3RiseImage = (ImageView) headerView.findViewById(R.id.title3RiseImg);
        title3SignImage = (ImageView) headerView.findViewById(R.id.title3Sign);

        headerView.setVisibility(View.GONE);
        adapter.addHeaderView(headerView);

        // Both buttons open a DropdownPopup anchored to themselves. Mode 0 lists the warrant
        // categories and mode 1 lists the time ranges, and both share one FilterMenuListener.
        typeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DropdownPopup typePopup = new DropdownPopup(baseActivity, typeButton, null, 0, true);
                typePopup.setOnItemSelectListener(new FilterMenuListener());
                typePopup.show();
            }
        });

        timeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DropdownPopup typePopup = new DropdownPopup(baseActivity, timeButton, null, 1, true);
                typePopup.setOnItemSelectListener(new FilterMenuListener());
                typePopup.show();
            }
        });

        titleLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSortClick(v);
            }
        });

        titleLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSortClick(v);
            }
        });
    }

    /**
     * Only taps on the third-column title change the sort; other views pass through without
     * effect. The title's tag records the step in a three-step cycle: null leads to sort 15 with
     * rankingIndex 1 and the rise icon; "0" leads to sort 15 with rankingIndex 0 and the fall
     * icon; "1" leads to sort 6 with rankingIndex 0, showing the neutral sign and clearing the
     * tag.
     */
    private void onSortClick(View v){
        if (v.getId() == R.id.itemTitle3Layout){
            // When the fourth column holds a tag, the third column's cycle restarts from null and
            // the fourth column's tag is cleared too.
            if (titleLayout4.getTag() != null){
                v.setTag(null);
            }
            if (titleLayout4.getTag() != null){
                titleLayout4.setTag(null);
            }
            // Each step sets the new tag only after requestWarrants has queued a request using the
            // sort values just assigned.
            if (null == v.getTag()) {
                title3RiseImage.setVisibility(View.VISIBLE);
                title3RiseImage.setImageResource(R.drawable.rise_img);
                title3SignImage.setVisibility(View.INVISIBLE);
                sort = 15;
                rankingIndex = 1;
                requestWarrants();
                v.setTag("0");
            }else if (v.getTag()=="0") {
                title3RiseImage.setVisibility(View.VISIBLE);
                title3RiseImage.setImageResource(R.drawable.fall_img);
                title3SignImage.setVisibility(View.INVISIBLE);
                sort = 15;
                rankingIndex = 0;
                requestWarrants();
                v.setTag("1");
            }else if(v.getTag()=="1") {
                title3RiseImage.setVisibility(View.INVISIBLE);
                title3SignImage.setVisibility(View.VISIBLE);
                sort = 6;
                rankingIndex = 0;
                requestWarrants();
                v.setTag(null);
            }

        }
    }

    /**
     * Popup item indices 4 to 8 map to index values 0 to 4 for the category filter, and 9 to 11
     * map to days values 0 to 2 for the time filter. The other filter keeps its current value, so
     * each pick re-requests with both filters. For example, picking 10 gives days = 1 with index
     * unchanged.
     */
    private class FilterMenuListener implements DropdownPopup.OnItemSelectListener {
        @Override
        public void onItemSelected(int itemIndex) {
            // Indices outside 4 to 11 match no case and change nothing.
            switch (itemIndex) {
                case 4://全部
                    typeButton.setText("全部");
                    index = 0;
                    requestWarrants();
                    break;
                case 5://认购
                    typeButton.setText("认购");
                    index = 1;
                    requestWarrants();
                    break;
                case 6://认沽
                    index = 2;
                    requestWarrants();
                    typeButton.setText("认沽");
                    break;
                case 7://牛证
                    index = 3;
                    requestWarrants();
                    typeButton.setText("牛证");
                    break;
                case 8://熊证
                    index = 4;
                    requestWarrants();
                    typeButton.setText("熊证");
                    break;
                case 9://全部
                    days = 0;
                    requestWarrants();
                    timeButton.setText("全部");
                    break;
                case 10://三个月内
                    days = 1;
                    requestWarrants();
                    timeButton.setText("三个月内");
                    break;
                case 11://三个月后
                    days = 2;
                    requestWarrants();
                    timeButton.setText("三个月后");
                    break;
            }
        }
    }

    @Override
    protected void refreshData() {
    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void handleItemClick(int position) {

    }

    /**
     * Runs the base request handling first, then queues the warrant request with the current
     * filter and sort state.
     */
    @Override
    public void requestData() {
        super.requestData();
        requestWarrants();
    }

    /**
     * Builds request 153 from the current field values and hands it to the base request cache. The
     * tag set here is the one that nestedFragmentResponseCallBack checks.
     */
    private void requestWarrants() {
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(153);
        requestContext.setInnerCode(innerCode);
        requestContext.setType(type);
        requestContext.setIndex(index);
        requestContext.setDays(days);
        // Always page 1, because this screen shows only the first ten rows.
        requestContext.setCurPage(1);
        requestContext.setSort(sort);
        requestContext.setRankingIndex(rankingIndex);
        requestContext.setTag("WarrantHomeFragment");
        requestContext.setFragmentRequest(true);
        addRequestToRequestCache(requestContext);
    }

    @Override
    public void nestedFragmentResponseCallBack(int requestID, String result, String tag) {
        // Responses carrying any other tag are dropped here, so only this fragment's warrant
        // requests reach the base handling and updateViewData.
        if (TextUtils.equals("WarrantHomeFragment", tag)) {
            super.nestedFragmentResponseCallBack(requestID, result, tag);
        }
    }

    /**
     * A null or empty parse hides the header and shows the empty tip. Otherwise the loading tip is
     * cleared and the header shown.
     */
    @Override
    public void updateViewData(final int requestID, final String response, String url) {
        if (requestID == 153) {
            List<StockDataContext> data = StockDataParser.parseWarrantList(requestID, response);
            if (data == null || data.size() <= 0) {
                headerView.setVisibility(View.GONE);
                if (getTipsHelper() != null) {
                    getTipsHelper().showEmpty();
                }
                return;
            }

            if (getTipsHelper() != null) {
                getTipsHelper().hideLoading();
            }

            headerView.setVisibility(View.VISIBLE);
            // listSize is taken before trimming. For example, 25 parsed rows keep listSize at 25
            // while only rows 0 to 9 are shown, so row 9 gets the "more" button.
            listSize = data.size();
            if (data.size()>10){
                // subList gives a view of the first ten elements of the parsed list.
                data = data.subList(0, 10);
            }
            adapter10.setDataList(data);
        }
    }

    /**
     * Binds each StockDataContext row to item_warrant_home. The last row hides its divider, and it
     * shows "more" when the full result was longer than ten.
     */
    private class WarrantListAdapter extends RecyclerListBaseAdapter {
        WarrantListAdapter(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder mHolder = new WarrantItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_warrant_home, parent, false));
            return mHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The data list holds the StockDataContext objects passed to setDataList, so the cast
            // matches what updateViewData supplies.
            final StockDataContext stock = (StockDataContext) mDataList.get(position);
            WarrantItemViewHolder viewHolder = (WarrantItemViewHolder) holder;
            if (position == mDataList.size() - 1 ) {
                viewHolder.anchorLine.setVisibility(View.GONE);
            }else {
                viewHolder.anchorLine.setVisibility(View.VISIBLE);
            }

            // Both visibility branches are set on every bind, because recycled holders keep
            // whatever state was set for their previous row.
            if (position == mDataList.size() - 1 && listSize>10) {
                viewHolder.moreButton.setVisibility(View.VISIBLE);
            }else {
                viewHolder.moreButton.setVisibility(View.GONE);
            }

            viewHolder.titleText.setText(stock.getStockName());
            viewHolder.codeText.setText(stock.getStockCode());
            viewHolder.priceText.setText(stock.getNewPrice());
            viewHolder.changeRateText.setText(stock.getChangeRate());
            viewHolder.volumeText.setText(stock.getLiTotalValueTrade());
            // The change-rate color is chosen by ColorResolver from the same change-rate string
            // that is shown.
            viewHolder.changeRateText.setTextColor(ColorResolver.colorFor(stock.getChangeRate()));

            // Names longer than five characters drop to 13sp. Shorter names use the layout's
            // own size.
            if (stock.getStockName() != null && stock.getStockName().length() > 5) {
                viewHolder.titleText.setTextSize(13);
            } else {
                viewHolder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.defaultTitleSize);
            }

            //跳转到详情
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail page for the tapped warrant. The market type comes from
                    // MarketTypeResolver applied to the row's market.
                    StockNavigator.openStockDetail(MarketTypeResolver.resolve(stock.getStockMarket()), stock.getInnerCode(), stock.getStockCode(), stock.getStockName(), stock.getStockMarket());
                }
            });

            //跳转到窝轮列表
            viewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Carries over the stock code, type, category and time filters, but not sort
                    // or rankingIndex. The title is the stock name joined to "窝轮" with a hyphen.
                    ActivityRequestContext requestContext2 = new ActivityRequestContext();
                    requestContext2.setRequestID(153);
                    requestContext2.setInnerCode(innerCode);
                    requestContext2.setType(type);
                    requestContext2.setIndex(index);
                    requestContext2.setDays(days);
                    requestContext2.setCurPage(1);
                    requestContext2.setTitle(stockName + "-" +"窝轮");
                    baseActivity.moveNextActivity(WarrantsListActivity.class, requestContext2);
                }
            });
        }

        class WarrantItemViewHolder extends RecyclerView.ViewHolder {
            final View rootView;
            LinearLayout warrantsLayout;
            View moreButton;
            View anchorLine;
            TextView titleText;
            TextView codeText;
            TextView priceText;
            TextView changeRateText;
            TextView volumeText;
            float defaultTitleSize;

            public WarrantItemViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                warrantsLayout = (LinearLayout) itemView.findViewById(R.id.warrantsLayout);
                moreButton = itemView.findViewById(R.id.moreBtn);
                anchorLine = itemView.findViewById(R.id.anchorLine);
                titleText = (TextView) itemView.findViewById(R.id.warrantsTitle);
                // getTextSize returns pixels. This keeps the layout's original size so a recycled
                // holder shrunk to 13sp can be restored with COMPLEX_UNIT_PX.
                defaultTitleSize = titleText.getTextSize();
                codeText = (TextView) itemView.findViewById(R.id.warrantsCode);
                priceText = (TextView) itemView.findViewById(R.id.warrantsPrice);
                changeRateText = (TextView) itemView.findViewById(R.id.warrantsUpdown);
                volumeText = (TextView) itemView.findViewById(R.id.warrantsVolume);
            }
        }
    }


}
