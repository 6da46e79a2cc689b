/*
 * Lists the stocks returned for one inner code. requestData sends AppNavigator.requestStockExtra
 * for innerCode. updateViewData parses the reply for request id 190 with FundManagerParser and
 * rebuilds the rows, or shows the no-data view when the list is empty. Each row uses click id 2
 * and opens its stock through onStockClick.
 */
package trade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.talrevel.stock.R;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.resolver.impl.StockDataContext;
import com.talrevel.stock.fragment.basic.BaseFragment;

import json2.FundManagerParser;
import util3.ListItemFactory;

import java.util.List;

public class ProfileStockFragment extends BaseFragment {


    String innerCode;
    LayoutInflater inflater;
    private LinearLayout listContainer;
    private List<StockDataContext> stockList;
    private View noDataView;

    View.OnClickListener clickListener = v -> onStockClick(v);

    public static ProfileStockFragment newInstance(String innderCode) {
        Bundle args = new Bundle();
        args.putString("EXTRA_INNER_CODE", innderCode);

        ProfileStockFragment fragment = new ProfileStockFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The tapped row's tag carries its StockDataContext, and a row without one is ignored.
     */
    private static void onStockClick(View v) {
        // 2 为列表项的点击 id，与 updateViewData 中传入的一致
        if (v.getId() == 2) {
            StockDataContext stockData = (StockDataContext) v.getTag();
            if (stockData == null) {
                return;
            }
            AppNavigator.openFundOrStock(
                    StockMarketUtils.getStockTypeCode(stockData.getStockMarket()),
                    stockData.getInnerCode(),
                    stockData.getFundCode(),
                    stockData.getStockName(),
                    stockData.getStockMarket());
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile_xsb_home;
    }

    @Override
    protected void initView(View view) {
        // When isHasChangeStock() is true, innerCode is not overwritten from the arguments.
        if (!isHasChangeStock()) {
            innerCode = getArguments().getString("EXTRA_INNER_CODE");
        }
        inflater = getLayoutInflater();
        listContainer = view.findViewById(R.id.viewinfoLayout);
        noDataView = view.findViewById(R.id.no_data);

        requestData();
    }

    @Override
    public void requestData() {
        AppNavigator.requestStockExtra(innerCode);
    }

    @Override
    public void updateViewContent(Bundle params, boolean isUserVisible) {
        super.updateViewContent(params, isUserVisible);
        if (params != null) {
            // innerCode is taken from params.
            innerCode = params.getString("EXTRA_INNER_CODE", innerCode);
            if (isUserVisible) {
                requestData();
            }
        }
    }

    @Override
    public void updateViewData(int requestID, String data, String tag) {
        if (requestID == 190) {
            stockList = FundManagerParser.parseList(data);

            // Existing rows are cleared before each reply so that the list reflects only the
            // latest data.
            listContainer.removeAllViews();
            if (stockList != null && stockList.size() > 0) {
                noDataView.setVisibility(View.GONE);
                listContainer.setVisibility(View.VISIBLE);
                ListItemFactory.populateMixedList(AppNavigator.activity, listContainer, R.layout.stockitem1_skin, stockList, 2, clickListener, false);
            } else {
                noDataView.setVisibility(View.VISIBLE);
                listContainer.setVisibility(View.GONE);
            }
        }
    }
}
