/*
 * Loads one stock's finance data and shows it as a list of sections, either as charts or as report
 * tables depending on type. The stock codes arrive through newInstance's arguments, which onCreate
 * reads, or through updateViewContent. initView sets up the sectioned adapter and sends the first
 * request. Switching the radio button or the stock clears the groups and sections and requests
 * again. updateViewData turns the reply into groups, adds a forecast section first for US stocks
 * in chart mode, and then adds one section per group.
 */
package com.talrevel.stock.quotes;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.QuotesDetailsFinanceData;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.fragment.basic.BaseFragment;
import com.talrevel.stock.ui.component.lrecyclerview.section.SectionedRecyclerViewAdapter;
import json2.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class QuotesDetailsFinanceFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {


    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty_data)
    TextView tvEmptyData;

    private SectionedRecyclerViewAdapter sectionAdapter;
    private String innerCode;
    private String stockMarket;
    private String stockCode;
    private List<QuotesDetailsFinanceData.GroupBean> groups = new ArrayList<>();
    private int type = 0; // 0: chart, 1: report
    /**
     * True only for a non-null bean whose list is non-null and has at least one entry.
     */
    private boolean hasData(QuotesDetailsFinanceData.GroupBean bean) {

        if (bean != null) {
            if (bean.list != null && !bean.list.isEmpty()) {
                return true;
            }
        }

        return false;
    }

    public static QuotesDetailsFinanceFragment newInstance(String innerCode,  String stockMarket, String stockCode) {
        Bundle args = new Bundle();
        args.putString("EXTRA_INNER_CODE", innerCode);

        args.putString("EXTRA_STOCK_MARKET",stockMarket);
        args.putString("EXTRA_STOCK_CODE", stockCode);
        QuotesDetailsFinanceFragment fragment = new QuotesDetailsFinanceFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Must run before a new request, because updateViewData appends to groups and adds sections
     * without removing the old ones.
     */
    private void clearData() {
        groups.clear();
        sectionAdapter.removeAllSections();
        sectionAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quotes_details_finance;
    }

    @Override
    protected void initView(View view) {
        radioGroup.setOnCheckedChangeListener(this);

        sectionAdapter = new SectionedRecyclerViewAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(sectionAdapter);
        setTipView(recyclerView);

        getTipsHelper().showLoading(true, true);

        requestData();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Any checked id other than radio_chart switches to report mode.
        if (checkedId == R.id.radio_chart) {
            type = 0;

        } else {
            type = 1;

        }

        tvEmptyData.setVisibility(View.GONE);
        // Old sections are dropped before the request so the reply for the new type is not shown
        // below the previous one.
        clearData();
        requestData();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        // Arguments are read only when isHasChangeStock() returns false. Otherwise innerCode,
        // stockMarket and stockCode keep the values set elsewhere, such as by updateViewContent.
        if (bundle != null && !isHasChangeStock()) {
            innerCode = bundle.getString("EXTRA_INNER_CODE");
            stockMarket = bundle.getString("EXTRA_STOCK_MARKET");
            stockCode = bundle.getString("EXTRA_STOCK_CODE");
        }
    }

    @Override
    public void requestData() {
        List<KeyValueData> keyValueDatas = new ArrayList<>();
        keyValueDatas.add(new KeyValueData("code", innerCode));
        keyValueDatas.add(new KeyValueData("type", type));

        ActivityRequestContext requestContext = new ActivityRequestContext();

        // The market picks the request ID that updateViewData later accepts. HK ETF sends 499 and
        // US sends 500, both with more set to 0, while isShOrSzType markets send 501 without it.
        // Any other market leaves the request ID unset.
        if (StockMarketUtils.isHkEtfType(stockMarket)) {
            keyValueDatas.add(new KeyValueData("more", 0));
            requestContext.setRequestID(499);
        } else if (StockMarketUtils.isUsType(stockMarket)) {
            keyValueDatas.add(new KeyValueData("more", 0));
            requestContext.setRequestID(500);
        } else if (StockMarketUtils.isShOrSzType(stockMarket)) {
            requestContext.setRequestID(501);
        }
        requestContext.setFragmentRequest(true);
        requestContext.setKeyValueDatas(keyValueDatas);
        addRequestToRequestCache(requestContext);
    }

    @Override
    public void updateViewContent(Bundle bundle, boolean isChangeStock) {
        super.updateViewContent(bundle, isChangeStock);

        // A null bundle keeps the current codes and skips the reload. A bundle with isChangeStock
        // false only updates the codes.
        if (bundle != null) {
            innerCode = bundle.getString("EXTRA_INNER_CODE");
            stockMarket = bundle.getString("EXTRA_STOCK_MARKET");
            stockCode = bundle.getString("EXTRA_STOCK_CODE");
            if (isChangeStock) {
                clearData();
                requestData();
            }
        }
    }

    @Override
    public void updateViewData(int requestID, String jsonstr, String paramStr) {

        // Replies to other requests are ignored before the loading view is touched.
        if (requestID != 499 && requestID != 500 && requestID != 501) {
            return;
        }
        if (getTipsHelper() != null) {
            getTipsHelper().hideLoading();
        }

        QuotesDetailsFinanceData data = JsonParser.fromJson(jsonstr, QuotesDetailsFinanceData.class);

        if (data == null) {
            getTipsHelper().showEmpty();
            return;
        }


        if (requestID == 500 || requestID == 499) {
            // For 499 and 500 the reply counts as empty only when the profit, debt and cash lists
            // all lack entries and the forecast list is empty. In that case tvEmptyData is shown
            // and no sections are added. A 501 reply skips this check.
            if (!hasData(data.profitList) && !hasData(data.debtList) && !hasData(data.cashList)&& data.getForcastList().isEmpty()) {
                tvEmptyData.setVisibility(View.VISIBLE);
                return;
            }

        }

        // Group order sets section order: first the four single groups present in the reply, then
        // every entry of data.list, then profit, debt and cash. Each of the last three is added
        // only when hasData holds.
        if (data.yysrList != null) {
            groups.add(data.yysrList);
        }
        if (data.jlrList != null) {
            groups.add(data.jlrList);
        }
        if (data.mgjsyList != null) {
            groups.add(data.mgjsyList);
        }
        if (data.mgxjlList != null) {
            groups.add(data.mgxjlList);
        }

        if (data.list != null) {
            groups.addAll(data.list);
        }

        if (hasData(data.profitList)) {
            groups.add(data.profitList);
        }
        if (hasData(data.debtList)) {
            groups.add(data.debtList);
        }
        if (hasData(data.cashList)) {
            groups.add(data.cashList);
        }

        // forecast section only in chart mode
        if (StockMarketUtils.isUsType(stockMarket) && type == 0) {
            List<QuotesDetailsFinanceData.GroupBean> forcastList = data.getForcastList();
            if (!forcastList.isEmpty()) {
                // Added before the loop below, so the forecast section sits above all group
                // sections.
                sectionAdapter.addSection(new QuotesDetailsFinanceForcesSection(sectionAdapter,forcastList, R.layout.item_quotes_details_finance_forcast_tab_item, type, innerCode, stockMarket,stockCode));
            }
        }


        for (QuotesDetailsFinanceData.GroupBean item : groups) {
            // The same group data is shown with the chart layout when type is 0 and with the
            // report layout otherwise.
            if (type == 0) {
                sectionAdapter.addSection(new QuotesDetailsFinanceSection(item, R.layout.item_quotes_details_finance_chart, type, innerCode, stockMarket,stockCode));
            } else {
                sectionAdapter.addSection(new QuotesDetailsFinanceSection(item, R.layout.item_quotes_details_finance_report, type, innerCode, stockMarket,stockCode));
            }
        }

        // One full refresh after all sections are added, instead of one per section.
        sectionAdapter.notifyDataSetChanged();
    }

}
