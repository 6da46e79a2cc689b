/*
 * Loads and displays one financial-report table for one security and report subtype. newInstance
 * packs code, market, type and subtype into the arguments; onCreate unpacks them, and initView
 * calls requestData once the view exists. requestData picks a request ID from the market (499 HK
 * ETF, 500 US, 426–428 Shanghai/Shenzhen by stockType) and queues it with
 * addRequestToRequestCache. updateViewData switches on those same IDs, parses the JSON into one of
 * two response types, and either fills the TableFixHeaders or shows the empty-data text. A scroll
 * callback hides the arrow hint once the table is scrolled sideways.
 */
package com.talrevel.stock.quotes;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.FinanceAStockDetailsResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.QuotesDetailsFinanceData;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.fragment.basic.BaseFragment;
import com.talrevel.stock.ui.component.tablefixheaders.TableFixHeaders;

import app.quotes.detail.FinanceReportTableAdapter;
import app.quotes.detail.FinanceStockTableAdapter;
import json2.JsonParser;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class QuotesDetailsFinanceReportFragment extends BaseFragment implements TableFixHeaders.OnScrollListener {
    private static final String EXTRA_INNER_CODE = "EXTRA_INNER_CODE";
    private static final String EXTRA_STOCK_MARKET = "EXTRA_STOCK_MARKET";
    private static final String EXTRA_STOCK_TYPE = "EXTRA_STOCK_TYPE";
    private static final String EXTRA_STOCK_SUBTYPE = "EXTRA_STOCK_SUBTYPE";

    private String innerCode;
    private String stockMarket;
    /**
     * Both ints stay 0 if the fragment has no arguments.
     */
    private int stockType = 0;
    private int stockSubtype = 0;

    @BindView(R.id.table_fix_headers)
    TableFixHeaders tableFixHeaders;
    @BindView(R.id.table_fix_arrow)
    ImageView tableFixArrow;
    @BindView(R.id.tv_empty_data)
    TextView tvEmptyData;


    /**
     * Values go into the arguments bundle, which the framework restores with the fragment; subtype
     * is the tab index chosen by the activity.
     */
    public static QuotesDetailsFinanceReportFragment newInstance(String inneCode, String market, int type, int subtype) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_INNER_CODE, inneCode);
        bundle.putString(EXTRA_STOCK_MARKET, market);
        bundle.putInt(EXTRA_STOCK_TYPE, type);
        bundle.putInt(EXTRA_STOCK_SUBTYPE, subtype);
        QuotesDetailsFinanceReportFragment fragment = new QuotesDetailsFinanceReportFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quotes_details_finance_report;
    }

    @Override
    protected void initView(View subView) {
        requestData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            innerCode = bundle.getString(EXTRA_INNER_CODE);
            stockMarket = bundle.getString(EXTRA_STOCK_MARKET);
            stockType = bundle.getInt(EXTRA_STOCK_TYPE);
            stockSubtype = bundle.getInt(EXTRA_STOCK_SUBTYPE);
        }
    }

    @Override
    public void requestData() {
        // Shows the loading dialog on the hosting activity before the request is queued.
        baseActivity.showDialog(0);
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();

        List<KeyValueData> datas = new ArrayList<>();
        datas.add(new KeyValueData("code", innerCode));
        // For Shanghai/Shenzhen the tab's subtype is sent as "type"; other markets send stockType
        // and add subtype separately below. Example: SH with stockType 2 on tab 3 sends type=3
        // under request 427.
        KeyValueData typeKeyValue = new KeyValueData("type", StockMarketUtils.isShOrSzType(stockMarket) ? stockSubtype : stockType);
        datas.add(typeKeyValue);

        if (StockMarketUtils.isHkEtfType(stockMarket)) {
            datas.add(new KeyValueData("more", 1));
            datas.add(new KeyValueData("subtype", stockSubtype));
            activityRequestContext.setRequestID(499);
        } else if (StockMarketUtils.isUsType(stockMarket)) {
            datas.add(new KeyValueData("more", 1));
            datas.add(new KeyValueData("subtype", stockSubtype));
            activityRequestContext.setRequestID(500);
        } else if (StockMarketUtils.isShOrSzType(stockMarket)) {
            // stockType values 1 to 3 map to 426 to 428; any other value sets no request ID.
            switch (stockType) {
                case 1:
                    activityRequestContext.setRequestID(426);
                    break;
                case 2:
                    activityRequestContext.setRequestID(427);
                    break;
                case 3:
                    activityRequestContext.setRequestID(428);
                    break;
                default:
                    break;
            }
        }
        activityRequestContext.setKeyValueDatas(datas);
        addRequestToRequestCache(activityRequestContext);
    }

    @Override
    public void updateViewData(int requestID, String result, String revUrl) {
        switch (requestID) {
            case 426:
            case 427:
            case 428:
                // A null parse result means there is nothing to show, so the empty text appears.
                FinanceAStockDetailsResponse detailsResponse = JsonParser.fromJson(result, FinanceAStockDetailsResponse.class);
                if (detailsResponse == null) {
                    tvEmptyData.setVisibility(View.VISIBLE);
                    return;
                }
                // If the response type differs from this tab's subtype, it is ignored and the
                // empty text is not shown.
                if (detailsResponse.getType() == stockSubtype) {
                    if (StringUtils2.isEmpty(detailsResponse.getVallist()) || StringUtils2.isEmpty(detailsResponse.getNamelist())) {
                        tvEmptyData.setVisibility(View.VISIBLE);
                        return;
                    }
                    // With more than two entries the arrow hint is shown and scrolling is tracked
                    // so onScroll can hide it.
                    if (detailsResponse.getVallist().size() > 2) {
                        tableFixArrow.setVisibility(View.VISIBLE);
                        tableFixHeaders.setOnScrollListener(this);
                    }
                    FinanceStockTableAdapter detailsAdapter = new FinanceStockTableAdapter(getContext(), detailsResponse);
                    tableFixHeaders.setAdapter(detailsAdapter);
                }
                break;
            case 500:
            case 499:
                QuotesDetailsFinanceData financeData = JsonParser.fromJson(result, QuotesDetailsFinanceData.class);
                if (financeData == null) {
                    tvEmptyData.setVisibility(View.VISIBLE);
                    return;
                }
                // Same subtype check as the A-share branch, using the subtype field of the parsed
                // data.
                if (financeData.subtype == stockSubtype) {
                    if (StringUtils2.isEmpty(financeData.list)) {
                        tvEmptyData.setVisibility(View.VISIBLE);
                        return;
                    }

                    if (financeData.list.size() > 2) {
                        tableFixArrow.setVisibility(View.VISIBLE);
                        tableFixHeaders.setOnScrollListener(this);
                    }
                    FinanceReportTableAdapter reportTableAdapter = new FinanceReportTableAdapter(getContext(), financeData.stockname, financeData.list);
                    tableFixHeaders.setAdapter(reportTableAdapter);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(int scrollX, int scrollY) {
        // The arrow is visible only while the horizontal scroll offset is 0.
        tableFixArrow.setVisibility(scrollX > 0 ? View.GONE : View.VISIBLE);
    }
}
