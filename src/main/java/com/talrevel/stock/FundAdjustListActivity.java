/*
 * Shows a paged list of adjustment records, each with a date, a comment and a nested list of
 * trades that opens and closes on tap. requestAdjustList queues request 223 with the current
 * pageIndex, and updateViewData parses the reply: on page 1 it replaces the rows or shows the
 * empty view, and on later pages it appends. pageIndex is shared by the request and reply paths
 * and decides whether rows are replaced or added. A tap on a group header goes through handler,
 * which flips that record's showData and redraws. A tap on a trade opens FundTradeDetailActivity,
 * with an id and type chosen from the trade's state.
 */
package com.talrevel.stock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.FundAdjustListResponse;
import com.talrevel.stock.data.entity.FundRealCompoundData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.FundActionParser;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.ui.component.NoScrollListView;

import json2.JsonParser;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class FundAdjustListActivity extends SystemBasicListActivity implements OnClickListener {

    FundRealCompoundData fundRealCompoundData;
    private View titleBackButton;
    private View titleShareButton;
    private TextView titleNameText;
    private LayoutInflater inflater;
    private View tabContainer;
    private TextView noFoundText;
    private View noFoundContainer;

    private FundAdjustListResponse adjustListResponse;
    /**
     * Backing list for GroupAdapter. Page 1 replaces it with the reply's own list object, and
     * later pages add to that same list.
     */
    private List<FundAdjustListResponse.FundAdjustData> adjustDataList;
    private GroupAdapter adapter;
    /**
     * When it is 1, requests also send "ticks" from time and use type "1"; any other value sends
     * type "0" without ticks.
     */
    private int type;
    private String time;
    /**
     * Pages are numbered from 1. refreshData resets it, pullUpRefresh increments it, and
     * updateViewData reads it.
     */
    private int pageIndex = 1;

    /**
     * Both branches use request id 223 and page size 20. For example, type 1 on page 3 sends aid,
     * fid, type=1, ticks=time, page=3 and pagesize=20.
     */
    private void requestAdjustList() {
        if (type == 1) {
            List<KeyValueData> keyValueDatas = new ArrayList<>();
            keyValueDatas.add(new KeyValueData("aid", initRequest.getId()));
            keyValueDatas.add(new KeyValueData("fid", initRequest.getFid()));
            keyValueDatas.add(new KeyValueData("type", "1"));
            keyValueDatas.add(new KeyValueData("ticks", time));
            keyValueDatas.add(new KeyValueData("page", "" + pageIndex));
            keyValueDatas.add(new KeyValueData("pagesize", "20"));
            ActivityRequestContext requestContext = new ActivityRequestContext();
            requestContext.setRequestID(223);
            requestContext.setKeyValueDatas(keyValueDatas);
            // The reply is handled in updateViewData, which matches on the same id 223.
            addRequestToRequestCache(requestContext);
        } else {
            List<KeyValueData> keyValueDatas = new ArrayList<>();
            keyValueDatas.add(new KeyValueData("aid", initRequest.getId()));
            keyValueDatas.add(new KeyValueData("fid", initRequest.getFid()));
            keyValueDatas.add(new KeyValueData("type", "0"));
            keyValueDatas.add(new KeyValueData("page", "" + pageIndex));
            keyValueDatas.add(new KeyValueData("pagesize", "20"));
            ActivityRequestContext requestContext = new ActivityRequestContext();
            requestContext.setRequestID(223);
            requestContext.setKeyValueDatas(keyValueDatas);
            addRequestToRequestCache(requestContext);
        }
    }

    private void reloadList() {
        setList();
        // Runs after rows have changed so the list redraws from adjustDataList.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because initData writes to the views it finds; refreshData comes
        // last, after the adapter exists to receive the reply.
        initView();
        initData();
        refreshData();
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.fund_adjust_position);
    }

    private void initView() {
        titleBackButton = findViewById(R.id.fund_titleBackBtn);
        titleShareButton = findViewById(R.id.fund_titleShareBtn);
        titleNameText = (TextView) findViewById(R.id.tv_titleName);
        inflater = LayoutInflater.from(this);
        tabContainer = findViewById(R.id.tab_container);
        noFoundText = (TextView) findViewById(R.id.tv_no_found);
        noFoundContainer = findViewById(R.id.no_found_container);

        titleBackButton.setOnClickListener(this);
        titleShareButton.setOnClickListener(this);
    }

    private void initData() {
        // type and time must be set before the first request, since requestAdjustList reads both.
        type = initRequest.getType();
        time = initRequest.getTime();
        titleNameText.setText("调仓记录");
        titleShareButton.setVisibility(View.GONE);
        tabContainer.setVisibility(View.GONE);
        noFoundText.setText("暂时没有调仓记录");

        listView.setDivider(null);

        // Starts empty instead of null so the page-1 empty branch can call clear and getCount
        // returns 0.
        adjustDataList = new ArrayList<>();

        adapter = new GroupAdapter();

        pullListView.setPullRefreshEnabled(true);
        listView.setAdapter(adapter);
    }

    @Override
    protected void refreshData() {
        // Going back to page 1 makes the next reply replace the rows instead of appending.
        pageIndex = 1;
        requestAdjustList();
    }

    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {
        // Incremented before the request so the reply is handled as a later page and appended.
        pageIndex++;
        requestAdjustList();
    }

    @Override
    protected void updateViewData(final int requestID, String result) {
        // A reply is accepted when its id is 223 or when its parsed action is "tradingitem"; other
        // replies are ignored.
        if (requestID == 223 || "tradingitem".equalsIgnoreCase(FundActionParser.parseAction(result))) {
            FundAdjustListResponse responseData = JsonParser.fromJson(result, FundAdjustListResponse.class);

            // A reply that cannot be parsed leaves the list and views as they are.
            if (responseData == null) {
                return;
            }
            adjustListResponse = responseData;
            // Example: if page 1 has 20 rows, the list is shown and the empty view hidden. If page
            // 2 has 0 rows, the existing rows stay and setEnd is called. If page 1 has 0 rows, the
            // list is cleared and the empty view shown.
            if (responseData.getDataList() != null && responseData.getDataList().size() > 0) {
                if (pageIndex == 1) {
                    pullListView.setVisibility(View.VISIBLE);
                    noFoundContainer.setVisibility(View.GONE);
                    adjustDataList = responseData.getDataList();
                    setStart();
                } else {
                    if (responseData.getDataList() != null && responseData.getDataList().size() > 0) {
                        adjustDataList.addAll(responseData.getDataList());
                    }
                }
                reloadList();
            } else {
                if (pageIndex == 1) {
                    adjustDataList.clear();
                    pullListView.setVisibility(View.GONE);
                    noFoundContainer.setVisibility(View.VISIBLE);
                }
                setEnd();

            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Gives one row per record, each with its own nested ChildAdapter for that record's trades.
     */
    class GroupAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return adjustDataList == null ? 0 : adjustDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return adjustDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final GroupViewHolder holder;
            // A recycled row reuses the holder in its tag, so the views are looked up only when it
            // is first inflated.
            if (convertView == null) {
                holder = new GroupViewHolder();
                // With a null parent, the layout parameters of the inflated root are not applied.
                convertView = inflater.inflate(R.layout.item_fund_adjust_list, null);
                holder.blankView = convertView.findViewById(R.id.anchor_blank);
                holder.dataContainer = convertView.findViewById(R.id.data_container);
                holder.contentList = (NoScrollListView) convertView.findViewById(R.id.content_container);
                holder.tipsText = (TextView) convertView.findViewById(R.id.tv_tips);
                holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
                holder.flagImage = (ImageView) convertView.findViewById(R.id.iv_flag);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }

            FundAdjustListResponse.FundAdjustData adjustData = adjustDataList.get(position);
            holder.titleText.setText(adjustData.getDate());
            holder.tipsText.setText(adjustData.getComment());
            // A new child adapter is made on each bind, so a recycled row always shows the trades
            // of its current record.
            ChildAdapter childAdapter = new ChildAdapter(adjustData.getData());
            holder.contentList.setAdapter(childAdapter);

            // The spacer is hidden only on the first row, which gives a gap between groups but
            // none above the top one.
            if (position == 0) {
                holder.blankView.setVisibility(View.GONE);
            } else {
                holder.blankView.setVisibility(View.VISIBLE);
            }
            holder.dataContainer.setVisibility(View.VISIBLE);
            // When expanded, the row shows an up arrow and the trades, plus the comment if it is
            // not empty; when collapsed, both are hidden and the arrow points down.
            if (adjustData.isShowData()) {
                holder.flagImage.setImageResource(R.drawable.icon_arrow_top);
                holder.contentList.setVisibility(View.VISIBLE);

                if (!StringUtils2.isEmpty(adjustData.getComment())) {
                    holder.tipsText.setVisibility(View.VISIBLE);
                } else {
                    holder.tipsText.setVisibility(View.GONE);
                }

            } else {
                holder.flagImage.setImageResource(R.drawable.hkus_icon_arrow_down);
                holder.contentList.setVisibility(View.GONE);
                holder.tipsText.setVisibility(View.GONE);
            }

            // The listener is recreated on each bind so that it captures this row's position; the
            // toggle is posted to handler rather than done inline.
            holder.dataContainer.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.arg1 = position;
                    handler.sendMessage(msg);
                }

            });
            return convertView;
        }


    }

    /**
     * Created without an explicit Looper, so it uses the looper of the thread that builds the
     * activity. Only what == 1 is acted on, with arg1 as the row index.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            int position = 0;
            switch (msg.what) {
                case 1:
                    position = msg.arg1;
                    // Example: tapping a collapsed row 2 sets its showData to true, and the redraw
                    // then shows its trades and comment.
                    adjustDataList.get(position).setShowData(!adjustDataList.get(position).isShowData());
                    adapter.notifyDataSetChanged();
                    break;

                default:
                    break;
            }

        }
    };

    /**
     * Caches a group row's views so that recycled rows skip findViewById.
     */
    class GroupViewHolder {
        TextView titleText;
        TextView tipsText;
        ImageView flagImage;
        View dataContainer;
        View blankView;
        NoScrollListView contentList;
    }

    @Override
    public void onClick(View v) // 按钮的点击事件监听处理
    {
        // Only the back button is handled; initData hides the share button.
        if (v.getId() == R.id.fund_titleBackBtn) {
            this.finish();
        }
    }


    View.OnClickListener itemClickListener2 = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Acts only on a view whose id is 57, and expects that view's tag to be a
            // FundCompoundData; it opens trade detail with type 3 and page 0.
            if (v.getId() == 57) {
                FundCompoundData compoundData = (FundCompoundData) v.getTag();
                ActivityRequestContext activityRequestContext = new ActivityRequestContext();
                activityRequestContext.setId(compoundData.getHistoryID());
                activityRequestContext.setType(3);
                activityRequestContext.setCurPage(0);
                moveNextActivity(FundTradeDetailActivity.class, activityRequestContext);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Opens the buy flow only when request 1004 returned RESULT_OK and moveFundBindStep
        // returns false.
        if (requestCode == 1004 && resultCode == RESULT_OK && !moveFundBindStep()) {
            FundNavigator.openBuyFlow(fundRealCompoundData, 1, 1002);
        }

    }

    class ChildViewHolder {
        TextView titleView;
        TextView tipsView;
        TextView rightView;


    }

    /**
     * Shows the trades of one record; a null list gives zero rows.
     */
    class ChildAdapter extends BaseAdapter {
        List<FundCompoundData> items;

        public ChildAdapter(List<FundCompoundData> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ChildViewHolder holder;
            if (convertView == null) {
                holder = new ChildViewHolder();
                convertView = inflater.inflate(R.layout.item_fund_adjust_sub_list, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tipsView = (TextView) convertView.findViewById(R.id.tv_title_tips);
                holder.rightView = (TextView) convertView.findViewById(R.id.tv_title_right);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            final FundCompoundData compoundData = items.get(position);

            // Names of 10 or more characters use a smaller text size; for example, a 12-character
            // name gets 13 and an 8-character name gets 15.
            if (compoundData.getStockName().length() >= 10) {
                holder.titleView.setTextSize(13f);
            } else {
                holder.titleView.setTextSize(15f);
            }
            holder.titleView.setText(compoundData.getStockName());
            holder.tipsView.setText(compoundData.getStockCode());
            holder.rightView.setText(compoundData.getChangeVal());

            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A trade with state "1" opens by its history id with type 3. Any other state
                    // opens by its delegate id, with type 2, 1 or 0 chosen from the state name and
                    // 1 used for unlisted names.
                    if ("1".equals(compoundData.getState())) {
                        //已成交
                        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
                        activityRequestContext.setId(compoundData.getHistoryID());
                        activityRequestContext.setType(3);
                        activityRequestContext.setCurPage(0);
                        moveNextActivity(FundTradeDetailActivity.class, activityRequestContext);
                    } else {
                        //未成交
                        int mType = 1;
                        if ("待成交".equals(items.get(position).getStateName())) {
                            mType = 2;
                        } else if ("已受理".equals(items.get(position).getStateName())) {
                            mType = 1;
                        } else if ("已撤单".equals(items.get(position).getStateName())) {
                            mType = 0;
                        } else {
                            mType = 1;
                        }
                        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
                        activityRequestContext.setId(compoundData.getDelegateID());
                        activityRequestContext.setType(mType);
                        activityRequestContext.setCurPage(0);
                        moveNextActivity(FundTradeDetailActivity.class, activityRequestContext);
                    }
                }
            });

            return convertView;
        }
    }

    @Override
    protected void itemClick(int position) {

    }

}
