/*
 * Shows a date range bar above a pull-to-refresh list and fills the list with the rows from
 * request 24 for that range. The default range runs from one month back to today. Tapping either
 * date posts a message to a Handler, which opens a DatePickerDialog preset from the static
 * mYear/mMonth/mDay fields. A picked date is checked against the other end, then refreshData
 * queues the request with dash-free start and end strings. updateViewData later parses the reply
 * into matchInfoList, which the inner adapter reads directly; initView must run before initData
 * because initData uses the views it finds.
 */
package com.tordevik.trade.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevik.trade.R;
import com.tordevik.trade.activity.baisc.BrokerRequestContext;
import com.tordevik.trade.data.entity.AccountAllData;
import com.talrevel.stock.data.entity.HistoryData;
import com.tordevik.trade.data.entity.TradeBasicData;
import com.tordevik.trade.data.manager.BrokerCommonDataManager;
import com.tordevik.trade.data.manager.TradeManager;
import com.tordevik.trade.data.resolver.impl.TradeDataParseUtil;
import com.tordevik.trade.fragment.basic.SystemBasicListFragment;
import com.tordevik.trade.tools.BrokerCommonUtils;
import com.tordevik.trade.tools.BrokerToastTool;

import java.util.Calendar;
import java.util.List;

/**
 * 配号查询
 */
public class BrokerMatchInfoFragment extends SystemBasicListFragment {
    /**
     * Null means no rows, so the adapter count is zero; it is replaced or cleared on each reply
     * with request ID 24.
     */
    private List<HistoryData> matchInfoList;

    private MatchInfoAdapter matchAdapter;

    /**
     * Inflated and added to the list title area in initView; initData makes it visible.
     */
    private RelativeLayout dateLayout;
    private LayoutInflater inflater;
    /**
     * 日期控件.
     */
    private LinearLayout endLayout;
    /**
     * The two date views show yyyy-MM-dd text, while startDate and endDate keep the same date
     * without dashes for the request.
     */
    private LinearLayout startLayout;
    private TextView endDateView;
    private TextView startDateView;
    private String endDate;
    private String startDate;
    /**
     * These three fields are static, so they are shared by every instance of this fragment; they
     * are filled just before a picker opens.
     */
    private static int mDay;

    private static int mMonth;
    /**
     * 日期选择框使用的日期.
     */
    private static int mYear;
    /**
     * Created once in initData and used as today for the default range and for the start-date
     * fallback.
     */
    private Calendar calendar;
    /**
     * 1 means the start date is being picked and 2 the end date; showDate reads it to decide which
     * end a chosen date updates.
     */
    private int dateIndex = -1;

    /**
     * Reset on every tap and set after the first refresh from a picked date, so further showDate
     * calls skip the refresh until the next tap.
     */
    private boolean isShowDate = false;

    View.OnClickListener btnListener = new View.OnClickListener() {

        public void onClick(View v) {
            try {
                int id = v.getId();
                if (id == R.id.startLayout) {
                    dateIndex = 1;
                    isShowDate = false;
                    try {
                        // The start text may still be "--" or otherwise not parse; the inner catch
                        // then presets the picker to today.
                        String[] startYear = startDateView.getText().toString().split("-");
                        mYear = Integer.valueOf(startYear[0]);
                        // Calendar months are zero-based, so a month text of "03" becomes 2.
                        mMonth = Integer.valueOf(startYear[1]) - 1;
                        mDay = Integer.valueOf(startYear[2]);
                    } catch (Exception e) {
                        mYear = calendar.get(Calendar.YEAR);
                        mMonth = calendar.get(Calendar.MONTH);
                        mDay = calendar.get(Calendar.DAY_OF_MONTH);
                    }
                    // what 0 opens the start picker and what 1 the end picker, through the Handler
                    // below.
                    Message msg = new Message();
                    msg.what = 0;
                    dateandtimeHandler.sendMessage(msg);

                } else if (id == R.id.endLayout) {
                    dateIndex = 2;
                    isShowDate = false;

                    // The end text has no local fallback; if it does not parse, the outer catch
                    // prints the trace and no picker opens.
                    String[] endyear = endDateView.getText().toString().split("-");
                    mYear = Integer.valueOf(endyear[0]);
                    mMonth = Integer.valueOf(endyear[1]) - 1;
                    mDay = Integer.valueOf(endyear[2]);
                    Message msg = new Message();
                    msg.what = 1;
                    dateandtimeHandler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                int dayOfMonth) {
            // The picker reports a zero-based month; adding one gives the 1-based month that
            // showDate and getDay expect.
            showDate(year, monthOfYear + 1, dayOfMonth);
        }

    };


    /**
     * Maps message code 0 to dialog id 1 and code 1 to dialog id 2.
     */
    Handler dateandtimeHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            int what = msg.what;
            if (what == 0) {
                showDialog(1);
            } else if (what == 1) {
                showDialog(2);
            }
        };
    };

