/*
 * Shows a paged ranking of either industry rows (type 0) or fund rows (any other type), sorted by
 * rise or fall, and lets a tapped row open its detail. onCreate reads the launch request in
 * initData, then refreshData calls requestList, which queues request 430 for type 0 or 431 with
 * the industry id otherwise. updateViewData parses either reply into FundRiseDownResponse and
 * hands the list to FundRiseDownAdapter. The request builder, the header, the row binder and the
 * click handler all read type, timeType, sortDirection, pageIndex and industryId, so initData must
 * set these fields before any of them runs.
 */
package com.talrevel.stock;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicRecyclerActivity;
import com.talrevel.stock.data.entity.FundRankingData;
import com.talrevel.stock.data.entity.FundRiseDownResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.WebPageLauncher;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import app.color.QuoteFormatter;
import json2.JsonParser;

public class FundRiseDownListActivity extends SystemBasicRecyclerActivity {
    /**
     * Inner list adapter; the LRecyclerViewAdapter kept in the base class's adapter field wraps
     * it, and itemClick reads rows back from it.
     */
    private FundRiseDownAdapter adapter4;
    /**
     * Zero-based page sent as curPage; pullUpRefresh adds one and pullDownRefresh resets it to 0.
     */
    private int pageIndex=0;
    /**
     * Sent as dir; in updateSortArrow 0 shows the down arrow and any other value the up arrow.
     */
    private  int sortDirection =0;
    /**
     * type picks the request, the header text and the row layout, with 0 for industry rows and
     * anything else for fund rows; timeType is sent unchanged as the request's type parameter and
     * passed on when an industry row is opened.
     */
    int type=0,timeType=0;
    String title;
    /**
     * Sent as industryid only for non-zero types; stays null when no launch request was given.
     */
    String industryId;

    TextView nameView;

    TextView priceView;

    TextView upDownView;


    /**
     * Only types other than 0 and 1 get an arrow; for those two the column keeps whatever drawable
     * the layout gave it. setBounds is needed because setCompoundDrawables draws a drawable at its
     * current bounds, which are empty until set.
     */
    private void updateSortArrow() {
        if (type != 0 && type !=1){
            Drawable dowm =null;
            if (sortDirection ==0){
                dowm = getResources().getDrawable(R.drawable.market_arrow_down_blue);
            }else{
                dowm = getResources().getDrawable(R.drawable.market_arrow_up_blue);
            }
            dowm.setBounds(0, 0, dowm.getMinimumWidth(), dowm.getMinimumHeight());
            upDownView.setCompoundDrawables(null,null, dowm, null);
        }

    }

    /**
     * 加载数据列表请求
     */
    private void requestList(){

    // Both branches ask for 20 rows of page pageIndex in the current direction; only the non-zero
    // branch adds industryid and uses request 431, which updateViewData accepts alongside 430.
    if (type ==0){
        List<KeyValueData> params = new ArrayList<>();
        params.add(new KeyValueData("type",timeType));
        params.add(new KeyValueData("dir", sortDirection));
        params.add(new KeyValueData("curPage", pageIndex));
        params.add(new KeyValueData("pagesize", 20));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(430);
        requestContext.setKeyValueDatas(params);
        addRequestToRequestCache(requestContext);
    }else{
        List<KeyValueData> params = new ArrayList<>();
        params.add(new KeyValueData("type",timeType));
        params.add(new KeyValueData("industryid",industryId));
        params.add(new KeyValueData("dir", sortDirection));
        params.add(new KeyValueData("curPage", pageIndex));
        params.add(new KeyValueData("pagesize", 20));


        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(431);
        requestContext.setKeyValueDatas(params);
        addRequestToRequestCache(requestContext);

    }

    }


    /**
     * The parameter shadows the field, and initData passes the field. Industry rows have no price,
     * so the price header is hidden for type 0 and shown for every other type.
     */
    private void updateColumnTitles(int type) {
        if (type == 0) {
            nameView.setText("板块名称");
            priceView.setVisibility(View.GONE);
        } else {
            nameView.setText("基金名称");
            priceView.setVisibility(View.VISIBLE);
        }
    }



    /**
     * An industry row passes type 1, the same timeType and the row's industry id and name to
     * FundNavigator.openRiseDownList. A fund row turns its market number into a stock-type code
     * and opens the detail page with inner code, fund code, name and market; each +"" turns the
     * value into a String.
     */
    private void openItemDetail(List<FundRankingData> dataList,int position){
        FundRankingData fundRankingData = dataList.get(position);
        if (type ==0){
            FundNavigator.openRiseDownList(1,timeType,fundRankingData.getIndustryid(),fundRankingData.getIndustryname());
        }else{
            WebPageLauncher.openFundOrStock(StockMarketUtils.getStockTypeCode(fundRankingData.getMarket()+""),fundRankingData.getInnercode()+"",fundRankingData.getFundcode()+"",fundRankingData.getFundname(),fundRankingData.getMarket()+"");
        }
    }

    @Override
    protected void itemClick(int position) {
        openItemDetail(adapter4.getmDataList(),position);
    }

    /**
     * Flips between 0 and 1; any other value from the launch request becomes 0. The arrow is then
     * redrawn, but the list is not reloaded here.
     */
    protected void toggleSortDirection() {
        sortDirection = (sortDirection == 0) ? 1 : 0;
        updateSortArrow();
    }

