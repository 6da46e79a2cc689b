/*
 * Shows the allotment-number query as a list filtered by a start and an end date. onCreate finds
 * the views, sets the range to the month ending today and sends request 24. Tapping either date
 * panel parses that panel's text into the static mYear/mMonth/mDay and posts a message to
 * dateandtimeHandler, which opens a DatePickerDialog. The picked date goes through showDate, which
 * checks the range and calls refreshData again. Each date is kept twice: as yyyy-MM-dd text in the
 * views, which the range check reads, and as yyyyMMdd in startDate/endDate, which the request
 * sends; results for request 24 land in updateViewData, fill matchInfoList and redraw
 * MatchInfoAdapter.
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
import com.tordevik.trade.data.manager.BrokerCommonDataManager;
import com.tordevik.trade.data.manager.TradeManager;
import com.tordevik.trade.data.resolver.impl.TradeDataParseUtil;
import com.tordevik.trade.tools.BrokerCommonUtils;
import com.tordevik.trade.tools.BrokerToastTool;

import java.util.Calendar;
import java.util.List;

/**
 * 配号查询
 */
public class BrokerMatchInfoActivity extends SystemBasicListActivity {

    /**
     * Date the next picker dialog opens on, with the 0-based month DatePickerDialog expects; the
     * click listener writes these and onCreateDialog and onPrepareDialog read them. Being static,
     * they are shared by every instance of this activity.
     */
    private static int mYear;
    private static int mMonth;
    private static int mDay;
    /**
     * Which date the pending picker edits: 1 for start, 2 for end, -1 before any panel was tapped,
     * in which case showDate changes neither date.
     */
    private int dateIndex = -1;
    /**
     * Reset to false by each panel tap and set to true by the first showDate that passes the range
     * check, so one tap leads to at most one refresh.
     */
    private boolean isShowDate = false;

    private Calendar calendar; // 用来装日期的
    private RelativeLayout dateLayout; // 日期选择面板

    private LinearLayout endLayout;
    private LinearLayout startLayout;
    private TextView startDateView;// 开始日期
    private TextView endDateView;// 结束日期
    private View emptyView;
    private TextView emptyText;
    /**
     * Dates sent with request 24 in yyyyMMdd form, made from the view text by removing the dashes.
     */
    private String endDate;
    private String startDate;


    private MatchInfoAdapter matchAdapter;
    /**
     * Rows drawn by MatchInfoAdapter; null after a failed or empty response, which makes the
     * adapter report 0 rows and the empty view appear.
     */
    private List<HistoryData> matchInfoList;

