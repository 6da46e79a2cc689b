/*
 * Shows allotment records for a user-chosen date range in a list with a header row and a footer.
 * onCreate builds the views, sets the default range from one month before today to today, and
 * sends request 25. updateViewData receives the answer and hands the record list to
 * setHistoryList, and the inner adapter draws each row from luckyList. Each date is kept in two
 * forms: yyyy-MM-dd text in startDateView and endDateView, which the order check reads, and
 * yyyyMMdd in startDate and endDate, which go into the request. A tap on either date fills mYear,
 * mMonth and mDay and posts a handler message that opens the matching picker; the picked date
 * flows through showDate back into both forms before a refresh.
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
import com.tordevik.trade.data.entity.AccountAllData;
import com.talrevel.stock.data.entity.HistoryData;
import com.tordevik.trade.data.entity.TradeBasicData;
import com.tordevik.trade.data.manager.TradeManager;
import com.tordevik.trade.data.resolver.impl.TradeDataParseUtil;
import com.tordevik.trade.tools.BrokerCommonUtils;
import com.tordevik.trade.tools.BrokerToastTool;

import java.util.Calendar;
import java.util.List;

/**
 * 中签消息
 */
public class BrokerLuckyInformActivity extends SystemBasicListActivity {
    private LuckyAdapter luckyAdapter;
    private LayoutInflater inflater;

    /**
     * Null or empty means no rows, and getCount then returns 0; only updateViewData and
     * setHistoryList assign it.
     */
    private List<HistoryData> luckyList;

    private TextView broker_uncharge_times;//未缴款次数

    private RelativeLayout dateLayout;
    private LinearLayout startLayout, endLayout;
    private TextView startDateView, endDateView;
    /**
     * Compact yyyyMMdd forms of the two shown dates, sent with the request; initData and showDate
     * re-derive both whenever either view changes, so they match the text views.
     */
    private String startDate, endDate;

    private Calendar calendar;
    /**
     * 1 while the start date is being picked and 2 for the end date; at -1, before any tap,
     * showDate changes neither date but still refreshes.
     */
    private int dateIndex = -1;
    /**
     * Cleared on each tap and set by the first accepted showDate after it, so at most one refresh
     * follows a tap even if onDateSet runs again; a rejected pick leaves it false, so a later
     * valid pick still refreshes.
     */
    private boolean isShowDate = false;

    private View emptyView;
    private TextView emptyText;
    private View footerView;

    /**
     * Year, 0-based month and day that the next date picker opens on; btnListener writes them, and
     * onCreateDialog and onPrepareDialog read them.
     */
    private static int mYear;
    private static int mMonth;
    private static int mDay;


    @Override
    protected void setLayout() {
        setContentView(R.layout.broker_realtrade_match_info);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initData uses the views that initView finds, and refreshData needs the
        // startDate and endDate that initData sets.
        super.onCreate(savedInstanceState);
        initView();
        initData();
        refreshData();
        // Dialog 0 is left to the superclass in onCreateDialog; ids 1 and 2 are the date pickers.
        showDialog(0);
    }

    private void initView() {
        dateLayout = (RelativeLayout) findViewById(R.id.dateLayout);
        startLayout = (LinearLayout) findViewById(R.id.startLayout);
        endLayout = (LinearLayout) findViewById(R.id.endLayout);
        startDateView = (TextView) findViewById(R.id.startDate);
        endDateView = (TextView) findViewById(R.id.endDate);
        emptyView = findViewById(R.id.emptyView);
        emptyText = (TextView) findViewById(R.id.emptyText);
    }

