/*
 * Shows a screen that asks the user to pick virtual or real trading before a first purchase. Each
 * onResume sends request 269. Its parsed broker is stored in BrokerTradeHelper.currentBroker, and
 * in brokerData when not null, and parser text fills the labels. The click listener then routes
 * the user. Virtual trading saves trade type 1 and opens TradeActivity. Real trading saves type 0
 * and opens either broker selection or the known broker's trade screen.
 */
package com.talrevel.stock;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import json2.BrokerDataParser;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicScrollActivity;
import com.talrevel.stock.data.entity.BrokerData;
import com.talrevel.stock.data.manager.BrokerTradeHelper;

import util3.StringUtils2;

public class FirstBuyStockActivity1 extends SystemBasicScrollActivity
{
    private LinearLayout realBuyBtn;
    private LinearLayout virtualBuyBtn;
    
    private TextView realBtnText;
    private TextView realInfoText;
    private TextView virtualBtnText;
    private TextView virtualInfoText;
    
    private TextView tradeInfoText;
    private TextView realOpenBtn;
    private TextView defaultBrokerBtn;
    /**
     * Null until a response parses to a non-null broker; the real-buy click branches on it.
     */
    private BrokerData brokerData;
    
    View.OnClickListener clickListener = new View.OnClickListener()
    {
        
        @Override
        public void onClick(View v)
        {
            int viewId = v.getId();
            if (viewId==R.id.virtualBuyBtn)
            {
                // The incoming request is reused so its settings reach TradeActivity; buy/sell
                // type 0 is set only on a freshly built context, so an incoming request keeps its
                // own type.
                ActivityRequestContext nac = initRequest != null ?initRequest:new ActivityRequestContext();
                if (initRequest == null){
                    nac.setBuySellType(0);
                }
                nac.setIndex(1);
                nac.setUserTradeType(1);
                moveNextActivity(TradeActivity.class ,nac);
                BrokerTradeHelper.saveTradeType(FirstBuyStockActivity1.this,1);
                // Finishing removes this chooser, so going back from the trade screen skips it.
                FirstBuyStockActivity1.this.finish();
            }
            else if (viewId==R.id.realBuyBtn)
            {
                BrokerTradeHelper.saveTradeType(FirstBuyStockActivity1.this,0);
                // With no broker, or a broker whose ID is null or empty, the user picks a broker
                // first instead of entering a broker trade.
                if (brokerData==null||StringUtils2.isEmpty(brokerData.getBrokerID())){
                    BrokerTradeHelper.openBrokerSelectWithContext(1,true,initRequest,FirstBuyStockActivity1.this);
                }else{
                    BrokerTradeHelper.openBrokerTrade(brokerData,initRequest,true,FirstBuyStockActivity1.this);
                }
            }else if(viewId==R.id.defaultBrokerBtn)
            {
                BrokerTradeHelper.openBrokerSelectByType(2,true,FirstBuyStockActivity1.this);
            }else if(viewId==R.id.realOpenBtn)
            {
                moveNextActivity(BrokerOpenActivity.class,null);
            }
        }
        
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        titleNameView.setText("买入股票");
        titleRefreshBtn.setVisibility(View.GONE);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The layout from setLayout must already be set, because the views looked up below live in
        // this inflated content added to the base scroll view.
        View contentView = inflater.inflate(R.layout.followbuy1, null);
        scrollView.addView(contentView);
        pullRefreshView.setBackgroundColor(getResColor(R.color.color_white));
        realBuyBtn = (LinearLayout)findViewById(R.id.realBuyBtn);
	    virtualBuyBtn = (LinearLayout)findViewById(R.id.virtualBuyBtn);
	    defaultBrokerBtn = (TextView)findViewById(R.id.defaultBrokerBtn);
	    realOpenBtn = (TextView)findViewById(R.id.realOpenBtn);
	    tradeInfoText = (TextView)findViewById(R.id.tradeInfo);
	    virtualBuyBtn.setOnClickListener(clickListener);
        realBuyBtn.setOnClickListener(clickListener);
        defaultBrokerBtn.setOnClickListener(clickListener);
        realOpenBtn.setOnClickListener(clickListener);
        
        realBtnText = (TextView)findViewById(R.id.realBtnText);
        realInfoText = (TextView)findViewById(R.id.realInfoText);
        virtualBtnText = (TextView)findViewById(R.id.virtualBtnText);
        virtualInfoText = (TextView)findViewById(R.id.virtualInfoText);
        
        // Pull refresh is off, and pullDownRefresh below is empty; data reloads on every onResume
        // instead.
        disablePullRefresh();
        BrokerTradeHelper.markTradeGuideShown(this);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void setLayout()
    {
        setContentView(R.layout.commonscroll);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Running on each resume means broker data is requested again after returning from broker
        // selection or account opening.
        refreshData();
        BrokerTradeHelper.refreshBrokerLogin();
    }
    
    @Override
    protected void refreshData()
    {
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(269);
        addRequestToRequestCache(requestContext);
    }
    
    @Override
    protected void pullDownRefresh()
    {
        
    }
    
    @Override
    protected void updateViewData(int requestID, String result)
    {
        super.updateViewData(requestID, result);
        if(requestID==269)
        {
            // currentBroker is assigned before the null check, so a failed parse sets the shared
            // broker to null while this screen keeps its previous brokerData and texts.
            BrokerData data = BrokerDataParser.parseBrokerData(result);
            BrokerTradeHelper.currentBroker = data;
            if(data==null)
            {
                return;
            }
            // The label texts come from static fields of BrokerDataParser, read right after
            // parsing this response.
            tradeInfoText.setText(BrokerDataParser.tradeInfo);
            brokerData = data;
            realBtnText.setText(BrokerDataParser.realBtnText);
            realInfoText.setText(BrokerDataParser.realInfoText);
            virtualBtnText.setText(BrokerDataParser.virtualBtnText);
            virtualInfoText.setText(BrokerDataParser.virtualInfoText);
        }
        
    }
    
    
}