    /**
     * 历史记录显示日历时显示的是当前的日期
     *
     * @return 显示日期
     */
    private String getDay() {
        // Formats today as yyyy-MM-dd, adding one to the zero-based month and padding the month
        // and day.
        StringBuffer sb = new StringBuffer();
        sb.append(calendar.get(Calendar.YEAR)).append("-").append(getValue(calendar.get(Calendar.MONTH) + 1)).append("-").append(getValue(calendar.get(Calendar.DAY_OF_MONTH)));
        return sb.toString();
    }

    private String getDay(int year, int month, int day) {
        StringBuffer sb = new StringBuffer();
        sb.append(year).append("-").append(getValue(month)).append("-").append(getValue(day));
        return sb.toString();
    }

    /**
     * Pads values below ten with a leading zero, so 7 gives "07" and 12 stays "12".
     */
    private String getValue(int value) {
        String data = "";
        data = (value < 10) ? "0" + value : value + "";
        return data;
    }

    private void initData() {
        getView().findViewById(R.id.pull_to_load_footer_content).setBackgroundColor(activity.getResColor(R.color.b_color_real_bg));
        pullListView.setBackgroundColor(activity.getResColor(R.color.b_color_real_bg));
        listView.setBackgroundColor(activity.getResColor(R.color.b_color_real_bg));
        listView.setEmptyView(emptyView);
        // Today is captured here once, so the default end date and the fallback stay fixed while
        // the fragment lives.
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
        // Moves one month back. January wraps to December of the previous year, and the day of
        // month is capped at the last day of that month.
        if ((month - 1) <= 0) {
            year = year - 1;
            month = 12;
        } else {
            month = month - 1;
        }
        // Clearing and setting day 1 of the target month keeps getActualMaximum from being thrown
        // off by a day that does not exist in that month. For example, day 31 with a 30-day
        // previous month becomes 30.
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.clear();
        startCalendar.set(year, month - 1, 1);
        day = Math.min(day, startCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));

        startDateView.setText(getDay(year, month, day));
        // Dashes are stripped from both labels, giving yyyyMMdd strings for the request.
        startDate = startDateView.getText().toString();
        endDate = endDateView.getText().toString();
        if (startDate != null) {
            startDate = startDate.replace("-", "");
        }
        if (endDate != null) {
            endDate = endDate.replace("-", "");
        }
        dateLayout.setVisibility(View.VISIBLE);

