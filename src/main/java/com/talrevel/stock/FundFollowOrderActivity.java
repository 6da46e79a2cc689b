/*
 * Shows the stock rows of a follow-buy order that has just been placed. On each resume it sends a
 * getgroupbyamount request with the fund id and amount from the launching context and fills the
 * list from the reply. Each row shows name, code, position value and a fixed pending status, and
 * tapping it does nothing. The screen uses the fund_clear_record layout with its tab bar hidden
 * and the title bar showing 完成.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.FundFollowResponse;
import com.talrevel.stock.data.entity.FundRealCompoundData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.FundActionParser;

import json2.ResponseParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class FundFollowOrderActivity extends SystemBasicListActivity implements
        View.OnClickListener {
    private TextView titleText, rightTitleText;
    private ImageView rightIcon;
    private View shareButton;
    private View backButton;

    private LayoutInflater inflater;
    /**
     * fundId and amount come from the launching context, where the buy screen sets the id and
     * money value; both are sent unchanged with every refresh.
     */
    private String fundId;
    private OrderAdapter orderAdapter;
    private View noFoundContainer;
    private List<FundRealCompoundData> orderList;
    private String amount;
    private View tabContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected void refreshData() {
        requestOrderList();
    }

    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {

    }

    @Override
    protected void updateViewData(int requestID, String value) {
        if ("getgroupbyamount".equals(FundActionParser.parseAction(value))) {
            FundFollowResponse orderRespons = ResponseParser
                    .parseFundFollowResponse(value);
            if (orderRespons == null) {
                return;
            }
            if (orderRespons.getList() != null && orderRespons.getList().size() > 0) {
                showOrderList(orderRespons);
            } else {
                orderList.clear();
                pullListView.setVisibility(View.GONE);
                noFoundContainer.setVisibility(View.VISIBLE);
                setEnd();
            }
            orderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * orderList is created here so that the no-data branch can clear it before any reply has
     * replaced it.
     */
    private void initData() {
        titleText.setText("订单详情");
        rightTitleText.setText("完成");
        rightTitleText.setVisibility(View.VISIBLE);
        rightIcon.setVisibility(View.GONE);
        // The share button is shown, but its click, like back, only closes the screen.
        shareButton.setVisibility(View.VISIBLE);

        fundId = initRequest.getId();
        amount = initRequest.getMoneyValue();

        tabContainer.setVisibility(View.GONE);
        orderAdapter = new OrderAdapter();
        orderList = new ArrayList<FundRealCompoundData>();
        pullListView.setPullRefreshEnabled(true);
        listView.setAdapter(orderAdapter);
    }

    private void initView() {
        backButton = findViewById(R.id.fund_titleBackBtn);
        shareButton = findViewById(R.id.fund_titleShareBtn);
        titleText = (TextView) findViewById(R.id.tv_titleName);
        rightTitleText = (TextView) findViewById(R.id.tv_titleRight);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        inflater = LayoutInflater.from(this);

        tabContainer = findViewById(R.id.tab_container);

        noFoundContainer = findViewById(R.id.no_found_container);

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

    }

    private void requestOrderList() {

        List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
        keyValueDatas.add(new KeyValueData("item", fundId));
        keyValueDatas.add(new KeyValueData("item", amount));
        ActivityRequestContext mActivityRequestContext = new ActivityRequestContext();
        mActivityRequestContext.setRequestID(326);
        mActivityRequestContext.setId("getgroupbyamount");
        mActivityRequestContext.setKeyValueDatas(keyValueDatas);
        this.addRequestToRequestCache(mActivityRequestContext);
    }

    /**
     * Replaces the list with the reply's rows and scrolls back to the top, so a refreshed list
     * starts at its first row.
     */
    private void showOrderList(FundFollowResponse orderRespons) {
        pullListView.setVisibility(View.VISIBLE);
        noFoundContainer.setVisibility(View.GONE);


        orderList = orderRespons.getList();

        orderAdapter.notifyDataSetChanged();
        listView.smoothScrollToPosition(0);
        setEnd();
    }

    @Override
    protected void itemClick(int position) {

    }

    /**
     * Row views cached on each row through setTag; getView fills titleText, leftText1, rightText1
     * and rightText2.
     */
    class OrderItemHolder {
        public View dataContainer;
        public View anchorBlank;
        public View numTextLayout;
        public TextView noFoundText;
        public TextView titleText, leftText1, rightText1, rightText2;
        public TextView positionNum, positionNumTags;
        public View positionNumTips;
    }

    class OrderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return orderList == null ? 0 : orderList.size();
        }

        @Override
        public Object getItem(int position) {
            return orderList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                ViewGroup parent) {
            OrderItemHolder viewHoder = null;
            if (convertView == null) {
                viewHoder = new OrderItemHolder();
                convertView = inflater.inflate(
                        R.layout.item_fund_follow_order, null);
                viewHoder.dataContainer = convertView
                        .findViewById(R.id.data_container);
                viewHoder.anchorBlank = convertView
                        .findViewById(R.id.anchor_blank);

                viewHoder.numTextLayout = convertView
                        .findViewById(com.tordevik.trade.R.id.numTextLayout);
                viewHoder.positionNum = (TextView) convertView
                        .findViewById(R.id.positionTitleNum);
                viewHoder.positionNumTips = convertView
                        .findViewById(R.id.positionTitleNumTips);
                viewHoder.positionNumTags = (TextView) convertView
                        .findViewById(R.id.positionTitleNumTags);
                viewHoder.titleText = (TextView) convertView
                        .findViewById(R.id.tv_title);
                viewHoder.leftText1 = (TextView) convertView
                        .findViewById(R.id.tv_left1);
                viewHoder.rightText1 = (TextView) convertView
                        .findViewById(R.id.tv_right1);
                viewHoder.rightText2 = (TextView) convertView
                        .findViewById(R.id.tv_right2);
                viewHoder.noFoundText = (TextView) convertView
                        .findViewById(R.id.tv_no_found);

                convertView.setTag(viewHoder);
            } else {
                viewHoder = (OrderItemHolder) convertView.getTag();
            }
            // Same title sizing as the buy list: 15 for codes of 9 or more characters, 17
            // otherwise.
            if (orderList.get(position).getStockcode().length() >= 9) {
                viewHoder.titleText.setTextSize(15);
            } else {
                viewHoder.titleText.setTextSize(17);
            }
            viewHoder.titleText.setText(orderList.get(position)
                    .getStockname());
            viewHoder.leftText1.setText(orderList.get(position)
                    .getStockcode());
            viewHoder.rightText1.setText(orderList.get(position)
                    .getPosvalue() + "元");
            // The status is always the fixed text 确认中; nothing in the reply is read for it.
            viewHoder.rightText2.setText("确认中");
            viewHoder.rightText2.setVisibility(View.VISIBLE);
            // An empty listener is set on every bind, so tapping a row does nothing.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fund_titleBackBtn:
                finish();
                break;
            case R.id.fund_titleShareBtn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.fund_clear_record);
    }
}
