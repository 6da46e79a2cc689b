/*
 * Shows the brokers a user can pick for trading and acts on the pick. refreshData queues a list
 * request with ID 257. updateViewData gets the reply and tells list replies from open-account
 * record replies by the parser's action field. A tap does one of two things, decided by isBoo and
 * the caller's next type. It either records the broker with a second 257 request, which may open
 * trading through BrokerTradeHelper, or it closes the screen and hands the broker back in a sticky
 * EventBus event.
 */
package com.talrevel.stock;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.BrokerData;
import com.talrevel.stock.data.manager.BrokerTradeHelper;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.data.manager.VivoEventReporter;
import com.talrevel.stock.tool.ToastTool;

import broker.trade.BrokerSelectEvent;
import org.greenrobot.eventbus.EventBus;
import json2.BrokerDataParser;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易券商选择页面
 */
public class BrokerSelectActivity extends SystemBasicListActivity {

	/**
	 * Footer that offers to open a new account. It stays hidden until a list reply arrives, and
	 * tapping it opens BrokerOpenActivity.
	 */
	private LinearLayout openLayout;
	private TextView openInfoText;
	private TextView openMoreBtn;

	private BrokerAdapter brokerAdapter;

	/**
	 * Rows shown by the adapter, in reply order. Positions from taps index straight into this
	 * list. setList replaces it rather than appending to it.
	 */
	private List<BrokerData> brokerList = new ArrayList<BrokerData>();

	/**
	 * Copied from initRequest in onCreate. When true, a tap records the broker instead of
	 * returning it, and refreshData sends the negation.
	 */
	private boolean isBoo;
	
	/**
	 * Index of the broker chosen for the submit button. -1 means none and makes submit do nothing,
	 * and pull-down refresh resets it.
	 */
	private int selectedIndex = -1;
	/** 由跳转进入该页面的类型决定点击列表的行为(仅仅在列表的时候有作用)*/
	private int requestType = -1;

	@Override
	protected void updateViewData(int requestID, String responseContent) {
		// The list request (type 1) and the record request (type 3) both use ID 257. Their replies
		// are told apart by BrokerDataParser.action, a static field that parseBrokers sets, so the
		// parse must run before the field is read.
		if(requestID == 257){
			List<BrokerData> brokerData = BrokerDataParser.parseBrokers(responseContent);
			if ("chooseopenaccountnew".equals(BrokerDataParser.action)) {

				// A non-empty market code in the reply marks the caller's request as HGT/SGT.
				// BrokerTradeHelper later receives that same initRequest.
				if (initRequest != null && !StringUtils2.isEmpty(BrokerDataParser.marketCode)) {
					initRequest.setHGTOrSGT(true);
				}
				setList(brokerData);
				openMoreBtn.setText(BrokerDataParser.moreText);
				openInfoText.setText(BrokerDataParser.infoText);
				// The footer is shown only after a list reply has filled its texts.
				openLayout.setVisibility(View.VISIBLE);
			} else if ("adduseropenaccountrecord".equals(BrokerDataParser.action)) {
				// Record replies count only when the screen was opened with type 2. Status "1"
				// closes the screen, and the server message is toasted in either case.
				if (requestType == 2) {
					if ("1".equals(BrokerDataParser.status)) {
						finish();
					}
					ToastTool.showToast(BrokerDataParser.message);
				}
			}
		}
	}

	/**
	 * Queues a type 3 request with ID 257 that carries the broker ID. Its reply returns through
	 * updateViewData as an adduseropenaccountrecord action.
	 */
	private void requestBroker(String brokerID) {
		ActivityRequestContext requestContext = new ActivityRequestContext();
		requestContext.setRequestID(257);
		requestContext.setType(3);
		requestContext.setId(brokerID);
		addRequestToRequestCache(requestContext);
	}

