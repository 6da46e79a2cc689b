/*
 * Shows a paged list of a fund's historical values. onCreate finds the views, prepares an empty
 * list and adapter, then requests page one. Each request carries the fid, the current pageIndex
 * and a fixed page size of 20 under ID 359. updateViewData parses the matching response, replacing
 * the list on page one and appending to it on later pages. Pull-down resets pageIndex to 1 and
 * pull-up increments it before requesting, so pageIndex must be set before refreshData runs.
 * HistoryValueAdapter reads the shared historyList and requestType to decide what fills each row's
 * three columns.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordevik.trade.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.FundHistoryValueData;
import com.talrevel.stock.data.entity.FundHistoryValueResponse;
import com.talrevel.stock.data.entity.KeyValueData;

import app.color.QuoteFormatter;
import json2.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class FundHistoryValueListActivity extends SystemBasicListActivity implements View.OnClickListener {

    /**
     * Created in initView and used by the adapter for every new row, so initView must run before
     * the list first draws.
     */
    private LayoutInflater inflater;

    /**
     * Last parsed response. It is replaced only when parsing returns non-null, so a failed parse
     * leaves the previous response, list and visibility untouched.
     */
    private FundHistoryValueResponse historyResponse;
    /**
     * Rows read by the adapter. It starts as an empty ArrayList from initData. On page one it is
     * replaced by the response's own list object, and later pages are added into that object.
     */
    private List<FundHistoryValueData> historyList;
    private HistoryValueAdapter historyAdapter;
    /**
     * Read from initRequest in initData. A value of 0 fills the net value and rise/fall columns, 1
     * fills them with the wanfen and qiri fields, and any other value sets only the date.
     */
    private int requestType;

    /**
     * 1-based page number sent as the "page" parameter. Pull-down sets it back to 1 and pull-up
     * adds one.
     */
    private int pageIndex = 1;

    private View backButton, shareButton;
    private TextView titleText, leftTabText, middleTabText, rightTabText, noDataText;
    private View tabContainer, noDataContainer;

    @Override
    public void onClick(View v) {
        // Only the back button is handled; any other click, including the share button that
        // initData hides, does nothing.
        if (v.getId() == com.talrevel.stock.R.id.fund_titleBackBtn) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void pullDownRefresh() {
        // Reset before requesting, so updateViewData treats the response as a first page and
        // replaces the list instead of appending to it.
        pageIndex = 1;
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {
        // Incremented before the request goes out; after page 1 a pull-up sends page=2 and the
        // rows it returns are appended.
        pageIndex++;
        refreshData();
    }

    @Override
    protected void refreshData() {
        requestHistoryValue();
    }

    @Override
    protected void setLayout() {
        setContentView(com.talrevel.stock.R.layout.fund_history_value_list);
    }

    @Override
    protected void updateViewData(final int requestID, final String response) {

        // 359 matches the ID set in requestHistoryValue; responses with other IDs are ignored.
        switch (requestID) {
            // 历史净值
            case 359:
                FundHistoryValueResponse parsedResponse = JsonParser.parseObject(response, FundHistoryValueResponse.class);
                if (parsedResponse != null) {
                    historyResponse = parsedResponse;
                    // A non-empty page either starts or extends the list; an empty or missing list
                    // falls to the else branch.
                    if (historyResponse.getHistoryValueList() != null && historyResponse.getHistoryValueList().size() > 0) {
                        if (pageIndex == 1) {
                            // Header tabs are filled only when exactly three titles come back;
                            // otherwise the tab container keeps whatever visibility the layout
                            // gave it.
                            if (historyResponse.getTitleData() != null && historyResponse.getTitleData().size() == 3) {
                                tabContainer.setVisibility(View.VISIBLE);
                                leftTabText.setText(historyResponse.getTitleData().get(0));
                                middleTabText.setText(historyResponse.getTitleData().get(1));
                                rightTabText.setText(historyResponse.getTitleData().get(2));
                            }
                            pullListView.setVisibility(View.VISIBLE);
                            noDataContainer.setVisibility(View.GONE);
                            // The adapter now reads the response's own list object, and later
                            // pages are added into that same object.
                            historyList = historyResponse.getHistoryValueList();
                            setStart();
                        } else {
                            // Later pages append. For example, page 1 followed by two pull-ups of
                            // 20 rows each leaves 60 rows.
                            historyList.addAll(historyResponse.getHistoryValueList());
                        }
                        refreshList();
                    } else {
                        // An empty first page clears the rows and swaps the list view for the
                        // empty-state container; an empty later page keeps the rows already shown.
                        if (pageIndex == 1) {
                            historyList.clear();
                            pullListView.setVisibility(View.GONE);
                            noDataContainer.setVisibility(View.VISIBLE);
                        }
                        setStart();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void initData() {
        titleText.setText("历史净值");
        shareButton.setVisibility(View.GONE);
        // initRequest must already be set when onCreate reaches initData; requestType is read once
        // here and used for every row.
        requestType = initRequest.getType();
        noDataText.setText("暂时没有历史净值记录");
        // Starts empty so that getCount and the empty-page clear() have a list to work on before
        // the first response arrives.
        historyList = new ArrayList<>();
        // A transparent cache hint and a null, zero-height divider leave row separation to each
        // row's own dividerLine view.
        listView.setCacheColorHint(getResColor(R.color.transparent));
        listView.setDivider(null);
        listView.setDividerHeight(0);
        historyAdapter = new HistoryValueAdapter();
        pullListView.setPullRefreshEnabled(true);
        // The adapter is attached before the first request, so refreshList's notifyDataSetChanged
        // always has an adapter to update.
        listView.setAdapter(historyAdapter);
    }

    private void initView() {
        backButton = findViewById(com.talrevel.stock.R.id.fund_titleBackBtn);
        shareButton = findViewById(com.talrevel.stock.R.id.fund_titleShareBtn);
        titleText = (TextView) findViewById(com.talrevel.stock.R.id.tv_titleName);
        inflater = LayoutInflater.from(this);
        tabContainer = findViewById(com.talrevel.stock.R.id.tab_container);
        noDataContainer = findViewById(com.talrevel.stock.R.id.no_found_container);
        noDataText = (TextView) findViewById(com.talrevel.stock.R.id.tv_no_found);
        leftTabText = (TextView) findViewById(com.talrevel.stock.R.id.btn_left);
        middleTabText = (TextView) findViewById(com.talrevel.stock.R.id.btn_middle);
        rightTabText = (TextView) findViewById(com.talrevel.stock.R.id.btn_right);

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    private void requestHistoryValue() {
        List<KeyValueData> dataList = new ArrayList<>();
        // Parameters for one page: for the third page "page" is "3", and "pagesize" is always
        // "20".
        dataList.add(new KeyValueData("fid", initRequest.getFid()));
        dataList.add(new KeyValueData("page", "" + pageIndex));
        dataList.add(new KeyValueData("pagesize", "20"));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(359);
        requestContext.setKeyValueDatas(dataList);
        // Queued through the inherited request cache; updateViewData handles the result under ID
        // 359.
        this.addRequestToRequestCache(requestContext);
    }

    private void refreshList() {
        // The adapter is notified first, then the inherited setList runs.
        historyAdapter.notifyDataSetChanged();
        setList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initView finds the views and creates the inflater, and initData creates
        // historyList and the adapter before refreshData starts the first request.
        initView();
        initData();
        refreshData();
    }

    @Override
    protected void itemClick(int pos) {

    }

    class HistoryValueAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 while historyList is null, so the list can draw before initData has run.
            return historyList == null ? 0 : historyList.size();
        }

        @Override
        public Object getItem(int position) {
            // There is no bounds check; this relies on the ListView passing only positions below
            // getCount.
            return historyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HistoryViewHolder historyViewHolder = null;
            View view = null;
            // A new row is inflated and its four views are cached in a holder stored as the tag. A
            // recycled row reuses that tag and skips the findViewById lookups.
            if (convertView == null) {
                historyViewHolder = new HistoryViewHolder();
                view = inflater.inflate(com.talrevel.stock.R.layout.item_fund_history_value_list, null);
                historyViewHolder.dateText = (TextView) view.findViewById(com.talrevel.stock.R.id.tv_left);
                historyViewHolder.netValueText = (TextView) view.findViewById(com.talrevel.stock.R.id.tv_middle);
                historyViewHolder.upDownText = (TextView) view.findViewById(com.talrevel.stock.R.id.tv_right);
                historyViewHolder.dividerView = view.findViewById(com.talrevel.stock.R.id.dividerLine);
                view.setTag(historyViewHolder);
            } else {
                view = convertView;
                historyViewHolder = (HistoryViewHolder) view.getTag();
            }
            FundHistoryValueData data = historyList.get(position);
            historyViewHolder.dateText.setText(data.getDate());
            // requestType decides which data fields fill the middle and right columns; the date
            // column is always filled.
            if (requestType == 0) {
                historyViewHolder.netValueText.setText(data.getNetValue());
                historyViewHolder.upDownText.setText(data.getUpDown());
                // QuoteFormatter picks a colour resource from the rise/fall text, which
                // getResColor then resolves. The type 1 branch sets no colour.
                historyViewHolder.upDownText.setTextColor(getResColor(QuoteFormatter.getRiseFallColorRes(data.getUpDown())));
            } else if(requestType == 1){
                historyViewHolder.netValueText.setText(data.getWanfen());
                historyViewHolder.upDownText.setText(data.getQiri());
            }
            // The divider is hidden on the last row; with 20 rows, position 19 has none. Both
            // branches set visibility because a recycled view keeps its previous state.
            if (position == historyList.size() - 1) {
                historyViewHolder.dividerView.setVisibility(View.GONE);
            } else {
                historyViewHolder.dividerView.setVisibility(View.VISIBLE);
            }
            return view;
        }
    }

    /**
     * Holds the four views of one row and is stored as that row view's tag.
     */
    class HistoryViewHolder {
        TextView dateText, netValueText, upDownText;
        View dividerView;
    }

}