    private void initData() {
        titleNameView.setText("中签提醒");

        inflater = LayoutInflater.from(this);
        findViewById(R.id.pull_to_load_footer_content).setBackgroundColor(getResColor(R.color.b_color_real_bg));

        pullListView.setBackgroundColor(getResColor(R.color.b_color_real_bg));
        listView.setBackgroundColor(getResColor(R.color.b_color_real_bg));

        calendar = Calendar.getInstance();
        startLayout.setOnClickListener(btnListener);
        endLayout.setOnClickListener(btnListener);
        startDateView.setText("--");
        // getDay() formats the calendar captured above, so the end date defaults to today; for
        // example, month 3 day 5 shows as the year followed by -03-05.
        endDateView.setText(getDay());
        startDate = "";
        endDate = "";

        // Default range starts one month before today
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The month is read 1-based, so subtracting one gives 0 in January, which rolls over to
        // month 12 of the previous year. The day of the month is capped at that month's length.
        month = month - 1;
        if (month <= 0) {
            year = year - 1;
            month = 12;
        }
        // prevMonth is cleared and set to day 1 of the target month (0-based, hence month - 1)
        // only to ask its length; for example, day 31 with month now 2 is capped to 28, or 29 in a
        // leap year.
        Calendar prevMonth = Calendar.getInstance();
        prevMonth.clear();
        prevMonth.set(year, month - 1, 1);
        day = Math.min(day, prevMonth.getActualMaximum(Calendar.DAY_OF_MONTH));
        startDateView.setText(getDay(year, month, day));

        // The compact forms come from the shown text with the dashes removed, so the year followed
        // by -03-05 becomes the year followed by 0305.
        startDate = startDateView.getText().toString();
        endDate = endDateView.getText().toString();
        if (startDate != null) {
            startDate = startDate.replace("-", "");
        }
        if (endDate != null) {
            endDate = endDate.replace("-", "");
        }
        dateLayout.setVisibility(View.VISIBLE);

        footerView = inflater.inflate(R.layout.broker_item_broker_lucky_footer, null);
        broker_uncharge_times = (TextView) footerView.findViewById(R.id.broker_uncharge_times);
        // The footer is added before setAdapter, which older Android versions require, and stays
        // hidden until setHistoryList receives rows.
        listView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);

        luckyAdapter = new LuckyAdapter(this);
        listView.setAdapter(luckyAdapter);

