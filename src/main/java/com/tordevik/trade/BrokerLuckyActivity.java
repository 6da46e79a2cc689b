/*
 * Queries new-share lottery wins (the screen is titled 中签查询) for a start-to-end date range and
 * lists them. onCreate fills the two date labels with a default range ending today, then issues
 * request 25 through the inherited request cache. The response comes back in updateViewData, which
 * stores the parsed list in luckyList for LuckyAdapter to draw. Tapping a date row parses its
 * label into the static mYear/mMonth/mDay and posts a message whose handler opens a managed
 * DatePickerDialog. The picked date goes through showDate, which checks the range and refreshes.
 * Labels hold yyyy-MM-dd, while startDate and endDate hold the same date without dashes for the
 * request.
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
 * 中签查询
 *
 */
public class BrokerLuckyActivity extends SystemBasicListActivity {
    private TextView broker_uncharge_times;

    /**
     * Holds the start and end pickers; initData makes it visible.
     */
    private RelativeLayout dateLayout;
    /**
     * 开始日期选择
     */
    private LinearLayout startLayout;
    /**
     * 结束日期选择
     */
    private LinearLayout endLayout;
    /**
     * 开始日期
     */
    private TextView startDateView;
    /**
     * 结束日期
     */
    private TextView endDateView;

    /**
     * Request form of the range start as yyyyMMdd, taken from the label with dashes stripped or
     * built in showDate. It is sent as-is by refreshData.
     */
    private String startDate;
    private String endDate;
    /**
     * 数据显示为空时显示内容
     */
    private TextView emptyText;
    /**
     * Registered as the ListView empty view in initData, so it shows whenever LuckyAdapter reports
     * zero rows.
     */
    private View emptyView;
    /**
     * 选择的日期,1:开始日期,2:结束日期
     */
    private int dateIndex = -1;

    /**
     * 是否已处理日期选择,防止重复刷新
     */
    private boolean isShowDate = false;

    /**
     * 时间日期
     */
    private Calendar calendar;
    /**
     * 获得可复用的LayoutInflater
     */
    private LayoutInflater inflater;

    /**
     * 中签查询adapter
     */
    private LuckyAdapter luckyAdapter;

    /**
     * 中签列表
     */
    private List<HistoryData> luckyList;

