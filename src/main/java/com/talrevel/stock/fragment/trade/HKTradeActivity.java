/*
 * Hosts the Hong Kong and US trade screen under a white-on-blue title. It works out the trade type
 * from the intent, then from ForeignTradeManager.openAccountFlag, and from that picks the title
 * and the fragment it places in fragment_container. Type 1 loads the simulated trading fragment,
 * and any other value loads the real trading fragment at the chosen tab.
 */
package com.talrevel.stock.fragment.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.manager.ForeignTradeManager;

import androidx.core.content.ContextCompat;

public class HKTradeActivity extends SystemBasicSubActivity {

    private int tabIndex = 0;
    private int tradeType;
    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_hktrade);
    }

    private void initView() {
        mainTitleLayout.setBackgroundResource(R.drawable.trade_title_bg_blue);
        Intent intent = getIntent();
        // -1 means no type was given; a non-null initRequest whose userTradeType is not -1
        // replaces the type and also sets tabIndex.
        tradeType = intent.getIntExtra("tradeType", -1);
        ActivityRequestContext activityRequestContext = (ActivityRequestContext) intent.getSerializableExtra("initRequest");
        if (activityRequestContext != null) {
            if (activityRequestContext.getUserTradeType() != -1) {
                tradeType = activityRequestContext.getUserTradeType();
                tabIndex = activityRequestContext.getIndex();
            }
        }
        if (tradeType != -1) {
            titleNameView.setText(tradeType == 0 ? "港美股实盘账户" : "港美股模拟账户");
        } else {
            // Only flags 0 and 1 set a type and a title; any other flag leaves tradeType at -1 and
            // the title unset, and the real trading fragment is then loaded.
            if (ForeignTradeManager.openAccountFlag == 0) {
                tradeType = 0;
                titleNameView.setText("港美股实盘账户");
            } else if (ForeignTradeManager.openAccountFlag == 1) {
                tradeType = 1;
                titleNameView.setText("港美股模拟账户");
            }
        }
        titleNameView.setTextColor(ContextCompat.getColor(this, R.color.white));
        ImageView titleBackImage = findViewById(R.id.titleBackImg);
        RelativeLayout titleBackBtn = findViewById(R.id.titleBackBtn);
        titleBackBtn.setBackgroundResource(R.drawable.transparent_background);
        titleBackImage.setImageResource(com.tordevik.trade.R.drawable.b_back_white_n);
        findViewById(R.id.mainTitleLine).setVisibility(View.GONE);
        // A type of 1 loads the simulated fragment. Every other value, -1 included, loads
        // HkTradeFragment at tabIndex, which is 0 unless initRequest gave one.
        if (tradeType == 1) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fragment_container, HkSimulateTradeFragment.newInstance());
            ft.commit();
        } else {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fragment_container, HkTradeFragment.newInstance(tabIndex, true, false));
            ft.commit();
        }
    }



    @Override
    protected void refreshData() {

    }

    @Override
    protected void updateViewData(int requestID, String result) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
    }
}