        // Scroll loading is off, matching the empty pullUpRefresh; each range is fetched in one
        // request.
        pullListView.setScrollLoadEnabled(false);
    }

    /**
     * Builds yyyy-MM-dd from a 1-based month, with getValue padding month and day; for example,
     * (y, 3, 5) gives y-03-05.
     */
    private String getDay(int y, int m, int d) {
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(y).append("-");
        sBuffer.append(getValue(m)).append("-");
        sBuffer.append(getValue(d));
        return sBuffer.toString();
    }

    private String getDay() {
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(calendar.get(Calendar.YEAR)).append("-");
        sBuffer.append(getValue((calendar.get(Calendar.MONTH) + 1)))
                .append("-");
        sBuffer.append(getValue(calendar.get(Calendar.DATE)));
        return sBuffer.toString();
    }

    /**
     * Adds a leading zero to values below 10: 5 becomes "05", and 12 stays "12".
     */
    private String getValue(int curValue) {
        return (curValue < 10 ? "0" : "") + curValue;
    }

    /**
     * Loads the tapped date into mYear, mMonth and mDay, converting the shown 1-based month to the
     * 0-based month DatePickerDialog expects. It then posts message 0 for the start picker or
     * message 1 for the end picker.
     */
    View.OnClickListener btnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                int id = v.getId();
                if (id == R.id.startLayout) {
                    dateIndex = 1;
                    isShowDate = false;
                    try {
                        // The start text can be "--" or otherwise unreadable; split then leaves
                        // too few parts or valueOf throws, and the picker falls back to today from
                        // calendar.
                        String[] sDay = startDateView.getText().toString().split("-");
                        mYear = Integer.valueOf(sDay[0]);
                        mMonth = Integer.valueOf(sDay[1]) - 1;
                        mDay = Integer.valueOf(sDay[2]);
                    } catch (Exception e) {
                        mYear = calendar.get(Calendar.YEAR);
                        mMonth = calendar.get(Calendar.MONTH);
                        mDay = calendar.get(Calendar.DAY_OF_MONTH);
                    }
                    Message msg1 = new Message();
                    msg1.what = 0;
                    dateandtimeHandler.sendMessage(msg1);
                } else if (id == R.id.endLayout) {
                    dateIndex = 2;
                    isShowDate = false;
                    // This branch has no inner fallback: a parse failure on the end text is caught
                    // by the outer catch, and no picker opens.
                    String[] eDay = endDateView.getText().toString().split("-");
                    mYear = Integer.valueOf(eDay[0]);
                    mMonth = Integer.valueOf(eDay[1]) - 1;
                    mDay = Integer.valueOf(eDay[2]);
                    Message msg2 = new Message();
                    msg2.what = 1;
                    dateandtimeHandler.sendMessage(msg2);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Maps message 0 to dialog 1 (start date) and message 1 to dialog 2 (end date).
     */
    Handler dateandtimeHandler = new Handler() {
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

    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // DatePicker months are 0-based, while showDate and getDay take 1-based months.
            showDate(year, monthOfYear + 1, dayOfMonth);
        }
    };

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 0:
                // Dialog 0 is left to the superclass; both pickers start on the current mYear,
                // mMonth and mDay.
                return super.onCreateDialog(id);
            case 1:
                return new DatePickerDialog(this, mDateSetListener, mYear,
                        mMonth, mDay);
            case 2:
                return new DatePickerDialog(this, mDateSetListener, mYear,
                        mMonth, mDay);
        }
        return null;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        // showDialog reuses a dialog once it has been created, so the picker is reset here to the
        // date btnListener just loaded; without this it would keep showing the date from its first
        // opening.
        if (id == 1 || id == 2) {
            ((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
        }
    }

    /**
     * Applies a picked date with a 1-based month to the side named by dateIndex. The pick is
     * rejected with a toast when compareDate fails for the new start against the shown end, or for
     * the shown start against the new end. A rejected pick changes nothing.
     */
    private void showDate(int y, int m, int d) {
        if (dateIndex == 1) {
            if (!BrokerCommonUtils.compareDate(getDay(y, m, d), endDateView.getText().toString())) {
                BrokerToastTool.showToast("开始日期不能大于结束日期");
                return;
            }
            startDateView.setText(getDay(y, m, d));
            // An int plus a String concatenates here, so a year, month 3 and day 5 give the year
            // followed by "0305".
            startDate = y + getValue(m) + getValue(d);
            // The other side is re-derived from its text, so both compact fields match the views
            // before the request is built.
            endDate = endDateView.getText().toString();
            if (endDate != null) {
                endDate = endDate.replace("-", "");
            }
        } else if (dateIndex == 2) {
            if (!BrokerCommonUtils.compareDate(startDateView.getText().toString(), getDay(y, m, d))) {
                BrokerToastTool.showToast("开始日期不能大于结束日期");
                return;
            }
            endDateView.setText(getDay(y, m, d));
            endDate = y + getValue(m) + getValue(d);
            startDate = startDateView.getText().toString();
            if (startDate != null) {
                startDate = startDate.replace("-", "");
            }
        }
        if (isShowDate) {
            return;
        }
        isShowDate = true;
        refreshData();
    }

    @Override
    protected void refreshData() {
        // Checks the shown text rather than the compact fields; if the check fails, no request is
        // sent.
        if (!BrokerCommonUtils.compareDate(startDateView.getText().toString(), endDateView.getText().toString())) {
            BrokerToastTool.showToast("开始日期不能大于结束日期");
            return;
        }
        BrokerRequestContext requestContext = new BrokerRequestContext();
        // 25 is the id that updateViewData matches to recognise this answer.
        requestContext.setRequestID(25);
        requestContext.setStartDate(startDate);
        requestContext.setEndDate(endDate);
        addRequestToRequestCache(requestContext);
    }


    @Override
    protected void pullUpRefresh() {
    }

    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    @Override
    protected void updateViewData(int rquestId, String methodName) {
        super.updateViewData(rquestId, methodName);
        TradeBasicData basicData = TradeDataParseUtil.getBasicData(methodName);
        // Only the answer to request 25 is handled, and it is parsed only when handleErrorNo
        // returns false.
        if (rquestId == 25) {
            if (!TradeManager.handleErrorNo(basicData, this, null)) {
                setList();
                AccountAllData allData = TradeDataParseUtil.getHistoryData(methodName, rquestId);
                // A missing or empty result hides the footer and clears luckyList.
                if (allData == null) {
                    luckyList = null;
                    luckyAdapter.notifyDataSetChanged();
                    footerView.setVisibility(View.GONE);
                    return;
                }
                List<HistoryData> list = allData.getHistoryList();
                if (list == null || list.size() == 0) {
                    luckyList = null;
                    luckyAdapter.notifyDataSetChanged();
                    footerView.setVisibility(View.GONE);
                    return;
                }
                // A non-empty list replaces luckyList and makes the footer visible.
                setHistoryList(list);
            } else {
                footerView.setVisibility(View.GONE);
                // An answer that does not parse has no error text; handleErrorNo has shown its toast.
                if (basicData != null) {
                    BrokerToastTool.showToast(basicData.getErrorInfo());
                }
            }

        }
    }

    @Override
    protected void itemClick(int position) {

    }

    private class LuckyAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public LuckyAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // With no data yet, or after an empty answer, the list shows no rows.
            return luckyList != null ? luckyList.size() : 0;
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
            ViewHolder holder;
            // Recycled rows carry their ViewHolder in the view tag, so findViewById runs only when
            // a row view is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.broker_item_broker_lucky, null);
                holder.broker_item_title1 = (TextView) convertView.findViewById(R.id.broker_item_title1);
                holder.broker_item_title2 = (TextView) convertView.findViewById(R.id.broker_item_title2);
                holder.broker_item_title3 = (TextView) convertView.findViewById(R.id.broker_item_title3);
                holder.broker_item_title4 = (TextView) convertView.findViewById(R.id.broker_item_title4);

                holder.broker_item_lucky1 = (TextView) convertView.findViewById(R.id.broker_item_lucky1);
                holder.broker_item_lucky2 = (TextView) convertView.findViewById(R.id.broker_item_lucky2);
                holder.broker_item_lucky3 = (TextView) convertView.findViewById(R.id.broker_item_lucky3);
                holder.broker_item_lucky4 = (TextView) convertView.findViewById(R.id.broker_item_lucky4);

                holder.broker_item_lucky1_min = (TextView) convertView.findViewById(R.id.broker_item_lucky1_min);
                holder.broker_item_lucky2_min = (TextView) convertView.findViewById(R.id.broker_item_lucky2_min);
                holder.broker_item_lucky3_min = (TextView) convertView.findViewById(R.id.broker_item_lucky3_min);

                holder.broker_item_title_layout = (LinearLayout) convertView.findViewById(R.id.broker_item_title_layout);
                holder.broker_item_lucky3_layout = (LinearLayout) convertView.findViewById(R.id.broker_item_lucky3_layout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            HistoryData historyData = luckyList.get(position);
            // Only the first row shows the column titles. Other rows hide them explicitly because
            // a recycled view may have been the first row.
            if (position == 0) {
                holder.broker_item_title_layout.setVisibility(View.VISIBLE);
                holder.broker_item_title1.setText("名称代码");
                holder.broker_item_title2.setText("中签量/价");
                holder.broker_item_title3.setText("缴款金额/日期");
                holder.broker_item_title4.setText("状态");
            } else {
                holder.broker_item_title_layout.setVisibility(View.GONE);
            }
            if (historyData != null) {
                // Column three gets weight 1.2 and column four 0.8, applied to both the title and
                // the value views so the header lines up with the row below it.
                LinearLayout.LayoutParams paraLeft = new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.MATCH_PARENT);
                paraLeft.weight = 1.2f;
                holder.broker_item_title3.setLayoutParams(paraLeft);
                holder.broker_item_lucky3_layout.setLayoutParams(paraLeft);

                LinearLayout.LayoutParams paraRight = new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.MATCH_PARENT);
                paraRight.weight = 0.8f;
                holder.broker_item_title4.setLayoutParams(paraRight);
                holder.broker_item_lucky4.setLayoutParams(paraRight);

                holder.broker_item_lucky1.setText(historyData.getStockName());
                holder.broker_item_lucky1_min.setText(historyData.getStockCode());

                holder.broker_item_lucky2.setText(historyData.getNewStockNum());
                holder.broker_item_lucky2_min.setText(historyData.getNewStockPrice());

                // The main text of column three is left blank; only its smaller second line shows
                // the record's add time.
                holder.broker_item_lucky3.setText("");
                holder.broker_item_lucky3_min.setText(historyData.getAddTime());

                // A business status of "0" shows as unpaid; any other value, null included, shows
                // as paid.
                if ("0".equals(historyData.getBusiness_status())) {
                    holder.broker_item_lucky4.setText("未缴款");
                } else {
                    holder.broker_item_lucky4.setText("已缴款");
                }
            }
            return convertView;
        }
    }

    /**
     * Holds one row's views; the fields ending in _min are the smaller second line under each
     * value.
     */
    public final class ViewHolder {
        TextView broker_item_title1;
        TextView broker_item_title2;
        TextView broker_item_title3;
        TextView broker_item_title4;

        TextView broker_item_lucky1;
        TextView broker_item_lucky2;
        TextView broker_item_lucky3;
        TextView broker_item_lucky4;

        TextView broker_item_lucky1_min;
        TextView broker_item_lucky2_min;
        TextView broker_item_lucky3_min;

        LinearLayout broker_item_title_layout;
        LinearLayout broker_item_lucky3_layout;
    }

    /**
     * Replaces the rows, shows the footer and calls setList again; updateViewData calls this only
     * with a non-null, non-empty list.
     */
    public void setHistoryList(List<HistoryData> list) {
        luckyList = list;

        luckyAdapter.notifyDataSetChanged();
        footerView.setVisibility(View.VISIBLE);
        setList();
    }
}