    /**
     * Shared by both date rows. It seeds mYear/mMonth/mDay from the tapped label, then posts to
     * dateandtimeHandler rather than opening the dialog directly. what 0 means start and what 1
     * means end.
     */
    View.OnClickListener btnListener = new View.OnClickListener() {
        public void onClick(View view) {
            try {
                int id = view.getId();
                if (id == R.id.startLayout) {// 开始日期选择
                    dateIndex = 1;
                    // 如果连续多次点击选择开始日期,先让isShowDate=false,之后在showDate()方法让isShowDate等于true
                    isShowDate = false;
                    // 获取开始日期
                    try {
                        // A label such as yyyy-05-09 splits into three parts. The month becomes 4
                        // because DatePickerDialog expects a 0-based month.
                        String[] strDate = startDateView.getText().toString().split("-");
                        mYear = Integer.valueOf(strDate[0]);
                        mMonth = Integer.valueOf(strDate[1]) - 1;
                        mDay = Integer.valueOf(strDate[2]);
                    } catch (Exception e) {
                        mYear = calendar.get(Calendar.YEAR);
                        mMonth = calendar.get(Calendar.MONTH);
                        mDay = calendar.get(Calendar.DAY_OF_MONTH);
                    }
                    // 展示开始日期
                    Message msg2 = new Message();
                    // Read by dateandtimeHandler, which maps 0 to dialog id 1.
                    msg2.what = 0;
                    dateandtimeHandler.sendMessage(msg2);

                } else if (id == R.id.endLayout) {// 结束日期选择
                    // This branch has no inner fallback: a label that does not parse lands in the
                    // outer catch, which only prints the stack trace, so no dialog opens.
                    dateIndex = 2;
                    // 如果连续多次点击选择结束日期,先让isShowDate=false,之后在showDate()方法让isShowDate等于true
                    isShowDate = false;
                    // 获取结束日期
                    String[] strDate = endDateView.getText().toString().split("-");
                    mYear = Integer.valueOf(strDate[0]);
                    mMonth = Integer.valueOf(strDate[1]) - 1;
                    mDay = Integer.valueOf(strDate[2]);

                    // 展示
                    Message msg2 = new Message();
                    // Read by dateandtimeHandler, which maps 1 to dialog id 2.
                    msg2.what = 1;
                    dateandtimeHandler.sendMessage(msg2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 设置初始化日期
     *
     * @return 当前日期 格式yyyy-MM-dd
     */
    private String getDay() {
        // Adds one to Calendar.MONTH because it is 0-based. It reads the calendar field, which is
        // fixed when initData runs, so it does not move past midnight.
        StringBuffer sb = new StringBuffer();
        sb.append(calendar.get(Calendar.YEAR)).append("-").append(getValue((calendar.get(Calendar.MONTH)) + 1)).append(
                "-").append(getValue(calendar.get(Calendar.DAY_OF_MONTH)));
        return sb.toString();
    }

    /**
     * 格式化日期
     *
     * @param year  年
     * @param month 月
     * @param day   日
     * @return yyyy-MM-dd
     */
    private String getDay(int year, int month, int day) {
        // Expects a 1-based month. Month 5 and day 9 come out as yyyy-05-09.
        StringBuffer sb = new StringBuffer();
        sb.append(year).append("-").append(getValue(month)).append("-").append(getValue(day));
        return sb.toString();
    }

    /**
     * 日期处理
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        // The picker reports a 0-based month, so one is added before showDate, which works with
        // 1-based months.
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            showDate(year, monthOfYear + 1, dayOfMonth);
        }
    };

    /**
     * 格式化0-9之间的数据
     *
     * @param value 输入值
     * @return 格式化之后的值
     */
    private String getValue(int value) {
        // Pads only values below 10 with a leading zero: 7 gives "07" and 12 gives "12".
        StringBuilder date = new StringBuilder();
        if (value < 10) {
            return date.append("0").append(value).toString();
        } else {
            return date.append(value).toString();
        }
    }

    /**
     * Supplies the content layout, whose views initView and initData look up by id.
     */
    @Override
    protected void setLayout() {
        setContentView(R.layout.broker_realtrade_match_info);

    }

    /**
     * Must run after initView, because it dereferences the date views and emptyView found there.
     */
    private void initData() {
        titleNameView.setText("中签查询");
        inflater = LayoutInflater.from(BrokerLuckyActivity.this);
        // 添加加载更多布局
        View footerView = findViewById(R.id.pull_to_load_footer_content);
        // The footer, the pull list and the list share one background colour.
        footerView.setBackgroundColor(getResColor(R.color.b_color_real_bg));
        pullListView.setBackgroundColor(getResColor(R.color.b_color_real_bg));
        listView.setBackgroundColor(getResColor(R.color.b_color_real_bg));
        listView.setEmptyView(emptyView);
        // 获取当前时间
        calendar = Calendar.getInstance();

        // Both rows share btnListener, which tells them apart by view id.
        startLayout.setOnClickListener(btnListener);
        endLayout.setOnClickListener(btnListener);
        // Placeholder only; the computed start date overwrites it further down.
        startDateView.setText("--");
        endDateView.setText(getDay());

        startDate = "";
        endDate = "";

        // 初始化日期

        int tempYear = calendar.get(Calendar.YEAR);
        int tempMonth = calendar.get(Calendar.MONTH) + 1;
        int tempDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is 0-based, so subtracting one from the 1-based value gives the previous
        // month in 1-based form; for example MONTH 5 gives "05". The day of month is kept,
        // limited to the last day of that month.
        tempMonth = tempMonth - 1;
        // In January the previous month is December of the prior year.
        if (tempMonth <= 0) {
            tempYear = tempYear - 1;
            tempMonth = 12;
        }
        // A clone is used so that the shared calendar, which getDay() and the click fallback read,
        // keeps today's date.
        Calendar prevMonth = (Calendar) calendar.clone();
        prevMonth.add(Calendar.MONTH, -1);
        // Calendar.add clamps the day. A day 31 in a month following a 30-day month becomes 30, so
        // the start label is always a real date.
        tempDay = prevMonth.get(Calendar.DAY_OF_MONTH);
        String startTime = getDay(tempYear, tempMonth, tempDay);
        startDateView.setText(startTime);
        // Both request dates are read back from the labels so that they match what is displayed,
        // minus the dashes.
        startDate = startDateView.getText().toString();
        endDate = endDateView.getText().toString();
        if (startDate != null) {
            startDate = startDate.replace("-", "");
        }
        if (endDate != null) {
            endDate = endDate.replace("-", "");
        }

        // Load-more is switched off, so pullUpRefresh is never needed; the whole range arrives in
        // one response.
        dateLayout.setVisibility(View.VISIBLE);
        luckyAdapter = new LuckyAdapter(this);
        listView.setAdapter(luckyAdapter);
        // 关闭滚动加载更多
        pullListView.setScrollLoadEnabled(false);

    }

    /**
     * Must run before initData, which uses every view looked up here.
     */
    private void initView() {
        dateLayout = (RelativeLayout) findViewById(R.id.dateLayout);
        startLayout = (LinearLayout) findViewById(R.id.startLayout);
        endLayout = (LinearLayout) findViewById(R.id.endLayout);
        startDateView = (TextView) findViewById(R.id.startDate);
        endDateView = (TextView) findViewById(R.id.endDate);

        emptyText = (TextView) findViewById(R.id.emptyText);
        emptyView = findViewById(R.id.emptyView);
    }

    /**
     * These are static, so every instance of this activity shares them. They carry the date to
     * show from the click handler to onCreateDialog and onPrepareDialog, with a 0-based month.
     */
    private static int mYear;
    private static int mMonth;
    private static int mDay;

    /**
     * Takes a 1-based month. dateIndex picks which end changes; with -1 neither branch runs and
     * control goes straight to the refresh gate.
     */
    private void showDate(int year, int month, int day) {
        if (dateIndex == 1) {
            // 开始日期
            boolean flag = BrokerCommonUtils.compareDate(getDay(year, month, day), endDateView.getText().toString());
            // When compareDate rejects the pair, the toast shows and nothing changes, so the label
            // and request dates keep their old values.
            if (flag) {
                startDateView.setText(getDay(year, month, day));
                // Here year is an int but getValue returns a String, so + concatenates: year,
                // month 5 and day 9 give yyyy0509.
                startDate = year + getValue(month) + getValue(day);
                // The other end is re-read from its label, keeping both request dates in step with
                // the display.
                endDate = endDateView.getText().toString();
                if (endDate != null) {
                    endDate = endDate.replace("-", "");
                }
            } else {
                BrokerToastTool.showToast("开始日期不能大于结束日期");
                return;
            }
        } else if (dateIndex == 2) {
            // 结束日期
            boolean flag = BrokerCommonUtils.compareDate(startDateView.getText().toString(), getDay(year, month, day));
            // Same check as for the start date, with the picked date placed second.
            if (flag) {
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

        // The click handler clears isShowDate, and the first accepted date sets it. A second
        // onDateSet in the same pick still updates the dates above but returns here, so only one
        // request goes out per pick.
        if (isShowDate) {
            return;
        } else {
            isShowDate = true;
        }
        refreshData();
    }

    /**
     * 日期框handle
     */
    Handler dateandtimeHandler = new Handler() {
        // The dialog opens from a handler message rather than inline in the click listener.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // 显示开始日期
                    showDialog(1);
                    break;
                case 1:
                    // 显示结束日期
                    showDialog(2);
                    break;
            }
        }
    };

    /**
     * Order matters: views, then default dates, then the first query with those dates. Last comes
     * showDialog(0), which onCreateDialog passes to the superclass.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        refreshData();
        showDialog(0);
    }

    /**
     * Guards the range again from the labels, because pull-down refresh reaches here without
     * passing through showDate.
     */
    @Override
    protected void refreshData() {
        boolean flag = BrokerCommonUtils.compareDate(startDateView.getText().toString(), endDateView.getText()
                .toString());
        if (!flag) {
            BrokerToastTool.showToast("开始日期不能大于结束日期");
            return;
        }

        // Request id 25 is the value updateViewData checks to recognise this response. It carries
        // the dashless startDate and endDate.
        BrokerRequestContext brokerContext = new BrokerRequestContext();
        brokerContext.setRequestID(25);
        brokerContext.setStartDate(startDate);
        brokerContext.setEndDate(endDate);
        addRequestToRequestCache(brokerContext);
    }

    /**
     * Runs for every response, so the superclass handling comes first and only id 25 is handled
     * here.
     */
    @Override
    protected void updateViewData(int requstId, String data) {
        super.updateViewData(requstId, data);
        TradeBasicData tradeData = TradeDataParseUtil.getBasicData(data);
        if (requstId == 25) {// 中签查询刷新
            // A true result from handleErrorNo is taken as an error response and clears the old
            // list.
            if (!TradeManager.handleErrorNo(tradeData, BrokerLuckyActivity.this, null)) {
                AccountAllData allData = TradeDataParseUtil.getHistoryData(data, requstId);
                // Called before luckyList is replaced, and again through setHistoryList once a new
                // list is in place.
                setList();
                if (allData != null) {
                    luckyList = allData.getHistoryList();
                    setHistoryList();
                } else {
                    luckyList = null;
                }
            } else {
                // 清空之前的中签记录
                luckyList = null;
            }
            // Shown for every id 25 response. The surrounding emptyView still appears only when
            // the adapter count is zero.
            emptyText.setVisibility(View.VISIBLE);
            luckyAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Runs setList, then redraws the rows from the current luckyList.
     */
    public void setHistoryList() {
        setList();
        luckyAdapter.notifyDataSetChanged();
    }

    /**
     * Pull-down re-runs the query with the current request dates.
     */
    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    /**
     * Left empty because initData turns scroll loading off.
     */
    @Override
    protected void pullUpRefresh() {

    }

    /**
     * Rows have no click action.
     */
    @Override
    protected void itemClick(int position) {

    }

    /**
     * Managed dialogs are built once per id. Ids 1 and 2 both read the static date fields, and any
     * other id returns null.
     */
    protected Dialog onCreateDialog(int id) {
        if (id == 0) {
            return super.onCreateDialog(0);
        } else if (id == 1) {
            // 显示开始日期
            return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
        } else if (id == 2) {
            // 显示结束日期
            return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
        }
        return null;
    }

    /**
     * Runs before each showing of a managed dialog. Without updateDate, a reopened picker would
     * keep the date it was built with rather than the date parsed from the tapped label.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        if (id == 1 || id == 2) {
            ((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
        }
    }

    /**
     * 中签查询adapter。重复滚动使用
     */
    private class LuckyAdapter extends BaseAdapter {
        /**
         * Separate from the activity's inflater; rows are inflated with this one.
         */
        private LayoutInflater inflater;

        public LuckyAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * A null list, as set after an error or an unparseable response, shows as zero rows, which
         * lets emptyView appear.
         */
        @Override
        public int getCount() {
            if (luckyList != null) {
                return luckyList.size();
            } else {
                return 0;
            }
        }

        /**
         * Rows read luckyList directly in getView, so this and getItemId return constants.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Uses the ViewHolder pattern: the child view lookups happen once per inflated row and are
         * stored in the row's tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;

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

                holder.broker_item_title_layout = (LinearLayout) convertView
                        .findViewById(R.id.broker_item_title_layout);
                holder.broker_item_lucky3_layout = (LinearLayout) convertView
                        .findViewById(R.id.broker_item_lucky3_layout);
                holder.item1Layout = (LinearLayout) convertView.findViewById(R.id.item1Layout);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // position is always below getCount, so this index stays in range while luckyList is
            // not null.
            HistoryData data = luckyList.get(position);
            // Only the first row shows the column header. The else branch must hide it, because a
            // recycled view that was once row 0 would otherwise keep the header.
            if (position == 0) {
                holder.broker_item_title_layout.setVisibility(View.VISIBLE);
                holder.broker_item_title1.setText("名称代码");
                holder.broker_item_title2.setText("中签数量");
                holder.broker_item_title3.setText("中签价格");
                holder.broker_item_title4.setText("中签日期");

            } else {
                holder.broker_item_title_layout.setVisibility(View.GONE);
            }
            // A null entry leaves the recycled row showing its previous contents.
            if (data != null) {
                holder.broker_item_lucky1.setText(data.getStockName());
                holder.broker_item_lucky1_min.setText(data.getStockCode());
                holder.broker_item_lucky2.setText(data.getNewStockNum());
                // The quantity and price columns have no second line, so their small fields are
                // hidden.
                holder.broker_item_lucky2_min.setVisibility(View.GONE);
                holder.broker_item_lucky3.setText(data.getNewStockPrice());
                holder.broker_item_lucky3_min.setVisibility(View.GONE);
                holder.broker_item_lucky4.setText(data.getAddTime());
                // Size and font are set on every bind, so recycled rows look the same however they
                // were first created.
                holder.broker_item_lucky1.setTextSize(14);
                holder.broker_item_lucky2.setTextSize(14);
                holder.broker_item_lucky3.setTextSize(14);
                holder.broker_item_lucky4.setTextSize(14);
                setCustomFont(holder.broker_item_lucky1_min);
                setCustomFont(holder.broker_item_lucky2);
                setCustomFont(holder.broker_item_lucky3);
                setCustomFont(holder.broker_item_lucky4);
            }
            return convertView;
        }
    }

    /**
     * Cached child views of one list row, created in getView and stored as the row's tag.
     */
    public final class ViewHolder {
        LinearLayout broker_item_title_layout;
        /**
         * 标题1
         */
        TextView broker_item_title1;
        /**
         * 标题2
         */
        TextView broker_item_title2;
        /**
         * 标题3
         */
        TextView broker_item_title3;
        /**
         * 标题4
         */
        TextView broker_item_title4;

        TextView broker_item_lucky1, broker_item_lucky1_min;
        TextView broker_item_lucky2, broker_item_lucky2_min;
        TextView broker_item_lucky3, broker_item_lucky3_min;
        TextView broker_item_lucky4;

        /**
         * Looked up in getView but not otherwise touched there.
         */
        LinearLayout broker_item_lucky3_layout;
        LinearLayout item1Layout;
    }

}
