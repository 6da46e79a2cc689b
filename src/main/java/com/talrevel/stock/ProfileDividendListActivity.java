/*
 * Shows a stock's dividend table as a striped three-column list. onCreate sets up the title and
 * the RecyclerView with DividendAdapter inside an LRecyclerViewAdapter, then refreshData queues
 * request 594 with the stock's inner code, and pull-down refresh queues the same request again.
 * The reply arrives in updateViewData and is parsed into ProfileHomeResponse, which is kept in
 * homeResponse. showDividendData then hands the rows of the first list entry to DividendAdapter.
 * Load-more is switched off, and pull-up refresh and item clicks do nothing.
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

import com.google.gson.reflect.TypeToken;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicRecyclerActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.ProfileHomeResponse;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import util3.StringUtils2;
import util.json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class ProfileDividendListActivity extends SystemBasicRecyclerActivity {
    @Override
    protected void setLayout() {
        setContentView(R.layout.profile_recycler_list);
    }

    /**
     * Binds the String[] rows; the inherited adapter field holds the LRecyclerViewAdapter that
     * wraps it, so new rows must be given to this inner adapter through setDataList.
     */
    private DividendAdapter dividendAdapter;
    /**
     * Copied from initRequest in initData and sent as the "code" parameter of every request.
     */
    String stockInnerCode;

    @SuppressLint("NewApi")
    private void initData() {
        titleNameView.setText(initRequest.getStockName() + "-分红送配");
        stockInnerCode = initRequest.getInnerCode();
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setHasFixedSize(false);
        dividendAdapter = new DividendAdapter(this);

        adapter = new LRecyclerViewAdapter(dividendAdapter);

        setupItemClickListener(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setBackgroundColor(getResColor(R.color.color_standard_white));
        recyclerView.setLoadMoreEnabled(false);
    }

    private void initView() {
        titleNameView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: refreshData builds its request from stockInnerCode, which initData
        // sets.
        initView();
        initData();
        refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {

    }

    @Override
    protected void itemClick(int pos) {
    }

    @Override
    protected void refreshData() {
        requestDividendData();
    }

    /**
     * @param requestID    请求的id
     * @param responseData 返回的报文
     */
    @Override
    protected void updateViewData(final int requestID, final String responseData) {
        super.updateViewData(requestID, responseData);
        // setEnd is called for every reply, before the id is checked or the body parsed, so it
        // also runs when parsing yields null or the status is not success.
        setEnd();
        switch (requestID) {
            case 594:
                // BaseModelAdapter is registered for the ProfileHomeBaseType element type, so list
                // entries can come back as ProfileHomeItemArray, which showDividendData casts the
                // first entry to.
                ProfileHomeResponse response = JsonUtils.fromJsonWithAdapter(responseData,
                        ProfileHomeResponse.class,
                        new TypeToken<ProfileHomeResponse.ProfileHomeBaseType>() {
                        }.getType(), new ProfileHomeResponse.BaseModelAdapter());
                if (response == null) {
                    return;
                }
                // Any status other than "success" leaves homeResponse and the rows on screen
                // unchanged.
                if ("success".equals(response.getStatus())) {
                    homeResponse = response;
                    showDividendData();
                }
                break;
        }
    }

    ProfileHomeResponse homeResponse;
    List<String[]> dividendRows;

    private void requestDividendData() {
        List<KeyValueData> parmsList = new ArrayList<>();
        parmsList.add(new KeyValueData("code", stockInnerCode));
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(594);
        activityRequestContext.setKeyValueDatas(parmsList);
        addRequestToRequestCache(activityRequestContext);
    }

    private void showDividendData() {
        // Only the first entry of the list is read, and its rows replace the adapter data as a
        // whole. When the list is empty, the rows from the earlier reply stay on screen.
        if (!StringUtils2.isEmpty(homeResponse.getList())) {
            ProfileHomeResponse.ProfileHomeBaseType baseType = homeResponse.getList().get(0);
            dividendRows = ((ProfileHomeResponse.ProfileHomeItemArray) baseType).getList();
            dividendAdapter.setDataList(dividendRows);
        }
    }

    /**
     * Holds the row layout and its three text cells from profile_column_three_item; the adapter
     * recolours itemLayout and the cells at each bind because holders are reused.
     */
    class DividendViewHolder extends RecyclerView.ViewHolder {

        final View itemView;

        View itemLayout;

        TextView column0Text;

        TextView column1Text;

        TextView column2Text;

        public DividendViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            itemLayout = itemView.findViewById(R.id.itemLayout);
            column0Text = itemView.findViewById(R.id.tv_tab0);
            column1Text = itemView.findViewById(R.id.tv_tab1);
            column2Text = itemView.findViewById(R.id.tv_tab2);
        }
    }

    private class DividendAdapter extends RecyclerListBaseAdapter {


        public DividendAdapter(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each row is a String[] that needs at least three elements, one per column.
            String[]strings= (String[]) mDataList.get(position);
            final DividendViewHolder mHolder = (DividendViewHolder) holder;
            // alternate row backgrounds
            if (position % 2 == 0) {
                // Even positions, including the title row at 0, get C18 from the trade module's
                // resources, and odd positions get white; for example, rows 0, 2 and 4 are C18
                // while rows 1 and 3 are white.
                mHolder.itemLayout.setBackgroundColor(getResColor(com.tordevik.trade.R.color.C18));
            } else {
                mHolder.itemLayout.setBackgroundColor(getResColor(R.color.white));
            }
            // the first row is the title row
            if (position == 0) {
                mHolder.column0Text.setTextColor(getResColor(R.color.C4));
                mHolder.column1Text.setTextColor(getResColor(R.color.C4));
                mHolder.column2Text.setTextColor(getResColor(R.color.C4));
            } else {
                // Text colours are set on both branches, so a recycled holder that last showed the
                // title row does not keep the C4 colour.
                mHolder.column0Text.setTextColor(getResColor(R.color.C1));
                mHolder.column1Text.setTextColor(getResColor(R.color.C1));
                mHolder.column2Text.setTextColor(getResColor(R.color.C1));
            }
            mHolder.column0Text.setText(strings[0]);
            mHolder.column1Text.setText(strings[1]);
            mHolder.column2Text.setText(strings[2]);

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated against the parent for layout params but is not attached,
            // because RecyclerView attaches it itself.
            return new DividendViewHolder(LayoutInflater.from(mContext).inflate(R.layout.profile_column_three_item, parent, false));
        }

    }

}
