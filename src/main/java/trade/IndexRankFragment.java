/*
 * Shows one list for a stock: gainers, decliners or the ratio list, chosen by the ZS_INDEX
 * argument (1, 2, or 3 and 4). One request with id 150 returns all three lists. updateViewData
 * parses them into fields, and the load methods reuse those fields while they are non-empty.
 * updateViewContent swaps in a new stock and clears the fields so the next load requests fresh
 * data. Row taps all go through onStockClick, which opens the tapped row's stock.
 */
package trade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import json2.StockJsonParser;

import com.talrevel.stock.R;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.resolver.impl.StockDataContext;
import com.talrevel.stock.fragment.basic.BaseFragment;

import util3.ListItemFactory;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexRankFragment extends BaseFragment {


    String stockName;
    String stockCode;
    String stockMarket;
    String innerCode;
    LayoutInflater inflater;
    private LinearLayout listContainer;
    private List<StockDataContext> upList = new ArrayList<>();
    private List<StockDataContext> downList = new ArrayList<>();
    private List<StockDataContext> ratioList = new ArrayList<>();
    private View noDataView;
    /**
     * Argument value: 1 shows gainers, 2 decliners, and 3 or 4 the ratio list.
     */
    private int indexType = 1;

    View.OnClickListener clickListener = v -> onStockClick(v);

    public static IndexRankFragment newInstance(int catalog, String innerCode, String stockCode, String stockName, String stockMarket) {
        Bundle args = new Bundle();
        args.putInt("ZS_INDEX", catalog);
        args.putString("EXTRA_INNER_CODE", innerCode);
        args.putString("EXTRA_STOCK_CODE", stockCode);
        args.putString("EXTRA_STOCK_NAME", stockName);
        args.putString("EXTRA_STOCK_MARKET", stockMarket);

        IndexRankFragment fragment = new IndexRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns false only when data is a JSON object whose hqvisible field is present and 0. For
     * example, {"hqvisible":0} gives false, while {"hqvisible":1}, a missing field or empty data
     * give true. Non-empty data that is not a JSON object throws JSONException.
     */
    private boolean isHqVisible(String data,String szXishu) throws JSONException {
        if (StringUtils2.isEmpty(data)) {

            return true;
        } else {
            JSONObject json = new JSONObject(data);
            if (json.isNull("hqvisible")) {

                return true;
            } else {
                int visibleFlag = json.getInt("hqvisible");
                if (visibleFlag != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Ids 2, 3, 4 and 39 are the click ids that showStockList passes to populateMixedList. Each
     * row's tag holds its StockDataContext. Any exception is printed and the tap is dropped.
     */
    private static void onStockClick(View v) {
        try {
            StockDataContext stockData;
            // 列表项的点击 id，与 showStockList 中传入的一致
            switch (v.getId()) {
                case 2:
                case 3:
                case 4:
                case 39:
                    stockData = (StockDataContext) v.getTag();
                    if (stockData == null) {
                        return;
                    }
                    AppNavigator.openFundOrStock(
                            StockMarketUtils.getStockTypeCode(stockData.getStockMarket()),
                            stockData.getInnerCode(),
                            stockData.getFundCode(),
                            stockData.getStockName(),
                            stockData.getStockMarket());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_up_down_home;
    }

    @Override
    protected void initView(View view) {
        // getArguments is expected to be non-null, as newInstance always sets it.
        indexType = getArguments().getInt("ZS_INDEX");
        // When isHasChangeStock() is true, the stock fields are not overwritten from the
        // arguments.
        if (!isHasChangeStock()) {
            innerCode = getArguments().getString("EXTRA_INNER_CODE");
            stockCode = getArguments().getString("EXTRA_STOCK_CODE");
            stockName = getArguments().getString("EXTRA_STOCK_NAME");
            stockMarket = getArguments().getString("EXTRA_STOCK_MARKET");
        }
        inflater = getLayoutInflater();
        listContainer = view.findViewById(R.id.viewinfoLayout);
        noDataView = view.findViewById(R.id.no_data);

        requestData();
    }

    @Override
    public void requestData() {
        // Types 3 and 4 both read ratioList. Any other type issues no request.
        if (indexType == 1) {
            loadUpData();
        } else if (indexType == 2) {
            loadDownData();
        } else if (indexType == 3) {
            loadRatioData();
        } else if (indexType == 4) {
            loadRatioDataRetry();
        }
    }

    @Override
    public void updateViewContent(Bundle params, boolean isUserVisible) {
        super.updateViewContent(params, isUserVisible);
        if (params != null) {
            innerCode = params.getString("EXTRA_INNER_CODE");
            stockCode = params.getString("EXTRA_STOCK_CODE");
            stockName = params.getString("EXTRA_STOCK_NAME");
            stockMarket = params.getString("EXTRA_STOCK_MARKET");
            // Clearing the cached lists makes the next load method request the new stock instead
            // of showing the old one's rows.
            upList = null;
            downList = null;
            ratioList = null;
            // When the page is not visible, only the fields change. The request waits until
            // requestData is next called.
            if (isUserVisible) {
                requestData();
            }
        }
    }

    @Override
    public void updateViewData(int requestID, String data, String tag) {
        if (requestID == 150) {
            // All three lists come from one reply, so whichever type is shown, the other two are
            // cached as well.
            Map<String, List<StockDataContext>> upDownDataMap = StockJsonParser.parseUpDownMap(data, stockMarket);
            upList = upDownDataMap.get("upData");
            downList = upDownDataMap.get("downData");
            ratioList = upDownDataMap.get("ratioData");

            try {
                // When the reply marks quotes hidden, all three lists are dropped and the no-data
                // view is shown. If the check throws, the lists are kept.
                boolean isHQ = isHqVisible(data,stockMarket);
                if (!isHQ) {
                    upList = null;
                    downList = null;
                    ratioList = null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Old rows are removed first so that a new reply does not stack rows under the
            // previous ones.
            listContainer.removeAllViews();
            // The ternary falls through to ratioList for every type other than 1 and 2, so type 4
            // shows the ratio list; showStockList is then called with 3 for type 4.
            List<StockDataContext> shownList = indexType == 1 ? upList : indexType == 2 ? downList : ratioList;
            if (shownList != null && shownList.size() > 0) {
                listContainer.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
                showStockList(indexType == 4 ? 3 : indexType);
            } else {
                listContainer.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 按类型显示列表
     * @param type
     */
    public void showStockList(int type) {
        if (upList != null && type == 1) {
            ListItemFactory.populateMixedList(AppNavigator.activity, listContainer, R.layout.stockitem_new, upList, 2, clickListener, false);
        }

        if (downList != null && type == 2) {
            ListItemFactory.populateMixedList(AppNavigator.activity, listContainer, R.layout.stockitem_new, downList, 3, clickListener, false);
        }

        if (ratioList != null && type == 3) {
            // Markets "6" and "8" give click id 39, and others give 4. onStockClick handles both
            // ids in the same way.
            int buttonId = "6".equals(stockMarket) || "8".equals(stockMarket) ? 39 : 4;
            ListItemFactory.populateMixedList(AppNavigator.activity, listContainer, R.layout.stockitem_new, ratioList, buttonId, clickListener, false);
        }
    }

    /**
     * 涨幅数据
     */
    private void loadUpData() {
        // A non-empty cache is drawn directly. Otherwise request 150 is sent, which is the id
        // updateViewData handles.
        if (upList != null && !upList.isEmpty()) {
            showStockList(1);
        } else {
            AppNavigator.requestTradeOrderData(150, innerCode, stockCode, stockName, stockMarket);
        }
    }

    /**
     * 跌幅数据
     *
     */
    private void loadDownData() {
        if (downList != null && !downList.isEmpty()) {
            showStockList(2);
        } else {
            AppNavigator.requestTradeOrderData(150, innerCode, stockCode, stockName, stockMarket);
        }
    }

    /**
     * 委比数据
     *
     */
    private void loadRatioData() {
        if (ratioList != null && !ratioList.isEmpty()) {
            showStockList(3);
        } else {
            AppNavigator.requestTradeOrderData(150, innerCode, stockCode, stockName, stockMarket);
        }
    }
    /**
     * 委比数据（类型 4）
     *
     */
    private void loadRatioDataRetry() {
        // Follows the same path as loadRatioData, so type 4 also renders through showStockList(3).
        if (ratioList != null && !ratioList.isEmpty()) {
            showStockList(3);
        } else {
            AppNavigator.requestTradeOrderData(150, innerCode, stockCode, stockName, stockMarket);
        }
    }
}
