/*
 * Shows a stock's share-capital and shareholder page: a titled recycler list that requests detail
 * data on create and on pull-down, then renders up to two sections from the parsed reply.
 * refreshData queues a request whose ID depends on the market. updateViewData accepts only those
 * two IDs, parses the JSON into OuterMainHolderDetail and rebuilds a shareholder section and an
 * equity-change section inside a SectionedRecyclerViewAdapter. That sectioned adapter is wrapped
 * by an LRecyclerViewAdapter, which is the one attached to the recycler and notified after each
 * rebuild.
 */
package com.talrevel.stock.quotes;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.quotes.detail.ShareholderSection;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicRecyclerActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.OuterMainHolderDetail;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.section.SectionedRecyclerViewAdapter;

import json2.JsonParser;

import util3.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class MainHolderDetialActivity extends SystemBasicRecyclerActivity {
    /**
     * Both section references are reset to null and recreated on every accepted reply, so they
     * only ever point at sections built from the latest data.
     */
    private ShareholderSection mainHolderSection;
    private FinanceDetailPlainSection equityChangeSection;
    private SectionedRecyclerViewAdapter sectionAdapter;

    /**
     * Called from onCreate after the status-bar setup; it ends by issuing the first request and
     * showing the loading tip, which updateViewData hides when a matching reply arrives.
     */
    private void initView() {
        String stockName = this.initRequest.getStockName();
        ((LinearLayout.LayoutParams) this.titleNameView.getLayoutParams()).width = DensityUtils.dpToPx(this, 250.0f);
        // The title is the stock name, a hyphen, then the fixed page label; for example, a name X
        // gives "X-股本股东".
        this.titleNameView.setText(String.format("%s-%s", new Object[]{stockName, "股本股东"}));
        this.recyclerView.setFocusableInTouchMode(false);
        this.recyclerView.setHasFixedSize(false);
        this.sectionAdapter = new SectionedRecyclerViewAdapter();

        // The sectioned adapter holds the content, but the wrapper is what the recycler sees, so
        // later rebuilds must notify the wrapper.
        adapter = new LRecyclerViewAdapter(sectionAdapter);
        setupItemClickListener(true);

        this.recyclerView.setAdapter(adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setBackgroundColor(getResColor(R.color.color_standard_white));
        this.recyclerView.setLoadMoreEnabled(false);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.divider));
        this.recyclerView.addItemDecoration(divider);
        setTipView(recyclerView);
        this.refreshData();
        this.getTipsHelper().showLoading(true);

    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        translatedStatusBar();
        setStatusBarPaddingAndHeight(this.mainTitleLayout);
        this.initView();
    }

    @Override
    protected void pullDownRefresh() {
        this.refreshData();
    }

    @Override
    protected void pullUpRefresh() {
    }

    @Override
    protected void refreshData() {
        ActivityRequestContext requestContext = new ActivityRequestContext();
        List<KeyValueData> keyValueDatas = new ArrayList<>();
        keyValueDatas.add(new KeyValueData("code", initRequest.getInnerCode()));
        keyValueDatas.add(new KeyValueData("type",2));
        if (StockMarketUtils.isHkEtfType(this.initRequest.getStockMark())) {
            keyValueDatas.add(new KeyValueData("more",1));
            requestContext.setRequestID(513);
        } else if (StockMarketUtils.isUsType(this.initRequest.getStockMark())) {
            keyValueDatas.add(new KeyValueData("more",1));
            requestContext.setRequestID(514);
        }
        requestContext.setKeyValueDatas(keyValueDatas);
        this.addRequestToRequestCache(requestContext);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_main_holder_detial);
    }

    @Override
    protected void updateViewData(int requestId, String responseString) {
        super.updateViewData(requestId, responseString);
        // Replies with other request IDs are handled by the superclass only.
        if (requestId == 513 || requestId == 514) {
            refreshComplete();
            if (this.getTipsHelper() != null) {
                getTipsHelper().hideLoading();
            }
            // A reply that parses to null shows the empty tip and leaves the current sections
            // untouched.
            OuterMainHolderDetail detailData = JsonParser.parseObject(responseString, OuterMainHolderDetail.class);
            if (detailData == null) {
                getTipsHelper().showEmpty("暂无数据");
                return;
            }
            if (detailData.mainholder != null) {
                // Each response, such as a pull-down refresh, builds both sections again from its
                // own data.
                sectionAdapter.removeAllSections();
                mainHolderSection = null;
                equityChangeSection = null;
                // Shows the empty tip when either list is missing or empty. A non-empty list below
                // then calls hideTips, so the tip only stays when both are empty. For example,
                // with no holders but one equity table, the empty tip is shown and then hidden by
                // the equity branch.
                if ((detailData.mainholder.MainHolder == null || detailData.mainholder.MainHolder.size() == 0) || (detailData.mainholder.EquityChange == null || detailData.mainholder.EquityChange.size() == 0 || detailData.mainholder.EquityChange.get(0) == null || detailData.mainholder.EquityChange.get(0).size() == 0)) {
                    if (getTipsHelper() != null) {
                        getTipsHelper().showEmpty("暂无数据");
                    }
                }
                if (detailData.mainholder.MainHolder != null && detailData.mainholder.MainHolder.size() != 0) {

                    if (this.getTipsHelper() != null) {
                        getTipsHelper().hideTips();
                    }

                    // Both fields were just cleared, so this check always passes and a fresh
                    // section is added.
                    if (this.mainHolderSection == null) {
                        mainHolderSection = new ShareholderSection(R.layout.item_main_holder_four_column,
                                detailData.mainholder.MainHolder, sectionAdapter, initRequest.getStockMark());
                        sectionAdapter.addSection(mainHolderSection);
                    }
                }

                if (detailData.mainholder.EquityChange != null && !detailData.mainholder.EquityChange.isEmpty()
                        && detailData.mainholder.EquityChange.get(0) != null
                        && detailData.mainholder.EquityChange.get(0).size() != 0) {
                    if (this.getTipsHelper() != null) {
                        getTipsHelper().hideTips();
                    }
                    // EquityChange is a list of tables; only the first table, a list of string
                    // rows, is shown.
                    List<List<String>> data = detailData.mainholder.EquityChange.get(0);
                    if (equityChangeSection == null) {
                        equityChangeSection = new FinanceDetailPlainSection(R.layout.item_quotes_info_three_column_expanded, data);
                        equityChangeSection.setTitle("股本变动");
                        sectionAdapter.addSection(equityChangeSection);
                    }

                }

                // Notifying the wrapper makes the recycler redraw after the sections were removed
                // and re-added.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
