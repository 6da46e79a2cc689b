/*
 * Shows one broker trade query as a scrollable list: today's fills, today's orders, historical
 * fills, historical orders, new-share allotment numbers or new-share wins. The type comes from the
 * request that opened the screen. onCreate stores that type in searchType, sets a default date
 * range for the date-based types and queues the first query through requestRealData.
 * requestRealData maps searchType to request id 17, 14, 24 or 25 and sends startDate and endDate
 * in compact yyyyMMdd form. updateViewData parses replies with those ids into historyList, which
 * HistoryAdapter draws with labels and fields chosen by searchType. The start and end rows open
 * date pickers through a Handler, and showDate applies the chosen date and queries again.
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
import com.tordevik.trade.data.manager.BrokerActionManager;
import com.tordevik.trade.data.manager.BrokerCommonDataManager;
import com.tordevik.trade.data.manager.PositionManager;
import com.tordevik.trade.data.manager.TradeManager;
import com.tordevik.trade.data.resolver.impl.TradeDataParseUtil;
import com.tordevik.trade.tools.BrokerCommonUtils;
import com.tordevik.trade.tools.BrokerTimeDataTools;
import com.tordevik.trade.tools.BrokerToastTool;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TradeRealDateHistoryActivity extends SystemBasicListActivity {

    private LinearLayout      mainLayout;
    private RelativeLayout    dateLayout;                                       // 日期布局

    private LinearLayout      startLayout;                                      // 开始布局
    private LinearLayout      endLayout;                                        // 结束布局
    private TextView          startDateView;                                    // 日期
    private TextView          endDateView;

    /**
     * Created in onCreate and read again later. It supplies today's date for the default end date,
     * for the default range, and as the fallback when the start text cannot be parsed.
     */
    private Calendar          calendar;                                         // 用于获取当前系统日期和时间

    /**
     * Hold the date the next picker opens on, with mMonth zero-based as Calendar and
     * DatePickerDialog expect. The click listener writes them before it posts to the Handler, and
     * onCreateDialog and onPrepareDialog read them. Being static, they are shared by every
     * instance of this activity.
     */
    private static int        mYear, mMonth, mDay;                              // 日期

    private List<HistoryData> historyList = new ArrayList<HistoryData>();        // 历史数据
    private HistoryAdapter    historyAdapter;                                   // 历史数据适配器

    private View              emptyView;                                        // 空的视图
    private TextView          emptyText;

    /**
     * Set to 1 when the start row is tapped and 2 for the end row. showDate uses it to choose
     * which side to update; while it is still -1 no date is changed.
     */
    private int               dateIndex   = -1;                                 // 日期的位置
    /**
     * Both are kept in yyyyMMdd form with no hyphens, e.g. year Y, month 3, day 5 is sent as
     * Y0305. For searchType 1 and 2 neither is ever assigned, so null goes into the request.
     */
    private String            startDate;
    private String            endDate;                                          // 查询日期

    /**
     * 1 today's fills, 2 today's orders, 3 historical fills, 4 historical orders, 5 new-share
     * allotment numbers, 6 new-share wins, as set by the search screen.
     */
    private int               searchType  = -1;
    private int               curPage     = 1;
    /**
     * Cleared on each date-row tap and set after the first query that follows it, so one picker
     * opening leads to at most one query.
     */
    private boolean           isShowDate  = false;
    /**
     * Prefix for the screen title, joined to the request title with a hyphen.
     */
    private String            titleStr    = "实盘";

    @Override
    protected void refreshData() {
    }

    /**
     * Pulling either way reruns the whole query for the current range; there is no page offset.
     */
    @Override
    protected void pullUpRefresh() {
        requestRealData();
    }

    @Override
    protected void pullDownRefresh() {
        requestRealData();
    }

    /**
     * 获取当前日期
     */
    private String getDay() {
        // Calendar.MONTH is zero-based, hence the +1, and the result has the same yyyy-MM-dd form
        // that the click listener later splits on "-".
        return new StringBuffer().append(calendar.get(Calendar.YEAR)).append("-")
                .append(getValue((calendar.get(Calendar.MONTH) + 1)))
                .append("-")
                .append(getValue(calendar.get(Calendar.DAY_OF_MONTH))).toString();
    }

    /**
     * 获取日期
     */
    private String getDay(int year, int month, int day) {
        // Unlike Calendar, month here is one-based, e.g. 3 for March.
        return new StringBuffer().append(year).append("-").append(getValue(month)).append("-")
                .append(getValue(day)).toString();
    }

    private String getValue(int value) {
        // Pads to two digits so the string sorts and splits consistently: 7 gives "07" and 12
        // gives "12".
        return ((value < 10) ? ("0" + value) : ("" + value));
    }

    private void requestRealData() {

        // Only historical fills and orders check the range here, using the yyyy-MM-dd texts on
        // screen; a false result stops the query with a toast.
        if ((searchType == 3 || searchType == 4)) {
            if (!BrokerCommonUtils.compareDate(startDateView.getText().toString(),
                    endDateView.getText().toString())) {
                BrokerToastTool.showToast("开始日期不能大于结束日期");
                return;
            }
        }

        // Today's and historical fills share request id 17, and today's and historical orders
        // share id 14. Only the date fields set here tell them apart.
        if (searchType == 1 || searchType == 3) {
            // 历史成交和当日成交
            BrokerRequestContext reqContext = new BrokerRequestContext();
            reqContext.setRequestID(17);
            reqContext.setStartDate(startDate);
            reqContext.setEndDate(endDate);
            // The reply is handled in updateViewData, which filters on these same four ids.
            addRequestToRequestCache(reqContext);

        } else if (searchType == 2 || searchType == 4) {
            // 历史委托和当日委托查询
            BrokerRequestContext reqContext = new BrokerRequestContext();
            reqContext.setRequestID(14);
            reqContext.setStartDate(startDate);
            reqContext.setEndDate(endDate);
            addRequestToRequestCache(reqContext);

        } else if (searchType == 5) {
            // 新股配号
            BrokerRequestContext reqContext = new BrokerRequestContext();
            reqContext.setRequestID(24);
            reqContext.setStartDate(startDate);
            reqContext.setEndDate(endDate);
            addRequestToRequestCache(reqContext);
        } else if (searchType == 6) {
            // 新股中签
            BrokerRequestContext reqContext = new BrokerRequestContext();
            reqContext.setRequestID(25);
            reqContext.setStartDate(startDate);
            reqContext.setEndDate(endDate);
            addRequestToRequestCache(reqContext);
        }

    }

    @Override
    protected void updateViewData(int requestId, String resultData) {
        // The base class handles the reply first; replies with any other id are ignored below.
        super.updateViewData(requestId, resultData);

        if (requestId == 14 || requestId == 17
                || requestId == 24
                || requestId == 25) {

            setList();
            AccountAllData accountAllData = TradeDataParseUtil.getHistoryData(resultData, requestId);
            // Makes the empty view's text visible from the first reply on, so an empty result
            // shows a message.
            emptyText.setVisibility(View.VISIBLE);

            // A true result means the reply carried an error and it has been handled; the list
            // keeps its previous rows.
            if (TradeManager.handleErrorNo(accountAllData, this, null)) {
                return;
            }

            List<HistoryData> hisList = accountAllData.getHistoryList();

            // Null and empty are treated alike: the list is swapped for a fresh empty one so the
            // adapter count becomes 0 and the empty view appears.
            if (hisList == null || hisList.size() == 0) {
                setHistoryList(new ArrayList<HistoryData>());
                return;
            }

            // The parsed list itself becomes historyList; later calls to addHistoryList append to
            // it.
            setHistoryList(hisList);

        }

    }

    /**
     * Message 0 opens dialog 1 (the start picker) and message 1 opens dialog 2 (the end picker),
     * matching the ids in onCreateDialog.
     */
    Handler dateandtimeHandler = new Handler() {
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

    View.OnClickListener  btnListener    = new View.OnClickListener() {

                                             @Override
                                             public void onClick(View v) {
                                                 // The outer catch covers parse failures on the end
                                                 // date, which has no fallback; the picker then does
                                                 // not open.
                                                 try {
                                                     int viewId = v.getId();
                                                     if (viewId == R.id.startLayout) {
                                                         dateIndex = 1;
                                                         isShowDate = false;
                                                         // The start text can be "--", which splits into an
                                                         // empty array, so values[0] throws and the picker
                                                         // falls back to today's date.
                                                         try {
                                                             String[] values = startDateView
                                                                     .getText()
                                                                     .toString()
                                                                     .split("-");
                                                             mYear = Integer.valueOf(values[0]);
                                                             // The displayed month is one-based, so 1 is
                                                             // subtracted for the picker.
                                                             mMonth = Integer
                                                                     .valueOf((values[1])) - 1;
                                                             mDay = Integer.valueOf((values[2]));
                                                         } catch (Exception e) {

                                                             mYear = calendar.get(Calendar.YEAR);
                                                             mMonth = calendar.get(Calendar.MONTH);
                                                             mDay = calendar
                                                                     .get(Calendar.DAY_OF_MONTH);

                                                         }

                                                         // Posting to the Handler defers showDialog until
                                                         // after this click has finished.
                                                         Message myMessage = new Message();
                                                         myMessage.what = 0;
                                                         dateandtimeHandler.sendMessage(myMessage);
                                                     } else if (viewId == R.id.endLayout) {
                                                         dateIndex = 2;
                                                         isShowDate = false;

                                                         // The end text is always set by getDay in onCreate,
                                                         // so it normally parses as yyyy-MM-dd.
                                                         String[] values = endDateView.getText()
                                                                 .toString()
                                                                 .split("-");
                                                         mYear = Integer.valueOf(values[0]);
                                                         mMonth = Integer.valueOf((values[1])) - 1;
                                                         mDay = Integer.valueOf((values[2]));

                                                         Message myMessage = new Message();
                                                         myMessage.what = 1;
                                                         dateandtimeHandler.sendMessage(myMessage);
                                                     }
                                                 } catch (Exception e) {
                                                     e.printStackTrace();
                                                 }
                                             }
                                         };

    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
                                                                   public void onDateSet(
                                                                           DatePicker view,
                                                                           int year, int monthOfYear,
                                                                           int dayOfMonth) {

                                                                       // The picker's month is zero-based; showDate and
                                                                       // getDay expect one-based, hence + 1.
                                                                       showDate(year,
                                                                               monthOfYear + 1,
                                                                               dayOfMonth);
                                                                   }

                                                               };

    /**
     * Rejects a range whose start falls after its end, using the same compareDate rule as
     * requestRealData. It then writes the picked date to its own view and rebuilds both compact
     * strings, taking the other one from its view so both stay in step. For example, month 3, day
     * 5 shows as Y-03-05 and is sent as Y0305.
     */
    private void showDate(int year, int month, int day) {
        if (dateIndex == 1) {
            if (!BrokerCommonUtils.compareDate(getDay(year, month, day), endDateView.getText()
                    .toString())) {
                BrokerToastTool.showToast("开始日期不能大于结束日期");
                return;
            }
            startDateView.setText(getDay(year, month, day));
            // Adding an int to a String concatenates, so this produces yyyyMMdd, not a sum.
            startDate = year + getValue(month) + getValue(day);
            endDate = endDateView.getText().toString();
            if (endDate != null) {
                endDate = endDate.replace("-", "");
            }

        } else if (dateIndex == 2) {
            if (!BrokerCommonUtils.compareDate(startDateView.getText().toString(),
                    getDay(year, month, day))) {
                BrokerToastTool.showToast("开始日期不能大于结束日期");
                return;
            }
            endDateView.setText(getDay(year, month, day));
            endDate = year + getValue(month) + getValue(day);
            startDate = startDateView.getText().toString();
            if (startDate != null) {
                startDate = startDate.replace("-", "");
            }
        }
        // Only the first date set after a row tap triggers a query; any further call is ignored
        // until the next tap clears the flag.
        if (isShowDate) {
            return;
        }
        requestRealData();
        isShowDate = true;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        case 0:
            return super.onCreateDialog(id);

        case 1:
            // Managed dialogs are built once per id and then reused; onPrepareDialog seeds each
            // picker from mYear, mMonth and mDay every time it opens.
            return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);

        case 2:
            return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);

        }
        return null;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        // Without this, a reused picker would reopen on the date it was built with rather than the
        // one just parsed from the view.
        if (id == 1 || id == 2) {
            ((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initRequest is the context the search screen passed in; its type fixes the query and
        // layout for the whole life of this screen.
        searchType = initRequest.getType();
        titleNameView.setText(titleStr + "-" + initRequest.getTitle());

        listView.setDividerHeight(0);
        listView.setClipToPadding(false);

        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        dateLayout = (RelativeLayout) findViewById(R.id.dateLayout);
        startLayout = (LinearLayout) findViewById(R.id.startLayout);
        endLayout = (LinearLayout) findViewById(R.id.endLayout);
        startDateView = (TextView) findViewById(R.id.startDate);
        endDateView = (TextView) findViewById(R.id.endDate);
        emptyView = findViewById(R.id.emptyView);
        emptyText = (TextView) findViewById(R.id.emptyText);
        // The list view shows emptyView on its own whenever the adapter count is 0.
        listView.setEmptyView(emptyView);
        calendar = Calendar.getInstance();
        startLayout.setOnClickListener(btnListener);
        endLayout.setOnClickListener(btnListener);
        // The start shows "--" until a date is picked or, for date-based types, until the default
        // range below replaces it.
        startDateView.setText("--");
        endDateView.setText(getDay());

        // Types 3 to 6 show the date row, with a default range from the same day of the previous
        // month up to today. Types 1 and 2 hide it.
        if (searchType != 1 && searchType != 2) {// 历史的日期显示
            dateLayout.setVisibility(View.VISIBLE);
            startDate = "";
            endDate = "";

            int year = calendar.get(Calendar.YEAR);// 年
            int month = calendar.get(Calendar.MONTH) + 1; // 月
            int day = calendar.get(Calendar.DAY_OF_MONTH);// 日
            int preMonth = month - 1;
            // In January the previous month is December of the year before, e.g. month 1 gives
            // preMonth 0, which becomes 12 with year - 1. The day of month is kept unless the
            // previous month is shorter, in which case it becomes that month's last day.
            if (preMonth <= 0) {
                year = year - 1;
                preMonth = 12;
            }
            Calendar preCal = Calendar.getInstance();
            preCal.clear();
            // clear() drops the current time so only this year, zero-based month and day 1 are
            // set, and getActualMaximum then gives that month's length.
            preCal.set(year, preMonth - 1, 1);
            // For example, on the 31st with a 30-day previous month the day becomes 30; on the
            // 31st of March it becomes 28 or 29.
            day = Math.min(day, preCal.getActualMaximum(Calendar.DAY_OF_MONTH));

            startDateView.setText(getDay(year, preMonth, day));
            // The dates are read back from the views and stripped of hyphens, so the request uses
            // exactly what is displayed.
            startDate = startDateView.getText().toString();
            endDate = endDateView.getText().toString();
            if (startDate != null) {
                startDate = startDate.replace("-", "");
            }

            if (endDate != null) {
                endDate = endDate.replace("-", "");
            }

        } else {
            dateLayout.setVisibility(View.GONE);
        }

        findViewById(R.id.pull_to_load_footer_content).setBackgroundColor(
                getResColor(R.color.b_color_real_bg));
        pullListView.setBackgroundColor(getResColor(R.color.b_color_real_bg));
        listView.setBackgroundColor(getResColor(R.color.b_color_real_bg));
        mainLayout.setBackgroundColor(getResColor(R.color.b_color_real_bg));

        // The first query is queued here, so the list loads without a pull.
        requestRealData();
        historyAdapter = new HistoryAdapter(this);
        listView.setAdapter(historyAdapter);

        // Loading on scroll is turned off, matching pullUpRefresh, which reloads rather than
        // fetching a next page.
        pullListView.setScrollLoadEnabled(false);

        // Id 0 goes to the base class's onCreateDialog as a wait dialog.
        showDialog(0);// 等待框
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.broker_realtradedatehistory);
    }

    /**
     * The row's tag is the HistoryData bound in getView. Stock type "4" is refused with a toast;
     * any other type opens the stock screen by code and name.
     */
    View.OnClickListener itemListener = new View.OnClickListener() {

                                          @Override
                                          public void onClick(View v) {
                                              if (v.getId() == R.id.stockLayout) {
                                                  try {
                                                      HistoryData histydData = (HistoryData) v
                                                              .getTag();
                                                      if ("4".equals(histydData.getStock_type())) {
                                                          BrokerToastTool.showToast("没有此股票行情信息");
                                                          return;
                                                      }
                                                      String name = histydData.getStockName();
                                                      String code = histydData.getStockCode();
                                                      BrokerActionManager.realAction.moveToStock(
                                                              code, name);
                                                  } catch (Exception e) {
                                                      e.printStackTrace();
                                                  }
                                              }
                                          }
                                      };

    /**
     * Appends rather than replaces, then refreshes the adapter.
     */
    public void addHistoryList(List<HistoryData> historyList) {
        this.historyList.addAll(historyList);
        historyAdapter.notifyDataSetChanged();
        setList();
    }

    /**
     * Replaces the list reference; the adapter reads this field directly, so the reference swap
     * plus notifyDataSetChanged is enough to redraw.
     */
    public void setHistoryList(List<HistoryData> historyList) {
        this.historyList = historyList;
        historyAdapter.notifyDataSetChanged();
        setList();

    }

    /**
     * Reads the activity's historyList and searchType directly instead of holding its own copy.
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
            ViewHolder holder = null;
            // New rows are inflated once and their views cached in a ViewHolder in the row's tag;
            // recycled rows reuse it.
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = inflater.inflate(R.layout.broker_positionitem_1, null);
                holder.stockLayout = (LinearLayout) convertView.findViewById(R.id.stockLayout);
                holder.stockName = (TextView) convertView.findViewById(R.id.stockName);
                holder.stockCode = (TextView) convertView.findViewById(R.id.stockCode);
                holder.tradeTime = (TextView) convertView.findViewById(R.id.tradeTime);
                holder.operate = (TextView) convertView.findViewById(R.id.operate);
                holder.buyPrice = (TextView) convertView.findViewById(R.id.buyPrice);
                holder.tradeValue = (TextView) convertView.findViewById(R.id.tradeValue);
                holder.buyNum = (TextView) convertView.findViewById(R.id.buyNum);
                holder.charge = (TextView) convertView.findViewById(R.id.charge);
                holder.buyText = (TextView) convertView.findViewById(R.id.buyText);
                // Keeps the layout's original label in its tag so that fill types can put it back
                // after a recycled row had it changed, for example by the stock type "9" rule
                // below.
                holder.buyText.setTag(holder.buyText.getText());
                holder.tradeValueText = (TextView) convertView.findViewById(R.id.tradeValueText);
                holder.buyNumText = (TextView) convertView.findViewById(R.id.buyNumText);
                holder.chargeText = (TextView) convertView.findViewById(R.id.chargeText);

                holder.spaceLine = convertView.findViewById(R.id.spaceLine);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            HistoryData historyData = historyList.get(position);
            holder.stockName.setText(historyData.getStockName());
            // A null or blank code is shown as nothing; otherwise it is wrapped in parentheses
            // after the name.
            if (historyData.getStockCode() == null
                    || BrokerCommonUtils.isEmpty(historyData.getStockCode().trim())) {
                holder.stockCode.setText("");
            } else {
                holder.stockCode.setText("(" + historyData.getStockCode() + ")");
            }
            holder.tradeTime.setText(BrokerTimeDataTools.getFormatData(historyData.getAddDate())
                    + " " + historyData.getAddTime());
            holder.spaceLine.setBackgroundColor(getResColor(R.color.b_color_real_bg));

            holder.operate.setBackgroundColor(PositionManager.getRealColorBg(historyData.getType()));

            // Historical fills label the row with the business name; every other type uses the
            // type text, which also picks the background color above.
            if (searchType == 3) {
                holder.operate.setText(historyData.getBusiness_name());
            } else {
                holder.operate.setText(historyData.getType());
            }

            // Fill types restore only the price label and keep the layout's other labels; the
            // other types overwrite all four labels.
            if (searchType == 1 || searchType == 3) {
                holder.buyText.setText((CharSequence) holder.buyText.getTag());
                holder.buyPrice.setText(historyData.getTransactionUnitPrice());
                holder.tradeValue.setText(historyData.getTotalPrice());
                holder.buyNum.setText(historyData.getTransactionAmount());
                holder.charge.setText(historyData.getFee());

                holder.chargeText.setVisibility(View.VISIBLE);
                holder.charge.setVisibility(View.VISIBLE);

            } else if (searchType == 2 || searchType == 4) {
                holder.buyText.setText("委托价格");
                holder.tradeValueText.setText("成交数量");
                holder.buyNumText.setText("委托数量");
                holder.chargeText.setText("状        态");

                holder.chargeText.setVisibility(View.VISIBLE);
                holder.charge.setVisibility(View.VISIBLE);

                holder.buyPrice.setText(historyData.getDelegateUnitPrice());
                holder.tradeValue.setText(historyData.getTransactionAmount());
                holder.buyNum.setText(historyData.getDelegateAmount());
                holder.charge.setText(historyData.getStateName());

            } else if (searchType == 5) {
                // 新股配号
                holder.operate.getLayoutParams().width = BrokerCommonDataManager.getDensityValue(60,
                        TradeRealDateHistoryActivity.this);
                holder.buyText.setText("起始配号");
                holder.tradeValueText.setText("股东账号");
                holder.buyNumText.setText("配号个数");
                holder.chargeText.setText("交易市场");

                holder.chargeText.setVisibility(View.VISIBLE);
                holder.charge.setVisibility(View.VISIBLE);

                holder.buyPrice.setText(historyData.getNewStockNo());
                holder.tradeValue.setText(historyData.getSecAccount());
                holder.buyNum.setText(historyData.getNewStockNum());
                holder.charge.setText(historyData.getMarketName());
            } else if (searchType == 6) {
                // 新股中签
                holder.operate.getLayoutParams().width = BrokerCommonDataManager.getDensityValue(60,
                        TradeRealDateHistoryActivity.this);
                holder.buyText.setText("中签数量");
                holder.tradeValueText.setText("股东账号");
                holder.buyNumText.setText("中签价格");
                holder.chargeText.setText("交易市场");

                holder.chargeText.setVisibility(View.VISIBLE);
                holder.charge.setVisibility(View.VISIBLE);

                holder.buyPrice.setText(historyData.getNewStockNum());
                holder.tradeValue.setText(historyData.getSecAccount());
                holder.buyNum.setText(historyData.getNewStockPrice());
                holder.charge.setText(historyData.getMarketName());
            }
            // This runs after the type-specific labels so that stock type "9" always overrides the
            // price label.
            if ("9".equals(historyData.getStock_type())) {
                holder.buyText.setText("出借利率");
            }
            // The tag and listener are set on every bind, so a recycled row opens its current
            // item, not the one it last showed.
            holder.stockLayout.setTag(historyData);
            holder.stockLayout.setOnClickListener(itemListener);
            return convertView;
        }
    }

    /**
     * Caches one row's views; stored in the row view's tag by getView.
     */
    public final class ViewHolder {
        LinearLayout stockLayout;
        TextView     stockName;
        TextView     stockCode;

        TextView     tradeTime;
        TextView     operate;
        TextView     buyPrice;
        TextView     tradeValue;
        TextView     buyNum;
        TextView     charge;

        TextView     buyText;
        TextView     tradeValueText;
        TextView     buyNumText;
        TextView     chargeText;

        View         spaceLine;
    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
