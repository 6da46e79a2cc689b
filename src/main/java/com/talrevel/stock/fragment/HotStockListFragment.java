/*
 * Shows a paged list of hot stocks fetched with request id 630. Each request is tagged with the
 * current type so that replies meant for another type are ignored. Resume and pull-down reset page
 * to 0 and replace the list; pull-up increments page and appends the next rows. An empty first
 * page shows the empty-data layout, while an empty later page only marks the end of the list.
 * Tapping a row opens the stock through AppNavigator, using the row's market, codes and selection
 * fields.
 */
package com.talrevel.stock.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.color.QuoteFormatter;

import butterknife.BindView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.TradeForeignData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.MarketTypeHelper;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.fragment.basic.BaseRecyclerFragment;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.interfaces.OnRefreshListener;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerView;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import json2.JsonParser;

/**
 * 热门个股
 */

public class HotStockListFragment extends BaseRecyclerFragment implements OnRefreshListener {

    /**
     * The argument Bundle is empty, so onCreate finds no "ListType" and listType stays 0 unless a
     * caller adds that key.
     */
    public static HotStockListFragment newInstance() {
        Bundle args = new Bundle();
        HotStockListFragment fragment = new HotStockListFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @BindView(R.id.dataListView)
    LRecyclerView mRecyclerView;
    /**
     * listType comes from the arguments. type is the value actually sent with the request and used
     * as the response tag.
     */
    private int listType, type;
    private HotStockAdapter hotStockAdapter;
    private View emptyView;
    /**
     * page is zero-based. pageSize and dir are sent unchanged with every request.
     */
    private int page = 0, pageSize = 20, dir = 0;
    private List<TradeForeignData.ListBean> listBeans = new ArrayList<>();

    @Override
    public void onRefresh() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when the key is absent.
            listType = bundle.getInt("ListType");
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_stock_list;
    }
    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        // Both calls must run before the first response is handled, because updateViewData
        // dereferences hotStockAdapter and emptyView, which are assigned here.
        initData();
        initEmptyView(rootView);
    }
    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Every resume reloads from page 0, so the list is replaced rather than appended to.
        page = 0;
        setStart();
        requestData();
    }
    @Override
    protected void pullDownRefresh() {
        page = 0;
        setStart();
        requestData();
    }
    @Override
    protected void pullUpRefresh() {
        // setStart is not called here, and page becomes greater than 0, so the reply is appended
        // rather than replacing the list.
        page++;
        requestData();
    }
    @Override
    public void requestData() {
        super.requestData();
        // Only 1, 2 and 3 change type. Any other listType leaves type at its previous value, which
        // is 0 on the first call.
        switch (listType) {
            case 1:
                type = 1;
                break;
            case 2:
                type = 2;
                break;
            case 3:
                type = 3;
                break;
        }
        requestHotStockList();
    }
    private void requestHotStockList() {
        List<KeyValueData> postData = new ArrayList<>();
        postData.add(new KeyValueData("type", this.type));
        // dir, page and pagesize are sent as decimal strings; for example, page 2 becomes "2".
        // type is passed as an int.
        postData.add(new KeyValueData("dir", dir + ""));
        postData.add(new KeyValueData("page", page + ""));
        postData.add(new KeyValueData("pagesize", pageSize + ""));
        postData.add(new KeyValueData("usertoken", UserManager.getUserToken()));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(630);
        requestContext.setKeyValueDatas(postData);
        // The tag is the type as a string (for example, type 2 gives "2"). updateViewData compares
        // against it to drop responses meant for another type.
        requestContext.setTag(String.valueOf(type));
        addRequestToRequestCache(requestContext);
    }
    @Override
    public void updateViewData(int requestID, String jsonData, String tag) {
        // A reply with a different tag returns before stopRefresh is called, so it leaves the
        // refresh state untouched.
        if (!String.valueOf(type).equals(tag)) return;
        setList();
        baseActivity.stopRefresh("0");
        if (requestID == 630) {
            TradeForeignData tradeForeignData = JsonParser.parse(jsonData, TradeForeignData.class);
            // Only a non-empty hotList takes this branch. A null parse result, a null list or an
            // empty list all fall to the else branch.
            if (tradeForeignData != null && tradeForeignData.hotList != null && tradeForeignData.hotList.size() > 0) {
                emptyView.setVisibility(View.GONE);
                // For example, page 0 with 20 rows replaces the list. After one pull-up, page is 1
                // and its rows are appended after those 20.
                if (page>0){
                    setList();
                    hotStockAdapter.addAll(tradeForeignData.hotList);
                }else {
                    setList();
                    hotStockAdapter.setDataList(tradeForeignData.hotList);
                }
            } else {
                // An empty reply on page 0 shows the empty view. On later pages the loaded rows
                // stay and only the end is marked. The empty view is hidden again only when a
                // non-empty reply arrives.
                setEnd();
                if (page==0){
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    @Override
    protected void itemClick(int itemPosition) {
        // itemPosition indexes the adapter's data list directly, which is the same list that
        // setDataList and addAll fill.
        List<TradeForeignData.ListBean> dataList = hotStockAdapter.getmDataList();
        openStockDetail(dataList, itemPosition);
    }

    private void initEmptyView(View rootView) {
        emptyView = rootView.findViewById(R.id.emptyDataLayout);
    }

    private void openStockDetail(List<TradeForeignData.ListBean> dataList, int position) {
        TradeForeignData.ListBean data = dataList.get(position);
        // The market value is mapped to a stock type code. That code is passed along with the
        // inner code, stock code, name, market and selection fields.
        int stockTypeCode = MarketTypeHelper.getStockTypeCode(data.market);
        AppNavigator.openFundOrStockSelection(stockTypeCode, data.innercode, data.stockcode, data.stockname, data.market, data.seltype, data.selid);
    }
    private void initData() {
        mRecyclerView.setFocusableInTouchMode(false);
        hotStockAdapter = new HotStockAdapter(baseActivity);
        // The list adapter is wrapped in an LRecyclerViewAdapter and stored in the base class
        // field adapter. enableItemClick turns on the base class's item handling, which calls
        // itemClick.
        adapter = new LRecyclerViewAdapter(hotStockAdapter);
        enableItemClick(true);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(baseActivity));
    }
    private class HotStockAdapter extends RecyclerListBaseAdapter {
        public HotStockAdapter(Context context) {
            this.mContext = context;
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HotStockViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_hot_stock,parent,false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each row's data is cast to TradeForeignData.ListBean; any other element type fails
            // the cast.
            TradeForeignData.ListBean mData = (TradeForeignData.ListBean) mDataList.get(position);
            HotStockViewHolder viewHolder = (HotStockViewHolder) holder;
            // QuoteFormatter sets marketImage, which is a TextView, from the row's market value.
            QuoteFormatter.setMarketLabel(mData.market, viewHolder.marketImage);
            viewHolder.stockNameText.setText(mData.stockname);
            viewHolder.industryText.setText(mData.introinfo);
            viewHolder.longRecReasonText.setText(mData.longrecreason);
            viewHolder.rangTitleText.setText(mData.rangtitle);
            viewHolder.upDownRateText.setText(mData.rangupdownrate);
            viewHolder.nowPriceText.setText(QuoteFormatter.formatNowPrice(mData.nowv));
            // Both the rate and the current price take their color from rangupdownrate, so the
            // price is colored by the range change and not by its own value.
            viewHolder.upDownRateText.setTextColor(QuoteFormatter.getColorByText(mData.rangupdownrate));
            viewHolder.nowPriceText.setTextColor(QuoteFormatter.getColorByText(mData.rangupdownrate));
        }
    }

    class HotStockViewHolder extends RecyclerView.ViewHolder{
        private  final View itemRoot;
        private final TextView marketImage, stockNameText, industryText, longRecReasonText,
                nowPriceText, upDownRateText,rangTitleText;
        public HotStockViewHolder(View itemView) {
            super(itemView);
            itemRoot = itemView;
            // All seven TextViews are looked up once per holder, so binding a recycled row only
            // sets text and colors.
            marketImage = itemView.findViewById(R.id.tv_hotstock_marketimg);
            stockNameText = itemView.findViewById(R.id.tv_hotstock_stockname);
            industryText = itemView.findViewById(R.id.tv_hotstock_industry);
            longRecReasonText = itemView.findViewById(R.id.tv_hotstock_longrecreason);
            nowPriceText = itemView.findViewById(R.id.tv_hotstock_now);
            upDownRateText = itemView.findViewById(R.id.tv_hotstock_updownrate);
            rangTitleText = itemView.findViewById(R.id.rangtitle);
        }

    }
}
