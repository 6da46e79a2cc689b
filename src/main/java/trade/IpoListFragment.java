/*
 * Shows a table of IPO stocks in a PanelListView with eight data columns and supports sorting by
 * clicking column headers. onFirstVisible finds the views, wires row clicks, header clicks,
 * refresh and load-more, then sends the first request. Each request 581 carries type 1, the
 * current sortType and a sort field name, tagged "d2". updateViewData accepts only responses with
 * that id and tag, refills stockList in place and toggles the empty view. sortType and sortColumn
 * are shared by every request path; a row click opens the stock through AppNavigator.
 */
package trade;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.UsStockIPOData;
import com.talrevel.stock.data.entity.UsStockIPOData.StockInfoBean;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.fragment.basic.BaseFragment2;
import com.talrevel.stock.ui.component.HVScrollView.PanelListView;

import java.util.ArrayList;
import java.util.List;

import adapter.CommonAdapter;
import adapter.CommonViewHolder;
import json2.JsonParser;
import app.color.QuoteFormatter;
import util3.StringUtils2;

public class IpoListFragment extends BaseFragment2 {

    /**
     * updateViewData ignores responses with id 581 unless they carry this tag.
     */
    private static final String TAG = "d2";
    /**
     * Parallel to SORT_KEYS: header index i sorts by SORT_KEYS[i], e.g. index 3 sends
     * "upDownRate".
     */
    private static final String[] HEADERS = {"上市日期", "发行价", "最新价", "涨跌幅", "累计涨幅", "连涨天数", "市盈率", "总市值"};
    private static final String[] SORT_KEYS = {"date", "price", "nowv", "upDownRate", "cumulativeIncrease", "consecutiveDays", "pe", "totalstockvalue"};
    private PanelListView listView;
    private IpoAdapter adapter;
    private ArrayList<StockInfoBean> stockList;
    private View emptyView;
    /**
     * 0 shows rise_img, 1 shows fall_img and 2 shows the neutral triangle; in state 2
     * requestSorted asks for "date".
     */
    private int sortType = 2;
    /**
     * Index into HEADERS and SORT_KEYS of the column last clicked; starts at 0, which maps to
     * "date".
     */
    private int sortColumn = 0;

