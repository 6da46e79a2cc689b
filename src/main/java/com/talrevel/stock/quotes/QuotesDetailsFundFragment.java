/*
 * Shows a stock's money-flow figures in a pie chart and a five-day bar chart. Markets that are not
 * isShOrSzType also get separate inflow and outflow bar charts and a tips button. onCreate reads
 * the inner code and market from the arguments, and initView lays out the charts for that market
 * and calls requestData. requestData queues, 20 ms later, a fragment request whose id depends on
 * the market. updateViewData parses replies with ids 502, 503 or 504 and hands them to showData.
 * showData fills the charts in one of two layouts chosen by request id and keeps the data for the
 * tips dialog.
 */
package com.talrevel.stock.quotes;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.QuotesDetailsFundData;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.fragment.basic.BaseFragment;
import com.talrevel.stock.ui.component.FundTipsDialogFragment;

import fund.chart.FundFlowCharts;
import json2.JsonParser;

import java.util.ArrayList;
import java.util.List;

//资金流向
public class QuotesDetailsFundFragment extends BaseFragment {

    private String innerCode;
    private String stockMarket;
    /**
     * Latest parsed reply, stored even when null; the tips dialog receives it, so it gets null if
     * opened before any data arrives.
     */
    private QuotesDetailsFundData fundData;

    @BindView(R.id.tv_fund_str)
    TextView tvFundStr;

    @BindView(R.id.tv_fund_out)
    TextView tvFundOut;

    @BindView(R.id.tv_fund_in)
    TextView tvFundIn;

    @BindView(R.id.day5_fund_layout)
    RelativeLayout day5FundLayout;

    @BindView(R.id.bar_chart_out)
    BarChart barChartOut;

    @BindView(R.id.bar_chart_in)
    BarChart barChartIn;

    @BindView(R.id.tv_five_date_fund_out)
    TextView tvFiveFundOut;

    @BindView(R.id.bar_chart_five_bay)
    BarChart barChartFiveBay;

    @BindView(R.id.iv_fund_tips)
    ImageView ivFundTips;

    @BindView(R.id.tv_fund_units)
    TextView tvFundUnits;

    @BindView(R.id.pie_chart)
    PieChart pieChart;

    @BindView(R.id.tv_five_units)
    TextView tvFiveUnits;

    @BindView(R.id.pie_chart_lengend)
    RelativeLayout pieChartLengend;

    /**
     * Inner code and market travel in the arguments under these keys; onCreate and
     * updateViewContent read them back.
     */
    public static QuotesDetailsFundFragment newInstance(String innerCode, String stockMarket) {
        Bundle args = new Bundle();
        args.putString("EXTRA_INNER_CODE", innerCode);
        args.putString("EXTRA_STOCK_MARKET", stockMarket);
        QuotesDetailsFundFragment fragment = new QuotesDetailsFundFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quotes_details_fund;
    }

    @Override
    protected void initView(View view) {
        //饼图
        FundFlowCharts.setupPieChart(pieChart);
        // SKIN_MODE 1 gives a black hole with white centre text; any other value gives the
        // reverse.
        if (1 == MyApplication.SKIN_MODE) {
            pieChart.setHoleColor(Color.BLACK);
            pieChart.setCenterTextColor(Color.WHITE);
        } else {
            pieChart.setHoleColor(Color.WHITE);
            pieChart.setCenterTextColor(Color.BLACK);
        }
        // Markets that are not isShOrSzType get inflow and outflow bars, the five-day header and
        // the tips icon; isShOrSzType markets hide those and show the pie legend and five-day unit
        // label.
        if (!StockMarketUtils.isShOrSzType(stockMarket)) {
            tvFundStr.setText("资金流向");
            tvFiveFundOut.setText("近五日资金流向");
            pieChartLengend.setVisibility(View.GONE);
            day5FundLayout.setVisibility(View.VISIBLE);

            barChartOut.setVisibility(View.VISIBLE);
            barChartIn.setVisibility(View.VISIBLE);
            ivFundTips.setVisibility(View.VISIBLE);
            FundFlowCharts.setupSingleBarChart(barChartIn);
            FundFlowCharts.setupSingleBarChart(barChartOut);

        } else {
            tvFundStr.setText("资金流向");
            tvFiveFundOut.setText("近5日资金流向");
            tvFundUnits.setVisibility(View.INVISIBLE);
            tvFiveUnits.setVisibility(View.VISIBLE);
            day5FundLayout.setVisibility(View.GONE);
            pieChartLengend.setVisibility(View.VISIBLE);

            ivFundTips.setVisibility(View.GONE);

            barChartOut.setVisibility(View.GONE);
            barChartIn.setVisibility(View.GONE);
        }

        FundFlowCharts.setupAxisBarChart(barChartFiveBay);
        requestData();
    }

