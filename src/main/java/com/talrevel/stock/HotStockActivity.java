/*
 * Shows a paged list of hot stocks in one of three modes, picked by the `type` taken from the
 * launch request. Type 0 sends request 400, with dir, page and pageSize set directly on the
 * request context. Types 1 and 2 send requests 408 and 410 as key/value lists, with type codes "5"
 * and "6" and the user token. `refreshData` dispatches on `type`; `pullDownRefresh` resets `page`
 * to 0 and `pullUpRefresh` increments it before asking again. `updateViewData` parses each
 * response by request id, replacing the adapter's rows on page 0 and appending them on later
 * pages. Row binding and `itemClick` branch on the same `type` to cast rows to the matching bean
 * class.
 */
package com.talrevel.stock;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicRecyclerActivity;
import com.talrevel.stock.data.entity.HKUSHotStockData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.TradeForeignData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import app.color.QuoteFormatter;
import json2.JsonParser;

import java.util.ArrayList;
import java.util.List;

//热门股票活动页
public class HotStockActivity extends SystemBasicRecyclerActivity {
    /**
     * Only 0, 1 and 2 are handled. Any other value makes `refreshData` send nothing and the
     * adapter bind nothing. It is set only in `initData`, from `initRequest`, and stays 0 when
     * there is no request.
     */
    private int type = 0;//列表类型，由启动请求传入
    /**
     * Zero-based page index sent with every request. At 0 a response replaces the list; above 0 it
     * is appended.
     */
    private int page = 0;
    private int pageSize = 20;
    /**
     * Sent unchanged with every request; nothing in this class changes it.
     */
    private int dir = 0;
    private List<TradeForeignData.ListBean> dataList = new ArrayList();

    /**
     * Holds the rows and is wrapped by the `LRecyclerViewAdapter` in `initData`. `itemClick` reads
     * its data list to find the tapped row.
     */
    private HotStockAdapter adapter6;

    /**
     * Looks up the row's views from `item_hot_stock` once, so binding does not search the layout
     * again for each row.
     */
    class HotStockViewHolder extends RecyclerView.ViewHolder {
        private final TextView marketImage;
        private final TextView stockName;
        private final TextView industry;
        private final TextView longRecReason;
        private final TextView nowPrice;
        private final TextView upDownRate;
        private final View view;
        private final TextView rangTitle;

