/*
 * Shows a trade-query menu whose title and background colour depend on the trade type in the
 * launch request: 0 gets one title and colour, any other value the second pair. onCreate binds the
 * layout and the two history rows, then reads the request, so mainLayout must be found before
 * initData colours it.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;

public class FundVirtualQueryActivity extends SystemBasicSubActivity
        implements View.OnClickListener {

    /**
     * Stays -1 until initData copies the request's trade type. Only 0 selects the first title and
     * colour.
     */
    private int tradeType = -1;
    private String requestId;
    private LinearLayout mainLayout;
    private RelativeLayout entrustHistoryLayout, finishHistoryLayout;

    @Override
    protected void setLayout() {
        setContentView(R.layout.fund_virtual_query);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        // The refresh button is hidden for both trade types.
        titleRefreshBtn.setVisibility(View.GONE);
        tradeType = initRequest.getUserTradeType();
        requestId = initRequest.getId();
        if (tradeType == 0) {
            titleNameView.setText("\u5b9e\u76d8\u4ea4\u6613\u67e5\u8be2");
            mainLayout.setBackgroundColor(getResColor(R.color.color_real_bg));
        } else {
            titleNameView.setText("\u6a21\u62df\u76d8\u4ea4\u6613\u67e5\u8be2");
            mainLayout.setBackgroundColor(getResColor(R.color.color_fund_bg));
        }
    }

    private void initView() {
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        entrustHistoryLayout = (RelativeLayout) findViewById(R.id.tradeEntrustHistory);
        finishHistoryLayout = (RelativeLayout) findViewById(R.id.tradeFinishHistory);
        // Both history rows send their clicks to this activity's onClick.
        entrustHistoryLayout.setOnClickListener(this);
        finishHistoryLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }


}