    private void initData() {
        // Without a launch request every field keeps its default: type 0, timeType 0, direction 0,
        // and a null title and industry id.
        if (this.initRequest!=null){
            type = this.initRequest.getType();
            timeType =this.initRequest.getTimeType();
            title= this.initRequest.getTitle();
            sortDirection = this.initRequest.getSortType();
            industryId=initRequest.getId();
        }

        titleNameView.setText(title);
        updateColumnTitles(type);
        // The toggle runs before the request, so the new request already carries the new dir; the
        // current pageIndex is sent unchanged.
        upDownView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                toggleSortDirection();
                requestList();
            }
        });


        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setHasFixedSize(false);
        // The inner adapter must exist before refreshData runs, because updateViewData writes into
        // it.
        adapter4 = new FundRiseDownAdapter(this);
        adapter = new LRecyclerViewAdapter(adapter4);
        setupItemClickListener(true);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setBackgroundColor(getResColor(R.color.color_standard_white));
        recyclerView.setLoadMoreEnabled(false);
        // Draws the arrow for the launch direction now that upDownView exists.
        updateSortArrow();

    }


    private void initView(){
        nameView = (TextView)findViewById(R.id.name_tv);
        priceView = (TextView)findViewById(R.id.price_tv);
        upDownView= (TextView)findViewById(R.id.up_or_down_tv);

    }





    @Override
    protected void setLayout() {
        setContentView(R.layout.fund_rise_down_list);
    }

    @Override
    protected void pullUpRefresh() {
        // Each pull-up asks for the next page, and updateViewData hands its rows to the adapter
        // through setDataList like any other reply.
        pageIndex++;
        requestList();
    }

    @Override
    protected void pullDownRefresh() {
        pageIndex =0;
        requestList();
    }


    @Override
    protected void refreshData() {
        requestList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because initData uses nameView, priceView and upDownView;
        // refreshData runs last because the reply needs adapter4.
        initView();
        initData();
        refreshData();

    }


    @Override
    protected void updateViewData(int requestID, String response) {
        // setEnd runs before parsing. A null body, a missing list or an empty list leaves the
        // adapter's rows untouched, and any exception is only printed.
        super.updateViewData(requestID, response);
        try {
            setEnd();
            if (requestID==430||requestID==431){
                FundRiseDownResponse responseData = JsonParser.parse(response, FundRiseDownResponse.class);

                if (responseData == null || responseData.getList() == null || responseData.getList().size() <= 0) {
                    setEnd();
                    return;
                }
                adapter4.setDataList(responseData.getList());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Row views of item_fund_rise_down_list: fund rows use all of them, while industry rows hide
     * the middle container and the code.
     */
    class FundRiseDownItemHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final LinearLayout middleContainer;
        private final TextView nameTextView;
        private final TextView rateTextView;
        private final TextView codeTextView;
        private final TextView newPriceTextView;

        public FundRiseDownItemHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.middleContainer = (LinearLayout) itemView.findViewById(R.id.middle_container);
            this.nameTextView = (TextView) itemView.findViewById(R.id.name_code_tv);
            this.newPriceTextView= (TextView) itemView.findViewById(R.id.new_price_tv);
            this.rateTextView = (TextView) itemView.findViewById(R.id.up_down_value_tv);
            this.codeTextView = (TextView) itemView.findViewById(R.id.code_value_tv);
        }
    }

    /**
     * Binds each FundRankingData according to the activity's type field, so the same holders serve
     * both kinds of list; mContext is kept for inflating rows.
     */
    private class FundRiseDownAdapter extends RecyclerListBaseAdapter<FundRankingData> {
        public FundRiseDownAdapter(Context c) {
            mContext = c;

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            FundRankingData item = mDataList.get(position);
            FundRiseDownItemHolder viewHolder = (FundRiseDownItemHolder) holder;

            // For industry rows the code view is hidden, but it is still given the industry id.
            // Name text size comes from QuoteFormatter based on the name, and the rate color from
            // getPercentSignColor applied to the rate string.
            if (type==0){
                viewHolder.middleContainer.setVisibility(View.GONE);
                viewHolder.codeTextView.setVisibility(View.GONE);
                viewHolder.nameTextView.setText(item.getIndustryname());
                viewHolder.nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, QuoteFormatter.getTextLengthSize(item.getIndustryname()));
                viewHolder.rateTextView.setText(item.getRate());
                viewHolder.rateTextView.setTextColor(QuoteFormatter.getPercentSignColor(item.getRate()));
                viewHolder.codeTextView.setText(item.getIndustryid());

            }else{
                viewHolder.middleContainer.setVisibility(View.VISIBLE);
                viewHolder.codeTextView.setVisibility(View.VISIBLE);
                viewHolder.nameTextView.setText(item.getFundname());
                viewHolder.nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, QuoteFormatter.getTextLengthSize(item.getFundname()));
                // Fund rows also show the formatted net value in the middle column and the fund
                // code below the name.
                viewHolder.newPriceTextView.setText(QuoteFormatter.formatNetValue(item.getNetvalue()));
                viewHolder.rateTextView.setText(item.getRate());
                viewHolder.rateTextView.setTextColor(QuoteFormatter.getPercentSignColor(item.getRate()));
                viewHolder.codeTextView.setText(item.getFundcode());
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent with attachToRoot false, so the row gets layout params
            // from the RecyclerView, and the RecyclerView attaches the row itself.
            return new FundRiseDownItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_fund_rise_down_list, parent, false));
        }
    }
}
