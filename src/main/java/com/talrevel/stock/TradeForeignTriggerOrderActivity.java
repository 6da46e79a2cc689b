/*
 * Shows a paged list of triggered conditional orders, filtered by a date range and a trigger
 * result. onCreate binds the views, sets a default 3650-day range and the adapter, then calls
 * refreshData. refreshData queues request 536 with the current startDate, endDate, pageIndex and
 * conditionType. The reply reaches updateViewData, which replaces orders on page 1 or appends to
 * it on later pages, then setHistoryList marks which rows start a new day and redraws. The filter
 * dialog reports back through messageHandler and the close icon restores the default range; both
 * reset pageIndex to 1 before refreshing, so a new filter replaces the old rows instead of
 * appending to them.
 */
package com.talrevel.stock;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import json2.JsonParser;
import json2.ResponseParser3;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.TradeForeignTriggerOrderData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.HkTradeNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.TimePickerConditionsOrderDialog;

import app.color.QuoteFormatter;

import util3.StringUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TradeForeignTriggerOrderActivity extends SystemBasicListActivity {
    private TextView undoText, startDateText,endDateText, emptyText;
    /**
     * Request bounds in yyyyMMdd form, with hyphens removed by resetDateRange; messageHandler
     * replaces them with whatever strings the dialog sends under startDate and endDate.
     */
    private String startDate, endDate;
    /**
     * 1-based page sent as curPage. pullUpRefresh increments it, and each filter change or
     * pull-down resets it to 1; updateViewData uses it to decide whether a reply replaces or
     * extends orders.
     */
    private int pageIndex = 1;

    /**
     * Shared with getDay, which formats whatever date it holds; resetDateRange replaces it and
     * then moves it 3650 days back, so afterwards it no longer holds today.
     */
    private Calendar calendar;

    /**
     * Rows read directly by the adapter; on page 1 it is replaced by the parsed list itself.
     */
    private List<TradeForeignTriggerOrderData.OrdlistBean> orders = new ArrayList<>();

    private RelativeLayout dateRangeLayout;
    private ImageView closeDateButton;

    private LinearLayout emptyLayout4;
    private TriggerOrderAdapter adapter;

    /**
     * Result filter sent as the request type: 0 for all, 1 for triggered successfully, 2 for
     * trigger failed, matching the labels set in messageHandler.
     */
    private int conditionType = 0;

    /**
     * Builds year-month-day from calendar with a two-digit month and day; Calendar months are
     * zero-based, hence the +1, so March (2) becomes "03".
     */
    private String getDay() {
        String mDay = new StringBuffer().append(calendar.get(Calendar.YEAR)).append("-")
                .append(getValue(calendar.get(Calendar.MONTH) + 1)).append("-")
                .append(getValue(calendar.get(Calendar.DAY_OF_MONTH))).toString();
        return mDay;
    }

    /**
     * Left-pads values below 10 with a single zero: 7 gives "07", while 12 stays "12".
     */
    private String getValue(int calendarValue) {
        return (calendarValue < 10 ? "0" : "") + calendarValue;
    }

    /**
     * Handles the header filter button and the close icon on the active-range bar; an exception
     * thrown while handling a click is printed and swallowed.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                int id = v.getId();
                if (id == R.id.talkBtn) {
                    // The dialog is given messageHandler, whose what == 1 branch applies the
                    // chosen filter, along with the current type and the current range labels.
                    TimePickerConditionsOrderDialog dialog = new TimePickerConditionsOrderDialog(TradeForeignTriggerOrderActivity.this, messageHandler, "筛选", conditionType,
                            startDateText.getText().toString(),endDateText.getText().toString());
                    dialog.show();
                } else if (id == R.id.closeDateTip) {
                    // Clearing the filter hides the range bar, restores the default range and type
                    // 0, then reloads from page 1, so the filtered rows are replaced and not
                    // appended to.
                    dateRangeLayout.setVisibility(View.GONE);
                    resetDateRange();
                    pageIndex = 1;
                    refreshData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Order matters: initView must run before initData, which uses the views it finds, and
     * resetDateRange inside initData must set startDate and endDate before refreshData checks
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        refreshData();
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.foreign_trade_conditions_history);
    }

    private void initView() {
        emptyLayout4 = (LinearLayout) findViewById(R.id.emptyview);
        emptyText = (TextView) findViewById(R.id.emptytext);
        dateRangeLayout = (RelativeLayout) findViewById(R.id.entrustDateLayout);
        startDateText = (TextView) findViewById(R.id.startDateTip);
        endDateText = (TextView) findViewById(R.id.endDateTip);
        closeDateButton = (ImageView) findViewById(R.id.closeDateTip);
        undoText = (TextView) findViewById(R.id.undoEntrustText);
    }


    /**
     * Sets the title, the empty message, the filter button and the list, then seeds the default
     * range and attaches the adapter; titleNameView, talkBtn, talkText and listView are inherited
     * from the base class.
     */
    private void initData() {

        // Both account flags set the same title; any other flag value leaves the title as it is.
        int marketType = HkTradeNavigator.openAccountFlag;
        if (marketType == 0) {
            titleNameView.setText("已触发条件单");
        } else if (marketType == 1) {
            titleNameView.setText("已触发条件单");
        }
        emptyText.setText("暂无触发记录~");

        closeDateButton.setOnClickListener(clickListener);

        talkBtn.setVisibility(View.VISIBLE);
        talkText.setText("筛选");
        talkText.setTextColor(getResColor(R.color.color_first_text));
        talkBtn.setOnClickListener(clickListener);

        findViewById(R.id.pull_to_load_footer_content).setBackgroundColor(getResColor(R.color.color_main_bg));

        listView.setDivider(getBasicDrawable(R.drawable.divider_color_order_list));
        // Leaves a 30-pixel gap between cards; setDividerHeight takes pixels, not dp.
        listView.setDividerHeight(30);


        resetDateRange();

        adapter = new TriggerOrderAdapter(this);
        listView.setAdapter(adapter);

    }

    /**
     * Default filter: from 3650 days ago up to today, both as yyyyMMdd, with the range labels
     * cleared and the type set back to 0.
     */
    private void resetDateRange() {

        calendar = Calendar.getInstance();
        // endDate has to be read before calendar is moved back, because getDay formats the date
        // calendar holds at that moment.
        endDate = getDay();

        calendar.add(Calendar.DATE, -3650);
        // The start goes through SimpleDateFormat and the end through getDay. Both yield
        // yyyy-MM-dd, so removing the hyphens gives two 8-digit strings in the same form.
        startDate = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());

        if (startDate != null) {
            startDate = startDate.replace("-", "");
        }
        if (endDate != null) {
            endDate = endDate.replace("-", "");
        }

        startDateText.setText("");
        endDateText.setText("");
        conditionType = 0;

    }

    /**
     * Receives the filter dialog's result. Only what == 1 is acted on; other messages are ignored.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Bundle bundle = msg.getData();

                startDate = bundle.getString("startDate");
                endDate = bundle.getString("endDate");
                // The result filter arrives under the key onlyexe; if the key is missing, getInt
                // returns 0, the "all" filter.
                conditionType = bundle.getInt("onlyexe");
                startDateText.setText(bundle.getString("startDateText"));
                endDateText.setText(bundle.getString("endDateText"));
                dateRangeLayout.setVisibility(View.VISIBLE);
                // A value outside 0 to 2 leaves the previous label in place.
                if (conditionType==1) {
                    undoText.setText("触发成功");
                }else if (conditionType==2) {
                    undoText.setText("触发失败");
                }else if (conditionType==0) {
                    undoText.setText("全部");
                }

                // A new filter always restarts at page 1, so the reply replaces orders.
                pageIndex = 1;
                refreshData();
            }
        }

        ;
    };

    /**
     * Acts only on request 536; for any other request id only the base class call runs.
     */
    @Override
    protected void updateViewData(int requestID, String result) {
        super.updateViewData(requestID, result);
        if (requestID == 536) {
            // The empty view is hidden first and shown again only when a first page comes back
            // with no rows.
            emptyLayout4.setVisibility(View.GONE);
            // When the error handler reports the reply as handled, orders and the paging state
            // stay untouched.
            if (HkTradeNavigator.handleErrorResponse(ResponseParser3.parseResult(result), this, null)) {
                return;
            }
            TradeForeignTriggerOrderData ordersData = JsonParser.fromJson(result, TradeForeignTriggerOrderData.class);

            // Starts as an empty list, so a null body or a null ordlist is treated the same as an
            // empty page.
            List<TradeForeignTriggerOrderData.OrdlistBean> ordlist = new ArrayList<>();
            if (ordersData!=null && ordersData.getOrdlist() != null) {
                ordlist = ordersData.getOrdlist();
            }
            // Any empty page calls setEnd, page 1 included.
            if (ordlist == null || ordlist.size() == 0) {
                setEnd();
            }
            // Later pages extend the list; page 1 replaces it wholesale, so rows from an earlier
            // filter disappear.
            if (pageIndex > 1) {
                orders.addAll(ordlist);
            } else {
                if (ordlist == null || ordlist.size() == 0) {
                    emptyLayout4.setVisibility(View.VISIBLE);
                }
                setStart();
                orders = ordlist;
            }
            setHistoryList();

        }

    }

    /**
     * Runs after every reply: it calls setList, then recomputes the date headers over the whole
     * list, because an appended page can continue the same day as the last row of the previous
     * page.
     */
    public void setHistoryList() {
        setList();
        orders = markDateVisibility(orders);
        adapter.notifyDataSetChanged();
        // Only a first page calls setSelection(0); appended pages do not.
        if (pageIndex == 1) {
            listView.setSelection(0);
        }
    }

    /**
     * Sets showDate on each order so that a date header appears only at the first order of each
     * day. The day key is changeDate with whitespace plus digits:digits removed. For example, "X
     * 09:30", "X 14:05" and "Y 10:00" give headers on the first and third only. Orders with an
     * empty changeDate are skipped and keep whatever flag they already had. The list is changed in
     * place and returned.
     */
    private List<TradeForeignTriggerOrderData.OrdlistBean> markDateVisibility(List<TradeForeignTriggerOrderData.OrdlistBean> orders) {
        // An empty list comes back unchanged, which also keeps the get(0) calls below from running
        // on it.
        if (orders.size() < 1) return orders;
        String latestDate = "";
        if (!StringUtils2.isEmpty(orders.get(0).getChangeDate())) {
            latestDate = orders.get(0).getChangeDate().replaceAll("\\s+\\d+:\\d+", "");
        }
        // The loop starts at index 0 and compares the first order with its own key, which sets it
        // to false; the line after the loop forces it back to true.
        for (int i = 0; i < orders.size(); i++) {
            if (!StringUtils2.isEmpty(orders.get(i).getChangeDate())) {
                if (latestDate.equals(orders.get(i).getChangeDate().replaceAll("\\s+\\d+:\\d+", ""))) {
                    orders.get(i).setShowDate(false);
                } else {
                    latestDate = orders.get(i).getChangeDate().replaceAll("\\s+\\d+:\\d+", "");
                    orders.get(i).setShowDate(true);
                }
            }
        }
        orders.get(0).setShowDate(true);
        return orders;
    }

    /**
     * Reads the activity's orders field on every call, so reassigning orders only needs
     * notifyDataSetChanged and no new adapter.
     */
    private class TriggerOrderAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public TriggerOrderAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            if (orders != null) return orders.size();
            return 0;
        }

        /**
         * getItem and getItemId return placeholders; getView reads orders by position instead.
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
         * Binds one order, keeping the holder of a recycled row in its view tag. The whole bind
         * runs inside a try, so a failing row is logged and the view is returned as it stands.
         */
        @Override
        public View getView(final int position, final View convertView, ViewGroup parent) {
            View v = convertView;
            try {
                OrderItemHolder holder;
                if (convertView == null) {
                    holder = new OrderItemHolder();
                    v = inflater.inflate(R.layout.item_foreign_trade_conditions_list, null);
                    holder.topLine = v.findViewById(R.id.topLine);
                    holder.entrustNum = (TextView) v.findViewById(R.id.entrustNum);
                    holder.entrustPrice = (TextView) v.findViewById(R.id.entrustPrice);
                    holder.operateTip = (TextView) v.findViewById(R.id.operateTip);
                    holder.stockName = (TextView) v.findViewById(R.id.stockName);
                    holder.changeData = (TextView) v.findViewById(R.id.changeData);
                    holder.status = (TextView) v.findViewById(R.id.status);
                    holder.stockCode = (TextView) v.findViewById(R.id.stockCode);
                    holder.dealNum = (TextView) v.findViewById(R.id.dealNum);
                    holder.orderStatus = (TextView) v.findViewById(R.id.orderStatus);
                    holder.orderName = (TextView) v.findViewById(R.id.orderName);
                    holder.stockLayout = (LinearLayout) v.findViewById(R.id.stockLayout);
                    holder.topTimeView = v.findViewById(R.id.top_time_view);
                    holder.splitLayout = (LinearLayout) v.findViewById(R.id.splitLayout);
                    holder.splitTimeText = (TextView) v.findViewById(R.id.tvSplitTime);
                    holder.failureInfoLayout = (LinearLayout) v.findViewById(R.id.failure_info_llayout);
                    holder.entrustPriceTip = (TextView) v.findViewById(R.id.entrustPriceTip);
                    holder.entrustNumTip = (TextView) v.findViewById(R.id.entrustNumTip);
                    holder.operateStateTip = (TextView) v.findViewById(R.id.operateStateTip);
                    holder.marketNullIcon = (ImageView) v.findViewById(R.id.marketNull);
                    v.setTag(holder);
                } else {
                    holder = (OrderItemHolder) v.getTag();
                }
                // The first card shows topLine in place of the top spacing view; every other card
                // shows the spacing view.
                if (position == 0) {
                    holder.topLine.setVisibility(View.VISIBLE);
                    holder.topTimeView.setVisibility(View.GONE);
                } else {
                    holder.topLine.setVisibility(View.GONE);
                    holder.topTimeView.setVisibility(View.VISIBLE);
                }

                final TradeForeignTriggerOrderData.OrdlistBean c = orders.get(position);

                holder.stockName.setText(c.getStockName());
                // Name and code are both sized with getAdaptiveSizeByLength on the stock name, so
                // they share one size.
                holder.stockName.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                        QuoteFormatter.getAdaptiveSizeByLength(c.getStockName(), 12, 16, 6));
                holder.stockCode.setText("("+c.getSymbol()+")");
                holder.stockCode.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                        QuoteFormatter.getAdaptiveSizeByLength(c.getStockName(), 12, 16, 6));
                // Name and code open the same instrument page, with the type code derived from the
                // order's market.
                holder.stockName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(c.getMarket()), c.getInnerCode(), c.getSymbol(), c.getStockName(),c.getMarket());
                    }
                });

                holder.stockCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(c.getMarket()), c.getInnerCode(), c.getSymbol(), c.getStockName(),c.getMarket());
                    }
                });
                holder.operateTip.setText(c.getBsName());
                // B and S select the buy and sell backgrounds; other values set no background.
                if ("B".equals(c.getBsType())) {
                    holder.operateTip.setBackgroundColor(getResColor(R.color.C12));
                } else if ("S".equals(c.getBsType())) {
                    holder.operateTip.setBackgroundColor(getResColor(R.color.C13));
                }
                holder.orderStatus.setText(c.getContitionStatusName());
                // The final else covers every other status, 2 included, so each bind sets a text
                // color.
                if ("3".equals(c.getConditionStatus())) {
                    holder.orderStatus.setTextColor(getResColor(R.color.C4));
                }else if ("1".equals(c.getConditionStatus())) {
                    holder.orderStatus.setTextColor(getResColor(R.color.C13));
                }  else{
                    holder.orderStatus.setTextColor(getResColor(R.color.C12));
                }
                holder.orderName.setText(c.getTypeName());
                holder.entrustPrice.setText(c.getChangeprice());
                holder.entrustNum.setText(c.getChangeqty());
                // The failure row appears only for status 2 with a non-empty note; otherwise it is
                // hidden, because a recycled view may still show it from a failed order.
                if ("2".equals(c.getConditionStatus()) && !StringUtils2.isEmpty(c.getNote())) {
                    holder.failureInfoLayout.setVisibility(View.VISIBLE);
                    holder.status.setText(c.getNote());
                } else {
                    holder.failureInfoLayout.setVisibility(View.GONE);
                }

                holder.changeData.setText(c.getChangeDate());

                // The header shows changeDate without its time, the same key that
                // markDateVisibility compares.
                if (!c.isShowDate()) {
                    holder.splitLayout.setVisibility(View.GONE);
                    holder.splitTimeText.setVisibility(View.GONE);
                } else {
                    holder.splitLayout.setVisibility(View.VISIBLE);
                    holder.splitTimeText.setVisibility(View.VISIBLE);
                    if(!StringUtils2.isEmpty(c.getChangeDate())) holder.splitTimeText.setText(c.getChangeDate().replaceAll("\\s+\\d+:\\d+",""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return v;

        }

    }

    /**
     * 每行的控件类
     */
    public final class OrderItemHolder {
        View topLine, topTimeView;
        TextView stockName,stockCode, operateTip, status, entrustPriceTip, entrustNumTip, entrustNum, entrustPrice,
                dealNum, orderStatus, orderName, changeData, operateStateTip;
        LinearLayout stockLayout,splitLayout,failureInfoLayout;
        TextView splitTimeText;
        ImageView marketNullIcon;
    }

    /**
     * Pull-down reloads page 1 with the current filter, replacing the list.
     */
    @Override
    protected void pullDownRefresh() {
        // 下拉刷新
        pageIndex = 1;
        refreshData();
    }

    /**
     * When StringUtils2.isDateRangeValid rejects the range, a toast says the start may not be
     * after the end and no request goes out; otherwise one request is queued and its reply reaches
     * updateViewData.
     */
    @Override
    protected void refreshData() {

        if (!StringUtils2.isDateRangeValid(startDate, endDate)) {
            ToastTool.showToast("开始日期不能大于结束日期");
            return;
        }
        ActivityRequestContext entity = new ActivityRequestContext();
        // Both account flags use request 536; for any other flag setRequestID is not called.
        int marketType = HkTradeNavigator.openAccountFlag;
        if (marketType == 0) {
            entity.setRequestID(536);
        } else if (marketType == 1) {
            entity.setRequestID(536);
        }
        entity.setStartDate(startDate);
        entity.setEndDate(endDate);
        entity.setCurPage(pageIndex);
        entity.setType(conditionType);
        addRequestToRequestCache(entity);
    }

    @Override
    protected void itemClick(int position) {

    }

    /**
     * Asks for the next page; its reply is appended in updateViewData because pageIndex is then
     * above 1.
     */
    @Override
    protected void pullUpRefresh() {
        pageIndex += 1;
        refreshData();
    }

}
