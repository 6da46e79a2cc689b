/*
 * Shows one virtual fund account's records in a paged list. The records are either delegate orders
 * or trade history, chosen by the type in the initial request, and can be bounded by a start and
 * end date. initData reads that request, seeds the date labels and the begin/end values, and
 * attaches one of two adapters. onResume, pull-down and pull-up call requestPageData, which queues
 * a numbered request in the base class cache; results come back through updateViewData into
 * delegateList or historyList. Tapping a date row copies that label into static picker fields and
 * posts to handler, whose DatePickerDialog reports back through dateListener into showDate.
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

import json2.FundHistoryParser;
import json2.ResponseParser;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.FundDelegateListResponse;
import com.talrevel.stock.data.entity.HistoryData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.FundRequestFactory;
import com.talrevel.stock.data.manager.MarketTypeHelper;
import com.talrevel.stock.data.manager.WebPageLauncher;
import com.talrevel.stock.tool.ToastTool;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FundVirtualDateHistoryActivity extends SystemBasicListActivity implements View.OnClickListener {

    private LinearLayout mainLayout;

    private RelativeLayout dateLayout;

    private LinearLayout startLayout;

    private LinearLayout endLayout;

    private TextView startDateView;

    private TextView endDateView;

    /**
     * Rows read directly by DelegateAdapter; updateViewData replaces the whole list on page 1 and
     * appends to it on later pages.
     */
    private List<FundCompoundData> delegateList = new ArrayList<FundCompoundData>();

    /**
     * Rows read directly by HistoryAdapter; setHistoryList swaps in a new list reference instead
     * of copying into this one.
     */
    private List<HistoryData> historyList = new ArrayList<HistoryData>();

    private DelegateAdapter delegateAdapter;

    private HistoryAdapter historyAdapter;

    /**
     * Captured once in initData and never advanced, so it stays "today" for the end label and for
     * the picker fallback in onClick.
     */
    private Calendar calendar;

    /**
     * Which label the open picker edits: 1 is the start row, 2 is the end row, and -1 means
     * neither yet. onClick sets it and showDate reads it.
     */
    private int pickingTarget = -1;

    /**
     * 1 selects the delegate list (request 206) and 2 the history list (request 207); any other
     * value shows no date bar and attaches no adapter.
     */
    private int requestType = -1;

    /**
     * Taken from the initial request. 0 switches to request 133, which is keyed only by fund id,
     * and turns off paging and date-driven reloads. It also indexes titlePrefixes.
     */
    private int userTradeType = -1;

    /**
     * 1-based page number sent as "page"; refreshData and the first date pick reset it to 1, and
     * pullUpRefresh increments it.
     */
    private int pageNo = 1;

    /**
     * Begin and end bounds sent with requests 206/207 as digits with the dashes removed; initData
     * sets them to empty strings before any default range is applied.
     */
    private String beginDate;

    private String endDate;

    private String fundId;

    /**
     * Blocks further reloads from dateListener until the next onClick clears it, so one picker
     * session reloads at most once.
     */
    private boolean dateInitialized = false;

    /**
     * Static, so every instance shares them; onCreateDialog reads them as the dialog's initial
     * year, zero-based month and day.
     */
    private static int pickerYear;

    private static int pickerMonth;

    private static int pickerDay;

    /**
     * Prefix for the title bar, picked by userTradeType in initData.
     */
    private String[] titlePrefixes = { "", "" };

    /**
     * Receives the picked date; DatePicker months are zero-based, so one is added before showDate
     * formats the labels.
     */
    private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            showDate(year, monthOfYear + 1, dayOfMonth);
            if (dateInitialized) {
                return;
            }
            // Type 0 accounts skip the reload because their request carries no dates or page.
            if (userTradeType != 0) {
                pageNo = 1;
                requestPageData(requestType);
            }
            dateInitialized = true;
        }
    };

    /**
     * Called by the base class to install this screen's layout.
     */
    @Override
    protected void setLayout() {
        setContentView(R.layout.fund_virtual_date_history);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView has to run before initData, because initData writes to the date views and
        // layouts that initView looks up.
        super.onCreate(savedInstanceState);

        initView();
        initData();
    }

    /**
     * Left empty because row taps are handled by the title listener that each adapter attaches in
     * getView.
     */
    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void pullDownRefresh() {
        // Type 0 data is reloaded only in onResume, not by pull-down.
        if (userTradeType != 0) {
            refreshData();
        }
    }

    @Override
    protected void pullUpRefresh() {
        // Requests the next page of 20; for request 206, updateViewData appends it to
        // delegateList.
        if (userTradeType != 0) {
            pageNo++;
            requestPageData(requestType);
        }
    }

    /**
     * Caches the date widgets and sends taps on both date rows to onClick, which tells them apart
     * by view id.
     */
    private void initView() {
        mainLayout = (LinearLayout) this.findViewById(R.id.mainLayout);
        dateLayout = (RelativeLayout) this.findViewById(R.id.dateLayout);
        startLayout = (LinearLayout) this.findViewById(R.id.startLayout);
        endLayout = (LinearLayout) this.findViewById(R.id.endLayout);
        startDateView = (TextView) this.findViewById(R.id.startDate);
        endDateView = (TextView) this.findViewById(R.id.endDate);
        startLayout.setOnClickListener(this);
        endLayout.setOnClickListener(this);
    }

    private void initData() {

        // Refresh goes through the pull gestures, so the title refresh button is hidden.
        this.titleRefreshBtn.setVisibility(View.GONE);
        // initRequest comes from the base class and supplies the list type, account type, fund id
        // and title.
        requestType = initRequest.getType();
        userTradeType = initRequest.getUserTradeType();
        fundId = initRequest.getId();
        titleNameView.setText(titlePrefixes[userTradeType] + initRequest.getTitle());
        listView.setDividerHeight(0);

        calendar = Calendar.getInstance();

        // "--" marks an unset start. onClick's inner catch falls back to today when this text
        // cannot be split into three numbers.
        startDateView.setText("--");
        endDateView.setText(getDay());

        // The date bar and default range apply only to the two list types; the begin/end values
        // stay empty unless the account-type check below also holds.
        if (requestType == 1 || requestType == 2) {
            this.beginDate = "";
            this.endDate = "";
            if (userTradeType == 0 || userTradeType == 1 || userTradeType == 2) {

                // Default range starts one month before today
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // Steps back one calendar month with a wrap at January: month 1 becomes month 12
                // of the previous year, and month 3 becomes month 2.
                if (month - 1 <= 0) {
                    year = year - 1;
                    month = 12;
                } else {
                    month = month - 1;
                }
                Calendar startCalendar = Calendar.getInstance();
                // Clearing and pinning the day to 1 lets getActualMaximum report the target
                // month's length, not a length skewed by today's day rolling the date over.
                startCalendar.clear();
                startCalendar.set(year, month - 1, 1);
                // Clamps the day to that month's length: on the 31st of month 3, month 2 has 28 or
                // 29 days, so the start day becomes 28 or 29.
                day = Math.min(day, startCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                startDateView.setText(getDay(year, month, day));

                // Copies the two labels and strips their dashes, so the first request carries the
                // same range the user sees.
                beginDate = startDateView.getText().toString();
                endDate = endDateView.getText().toString();
                if (beginDate != null)
                    beginDate = beginDate.replace("-", "");
                if (endDate != null)
                    endDate = endDate.replace("-", "");
            }
            dateLayout.setVisibility(View.VISIBLE);
        }

        // Type 0 accounts use color_real_bg on the footer, list and root layout; all others use
        // color_fund_bg.
        if (userTradeType == 0) {
            this.findViewById(R.id.pull_to_load_footer_content).setBackgroundColor(getResColor(R.color.color_real_bg));

            pullListView.setBackgroundColor(getResColor(R.color.color_real_bg));

            listView.setBackgroundColor(getResColor(R.color.color_real_bg));

            mainLayout.setBackgroundColor(getResColor(R.color.color_real_bg));
        } else {

            this.findViewById(R.id.pull_to_load_footer_content).setBackgroundColor(getResColor(R.color.color_fund_bg));

            pullListView.setBackgroundColor(getResColor(R.color.color_fund_bg));

            listView.setBackgroundColor(getResColor(R.color.color_fund_bg));

            mainLayout.setBackgroundColor(getResColor(R.color.color_fund_bg));
        }

        // Only one adapter is created, matching requestType; the other adapter field stays null.
        if (requestType == 1) {
            delegateAdapter = new DelegateAdapter(this);
            listView.setAdapter(delegateAdapter);
        } else if (requestType == 2) {
            historyAdapter = new HistoryAdapter(this);
            listView.setAdapter(historyAdapter);
        }

    }

    /**
     * Formats today as year-month-day joined by dashes, with Calendar's zero-based month shifted
     * to 1-based.
     */
    private String getDay() {
        StringBuffer sb = new StringBuffer();
        sb.append(calendar.get(Calendar.YEAR)).append("-").append(getValue(calendar.get(Calendar.MONTH) + 1)).append("-").append(getValue(calendar.get(Calendar.DATE)));
        return sb.toString();
    }

    /**
     * Same format for explicit values; month must already be 1-based.
     */
    private String getDay(int year, int month, int day) {
        StringBuffer sb = new StringBuffer();
        sb.append(year).append("-").append(getValue(month)).append("-").append(getValue(day));
        return sb.toString();
    }

    /**
     * Both branches give the plain decimal text, so 5 becomes "5" and 12 becomes "12". Labels and
     * begin/end values carry no zero padding, and the split("-") parsing in onClick relies on the
     * dashes, not on fixed widths.
     */
    private String getValue(int val) {
        if (val < 10) {
            return "" + val;
        } else {
            return val + "";
        }
    }

    @Override
    public void onClick(View v) {
        try {
            int scopeID = v.getId();
            if (scopeID == R.id.startLayout) {
                pickingTarget = 1;
                dateInitialized = false;

                // The start label may still be "--", so parsing has its own fallback to today's
                // date.
                try {
                    String[] dateStrings = (startDateView.getText().toString()).split("-");

                    pickerYear = Integer.valueOf(dateStrings[0]);
                    // Converts the label's 1-based month into the zero-based month that
                    // DatePickerDialog expects.
                    pickerMonth = Integer.valueOf(dateStrings[1]) - 1;
                    pickerDay = Integer.valueOf(dateStrings[2]);
                } catch (Exception e) {
                    pickerYear = calendar.get(Calendar.YEAR);
                    pickerMonth = calendar.get(Calendar.MONTH);
                    pickerDay = calendar.get(Calendar.DAY_OF_MONTH);
                }
                // The dialog is shown through handler, not directly; message 0 maps to dialog id
                // 0.
                Message msg = new Message();
                msg.what = 0;
                handler.sendMessage(msg);
            } else if (scopeID == R.id.endLayout) {
                pickingTarget = 2;
                dateInitialized = false;

                // The end label is always set by getDay or showDate, so it has no inner fallback;
                // any parse failure is caught by the outer handler and printed.
                String[] dateStrings = (endDateView.getText().toString()).split("-");

                pickerYear = Integer.valueOf(dateStrings[0]);
                pickerMonth = Integer.valueOf(dateStrings[1]) - 1;
                pickerDay = Integer.valueOf(dateStrings[2]);

                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Created while the activity is built on the main thread, so its messages run there; it maps
     * message 0 or 1 to the dialog id of the same number.
     */
    Handler handler = new Handler() {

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

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 0:
                dialog = new DatePickerDialog(this, dateListener, pickerYear, pickerMonth, pickerDay);
                break;
            case 1:
                dialog = new DatePickerDialog(this, dateListener, pickerYear, pickerMonth, pickerDay);
                break;
        }
        return dialog;
    }

    @Override
    protected void onResume() {
        // Reloads page one every time the screen returns to the foreground, which includes the
        // first showing after onCreate.
        super.onResume();
        refreshData();
    }

    @Override
    protected void refreshData() {
        // Restarts paging so that a list response replaces the current rows instead of appending
        // to them.
        pageNo = 1;
        requestPageData(requestType);
    }

    // Account type 0 loads its history by id; other accounts load the paged delegate (1) or history (2) list
    private void requestPageData(int requestType) {
        // Type 0 takes priority over requestType: request 133 sends only the fund id, with no page
        // or date bounds.
        if (userTradeType == 0) {
            ActivityRequestContext mActivityRequestContext = new ActivityRequestContext();
            mActivityRequestContext.setRequestID(133);
            mActivityRequestContext.setId(fundId);
            super.addRequestToRequestCache(mActivityRequestContext);
        } else if (requestType == 1) {

            List<KeyValueData> params = new ArrayList<KeyValueData>();

            // The two leading pairs with empty keys carry the fund id and
            // FundRequestFactory.virtualFid; the history branch below sends the same six pairs.
            params.add(new KeyValueData("", fundId));
            params.add(new KeyValueData("", FundRequestFactory.virtualFid));
            params.add(new KeyValueData("page", pageNo + ""));
            // Fixed page size of 20 rows per request.
            params.add(new KeyValueData("pagesize", 20 + ""));
            params.add(new KeyValueData("begin", beginDate));
            params.add(new KeyValueData("end", endDate));

            ActivityRequestContext mActivityRequestContext = new ActivityRequestContext();
            mActivityRequestContext.setRequestID(206);
            mActivityRequestContext.setKeyValueDatas(params);
            super.addRequestToRequestCache(mActivityRequestContext);

        } else if (requestType == 2) {

            List<KeyValueData> params = new ArrayList<KeyValueData>();
            params.add(new KeyValueData("", fundId));
            params.add(new KeyValueData("", FundRequestFactory.virtualFid));
            params.add(new KeyValueData("page", pageNo + ""));
            params.add(new KeyValueData("pagesize", 20 + ""));
            params.add(new KeyValueData("begin", beginDate));
            params.add(new KeyValueData("end", endDate));

            ActivityRequestContext mActivityRequestContext = new ActivityRequestContext();
            mActivityRequestContext.setRequestID(207);
            mActivityRequestContext.setKeyValueDatas(params);

            super.addRequestToRequestCache(mActivityRequestContext);
        }
    }

    @Override
    protected void updateViewData(final int requestCode, final String result) {
        if (requestCode == 133) {
            List<HistoryData> data = null;
            // requestType is passed to the parser together with the raw result.
            data = FundHistoryParser.parseHistoryList(result, requestType);

            if (data != null && data.size() > 0) {
                // The first parsed element carries the error state for the whole response; a
                // nonzero errorNo shows errorInfo and keeps the old list.
                final int errorNo = data.get(0).getErrorNo();
                final String errorInfo = data.get(0).getErrorInfo();
                if (errorNo == 0) {
                    setHistoryList(data);
                } else {
                    ToastTool.showToast(errorInfo);
                }
            } else {
                // An empty or null result shows a toast, still installs an empty list if one came
                // back, and calls setEnd.
                ToastTool.showToast("");
                if (data != null)
                    setHistoryList(data);
                setEnd();
            }
        } else if (requestCode == 206) {
            FundDelegateListResponse response = ResponseParser.parseFundDelegateListResponse(result);
            // An unparseable response returns early, leaving the list and paging state unchanged.
            if (response == null) {
                return;
            }
            if (response.getDelegateList() != null && response.getDelegateList().size() > 0) {
                // Page 1 replaces the list, makes the list view visible and calls setStart; later
                // pages append to the rows already loaded.
                if (pageNo == 1) {
                    pullListView.setVisibility(View.VISIBLE);
                    delegateList = response.getDelegateList();
                    setStart();
                } else {
                    delegateList.addAll(response.getDelegateList());
                }
                refreshDelegateList(response);
            } else {
                // An empty first page clears the rows and hides the list; an empty later page
                // keeps what is shown. Both call setEnd.
                if (pageNo == 1) {
                    delegateList.clear();
                    pullListView.setVisibility(View.GONE);
                }
                setEnd();
            }
        }
    }

    private void refreshDelegateList(FundDelegateListResponse response) {
        // The response argument is not read; the adapter redraws from delegateList, which
        // updateViewData has already updated.
        setList();
        delegateAdapter.notifyDataSetChanged();
    }

    private void showDate(int year, int month, int day) {
        // Writes the picked date as a dashed label and as a dash-free value for the edited bound.
        // It then re-reads the other bound from its label, so both values match what is displayed.
        if (pickingTarget == 1) {
            startDateView.setText(getDay(year, month, day));
            beginDate = year + getValue(month) + getValue(day);
            endDate = endDateView.getText().toString();
            if (endDate != null)
                endDate = endDate.replace("-", "");
        } else if (pickingTarget == 2) {
            endDateView.setText(getDay(year, month, day));
            endDate = year + getValue(month) + getValue(day);
            beginDate = startDateView.getText().toString();
            if (beginDate != null)
                beginDate = beginDate.replace("-", "");
        }
    }

    public void setHistoryList(List<HistoryData> datas) {
        // Replaces the list reference read by HistoryAdapter before telling it to redraw.
        this.historyList = datas;
        historyAdapter.notifyDataSetChanged();
        setList();
    }

    /**
     * Reads the outer delegateList on every call, so swapping that field in updateViewData takes
     * effect without setting the adapter again.
     */
    private class DelegateAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public DelegateAdapter(Context c) {
            this.inflater = LayoutInflater.from(c);
        }

        @Override
        public int getCount() {
            return delegateList.size();
        }

        @Override
        public Object getItem(int position) {
            return delegateList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DelegateViewHolder holder = null;
            if (convertView == null) {
                holder = new DelegateViewHolder();
                convertView = inflater.inflate(R.layout.position_fund_delegate, null);

                holder.stockTitleLayout = convertView.findViewById(R.id.stockTitleLayout);

                holder.fundNameView = (TextView) convertView.findViewById(R.id.title_fund_name);
                holder.fundCodeTitleView = (TextView) convertView.findViewById(R.id.title_fund_code);
                holder.operateView = (TextView) convertView.findViewById(R.id.title_operate);
                holder.statusView = (TextView) convertView.findViewById(R.id.title_status);

                holder.fundCodeView = (TextView) convertView.findViewById(R.id.tv_fund_code);
                holder.moneyTitleView = (TextView) convertView.findViewById(R.id.tv_money_title);
                holder.moneyView = (TextView) convertView.findViewById(R.id.tv_money);

                holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);

                convertView.setTag(holder);
            } else {
                holder = (DelegateViewHolder) convertView.getTag();
            }

            final FundCompoundData delegate = delegateList.get(position);

            // Names of six or more characters get size 15 text instead of 17 for both title parts.
            if (delegate.getStockName().length() >= 6) {
                holder.fundNameView.setTextSize(15);
                holder.fundCodeTitleView.setTextSize(15);
            } else {
                holder.fundNameView.setTextSize(17);
                holder.fundCodeTitleView.setTextSize(17);
            }

            holder.fundNameView.setText(delegate.getStockName());
            holder.fundCodeTitleView.setText("(" + delegate.getStockCode() + ")");
            // Type codes "10" and "11" colour the operation label red, and "12" colours it blue
            // and shows the delegate amount.
            if ("10".equals(delegate.getType())) {
                holder.operateView.setBackgroundColor(getResColor(R.color.fund_operate_red));
                holder.moneyTitleView.setText("");
                if ("".equals(delegate.getStateName())) {
                    holder.moneyView.setText(delegate.getTransactionAmount());
                } else {
                    holder.moneyView.setText(delegate.getDelegateUnitPrice());
                }
            } else if ("11".equals(delegate.getType())) {
                holder.operateView.setBackgroundColor(getResColor(R.color.fund_operate_red));
                holder.moneyTitleView.setText("");
                if ("".equals(delegate.getStateName())) {
                    holder.moneyView.setText(delegate.getTransactionAmount());
                } else {
                    holder.moneyView.setText(delegate.getDelegateUnitPrice());
                }
            } else if ("12".equals(delegate.getType())) {
                holder.operateView.setBackgroundColor(getResColor(R.color.fund_operate_blue));
                holder.moneyTitleView.setText("");
                holder.moneyView.setText(delegate.getDelegateAmount());
            }

            if ("".equals(delegate.getTypeText())) {
                holder.operateView.setBackgroundColor(getResColor(R.color.fund_operate_blue));
                holder.moneyTitleView.setText("");
                holder.moneyView.setText(delegate.getDelegateAmount());
            } else if ("".equals(delegate.getTypeText())) {
                holder.operateView.setBackgroundColor(getResColor(R.color.fund_operate_blue));
                holder.moneyTitleView.setText("");
                holder.moneyView.setText(delegate.getDelegateAmount());
            }
            // Label text, status and the remaining fields are set on every bind, so a recycled row
            // never keeps the previous record's values.
            holder.operateView.setText(delegate.getTypeText());
            holder.statusView.setText("(" + delegate.getStateName() + ")");
            holder.fundCodeView.setText(delegate.getStockCode());
            holder.timeView.setText(delegate.getDelegateTime());
            holder.dateView.setText(delegate.getBelongTime());

            // Set on every bind so the listener captures this row's record; it opens the fund page
            // in "virtual" mode using that record's market, inner code, code and name.
            holder.stockTitleLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    WebPageLauncher.openFundGroup(MarketTypeHelper.getStockTypeCode(delegate.getMarket()), delegate.getInnerCode(), delegate.getStockCode(), delegate.getStockName(), delegate.getMarket(), "virtual");
                }
            });

            return convertView;
        }

    }

    /**
     * Reads the outer historyList on every call, which setHistoryList swaps before notifying.
     */
    private class HistoryAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public HistoryAdapter(Context c) {
            this.inflater = LayoutInflater.from(c);
        }

        @Override
        public int getCount() {
            return historyList.size();
        }

        @Override
        public Object getItem(int position) {
            return historyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HistoryViewHolder holder = null;
            if (convertView == null) {
                holder = new HistoryViewHolder();
                convertView = inflater.inflate(R.layout.position_fund_history, null);

                holder.rightRow2View = convertView.findViewById(R.id.pRightRow2);
                holder.rightRow3View = convertView.findViewById(R.id.pRightRow3);
                holder.leftRow2View = convertView.findViewById(R.id.pLeftRow2);

                holder.stockTitleLayout = convertView.findViewById(R.id.stockTitleLayout);

                holder.fundNameView = (TextView) convertView.findViewById(R.id.title_fund_name);
                holder.fundCodeTitleView = (TextView) convertView.findViewById(R.id.title_fund_code);
                holder.operateView = (TextView) convertView.findViewById(R.id.title_operate);
                holder.statusView = (TextView) convertView.findViewById(R.id.title_status);

                holder.fundCodeView = (TextView) convertView.findViewById(R.id.tv_fund_code);
                holder.moneyTitleView = (TextView) convertView.findViewById(R.id.tv_fund_money_title);
                holder.moneyView = (TextView) convertView.findViewById(R.id.tv_fund_money);

                holder.equityView = (TextView) convertView.findViewById(R.id.tv_fund_equity);
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);

                holder.amountView = (TextView) convertView.findViewById(R.id.tv_amount);
                holder.feeView = (TextView) convertView.findViewById(R.id.tv_fee);

                convertView.setTag(holder);
            } else {
                holder = (HistoryViewHolder) convertView.getTag();
            }

            final HistoryData history = historyList.get(position);
            holder.fundNameView.setText(history.getStockName());
            holder.fundCodeTitleView.setText("(" + history.getStockCode() + ")");
            // Chooses the operation label's colour from the type text; one branch also hides two
            // right-hand rows and one left-hand row.
            if ("".equals(history.getTypeText())) {
                holder.operateView.setBackgroundColor(getResColor(R.color.fund_operate_red));
                holder.operateView.setText("");
            } else if ("".equals(history.getTypeText()) || "".equals(history.getTypeText())) {
                holder.operateView.setBackgroundColor(getResColor(R.color.fund_operate_red));
                holder.operateView.setText("");
            } else if ("".equals(history.getTypeText())) {
                holder.operateView.setBackgroundColor(getResColor(R.color.fund_operate_blue));
                holder.operateView.setText("");
            } else if ("".equals(history.getTypeText())) {
                holder.operateView.setBackgroundColor(getResColor(R.color.fund_operate_blue));
                holder.operateView.setText("");
            } else if ("".equals(history.getTypeText())) {
                holder.operateView.setBackgroundColor(getResColor(R.color.fund_operate_blue));
                holder.operateView.setText("");
            } else if ("".equals(history.getTypeText())) {
                holder.operateView.setBackgroundColor(getResColor(R.color.fund_operate_red));
                holder.operateView.setText("");
                holder.moneyTitleView.setText("");
                holder.rightRow2View.setVisibility(View.GONE);
                holder.rightRow3View.setVisibility(View.GONE);
                holder.leftRow2View.setVisibility(View.GONE);
            }
            // Sets the label text from the record after the colour branches, replacing any text
            // those branches set.
            holder.operateView.setText(history.getTypeText());
            holder.statusView.setText("");
            holder.fundCodeView.setText(history.getStockCode());
            holder.moneyView.setText(history.getTotalPrice());
            holder.equityView.setText(history.getTransactionUnitPrice());
            holder.timeView.setText(history.getHistoryTime().replaceFirst("", ""));
            holder.amountView.setText(history.getTransactionAmount());
            holder.feeView.setText(history.getFee());

            // Set on every bind so the listener opens the fund page for this row's stock market,
            // inner code, code and name.
            holder.stockTitleLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    WebPageLauncher.openFundGroup(MarketTypeHelper.getStockTypeCode(history.getStockMarket()), history.getInnerCode(), history.getStockCode(), history.getStockName(), history.getStockMarket(), "virtual");
                }
            });

            return convertView;
        }

    }

    /**
     * Child views of a delegate row, found once in getView and kept as the row's tag.
     */
    public final class DelegateViewHolder {

        View stockTitleLayout;

        TextView fundNameView;

        TextView fundCodeTitleView;

        TextView operateView;

        TextView statusView;

        TextView fundCodeView;

        TextView moneyTitleView;

        TextView moneyView;

        TextView timeView;

        TextView dateView;
    }

    /**
     * Child views of a history row, including the row containers that getView can hide.
     */
    public final class HistoryViewHolder {

        View rightRow2View;

        View rightRow3View;

        View leftRow2View;

        View stockTitleLayout;

        TextView fundNameView;

        TextView fundCodeTitleView;

        TextView operateView;

        TextView statusView;

        TextView fundCodeView;

        TextView moneyTitleView;

        TextView moneyView;

        TextView equityView;

        TextView timeView;

        TextView amountView;

        TextView feeView;
    }

}