    public static IpoListFragment newInstance() {
        Bundle args = new Bundle();
        IpoListFragment fragment = new IpoListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override

    protected int getLayoutId() {
        return R.layout.layout_us_ipo_list_fragment;
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        listView = rootView.findViewById(R.id.hv_scrollview);
        emptyView = rootView.findViewById(R.id.emptyLayout);
        emptyView.setVisibility(View.GONE);
        // Created once and handed to the adapter; updateViewData changes its contents rather than
        // reassigning it.
        stockList = new ArrayList<>();
        listView.setColumnTitleName("名称代码");
        listView.setHeaderListData(HEADERS);

        adapter = new IpoAdapter(getContext(), stockList, R.layout.item_layout);

        listView.setAdapter(adapter);

        listView.setOnItemClick((view, view1, i, i1) -> onItemClick(view, view1, i, i1));


        listView.setOnHeaderImageChangeClickListener((index, view) -> onHeaderImageClick(index, view));
        listView.setOnRefreshListener(() ->onRefresh());
        // After a 100 ms delay, load-more sends no page or offset, so it re-fetches the list with
        // the current sort.
        listView.setOnLoadMoreListener(new PanelListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestSorted(sortColumn);
                    }
                }, 100);
            }
        });

        requestData();
    }

    @Override
    public void requestData() {
        super.requestData();
        // Uses the column's key even when sortType is 2, unlike requestSorted; with the defaults
        // both give "date".
        requestList(sortKeyAt(sortColumn));
    }

    @Override
    public void updateViewData(int requestId, String content, String tag) {
        if (requestId == 581 && TAG.equals(tag)) {

            // Called before parsing so the refresh indicator stops even when the response fails to
            // parse.
            listView.finishRefresh();

            UsStockIPOData data = JsonParser.fromJson(content, UsStockIPOData.class);
            if (null != data) {
                List<StockInfoBean> list = data.getStockInfo();
                // A null result or null list leaves the current rows untouched; an empty list
                // clears them.
                if (list != null) {
                    stockList.clear();
                    stockList.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
            // Decided by the adapter count, so an earlier list that was kept still hides the empty
            // view.
            emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);//判空
        }
    }

    /**
     * Clicking a new column first resets to 2, so it always starts at 1; repeated clicks on the
     * same column cycle 2→1→0→2. From column 2 in state 0, clicking column 5 gives 1.
     */
    private int nextSortType(int index, int sortType) {
        if (index != sortColumn) sortType = 2;
        sortColumn = index;
        if (sortType == 2) return 1;
        else if (sortType == 1) return 0;
        else return 2;
    }

    private int sortImageRes(int sortType) {
        if (sortType == 0) return R.drawable.rise_img;
        else if (sortType == 1) return R.drawable.fall_img;
        else return R.drawable.market_triangle_c4;
    }

    /**
     * Any index outside SORT_KEYS, including negatives, falls back to "date".
     */
    private String sortKeyAt(int index) {
        if (index < SORT_KEYS.length && index > -1) return SORT_KEYS[index];
        return "date";
    }

    private void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Positions are offset by one, so position 1 maps to the first stockList entry.
        openStock(adapter.getItem(position-1));
    }

    private void onHeaderImageClick(int index, ImageView view) {
        // nextSortType compares index with the previous sortColumn, so it must run before
        // sortColumn is overwritten.
        sortType = nextSortType(index, sortType);
        sortColumn = index;
        updateSortImage(index, view);
        requestSorted(index);
    }

    private void onRefresh() {

        requestList(sortKeyAt(sortColumn));
    }

    /**
     * In state 2 the column is ignored and the list is requested by "date", with sortType 2 sent
     * along.
     */
    private void requestSorted(int index) {
        if (sortType == 2) {
            requestList("date");
        } else {
            requestList(sortKeyAt(index));
        }
    }

    /**
     * sortType is read from the field rather than passed in, so callers must update it before
     * calling this method.
     */
    private void requestList(String sortName) {
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(581);
        List<KeyValueData> keyValueDatas = new ArrayList<>();
        keyValueDatas.add(new KeyValueData("type",1));
        keyValueDatas.add(new KeyValueData("sortType",sortType));
        keyValueDatas.add(new KeyValueData("sortName",sortName));
        requestContext.setKeyValueDatas(keyValueDatas);
        requestContext.setTag(TAG);
        addRequestToRequestCache(requestContext);
    }


    /**
     * Columns in state 0 or 1 are marked sorted; state 2 clears the mark.
     */
    private void updateSortImage(int index, ImageView view) {
        view.setImageResource(sortImageRes(sortType));
        if (sortType != 2) listView.setColumnSorted(index, true);
        else listView.setColumnSorted(index, false);
    }

    public class IpoAdapter extends CommonAdapter<StockInfoBean> {

        IpoAdapter(Context context, List<StockInfoBean> datas, int layoutResId) {
            super(context, datas, layoutResId);
        }

        @Override
        public void convert(CommonViewHolder holder, StockInfoBean stockInfo,
                                   int position, ArrayList<View> viewArrayList) {

            holder.setVisible(R.id.tv_marketimg, true);
            // Scales the name's text size from a base of 16 according to the name text.
            holder.setTextSize(R.id.text1, QuoteFormatter.getAdaptiveTextSize(stockInfo.getName(), 16));
            holder.setText(R.id.text1, stockInfo.getName());
            holder.setText(R.id.text11, stockInfo.getSymbol());
            holder.setText(com.talrevel.stock.R.id.text2, stockInfo.getDate());
            holder.setText(R.id.text3, stockInfo.getPrice());
            // Each price and change column is colored from its own text value.
            holder.setTextColor(R.id.text3, QuoteFormatter.getColorByText(stockInfo.getPrice()));
            holder.setText(R.id.text4, QuoteFormatter.formatNumber(stockInfo.getNowv()));
            holder.setTextColor(R.id.text4, QuoteFormatter.getColorByText(stockInfo.getNowv()));
            holder.setText(R.id.text5, stockInfo.getUpDownRate());
            holder.setTextColor(R.id.text5, QuoteFormatter.getColorByText(stockInfo.getUpDownRate()));
            holder.setText(R.id.text6, stockInfo.getCumulativeIncrease());
            holder.setTextColor(R.id.text6, QuoteFormatter.getColorByText(stockInfo.getCumulativeIncrease()));
            holder.setText(R.id.text7, stockInfo.getConsecutiveDays());
            holder.setText(R.id.text8, stockInfo.getPe());
            holder.setText(R.id.text9, stockInfo.getTotalstockvalue());
        }
    }

    /**
     * Returns without navigating when the inner code is empty; any exception, including a null
     * stockInfo from getItem, is caught and printed.
     */
    public void openStock(StockInfoBean stockInfo) {
        try{
            String stockName = stockInfo.getName();
            String stockGroupCode =stockInfo.getSymbol();
            String stockCode = stockInfo.getInnerCode();
            String market = stockInfo.getMarket();
            if(StringUtils2.isEmpty(stockCode)){
                return;
            }

            // The stock type code passed on is derived from the market value.
            AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(market), stockCode, stockGroupCode, stockName, market);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
