/*
 * Shows the details of one new-stock calendar entry in a scrolling page. onCreate inflates the
 * detail layout into the inherited scroll view, binds its text views, then queues request 151 for
 * the inner code carried by initRequest. When the matching response arrives in updateViewData, it
 * is parsed into a NewStockCalendar and copied into the views. Pull-down refresh queues the same
 * request again, so the calendar field and the views are replaced on each reply.
 */
package com.talrevel.stock;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import json2.CalendarParser;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicScrollActivity;
import com.talrevel.stock.data.entity.NewStockCalendar;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;

public class NewStockCalendarDetails extends SystemBasicScrollActivity {
	private LinearLayout detailLayout;
	/**
	 * Latest parsed entry, null until the first 151 response. The name click handler reads this
	 * field when clicked rather than capturing a copy, so a tap uses whatever entry was parsed
	 * last.
	 */
	private NewStockCalendar calendar;

	private TextView stockNameView;
	private TextView stockCodeView;
	private TextView purchaseCodeView;
	private TextView purchaseDateView;
	private TextView lotPubDateView;
	private TextView lotRateView;
	private TextView lotNumView;
	private TextView listingDateView;
	private TextView issuingPriceView;
	private TextView issuingPeView;
	private TextView issuingAmountView;
	private TextView onlineIssuingAmountView;
	private TextView purchaseLimitView;
	private TextView valueLimitView;
	private TextView mainBusinessView;

	private void initData() {
		titleNameView.setText(initRequest.getMainTitleName());
		// Sizes the pull-refresh container from DeviceInfo.getRemainingHeight with 44 and this
		// activity, before the detail layout is added.
		pullRefreshView.getLayoutParams().height = DeviceInfo.getRemainingHeight(44, this);
		// Inflated with a null parent and attached to scrollView by hand, so its views join the
		// activity's hierarchy only after this step.
		detailLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.stockcalendar_details, null);
		scrollView.addView(detailLayout);
	}

	/**
	 * onCreate calls this after initData, so views inside the detail layout that initData attached
	 * can already be reached by findViewById.
	 */
	private void initView() {
		stockNameView = (TextView) findViewById(R.id.stockName);
		stockCodeView = (TextView) findViewById(R.id.stockCode);
		purchaseCodeView = (TextView) findViewById(R.id.purchasecode);
		purchaseDateView = (TextView) findViewById(R.id.purchasedate);
		lotPubDateView = (TextView) findViewById(R.id.lotPubDate);
		lotRateView = (TextView) findViewById(R.id.lotRate);
		lotNumView = (TextView) findViewById(R.id.lotNum);
		listingDateView = (TextView) findViewById(R.id.listingdate);
		issuingPriceView = (TextView) findViewById(R.id.issuingprice);
		issuingPeView = (TextView) findViewById(R.id.issuingpe);
		issuingAmountView = (TextView) findViewById(R.id.issuingamount);
		onlineIssuingAmountView = (TextView) findViewById(R.id.onlineissuingamount);
		purchaseLimitView = (TextView) findViewById(R.id.purchaselimit);
		valueLimitView = (TextView) findViewById(R.id.valuelimit);
		mainBusinessView = (TextView) findViewById(R.id.mainbusiness);
	}

	private void setData() {
		// A null parse result leaves every view with its previous text and sets no click listener.
		if (calendar != null) {
			stockNameView.setText(calendar.getSecuabbr());
			stockCodeView.setText(calendar.getTradingcode());
			purchaseCodeView.setText(calendar.getPurchasecode());
			purchaseDateView.setText(calendar.getPurchasedate());
			lotPubDateView.setText(calendar.getLotpubdate());
			lotRateView.setText(calendar.getLotrate());
			lotNumView.setText(calendar.getLotnum());
			listingDateView.setText(calendar.getListingdate());
			issuingPriceView.setText(calendar.getIssuingprice());
			issuingPeView.setText(calendar.getIssuingpe());
			issuingAmountView.setText(calendar.getIssuingamount());
			onlineIssuingAmountView.setText(calendar.getOnlineissuingamount());
			purchaseLimitView.setText(calendar.getPurchaselimit());
			valueLimitView.setText(calendar.getValuelimit());
			mainBusinessView.setText(calendar.getMainbusiness());
			// Tapping the name opens the stock page via AppNavigator with the fixed argument 5
			// plus the entry's inner code, trading code, short name and market.
			stockNameView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AppNavigator.openFundOrStock(5, calendar.getInnercode(), calendar.getTradingcode(),
							calendar.getSecuabbr(), calendar.getDetailmarket());

				}
			});
		}
	}

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
		refreshData();
	}

	@Override
	protected void refreshData() {
		ActivityRequestContext requestContext = new ActivityRequestContext();
		requestContext.setInnerCode(initRequest.getInnerCode());
		requestContext.setRequestID(151);
		this.addRequestToRequestCache(requestContext);
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.newstockcalendar_details);
	}

	@Override
	protected void updateViewData(final int requestCode, final String response) {
		super.updateViewData(requestCode, response);
		// Ends the pull-refresh state for every response code, not just 151, before checking which
		// request answered.
		super.refreshComplete();
		if (requestCode == 151) {
			// Overwrites the field even when parsing yields null; setData then skips the update.
			calendar = CalendarParser.parseNewStockCalendar(response);
			setData();
		}
	}

	@Override
	protected void pullDownRefresh() {
		refreshData();
	}
}