        matchAdapter = new MatchInfoAdapter(activity);
        listView.setAdapter(matchAdapter);
        // Scroll loading is turned off, so only pull-down refreshes the list; pullUpRefresh does
        // nothing.
        pullListView.setScrollLoadEnabled(false);
    }

    private void initView() {
        inflater = LayoutInflater.from(getActivity());
        FrameLayout listTitleLayout = (FrameLayout) getView().findViewById(R.id.listTitleLayout);
        // The layout is inflated against the title layout without attaching it, so that parent's
        // layout params apply, and it is then added explicitly.
        listTitleLayout.addView(dateLayout = (RelativeLayout) inflater.inflate(R.layout.b_date_layout, listTitleLayout,false));
        startLayout = (LinearLayout) dateLayout.findViewById(R.id.startLayout);
        endLayout = (LinearLayout) dateLayout.findViewById(R.id.endLayout);
        startDateView = (TextView) dateLayout.findViewById(R.id.startDate);
        endDateView = (TextView) dateLayout.findViewById(R.id.endDate);
    }

    /**
     * compareDate(start, end) must return true; otherwise the toast is shown and the labels,
     * strings and flag are left unchanged.
     */
    private void showDate(int year, int month, int day) {
        if (dateIndex == 1) {
            if (BrokerCommonUtils.compareDate(getDay(year, month, day),
                    endDateView.getText().toString())) {
                startDateView.setText(getDay(year, month, day));
                // year is an int and getValue returns a String, so this concatenates to yyyyMMdd,
                // the same form as the stripped labels.
                startDate = year + getValue(month) + getValue(day);
                // The other end is re-read from its label so both request strings match what is
                // shown.
                endDate = endDateView.getText().toString();
                if (endDate != null) {
                    endDate = endDate.replace("-", "");
                }
            } else {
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
        if(isShowDate){
            return;
        }
        isShowDate = true;
        refreshData();
    }

    @Override
    protected void itemClick(int positon) {
    }

    /**
     * Ids 1 and 2 open the same picker preset to mYear/mMonth/mDay; which end the chosen date
     * lands on depends on dateIndex, not on the id.
     */
    private void showDialog(int id) {
        if (id == 0) {
            activity.showDialog(0);
        } else if (id == 1) {
            new DatePickerDialog(activity, mDateSetListener, mYear, mMonth, mDay).show();
        } else if (id == 2) {
            new DatePickerDialog(activity, mDateSetListener, mYear, mMonth, mDay).show();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // Views are looked up first, then defaults are set, and only then is the first request
        // sent.
        initData();
        refreshData();
    }

    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {
    }

    /**
     * Returns early when the fragment is not added. Otherwise it checks the order of the displayed
     * dates again, then queues a request with ID 24 carrying the compact dates through the
     * activity.
     */
    public void refreshData() {
        if(! isAdded()){
            return;
        }
        if (!BrokerCommonUtils.compareDate(startDateView.getText().toString(), endDateView.getText().toString())) {
            BrokerToastTool.showToast("开始日期不能大于结束日期");
            return;
        }
        BrokerRequestContext context = new BrokerRequestContext();
        context.setRequestID(24);
        context.setStartDate(startDate);
        context.setEndDate(endDate);
        if (activity != null) {
            activity.addRequestToRequestCache(context);
        }

    }

    public void setHistoryList() {
        matchAdapter.notifyDataSetChanged();
        setList();
    }

    /**
     * 数据请求结果，通知更新本界面
     */
    public void updateViewData(final int requestID, String content) {
        // Parsed before the ID check so the error check below can use it.
        TradeBasicData basicData = TradeDataParseUtil.getBasicData(content);
        if (requestID == 24) {
            setList();
            emptyText.setVisibility(View.VISIBLE);

            // When handleErrorNo returns true the reply is treated as an error and the list is
            // cleared; only otherwise are history rows parsed.
            if (!TradeManager.handleErrorNo(basicData, activity, null)) {
                AccountAllData appenstockData = TradeDataParseUtil.getHistoryData(content, requestID);
                if (appenstockData != null) {
                    matchInfoList = appenstockData.getHistoryList();
                    setHistoryList();
                } else {
                    matchInfoList = null;
                }
            } else {
                matchInfoList = null;
            }

            // Notifies again so a cleared list also empties the view.
            matchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the fragment's matchInfoList directly; getItem and getItemId return fixed values
     * because nothing here uses them.
     */
    private class MatchInfoAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public MatchInfoAdapter(Context context) {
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
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A new row is inflated only when there is no recycled view; its child views are
            // cached in a ViewHolder kept in the tag.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.broker_item_broker_matchinfo, null);
                holder.broker_item_title1 = (TextView) view.findViewById(R.id.broker_item_title1);
                holder.broker_item_title2 = (TextView) view.findViewById(R.id.broker_item_title2);
                holder.broker_item_title3 = (TextView) view.findViewById(R.id.broker_item_title3);
                holder.broker_item_title4 = (TextView) view.findViewById(R.id.broker_item_title4);

                holder.broker_item_match1 = (TextView) view.findViewById(R.id.broker_item_match1);
                holder.broker_item_match1_min = (TextView) view.findViewById(R.id.broker_item_match1_min);
                holder.broker_item_match2 = (TextView) view.findViewById(R.id.broker_item_match2);
                holder.broker_item_match3 = (TextView) view.findViewById(R.id.broker_item_match3);
                holder.broker_item_match4 = (TextView) view.findViewById(R.id.broker_item_match4);
                holder.broker_item_title_layout = (LinearLayout) view.findViewById(R.id.broker_item_title_layout);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // getCount uses the same list, so position is within its size.
            HistoryData matchInfo = matchInfoList.get(position);
            // Only the first row shows the column headers; the layout is hidden explicitly in the
            // other branch because rows are recycled.
            if (position == 0) {
                holder.broker_item_title_layout.setVisibility(View.VISIBLE);
                holder.broker_item_title1.setText("名称代码");
                holder.broker_item_title2.setText("配号日期");
                holder.broker_item_title3.setText("配号数量");
                holder.broker_item_title4.setText("起始配号");
            } else {
                holder.broker_item_title_layout.setVisibility(View.GONE);
            }
            if (matchInfo != null) {
                holder.broker_item_match1.setText(matchInfo.getStockName());
                holder.broker_item_match1_min.setText(matchInfo.getStockCode());
                holder.broker_item_match2.setText(matchInfo.getAddTime());
                holder.broker_item_match3.setText(matchInfo.getOccur_amount());
                holder.broker_item_match4.setText(matchInfo.getAssign_no());
                // Converts 15 dp to pixels for the right padding; a density of 2.0 gives 30 px.
                final float scale = holder.broker_item_match4.getResources().getDisplayMetrics().density;
                holder.broker_item_match4.setPadding(2, 0, (int) (15 * scale), 0);
                holder.broker_item_match2.setTextSize(12);
                holder.broker_item_match3.setTextSize(12);
                // Numbers longer than 8 characters get the smaller 11 size. Both branches set a
                // size because a recycled row may hold the other one.
                if (matchInfo.getAssign_no() != null && matchInfo.getAssign_no().length()>8) {
                    holder.broker_item_match4.setTextSize(11);
                } else {
                    holder.broker_item_match4.setTextSize(12);
                }
                if (BrokerCommonDataManager.screenWight < 720) {
                    holder.broker_item_match3.setTextSize(12);
                }
            }
            return view;
        }
    }

    /**
     * Holds the row's child views so getView avoids repeated findViewById calls.
     */
    public final class ViewHolder {
        TextView broker_item_title1;
        TextView broker_item_title2;
        TextView broker_item_title3;
        TextView broker_item_title4;
        TextView broker_item_match1;
        TextView broker_item_match1_min;
        TextView broker_item_match2;
        TextView broker_item_match3;
        TextView broker_item_match4;
        LinearLayout broker_item_title_layout;
    }
}
