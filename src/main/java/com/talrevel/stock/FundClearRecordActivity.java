/*
 * Shows a paged list of cleared fund positions, titled 历史持仓, fetched with request id 208 at twenty
 * rows per page. onResume and pull-down call refreshData, which resets page to 1, and pull-up
 * advances page. Both paths send the request through requestClearList into the base class request
 * cache. updateViewData handles the reply for id 208: it replaces clearStockList on page 1 or
 * appends to it on later pages, and switches between the list and the no-data view. RecordAdapter
 * draws each row from clearStockList, and initView must run before initData because initData uses
 * the views initView finds.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.FundClearListResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserSession;

import app.color.QuoteFormatter;
import json2.ResponseParser;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class FundClearRecordActivity extends SystemBasicListActivity implements View.OnClickListener {
    private View backButton;//返回
    private View shareButton;//分享
    private TextView titleView;
    private View tabContainer;
    /**
     * Shown in place of the pull list when the first page comes back empty, and hidden again when
     * a first page has rows.
     */
    private View noDataContainer;

    private RecordAdapter adapter;
    private LayoutInflater inflater;
    /**
     * One-based page number sent with each request. refreshData resets it to 1 and pullUpRefresh
     * raises it. updateViewData lowers it again when a later page's reply cannot be used, and
     * never takes it below 1.
     */
    private int page = 1;
    /**
     * Rows drawn by RecordAdapter. The list is created empty in initData, replaced by the reply's
     * list on page 1 and appended to on later pages, so after three full pages it holds 60 rows.
     */
    private List<FundCompoundData> clearStockList;


    /**
     * 请求数据
     */
    private void requestClearList() {
        // Parameters of one page request; for example, the second pull-up after a refresh sends
        // page=3 with pagesize=20.
        List<KeyValueData> list = new ArrayList<KeyValueData>();
        list.add(new KeyValueData("aid", initRequest.getId()));
        list.add(new KeyValueData("fid", FundNavigator.virtualFid));
        list.add(new KeyValueData("page", "" + page));
        list.add(new KeyValueData("pagesize", "" + 20));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        // This id must match the check in updateViewData; a reply under any other id only steps
        // page back.
        requestContext.setRequestID(208);
        requestContext.setKeyValueDatas(list);
        addRequestToRequestCache(requestContext);
    }

    /**
     * 展现列表
     *
     * @param type 页码，为1时滚动到顶部
     */
    private void showList(int type) {
        setList();
        adapter.notifyDataSetChanged();
        // type carries the page number, so only a fresh first page scrolls back to the top, while
        // appended pages keep the current scroll position.
        if (type == 1) {// 重新加载
            listView.smoothScrollToPosition(0);
        }
    }

    /**
     * Child views of one row, stored as the row view's tag so a recycled row skips the
     * findViewById lookups.
     */
    class ViewHolder {
        View stockLayout;
        TextView titleText;//标题
        TextView titleTipText;//小标题
        TextView leftText1;//左边第一行
        TextView leftText2;//左边第二行
        TextView rightText1;//右边第一行
        TextView rightText2;//右边第二行
        TextView leftTitle1;//左边第一行标题
        TextView leftTitle2;//左边第二行标题
        TextView rightTitle1;//右边第一行标题
        TextView rightTitle2;//右边第二行标题
        View detailsButton;
        View buyButton;
        View numLayout;
        TextView positionNum;//持仓下标
    }


    @Override
    protected void refreshData() {
        page = 1;
        requestClearList();
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.fund_clear_record);
    }

    /**
     * Must run after initView, since it uses titleView, shareButton and tabContainer. It also
     * attaches the adapter before onResume starts the first request.
     */
    private void initData() {
        titleView.setText("历史持仓");
        shareButton.setVisibility(View.GONE);
        tabContainer.setVisibility(View.GONE);
        clearStockList = new ArrayList<>();
        adapter = new RecordAdapter();
        pullListView.setPullRefreshEnabled(true);
        listView.setAdapter(adapter);
    }


    private void initView() {
        backButton = findViewById(R.id.fund_titleBackBtn);
        shareButton = findViewById(R.id.fund_titleShareBtn);
        titleView = findViewById(R.id.tv_titleName);
        inflater = LayoutInflater.from(this);
        tabContainer = findViewById(R.id.tab_container);
        noDataContainer = findViewById(R.id.no_found_container);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    class RecordAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // Guards against a call before initData has created the list.
            if (clearStockList == null) return 0;
            return clearStockList.size();
        }

        @Override
        public Object getItem(int position) {
            return clearStockList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v;
            ViewHolder holder = null;
            // A new row is inflated and its holder built once; a recycled convertView brings its
            // holder back through the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                v = inflater.inflate(R.layout.item_fund_clear_record, null);
                holder.stockLayout = v.findViewById(R.id.stockLayout);
                holder.detailsButton = v.findViewById(R.id.detailsBtn);//详情
                holder.buyButton = v.findViewById(R.id.buyBtn);//买入
                holder.numLayout = v.findViewById(com.tordevik.trade.R.id.numTextLayout);
                holder.positionNum = v.findViewById(R.id.positionTitleNum);
                holder.titleText = v.findViewById(R.id.tv_title);
                holder.titleTipText = v.findViewById(R.id.tv_title_tips);
                holder.leftText1 = v.findViewById(R.id.tv_left1);
                holder.leftText2 = v.findViewById(R.id.tv_left2);
                holder.rightText1 = v.findViewById(R.id.tv_right1);
                holder.rightText2 = v.findViewById(R.id.tv_right2);
                holder.leftTitle1 = v.findViewById(R.id.tv_left_title1);
                holder.leftTitle2 = v.findViewById(R.id.tv_left_title2);
                holder.rightTitle1 = v.findViewById(R.id.tv_right_title1);
                holder.rightTitle2 = v.findViewById(R.id.tv_right_title2);
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (ViewHolder) v.getTag();
            }
            // Names of nine or more characters shrink both name and code to 15, and shorter names
            // get 17; for example, a 10-character name gets 15 and a 6-character name gets 17.
            // Both branches set the size because a recycled row may still carry the other one.
            if (clearStockList.get(position).getStockName().length() >= 9) {
                holder.titleText.setTextSize(15.0f);
                holder.titleTipText.setTextSize(15.0f);
            } else {
                holder.titleText.setTextSize(17.0f);
                holder.titleTipText.setTextSize(17.0f);
            }
            holder.titleText.setText(clearStockList.get(position).getStockName());
            holder.titleTipText.setText(clearStockList.get(position).getStockCode());
            // QuoteFormatter picks the text color from the yield string itself.
            holder.leftText1.setTextColor(QuoteFormatter.getQuoteColor(clearStockList.get(position).getYield()));
            holder.leftText1.setText(clearStockList.get(position).getYield());
            holder.leftText2.setText(clearStockList.get(position).getHoldDate());
            holder.rightText1.setText(clearStockList.get(position).getAnnualYield());
            if (!StringUtils2.isEmpty(clearStockList.get(position).getAnnualYield())) {
                holder.rightText1.setTextColor(QuoteFormatter.getQuoteColor(clearStockList.get(position).getAnnualYield()));
            }
            holder.rightText2.setText(clearStockList.get(position).getClearDate());

            //点击查看详情
            holder.stockLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The market string is passed both raw and converted by
                    // StockMarketUtils.getMarketType, with the mode fixed to "real". All three
                    // listeners are set again on every getView call, so a recycled row acts on the
                    // position it currently shows.
                    AppNavigator.openFundGroup(StockMarketUtils.getMarketType(clearStockList.get(position).getMarket()),
                            clearStockList.get(position).getInnerCode(), clearStockList.get(position).getStockCode(), clearStockList.get(position).getStockName(),
                            clearStockList.get(position).getMarket(), "real");
                }
            });


            //查看持仓
            holder.detailsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the virtual position screen with the fixed values 204 and 1, this
                    // row's list id and fund identifiers, and the current user id from
                    // UserSession.
                    AppNavigator.openFundVirtualPosition(204,
                            clearStockList.get(position).getListID(),
                            clearStockList.get(position).getInnerCode(),
                            clearStockList.get(position).getStockCode(),
                            clearStockList.get(position).getStockName(),
                            clearStockList.get(position).getMarket(),
                            UserSession.getUserId(),
                            1);
                }
            });
            //买入
            holder.buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When UserSession.needLogin returns true the purchase screen is not opened.
                    if (UserSession.needLogin(FundClearRecordActivity.this, 1)) {
                        return;
                    }
                    AppNavigator.openFundPurchase(clearStockList.get(position).getInnerCode(),
                            clearStockList.get(position).getStockCode(),
                            clearStockList.get(position).getStockName(),
                            clearStockList.get(position).getMarket(),
                            "fundPurchase",
                            1);
                }
            });
            // An empty listener still makes the row view clickable, so taps outside the three
            // targets are taken by the row and do nothing; itemClick is empty as well.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            return v;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView has to run before initData. The first request is left to onResume, which runs
        // after onCreate.
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is acted on; the share button is hidden in initData.
        if (v.getId() == R.id.fund_titleBackBtn) {
            finish();
        }
    }

    @Override
    protected void updateViewData(int requestId, String value) {
        if (requestId == 208) {
            FundClearListResponse response = ResponseParser.parseFundClearListResponse(value);
            // An unparsable reply leaves the list and views as they were. A later page is stepped
            // back and the pull-up is completed, so the next pull-up requests that page again.
            if (response == null) {
                if (page > 1) {
                    page--;
                    setList();
                }
                return;
            }
            // A non-empty page: page 1 replaces the rows and brings the list view back, while a
            // later page appends, so page 2 with 20 rows grows a 20-row list to 40.
            if (response.getClearStockList() != null && response.getClearStockList().size() > 0) {
                if (page == 1) {
                    pullListView.setVisibility(View.VISIBLE);
                    noDataContainer.setVisibility(View.GONE);
                    clearStockList = response.getClearStockList();
                    setStart();
                } else {
                    clearStockList.addAll(response.getClearStockList());
                }
                showList(page);
            } else {
                // An empty reply on page 1 clears the rows and shows noDataContainer. On a later
                // page the rows already loaded stay, and setEnd runs in both cases.
                if (page == 1) {
                    clearStockList.clear();
                    pullListView.setVisibility(View.GONE);
                    noDataContainer.setVisibility(View.VISIBLE);
                }
                setEnd();
            }
            adapter.notifyDataSetChanged();
        } else {
            // A reply under any other request id does not feed this list, so a raised page is
            // stepped back and the next pull-up asks for it again.
            if (page > 1) {
                page--;
            }
        }
    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void pullUpRefresh() {
        // The page is raised before the request; updateViewData lowers it again if the reply
        // cannot be used.
        page += 1;
        requestClearList();
    }

    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means that returning from a screen opened by a row, such as purchase,
        // shows page 1 afresh and drops any later pages.
        refreshData();
    }
}
