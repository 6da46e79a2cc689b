/*
 * Shows a menu of trade queries whose title, background and visible entries depend on the account
 * type passed in the launch request: 0 is the real account, 2 the reward account and any other
 * value the simulated one. Every entry shares one click listener. For most entries the listener
 * builds an ActivityRequestContext with a title, a query type number, the account type and the
 * request id, then opens TradeDateHistoryActivity with it. onCreate reads initRequest directly, so
 * this screen expects to be launched with a request context.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;

/**
 * 交易查询
 */
public class TradeSearchActivity extends SystemBasicSubActivity {

    private LinearLayout rootLayout;


    /**
     * Overwritten in onCreate from the request; it is compared against 0 and 2, and every other
     * value falls into the simulated branch.
     */
    private int userTradeType = -1;

    private RelativeLayout tradeHistoryLayout;
    private RelativeLayout dayTradeLayout;
    private RelativeLayout dayEntrustLayout;
    private RelativeLayout tradeFinishHistoryLayout;
    private RelativeLayout tradeEntrustHistoryLayout;
    private RelativeLayout newStockNoLayout;
    private RelativeLayout newStockHaveLayout;
    private RelativeLayout blackStockLayout;

    /**
     * Passed unchanged to every query screen this menu opens.
     */
    private String requestId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userTradeType = initRequest.getUserTradeType();
        requestId = initRequest.getId();

        rootLayout = findViewById(R.id.mainLayout);

        tradeHistoryLayout = findViewById(R.id.tradeHistory);
        dayTradeLayout = findViewById(R.id.dayTrade);
        dayEntrustLayout = findViewById(R.id.dayEntrust);
        tradeFinishHistoryLayout = findViewById(R.id.tradeFinishHistory);
        tradeEntrustHistoryLayout = findViewById(R.id.tradeEntrustHistory);
        newStockNoLayout = findViewById(R.id.newStockNO);
        newStockHaveLayout = findViewById(R.id.newStockHave);
        blackStockLayout = findViewById(R.id.blackStock);

        tradeHistoryLayout.setOnClickListener(clickListener);
        dayTradeLayout.setOnClickListener(clickListener);
        dayEntrustLayout.setOnClickListener(clickListener);
        tradeFinishHistoryLayout.setOnClickListener(clickListener);
        tradeEntrustHistoryLayout.setOnClickListener(clickListener);
        newStockNoLayout.setOnClickListener(clickListener);
        newStockHaveLayout.setOnClickListener(clickListener);
        blackStockLayout.setOnClickListener(clickListener);


        // The history entry is hidden for every account type, and its click branch does nothing.
        tradeHistoryLayout.setVisibility(View.GONE);
        // Only the real account shows the two new-stock entries. The reward account hides them and
        // shows blackStock instead, and the simulated account hides all three. The real branch
        // does not touch blackStock, so that entry keeps whatever visibility the layout gives it.
        if (userTradeType == 0) {
            //实盘
            titleNameView.setText("实盘交易查询");
            rootLayout.setBackgroundColor(getResColor(R.color.color_real_bg));
            newStockNoLayout.setVisibility(View.VISIBLE);
            newStockHaveLayout.setVisibility(View.VISIBLE);
        } else if (userTradeType == 2) {
            //奖励盘
            titleNameView.setText("奖励盘交易查询");
            rootLayout.setBackgroundColor(getResColor(R.color.color_main_bg));
            newStockNoLayout.setVisibility(View.GONE);
            newStockHaveLayout.setVisibility(View.GONE);
            //黑马
            blackStockLayout.setVisibility(View.VISIBLE);
        } else {
            //模拟盘
            titleNameView.setText("模拟盘交易查询");
            rootLayout.setBackgroundColor(getResColor(R.color.color_main_bg));
            newStockNoLayout.setVisibility(View.GONE);
            newStockHaveLayout.setVisibility(View.GONE);
            blackStockLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Maps each clicked view to a query type: dayTrade 1, dayEntrust 2, tradeFinishHistory 3,
     * tradeEntrustHistory 4, newStockNO 5 and newStockHave 6. tradeHistory and blackStock open
     * nothing.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int vid = v.getId();

            if (vid == R.id.tradeHistory) {
                // trade history has no action
            } else if (vid == R.id.dayTrade) {


                ActivityRequestContext activityRequestContext = new ActivityRequestContext(-1);
                activityRequestContext.setTitle("当日成交");
                activityRequestContext.setType(1);
                activityRequestContext.setUserTradeType(userTradeType);
                activityRequestContext.setId(requestId);

                moveNextActivity(TradeDateHistoryActivity.class, activityRequestContext);


            } else if (vid == R.id.dayEntrust) {


                ActivityRequestContext activityRequestContext = new ActivityRequestContext(-1);
                activityRequestContext.setTitle("当日委托");
                activityRequestContext.setType(2);
                activityRequestContext.setUserTradeType(userTradeType);
                activityRequestContext.setId(requestId);

                moveNextActivity(TradeDateHistoryActivity.class, activityRequestContext);


            } else if (vid == R.id.tradeFinishHistory) {

                ActivityRequestContext activityRequestContext = new ActivityRequestContext(-1);
                activityRequestContext.setTitle("历史成交");
                activityRequestContext.setType(3);
                activityRequestContext.setUserTradeType(userTradeType);
                activityRequestContext.setId(requestId);

                moveNextActivity(TradeDateHistoryActivity.class, activityRequestContext);


            } else if (vid == R.id.tradeEntrustHistory) {
                ActivityRequestContext activityRequestContext = new ActivityRequestContext(-1);
                activityRequestContext.setTitle("历史委托");
                activityRequestContext.setType(4);
                activityRequestContext.setUserTradeType(userTradeType);
                activityRequestContext.setId(requestId);

                moveNextActivity(TradeDateHistoryActivity.class, activityRequestContext);
            } else if (vid == R.id.newStockNO) {
                // The new-stock queries always pass account type 0. These entries are visible only
                // when userTradeType is 0, so the value sent is the same as the current account
                // type.
                ActivityRequestContext activityRequestContext = new ActivityRequestContext(-1);
                activityRequestContext.setTitle("新股配号");
                activityRequestContext.setType(5);
                activityRequestContext.setUserTradeType(0);
                activityRequestContext.setId(requestId);

                moveNextActivity(TradeDateHistoryActivity.class, activityRequestContext);
            } else if (vid == R.id.newStockHave) {
                ActivityRequestContext activityRequestContext = new ActivityRequestContext(-1);
                activityRequestContext.setTitle("新股中签");
                activityRequestContext.setType(6);
                activityRequestContext.setUserTradeType(0);
                activityRequestContext.setId(requestId);

                moveNextActivity(TradeDateHistoryActivity.class, activityRequestContext);
            }

        }

    };

    @Override
    protected void setLayout() {
        setContentView(R.layout.tradesearch);

    }

    @Override
    protected void refreshData() {

    }

}
