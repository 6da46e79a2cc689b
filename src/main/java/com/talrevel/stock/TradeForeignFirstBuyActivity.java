/*
 * Shows a scrollable choice page for buying a foreign-market stock, with a real-buy option and a
 * simulated-buy option. initData runs first: it sets the title, inflates followbuy_foreign into
 * the scroll view and copies the stock fields from initRequest. Real buy opens the stored
 * open-account URL in WebActivity. Simulated buy saves trade type 1, opens the buy page for the
 * stock, and closes this screen.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicScrollActivity;
import com.talrevel.stock.data.entity.OpenAccountData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.ForeignTradeManager;

/**
 * 存储ui 交互逻辑
 */
public class TradeForeignFirstBuyActivity extends SystemBasicScrollActivity implements View.OnClickListener {
    private LinearLayout realBuyLayout;
    private LinearLayout virtualBuyLayout;

    private String stockCode;
    private String stockName;
    private String stockMark;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        setEvent();
    }

    private void initData() {
        titleNameView.setText("港美股买入");
        titleRefreshBtn.setVisibility(View.GONE);

        View followBuy = LayoutInflater.from(this).inflate(R.layout.followbuy_foreign,null);

        scrollView.addView(followBuy);

        pullRefreshView.setBackgroundColor(getResColor(R.color.color_white));
        if(initRequest != null){
            stockCode = initRequest.getStockCode();
            stockMark = initRequest.getStockMark();
            stockName = initRequest.getStockName();

            // innerCode is an inherited field; it is passed on to openBuyForMarket.
            innerCode = initRequest.getInnerCode();
        }

        disablePullRefresh();

    }

    private void initView(){
        realBuyLayout = findViewById(R.id.realBuyBtn);
        virtualBuyLayout = findViewById(R.id.virtualBuyBtn);
    }

    private void setEvent(){
        realBuyLayout.setOnClickListener(this);
        virtualBuyLayout.setOnClickListener(this);
    }

    public void  onClick(View view){
        int id = view.getId();
        if (id == R.id.realBuyBtn) {
            OpenAccountData o = MyApplication.getInstance().userOpenAccountStatus;
            // Nothing happens when there is no account status or no open URL.
            if(o != null && o.getWaipanOpenUrl() != null){
                ActivityRequestContext temp = new ActivityRequestContext();
                temp.setRequestID(-1);
                temp.setUrl(o.getWaipanOpenUrl() );
                moveNextActivity(WebActivity.class, temp);
            }
        } else   if (id == R.id.virtualBuyBtn) {

            // The trade type is saved before the buy page opens, and finish() then removes this
            // screen from the back stack.
            ForeignTradeManager.setTradeType(this, 1);
            AppNavigator.fetchInBackground();

            ForeignTradeManager.openBuyForMarket(this,0,stockName,stockCode,innerCode,stockMark);

            AppNavigator.ignoreEventD();
            finish();
        }
    }

    @Override
    protected void pullDownRefresh() {

    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.commonscroll);
    }
}