    private void showData(int requestID, QuotesDetailsFundData data) {
        this.fundData = data;
        if (data == null)
            return;
        // Ids 502 and 503 (isHkOrEtfType and isUsType requests) take the second branch;
        // updateViewData passes only 504 otherwise, which takes this branch with a fixed
        // ten-thousand-yuan (万元) five-day unit.
        if (requestID != 502 && requestID != 503) {
            tvFundUnits.setText(String.format("单位(%s)", data.units));
            tvFiveUnits.setText(String.format("单位(%s)", "万元"));

            FundFlowCharts.showFundFlowPie(pieChart, fundData, true);
            // Here the daily bars come from list; the second branch feeds hislist instead, with
            // null for the unused argument each time.
            FundFlowCharts.showDailyFlowBars(barChartFiveBay, null, fundData.list, true);
        } else {
            tvFundUnits.setText(String.format("单位(%s)", data.units));
            tvFiveUnits.setText(String.format("单位(%s)", fundData.units));

            FundFlowCharts.showFundFlowPie(pieChart, fundData, false);

            FundFlowCharts.showFundFlowBars(barChartIn, fundData, true);
            FundFlowCharts.showFundFlowBars(barChartOut, fundData, false);

            tvFundIn.setText(String.format("资金流入:%s(%s)", fundData.totalin, fundData.units));

            tvFundOut.setText(String.format("资金流出:%s(%s)", fundData.totalout, fundData.units));

            FundFlowCharts.showDailyFlowBars(barChartFiveBay, fundData.hislist, null, false);
        }


    }


    @OnClick(R.id.iv_fund_tips)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_fund_tips:
                // The child fragment manager ties the dialog to this fragment's lifecycle.
                FragmentManager fragmentManager = getChildFragmentManager();
                FundTipsDialogFragment dialogFragment = FundTipsDialogFragment.newInstance(fundData);
                dialogFragment.show(fragmentManager, "fundTabDialogFragment");
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        // Arguments are read only when isHasChangeStock returns false; otherwise innerCode and
        // stockMarket keep their current values.
        if (bundle != null && !isHasChangeStock()) {
            innerCode = bundle.getString("EXTRA_INNER_CODE");
            stockMarket = bundle.getString("EXTRA_STOCK_MARKET");
        }
    }

    @Override
    public void requestData() {
        // Posted 20 ms later on the activity's decor view, so baseActivity must already be set
        // when requestData runs.
        baseActivity.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityRequestContext requestContext = new ActivityRequestContext();
                // Checked in this order: isHkOrEtfType gives 502, isUsType 503, isShOrSzType 504;
                // a market matching none leaves the request id unset.
                if (StockMarketUtils.isHkOrEtfType(stockMarket)) {
                    requestContext.setRequestID(502);
                } else if (StockMarketUtils.isUsType(stockMarket)) {
                    requestContext.setRequestID(503);
                } else if (StockMarketUtils.isShOrSzType(stockMarket)) {
                    requestContext.setRequestID(504);
                }
                // The request's only parameter is code, carrying innerCode.
                List<KeyValueData> keyValueDatas = new ArrayList<>();
                keyValueDatas.add(new KeyValueData("code", innerCode));
                requestContext.setKeyValueDatas(keyValueDatas);
                requestContext.setFragmentRequest(true);
                addRequestToRequestCache(requestContext);
            }
        }, 20);

    }

    @Override
    public void updateViewContent(Bundle bundle, boolean isRefresh) {
        super.updateViewContent(bundle, isRefresh);
        if (bundle != null) {
            innerCode = bundle.getString("EXTRA_INNER_CODE");
            stockMarket = bundle.getString("EXTRA_STOCK_MARKET");
            // New codes are always stored, but a new fetch starts only when isRefresh is true.
            if (isRefresh) {
                requestData();
            }
        }
    }

    @Override
    public void updateViewData(int requestID, String jsonPacket, String columnID) {

        // Replies with any other id are ignored; the id is passed on so showData can pick its
        // layout.
        if (requestID == 502 || requestID == 504 || requestID == 503) {
            parseData(JsonParser.fromJson(jsonPacket, QuotesDetailsFundData.class), data -> showData(requestID, data));
        }
    }

}
