/*
 * Shows a paged list of funds that the fund identified by initRequest's stock code can be
 * converted into, and returns the row the user taps to the caller. onResume and pull-down call
 * refreshData, which resets page to 1; requestTargets then queues request 210 with code, page and
 * a page size of 10. updateViewData parses the reply into the shared targets list, replacing it on
 * page 1 and appending to it on later pages, and steps page back when a later page comes back
 * empty. TargetAdapter renders targets, and a tap on a row or on its button puts that entry under
 * "result" with RESULT_OK and finishes.
 */
package com.talrevel.stock;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.FundTransformResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.ui.component.PullToRefreshListView;

import json2.ResponseParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择基金转换的转入目标基金
 */
public class FundTransformTargetActivity extends SystemBasicListActivity {

    private TargetAdapter adapter;
    /**
     * 1-based page number sent as "page". pullUpRefresh increments it before requesting, and
     * updateViewData decrements it when that page is empty, so it stays on the last page that
     * returned rows.
     */
    private int page = 1;
    /**
     * On page 1 this field is replaced by the response's own list object, and later pages are
     * appended to it, so the adapter must always read the field rather than keep its own copy.
     */
    private List<FundTransformResponse.FundTransformTargetData> targets;
    private PullToRefreshListView targetListView;
    private LayoutInflater inflater;
    /**
     * Footer row holding the fee tip; it is attached once while GONE and made VISIBLE by
     * showTargets when rows arrive.
     */
    View footerView;

    private FundTransformResponse.FundTransformTargetData selectedTarget;

    private TextView tipsView;

    @Override
    protected void setLayout() {
        setContentView(R.layout.fund_transform_target);
    }

    /**
     * Attaches the footer already set to GONE, so the list shows no tip until the first non-empty
     * reply.
     */
    private void hideFooterView() {
        footerView.setVisibility(View.GONE);
        listView.addFooterView(footerView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView must come first: initData uses footerView and targetListView, which initView
        // looks up.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first request is sent from here, not from onCreate, and the list reloads from page 1
        // every time the screen comes back to the front.
        refreshData();
    }

    @Override
    protected void goBack() {
        // An empty intent with RESULT_CANCELED lets the caller tell a back press apart from a
        // selection, which uses RESULT_OK.
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        finish();
        super.goBack();
    }

    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {
        // Example: with page at 2 this asks for page 3; if page 3 is empty, updateViewData sets
        // page back to 2.
        page++;
        requestTargets();
    }

    @Override
    protected void refreshData() {
        this.page = 1;
        requestTargets();
    }

    @Override
    protected void itemClick(int position) {

    }

    private void showTargets(FundTransformResponse response) {
        tipsView.setText("转换费=转出基金赎回费+转入转出基金\n原申购费率补差费");
        footerView.setVisibility(View.VISIBLE);
        setList();
        adapter.notifyDataSetChanged();
    }

    private void initData() {
        titleRefreshBtn.setVisibility(View.GONE);
        hideFooterView();
        // Starts empty so getCount returns 0 and the page-1 empty branch can call clear() before
        // any reply has arrived.
        targets = new ArrayList<>();
        titleNameView.setText("选择转入目标基金");
        adapter = new TargetAdapter();
        targetListView.setPullRefreshEnabled(true);
        listView.setAdapter(adapter);
    }

    private void initView() {
        inflater = LayoutInflater.from(this);
        footerView = inflater.inflate(R.layout.footer_fund_transform_target, null);
        tipsView = (TextView) footerView.findViewById(R.id.tv_footer_tips);
        targetListView = (PullToRefreshListView) findViewById(R.id.dataListView);
    }

    protected void requestTargets() {
        List<KeyValueData> list = new ArrayList<>();
        list.add(new KeyValueData("code", initRequest.getStockCode()));
        list.add(new KeyValueData("page", "" + page));
        list.add(new KeyValueData("size", "" + 10));
        ActivityRequestContext activityRequest = new ActivityRequestContext();
        // 210 is the ID that updateViewData checks to recognise this reply.
        int id = 210;
        activityRequest.setRequestID(id);
        activityRequest.setKeyValueDatas(list);
        addRequestToRequestCache(activityRequest);
    }

    @Override
    protected void updateViewData(int requestType, String result) {
        super.updateViewData(requestType, result);

        if (requestType == 210) {
            setEnd();
            FundTransformResponse response = ResponseParser.parseFundTransformResponse(result);
            if (response == null) {
                return;
            }

            if (response.getFundTransformTargetList() != null && response.getFundTransformTargetList().size() > 0) {
                // Page 1 replaces the list (refresh), later pages add to it (load more); both
                // paths then redraw through showTargets.
                if (this.page == 1) {
                    pullListView.setVisibility(View.VISIBLE);
                    this.targets = response.getFundTransformTargetList();
                    setStart();
                } else {
                    targets.addAll(response.getFundTransformTargetList());
                }

                showTargets(response);
            } else {
                // An empty first page clears the rows and hides the list; an empty later page only
                // undoes the page increment.
                if (this.page == 1) {
                    targets.clear();
                    pullListView.setVisibility(View.GONE);
                } else {
                    this.page--;
                }
                setEnd();
            }

        }
    }

    class TargetAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Guards against a null targets field, which could come from the parser's list on page
            // 1.
            return targets == null ? 0 : targets.size();
        }

        @Override
        public Object getItem(int position) {
            return targets.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;

            // Inflates and caches the row's views in a ViewHolder only for a new row; recycled
            // rows reuse the holder stored in the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.item_fund_target, null);
                holder.tvFundName = (TextView) view.findViewById(R.id.tv_fund_name);
                holder.tvFundCode = (TextView) view.findViewById(R.id.tv_fund_code);
                holder.tvTransformRatio = (TextView) view.findViewById(R.id.tv_transform_ratio);
                holder.tvRedeemRatio = (TextView) view.findViewById(R.id.tv_redeem_ratio);
                holder.btnTransform = (TextView) view.findViewById(R.id.btn_transform);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            holder.tvFundName.setText(targets.get(position).getFundName());
            holder.tvFundCode.setText("(" + targets.get(position).getFundCode() + ")");
            holder.tvTransformRatio.setText(targets.get(position).getConvertFee());
            holder.tvRedeemRatio.setText(targets.get(position).getConvertFee());

            // Listeners are set again on every getView because they capture position; a recycled
            // row would otherwise return the entry of the position it showed before.
            holder.btnTransform.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    selectedTarget = targets.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("result", selectedTarget);
                    setResult(RESULT_OK, intent);
                    FundTransformTargetActivity.this.finish();
                }
            });

            // Tapping anywhere on the row has the same effect as the button.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedTarget = targets.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("result", selectedTarget);
                    setResult(RESULT_OK, intent);
                    FundTransformTargetActivity.this.finish();
                }
            });

            return view;
        }

        class ViewHolder {
            TextView tvFundName;
            TextView tvFundCode;
            TextView tvTransformRatio;
            TextView tvRedeemRatio;
            TextView btnTransform;
        }
    }

}
