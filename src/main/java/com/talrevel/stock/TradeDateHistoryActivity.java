/*
 * Shows one item's trade history in a pull-to-refresh list, with an optional start/end date range
 * above it. onCreate reads the request type, user trade type and id from initRequest, sets up the
 * date header and background, and for user trade types other than 0 sends the first request.
 * requestData either queues request 133 in the request cache (user trade type 2) or calls
 * AppNavigator with request 108–111, and updateViewData parses the reply into historyList,
 * replacing it on page 1 and appending on later pages. A date pick runs click listener, handler
 * message, showDialog, onDateSet, then showDate, which checks the order of the dates, updates the
 * labels and their dash-free copies, and re-requests from page 1.
 */
package com.talrevel.stock;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import json2.DelegateHistoryParser;
import json2.FundHistoryParser;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.HistoryData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.TradeStyleHelper;
import com.talrevel.stock.tool.ToastTool;

import util3.StaticCaches;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TradeDateHistoryActivity extends SystemBasicListActivity {

	private LinearLayout mainLayout;
	private RelativeLayout dateLayout;
	private LinearLayout startLayout;
	private LinearLayout endLayout;
	private TextView startDateView;
	private TextView endDateView;

	private Calendar calendar;

	private List<HistoryData> historyList = new ArrayList<>();
	private HistoryAdapter historyAdapter;

	/**
	 * Static, so every instance of the activity shares them; they carry the date from the click
	 * listener to onCreateDialog and onPrepareDialog, with the month zero-based as
	 * DatePickerDialog expects.
	 */
	private static int pickerYear;
	private static int pickerMonth;
	private static int pickerDay;

	/**
	 * 1:开始，2:结束
	 */
	private int pickingTarget = -1;

	/**
	 * Copied from initRequest: 1 and 2 hide the date header and request with blank dates, 3 and 4
	 * send the chosen range, and getView uses 1–6 to pick which record fields fill the four value
	 * columns.
	 */
	private int requestType = -1;

	/**
	 * Used as an index into tradeTypePrefixes when the title is built, so onCreate only works for
	 * 0, 1 or 2; 0 skips the automatic request and any paging, and 2 routes requests through
	 * request ID 133.
	 */
	private int userTradeType = -1;

	private String itemId;

	/**
	 * The displayed dates with the dashes removed; they are recomputed whenever a label changes
	 * and are sent as the range for request types 3 and 4.
	 */
	private String startDateCompact;
	private String endDateCompact;

	/**
	 * One-based page for the AppNavigator requests; updateViewData reads it to decide between
	 * replacing and appending rows.
	 */
	private int pageNum = 1;

	private int pageOffset;

	/**
	 * Cleared on each click of a date field and set after the first accepted pick, so showDate
	 * sends at most one request per click.
	 */
	private boolean dateRequested = false;

	/**
	 * Indexed by userTradeType to prefix the title.
	 */
	private String[] tradeTypePrefixes = {"", "", ""};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Read before any view setup because every later branch and request depends on these three
		// values.
		requestType =initRequest.getType();
		userTradeType = initRequest.getUserTradeType();
		itemId = initRequest.getId();

		titleNameView.setText(tradeTypePrefixes[userTradeType] + initRequest.getTitle());
		listView.setDividerHeight(0);

		mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
		dateLayout = (RelativeLayout) findViewById(R.id.dateLayout);
		startLayout = (LinearLayout) findViewById(R.id.startLayout);
		endLayout = (LinearLayout) findViewById(R.id.endLayout);
		startDateView = (TextView) findViewById(R.id.startDate);
		endDateView = (TextView) findViewById(R.id.endDate);
		calendar = Calendar.getInstance();
		startLayout.setOnClickListener(dateClickListener);
		endLayout.setOnClickListener(dateClickListener);

		startDateView.setText("--");
		// The end label starts at today, and the start label at "--" until a range is chosen.
		endDateView.setText(getDay());

		// Types 1 and 2 have no date header; for user trade type 1 setEnd is called up front.
		if (requestType == 1 || requestType == 2) {
			if (userTradeType == 1) {
				setEnd();
			}
			dateLayout.setVisibility(View.GONE);
		} else {
			startDateCompact = "";
			endDateCompact = "";

			// Default range for user trade types 0 and 2: the same day one month back. From
			// January, month goes 1 to 0, wraps to 12 and the year drops by one; the day is
			// clamped to the earlier month's length, so day 31 over a 30-day month becomes 30.
			if (userTradeType == 0 || userTradeType == 2) {
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH) + 1;
				int day = calendar.get(Calendar.DATE);
				month--;
				if (month <= 0) {
					month = 12;
					year--;
				}
				Calendar startCalendar = Calendar.getInstance();
				// Cleared so that only the year and month are set when getActualMaximum reads the
				// month length; month - 1 converts back to Calendar's zero-based month.
				startCalendar.clear();
				startCalendar.set(year, month - 1, 1);
				day = Math.min(day, startCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
				startDateView.setText(getDay(year, month, day));
				// The compact dates are taken from the label text so the request matches what the
				// user sees.
				startDateCompact = startDateView.getText().toString();
				endDateCompact = endDateView.getText().toString();
				if (startDateCompact != null) {
					startDateCompact = startDateCompact.replace("-", "");
				}
				if (endDateCompact != null) {
					endDateCompact = endDateCompact.replace("-", "");
				}
			}
			dateLayout.setVisibility(View.VISIBLE);
		}

		// User trade type 0 uses the real-account background and sends no request here; the others
		// use the main background and request at once.
		if (userTradeType == 0) {
			findViewById(R.id.pull_to_load_footer_content).setBackgroundColor(getResColor(R.color.color_real_bg));
			pullListView.setBackgroundColor(getResColor(R.color.color_real_bg));
			listView.setBackgroundColor(getResColor(R.color.color_real_bg));
			mainLayout.setBackgroundColor(getResColor(R.color.color_real_bg));
		} else {
			findViewById(R.id.pull_to_load_footer_content).setBackgroundColor(getResColor(R.color.color_main_bg));
			pullListView.setBackgroundColor(getResColor(R.color.color_main_bg));
			listView.setBackgroundColor(getResColor(R.color.color_main_bg));
			mainLayout.setBackgroundColor(getResColor(R.color.color_main_bg));
			requestData(requestType);
		}

		// The adapter reads the historyList field on every call, so later calls to setHistoryList
		// that swap the list are picked up after notifyDataSetChanged.
		historyAdapter = new HistoryAdapter(this);
		listView.setAdapter(historyAdapter);
	}

	/**
	 * Sends the history request for the given type; replies come back through updateViewData under
	 * the request ID chosen here.
	 */
	private void requestData(int type) {
		// User trade type 2 queues request 133 with the item id; types 1 and 2 blank both dates, 3
		// and 4 send the compact range, and no page number is set on this path.
		if (userTradeType == 2) {
			ActivityRequestContext request = new ActivityRequestContext();
			request.setRequestID(133);
			request.setId(itemId);

			if (type == 1) {
				request.setStartDate("");
				request.setEndDate("");
			} else if (type == 2) {
				request.setStartDate("");
				request.setEndDate("");
			} else if (type == 3) {
				request.setStartDate(startDateCompact);
				request.setEndDate(endDateCompact);
			} else if (type == 4) {
				request.setStartDate(startDateCompact);
				request.setEndDate(endDateCompact);
			}

			addRequestToRequestCache(request);
		} else {
			// Other user trade types map types 1–4 to request IDs 108–111; 1 and 2 pass page 0 and
			// blank dates, while 3 and 4 pass pageNum and the compact range.
			if (type == 1) {
				AppNavigator.requestByDateRange(108, itemId, 0, "", "");
			} else if (type == 2) {
				AppNavigator.requestByDateRange(109, itemId, 0, "", "");
			} else if (type == 3) {
				AppNavigator.requestByDateRange(110, itemId, pageNum, startDateCompact, endDateCompact);
			} else if (type == 4) {
				AppNavigator.requestByDateRange(111, itemId, pageNum, startDateCompact, endDateCompact);
			}
		}
	}

	/**
	 * Opens the date picker for the tapped field, seeding it from the label's year-month-day text
	 * with one taken off the month for the zero-based picker.
	 */
	View.OnClickListener dateClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				int id = v.getId();
				if (id == R.id.startLayout) {
					pickingTarget = 1;
					dateRequested = false;
					try {
						// The start label may still be "--", which splits into a single element;
						// the failed parse falls back to today from calendar.
						String startDate = startDateView.getText().toString();
						String[] array = startDate.split("-");
						pickerYear = Integer.valueOf(array[0]);
						pickerMonth = Integer.valueOf(array[1]) - 1;
						pickerDay = Integer.valueOf(array[2]);
					} catch (Exception e) {
						pickerYear = calendar.get(Calendar.YEAR);
						pickerMonth = calendar.get(Calendar.MONTH);
						pickerDay = calendar.get(Calendar.DATE);
					}
					// Posting a message with the dialog id defers showDialog to the handler, so
					// the dialog opens after this click callback returns.
					Message msg = new Message();
					msg.what = 0;
					messageHandler.sendMessage(msg);
				} else if (id == R.id.endLayout) {
					pickingTarget = 2;
					dateRequested = false;
					// The end label always holds a full date, so there is no fallback; any parse
					// failure is caught by the outer catch and no dialog opens.
					String endDate = endDateView.getText().toString();
					String[] array = endDate.split("-");
					pickerYear = Integer.valueOf(array[0]);
					pickerMonth = Integer.valueOf(array[1]) - 1;
					pickerDay = Integer.valueOf(array[2]);
					Message msg = new Message();
					msg.what = 1;
					messageHandler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Managed dialogs are built once per id, so the picker values passed here only count the first
	 * time a dialog opens.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			return new DatePickerDialog(this, dateSetListener, pickerYear, pickerMonth, pickerDay);
		case 1:
			return new DatePickerDialog(this, dateSetListener, pickerYear, pickerMonth, pickerDay);
		}
		return null;
	}

	/**
	 * Runs before every showing of a managed dialog; updateDate moves the reused picker to the
	 * latest values, otherwise it would reopen on the date from its first showing.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		if (id == 0 || id == 1) {
			((DatePickerDialog) dialog).updateDate(pickerYear, pickerMonth, pickerDay);
		}
	}

	/**
	 * Converts the picker's zero-based month to 1–12 before showDate formats it.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			showDate(year, monthOfYear + 1, dayOfMonth);
		}
	};

	Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				showDialog(0);
				break;
			case 1:
				showDialog(1);
				break;
			}
		}
	};

	/**
	 * Checks the new date against the other label with StringUtils2.isNotAfter; a rejected pick
	 * shows a toast and leaves both labels and compact dates as they were.
	 */
	private void showDate(int year, int month, int day) {
		if (pickingTarget == 1) {//开始
			// An accepted start date updates its label and rebuilds both compact strings, the end
			// one from its label text.
			boolean isOk = StringUtils2.isNotAfter(getDay(year, month, day), endDateView.getText().toString());
			if (!isOk) {
				ToastTool.showToast("开始日期不能大于结束日期");
				return;
			} else {
				startDateView.setText(getDay(year, month, day));
				startDateCompact = year + getValue(month) + getValue(day);
				endDateCompact = endDateView.getText().toString();
				if (endDateCompact != null) {
					endDateCompact = endDateCompact.replace("-", "");
				}
			}
		} else if (pickingTarget == 2) {//结束
			boolean isOk = StringUtils2.isNotAfter(startDateView.getText().toString(), getDay(year, month, day));
			if (!isOk) {
				ToastTool.showToast("开始日期不能大于结束日期");
				return;
			} else {
				endDateView.setText(getDay(year, month, day));
				endDateCompact = year + getValue(month) + getValue(day);
				startDateCompact = startDateView.getText().toString();
				if (startDateCompact != null) {
					startDateCompact = startDateCompact.replace("-", "");
				}
			}
		}
		// Stops a second request for the same click; the flag is cleared only by the next click on
		// a date field.
		if (dateRequested) {
			return;
		}

		// Same reset as pullDownRefresh: user trade type 0 only clears pageOffset, and others
		// restart at page 1 and request again.
		if (userTradeType == 0) {
			pageOffset = 0;
		} else {
			pageNum = 1;
			requestData(requestType);
		}
		dateRequested = true;
	}

	/**
	 * Formats today from calendar as year-month-day, adding one to the zero-based month.
	 */
	private String getDay() {
		StringBuffer sb = new StringBuffer();
		sb.append(calendar.get(Calendar.YEAR)).append("-").append(getValue(calendar.get(Calendar.MONTH) + 1)).append("-").append(getValue(calendar.get(Calendar.DAY_OF_MONTH)));
		return sb.toString();
	}


	private String getDay(int year, int month, int day) {
		StringBuffer sb = new StringBuffer();
		sb.append(year).append("-").append(getValue(month)).append("-").append(getValue(day));
		return sb.toString();
	}


	private String getValue(int value) {
		return value < 10 ? "" + value : "" + value;
	}

	/**
	 * Binds historyList rows to the positionitem_ layout; which record fields fill the value
	 * columns depends on requestType, and the operate column's colour and text depend on
	 * userTradeType.
	 */
	private class HistoryAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public HistoryAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return historyList.size();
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
			HistoryViewHolder holder;
			// Inflates each row once and caches its child views in the row tag, so recycled rows
			// skip findViewById.
			if (convertView == null) {
				holder = new HistoryViewHolder();
				convertView = inflater.inflate(R.layout.positionitem_, null);
				holder.stockLayout = (LinearLayout) convertView.findViewById(R.id.stockLayout);
				holder.stockNameView = (TextView) convertView.findViewById(R.id.stockName);
				holder.stockCodeView = (TextView) convertView.findViewById(R.id.stockCode);
				holder.tradeTimeView = (TextView) convertView.findViewById(R.id.tradeTime);
				holder.operateView = (TextView) convertView.findViewById(R.id.operate);
				holder.buyPriceView = (TextView) convertView.findViewById(R.id.buyPrice);
				holder.tradeValueView = (TextView) convertView.findViewById(R.id.tradeValue);
				holder.buyNumView = (TextView) convertView.findViewById(R.id.buyNum);
				holder.chargeView = (TextView) convertView.findViewById(R.id.charge);
				holder.buyTextView = (TextView) convertView.findViewById(R.id.buyText);
				holder.tradeValueTextView = (TextView) convertView.findViewById(R.id.tradeValueText);
				holder.buyNumTextView = (TextView) convertView.findViewById(R.id.buyNumText);
				holder.chargeTextView = (TextView) convertView.findViewById(R.id.chargeText);
				holder.spaceLineView = convertView.findViewById(R.id.spaceLine);
				convertView.setTag(holder);
			} else {
				holder = (HistoryViewHolder) convertView.getTag();
			}

			HistoryData history = historyList.get(position);
			holder.stockNameView.setText(history.getStockName());
			holder.stockCodeView.setText(history.getStockCode());
			holder.tradeTimeView.setText(history.getAddTime());

			// Type 1 shows a direction colour and text from TradeStyleHelper; types 0 and 2 show
			// the raw type with a buy/sell colour.
			if (userTradeType == 0) {//实盘
				holder.spaceLineView.setBackgroundColor(getResColor(R.color.color_real_bg));
				holder.operateView.setBackgroundColor(TradeStyleHelper.getBuySellColor(history.getType()));
				holder.operateView.setText(history.getType());
			} else if (userTradeType == 1) {
				holder.spaceLineView.setBackgroundColor(getResColor(R.color.color_main_bg));
				holder.operateView.setBackgroundColor(TradeStyleHelper.getDirectionColor(history.getType()));
				holder.operateView.setText(TradeStyleHelper.getDirectionText(history.getType()));
			} else if (userTradeType == 2) {
				holder.spaceLineView.setBackgroundColor(getResColor(R.color.color_main_bg));
				holder.operateView.setBackgroundColor(TradeStyleHelper.getBuySellColor(history.getType()));
				holder.operateView.setText(history.getType());
			}

			// Trade columns for types 1 and 3; visibility is set in both branches because a
			// recycled row may still hold the other state.
			if (requestType == 1 || requestType == 3) {
				holder.buyPriceView.setText(history.getTransactionUnitPrice());
				holder.tradeValueView.setText(history.getTotalPrice());
				holder.buyNumView.setText(history.getTransactionAmount());
				holder.chargeView.setText(history.getFee());

				if (userTradeType == 2) {
					holder.chargeTextView.setVisibility(View.GONE);
					holder.chargeView.setVisibility(View.GONE);
				} else {
					holder.chargeTextView.setVisibility(View.VISIBLE);
					holder.chargeView.setVisibility(View.VISIBLE);
				}

			} else if (requestType == 2 || requestType == 4) {
				holder.buyTextView.setText("");
				holder.tradeValueTextView.setText("");
				holder.buyNumTextView.setText("");
				holder.chargeTextView.setText("");

				holder.chargeTextView.setVisibility(View.VISIBLE);
				holder.chargeView.setVisibility(View.VISIBLE);

				holder.buyPriceView.setText(history.getDelegateUnitPrice());
				holder.buyNumView.setText(history.getDelegateAmount());
				holder.tradeValueView.setText(history.getTransactionAmount());
				holder.chargeView.setText(history.getStateName());
			} else if (requestType == 5) {
				// Types 5 and 6 widen the operate view to 60dp, and the width stays on the
				// recycled row's layout params.
				holder.operateView.getLayoutParams().width = DeviceInfo.dpToPx(60.0F, TradeDateHistoryActivity.this);

				holder.buyTextView.setText("");
				holder.tradeValueTextView.setText("");
				holder.buyNumTextView.setText("");
				holder.chargeTextView.setText("");

				holder.chargeTextView.setVisibility(View.VISIBLE);
				holder.chargeView.setVisibility(View.VISIBLE);

				holder.buyPriceView.setText(history.getNewStockNo());
				holder.buyNumView.setText(history.getNewStockNum());
				holder.tradeValueView.setText(history.getSecAccount());
				holder.chargeView.setText(history.getMarketName());
			} else if (requestType == 6) {
				holder.operateView.getLayoutParams().width = DeviceInfo.dpToPx(60.0F, TradeDateHistoryActivity.this);

				holder.buyTextView.setText("");
				holder.tradeValueTextView.setText("");
				holder.buyNumTextView.setText("");
				holder.chargeTextView.setText("");

				holder.chargeTextView.setVisibility(View.VISIBLE);
				holder.chargeView.setVisibility(View.VISIBLE);

				holder.buyPriceView.setText(history.getNewStockNum());
				holder.buyNumView.setText(history.getNewStockPrice());
				holder.tradeValueView.setText(history.getSecAccount());
				holder.chargeView.setText(history.getMarketName());
			}


			// The record is stored on the row so stockClickListener can read it back on tap.
			holder.stockLayout.setTag(history);
			holder.stockLayout.setOnClickListener(stockClickListener);
			return convertView;
		}

	}

	public final class HistoryViewHolder {
		LinearLayout stockLayout;
		TextView stockNameView;
		TextView stockCodeView;
		TextView tradeTimeView;
		TextView operateView;
		TextView buyPriceView;
		TextView tradeValueView;
		TextView buyNumView;
		TextView chargeView;
		TextView buyTextView;
		TextView tradeValueTextView;
		TextView buyNumTextView;
		TextView chargeTextView;
		View spaceLineView;
	}

	/**
	 * Opens the tapped stock. User trade type 0 looks up the id and market in StaticCaches.NAMES:
	 * each entry loses its first two characters and is split on commas, with fields 0, 1, 3 and 4
	 * taken as id, code, name and market. The first entry whose name and code both match wins, and
	 * with no match nothing opens; other types take the inner code and market from the record. Any
	 * exception, such as an entry with too few fields, is logged and nothing opens.
	 */
	View.OnClickListener stockClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.stockLayout) {
				try {
					HistoryData data = (HistoryData) v.getTag();
					String stockName = data.getStockName();
					String stockCode = data.getStockCode();
					String itemId = "";
					String market = "";

					if (userTradeType == 0) {//实盘
						int len = StaticCaches.NAMES.size();
						for (int i = 0; i < len; i++) {
							String value = StaticCaches.NAMES.get(i);
							value = value.substring(2);
							String[] array = value.split(",");
							String id = array[0];
							String code = array[1];
							String name = array[3];
							String entryMarket = array[4];
							if (stockName.equals(name) && stockCode.equals(code)) {
								itemId = id;
								market = entryMarket;
								break;
							}
						}
						if (itemId == null || "".equals(itemId)) {//没有获取到itemId跳过
							return;
						}
					} else {
						itemId = data.getInnerCode();
						market = data.getStockMarket();
					}
					AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(market), itemId, stockCode, stockName, market);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Keeps the passed list itself as historyList, so later appends go into that list.
	 */
	public void setHistoryList(List<HistoryData> historyList) {
		this.historyList = historyList;
		historyAdapter.notifyDataSetChanged();
		setList();
	}

	/**
	 * Appends to the current list, which the adapter reads through the same field.
	 */
	public void addHistoryList(List<HistoryData> historyList) {
		this.historyList.addAll(historyList);
		historyAdapter.notifyDataSetChanged();
		setList();
	}

	@Override
	protected void refreshData() {

	}

	@Override
	protected void pullDownRefresh() {
		if (userTradeType == 0) {
			pageOffset = 0;
		} else {
			pageNum = 1;
			requestData(requestType);
		}
	}

	/**
	 * Loads the next page for all but user trade type 0, whose list never pages.
	 */
	@Override
	protected void pullUpRefresh() {
		if (userTradeType != 0) {
			pageNum++;
			requestData(requestType);
		}

	}

	@Override
	protected void itemClick(int index) {

	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.fund_virtual_date_history);
	}

	/**
	 * Request 133 is parsed with FundHistoryParser, whose first record carries the error code and
	 * message; a nonzero code shows the message and keeps the old rows. Every success replaces the
	 * list whatever the page. An empty reply replaces the rows with the empty list and calls
	 * setEnd, and a null reply leaves them as they are.
	 */
	@Override
	protected void updateViewData(int requestID, String result) {
		super.updateViewData(requestID, result);
		if (requestID == 133) {
			List<HistoryData> historyList = FundHistoryParser.parse(result, requestType);
			if (historyList != null && historyList.size() > 0) {
				int error = historyList.get(0).getErrorNo();
				String info = historyList.get(0).getErrorInfo();
				if (error == 0) {
					setHistoryList(historyList);
				} else {
					ToastTool.showToast(info);
				}
			} else {
				ToastTool.showToast("");
				if (historyList != null) {
					setHistoryList(historyList);
				}
				setEnd();
			}
		} else if (requestID == 108 || requestID == 109 || requestID == 110 || requestID == 111) {
			// Requests 108–111: page 1 replaces the rows and calls setStart for the date-range
			// types, later pages append, and an empty reply clears the rows only on page 1 but
			// always calls setEnd.
			List<HistoryData> historyList = DelegateHistoryParser.parse(result);
			if (historyList != null && historyList.size() > 0) {
				if (pageNum == 1) {
					if (requestType != 1 && requestType != 2) {
						setStart();
					}
					setHistoryList(historyList);
				} else {
					addHistoryList(historyList);
				}
			} else {
				if (pageNum == 1) {
					ToastTool.showToast("");
					if (historyList != null) {
						setHistoryList(historyList);
					}
				}
				setEnd();
			}
		}
	}
}
