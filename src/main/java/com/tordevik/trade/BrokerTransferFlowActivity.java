/*
 * Shows a list of fund transfer records for a date range and lets the user change that range.
 * Tapping the start or end layout records the target in dateIndex and the picker's opening date in
 * mYear/mMonth/mDay, then posts a message so dateandtimeHandler calls showDialog. The picker
 * callback goes through showDate, which checks the range, updates the label and the matching
 * compact string, and calls refreshData. refreshData queues request 21 with startDate and endDate,
 * and updateViewData parses the reply into flowList, which FlowAdapter renders.
 */
package com.tordevik.trade;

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

import com.tordevik.trade.activity.baisc.BrokerRequestContext;
import com.tordevik.trade.activity.baisc.SystemBasicListActivity;
import com.tordevik.trade.data.entity.BrokerTransferFlowData;
import com.tordevik.trade.data.entity.TradeBasicData;
import com.tordevik.trade.data.manager.TradeManager;
import com.tordevik.trade.data.resolver.impl.TradeDataParseUtil;
import com.tordevik.trade.tools.BrokerCommonUtils;
import com.tordevik.trade.tools.BrokerToastTool;

import java.util.Calendar;
import java.util.List;

/**
 * 资金流水
 */
public class BrokerTransferFlowActivity extends SystemBasicListActivity {
    /**
     * Rows shown by FlowAdapter; null until the first reply arrives, which the adapter counts as
     * zero rows.
     */
    private List<BrokerTransferFlowData> flowList;
    private FlowAdapter flowAdapter;
    /**
     * Which label the next picked date goes to: 1 for start, 2 for end, -1 before any click.
     */
    private int dateIndex = -1;
    /**
     * Reset to false by each click and set to true by showDate once it has refreshed, so only the
     * first accepted date after a click starts a query.
     */
    private boolean isShowDate = false;
    private RelativeLayout dateLayout;
    private LinearLayout startLayout;
    private LinearLayout endLayout;
    private TextView startDateView;// 开始日期
    private TextView endDateView;// 结束日期
    /**
     * Start and end of the range as digits without hyphens, the form sent with request 21; kept in
     * step with the two labels.
     */
    private String startDate;
    private String endDate;
    /**
     * Captured once in initData; the default end date and the start picker's fallback both read
     * this same instant.
     */
    private Calendar calendar;
    private TextView emptyText;
    private View emptyView;
    /****
     * 日期button
     ***/
    View.OnClickListener btnListener = new View.OnClickListener() {
        public void onClick(View v) {

            try {
                int id = v.getId();
                if (id == R.id.startLayout) {
                    dateIndex = 1;
                    isShowDate = false;

                    try {
                        // The label holds year-month-day; the picker takes a zero-based month, so
                        // month 3 becomes 2.
                        String[] date = startDateView.getText().toString()
                                .split("-");
                        mYear = Integer.valueOf(date[0]);
                        mMonth = Integer.valueOf(date[1]) - 1;
                        mDay = Integer.valueOf(date[2]);
                    } catch (Exception e) {
                        // If the label can't be parsed, the picker opens on the captured calendar
                        // date instead.
                        mYear = calendar.get(Calendar.YEAR);
                        mMonth = calendar.get(Calendar.MONTH);
                        mDay = calendar.get(Calendar.DAY_OF_MONTH);
                    }

                    Message message = new Message();
                    message.what = 0;
                    // Sending through the handler defers showDialog to a later pass of the message
                    // loop instead of calling it inside the click.
                    dateandtimeHandler.sendMessage(message);
                } else if (id == R.id.endLayout) {
                    dateIndex = 2;
                    isShowDate = false;
                    // There is no inner fallback in this branch: a parse failure lands in the
                    // outer catch and no picker opens.
                    String[] date = endDateView.getText().toString().split("-");
                    mYear = Integer.valueOf(date[0]);
                    mMonth = Integer.valueOf(date[1]) - 1;
                    mDay = Integer.valueOf(date[2]);

                    Message message = new Message();
                    message.what = 1;
                    dateandtimeHandler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    // datePickerDialog监听
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // DatePicker months are zero-based, so one is added before the value reaches getDay.
            showDate(year, monthOfYear + 1, dayOfMonth);
        }
    };

    // 将选择的时间显示到按钮上面
    private void showDate(int year, int month, int day) {
        int _month_ = month;
        int _day_ = day;

        if (dateIndex == 1) {
            // The pick is compared with the other label; if compareDate rejects the pair, a toast
            // is shown and neither the labels nor the strings change.
            if (BrokerCommonUtils.compareDate(getDay(year, _month_, _day_),
                    endDateView.getText().toString())) {
                startDateView.setText(getDay(year, _month_, _day_));// 设置开始日期
                // Built from the picked numbers: month 3 and day 5 give the year followed by
                // "0305".
                startDate = year + this.getValue(_month_)
                        + this.getValue(_day_);// 设置开始日期

                // The other bound is re-read from its label so both strings match what is
                // displayed.
                endDate = endDateView.getText().toString();
                if (endDate != null)
                    endDate = endDate.replace("-", "");
            } else {
                BrokerToastTool.showToast("开始日期不能大于结束日期");
                return;
            }
        } else if (dateIndex == 2) {
            if (BrokerCommonUtils.compareDate(startDateView.getText()
                    .toString(), getDay(year, _month_, _day_))) {
                endDateView.setText(getDay(year, _month_, _day_));// 设置结束日期
                endDate = year + this.getValue(_month_) + this.getValue(_day_);// 设置结束日期

                startDate = startDateView.getText().toString();
                if (startDate != null)
                    startDate = startDate.replace("-", "");

            } else {
                BrokerToastTool.showToast("开始日期不能大于结束日期");
                return;
            }
        }
        // Skipped when a date was already accepted since the last click.
        if (isShowDate) {
            return;
        }
        isShowDate = true;
        refreshData();
    }

    /**
     * Pads month and day to two digits, so (y, 3, 5) gives "y-03-05"; this is the form written to
     * the labels and split again in btnListener.
     */
    private String getDay(int year, int month, int day) {
        StringBuffer sDate = new StringBuffer().append(year).append("-")
                .append(getValue(month)).append("-").append(getValue(day));
        return sDate.toString();
    }

    /**
     * Today's date from calendar in the same padded form; Calendar.MONTH is zero-based, hence the
     * plus one.
     */
    private String getDay() {
        StringBuffer sDate = new StringBuffer().append(calendar.get(Calendar.YEAR)).append("-")
                .append(getValue(calendar.get(Calendar.MONTH) + 1)).append("-")
                .append(getValue(calendar.get(Calendar.DAY_OF_MONTH)));
        return sDate.toString();
    }

    private String getValue(int value) {
        // Adds a leading zero below ten: 7 becomes "07", and 12 stays "12".
        return (value < 10 ? "0" : "") + value;
    }

    /**
     * These static fields are shared by every instance and are read by onCreateDialog.
     * Activity.showDialog calls onCreateDialog only the first time each id is shown, so
     * onPrepareDialog sets a picker's date from them on every opening.
     */
    private static int mYear;
    private static int mMonth;
    private static int mDay;
    /**
     * Maps message 0 to picker dialog 1 and message 1 to picker dialog 2.
     */
    Handler dateandtimeHandler = new Handler() {
        @SuppressWarnings("deprecation")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showDialog(1);
                    break;
                case 1:
                    showDialog(2);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be looked up before initData uses them, and initData must set startDate and
        // endDate before refreshData sends them.
        initView();
        initData();
        refreshData();
        // Dialog id 0 is handed to the base class by onCreateDialog.
        showDialog(0);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.broker_realtrade_transferflow);
    }

    private void initView() {
        dateLayout = (RelativeLayout) findViewById(R.id.dateLayout);
        startLayout = (LinearLayout) findViewById(R.id.startLayout);
        endLayout = (LinearLayout) findViewById(R.id.endLayout);
        startDateView = (TextView) findViewById(R.id.startDate);
        endDateView = (TextView) findViewById(R.id.endDate);
        emptyText = (TextView) findViewById(R.id.emptyText);
        emptyView = findViewById(R.id.emptyView);
    }

    private void initData() {
        titleNameView.setText("转账记录");

        findViewById(R.id.pull_to_load_footer_content).setBackgroundColor(
                getResColor(R.color.b_color_real_bg));
        pullListView.setBackgroundColor(getResColor(R.color.b_color_real_bg));
        listView.setBackgroundColor(getResColor(R.color.b_color_real_bg));
        listView.setDivider(getBasicDrawable(R.drawable.b_real_bg));
        listView.setDividerHeight(25);
        // With the empty view attached, it shows whenever the adapter reports zero rows, including
        // before the first reply.
        listView.setEmptyView(emptyView);

        calendar = Calendar.getInstance();
        // Both layouts share one listener, which tells them apart by view id.
        startLayout.setOnClickListener(btnListener);
        endLayout.setOnClickListener(btnListener);
        startDateView.setText("--");
        // The end of the range defaults to today.
        endDateView.setText(getDay());

        // 开始与结束日期
        startDate = "";
        endDate = "";
        // The default range runs from one month back to today, keeping the same day, or the last
        // day of that month when it is shorter. January wraps
        // to month 12 of the previous year: month 1 becomes 0, then year - 1 and month 12.
        int _year_ = calendar.get(Calendar.YEAR);
        int _month_ = calendar.get(Calendar.MONTH) + 1;
        int _day_ = calendar.get(Calendar.DAY_OF_MONTH);
        _month_ = _month_ - 1;
        if (_month_ <= 0) {
            _year_ = _year_ - 1;
            _month_ = 12;
        }
        Calendar prevMonth = Calendar.getInstance();
        // Clearing drops the current time fields, and setting day 1 keeps a lenient Calendar from
        // rolling into the next month before the maximum is read.
        prevMonth.clear();
        // Calendar months are zero-based, so month 12 is passed as 11.
        prevMonth.set(_year_, _month_ - 1, 1);
        // For example, on day 31 with a 30-day previous month, the start day becomes 30.
        _day_ = Math.min(_day_, prevMonth.getActualMaximum(Calendar.DAY_OF_MONTH));

        startDateView.setText(getDay(_year_, _month_, _day_));// 设置开始日期
        // Both strings are taken from the labels and stripped of hyphens, giving the compact form
        // refreshData sends.
        startDate = startDateView.getText().toString();
        endDate = endDateView.getText().toString();

        if (startDate != null)
            startDate = startDate.replace("-", "");
        if (endDate != null)
            endDate = endDate.replace("-", "");

        dateLayout.setVisibility(View.VISIBLE);
        flowAdapter = new FlowAdapter(this);
        listView.setAdapter(flowAdapter);
        // Only pull-down reloading is used; pullUpRefresh is empty.
        pullListView.setScrollLoadEnabled(false);
    }

    @Override
    protected void refreshData() {

        // Checked again here because pullDownRefresh reaches this method without going through
        // showDate.
        if (!BrokerCommonUtils.compareDate(startDateView.getText().toString(),
                endDateView.getText().toString())) {
            BrokerToastTool.showToast("开始日期不能大于结束日期");
            return;
        }
        BrokerRequestContext requestContext = new BrokerRequestContext();
        // Request 21 is the one updateViewData parses into the flow list.
        requestContext.setRequestID(21);
        requestContext.setStartDate(startDate);
        requestContext.setEndDate(endDate);
        addRequestToRequestCache(requestContext);
    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 0) {
            return super.onCreateDialog(0);
        } else if (id == 1) {
            // Dialogs 1 and 2 are built the same way; the shared listener sends the result to
            // whichever label dateIndex names.
            return new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
                    mDay);
        } else if (id == 2) {
            return new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
                    mDay);
        }
        // Other ids get no dialog.
        return null;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        // The cast holds because ids 1 and 2 are only ever built as DatePickerDialog in
        // onCreateDialog.
        if (id == 1 || id == 2) {
            ((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
        }
    }

    @Override
    protected void pullUpRefresh() {

    }

    @Override
    protected void pullDownRefresh() {
        // Pulling down reruns the query with the current range.
        refreshData();
    }

    @Override
    protected void updateViewData(int requestID, String sourceData) {
        super.updateViewData(requestID, sourceData);

        TradeBasicData mTradeBasicData = TradeDataParseUtil
                .getBasicData(sourceData);
        // setEnd and the empty text run for every reply, before the request id or error state is
        // checked.
        this.setEnd();
        emptyText.setVisibility(View.VISIBLE);
        if (requestID == 21) {
            // Only when handleErrorNo returns false is the body parsed into rows.
            if (!TradeManager.handleErrorNo(mTradeBasicData, this, null)) {
                List<BrokerTransferFlowData> tempList = TradeDataParseUtil
                        .transferFlowList(sourceData);
                setFlowList(tempList);
            }
        }
    }

    /**
     * 设置资金流水列表
     *
     * @param list
     */
    public void setFlowList(List<BrokerTransferFlowData> list) {
        // The list reference is replaced, not copied, and the adapter reads it directly.
        flowList = list;
        flowAdapter.notifyDataSetChanged();
        setList();
    }

    /**
     * 追加资金流水列表
     *
     * @param list
     */
    public void addFlowList(List<BrokerTransferFlowData> list) {
        // Needs flowList to be non-null, so it only works after setFlowList has stored a list.
        flowList.addAll(list);
        flowAdapter.notifyDataSetChanged();
        setList();
    }

    /**
     * Reads the activity's flowList directly, so calling notifyDataSetChanged after each change is
     * what makes new rows appear.
     */
    private class FlowAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        @Override
        public Object getItem(int position) {
            // Item and id lookups are not used by this screen and return placeholders.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public FlowAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            if (flowList != null) {
                return flowList.size();
            } else {
                return 0;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;

            // A new row is inflated only when none is recycled; its TextViews are looked up once
            // and kept in the view's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(
                        R.layout.broker_realtrade_transferflow_listitem, null);
                holder.item_tv_balance = (TextView) convertView
                        .findViewById(R.id.item_tv_balance);
                holder.item_tv_bankname = (TextView) convertView
                        .findViewById(R.id.item_tv_bankname);
                holder.item_tv_currencyname = (TextView) convertView
                        .findViewById(R.id.item_tv_currencyname);
                holder.item_tv_date = (TextView) convertView
                        .findViewById(R.id.item_tv_date);
                holder.item_tv_serialno = (TextView) convertView
                        .findViewById(R.id.item_tv_serialno);
                holder.item_tv_type = (TextView) convertView
                        .findViewById(R.id.item_tv_type);
                holder.item_tv_moneytype = (TextView) convertView
                        .findViewById(R.id.item_tv_moneytype);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            BrokerTransferFlowData data = flowList.get(position);
            if (data != null) {
                holder.item_tv_date.setText(data.getInit_date());
                holder.item_tv_balance.setText(data.getOccur_balance());
                holder.item_tv_bankname.setText(data.getBank_name());
                holder.item_tv_serialno.setText(data.getSerial_no());
                holder.item_tv_type.setText(data.getBusiness_type());
                // Transfer in is coloured red, transfer out gets the main colour, and any other
                // type gets the line colour.
                if (data.getBusiness_type().equals("转入")) {
                    holder.item_tv_type.setBackgroundColor(getResColor(R.color.b_color_main_red));
                } else if (data.getBusiness_type().equals("转出")) {
                    holder.item_tv_type.setBackgroundColor(getResColor(R.color.b_color_main));
                } else {
                    holder.item_tv_type.setBackgroundColor(getResColor(R.color.b_color_new_line));
                }
                holder.item_tv_currencyname.setText(data.getBusiness_status());
                // An empty comment clears the field.
                if (!BrokerCommonUtils.isNull(data.getBusiness_comment())) {
                    holder.item_tv_moneytype.setText(data.getBusiness_comment());
                } else {
                    // Needed because a recycled row would otherwise keep the previous item's
                    // remark.
                    holder.item_tv_moneytype.setText("");
                }
            }
            return convertView;
        }
    }

    /**
     * Cache of one row's views, stored as the row's tag by getView.
     */
    public final class ViewHolder {
        TextView item_tv_balance;// 发生金额
        TextView item_tv_bankname;// 银行名称
        TextView item_tv_currencyname;// 业务状态
        TextView item_tv_date;// 日期
        TextView item_tv_serialno;// 流水号
        TextView item_tv_type;// 业务类型
        TextView item_tv_moneytype;// 备注
    }
}
