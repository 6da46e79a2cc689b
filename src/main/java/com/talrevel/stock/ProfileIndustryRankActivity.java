/*
 * Shows a paged, tabbed ranking table for one stock's industry. onCreate builds a header with up
 * to nine tabs in three rows, a date and an industry name. It then calls refreshData, which sends
 * request 591 with the stock code, page number and page size. updateViewData parses the reply into
 * profileResponse, and bindHeaderViews labels the tabs from entries typed "81" to "89", shows one
 * to three tab rows depending on list size, and has bindRankData fill the adapter with the rows of
 * the tab chosen by tabIndex. Tapping a tab changes tabIndex and asks for page 1 again. tabIndex
 * is never sent to the server; it only picks which entry of the reply is shown.
 */
package com.talrevel.stock;

import android.annotation.SuppressLint;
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
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.ProfileItemData;
import com.talrevel.stock.data.entity.ProfileUniteResponse;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import json2.JsonParser;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class ProfileIndustryRankActivity extends SystemBasicRecyclerActivity implements View.OnClickListener {

    /**
     * The nine tab labels sit in the header, three per container row. Positions 1 to 9 line up
     * with tabIndex 0 to 8 and with the type keys "81" to "89".
     */
    TextView tab1View;
    TextView tab2View;
    TextView tab3View;
    TextView tab4View;
    TextView tab5View;
    TextView tab6View;
    TextView tab7View;
    TextView tab8View;
    TextView tab9View;
    /**
     * Shows the date of the entry for the selected tab; bindRankData sets it on every bind.
     */
    TextView timeView;

    /**
     * The three rows of tabs. bindHeaderViews shows the first one, the first two, or all three,
     * depending on how many entries the reply holds.
     */
    View firstContainer;
    View secondContainer;
    View thirdContainer;

    /**
     * averageValueView is looked up in initView, but nothing in this class ever sets its text.
     */
    TextView averageValueView;
    TextView industryNameView;
    private RankListAdapter rankAdapter;
    View headerView;

    /**
     * Zero-based index of the selected tab, set only by onClick. It defaults to 0, so the first
     * tab ("81") is shown until the user picks another.
     */
    int tabIndex;

    String innerCode;
    /**
     * The last reply whose status was "success". It stays null until then, and onClick ignores
     * taps while it is null. bindHeaderViews and bindRankData read their type entries from this
     * field, so it must be set before they run.
     */
    ProfileUniteResponse profileResponse;

    /**
     * Page number sent with each request. refreshData and pullDownRefresh reset it to 1, and
     * pullUpRefresh adds 1. bindRankData replaces the list on page 1 and appends on any later
     * page.
     */
    int pageNo = 1;
    /**
     * Rows asked for per page. bindRankData also compares a later page's row count against this
     * value to decide whether to call setStart.
     */
    int pageSize = 15;

    /**
     * The ranking rows last handed to the adapter on page 1. Each row is a String[] whose first
     * three items fill the three columns.
     */
    List<String[]> rankList = null;

    /**
     * Gives the base activity its content layout. The recyclerView and titleNameView used later
     * are expected to come from the base class after this layout is set.
     */
    @Override
    protected void setLayout() {
        setContentView(R.layout.profile_recycler_list);
    }

    /**
     * Row taps do nothing. setupItemClickListener(true) in initData still wires the click path
     * through the base class.
     */
    @Override
    protected void itemClick(int position) {

    }

    /**
     * Inflates the header and caches its views, and makes this activity the click listener for all
     * nine tabs. It must run before initData, because initData adds headerView to the adapter.
     */
    private void initView() {
        titleNameView.setVisibility(View.VISIBLE);

        // Inflated with a null parent. It is attached later through adapter.addHeaderView rather
        // than to a ViewGroup here.
        headerView = LayoutInflater.from(this).inflate(R.layout.profile_industry_rank_header, null);
        firstContainer = headerView.findViewById(R.id.first_container);
        secondContainer = headerView.findViewById(R.id.second_container);
        thirdContainer = headerView.findViewById(R.id.third_container);

        tab1View = headerView.findViewById(R.id.tv_tab1);
        tab2View = headerView.findViewById(R.id.tv_tab2);
        tab3View = headerView.findViewById(R.id.tv_tab3);
        tab4View = headerView.findViewById(R.id.tv_tab4);
        tab5View = headerView.findViewById(R.id.tv_tab5);
        tab6View = headerView.findViewById(R.id.tv_tab6);
        tab7View = headerView.findViewById(R.id.tv_tab7);
        tab8View = headerView.findViewById(R.id.tv_tab8);
        tab9View = headerView.findViewById(R.id.tv_tab9);

        timeView = headerView.findViewById(R.id.tv_time);
        averageValueView = headerView.findViewById(R.id.tv_average_value);
        industryNameView = headerView.findViewById(R.id.tv_industry_name);

        tab1View.setOnClickListener(this);
        tab2View.setOnClickListener(this);
        tab3View.setOnClickListener(this);
        tab4View.setOnClickListener(this);
        tab5View.setOnClickListener(this);
        tab6View.setOnClickListener(this);
        tab7View.setOnClickListener(this);
        tab8View.setOnClickListener(this);
        tab9View.setOnClickListener(this);
    }

    /**
     * Sets the title from the incoming request and takes the stock code used by every later
     * request. It then wraps RankListAdapter in an LRecyclerViewAdapter so the header can sit
     * above the rows.
     */
    @SuppressLint("NewApi")
    private void initData() {
        titleNameView.setText(initRequest.getStockName() + "-行业排名");
        innerCode = initRequest.getInnerCode();
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setHasFixedSize(false);
        rankAdapter = new RankListAdapter(this);
        adapter = new LRecyclerViewAdapter(rankAdapter);
        setupItemClickListener(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setBackgroundColor(getResColor(R.color.color_standard_white));
        // Loading more on scroll is turned off here, so page 1 is what the list normally shows;
        // pullUpRefresh is the only place pageNo goes past 1.
        recyclerView.setLoadMoreEnabled(false);
        // The header is attached but hidden. It stays hidden until a successful reply with 1 to 9
        // entries reaches bindHeaderViews.
        adapter.addHeaderView(headerView);
        headerView.setVisibility(View.GONE);
    }

    /**
     * Opens progress dialog 0, which updateViewData closes, then starts over from page 1. onCreate
     * uses this for the first load and onClick uses it after each tab change.
     */
    @Override
    protected void refreshData() {
        showDialog(0);
        pageNo = 1;
        requestRankData();
    }

    /**
     * Builds the request parameters code, page and size, tags the request with ID 591 and hands it
     * to the base class queue. The reply comes back through updateViewData, which matches on the
     * same ID. The selected tab is not part of the request.
     */
    private void requestRankData() {
        List<KeyValueData> list = new ArrayList<>();
        list.add(new KeyValueData("code", innerCode));
        list.add(new KeyValueData("page", pageNo));
        list.add(new KeyValueData("size", pageSize));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(591);
        requestContext.setKeyValueDatas(list);
        addRequestToRequestCache(requestContext);
    }

    /**
     * Closes dialog 0 for every reply before checking the ID, so the dialog opened by refreshData
     * is dismissed even for other request IDs.
     */
    @Override
    protected void updateViewData(int requestID, String result) {
        super.updateViewData(requestID, result);
        setEnd();
        closeDialog(0);
        if (requestID == 591) {
            setEnd();
            refreshComplete();
            // If the JSON cannot be parsed into a response, the method returns with the old data
            // and header left as they were.
            ProfileUniteResponse response = JsonParser.fromJson(result, ProfileUniteResponse.class);
            if(response == null) {
                return;
            }
            // A status other than "success" leaves profileResponse and the screen unchanged.
            // profileResponse must be set before bindHeaderViews, because the label and rank
            // lookups read from the field rather than from the parameter.
            if ("success".equals(response.getStatus())) {
                profileResponse = response;
                bindHeaderViews(response);
            }
        }
    }

    /**
     * Fills the header from the reply's list and picks how many tab rows to show from its size.
     * With 1 to 3 entries it labels tabs 1 to 3 and shows the first row; with 4 to 6 it labels
     * tabs 1 to 6 and shows two rows; with 7 to 9 it labels all nine and shows three rows. For
     * example, a list of 5 entries takes the second branch. A list of 10 or more matches no
     * branch, so neither the labels nor the rows are updated.
     */
    private void bindHeaderViews(ProfileUniteResponse response) {
        if (response == null) {
            return;
        }
        if (StringUtils2.isEmpty(response.getList())) {
            return;
        }
        // The industry name is taken from the first list entry, whatever its type.
        industryNameView.setText(response.getList().get(0).getName());

        // Each branch first sets tab labels, then calls bindRankData, then shows the header. Rows
        // for a size above 9 are therefore never bound.
        if (!StringUtils2.isEmpty(response.getList()) && response.getList().size() <= 3) {
            tab1View.setText(profileResponse.getDataFromType("81", profileResponse.getList()).getSmallname());
            tab2View.setText(profileResponse.getDataFromType("82", profileResponse.getList()).getSmallname());
            tab3View.setText(profileResponse.getDataFromType("83", profileResponse.getList()).getSmallname());

            bindRankData();

            headerView.setVisibility(View.VISIBLE);
            firstContainer.setVisibility(View.VISIBLE);
            secondContainer.setVisibility(View.GONE);
            thirdContainer.setVisibility(View.GONE);
        } else if (!StringUtils2.isEmpty(response.getList()) && response.getList().size() > 3 && response.getList().size() <= 6) {
            tab1View.setText(profileResponse.getDataFromType("81", profileResponse.getList()).getSmallname());
            tab2View.setText(profileResponse.getDataFromType("82", profileResponse.getList()).getSmallname());
            tab3View.setText(profileResponse.getDataFromType("83", profileResponse.getList()).getSmallname());
            tab4View.setText(profileResponse.getDataFromType("84", profileResponse.getList()).getSmallname());
            tab5View.setText(profileResponse.getDataFromType("85", profileResponse.getList()).getSmallname());
            tab6View.setText(profileResponse.getDataFromType("86", profileResponse.getList()).getSmallname());

            bindRankData();
            headerView.setVisibility(View.VISIBLE);
            firstContainer.setVisibility(View.VISIBLE);
            secondContainer.setVisibility(View.VISIBLE);
            thirdContainer.setVisibility(View.GONE);
        } else if (!StringUtils2.isEmpty(response.getList()) && response.getList().size() > 6 && response.getList().size() <= 9) {
            tab1View.setText(profileResponse.getDataFromType("81", profileResponse.getList()).getSmallname());
            tab2View.setText(profileResponse.getDataFromType("82", profileResponse.getList()).getSmallname());
            tab3View.setText(profileResponse.getDataFromType("83", profileResponse.getList()).getSmallname());
            tab4View.setText(profileResponse.getDataFromType("84", profileResponse.getList()).getSmallname());
            tab5View.setText(profileResponse.getDataFromType("85", profileResponse.getList()).getSmallname());
            tab6View.setText(profileResponse.getDataFromType("86", profileResponse.getList()).getSmallname());
            tab7View.setText(profileResponse.getDataFromType("87", profileResponse.getList()).getSmallname());
            tab8View.setText(profileResponse.getDataFromType("88", profileResponse.getList()).getSmallname());
            tab9View.setText(profileResponse.getDataFromType("89", profileResponse.getList()).getSmallname());

            bindRankData();
            headerView.setVisibility(View.VISIBLE);
            firstContainer.setVisibility(View.VISIBLE);
            secondContainer.setVisibility(View.VISIBLE);
            thirdContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps tabIndex 0 to 8 onto type keys "81" to "89", with any other value falling back to "81".
     * It shows that entry's date, then loads its rank list. For example, tabIndex 4 reads the "85"
     * entry.
     */
    private void bindRankData() {
        ProfileItemData data;
        if (tabIndex == 0) {
            data = profileResponse.getDataFromType("81", profileResponse.getList());
        } else if (tabIndex == 1) {
            data = profileResponse.getDataFromType("82", profileResponse.getList());
        } else if (tabIndex == 2) {
            data = profileResponse.getDataFromType("83", profileResponse.getList());
        } else if (tabIndex == 3) {
            data = profileResponse.getDataFromType("84", profileResponse.getList());
        } else if (tabIndex == 4) {
            data = profileResponse.getDataFromType("85", profileResponse.getList());
        } else if (tabIndex == 5) {
            data = profileResponse.getDataFromType("86", profileResponse.getList());
        } else if (tabIndex == 6) {
            data = profileResponse.getDataFromType("87", profileResponse.getList());
        } else if (tabIndex == 7) {
            data = profileResponse.getDataFromType("88", profileResponse.getList());
        } else if (tabIndex == 8) {
            data = profileResponse.getDataFromType("89", profileResponse.getList());
        } else {
            data = profileResponse.getDataFromType("81", profileResponse.getList());
        }
        timeView.setText(data.getDate());

        // Page 1 replaces the adapter's rows with the new list. A later page appends instead, and
        // calls setStart only when that page came back full. For example, a second page of 15 rows
        // calls setStart, while 9 rows does not.
        if(pageNo == 1) {
            setStart();
            rankList = data.getRanklist();
            rankAdapter.setDataList(rankList);
        } else {
            if (data.getRanklist().size() == pageSize) {
                setStart();
            }
            rankAdapter.addAll(data.getRanklist());
        }
    }

    /**
     * Gives the selected tab the shape_profile_tab_select2 background and color C13, and every
     * other tab the default background and color C1. All nine are reset on each call, so the
     * previous highlight is always cleared. An index outside 0 to 8 highlights the first tab, as
     * in bindRankData.
     */
    private void updateTabStyles() {
        if (tabIndex == 0) {
            tab1View.setBackgroundResource(R.drawable.shape_profile_tab_select2);
            tab2View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab3View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab4View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab5View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab6View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab7View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab8View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab9View.setBackgroundResource(R.drawable.shape_profile_tab_default);

            tab1View.setTextColor(getResColor(R.color.C13));
            tab2View.setTextColor(getResColor(R.color.C1));
            tab3View.setTextColor(getResColor(R.color.C1));
            tab4View.setTextColor(getResColor(R.color.C1));
            tab5View.setTextColor(getResColor(R.color.C1));
            tab6View.setTextColor(getResColor(R.color.C1));
            tab7View.setTextColor(getResColor(R.color.C1));
            tab8View.setTextColor(getResColor(R.color.C1));
            tab9View.setTextColor(getResColor(R.color.C1));
        } else if (tabIndex == 1) {
            tab1View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab2View.setBackgroundResource(R.drawable.shape_profile_tab_select2);
            tab3View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab4View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab5View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab6View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab7View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab8View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab9View.setBackgroundResource(R.drawable.shape_profile_tab_default);

            tab1View.setTextColor(getResColor(R.color.C1));
            tab2View.setTextColor(getResColor(R.color.C13));
            tab3View.setTextColor(getResColor(R.color.C1));
            tab4View.setTextColor(getResColor(R.color.C1));
            tab5View.setTextColor(getResColor(R.color.C1));
            tab6View.setTextColor(getResColor(R.color.C1));
            tab7View.setTextColor(getResColor(R.color.C1));
            tab8View.setTextColor(getResColor(R.color.C1));
            tab9View.setTextColor(getResColor(R.color.C1));
        } else if (tabIndex == 2) {
            tab1View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab2View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab3View.setBackgroundResource(R.drawable.shape_profile_tab_select2);
            tab4View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab5View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab6View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab7View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab8View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab9View.setBackgroundResource(R.drawable.shape_profile_tab_default);

            tab1View.setTextColor(getResColor(R.color.C1));
            tab2View.setTextColor(getResColor(R.color.C1));
            tab3View.setTextColor(getResColor(R.color.C13));
            tab4View.setTextColor(getResColor(R.color.C1));
            tab5View.setTextColor(getResColor(R.color.C1));
            tab6View.setTextColor(getResColor(R.color.C1));
            tab7View.setTextColor(getResColor(R.color.C1));
            tab8View.setTextColor(getResColor(R.color.C1));
            tab9View.setTextColor(getResColor(R.color.C1));
        } else if (tabIndex == 3) {
            tab1View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab2View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab3View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab4View.setBackgroundResource(R.drawable.shape_profile_tab_select2);
            tab5View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab6View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab7View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab8View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab9View.setBackgroundResource(R.drawable.shape_profile_tab_default);

            tab1View.setTextColor(getResColor(R.color.C1));
            tab2View.setTextColor(getResColor(R.color.C1));
            tab3View.setTextColor(getResColor(R.color.C1));
            tab4View.setTextColor(getResColor(R.color.C13));
            tab5View.setTextColor(getResColor(R.color.C1));
            tab6View.setTextColor(getResColor(R.color.C1));
            tab7View.setTextColor(getResColor(R.color.C1));
            tab8View.setTextColor(getResColor(R.color.C1));
            tab9View.setTextColor(getResColor(R.color.C1));
        } else if (tabIndex == 4) {
            tab1View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab2View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab3View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab4View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab5View.setBackgroundResource(R.drawable.shape_profile_tab_select2);
            tab6View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab7View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab8View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab9View.setBackgroundResource(R.drawable.shape_profile_tab_default);

            tab1View.setTextColor(getResColor(R.color.C1));
            tab2View.setTextColor(getResColor(R.color.C1));
            tab3View.setTextColor(getResColor(R.color.C1));
            tab4View.setTextColor(getResColor(R.color.C1));
            tab5View.setTextColor(getResColor(R.color.C13));
            tab6View.setTextColor(getResColor(R.color.C1));
            tab7View.setTextColor(getResColor(R.color.C1));
            tab8View.setTextColor(getResColor(R.color.C1));
            tab9View.setTextColor(getResColor(R.color.C1));
        } else if (tabIndex == 5) {
            tab1View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab2View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab3View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab4View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab5View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab6View.setBackgroundResource(R.drawable.shape_profile_tab_select2);
            tab7View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab8View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab9View.setBackgroundResource(R.drawable.shape_profile_tab_default);

            tab1View.setTextColor(getResColor(R.color.C1));
            tab2View.setTextColor(getResColor(R.color.C1));
            tab3View.setTextColor(getResColor(R.color.C1));
            tab4View.setTextColor(getResColor(R.color.C1));
            tab5View.setTextColor(getResColor(R.color.C1));
            tab6View.setTextColor(getResColor(R.color.C13));
            tab7View.setTextColor(getResColor(R.color.C1));
            tab8View.setTextColor(getResColor(R.color.C1));
            tab9View.setTextColor(getResColor(R.color.C1));
        } else if (tabIndex == 6) {
            tab1View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab2View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab3View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab4View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab5View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab6View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab7View.setBackgroundResource(R.drawable.shape_profile_tab_select2);
            tab8View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab9View.setBackgroundResource(R.drawable.shape_profile_tab_default);

            tab1View.setTextColor(getResColor(R.color.C1));
            tab2View.setTextColor(getResColor(R.color.C1));
            tab3View.setTextColor(getResColor(R.color.C1));
            tab4View.setTextColor(getResColor(R.color.C1));
            tab5View.setTextColor(getResColor(R.color.C1));
            tab6View.setTextColor(getResColor(R.color.C1));
            tab7View.setTextColor(getResColor(R.color.C13));
            tab8View.setTextColor(getResColor(R.color.C1));
            tab9View.setTextColor(getResColor(R.color.C1));
        } else if (tabIndex == 7) {
            tab1View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab2View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab3View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab4View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab5View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab6View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab7View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab8View.setBackgroundResource(R.drawable.shape_profile_tab_select2);
            tab9View.setBackgroundResource(R.drawable.shape_profile_tab_default);

            tab1View.setTextColor(getResColor(R.color.C1));
            tab2View.setTextColor(getResColor(R.color.C1));
            tab3View.setTextColor(getResColor(R.color.C1));
            tab4View.setTextColor(getResColor(R.color.C1));
            tab5View.setTextColor(getResColor(R.color.C1));
            tab6View.setTextColor(getResColor(R.color.C1));
            tab7View.setTextColor(getResColor(R.color.C1));
            tab8View.setTextColor(getResColor(R.color.C13));
            tab9View.setTextColor(getResColor(R.color.C1));
        } else if (tabIndex == 8) {
            tab1View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab2View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab3View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab4View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab5View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab6View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab7View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab8View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab9View.setBackgroundResource(R.drawable.shape_profile_tab_select2);

            tab1View.setTextColor(getResColor(R.color.C1));
            tab2View.setTextColor(getResColor(R.color.C1));
            tab3View.setTextColor(getResColor(R.color.C1));
            tab4View.setTextColor(getResColor(R.color.C1));
            tab5View.setTextColor(getResColor(R.color.C1));
            tab6View.setTextColor(getResColor(R.color.C1));
            tab7View.setTextColor(getResColor(R.color.C1));
            tab8View.setTextColor(getResColor(R.color.C1));
            tab9View.setTextColor(getResColor(R.color.C13));
        } else {
            tab1View.setBackgroundResource(R.drawable.shape_profile_tab_select2);
            tab2View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab3View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab4View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab5View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab6View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab7View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab8View.setBackgroundResource(R.drawable.shape_profile_tab_default);
            tab9View.setBackgroundResource(R.drawable.shape_profile_tab_default);

            tab1View.setTextColor(getResColor(R.color.C13));
            tab2View.setTextColor(getResColor(R.color.C1));
            tab3View.setTextColor(getResColor(R.color.C1));
            tab4View.setTextColor(getResColor(R.color.C1));
            tab5View.setTextColor(getResColor(R.color.C1));
            tab6View.setTextColor(getResColor(R.color.C1));
            tab7View.setTextColor(getResColor(R.color.C1));
            tab8View.setTextColor(getResColor(R.color.C1));
            tab9View.setTextColor(getResColor(R.color.C1));
        }
    }

    /**
     * Ignores taps until a successful reply has been stored. A tab tap sets tabIndex, restyles the
     * tabs, then reloads from page 1. The new reply is rebound by bindHeaderViews, and
     * bindRankData picks the entry for the new tabIndex.
     */
    @Override
    public void onClick(View v) {
        if(profileResponse == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_tab1:
                tabIndex = 0;
                updateTabStyles();
                refreshData();
                break;
            case R.id.tv_tab2:
                tabIndex = 1;
                updateTabStyles();
                refreshData();
                break;
            case R.id.tv_tab3:
                tabIndex = 2;
                updateTabStyles();
                refreshData();
                break;
            case R.id.tv_tab4:
                tabIndex = 3;
                updateTabStyles();
                refreshData();
                break;
            case R.id.tv_tab5:
                tabIndex = 4;
                updateTabStyles();
                refreshData();
                break;
            case R.id.tv_tab6:
                tabIndex = 5;
                updateTabStyles();
                refreshData();
                break;
            case R.id.tv_tab7:
                tabIndex = 6;
                updateTabStyles();
                refreshData();
                break;
            case R.id.tv_tab8:
                tabIndex = 7;
                updateTabStyles();
                refreshData();
                break;
            case R.id.tv_tab9:
                tabIndex = 8;
                updateTabStyles();
                refreshData();
                break;
        }
    }

    /**
     * Holds one three-column ranking row, plus itemLayout, whose background the adapter alternates
     * per position.
     */
    class RankItemViewHolder extends RecyclerView.ViewHolder {
        final View rootView;
        View itemLayout;
        TextView tab0TextView;
        TextView tab1TextView;
        TextView tab2TextView;

        public RankItemViewHolder(View view) {
            super(view);
            rootView = view;
            itemLayout = view.findViewById(R.id.itemLayout);

            tab0TextView = view.findViewById(R.id.tv_tab0);
            tab1TextView = view.findViewById(R.id.tv_tab1);
            tab2TextView = view.findViewById(R.id.tv_tab2);

        }
    }

    /**
     * Adapter over the String[] rows in mDataList, filled through setDataList and addAll from
     * bindRankData.
     */
    private class RankListAdapter extends RecyclerListBaseAdapter {

        public RankListAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each row must hold at least three strings, since items 0 to 2 are read without a
            // length check.
            String[] rItem = (String[]) mDataList.get(position);
            RankItemViewHolder viewHolder = (RankItemViewHolder) holder;
            // Even positions get color C18 and odd positions get white, so neighbouring rows
            // alternate. Both branches set a color because row views are reused.
            if (position % 2 == 0) {
                // C18 comes from the com.tordevik.trade resource class, not this app's R.
                viewHolder.itemLayout.setBackgroundColor(getResColor(com.tordevik.trade.R.color.C18));
            } else {
                viewHolder.itemLayout.setBackgroundColor(getResColor(R.color.white));
            }
            // The first row's text uses C4 and every other row uses C1. Both branches set all
            // three columns, so a reused view never keeps the color of an earlier position.
            if (position == 0) {
                viewHolder.tab0TextView.setTextColor(getResColor(R.color.C4));
                viewHolder.tab1TextView.setTextColor(getResColor(R.color.C4));
                viewHolder.tab2TextView.setTextColor(getResColor(R.color.C4));
            } else {
                viewHolder.tab0TextView.setTextColor(getResColor(R.color.C1));
                viewHolder.tab1TextView.setTextColor(getResColor(R.color.C1));
                viewHolder.tab2TextView.setTextColor(getResColor(R.color.C1));
            }
            viewHolder.tab0TextView.setText(rItem[0]);
            viewHolder.tab1TextView.setText(rItem[1]);
            viewHolder.tab2TextView.setText(rItem[2]);

            // These checks run after the row colors are set, so a "1_" prefix overrides them: the
            // first two columns turn C13 even on row 0. Either prefix is removed from the shown
            // text, and replace drops every match, not only the leading one. For example, "1_12"
            // shows as "12" in color C13, while "0_7" shows as "7" in the row's normal color.
            if (rItem[0].startsWith("1_")) {
                viewHolder.tab0TextView.setTextColor(getResColor(R.color.C13));
                viewHolder.tab1TextView.setTextColor(getResColor(R.color.C13));
                viewHolder.tab0TextView.setText(rItem[0].replace("1_", ""));
            }else if(rItem[0].startsWith("0_")){
                viewHolder.tab0TextView.setText(rItem[0].replace("0_", ""));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates the three-column row layout against the parent without attaching it, which
            // RecyclerView requires of onCreateViewHolder.
            RankItemViewHolder holder = new RankItemViewHolder(LayoutInflater
                    .from(this.mContext).inflate(R.layout.profile_column_three_item, parent, false)
            );
            return holder;
        }
    }

    /**
     * Pull-down reloads page 1 like refreshData does, but without opening dialog 0.
     */
    @Override
    protected void pullDownRefresh() {
        pageNo = 1;
        requestRankData();
    }

    /**
     * Asks for the next page. bindRankData then appends its rows instead of replacing them,
     * because pageNo is no longer 1.
     */
    @Override
    protected void pullUpRefresh() {
        pageNo++;
        requestRankData();
    }

    /**
     * The order is required: initView creates headerView, initData attaches it and sets up the
     * adapter, and only then does refreshData send the first request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
