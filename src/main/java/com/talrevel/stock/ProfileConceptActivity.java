/*
 * Shows a concept profile for one stock as a recycler list with a fixed header. onCreate builds
 * the header, wires the adapter around it, reads the stock code and queues request 588; pull-down
 * refresh queues it again. A reply whose status is "success" is kept and bound: the response title
 * becomes the screen title, type "2" items fill the header with two name/value pairs per row, and
 * type "3" items become expandable text entries in the list. Each entry's expanded state lives in
 * its ProfileItemData and is flipped by the adapter.
 */
package com.talrevel.stock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicRecyclerActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.ProfileItemData;
import com.talrevel.stock.data.entity.ProfileUniteResponse;
import com.talrevel.stock.ui.component.EllipsizeTextView;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import json2.JsonParser;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class ProfileConceptActivity extends SystemBasicRecyclerActivity {

    /**
     * Stock code sent as the "code" parameter. It is set in initData before the first request.
     */
    String innerCode;
    LayoutInflater inflater;
    View headerView;

    /**
     * Header container that holds the paired rows of the type "2" section.
     */
    LinearLayout riseDownContainer;

    ProfileUniteResponse profileResponse;

    String sectionTitle1;
    String sectionTitle2;

    private ConceptAdapter conceptAdapter;

    /**
     * Entries of the type "3" section. The list starts empty and is replaced only when that
     * section is present, so a response without it rebinds whatever list was held before.
     */
    List<ProfileItemData> conceptList = new ArrayList<>();

    @Override
    protected void setLayout() {
        setContentView(R.layout.profile_recycler_list);
    }

    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {

    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void refreshData() {
        requestConcepts();
    }

    private void requestConcepts() {

        List<KeyValueData> keyValueDatas = new ArrayList<>();
        keyValueDatas.add(new KeyValueData("code", innerCode));

        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(588);
        requestContext.setKeyValueDatas(keyValueDatas);
        addRequestToRequestCache(requestContext);
    }

    /**
     * Loading indicators are stopped for every reply. A request 588 reply is bound only when it
     * parses and reports status "success"; otherwise the list is left as it was.
     */
    @Override
    protected void updateViewData(int requestId, String jsonString) {
        super.updateViewData(requestId, jsonString);
        setEnd();
        if (requestId == 588) {//概念详情
            setEnd();
            refreshComplete();
            ProfileUniteResponse response = JsonParser.fromJson(jsonString, ProfileUniteResponse.class);
            if (response == null)
                return;
            if ("success".equals(response.getStatus())) {
                this.profileResponse = response;
                bindProfileResponse(response);
            }

        }
    }


    /**
     * Lays out two items per row, stepping by two: item i fills the left pair of columns and item
     * i+1 the right pair. With five items, rows start at 0, 2 and 4, and the last row's right half
     * stays empty because 4 > 5 - 2. The value color depends on whether the item's color field
     * equals "1".
     */
    private void addConceptRows(List<ProfileItemData> list) {
        if (StringUtils2.isEmptyList(list))
            return;
        riseDownContainer.removeAllViews();
        for (int i = 0; i < list.size(); i += 2) {
            View itemView = inflater.inflate(R.layout.profile_column_four_item2, null);
            TextView tab0 = (TextView) itemView.findViewById(R.id.tv_tab0);
            TextView tab1 = (TextView) itemView.findViewById(R.id.tv_tab1);
            TextView tab2 = (TextView) itemView.findViewById(R.id.tv_tab2);
            TextView tab3 = (TextView) itemView.findViewById(R.id.tv_tab3);

            if (i <= list.size() - 1) {
                ProfileItemData data = list.get(i);
                tab0.setText(data.getConceptname());
                tab1.setText(data.getVal());
                if ("1".equals(data.getColor())) {
                    tab1.setTextColor(0xFFFF424A);
                } else {
                    tab1.setTextColor(0xFF00A93B);
                }
            }
            if (i <= list.size() - 2) {
                ProfileItemData data = list.get(i + 1);
                tab2.setText(data.getConceptname());
                tab3.setText(data.getVal());
                if ("1".equals(data.getColor())) {
                    tab3.setTextColor(0xFFFF424A);
                } else {
                    tab3.setTextColor(0xFF00A93B);
                }
            }
            riseDownContainer.addView(itemView);
        }
    }

    /**
     * The title is set even when the section list is empty. After that, type "2" rebuilds the
     * header rows and type "3" supplies the list data. The adapter always receives conceptList at
     * the end, whether or not type "3" was found.
     */
    private void bindProfileResponse(ProfileUniteResponse response) {

        if (response == null)
            return;

        titleNameView.setText(response.getTitle());
        if (StringUtils2.isEmptyList(response.getList()))
            return;

        //专栏2
        ProfileItemData profileData2 = response.getDataFromType("2", response.getList());

        if (profileData2 != null) {
            sectionTitle1 = profileData2.getName();
            addConceptRows(profileData2.getList());
        }

        //专栏3
        ProfileItemData profileData3 = response.getDataFromType("3", response.getList());

        if (profileData3 != null) {
            sectionTitle2 = profileData3.getName();
            conceptList = profileData3.getList();
        }

        conceptAdapter.setDataList(conceptList);
    }

    /**
     * Wires the recycler with pull-to-refresh on, load-more off, and headerView added to the
     * wrapping adapter. headerView must already exist, so initView runs first.
     */
    @SuppressLint("NewApi")
    private void initData() {
        innerCode = initRequest.getInnerCode();
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setHasFixedSize(false);
        conceptAdapter = new ConceptAdapter(this);
        adapter = new LRecyclerViewAdapter(conceptAdapter);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setBackgroundColor(getResColor(R.color.color_standard_white));
        recyclerView.setLoadMoreEnabled(false);
        adapter.addHeaderView(headerView);
    }

    private void initView() {
        inflater = LayoutInflater.from(this);
        titleNameView.setVisibility(View.VISIBLE);
        headerView = inflater.inflate(R.layout.profile_concept_header, null);
        riseDownContainer = (LinearLayout) headerView.findViewById(R.id.list_risedown_container);
    }

    /**
     * initView builds the header, initData attaches it and sets innerCode, and refreshData then
     * sends the request using that code.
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


    /**
     * Holds the views of one list entry: a section title shown only on the first entry, a divider
     * line shown on the others, and the collapsible content with its expand toggle.
     */
    class ConceptItemViewHolder extends RecyclerView.ViewHolder {

        final View rootView;

        View titleContainer;
        View anchorLine;

        TextView titleTypeView;
        TextView titleView;
        EllipsizeTextView contentView;
        ImageView moreButton;

        public ConceptItemViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;

            titleContainer = itemView.findViewById(R.id.title_container);
            anchorLine = itemView.findViewById(R.id.anchor_line);
            titleTypeView = (TextView) itemView.findViewById(R.id.tv_title_type3);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            contentView = (EllipsizeTextView) itemView.findViewById(R.id.tv_content);
            moreButton = (ImageView) itemView.findViewById(R.id.tv_more);
        }
    }


    private class ConceptAdapter extends RecyclerListBaseAdapter {
        public ConceptAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.profile_concept_item, viewGroup, false);
            return new ConceptItemViewHolder(convertView);
        }

        /**
         * The section title (sectionTitle2) appears only at position 0. The isShowAll flag picks
         * either unlimited lines with the close arrow or four lines with the open arrow.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ProfileItemData itemData = (ProfileItemData) mDataList.get(position);
            ConceptItemViewHolder h = (ConceptItemViewHolder) holder;

            if (position == 0) {
                h.titleContainer.setVisibility(View.VISIBLE);
                h.anchorLine.setVisibility(View.GONE);
            }else {
                h.titleContainer.setVisibility(View.GONE);
                h.anchorLine.setVisibility(View.VISIBLE);
            }

            if (itemData.isShowAll()) {
                h.moreButton.setImageResource(R.drawable.tactics_close_arrows);
                h.contentView.setMaxLines(Integer.MAX_VALUE);
            }else {
                h.moreButton.setImageResource(R.drawable.tactics_open_arrows);
                h.contentView.setMaxLines(4);
            }

            h.titleView.setText(sectionTitle2);
            h.contentView.setText(itemData.getContent());
            // The toggle is made visible when the content reports a change in its ellipsis.
            h.contentView.addListener(new EllipsizeTextView.OnEllipsizeListener() {
                @Override
                public void onEllipsizeChanged(boolean wrapped) {
                    h.moreButton.setVisibility(View.VISIBLE);
                }
            });

            h.contentView.setOnClickListener(view -> {//点击内容同点击展开按钮
                performMoreClick(h, view);
            });
            h.moreButton.setOnClickListener(view -> {//显示更多
                toggleShowAll(position, itemData, view);
            });
        }

        /**
         * Routes a content tap through the toggle's own click listener, so both paths end in
         * toggleShowAll.
         */
        private static void performMoreClick(ConceptItemViewHolder holder, View view) {
            holder.moreButton.performClick();
        }

        /**
         * Flips the flag on the conceptList entry at the bound position and redraws every row, so
         * the next bind applies the matching line limit and arrow. For example, a collapsed entry
         * limited to 4 lines becomes unlimited after one tap and returns to 4 after a second tap.
         */
        private void toggleShowAll(int position, ProfileItemData itemData, View view) {
            conceptList.get(position).setShowAll(!itemData.isShowAll());
            conceptAdapter.notifyDataSetChanged();
        }
    }
}