        public HotStockViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            marketImage = itemView.findViewById(R.id.tv_hotstock_marketimg);
            stockName = itemView.findViewById(R.id.tv_hotstock_stockname);
            industry = itemView.findViewById(R.id.tv_hotstock_industry);
            longRecReason = itemView.findViewById(R.id.tv_hotstock_longrecreason);
            nowPrice = itemView.findViewById(R.id.tv_hotstock_now);
            upDownRate = itemView.findViewById(R.id.tv_hotstock_updownrate);
            rangTitle = itemView.findViewById(R.id.rangtitle);
        }
    }


    private class HotStockAdapter extends RecyclerListBaseAdapter {
        public HotStockAdapter(Context mContext) {
            this.mContext = mContext;
        }


        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // The cast must match the bean class `updateViewData` stored for the current type.
            // Type 0 rows expose public fields, while type 1 and 2 rows use getters.
            if (type == 0) {
                TradeForeignData.ListBean data = (TradeForeignData.ListBean) mDataList.get(position);
                HotStockViewHolder hotStockViewHolder = (HotStockViewHolder) holder;
                QuoteFormatter.setMarketLabel(data.market, hotStockViewHolder.marketImage);
                hotStockViewHolder.stockName.setText(data.stockname);
                hotStockViewHolder.industry.setText(data.introinfo);
                hotStockViewHolder.longRecReason.setText(data.longrecreason);
                hotStockViewHolder.rangTitle.setText(data.rangtitle);
                hotStockViewHolder.upDownRate.setText(data.rangupdownrate);
                hotStockViewHolder.nowPrice.setText(QuoteFormatter.formatPrice(data.nowv));

                // Both the price and the change rate are coloured from the change-rate text, so
                // rise/fall colouring follows `rangupdownrate`, not the price.
                hotStockViewHolder.upDownRate.setTextColor(QuoteFormatter.getColorByText(data.rangupdownrate));
                hotStockViewHolder.nowPrice.setTextColor(QuoteFormatter.getColorByText(data.rangupdownrate));

            } else if (1 == type || 2 == type) {
                HKUSHotStockData.HotlistsBean.ListsBean listsBean = (HKUSHotStockData.HotlistsBean.ListsBean) mDataList.get(position);
                HotStockViewHolder hotStockViewHolder = (HotStockViewHolder) holder;
                // Concatenating with "" turns the market value into the String that
                // `setMarketLabel` takes.
                QuoteFormatter.setMarketLabel("" + listsBean.getMarket(), hotStockViewHolder.marketImage);
                hotStockViewHolder.stockName.setText(listsBean.getStockname());
                hotStockViewHolder.industry.setText(listsBean.getIntroinfo());
                hotStockViewHolder.longRecReason.setText(listsBean.getLongrecreason());
                hotStockViewHolder.rangTitle.setText(listsBean.getRangtitle());
                hotStockViewHolder.upDownRate.setText(listsBean.getRangupdownrate());
                hotStockViewHolder.nowPrice.setText(QuoteFormatter.formatPrice(listsBean.getNowv()));
                hotStockViewHolder.upDownRate.setTextColor(QuoteFormatter.getColorByText(listsBean.getRangupdownrate()));
                hotStockViewHolder.nowPrice.setTextColor(QuoteFormatter.getColorByText(listsBean.getRangupdownrate()));
            }


        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated against the parent for its layout params, but not attached,
            // because the RecyclerView attaches it itself.
            return new HotStockViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_hot_stock, parent, false));
        }


    }


    /**
     * The request id is 400; `updateViewData` parses that case as `TradeForeignData`.
     */
    private void loadHotList() {

        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(400);
        requestContext.setDir(dir);
        requestContext.setPage(page);
        requestContext.setPageSize(pageSize);
        addRequestToRequestCache(requestContext);
    }

    private void loadHkHotList() {


        // Every parameter is sent as a string. Type "5" separates this list from the type "6" list
        // built in `loadUsHotList`. The user token is read at call time.
        List<KeyValueData> data = new ArrayList<KeyValueData>();
        data.add(new KeyValueData("type", "5"));
        data.add(new KeyValueData("dir", dir + ""));
        data.add(new KeyValueData("page", page + ""));
        data.add(new KeyValueData("pagesize", pageSize + ""));
        data.add(new KeyValueData("usertoken", UserSession.getUserToken()));

        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(408);
        requestContext.setKeyValueDatas(data);
        addRequestToRequestCache(requestContext);


    }

    /**
     * Matches `loadHkHotList` except for type "6" and request id 410; both responses share the
     * `HKUSHotStockData` model.
     */
    private void loadUsHotList() {


        List<KeyValueData> data = new ArrayList<KeyValueData>();
        data.add(new KeyValueData("type", "6"));
        data.add(new KeyValueData("dir", dir + ""));
        data.add(new KeyValueData("page", page + ""));
        data.add(new KeyValueData("pagesize", pageSize + ""));
        data.add(new KeyValueData("usertoken", UserSession.getUserToken()));

        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(410);
        requestContext.setKeyValueDatas(data);
        addRequestToRequestCache(requestContext);


    }

    //初始化页面内容与数据信息
    private void initData() {
        titleNameView.setText("热门股票");
        // `type` is read here, before `onCreate` calls `refreshData`, so the first request already
        // uses the right mode.
        if (initRequest != null) {
            type = initRequest.getType();
        }
        recyclerView.setFocusableInTouchMode(false);
        adapter6 = new HotStockAdapter(this);
        adapter = new LRecyclerViewAdapter(adapter6);
        setupItemClickListener(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLoadMoreEnabled(false);
    }

    /**
     * Converts the row's market to a stock type code and passes the row's identifiers to the
     * navigator. `position` must be within `datas`.
     */
    private void openStockDetail(final List<TradeForeignData.ListBean> datas, int position) {
        TradeForeignData.ListBean listBean = datas.get(position);
        AppNavigator.openFundOrStockSelection(StockMarketUtils.getStockTypeCode(listBean.market), listBean.innercode, listBean.stockcode, listBean.stockname, listBean.market, listBean.seltype,listBean.selid);
    }

    private void openHkUsStockDetail(final List<HKUSHotStockData.HotlistsBean.ListsBean> datas, int position) {
        HKUSHotStockData.HotlistsBean.ListsBean listBean = datas.get(position);
        // Inner code and market are turned into strings so the same navigator call as type 0 can
        // be used.
        AppNavigator.openFundOrStockSelection(StockMarketUtils.getStockTypeCode("" + listBean.getMarket()), listBean.getInnercode() + "", listBean.getStockcode(), listBean.getStockname(), listBean.getMarket() + "", listBean.getSeltype(), listBean.getSelid());
    }

    /**
     * Same coupling as binding: the list is cast to the bean class that matches `type`.
     */
    @Override
    protected void itemClick(int position) {
        if (type == 0) {
            openStockDetail((List<TradeForeignData.ListBean>) adapter6.getmDataList(), position);
        } else if (1 == type || 2 == type) {
            openHkUsStockDetail((List<HKUSHotStockData.HotlistsBean.ListsBean>) adapter6.getmDataList(), position);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
        initData();
        // Starts the first load with `page` at 0, so its response replaces the list.
        refreshData();

    }

    @Override
    protected void pullDownRefresh() {
        // Resetting to 0 makes the next response replace the rows instead of appending to them.
        page = 0;
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {
        // For example, from page 0 one pull-up sends page 1, and its rows are appended to the
        // first 20.
        page++;
        refreshData();
    }

    //刷新数据
    @Override
    protected void refreshData() {
        // Each case only queues a request; the rows are filled later in `updateViewData`.
        switch (type) {
            case 0:
                loadHotList();
                break;
            case 1:
                loadHkHotList();
                break;
            case 2:
                loadUsHotList();
                break;
        }

    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.hot_stock_activit);
    }

    @Override
    protected void updateViewData(final int caseId, final String result) {
        // `setList` and `stopRefresh("0")` run for every response, before the caseId is checked.
        super.updateViewData(caseId, result);
        setList();
        stopRefresh("0");
        if (caseId == 400) {
            TradeForeignData tradeForeignData = JsonParser.parse(result, TradeForeignData.class);
            if (tradeForeignData != null) {
                ArrayList<TradeForeignData.ListBean> listBeans = tradeForeignData.hotList;
                if (listBeans != null && listBeans.size() > 0) {
                    // The same page test decides between replace and append. After a pull-down
                    // `page` is 0, so `setDataList` drops the old rows.
                    if (page > 0) {
                        setList();
                        adapter6.addAll(tradeForeignData.hotList);

                    } else {
                        setList();
                        adapter6.setDataList(tradeForeignData.hotList);
                    }
                } else {
                    // Reached on a null or empty list. The adapter is left untouched, so rows
                    // already shown stay.
                    setEnd();
                }
            } else {
                setEnd();
            }
        }
        // HK and US responses share one model and one handling path.
        if (caseId == 408 || caseId == 410) {
            HKUSHotStockData hkhotStockData = JsonParser.parse(result, HKUSHotStockData.class);
            // Only the first `hotlists` group is used. The check needs a parsed object, at least
            // one group, and a non-empty list in that first group.
            if (hkhotStockData != null && hkhotStockData.getHotlists() != null && hkhotStockData.getHotlists().size() > 0 && hkhotStockData.getHotlists().get(0).getLists() != null && hkhotStockData.getHotlists().get(0).getLists().size() > 0) {
                if (page > 0) {
                    setList();
                    adapter6.addAll(hkhotStockData.getHotlists().get(0).getLists());

                } else {
                    setList();
                    adapter6.setDataList(hkhotStockData.getHotlists().get(0).getLists());
                }
            } else {
                setEnd();
            }


        }

    }


}
