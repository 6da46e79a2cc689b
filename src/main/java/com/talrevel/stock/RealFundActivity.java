/*
 * Shows a menu of five on-exchange fund operations: subscribe, purchase, redeem, split and merge.
 * A click on any of them opens FundVirtualOperateActivity with the user's tradeType and an
 * "operateIndex" string that names the clicked row. tradeType comes from initRequest, or is 1 when
 * there is none, and a value of 1 hides the split and merge rows.
 */
package com.talrevel.stock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;

/**
 * 场内基金操作
 */
public class RealFundActivity extends SystemBasicSubActivity {
	
	private RelativeLayout subscribeLayout;
	
	private RelativeLayout purchaseLayout;
	
	private RelativeLayout redemptionLayout;
	
	private RelativeLayout splitLayout;
	
	private RelativeLayout mergerLayout;
	
	/**
	 * 用户交易类型
	 */
	private int tradeType = -1;
	
	@Override
	protected void setLayout() {
		setContentView(R.layout.real_fund);
	}

	@Override
	protected void refreshData() {
		
	}
	
	private void initData() {
		// Without an initRequest the trade type is 1, which also hides the split and merge rows
		// below.
		tradeType = initRequest != null ? initRequest.getUserTradeType() : 1;
		titleNameView.setText("场内基金");
		
		if (tradeType == 1) {
			splitLayout.setVisibility(View.GONE);
			mergerLayout.setVisibility(View.GONE);
		}
	}
	
	private void initView() {
		subscribeLayout = (RelativeLayout) findViewById(R.id.fundSubscribe);
		purchaseLayout = (RelativeLayout) findViewById(R.id.fundPurchase);
		redemptionLayout = (RelativeLayout) findViewById(R.id.fundRedemption);
		splitLayout = (RelativeLayout) findViewById(R.id.fundSplit);
		mergerLayout = (RelativeLayout) findViewById(R.id.fundMerger);
		
		subscribeLayout.setOnClickListener(clickListener);
		purchaseLayout.setOnClickListener(clickListener);
		redemptionLayout.setOnClickListener(clickListener);
		splitLayout.setOnClickListener(clickListener);
		mergerLayout.setOnClickListener(clickListener);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData hides layouts that initView looks up, so the two calls must run in this order.
		initView();
		initData();
	}
	
	/**
	 * This field is set when the object is built, before onCreate, so it already exists when
	 * initView attaches it.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View clickedView) {
			Intent intent = new Intent();
			// tradeType is read when the click happens, so it holds the value that initData set.
			intent.putExtra("tradeType", tradeType);
			int id = clickedView.getId();
			// A view id that matches none of the rows starts the activity without an
			// "operateIndex" extra.
			if (id == R.id.fundSubscribe) { // 认购
				intent.putExtra("operateIndex", "fundSubscribe");
			} else if (id == R.id.fundPurchase) { // 申购
				intent.putExtra("operateIndex", "fundPurchase");
			} else if (id == R.id.fundRedemption) { // 赎回
				intent.putExtra("operateIndex", "fundRedemption");
			} else if (id == R.id.fundSplit) { // 分拆
				intent.putExtra("operateIndex", "fundSplit");
			} else if (id == R.id.fundMerger) { // 合并
				intent.putExtra("operateIndex", "fundMerger");
			}
			intent.setClass(RealFundActivity.this, FundVirtualOperateActivity.class);
			RealFundActivity.this.startActivity(intent);
		}
	};
}
