/*
 * Shows a fund's holdings in two sections, each with a report date and a list of rows. newInstance
 * stores the inner code in the arguments. initView reads that code, finds the views, shows loading
 * and sends request 104 for the code. updateViewData parses the response into a map keyed by
 * section and fills or clears each section. updateViewContent can switch the code and send the
 * request again.
 */
package trade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.FundPortfolioData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.fragment.basic.BaseFragment;

import util3.ListItemFactory;

import json2.FundManagerParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基金持有人
 */
public class FundPortfolioFragment extends BaseFragment {
    String innerCode;
    LayoutInflater inflater;

    private LinearLayout stockholderList;
    private LinearLayout bondholderList;

    private TextView stockDateView;
    private TextView bondDateView;

    /**
     * Replaced by each parsed response and may become null when parsing yields nothing.
     */
    private Map<String, List<FundPortfolioData>> portfolioMap = new HashMap<String, List<FundPortfolioData>>();

    public static FundPortfolioFragment newInstance(String innerCode) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_INNER_CODE", innerCode);
        FundPortfolioFragment fragment = new FundPortfolioFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fund_portfolio_home;
    }

    @Override
    protected void initView(View rootView) {
        // When a stock change has occurred, the current innerCode is kept instead of the argument.
        if (!isHasChangeStock()) {
            innerCode = getArguments().getString("EXTRA_INNER_CODE");
        }
        inflater = getLayoutInflater();
        LinearLayout otherPosteriorLayout = (LinearLayout) rootView.findViewById(R.id.contentLayout);
        stockholderList = (LinearLayout) rootView.findViewById(R.id.stockholderListLayout);
        bondholderList = (LinearLayout) rootView.findViewById(R.id.bondholderListLayout);

        stockDateView = (TextView) rootView.findViewById(R.id.fundDateView);
        bondDateView = (TextView) rootView.findViewById(R.id.fundDate1View);
        // Registers the content layout with the tips helper, so the loading and empty states
        // appear over it.
        setTipView(otherPosteriorLayout);
        getTipsHelper().showLoading(true);
        requestData();
    }

    @Override
    public void requestData() {
        requestPortfolio();
    }

    /**
     * 数据请求
     */
    private void requestPortfolio() {
        // Shows the shared activity's dialog before the request is queued.
        AppNavigator.activity.showDialog(0);
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        // Request id 104 is the caseKey that updateViewData handles.
        activityRequestContext.setRequestID(104);
        activityRequestContext.setInnerCode(innerCode);
        addRequestToRequestCache(activityRequestContext);
    }

    @Override
    public void updateViewContent(Bundle bundle, boolean isNotify) {
        super.updateViewContent(bundle, isNotify);
        if (bundle != null) {
            // innerCode is taken from the bundle passed in. A new request is sent only when
            // isNotify is set.
            innerCode = bundle.getString("EXTRA_INNER_CODE", innerCode);
            if (isNotify) {
                requestData();
            }
        }
    }

    @Override
    public void updateViewData(final int caseKey, final String result, String transfer) {
        if (caseKey == 104) {
            // A null map switches to the empty state and returns before either section is touched.
            portfolioMap = FundManagerParser.parsePortfolio(result);
            if (portfolioMap == null && getTipsHelper() != null) {
                getTipsHelper().showEmpty();
                return;
            } else if (getTipsHelper() != null) {
                getTipsHelper().hideTips();
            }
            // Key "1" fills the upper section. Its date comes from the first row: for rows dated A
            // and B, the date label shows A.
            List<FundPortfolioData> stockRows = portfolioMap.get("1");
            // A missing or empty list clears its section and date.
            if (stockRows != null && stockRows.size() > 0) {
                stockDateView.setText(stockRows.get(0).getDate());
                // Inflates one fundholderitem_skin row per entry into the stock container.
                ListItemFactory.populateFundRows(AppNavigator.activity, stockholderList, R.layout.fundholderitem_skin, stockRows, 34);
            } else {
                stockDateView.setText("");
                stockholderList.removeAllViews();
            }
            // Key "2" fills the second section by the same rules, including clearing it when the
            // list is missing or empty.
            List<FundPortfolioData> bondRows = portfolioMap.get("2");
            if (bondRows != null && bondRows.size() > 0) {

                bondDateView.setText(bondRows.get(0).getDate());
                ListItemFactory.populateFundRows(AppNavigator.activity, bondholderList, R.layout.fundholderitem_skin, bondRows, 34);
            } else {
                bondDateView.setText("");
                bondholderList.removeAllViews();
            }

        }
    }
}
