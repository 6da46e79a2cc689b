/*
 * Loads one strategy's description and shows it as title-and-description rows under a
 * white-on-coloured title bar. onCreate styles the inherited title views, looks up contentLayout
 * and calls refreshData. refreshData queues request 568 with the strategyId taken from
 * initRequest. updateViewData takes the reply tagged 568, parses it into
 * QuantTacticsDetailResponse, appends its data item to items and rebuilds the rows through
 * fillItemViews.
 */
package com.talrevel.stock;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.QuantTacticsDetailResponse;
import com.talrevel.stock.data.entity.QuantTacticsItem;

import util3.StringUtils2;
import json2.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class QuantTacticsIntroduceActivity extends SystemBasicSubActivity {
    RelativeLayout titleLayout;
    TextView titleText;
    LinearLayout contentLayout;
    LayoutInflater inflater;
    TextView contentText;
    /**
     * Grows by one entry per non-null reply and is never cleared, so a second 568 reply would
     * render both entries.
     */
    List<QuantTacticsItem> items = new ArrayList<>();

    /**
     * Rebuilds container with one inflated row per item, showing its title and description; on a
     * null or empty list it returns before removeAllViews, so rows already shown stay.
     */
    private void fillItemViews(List<QuantTacticsItem> outerList, LinearLayout container) {
        if (StringUtils2.isListEmpty(outerList)) {
            return;
        }
        container.removeAllViews();
        for (int outerIndex = 0; outerIndex < outerList.size(); outerIndex++) {
            // Inflating with a null parent means the row root's layout params from XML are not
            // applied by LayoutInflater.
            View itemView = inflater.inflate(R.layout.item_quant_tactics_introduce, null);
            TextView innerTitle = (TextView) itemView.findViewById(R.id.tv_title);
            TextView innerContent = (TextView) itemView.findViewById(R.id.tv_content);
            innerTitle.setText(outerList.get(outerIndex).getTitle());
            innerContent.setText(outerList.get(outerIndex).getDescription());
            container.addView(itemView);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here before refreshData runs, because fillItemViews uses it when the reply arrives.
        this.inflater = LayoutInflater.from(this);
        this.titleLayout = (RelativeLayout) findViewById(R.id.main_title_layout);
        this.titleLayout = (RelativeLayout) findViewById(R.id.main_title_layout);
        this.titleLayout.setBackgroundResource(R.color.quant_tactics_title_bg);
        this.titleBackBtn.setBackgroundResource(com.tordevik.trade.R.color.transparent);
        this.titleBackImg.setImageResource(R.drawable.titlebar_white_lefterbackicon);
        this.talkBtn.setVisibility(View.GONE);
        this.mainTitleLine.setVisibility(View.GONE);
        this.titleNameView.setTextColor(Color.WHITE);
        this.titleNameView.setTextSize(16.0f);
        this.titleNameView.setVisibility(View.VISIBLE);
        this.titleNameView.setText("策略介绍");
        // The rows are added to contentLayout; titleText and contentText are looked up here but
        // not used by the code below.
        this.contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        this.titleText = (TextView) findViewById(R.id.tv_title);
        this.contentText = (TextView) findViewById(R.id.tv_content);
        refreshData();
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.quant_tactics_introduce);
    }

    @Override
    protected void refreshData() {
        List<KeyValueData> params = new ArrayList<>();
        // initRequest must already carry the strategy id when onCreate calls this.
        params.add(new KeyValueData("strategyId", this.initRequest.getId()));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(568);
        requestContext.setKeyValueDatas(params);
        addRequestToRequestCache(requestContext);
    }

    @Override
    public void updateViewData(int requestedHangqingBonus, String json) {
        super.updateViewData(requestedHangqingBonus, json);
        // Replies to other request ids are left to the superclass call above; a reply with null
        // data is dropped without touching the rows.
        if (requestedHangqingBonus == 568) {
            QuantTacticsDetailResponse response = JsonParser.fromJson(json, QuantTacticsDetailResponse.class);
            if (response != null) {
                if (response.getData() == null) {
                    return;
                }
                this.items.add(response.getData());
                fillItemViews(this.items, this.contentLayout);
            }
        }
    }
}
