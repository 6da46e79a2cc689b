/*
 * Lists hot industries or concepts for the market picked by type, sortable up or down and paged,
 * and opens a plate screen when a row is tapped. onCreate reads type from initRequest. type then
 * picks the title in initData, the request id and parameters in refreshData, and the target screen
 * in openPlate. sortDirection and page are shared by the sort toggle, pull refresh, onResume and
 * refreshData. updateViewData replaces the adapter's rows when page is 0 and appends them
 * otherwise. IndustryAdapter binds each plate's name, change rate and hot code name, and colours
 * the rate by its text.
 */
package com.talrevel.stock;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.hz.hkus.quotes.activity.HKUSHotConceptActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicRecyclerActivity;
import com.talrevel.stock.data.entity.HotIndustryData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.TradeForeignData;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import app.color.QuoteFormatter;
import json2.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 热门行业
 */

public class HotIndustryActivity extends SystemBasicRecyclerActivity {

    // 热门行业
    private HotIndustryActivity.IndustryAdapter adapter5;
    LinearLayout upDownLayout;
    TextView upDownText;
    /**
     * Holds the last reply that passed the emptiness checks in updateViewData; it is written only
     * there.
     */
    HotIndustryData hotIndustryData;
    //分页
    private int page = 0;
    /**
     * Sent as pagesize with every request, whatever the type.
     */
    private int pageSize = 100;
    //默认排序 0下跌 1上涨
    private int sortDirection = 0;

    private List<TradeForeignData.ListBean> tradeList = new ArrayList<>();

    /**
     * 改变图标
     */
    private void updateArrowIcon() {
        Drawable leftDrawable = null;

        // Direction 0 shows the down arrow and 1 the up arrow.
        if (sortDirection == 0) {
            leftDrawable = getResources().getDrawable(R.drawable.market_arrow_down_blue);
        } else {
            leftDrawable = getResources().getDrawable(R.drawable.market_arrow_up_blue);
        }
        // setCompoundDrawables draws nothing without bounds, so they are set from the drawable's
        // minimum size; the icon goes in the right-hand slot.
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        upDownText.setCompoundDrawables(null, null, leftDrawable, null);
    }

    /**
     * Maps type to the market and type codes for the next screen: for example, type 3 gives HKOrUS
     * 1 and Type 9 and opens HKUSHotConceptActivity. Types 0 and 1 go to StockRankingNewActivity,
     * and any other value leaves both codes unset and also goes there.
     */
    private void openPlate(List<HotIndustryData.HotlistsBean.ListsBean> tradeList, int position){
        HotIndustryData.HotlistsBean.ListsBean listBeans = tradeList.get(position);
        ActivityRequestContext initRequest = new ActivityRequestContext();
        // Concatenating with "" turns the plate id into the string setPlateid takes.
        initRequest.setPlateid(""+listBeans.getPlateid());
        if(type == 0) {
            initRequest.setHKOrUS(0);
            initRequest.setType(0);
        }else if(1 == type){
            initRequest.setHKOrUS(1);
            initRequest.setType(5);
        }else if(2 == type){
            initRequest.setHKOrUS(0);
            initRequest.setType(13);
        }else if(3 == type){
            initRequest.setHKOrUS(1);
            initRequest.setType(9);
        }else if(4 == type){
            initRequest.setHKOrUS(2);
            initRequest.setType(0);
        }

        if(2 == type || 3 == type || 4 == type){  //港美热门概念
            HKUSHotConceptActivity.startActiviy(this, initRequest.getPlateid(), initRequest.getType(), initRequest.getHKOrUS());
        }else {
            moveNextActivity(StockRankingNewActivity.class, initRequest);
        }
    }