    View.OnClickListener btnListener = new View.OnClickListener() {
        public void onClick(View v) {
            try {
                int id = v.getId();
                // Start panel: message 0 makes dateandtimeHandler show dialog 1.
                if (id == R.id.startLayout) {
                    dateIndex = 1;
                    isShowDate = false;
                    // If the start text does not split into three numbers, the picker opens on the
                    // date held in calendar instead.
                    try {
                        String[] date = startDateView.getText().toString().split("-");
                        mYear = Integer.valueOf(date[0]);
                        // The view holds a 1-based month; subtracting 1 gives the picker's 0-based
                        // index, so "03" opens on index 2.
                        mMonth = Integer.valueOf(date[1]) - 1;
                        mDay = Integer.valueOf(date[2]);
                    } catch (Exception e) {
                        mYear = calendar.get(Calendar.YEAR);
                        mMonth = calendar.get(Calendar.MONTH) ;
                        mDay = calendar.get(Calendar.DAY_OF_MONTH);
                    }
                    Message msg = new Message();
                    msg.what = 0;
                    dateandtimeHandler.sendMessage(msg);
                } else if (id == R.id.endLayout) {
                    dateIndex = 2;
                    isShowDate = false;
                    // The end text has no fallback; a parse failure lands in the outer catch and
                    // no dialog opens.
                    String[] date = endDateView.getText().toString().split("-");
                    mYear = Integer.valueOf(date[0]);
                    mMonth = Integer.valueOf(date[1]) - 1;
                    mDay = Integer.valueOf(date[2]);
                    Message msg = new Message();
                    msg.what = 1;
                    dateandtimeHandler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 获取现在时间
     *
     * @return 返回短时间字符串格式yyyy-MM-dd
     */
    private String getDay() {
        // Formats the date captured in calendar when initData ran; Calendar.MONTH is 0-based,
        // hence the +1, and getValue pads month and day to two digits.
        StringBuffer sb = new StringBuffer();
        sb.append(calendar.get(Calendar.YEAR)).append("-").append(getValue(calendar.get(Calendar.MONTH) + 1)).append("-").append(getValue(calendar.get(Calendar.DAY_OF_MONTH)));
        return sb.toString();
    }

    /**
     * 获取指定时间
     *
     * @return 返回短时间字符串格式yyyy-MM-dd
     */
    private String getDay(int year, int month, int dayOfMonth) {
        StringBuffer sb = new StringBuffer();
        // month must already be 1-based here; both callers, initData and showDate, pass a 1-based
        // month.
        sb.append(year).append("-").append(getValue(month)).append("-").append(getValue(dayOfMonth));
        return sb.toString();
    }

    private String getValue(int value) {
        // Pads single digits to two characters: 5 becomes "05", while 12 stays "12".
        return (value < 10 ? "0" + value : value + "");
    }

    private void initData() {
        titleNameView.setText("配号查询");
        findViewById(R.id.pull_to_load_footer_content).setBackgroundColor(getResColor(R.color.b_color_real_bg));
        pullListView.setBackgroundColor(getResColor(R.color.b_color_real_bg));
        listView.setBackgroundColor(getResColor(R.color.b_color_real_bg));
        // The list shows emptyView whenever the adapter reports 0 rows.
        listView.setEmptyView(emptyView);
        calendar = Calendar.getInstance();
        startLayout.setOnClickListener(btnListener);
        endLayout.setOnClickListener(btnListener);
        startDateView.setText("--");
        endDateView.setText(getDay());
        startDate = "";
        endDate = "";

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // month is 1-based at this point, so January drops to 0 and wraps to 12 of the previous
        // year. The day is capped at the last day of that month.
        month--;
        if (month <= 0) {
            month = 12;
            year = year - 1;
        }
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.clear();
        // Calendar months are 0-based, so month - 1; clear() drops the fields copied from now, so
        // only the year and month set here decide getActualMaximum.
        startCalendar.set(year, month - 1, 1);
        // Example: day 31 with month 4 gives min(31, 30) = 30; day 31 with month 2 gives 28 or 29
        // depending on the year.
        day = Math.min(day, startCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        startDateView.setText(getDay(year, month, day));
        // 记录查询的时间
        startDate = startDateView.getText().toString();
        endDate = endDateView.getText().toString();
        if (startDate != null) {
            startDate = startDate.replace("-", "");
        }
        if (endDate != null) {
            endDate = endDate.replace("-", "");
        }
        dateLayout.setVisibility(View.VISIBLE);

        matchAdapter = new MatchInfoAdapter(this);
        listView.setAdapter(matchAdapter);
        // 去掉加载更多
		pullListView.setScrollLoadEnabled(false);
    }

    private void initView() {
        dateLayout = (RelativeLayout) findViewById(R.id.dateLayout);
        startLayout = (LinearLayout) findViewById(R.id.startLayout);
        endLayout = (LinearLayout) findViewById(R.id.endLayout);
        startDateView = (TextView) findViewById(R.id.startDate);
        endDateView = (TextView) findViewById(R.id.endDate);
        emptyText = (TextView)findViewById(R.id.emptyText);
        emptyView = findViewById(R.id.emptyView);

    }

    /**
     * 设置显示的日期
     */
    private void showDate(int year, int month, int day) {

        // Start picked: accepted only if compareDate passes against the current end text, then
        // both request strings are rebuilt so they match what the views show.
        if (dateIndex == 1) {
            if (BrokerCommonUtils.compareDate(getDay(year, month, day),
                    endDateView.getText().toString())) {
                startDateView.setText(getDay(year, month, day));
                // Built straight from the numbers: month 3 and day 5 add "03" and "05" after the
                // year digits.
                startDate = year + getValue(month) + getValue(day);
                endDate = endDateView.getText().toString();
                if (endDate != null) {
                    endDate = endDate.replace("-", "");
                }
            } else {
                // On rejection the views and request dates keep their old values and no refresh
                // happens.
                BrokerToastTool.showToast("开始日期不能大于结束日期");
                return;
            }
        } else if (dateIndex == 2) {
            if (BrokerCommonUtils.compareDate(startDateView.getText().toString(),
                    getDay(year, month, day))) {
                endDateView.setText(getDay(year, month, day));
                endDate = year + getValue(month) + getValue(day);
                startDate = startDateView.getText().toString();
                if (startDate != null) {
                    startDate = startDate.replace("-", "");
                }
            } else {
                BrokerToastTool.showToast("开始日期不能大于结束日期");
                return;
            }
        }
        // A further showDate after the same tap only updates the dates without sending; the next
        // panel tap clears the flag.
        if (isShowDate) {
            return;
        }
        isShowDate = true;
        refreshData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be found before initData uses them, and initData must set both dates before
        // refreshData sends them.
        initView();
        initData();
        refreshData();
        // Dialog id 0 is handed to the base class in onCreateDialog.
        showDialog(0);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.broker_realtrade_match_info);
    }

    @Override
    protected void refreshData() {
        // The check reads the view text, while the request carries the yyyyMMdd copies; initData
        // and showDate keep the two in step.
        if (!BrokerCommonUtils.compareDate(startDateView.getText().toString(),
                endDateView.getText().toString())) {
            BrokerToastTool.showToast("开始日期不能大于结束日期");
            return;
        }
        BrokerRequestContext cache = new BrokerRequestContext();
        // Request id 24 is the one updateViewData reacts to.
        cache.setRequestID(24);
        cache.setStartDate(startDate);
        cache.setEndDate(endDate);
        addRequestToRequestCache(cache);
    }

    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    /**
     * Left empty; initData turns scroll loading off.
     */
    @Override
    protected void pullUpRefresh() {

    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void updateViewData(final int requestId, final String result) {
        // Only request 24 is handled here; other ids get only the base class call.
        super.updateViewData(requestId, result);
        TradeBasicData basicData = TradeDataParseUtil
                .getBasicData(result);
        if (requestId == 24) {
            setList();
            emptyText.setVisibility(View.VISIBLE);
            // When handleErrorNo returns false the result is parsed into AccountAllData; when it
            // returns true, or parsing gives null, the list is cleared so old rows disappear.
            if (!TradeManager.handleErrorNo(basicData, this,
                    null)) {
                AccountAllData allData = TradeDataParseUtil
                        .getHistoryData(result,
                                requestId);
                if (allData != null) {
                    matchInfoList = allData.getHistoryList();
                    setHistoryList();
                } else {
                    this.matchInfoList = null;
                }
            } else {
                this.matchInfoList = null;
            }
            // Covers the branches that cleared the list, so the empty state is drawn.
            matchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 创建对话框
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 0:
                // Id 0 is the base class's dialog, shown from onCreate.
                return super.onCreateDialog(id);
            case 1:
                // Ids 1 and 2 build the same picker; which date it edits is decided by dateIndex,
                // not by the dialog id.
                return new DatePickerDialog(this,
                        mDateSetListener,
                        mYear, mMonth, mDay);
            case 2:
                return new DatePickerDialog(this,
                        mDateSetListener,
                        mYear, mMonth, mDay);
        }
        return null;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        // showDialog reuses a dialog already created for the same id, so the picker's date is
        // reset from mYear/mMonth/mDay on every show.
        if (id == 1 || id == 2) {
            ((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
        }
    }

    /**
     * 处理日期控件的Handler
     */
    Handler dateandtimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 comes from the start panel and 1 from the end panel.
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

    /**
     * 日期控件的事件
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // The picker reports a 0-based month; +1 gives the 1-based month that showDate and
            // getDay expect.
            showDate(year, (monthOfYear + 1), dayOfMonth);
        }
    };

    /**
     * Adapter over matchInfoList; getItem returns null and getItemId 0, and getView reads the list
     * by position.
     */
    private class MatchInfoAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public MatchInfoAdapter(Context context) {
            super();
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            if (matchInfoList != null) {
                return matchInfoList.size();
            }
            return 0;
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
            ViewHolder viewHolder = null;
            // A new row is inflated and its views cached in a ViewHolder tag; a recycled row
            // reuses the cached views.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(
                        R.layout.broker_item_broker_matchinfo, null);
                viewHolder.broker_item_title1 = (TextView) convertView
                        .findViewById(R.id.broker_item_title1);
                viewHolder.broker_item_title2 = (TextView) convertView
                        .findViewById(R.id.broker_item_title2);
                viewHolder.broker_item_title3 = (TextView) convertView
                        .findViewById(R.id.broker_item_title3);
                viewHolder.broker_item_title4 = (TextView) convertView
                        .findViewById(R.id.broker_item_title4);
                viewHolder.broker_item_match1 = (TextView) convertView
                        .findViewById(R.id.broker_item_match1);
                viewHolder.broker_item_match1_min = (TextView) convertView
                        .findViewById(R.id.broker_item_match1_min);
                viewHolder.broker_item_match2 = (TextView) convertView
                        .findViewById(R.id.broker_item_match2);
                viewHolder.broker_item_match3 = (TextView) convertView
                        .findViewById(R.id.broker_item_match3);
                viewHolder.broker_item_match4 = (TextView) convertView
                        .findViewById(R.id.broker_item_match4);
                viewHolder.broker_item_title_layout = (LinearLayout) convertView
                        .findViewById(R.id.broker_item_title_layout);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            HistoryData data = matchInfoList.get(position);
            // Every row carries the column header, but only row 0 shows it; other rows must hide
            // it because a recycled row may have shown it.
            if (position == 0) {
                viewHolder.broker_item_title_layout.setVisibility(View.VISIBLE);
                viewHolder.broker_item_title1.setText("名称代码");
                viewHolder.broker_item_title2.setText("配号日期");
                viewHolder.broker_item_title3.setText("配号数量");
                viewHolder.broker_item_title4.setText("起始配号");
            } else {
                viewHolder.broker_item_title_layout.setVisibility(View.GONE);
            }
            if (data != null) {
                viewHolder.broker_item_match1
                        .setText(data.getStockName());
                viewHolder.broker_item_match1_min.setText(data
                        .getStockCode());
                viewHolder.broker_item_match2
                        .setText(data.getAddTime());
                viewHolder.broker_item_match3.setText(data
                        .getOccur_amount());
                viewHolder.broker_item_match4.setText(data.getAssign_no());
				viewHolder.broker_item_match4.setPadding(2,0,15,0);//设置之间间隔，防止对齐时紧挨着
                setCustomFont(viewHolder.broker_item_match1_min);
                setCustomFont(viewHolder.broker_item_match2);
                setCustomFont(viewHolder.broker_item_match3);
                setCustomFont(viewHolder.broker_item_match4);
                viewHolder.broker_item_match2.setTextSize(12);
                viewHolder.broker_item_match3.setTextSize(12);
                // Allotment numbers longer than 8 characters get size 11; the else branch sets 12
                // again on recycled rows.
                if (data.getAssign_no() != null && data.getAssign_no().length() > 8) {
                    viewHolder.broker_item_match4.setTextSize(11);
                } else {
                    viewHolder.broker_item_match4.setTextSize(12);
                }
                if (BrokerCommonDataManager.screenWight < 720) {
                    viewHolder.broker_item_match3.setTextSize(12);
                }
            }
            return convertView;
        }
    }

    /**
     * Holds one row's views so getView does not look them up again when a row is recycled.
     */
    public final class ViewHolder {
        TextView broker_item_match1;
        TextView broker_item_match1_min;
        TextView broker_item_match2;
        TextView broker_item_match3;
        TextView broker_item_match4;
        TextView broker_item_title1;
        TextView broker_item_title2;
        TextView broker_item_title3;
        TextView broker_item_title4;
        LinearLayout broker_item_title_layout;
    }

    /**
     * Redraws the list and then calls the base class setList.
     */
    public void setHistoryList() {
        matchAdapter.notifyDataSetChanged();
        setList();
    }

}
