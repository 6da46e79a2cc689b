/*
 * Lists the brokers where a new account can be opened, with an optional banner ad and service
 * phone number. refreshData sends request 256, carrying the stock code when one was passed in.
 * updateViewData parses the reply, fills the phone row and banner, and replaces the broker list.
 * Tapping a row's open button branches on the broker id: ids 1 and 4 go straight to their own
 * flows. Any other broker is kept in selectedBroker until onActivityResult gets result code 4 from
 * mobile verification and opens that broker's account.
 */
package com.talrevel.stock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import json2.BrokerDataParser;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.ADLinkData;
import com.talrevel.stock.data.entity.BrokerData;
import com.talrevel.stock.data.entity.BrokerOpenData;
import com.talrevel.stock.data.manager.AdLinkManager;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.BrokerTradeHelper;
import com.talrevel.stock.data.manager.HkTradeNavigator;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.data.manager.VivoEventReporter;

import util3.StockSubscribeUtil;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class BrokerOpenActivity extends SystemBasicListActivity {

	private String stockCode;
	private BrokerListAdapter adapter;
	/**
	 * Replaced whole by setList and read by the adapter and by itemClick, so positions in both
	 * refer to this list.
	 */
	private List<BrokerData> brokers=new ArrayList<BrokerData>();
	private ImageView bannerImg;
	private ADLinkData bannerAd;
	private RelativeLayout telLayout;
	private TextView telText;
	private String serviceTel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initRequest is null-checked here, so stockCode stays null and refreshData sends no stock
		// code.
		if (initRequest!=null) {
			stockCode=initRequest.getStockCode();
		}
		titleNameView.setText("极速开新户");
		titleRefreshBtn.setVisibility(View.GONE);
		View view= LayoutInflater.from(this).inflate(R.layout.banner, null);
		// Because the banner is added as a list header, positions passed to itemClick are one
		// ahead of positions in brokers.
		listView.addHeaderView(view);
		adapter=new BrokerListAdapter(this);
		listView.setAdapter(adapter);
		bannerImg=(ImageView) findViewById(R.id.bannerImg);
		bannerImg.setOnClickListener(bannerClickListener);
		telLayout=(RelativeLayout) findViewById(R.id.telLayout);
		telText=(TextView) findViewById(R.id.telText);
		telLayout.setOnClickListener(bannerClickListener);
		setEnd();
		refreshData();
	}

	@Override
	protected void pullUpRefresh() {
	}
	
	@Override
	protected void pullDownRefresh() {
		refreshData();
	}
	
	@Override
	protected void refreshData() {
		ActivityRequestContext mActivityRequestContext = new ActivityRequestContext();
		mActivityRequestContext.setRequestID(256);
		if (!StringUtils2.isNullOrEmpty(stockCode)) {
			mActivityRequestContext.setStockCode(stockCode);
		}
		addRequestToRequestCache(mActivityRequestContext);
	}
	
	@Override
	protected void updateViewData(final int requestID,String resultStr) {
		if (requestID==256) {
			BrokerOpenData results= BrokerDataParser.parseBrokerOpenData(resultStr);
			// A reply that fails to parse leaves the current list, banner and phone row unchanged.
			if (results==null) {
				return;
			}
			serviceTel=results.getServiceTel();
			if (!StringUtils2.isNullOrEmpty(serviceTel)) {
				telLayout.setVisibility(View.VISIBLE);
				telText.setText("客服电话："+serviceTel);
			}
			setList(results.getBrokerList());
			List<ADLinkData> ads=results.getAdList();
			// Only the first ad is used. With no ads the banner is hidden, so a tap on it never
			// reaches navigateByAdLink.
			if(ads!=null&&ads.size()>0){
				bannerAd=ads.get(0);
				bannerImg.setVisibility(View.VISIBLE);
				StringUtils2.loadImage(bannerAd.getDisplayContent(), bannerImg,R.drawable.banner_default);
			}else{
				bannerImg.setVisibility(View.GONE);
			}
		}
	}


	@Override
	protected void setLayout() {
		setContentView(R.layout.brokeropen);
	}
	
	/**
	 * Swaps in the new list before notifying the adapter, then calls the inherited no-argument
	 * setList.
	 */
	public void setList(List<BrokerData>  brokers){
		this.brokers=brokers;
		adapter.notifyDataSetChanged();
		setList();
	}

	@Override
	protected void itemClick(int position) {
		// Position 0 is the banner header. For example, position 1 maps to brokers index 0; only
		// broker id 4 does anything on a row tap.
		if(position<1){
			return;
		}
		position=position-1;
		BrokerData item=brokers.get(position);
		String brokerID=item.getBrokerID();
		if ("4".equals(brokerID)) {
			HkTradeNavigator.openForeignAccountIfReady(this, false);
		}
	}
	
	View.OnClickListener bannerClickListener  = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// One listener serves both the banner and the phone row, told apart by view id.
			int tag=v.getId();
			if(tag==R.id.bannerImg){
				AdLinkManager.navigateByAdLink(bannerAd, BrokerOpenActivity.this);
			}else if(tag==R.id.telLayout){
				StockSubscribeUtil.dialPhone(BrokerOpenActivity.this, serviceTel);
			}
		}
	};
	
	View.OnClickListener openClickListener  = new View.OnClickListener() {
		@Override
		public void onClick(View v) { 
			int tag=v.getId();
			if(tag==R.id.openBtn){
				// Stops when the login or bind check returns true, so nothing is opened and no
				// event is reported.
				if(UserSession.checkLoginOrBindType(BrokerOpenActivity.this, 1)){
					return;
				}
				// The broker comes from the tag getView put on this button, so the right entry is
				// used even after views are recycled.
				BrokerData broker=(BrokerData)v.getTag();
				AppNavigator.requestWithIdAndType(broker.getBrokerID(), 0);
				if("1".equals(broker.getBrokerID())) {
					BrokerTradeHelper.openAccountOpening(BrokerOpenActivity.this, broker);
				} else if ("4".equals(broker.getBrokerID())) {
					HkTradeNavigator.openForeignAccountIfReady(BrokerOpenActivity.this, false);
				} else {
					// Kept so onActivityResult knows which broker to open once mobile verification
					// returns.
					selectedBroker = broker;
					BrokerTradeHelper.startVerifyMobile(AppNavigator.activity, null, broker.getBrokerID(), 2);
				}
				// Sent for every branch above, under a name built from a fixed prefix and the
				// broker id.
				VivoEventReporter.reportVivoEvent(BrokerOpenActivity.this, "tran_A_new" + broker.getBrokerID());
			}
		}
	};
	/**
	 * Maps SH or sh to 1 and SZ or sz to 2, and returns null for a null or empty market. Any other
	 * value, including mixed case such as Sz, is returned unchanged.
	 */
	public String initNumMarket(String market) {
		if (StringUtils2.isNullOrEmpty(market)) {
			return null;
		}
		switch (market) {
		case "SH":
		case "sh":
			return "1";
		case "SZ":
		case "sz":
			return "2";
		default:
			break;
		}
		return market;
	}


	public final class BrokerViewHolder {
		ImageView brokerImg;
		TextView brokerName;
		TextView brokerInfo;
		TextView brokerInfo1;
		TextView brokerInfo2;
		TextView openBtn;
	}

	private class BrokerListAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public BrokerListAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return brokers.size();
		}

		/**
		 * getItem and getItemId give no data; itemClick and the open button take brokers straight
		 * from the list.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			BrokerViewHolder holder;
			// New rows are inflated once and their views cached in a holder on the tag; recycled
			// rows reuse that holder.
			if (convertView == null) {
                holder = new BrokerViewHolder();
				convertView = inflater.inflate(R.layout.brokopenitem, null);

				holder.brokerImg = (ImageView) convertView.findViewById(R.id.brokerImg);
				holder.brokerName = (TextView) convertView.findViewById(R.id.brokerName);
				holder.brokerInfo = (TextView) convertView.findViewById(R.id.brokerInfo);
				holder.brokerInfo1 = (TextView) convertView.findViewById(R.id.brokerInfo1);
				holder.brokerInfo2 = (TextView) convertView.findViewById(R.id.brokerInfo2);
				holder.openBtn = (TextView) convertView.findViewById(R.id.openBtn);
				convertView.setTag(holder);
			} else {
				holder = (BrokerViewHolder) convertView.getTag();
			}
			BrokerData broker =brokers.get(position);
			StringUtils2.loadImage(broker.getBrokerImg(), holder.brokerImg,R.drawable.default_task);
			holder.brokerName.setText(broker.getBrokerName());
			// All three info lines are hidden first so a recycled row does not keep an earlier
			// broker's tags; each line is shown again only if its tag is non-empty.
			holder.brokerInfo.setVisibility(View.GONE);
			holder.brokerInfo1.setVisibility(View.GONE);
			holder.brokerInfo2.setVisibility(View.GONE);
			if(!StringUtils2.isNullOrEmpty(broker.getTag())){
				holder.brokerInfo.setVisibility(View.VISIBLE);
				holder.brokerInfo.setText(broker.getTag());
			}
			if(!StringUtils2.isNullOrEmpty(broker.getTag1())){
				holder.brokerInfo1.setVisibility(View.VISIBLE);
				holder.brokerInfo1.setText(broker.getTag1());
			}
			if(!StringUtils2.isNullOrEmpty(broker.getTag2())){
				holder.brokerInfo2.setVisibility(View.VISIBLE);
				holder.brokerInfo2.setText(broker.getTag2());
			}
			holder.openBtn.setTag(broker);
			holder.openBtn.setOnClickListener(openClickListener);
			return convertView;
		}
	}
	
	private BrokerData selectedBroker;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 4 continues the flow, and only when a broker was chosen through the
		// verify-mobile branch.
		if (resultCode == 4) {
			if (selectedBroker == null) {
				return ;
			}
			BrokerTradeHelper.openAccountByBroker(selectedBroker, this);
		}
	}
}