	@Override
	protected void itemClick(int position) {
		BrokerData data = brokerList.get(position);
		// When isBoo is set or the caller's next type is 4, the tap records the broker, and for
		// type 1 it also opens that broker's trade flow. The event name gets the broker ID
		// appended, so ID 12 gives tran_A_tran12.
		if (isBoo || (initRequest != null && initRequest.getNextType() == 4)) {
			requestBroker(data.getBrokerID());
			if (requestType == 1) {
				BrokerTradeHelper.openBrokerTrade(data, initRequest, isBoo, this);
			}
			VivoEventReporter.reportVivoEvent(this,"tran_A_tran"+data.getBrokerID());
		}else{
			// Otherwise the broker goes back to the caller. The event is sticky, so a subscriber
			// that registers after this screen closes still receives it.
			finish();
			EventBus.getDefault().postSticky(new BrokerSelectEvent(data));
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (initRequest != null) {
			// Read before the list is requested, because refreshData builds its request from
			// isBoo.
			requestType = initRequest.getType();
			isBoo = initRequest.isBoo();
		}
		titleNameView.setText("交易券商选择");
		titleRefreshBtn.setVisibility(View.GONE);
		// The adapter is attached before refreshData runs, so the reply has a list to fill.
		brokerAdapter = new BrokerAdapter(this);
		listView.setAdapter(brokerAdapter);
		openLayout = (LinearLayout) findViewById(R.id.openLayout);
		openInfoText = (TextView) findViewById(R.id.openInfoText);
		openMoreBtn = (TextView) findViewById(R.id.openMoretBtn);
		openLayout.setOnClickListener(clickListener);
		setHide();
		setEnd();
		refreshData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		BrokerTradeHelper.loadBrokerInfo();
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// When the login or binding check returns true, the click is dropped.
			if (UserSession.checkLoginOrBindType(BrokerSelectActivity.this, 1)) {
				return;
			}

			int id = v.getId();
			// Follows the same record path as itemClick, for the broker at selectedIndex.
			if (id == R.id.submitBtn) {
				if (selectedIndex < 0) {
					return;
				}
				BrokerData data = brokerList.get(selectedIndex);
				requestBroker(data.getBrokerID());
				if (requestType == 1) {
					BrokerTradeHelper.openBrokerTrade(data, initRequest, isBoo, BrokerSelectActivity.this);
				}
				VivoEventReporter.reportVivoEvent(BrokerSelectActivity.this,"tran_A_tran"+data.getBrokerID());

			}  else if (id == R.id.openLayout) {
				moveNextActivity(BrokerOpenActivity.class, initRequest);
				VivoEventReporter.reportVivoEvent(BrokerSelectActivity.this,"tran_A_new");

			}
		}
	};

	@Override
	protected void refreshData() {
		ActivityRequestContext requestContext = new ActivityRequestContext();
		requestContext.setRequestID(257);
		requestContext.setBoo(!isBoo);
		requestContext.setType(1);
		// The stock code is sent only when the caller supplied a non-empty one.
		if(initRequest != null && !StringUtils2.isEmpty(initRequest.getStockCode())){
			requestContext.setStockCode(initRequest.getStockCode());
		}
		addRequestToRequestCache(requestContext);
	}

	/**
	 * Swaps the whole list. The adapter reads the field on every call, so notifying after the swap
	 * is enough to redraw. The base class's no-argument setList runs last.
	 */
	public void setList(List<BrokerData> brokerList) {
		this.brokerList = brokerList;
		brokerAdapter.notifyDataSetChanged();
		setList();
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.brokerselect);
	}

	@Override
	protected void pullDownRefresh() {
		// A fresh list may be ordered differently, so the old selection index is dropped before
		// reloading.
		selectedIndex = -1;
		refreshData();
	}

	/**
	 * Pull-up does nothing, because refreshData loads the whole list in one reply.
	 */
	@Override
	protected void pullUpRefresh() {

	}

	/**
	 * Binds brokerList rows to brokerselectitem views. The count and the rows are read from the
	 * outer field on every call.
	 */
	private class BrokerAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public BrokerAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return brokerList.size();
		}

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
			BrokerViewHolder comViewHolder;
			// A recycled row keeps its holder in the view tag, so the view lookups run once per
			// row view.
			if (convertView == null) {
				comViewHolder = new BrokerViewHolder();
				convertView = inflater.inflate(R.layout.brokerselectitem, null);
				comViewHolder.logoView = (ImageView) convertView.findViewById(R.id.brokerImg);
				comViewHolder.nameView = (TextView) convertView.findViewById(R.id.brokerName);
				comViewHolder.infoView = (TextView) convertView.findViewById(R.id.brokerInfo);
				comViewHolder.selectedView = (ImageView) convertView.findViewById(R.id.brokerSelected);
				convertView.setTag(comViewHolder);
			} else
				comViewHolder = (BrokerViewHolder) convertView.getTag();

			BrokerData brokerData = brokerList.get(position);
			// Glide loads the logo into the reused ImageView, replacing whatever a recycled row
			// showed before.
			Glide.with(BrokerSelectActivity.this).load(brokerData.getBrokerImg()).into(comViewHolder.logoView);
			comViewHolder.nameView.setText(brokerData.getBrokerName());
			comViewHolder.infoView.setText(brokerData.getTradeTag());
			return convertView;
		}

	}

	public final class BrokerViewHolder {
		ImageView logoView;
		TextView nameView;
		TextView infoView;
		ImageView selectedView;
	}
}
