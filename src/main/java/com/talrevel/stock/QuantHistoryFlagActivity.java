/*
 * Shows a pull-to-refresh, paged list of past quant buy or sell signals, grouped under date
 * headers, with a floating header that follows scrolling. Page 1 is requested with an empty date,
 * and each later page with the nextdate returned by the previous response. Each 542 result
 * replaces or extends stockMixItems, after which markHeaderDates tags the first item of each date
 * and updateHeaderList records those positions in headLayoutIndex. Touching the list starts a
 * background loop that, every 50 ms, posts updateFloatHeader to the UI thread to match the
 * floating header to the first visible row. The loop keeps running until onStop or onDestroy
 * clears isPosting.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import json2.JsonParser;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.QuantRecordShowResponse;
import com.talrevel.stock.data.entity.QuantStockMixItem;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.tool.ToastTool;

import app.color.QuoteFormatter;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class QuantHistoryFlagActivity extends SystemBasicListActivity implements View.OnClickListener {

    private LayoutInflater inflater;

    private String startDate;
    private Thread thread;
    /**
     * Polling flag for the float thread. startFloatSync sets it to true, and onStop and onDestroy
     * set it to false to end the while loop.
     */
    private boolean isPosting = true;
    private View titleBackBtn;
    private View titleShareBtn;
    private TextView titleNameView;
    private View titleLayout;
    private ImageView leftIconView;
    private TextView noDataText;
    private View noFoundContainer;

    private RelativeLayout floatLayout;
    private LinearLayout headerContainer;
    private FlagAdapter flagAdapter;
    private TextView floatLeftText, floatRightText;


    private List<QuantStockMixItem> stockMixItems;
    /**
     * Positions in stockMixItems that start a date group, in ascending order because they are
     * collected by a forward scan.
     */
    private List<Integer> headLayoutIndex;

    /**
     * Date token from the last 542 response, sent as the "date" key when loading any page after
     * the first.
     */
    private String nextDate;
    private int pageIndex = 1;


    /**
     * Must run after initView, which assigns every view used here. The touch listener returns
     * false, so the list still scrolls normally while the touch starts the float sync.
     */
    private void initData() {
        titleNameView.setTextColor(getResColor(R.color.C9));
        titleNameView.setText("历史信号");
        titleShareBtn.setVisibility(View.GONE);
        titleLayout.setBackgroundColor(getResColor(com.tordevik.trade.R.color.C17));
        leftIconView.setImageResource(com.tordevik.trade.R.drawable.b_back_white_n);
        startDate = initRequest.getStartDate();
        noDataText.setText("暂时没有数据记录");

        stockMixItems = new ArrayList<>();
        listView.setDivider(null);
        flagAdapter = new FlagAdapter();
        pullListView.setPullRefreshEnabled(true);
        listView.setAdapter(flagAdapter);
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startFloatSync();
                return false;
            }
        });
    }

    private void initView() {
        headerContainer = findViewById(R.id.header_container);
        titleBackBtn = findViewById(R.id.fund_titleBackBtn);
        titleShareBtn = findViewById(R.id.fund_titleShareBtn);
        titleNameView = (TextView) findViewById(R.id.tv_titleName);
        titleLayout = findViewById(R.id.fund_title_layout);
        leftIconView = (ImageView) findViewById(R.id.iv_left);
        noDataText = (TextView) findViewById(R.id.tv_no_found);
        inflater = LayoutInflater.from(this);

        floatLayout = (RelativeLayout) findViewById(R.id.floatLayout);
        floatLeftText = (TextView) findViewById(R.id.tv_float_left);
        floatRightText = (TextView) findViewById(R.id.tv_float_right);

        noFoundContainer = findViewById(R.id.no_found_container);
        titleBackBtn.setOnClickListener(this);
        titleShareBtn.setOnClickListener(this);
        setEnd();
    }

    /**
     * On page 1 the floating header is seeded from item 0. The header positions are then rebuilt
     * from scratch over the whole list, because appending a page can add new groups anywhere after
     * the old end.
     */
    private void updateHeaderList(int pageIndex) {

        if (pageIndex == 1 && !StringUtils2.isEmpty(stockMixItems.get(0).getHisListDate())) {
            floatLeftText.setText(stockMixItems.get(0).getHisListDate());
            floatRightText.setText(QuoteFormatter.highlightAllMatches("入选" + stockMixItems.get(0).getHisListSize() + "只", stockMixItems.get(0).getHisListSize(), com.tordevik.trade.R.color.C17));
        }
        headLayoutIndex = new ArrayList<>();
        headLayoutIndex.clear();
        for (int i = 0; i < stockMixItems.size(); i++) {
            if (!StringUtils2.isEmpty(stockMixItems.get(i).getHisListDate())) {
                headLayoutIndex.add(i);
            }
        }
        setList();
        flagAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the largest header position not after row a. For example, with b = [0, 3, 7], a = 5
     * lies between 3 and 7 and gives 3, while a = 9 is past the last header and gives 7. An empty
     * list returns 0.
     */
    private int findHeaderIndex(int a, List<Integer> b) {
        int header = 0;
        for (int i = 0; i < b.size(); i++) {
            if (a >= b.get(b.size() - 1)) {
                header = b.get(b.size() - 1);
                return header;
            }
            if (a >= b.get(i) && a < b.get(i + 1)) {
                header = b.get(i);
                return header;
            }
        }
        return header;
    }

    /**
     * Row 0 already shows its own in-list title, so the floating header is hidden there and shown
     * once the first visible row is past it.
     */
    private void updateFloatHeader() {
        int index = listView.getFirstVisiblePosition();
        if (StringUtils2.isEmptyList(headLayoutIndex))
            return;

        int currentHeader = findHeaderIndex(index, headLayoutIndex);

        QuantStockMixItem item = stockMixItems.get(currentHeader);
        floatLeftText.setText(item.getHisListDate());
        floatRightText.setText(QuoteFormatter.highlightAllMatches("入选" + item.getHisListSize() + "只", item.getHisListSize(), com.tordevik.trade.R.color.C17));
        if (index == 0) {
            floatLayout.setVisibility(View.GONE);
        } else {
            if (floatLayout.getVisibility() == View.GONE) {
                floatLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Walks the list in order and keeps a header only where the date changes. For example, dates
     * A, A, B, B, C put headers on rows 0, 2 and 4 with their counts. Rows with an empty date are
     * skipped and keep their previous header fields.
     */
    private List<QuantStockMixItem> markHeaderDates(List<QuantStockMixItem> items) {
        if (items.size() < 1)
            return items;
        String preDate = "";
        if (!StringUtils2.isEmpty(items.get(0).getDate())) {
            preDate = items.get(0).getDate();
        }

        for (int i = 0; i < items.size(); i++) {
            if (StringUtils2.isEmpty(items.get(i).getDate()))
                continue;

            if (preDate.equals(items.get(i).getDate())) {
                items.get(i).setHisListDate(null);
                items.get(i).setHisListSize(null);
            } else {
                preDate = items.get(i).getDate();
                items.get(i).setHisListDate(items.get(i).getDate());
                items.get(i).setHisListSize(items.get(i).getCount());
            }
        }
        // preDate starts as item 0's date, so the loop clears item 0's header. This restores it so
        // the first row always heads its group.
        items.get(0).setHisListDate(items.get(0).getDate());
        items.get(0).setHisListSize(items.get(0).getCount());

        return items;
    }


    /**
     * If a previous thread is still alive, only isPosting is reset and no second thread starts.
     * Each tick posts to runOnUiThread because the list views may only be touched on the UI
     * thread.
     */
    private void startFloatSync() {
        isPosting = true;
        if (thread == null || !thread.isAlive()) {
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (isPosting) {
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Skips the tick while the list is empty, since updateFloatHeader
                                // indexes into stockMixItems.
                                if (floatLayout != null && !StringUtils2.isEmptyList(stockMixItems))
                                    updateFloatHeader();

                            }
                        });
                    }
                }
            });
            thread.start();
        }
    }


    @Override
    protected void setLayout() {
        setContentView(R.layout.quant_float_title_list);
    }

    /**
     * Pull-down refresh and onCreate both land here, resetting paging so the next result replaces
     * the list.
     */
    @Override
    protected void refreshData() {
        pageIndex = 1;
        requestHistoryPage();
    }

    /**
     * Queues request 542. The result comes back through updateViewData with the same id, where
     * pageIndex decides whether to replace or append.
     */
    private void requestHistoryPage() {
        List<KeyValueData> keyValueDatas = new ArrayList<>();
        if (pageIndex == 1) {
            keyValueDatas.add(new KeyValueData("date", ""));
        } else {
            keyValueDatas.add(new KeyValueData("date", nextDate));
        }
        ActivityRequestContext context = new ActivityRequestContext();
        context.setRequestID(542);
        context.setKeyValueDatas(keyValueDatas);
        addRequestToRequestCache(context);
    }


    /**
     * A null parse hides the list and shows the empty view. An empty page hides the list when it
     * is page 1, or shows a last-page toast otherwise, and both cases call setEnd.
     */
    @Override
    protected void updateViewData(int requestId, String jsonString) {
        switch (requestId) {
            case 542:
                QuantRecordShowResponse historyResponse = JsonParser.fromJson(jsonString, QuantRecordShowResponse.class);
                if (historyResponse == null) {
                    pullListView.setVisibility(View.GONE);
                    noFoundContainer.setVisibility(View.VISIBLE);
                    return;
                }

                nextDate = historyResponse.getNextdate();
                List<QuantStockMixItem> tempItems = historyResponse.getList();
                if (tempItems != null && tempItems.size() > 0) {
                    if (pageIndex == 1) {
                        pullListView.setVisibility(View.VISIBLE);
                        noFoundContainer.setVisibility(View.GONE);
                        // Page 1 replaces the list with the response's own list, so headers are
                        // recomputed on fresh data.
                        stockMixItems = tempItems;
                        setStart();
                    } else {
                        stockMixItems.addAll(tempItems);
                    }
                    // Marking runs over the whole merged list after an append, so a date group
                    // that continues across the page boundary keeps a single header.
                    stockMixItems = markHeaderDates(stockMixItems);
                    updateHeaderList(pageIndex);
                } else {
                    if (pageIndex == 1) {
                        stockMixItems.clear();
                        pullListView.setVisibility(View.GONE);
                        noFoundContainer.setVisibility(View.VISIBLE);
                    } else {
                        ToastTool.showToast("已到最后一页");
                    }
                    setEnd();
                }
                flagAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void itemClick(int index) {

    }


    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {
        // pageIndex is incremented before the request so updateViewData treats the result as a
        // follow-up page and sends nextDate.
        pageIndex++;
        requestHistoryPage();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fund_titleBackBtn) {
            finish();
        }
    }

    /**
     * View lookup, then configuration, then the first page request, in that order, because each
     * step depends on the one before.
     */
    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        initView();
        initData();
        refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isPosting = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends the polling loop when the screen is hidden. The next touch on the list restarts it
        // through startFloatSync.
        isPosting = false;
    }

    /**
     * Caches row views on the row's tag so recycled rows skip findViewById.
     */
    class FlagViewHolder {
        View titleContainer, anchorLine;
        TextView titleLeftText, titleRightText, industryText, stockNameText, changeText;
        ImageView tipsIcon;
    }

    /**
     * Binds stockMixItems directly, so callers call notifyDataSetChanged after replacing or
     * extending that list. getCount treats a null list as empty.
     */
    class FlagAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return stockMixItems == null ? 0 : stockMixItems.size();
        }

        @Override
        public Object getItem(int position) {
            return stockMixItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            FlagViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new FlagViewHolder();
                view = inflater.inflate(R.layout.item_quant_history_flag, null);
                viewHolder.anchorLine = view.findViewById(R.id.anchor_line);
                viewHolder.titleContainer = view.findViewById(R.id.title_container);
                viewHolder.titleLeftText = view.findViewById(R.id.tv_title_left);
                viewHolder.titleRightText = view.findViewById(R.id.tv_title_right);
                viewHolder.tipsIcon = view.findViewById(R.id.iv_tips);
                viewHolder.industryText = view.findViewById(R.id.tv_left1);
                viewHolder.stockNameText = view.findViewById(R.id.tv_left2);
                viewHolder.changeText = view.findViewById(R.id.tv_right1);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (FlagViewHolder) view.getTag();
            }
            QuantStockMixItem stockItem = stockMixItems.get(position);
            // The connecting line is hidden above the first row only.
            if (position == 0) {
                viewHolder.anchorLine.setVisibility(View.GONE);
            } else {
                viewHolder.anchorLine.setVisibility(View.VISIBLE);
            }

            // Only group-leading rows, as marked by markHeaderDates, show the date title with the
            // highlighted count. Recycled rows hide it again.
            if (!StringUtils2.isEmpty(stockItem.getHisListDate())) {
                viewHolder.titleContainer.setVisibility(View.VISIBLE);
                viewHolder.titleLeftText.setText(stockItem.getHisListDate());
                viewHolder.titleRightText.setText(QuoteFormatter.highlightAllMatches("入选" + stockItem.getHisListSize() + "只", stockItem.getHisListSize(), com.tordevik.trade.R.color.C17));
            } else {
                viewHolder.titleContainer.setVisibility(View.GONE);
            }

            // A direction of "B" in either case shows the buy icon, and any other value, including
            // null, shows the sell icon.
            if ("B".equalsIgnoreCase(stockItem.getDirection())) {
                viewHolder.tipsIcon.setImageResource(R.drawable.quantization_buy_icon);
            } else {
                viewHolder.tipsIcon.setImageResource(R.drawable.quantization_sell_icon);
            }

            viewHolder.industryText.setText(stockItem.getIndustryname());
            viewHolder.stockNameText.setText(stockItem.getStockname());
            viewHolder.changeText.setText(stockItem.getClosingdatechg());
            viewHolder.changeText.setTextColor(QuoteFormatter.getPercentColor(stockItem.getClosingdatechg()));


            // A new click listener is set on every bind, so a recycled row opens the stock it
            // currently shows. The market is mapped to a type code before opening.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(stockItem.getMarket()), stockItem.getInnercode(), stockItem.getStockcode(), stockItem.getStockname(), stockItem.getMarket());
                }
            });

            return view;
        }
    }
}
