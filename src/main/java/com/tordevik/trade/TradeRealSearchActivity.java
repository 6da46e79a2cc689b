/*
 * Shows the live-trading query menu and opens the list screen for each query. Each tap builds a
 * request context with a title and a type from 1 to 6 and opens TradeRealDateHistoryActivity with
 * it; that screen chooses its request id, date row and row layout from the type. The title given
 * here becomes the second half of the next screen's title.
 */
package com.tordevik.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tordevik.trade.activity.baisc.BrokerRequestContext;
import com.tordevik.trade.activity.baisc.SystemBasicSubActivity;

public class TradeRealSearchActivity extends SystemBasicSubActivity {

    private LinearLayout   mainLayout;

    private RelativeLayout tradeHistory;

    private RelativeLayout newStockNO;
    private RelativeLayout newStockHave;

    private RelativeLayout blackStock;

    private RelativeLayout dayTrade;
    private RelativeLayout dayEntrust;
    private RelativeLayout tradeFinishHistory;
    private RelativeLayout tradeEntrustHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All rows come from the layout set in setLayout, which the base onCreate is expected to
        // have applied.
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        tradeHistory = (RelativeLayout) findViewById(R.id.tradeHistory);
        dayTrade = (RelativeLayout) findViewById(R.id.dayTrade);
        dayEntrust = (RelativeLayout) findViewById(R.id.dayEntrust);
        tradeFinishHistory = (RelativeLayout) findViewById(R.id.tradeFinishHistory);
        tradeEntrustHistory = (RelativeLayout) findViewById(R.id.tradeEntrustHistory);

        newStockNO = (RelativeLayout) findViewById(R.id.newStockNO);
        newStockHave = (RelativeLayout) findViewById(R.id.newStockHave);
        blackStock = (RelativeLayout) findViewById(R.id.blackStock);

        // Every row shares one listener, which tells them apart by view id.
        tradeHistory.setOnClickListener(btnListener);
        dayTrade.setOnClickListener(btnListener);
        dayEntrust.setOnClickListener(btnListener);
        tradeFinishHistory.setOnClickListener(btnListener);
        tradeEntrustHistory.setOnClickListener(btnListener);

        newStockNO.setOnClickListener(btnListener);
        newStockHave.setOnClickListener(btnListener);
        blackStock.setOnClickListener(btnListener);
        // The tradeHistory row stays in the layout but is hidden.
        tradeHistory.setVisibility(View.GONE);
        // Uses the same prefix that TradeRealDateHistoryActivity puts before its own titles.
        titleNameView.setText("实盘-查询");

        mainLayout.setBackgroundColor(getResColor(R.color.b_color_real_bg));
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.broker_traderealsearch);

    }

    @Override
    protected void refreshData() {

    }

    /**
     * Maps each row to a type value: 1 today's fills, 2 today's orders, 3 historical fills, 4
     * historical orders, 5 allotment numbers, 6 new-share wins.
     */
    View.OnClickListener btnListener = new View.OnClickListener() {

                                         @Override
                                         public void onClick(View v) {
                                             int viewId = v.getId();
                                             if (viewId == R.id.dayTrade) {// 当日成交
                                                 BrokerRequestContext reqContext = new BrokerRequestContext(
                                                         -1);
                                                 reqContext.setTitle("当日成交");
                                                 // Types 1 and 2 open the list with the date row
                                                 // hidden and no date range.
                                                 reqContext.setType(1);
                                                 moveNextActivity(TradeRealDateHistoryActivity.class,
                                                         reqContext);
                                             } else if (viewId == R.id.dayEntrust) {// 当日委托
                                                 BrokerRequestContext reqContext = new BrokerRequestContext(
                                                         -1);
                                                 reqContext.setTitle("当日委托");
                                                 reqContext.setType(2);
                                                 moveNextActivity(TradeRealDateHistoryActivity.class,
                                                         reqContext);
                                             } else if (viewId == R.id.tradeFinishHistory) {// 历史成交
                                                 BrokerRequestContext reqContext = new BrokerRequestContext(
                                                         -1);
                                                 reqContext.setTitle("历史成交");
                                                 // Types 3 and 4 get a date row defaulting to one
                                                 // month back, and a range check before each query.
                                                 reqContext.setType(3);
                                                 moveNextActivity(TradeRealDateHistoryActivity.class,
                                                         reqContext);
                                             } else if (viewId == R.id.tradeEntrustHistory) {// 历史委托
                                                 BrokerRequestContext reqContext = new BrokerRequestContext(
                                                         -1);
                                                 reqContext.setTitle("历史委托");
                                                 reqContext.setType(4);
                                                 moveNextActivity(TradeRealDateHistoryActivity.class,
                                                         reqContext);
                                             } else if (viewId == R.id.newStockNO) {// 新股配号
                                                 BrokerRequestContext reqContext = new BrokerRequestContext(
                                                         -1);
                                                 reqContext.setTitle("新股配号");
                                                 // Type 5 sends request id 24 and shows allotment
                                                 // fields instead of prices.
                                                 reqContext.setType(5);
                                                 moveNextActivity(TradeRealDateHistoryActivity.class,
                                                         reqContext);
                                             } else if (viewId == R.id.newStockHave) {// 新股中签
                                                 BrokerRequestContext reqContext = new BrokerRequestContext(
                                                         -1);
                                                 reqContext.setTitle("新股中签");
                                                 // Type 6 sends request id 25 and shows the number
                                                 // and price of the shares won.
                                                 reqContext.setType(6);
                                                 moveNextActivity(TradeRealDateHistoryActivity.class,
                                                         reqContext);
                                             }

                                         }
                                     };
}
