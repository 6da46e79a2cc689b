/*
 * Shows a paged list of fund values whose row layout depends on the type from initRequest. Type 0
 * rows show the date, the per-unit and total net values and a colored rising rate. Type 1 rows
 * show the date with the wanfenincome and sevendayincome values and hide the rate. Pull-down
 * resets to page 1 and resends initRequest, while pull-up advances pageIndex and asks AppNavigator
 * for that page. Replies under request ID 171 either replace the list on page 1 or are appended to
 * it, and an empty reply marks the end.
 */
package com.talrevel.stock;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.FundValueData;
import com.talrevel.stock.data.manager.AppNavigator;

import app.color.QuoteFormatter;

import json2.FundManagerParser;

import java.util.ArrayList;
import java.util.List;

public class FundMoreActivity extends SystemBasicListActivity {
    private int type = 0;
    /**
     * Page of the next reply. A value of 1 means the reply replaces the list, and anything higher
     * means it is appended.
     */
    private int pageIndex = 1;

    private FundValueAdapter adapter;

    private List<FundValueData> valueList = new ArrayList<FundValueData>();

    public void addNewsList(List<FundValueData> list) {
        this.valueList.addAll(list);
        adapter.notifyDataSetChanged();
        this.setList();
    }

    public void setNewsList(List<FundValueData> list) {
        // Replaces the list reference. The adapter reads valueList on every call, so after the
        // notify it sees the new list.
        this.valueList = list;
        adapter.notifyDataSetChanged();
        this.setList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleNameView.setText(initRequest.getMainTitleName());
        adapter = new FundValueAdapter(this);
        listView.setAdapter(adapter);
        // requestID and innerCode are base-class fields copied from the launch request, and
        // innerCode is reused for later page requests.
        requestID = initRequest.getRequestID();
        innerCode = initRequest.getInnerCode();
        type = initRequest.getType();
    }

    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {
        // pageIndex is incremented before the request, so the reply arrives with pageIndex above 1
        // and is appended. For example, the first pull-up asks for page 2.
        ++pageIndex;
        AppNavigator.requestByInnerCodeIndex(type, innerCode, pageIndex);
    }

    @Override
    protected void refreshData() {
        // Going back to page 1 makes the next reply replace the list rather than extend it.
        pageIndex = 1;
        addRequestToRequestCache(initRequest);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.fund_more);
    }

    @Override
    protected void updateViewData(int caseKey, String result) {
        super.updateViewData(caseKey, result);
        if (caseKey == 171) {
            List<FundValueData> dataList = FundManagerParser.parseFundValueList(result);
            // A null or empty page calls setEnd and keeps the rows already shown.
            if (dataList == null || dataList.size() == 0) {
                this.setEnd();
                return;
            }
            if (pageIndex > 1) {
                this.addNewsList(dataList);
            } else {
                this.setStart();
                this.setNewsList(dataList);
            }
        }
    }

    private class FundValueAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public FundValueAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return valueList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_fund_value, null);
                holder.valueTitleLayout = (LinearLayout) convertView
                        .findViewById(R.id.valueTitleLayout);
                holder.detailsTitleLayout = (LinearLayout) convertView
                        .findViewById(R.id.detailsTitleLayout);
                holder.dateView = (TextView) convertView
                        .findViewById(R.id.fundValueDate);
                holder.perValueView = (TextView) convertView
                        .findViewById(R.id.perValue);
                holder.totalValueView = (TextView) convertView
                        .findViewById(R.id.totalValue);
                holder.raiseRateView = (TextView) convertView
                        .findViewById(R.id.raiseRate);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            FundValueData data = valueList.get(position);
            // A null entry leaves the recycled row's previous contents in place.
            if (data != null) {
                if (type == 0) {
                    // The header row is shown only at position 0 and is hidden everywhere else,
                    // because a recycled row may still carry the header from position 0.
                    if (position == 0) {
                        holder.valueTitleLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.valueTitleLayout.setVisibility(View.GONE);
                    }
                    holder.dateView.setText(data.getDate());
                    holder.perValueView.setText(data.getPernetvalue());
                    holder.totalValueView.setText(data.getTotalnetvalue());
                    holder.raiseRateView.setText(data.getRisingrate());
                    holder.raiseRateView.setTextColor(QuoteFormatter.getColorByText(data.getRisingrate()));
                } else if (type == 1) {
                    // Type 1 rows hide the rate column, while type 0 rows leave its visibility as
                    // inflated.
                    holder.raiseRateView.setVisibility(View.GONE);
                    if (position == 0) {
                        holder.detailsTitleLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.detailsTitleLayout.setVisibility(View.GONE);
                    }
                    holder.dateView.setText(data.getDate());
                    holder.perValueView.setText(data.getWanfenincome());
                    holder.totalValueView.setText(data.getSevendayincome());
                }
            }
            return convertView;
        }
    }

    @Override
    protected void itemClick(int position) {

    }

    public final class ViewHolder {
        LinearLayout valueTitleLayout;
        LinearLayout detailsTitleLayout;
        TextView dateView;
        TextView perValueView;
        TextView totalValueView;
        TextView raiseRateView;
    }
}