    @Override
    protected void itemClick(int position) {
        // position indexes straight into the adapter's current data list.
        openPlate(adapter5.getmDataList(), position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
        // Without initRequest, type keeps its default of 0, so the screen acts as the first
        // industry list.
        if (initRequest != null) {
            type = initRequest.getType();
        }
        // initData must run first because it looks up upDownText, which updateArrowIcon uses.
        initData();
        updateArrowIcon();
        // onResume, which runs after onCreate, also resets page and requests again.
        refreshData();
    }

    /**
     * 列表类型，0、1 为行业，2、3、4 为概念
     */
    int type;

    private void initData() {
        // Types 2, 3 and 4 get the concept title; every other value gets the industry title.
        if(2 == type || 3 == type || 4 == type){  //港美热门概念
            titleNameView.setText("热门概念");
        }else {
            titleNameView.setText("热门行业");
        }
        upDownText = findViewById(R.id.up_down_tv);
        upDownLayout = findViewById(R.id.up_down_llayout);
        upDownLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The direction is flipped and the icon updated before the request, so the request
                // carries the new dir value. page goes back to 0, so the list is replaced.
                toggleSortDirection();
                page = 0;
                refreshData();
            }
        });
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setHasFixedSize(false);
        // adapter5 holds the rows, and the inherited adapter field wraps it for the RecyclerView.
        adapter5 = new HotIndustryActivity.IndustryAdapter(this);
        adapter = new LRecyclerViewAdapter(adapter5);
        setupItemClickListener(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setBackgroundColor(getResColor(R.color.color_standard_white));
        recyclerView.setLoadMoreEnabled(true);
    }

    /**
     * 改变排序方向
     */
    protected void toggleSortDirection() {
        // Flips between the only two values, 0 and 1, then redraws the arrow so it matches.
        sortDirection = sortDirection == 0 ? 1 : 0;
        updateArrowIcon();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume returns to the first page, so the reply replaces the list rather than
        // appending.
        page = 0;
        refreshData();
    }

    @Override
    protected void pullDownRefresh() {
        page = 0;
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {
        // page is raised before the request, so updateViewData sees page > 0 and appends; for
        // example, after two pull-ups page is 2.
        page++;
        refreshData();
    }

    @Override
    protected void refreshData() {
        // Types 0 to 3 differ only in the type code and request id: 0 sends "4" with id 408, 1
        // sends "5" with 410, 2 sends "13" with 408, and 3 sends "9" with 410. Type 4 uses id 800,
        // and any other type sends nothing.
        if (type == 0) {  //港股热门行业

            List<KeyValueData> list = new ArrayList<>();
            list.add(new KeyValueData("type", "4"));
            // dir carries sortDirection as text, "0" or "1".
            list.add(new KeyValueData("dir", sortDirection + ""));
            list.add(new KeyValueData("page", page + ""));
            list.add(new KeyValueData("pagesize", pageSize + ""));
            list.add(new KeyValueData("usertoken", UserSession.getUserToken()));
            list.add(new KeyValueData("deviceid", DeviceInfo.imei));
            ActivityRequestContext coptionAllGroup = new ActivityRequestContext();
            coptionAllGroup.setRequestID(408);
            coptionAllGroup.setKeyValueDatas(list);
            addRequestToRequestCache(coptionAllGroup);

        } else if (1 == type) {  //美股热门行业

            List<KeyValueData> list = new ArrayList<>();
            list.add(new KeyValueData("type", "5"));
            list.add(new KeyValueData("dir", sortDirection + ""));
            list.add(new KeyValueData("page", page + ""));
            list.add(new KeyValueData("pagesize", pageSize + ""));
            list.add(new KeyValueData("usertoken", UserSession.getUserToken()));
            list.add(new KeyValueData("deviceid", DeviceInfo.imei));
            ActivityRequestContext coptionAllGroup = new ActivityRequestContext();
            coptionAllGroup.setRequestID(410);
            coptionAllGroup.setKeyValueDatas(list);
            addRequestToRequestCache(coptionAllGroup);

        } else if (2 == type) {  //港股热门概念

            List<KeyValueData> list = new ArrayList<>();
            list.add(new KeyValueData("type", "13"));
            list.add(new KeyValueData("dir", sortDirection + ""));
            list.add(new KeyValueData("page", page + ""));
            list.add(new KeyValueData("pagesize", pageSize + ""));
            list.add(new KeyValueData("usertoken", UserSession.getUserToken()));
            list.add(new KeyValueData("deviceid", DeviceInfo.imei));
            ActivityRequestContext coptionAllGroup = new ActivityRequestContext();
            coptionAllGroup.setRequestID(408);
            coptionAllGroup.setKeyValueDatas(list);
            addRequestToRequestCache(coptionAllGroup);

        } else if (3 == type) {  //美股热门概念

            List<KeyValueData> list = new ArrayList<>();
            list.add(new KeyValueData("type", "9"));
            list.add(new KeyValueData("dir", sortDirection + ""));
            list.add(new KeyValueData("page", page + ""));
            list.add(new KeyValueData("pagesize", pageSize + ""));
            list.add(new KeyValueData("usertoken", UserSession.getUserToken()));
            list.add(new KeyValueData("deviceid", DeviceInfo.imei));
            ActivityRequestContext coptionAllGroup = new ActivityRequestContext();
            coptionAllGroup.setRequestID(410);
            coptionAllGroup.setKeyValueDatas(list);
            addRequestToRequestCache(coptionAllGroup);

        } else if (4 == type) {

            List<KeyValueData> list = new ArrayList<>();
            // This branch sends no dir, so for type 4 the sort toggle changes only the icon and
            // the request stays the same.
            list.add(new KeyValueData("plateid", "0"));
            list.add(new KeyValueData("promotenum", "-1"));
            list.add(new KeyValueData("page", page + ""));
            list.add(new KeyValueData("pagesize", pageSize + ""));
            list.add(new KeyValueData("usertoken", UserSession.getUserToken()));
            list.add(new KeyValueData("deviceid", DeviceInfo.imei));
            ActivityRequestContext coptionAllGroup = new ActivityRequestContext();
            coptionAllGroup.setRequestID(800);
            coptionAllGroup.setKeyValueDatas(list);
            addRequestToRequestCache(coptionAllGroup);
        }
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.hot_industry_layout);
    }

    @Override
    protected void updateViewData(int requestID, String result) {
        super.updateViewData(requestID, result);
        // Refreshing stops before the reply is checked, so it ends even for ignored ids or empty
        // replies.
        stopRefresh("0");
        // All three request ids share the HotIndustryData format and are handled alike; other ids
        // are ignored here.
        if (requestID == 408
                || requestID == 410 || requestID == 800) { //热门行业或概念

            HotIndustryData hotIndustryData_ = JsonParser.parse(result, HotIndustryData.class);
            // Only the first hotlists entry is read; a null or empty value at any level ends
            // loading and leaves the current rows. For example, an empty reply after a sort toggle
            // keeps the old order on screen.
            if (hotIndustryData_ == null || hotIndustryData_.getHotlists() == null || hotIndustryData_.getHotlists().size() <= 0
                    ||hotIndustryData_.getHotlists().get(0) == null || hotIndustryData_.getHotlists().get(0).getLists() == null || hotIndustryData_.getHotlists().get(0).getLists().size() <= 0) {
                setEnd();
                return;
            }

            hotIndustryData = hotIndustryData_;

            // setList runs in both branches before the adapter is updated; only page decides
            // whether rows are appended or replace the list.
            if (page > 0) {
                setList();
                adapter5.addAll(hotIndustryData_.getHotlists().get(0).getLists());
            } else {
                setList();
                adapter5.setDataList(hotIndustryData_.getHotlists().get(0).getLists());
            }
        }
    }

    //热门行业
    class IndustryViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final TextView industryNameView;
        private final TextView upOrDownView;
        private final TextView upStockView;
        private final View bottomLineView;

        public IndustryViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            industryNameView = itemView.findViewById(R.id.industry_name_tv);
            upOrDownView = itemView.findViewById(R.id.up_or_down_tv);
            upStockView = itemView.findViewById(R.id.up_stock_tv);
            bottomLineView = itemView.findViewById(R.id.bottom_line);
        }
    }

    //热门行业
    private class IndustryAdapter extends RecyclerListBaseAdapter<HotIndustryData.HotlistsBean.ListsBean> {
        private LayoutInflater inflater;

        public IndustryAdapter(Context mContext) {
            this.inflater = LayoutInflater.from(mContext);
            // The inherited mContext is what onCreateViewHolder inflates with.
            this.mContext = mContext;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

            HotIndustryData.HotlistsBean.ListsBean data = mDataList.get(i);

            // The cast holds because onCreateViewHolder only ever creates IndustryViewHolder.
            HotIndustryActivity.IndustryViewHolder holder = (HotIndustryActivity.IndustryViewHolder) viewHolder;
            //行业名称
            holder.industryNameView.setText(data.getPlatename());
            //涨幅/跌幅
            holder.upOrDownView.setText(data.getUpdatedownrate());
            holder.upStockView.setText(data.getHotcodename());
            //涨跌颜色
            int color = QuoteFormatter.getColorByText(data.getUpdatedownrate());
            holder.upOrDownView.setTextColor(color);

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated with the parent for layout params but not attached, since the RecyclerView
            // attaches rows itself.
            View view = LayoutInflater.from(mContext).inflate(R.layout.hot_industry_list_item, viewGroup, false);
            HotIndustryActivity.IndustryViewHolder viewHolder = new HotIndustryActivity.IndustryViewHolder(view);
            return viewHolder;
        }
    }

}
