/*
 * Shows a stock's detailed company profile as a sectioned list. onCreate calls initView, which
 * places a SectionedRecyclerViewAdapter inside an LRecyclerViewAdapter and then calls refreshData.
 * refreshData queues a request whose ID depends on the market. updateViewData parses replies with
 * ID 513 or 514 and adds a company-info section, then a mainsector table and a senior section when
 * their lists have rows. Each section is kept in a field and created only once, so later replies
 * reuse the existing sections instead of adding duplicates.
 */
package com.talrevel.stock.quotes;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicRecyclerActivity;
import com.talrevel.stock.data.entity.CIDetailsData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.section.SectionedRecyclerViewAdapter;

import app.quotes.detail.CombinedInfoSection;
import app.quotes.detail.FinanceTableSection;

import json2.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司简介 -详细
 */
public class CompanyIntroductionDetailsActivity extends SystemBasicRecyclerActivity {

    private View emptyView;
    private SectionedRecyclerViewAdapter sectionAdapter;
    /**
     * Each section stays null until the first reply that carries its data. The null checks in
     * showCompanyInfo and updateViewData rely on this to add each section to sectionAdapter only
     * once.
     */
    private FinanceTableSection constituteAdapter;
    private FinanceDetailPlainSection seniorAdapter;
    private CombinedInfoSection companyInfoSection;


    /**
     * Only the first call adds the info section, built from that reply's combrief. Later calls
     * keep the first reply's text. In both branches the section ends up expanded, and the
     * setHasFooter(true) below runs last, so it always has a footer whatever the mainsector list
     * or request ID.
     */
    private void showCompanyInfo(int requestID, CIDetailsData data) {
        if (companyInfoSection == null) {
            companyInfoSection = new CombinedInfoSection(R.layout.fragment_quotes_detail_company_info, data.getCombrief(),1);
            sectionAdapter.addSection(companyInfoSection);
            companyInfoSection.setHeaderTitle("公司简介-详细");
        }
        if ((data.getMainsector() != null && data.getMainsector().getList() != null && data.getMainsector().getList().isEmpty())||requestID==514) {
            companyInfoSection.setExpanded(true);
        } else {
            companyInfoSection.setExpanded(true);
            companyInfoSection.setHasFooter(false);
        }

        companyInfoSection.setHasFooter(true);

    }


    private void initView() {
        final String stockName = initRequest.getStockName();
        // With a stock name of "ABC", the title reads "ABC-公司简介".
        titleNameView.setText(String.format("%s-%s",stockName,"公司简介"));

        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setHasFixedSize(false);

        sectionAdapter = new SectionedRecyclerViewAdapter();

        adapter = new LRecyclerViewAdapter(sectionAdapter);
        setupItemClickListener(true);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setBackgroundColor(getResColor(R.color.color_standard_white));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this,R.drawable.divider));
        recyclerView.addItemDecoration(divider);
        // Load-more is off, which matches the empty pullUpRefresh below.
        recyclerView.setLoadMoreEnabled(false);

        emptyView = findViewById(R.id.emptyLayout);

        // This call comes last because updateViewData uses sectionAdapter and emptyView, so both
        // must be set before any reply can arrive.
        refreshData();
    }


    /**
     * Rows have no click action, even though item clicks are enabled in initView.
     */
    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
        initView();

    }

    /**
     * A pull-down sends the request again. Sections already added stay in place and are not
     * rebuilt.
     */
    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {

    }


    /**
     * Sends code and type 1. HK ETF marks add more=1 and use ID 513, and US marks add more=1 and
     * use ID 514. Other marks get no ID here, and updateViewData acts only on 513 and 514.
     */
    @Override
    protected void refreshData() {
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        List<KeyValueData> list = new ArrayList<>();
        list.add(new KeyValueData("code", initRequest.getInnerCode()));
        list.add(new KeyValueData("type", 1));
        if (StockMarketUtils.isHkEtfType(initRequest.getStockMark())) {
            list.add(new KeyValueData("more", 1));
            activityRequestContext.setRequestID(513);
        } else if (StockMarketUtils.isUsType(initRequest.getStockMark())) {
            list.add(new KeyValueData("more", 1));
            activityRequestContext.setRequestID(514);
        }
        activityRequestContext.setKeyValueDatas(list);
        addRequestToRequestCache(activityRequestContext);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_main_company_introduction_detial);
    }

    @Override
    protected void updateViewData(int requestCode, String result) {
        super.updateViewData(requestCode, result);
        if (requestCode == 513
                || requestCode == 514) {
            refreshComplete();
            CIDetailsData detailsData = JsonParser.fromJson(result, CIDetailsData.class);
            // A reply that fails to parse shows the empty view and skips the notify. Sections
            // added by earlier replies stay.
            if (detailsData == null) {
                emptyView.setVisibility(View.VISIBLE);
                return;
            }
            showCompanyInfo(requestCode, detailsData);
            // When the senior block is missing, neither table is considered, even if mainsector
            // has rows. The info section added above still shows.
            if (detailsData.getSenior() != null) {

                // The empty view is hidden only when mainsector or senior has rows. Otherwise it
                // keeps whatever visibility it already had.
                if (detailsData.getMainsector() != null && detailsData.getMainsector().getList() != null && detailsData.getMainsector().getList().size() != 0) {
                    emptyView.setVisibility(View.GONE);
                    // The table is built only from the first reply that has rows. Later replies
                    // leave it holding that first list.
                    if (constituteAdapter == null) {
                        constituteAdapter = new FinanceTableSection(R.layout.item_quotes_info_constitute, detailsData.getMainsector().getList(),sectionAdapter,false);
                        sectionAdapter.addSection(constituteAdapter);
                    }
                }
                if ((detailsData.getSenior().getList() != null) && (detailsData.getSenior().getList().size() != 0)) {
                    emptyView.setVisibility(View.GONE);
                    List<List<String>> list =  detailsData.getSenior().getList();
                    if (seniorAdapter == null) {
                        // Senior rows are lists of strings. Values are left-aligned and vertically
                        // centred instead of centred.
                        seniorAdapter = new FinanceDetailPlainSection(R.layout.item_quotes_info_company_senior_manager, list);
                        seniorAdapter.setCenterText(false);
                        seniorAdapter.setValueGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        seniorAdapter.setTitle("公司高管");
                        sectionAdapter.addSection(seniorAdapter);
                    }
                }

            }
            // One notify after all sections are added. It also runs when the senior block is
            // missing, so the info section is drawn.
            sectionAdapter.notifyDataSetChanged();


        }
    }
}
