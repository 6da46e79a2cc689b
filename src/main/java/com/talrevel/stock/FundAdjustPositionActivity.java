/*
 * Shows one fund's records in two tabs, loaded page by page from the server. Tab 1 lists
 * position-adjust records (request 223) and tab 2 lists cleared holdings (request 208).
 * requestData queues a request with the same paging parameters for either tab. updateViewData
 * parses the reply for that request ID and either replaces or extends dataList. PositionAdapter
 * reads dataList and tabType each time it binds a row, so changing either field and calling
 * notifyDataSetChanged redraws the list in the other layout. Row buttons open trade details, the
 * fund detail page, a virtual position or the buy flow.
 */
package com.talrevel.stock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordevik.trade.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.FundAdjustPositionResponse;
import com.talrevel.stock.data.entity.FundClearListResponse;
import com.talrevel.stock.data.entity.FundRealCompoundData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.FundRequestFactory;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserSession;
import app.color.QuoteFormatter;
import json2.ResponseParser;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 基金调仓记录
 */
public class FundAdjustPositionActivity extends SystemBasicListActivity implements View.OnClickListener {

    /**
     * The 1-based page sent as "page". refreshData resets it to 1 and pullUpRefresh raises it
     * before requesting. A failed reply for a page above 1 lowers it again, so the next pull-up
     * asks for the same page.
     */
    private int pageIndex = 1;

    /**
     * The rows the adapter draws. Page 1 replaces this reference with the response's own list,
     * later pages add to it, and updateTabView also swaps it. Always reach the data through this
     * field rather than keeping an old reference.
     */
    private List<FundCompoundData> dataList;

    /**
     * The last adjust-record response that parsed, cached only on the 223 path. updateTabView
     * rebuilds dataList from it on either tab.
     */
    private FundAdjustPositionResponse response;

    private PositionAdapter adapter;

    private LayoutInflater inflater;

    /**
     * 1 selects adjust records, request 223 and the data container in getView. 2 selects cleared
     * holdings, request 208 and the history container.
     */
    private int tabType;

    private View tabContainer;
    private TextView leftTabButton;
    private TextView rightTabButton;
    private View leftTabLine;
    private View rightTabLine;

    private TextView noFoundText;
    private View noFoundContainer;

    private View titleBackButton, titleShareButton;
    private TextView titleName;

    /**
     * Set by a row's buy button and read again in onActivityResult, so it holds the fund from the
     * last buy tap.
     */
    FundRealCompoundData realCompoundData;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1004 returns here after the login or
        // binding step that the buy button can start. When moveFundBindStep() returns false, the
        // buy flow reopens with the fund stored in realCompoundData.
        if (requestCode == 1004 && resultCode == Activity.RESULT_OK) {
            if (!moveFundBindStep()) {
                FundRequestFactory.openBuyFlow(realCompoundData, 1, 1002);
            }
        }
    }

    @Override
    protected void setLayout() {
        setContentView(com.talrevel.stock.R.layout.fund_adjust_position);

    }

    /**
     * initView must run before initData, because initData writes into titleName, titleShareButton
     * and tabContainer, which initView assigns. No request is sent here, because onResume loads
     * page 1.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    /**
     * Reloads from page 1 on every return to the foreground, including the first start. Returning
     * from a detail or buy screen therefore shows fresh records.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * Starts on tab 1 with an empty list, so getCount returns 0 until the first reply arrives.
     * listView and pullListView belong to the base class.
     */
    private void initData() {
        titleName.setText("全部记录");
        titleShareButton.setVisibility(View.GONE);
        tabContainer.setVisibility(View.VISIBLE);
        tabType = 1;
        listView.setDivider(null);
        dataList = new ArrayList<>();
        adapter = new PositionAdapter();
        pullListView.setPullRefreshEnabled(true);
        listView.setAdapter(adapter);
    }

    private void initView() {
        titleBackButton = findViewById(com.talrevel.stock.R.id.fund_titleBackBtn);
        titleShareButton = findViewById(com.talrevel.stock.R.id.fund_titleShareBtn);
        titleName = (TextView) findViewById(com.talrevel.stock.R.id.tv_titleName);

        inflater = LayoutInflater.from(this);

        tabContainer = findViewById(com.talrevel.stock.R.id.tab_container);
        noFoundText = (TextView) findViewById(com.talrevel.stock.R.id.tv_no_found);
        noFoundContainer = findViewById(com.talrevel.stock.R.id.no_found_container);
        leftTabButton = (TextView) findViewById(com.talrevel.stock.R.id.btn_left);
        rightTabButton = (TextView) findViewById(com.talrevel.stock.R.id.btn_right);
        leftTabLine = findViewById(com.talrevel.stock.R.id.btn_left_line);
        rightTabLine = findViewById(com.talrevel.stock.R.id.btn_right_line);

        leftTabButton.setOnClickListener(this);
        rightTabButton.setOnClickListener(this);

        // The share button gets this listener too, but onClick only handles the two tabs and the
        // back button, and initData hides the share button.
        titleBackButton.setOnClickListener(this);
        titleShareButton.setOnClickListener(this);
    }

    /**
     * A tab switch does nothing if that tab is already selected. updateTabView first recolours the
     * tabs and reassigns dataList. The list is then cleared and redrawn before the new request, so
     * rows of the old tab are never bound with the new tabType layout.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.talrevel.stock.R.id.btn_left) {
            if (tabType != 1) {
                tabType = 1;
                updateTabView(tabType);
                dataList.clear();
                adapter.notifyDataSetChanged();
                refreshData();
            }
        } else if (id == com.talrevel.stock.R.id.btn_right) {
            if (tabType != 2) {
                tabType = 2;
                updateTabView(tabType);
                dataList.clear();
                adapter.notifyDataSetChanged();
                refreshData();
            }
        } else if (id == com.talrevel.stock.R.id.fund_titleBackBtn) {
            finish();
        }
    }

    /**
     * Shows the list, hides the empty view, highlights the chosen tab and sets the empty-state
     * text. It then rebuilds dataList from the cached response. If there is nothing to show, a
     * single placeholder row made from that text is added. Example: before any reply, response is
     * null, so dataList becomes one FundCompoundData("暂无调仓记录") and getCount returns 1.
     */
    private void updateTabView(int type) {
        pullListView.setVisibility(View.VISIBLE);
        noFoundContainer.setVisibility(View.GONE);
        switch (type) {
            case 1:
                leftTabLine.setBackgroundColor(getResColor(com.talrevel.stock.R.color.color_fund_quote_txt));
                leftTabButton.setTextColor(getResColor(com.talrevel.stock.R.color.color_fund_quote_txt));

                rightTabLine.setBackgroundColor(getResColor(R.color.transparent));
                rightTabButton.setTextColor(getResColor(com.talrevel.stock.R.color.color_second_text));

                noFoundText.setText("暂无调仓记录");

                // dataList now refers to the cached response's list, not to a copy of it.
                dataList = response == null || response.getDataList() == null ? new ArrayList<FundCompoundData>() : response.getDataList();
                if (dataList.size() == 0) {
                    dataList.add(new FundCompoundData("暂无调仓记录"));
                }
                adapter.notifyDataSetChanged();
                break;
            case 2:
                leftTabLine.setBackgroundColor(getResColor(R.color.transparent));
                leftTabButton.setTextColor(getResColor(com.talrevel.stock.R.color.color_second_text));

                rightTabLine.setBackgroundColor(getResColor(com.talrevel.stock.R.color.color_fund_quote_txt));
                rightTabButton.setTextColor(getResColor(com.talrevel.stock.R.color.color_fund_quote_txt));

                noFoundText.setText("暂无历史记录");

                dataList = response == null || response.getDataList() == null ? new ArrayList<FundCompoundData>() : response.getDataList();
                if (dataList.size() == 0) {
                    dataList.add(new FundCompoundData("暂无历史记录"));
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Left empty: taps are handled by the click listeners that getView sets on each row.
     */
    @Override
    protected void itemClick(int index) {

    }

    @Override
    protected void pullDownRefresh() {
        // A pull-down restarts paging from page 1 through refreshData.
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {
        // The page number is raised before the request, so page 1 is followed by 2, 3 and so on.
        // updateViewData undoes the step when a reply fails.
        pageIndex++;
        requestData();
    }

    /**
     * The page argument is not used; the base class setList runs, then the adapter redraws.
     */
    private void reloadList(int page) {
        setList();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void refreshData() {
        // Reset before requesting. updateViewData relies on pageIndex == 1 to replace the list
        // instead of adding to it.
        pageIndex = 1;
        requestData();
    }

    /**
     * Both branches build the same parameters: aid and fid from initRequest, the current page, and
     * a page size fixed at "20". Only the request ID differs: 223 on tab 1 and 208 on tab 2. The
     * reply comes back to updateViewData under the same ID. Example: refresh and then two pull-ups
     * send page "1", then "2", then "3".
     */
    private void requestData() {
        if (tabType == 1) {
            List<KeyValueData> valueData = new ArrayList<>();
            valueData.add(new KeyValueData("aid", initRequest.getId()));
            valueData.add(new KeyValueData("fid", initRequest.getFid()));
            valueData.add(new KeyValueData("page", pageIndex + ""));
            valueData.add(new KeyValueData("pagesize", "20"));
            ActivityRequestContext requestContext = new ActivityRequestContext();
            requestContext.setRequestID(223);
            requestContext.setKeyValueDatas(valueData);
            addRequestToRequestCache(requestContext);
        } else {
            List<KeyValueData> valueData = new ArrayList<>();
            valueData.add(new KeyValueData("aid", initRequest.getId()));
            valueData.add(new KeyValueData("fid", initRequest.getFid()));
            valueData.add(new KeyValueData("page", pageIndex + ""));
            valueData.add(new KeyValueData("pagesize", "20"));
            ActivityRequestContext requestContext = new ActivityRequestContext();
            requestContext.setRequestID(208);
            requestContext.setKeyValueDatas(valueData);
            addRequestToRequestCache(requestContext);
        }
    }

    /**
     * Handles replies by request ID. A reply that does not parse lowers pageIndex only above page
     * 1; on page 1 the shown state is left as it was. An empty list on page 1 clears the rows and
     * shows the empty view. setEnd is called for an empty list on any page, and setStart after a
     * full page 1.
     */
    @Override
    protected void updateViewData(final int mRequestType, final String result) {
        if (mRequestType == 223) {
            // This local shadows the field. The field is assigned only after the null check, so a
            // failed parse keeps the previous cached response.
            FundAdjustPositionResponse response = ResponseParser.parseFundAdjustPositionResponse(result);
            if (response == null) {
                if (pageIndex > 1) {
                    pageIndex--;
                    setList();
                }
                return;
            }

            this.response = response;
            if (response.getDataList() == null || response.getDataList().size() <= 0) {
                if (pageIndex == 1) {
                    dataList.clear();
                    pullListView.setVisibility(View.GONE);
                    noFoundContainer.setVisibility(View.VISIBLE);
                }
                setEnd();
            } else {
                if (pageIndex == 1) {
                    pullListView.setVisibility(View.VISIBLE);
                    noFoundContainer.setVisibility(View.GONE);
                    // Page 1 shows the response's data list.
                    dataList = response.getDataList();
                    setStart();
                } else {
                    // Later pages add getTradingList, not getDataList. An empty trading list adds
                    // nothing, but reloadList still runs.
                    if (response.getTradingList() == null || response.getTradingList().size() <= 0) {
                        //无交易记录
                    } else {
                        //有交易记录
                        response.getTradingList().get(0).setSubTitle("");
                        // Blanking the first added row's subtitle makes getView hide that row's
                        // fund title container, because it shows the container only for a
                        // non-empty subtitle.
                        dataList.addAll(response.getTradingList());
                    }
                }
                reloadList(pageIndex);
            }
            adapter.notifyDataSetChanged();
        } else if (mRequestType == 208) {
            // Unlike request 223, this reply is not cached in the response field.
            FundClearListResponse response = ResponseParser.parseFundClearListResponse(result);
            if (response == null) {
                if (pageIndex > 1) {
                    pageIndex--;
                    setList();
                }
                return;
            }

            if (response.getClearStockList() == null || response.getClearStockList().size() <= 0) {
                if (pageIndex == 1) {
                    dataList.clear();
                    pullListView.setVisibility(View.GONE);
                    noFoundContainer.setVisibility(View.VISIBLE);
                }
                setEnd();
            } else {
                if (pageIndex == 1) {
                    pullListView.setVisibility(View.VISIBLE);
                    noFoundContainer.setVisibility(View.GONE);
                    dataList = response.getClearStockList();
                    setStart();
                } else {
                    // setList runs before the new rows are added here, whereas the 223 path calls
                    // it afterwards through reloadList.
                    setList();
                    // Same as on the adjust tab: the first appended clear-list item loses its
                    // subtitle.
                    response.getClearStockList().get(0).setSubTitle("");
                    dataList.addAll(response.getClearStockList());
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            if (pageIndex > 1) {
                pageIndex--;
            }
        }
    }

    /**
     * Reads the outer dataList and tabType each time it binds, so it always shows the current list
     * in the current tab's layout.
     */
    class PositionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Guards against a null list; initData sets the list before the adapter is attached.
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Uses the view-holder pattern. A row is inflated once, its views are looked up and the
         * holder is stored as the view's tag. Recycled rows reuse the holder. Because rows are
         * recycled, every field that one case sets must be set again in the other cases, or old
         * values stay on screen.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            PositionViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new PositionViewHolder();
                view = inflater.inflate(com.talrevel.stock.R.layout.item_fund_adjust_position, null);
                // 头
                viewHolder.anchorBlankLine = view.findViewById(com.talrevel.stock.R.id.anchor_blank_line);
                viewHolder.anchorLine = view.findViewById(com.talrevel.stock.R.id.anchor_line);

                viewHolder.dataContainer = view.findViewById(com.talrevel.stock.R.id.data_container);
                viewHolder.fundTitleContainer = view.findViewById(com.talrevel.stock.R.id.fund_title_container);
                viewHolder.fundTitle = (TextView) view.findViewById(com.talrevel.stock.R.id.tv_fund_title);
                viewHolder.title = (TextView) view.findViewById(com.talrevel.stock.R.id.tv_title);
                viewHolder.titleTips = (TextView) view.findViewById(com.talrevel.stock.R.id.tv_title_tips);
                viewHolder.titleRight = (TextView) view.findViewById(com.talrevel.stock.R.id.tv_title_right);
                viewHolder.left1 = (TextView) view.findViewById(com.talrevel.stock.R.id.tv_left1);
                viewHolder.right1 = (TextView) view.findViewById(com.talrevel.stock.R.id.tv_right1);
                viewHolder.leftTitle1 = (TextView) view.findViewById(com.talrevel.stock.R.id.tv_left_title1);

                viewHolder.historyContainer = view.findViewById(com.talrevel.stock.R.id.history_container);
                viewHolder.numTextLayout = view.findViewById(R.id.numTextLayout);
                viewHolder.positionTitleNum= (TextView) view.findViewById(com.talrevel.stock.R.id.positionTitleNum);
                viewHolder.positionProfitSum= (TextView) view.findViewById(com.talrevel.stock.R.id.positionProfitSum);
                viewHolder.historyTitle = (TextView) view.findViewById(com.talrevel.stock.R.id.tv_history_title);
                viewHolder.historyTitleTips = (TextView) view.findViewById(com.talrevel.stock.R.id.tv_history_title_tips);
                viewHolder.historyLeft1 = (TextView) view.findViewById(com.talrevel.stock.R.id.tv_history_left1);
                viewHolder.historyLeft2 = (TextView) view.findViewById(com.talrevel.stock.R.id.tv_history_left2);
                viewHolder.historyRight1 = (TextView) view.findViewById(com.talrevel.stock.R.id.tv_history_right1);
                viewHolder.historyRight2 = (TextView) view.findViewById(com.talrevel.stock.R.id.tv_history_right2);
                viewHolder.stockHistoryLayout = view.findViewById(com.talrevel.stock.R.id.stockHistoryLayout);
                viewHolder.detailsButton = view.findViewById(com.talrevel.stock.R.id.detailsBtn);
                viewHolder.buyButton = view.findViewById(com.talrevel.stock.R.id.buyBtn);

                view.setTag(viewHolder);

            } else {
                view = convertView;
                viewHolder = (PositionViewHolder) view.getTag();
            }

            // The divider is turned off in initData, so the first row shows a blank spacer and
            // every other row shows its own top line.
            if (position == 0) {
                viewHolder.anchorBlankLine.setVisibility(View.VISIBLE);
                viewHolder.anchorLine.setVisibility(View.GONE);
            } else {
                viewHolder.anchorBlankLine.setVisibility(View.GONE);
                viewHolder.anchorLine.setVisibility(View.VISIBLE);
            }

            final FundCompoundData data = dataList.get(position);
            if (tabType == 1) {
                //调仓记录
                viewHolder.dataContainer.setVisibility(View.VISIBLE);
                viewHolder.historyContainer.setVisibility(View.GONE);
                // The fund title header appears only when the row's subtitle is non-empty.
                if (!StringUtils2.isEmpty(dataList.get(position).getSubTitle())) {
                    viewHolder.fundTitleContainer.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.fundTitleContainer.setVisibility(View.GONE);
                }
                viewHolder.fundTitle.setText(dataList.get(position).getSubTitle());
                viewHolder.title.setText(dataList.get(position).getStockName());
                viewHolder.titleTips.setText(dataList.get(position).getTypeTextShow());
                // The operation type text picks the tag colour, the amount label and the value.
                // Subscription types show the amount label with a total price, redemption shows
                // the shares sold, and conversion types show the shares converted. Within each
                // case, a listType of "delegateItem" reads the delegate field and any other
                // listType reads the transaction field.
                if ("申购".equals(dataList.get(position).getTypeText()) || "认购".equals(dataList.get(position).getTypeText())) {
                    if ("delegateItem".equals(dataList.get(position).getListType())) {
                        //申买-delegate
                        viewHolder.titleTips.setBackgroundColor(getResColor(com.talrevel.stock.R.color.color_fund_f23030));
                        viewHolder.leftTitle1.setText(dataList.get(position).getTypeTextShow() + "金额");
                        viewHolder.titleRight.setText(dataList.get(position).getDelegateTotalPrice());
                    } else {
                        //申买-transaction
                        viewHolder.titleTips.setBackgroundColor(getResColor(com.talrevel.stock.R.color.color_fund_f23030));
                        viewHolder.leftTitle1.setText(dataList.get(position).getTypeTextShow() + "金额");
                        viewHolder.titleRight.setText(dataList.get(position).getTransactionTotalPrice());
                    }
                } else if ("赎回".equals(dataList.get(position).getTypeText())) {
                    if ("delegateItem".equals(dataList.get(position).getListType())) {
                        viewHolder.titleTips.setBackgroundColor(getResColor(com.talrevel.stock.R.color.color_fund_5c8ae6));
                        viewHolder.leftTitle1.setText("卖出份额");
                        viewHolder.titleRight.setText(dataList.get(position).getDelegateAmount());
                    } else {
                        viewHolder.titleTips.setBackgroundColor(getResColor(com.talrevel.stock.R.color.color_fund_5c8ae6));
                        viewHolder.leftTitle1.setText("卖出份额");
                        viewHolder.titleRight.setText(dataList.get(position).getTransactionAmount());
                    }
                } else if ("超级转换".equals(dataList.get(position).getTypeText()) || "转换".equals(dataList.get(position).getTypeText())) {
                    if ("delegateItem".equals(dataList.get(position).getListType())) {
                        viewHolder.titleTips.setBackgroundColor(getResColor(com.talrevel.stock.R.color.fund_operate_yellow));
                        viewHolder.leftTitle1.setText("转换份额");
                        viewHolder.titleRight.setText(dataList.get(position).getDelegateAmount());
                    } else {

                        viewHolder.titleTips.setBackgroundColor(getResColor(com.talrevel.stock.R.color.fund_operate_yellow));
                        viewHolder.leftTitle1.setText("转换份额");
                        viewHolder.titleRight.setText(dataList.get(position).getTransactionAmount());
                    }
                } else if ("分红".equals(dataList.get(position).getTypeText())) {
                    viewHolder.titleTips.setBackgroundColor(getResColor(com.talrevel.stock.R.color.color_fund_f23030));
                } else {
                    viewHolder.titleTips.setBackgroundColor(getResColor(com.talrevel.stock.R.color.color_fund_f23030));
                    viewHolder.leftTitle1.setText(dataList.get(position).getTypeTextShow() + "金额");
                    viewHolder.titleRight.setText(dataList.get(position).getDelegateTotalPrice());
                }
                viewHolder.left1.setText(dataList.get(position).getStockCode());
                viewHolder.right1.setText(dataList.get(position).getDelegateTime());
            } else {
                viewHolder.dataContainer.setVisibility(View.GONE);
                viewHolder.historyContainer.setVisibility(View.VISIBLE);
                viewHolder.fundTitleContainer.setVisibility(View.GONE);
                if(data.getStockName().length()>=9){
                    viewHolder.historyTitle.setTextSize(15);
                    viewHolder.historyTitleTips.setTextSize(15);

                }else {
                    viewHolder.historyTitle.setTextSize(17);
                    viewHolder.historyTitleTips.setTextSize(17);
                }
                viewHolder.historyTitle.setText(data.getStockName()+" "+data.getStockCode());
                viewHolder.historyTitleTips.setVisibility(View.GONE);
                //持有收益率
                viewHolder.historyLeft1.setTextColor(QuoteFormatter.getPercentSignColor(data.getFloatYield()));
                viewHolder.historyLeft1.setText(dataList.get(position).getFloatYield());
                //持有天数
                viewHolder.historyLeft2.setText(dataList.get(position).getHoldDate());
                //累计收益
                viewHolder.historyRight1.setText(dataList.get(position).getFloatIncome());
                // The colour changes only for non-empty income. When income is empty, the recycled
                // view keeps its earlier colour.
                if (!StringUtils2.isEmpty(dataList.get(position).getFloatIncome())){
                    viewHolder.historyRight1.setTextColor(QuoteFormatter.getPercentSignColor(dataList.get(position).getFloatIncome()));
                }
                //清仓日
                viewHolder.historyRight2.setText(dataList.get(position).getClearDate());
            }

            // Listeners are set again on every bind so that a recycled row acts on its current
            // position. Delegate rows open the trade detail page with the delegate ID and a type
            // taken from the state name. Pending (待成交) gives 2, accepted (已受理) gives 1, cancelled
            // (已撤单) gives 0, and any other state gives 1. Other rows send the history ID with type
            // 3. The isCancel value does not change what is sent, and curPage is always 0.
            viewHolder.dataContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityRequestContext msg = new ActivityRequestContext();
                    if ("delegateItem".equals(dataList.get(position).getListType())) {
                        msg.setId(dataList.get(position).getDelegateID());
                        int type;
                        if ("待成交".equals(dataList.get(position).getStateName())) {
                            type = 2;
                        } else if ("已受理".equals(dataList.get(position).getStateName())) {
                            type = 1;
                        } else if ("已撤单".equals(dataList.get(position).getStateName())) {
                            type = 0;
                        } else {
                            type = 1;
                        }
                        if ("1".equals(dataList.get(position).getIsCancel())) {
                            msg.setType(type);
                            msg.setCurPage(0);
                            moveNextActivity(FundTradeDetailActivity.class, msg);
                        } else {
                            msg.setType(type);
                            msg.setCurPage(0);
                            moveNextActivity(FundTradeDetailActivity.class, msg);
                        }
                    } else {
                        msg.setId(dataList.get(position).getHistoryID());
                        msg.setType(3);
                        msg.setCurPage(0);
                        moveNextActivity(FundTradeDetailActivity.class, msg);
                    }
                }
            });
            // Opens the detail page, using a type code that StockMarketUtils works out from the
            // row's market.
            viewHolder.stockHistoryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //基金详情
                    AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(data.getMarket()),data.getInnerCode(),data.getStockCode(),data.getStockName(),data.getMarket());
                }
            });
            // Passes the row's list ID, inner code, code, name and market, along with the
            // signed-in user ID and the fixed values 204 and 2.
            viewHolder.detailsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //虚拟调仓
                    AppNavigator.openFundVirtualPosition(204, data.getListID(), data.getInnerCode(), data.getStockCode(),
                            data.getStockName(), data.getMarket(), UserSession.getUserId(), 2);
                }
            });

            viewHolder.buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //购买
                    // Only code, name, inner code and market are copied from the row. The stored
                    // object is reused by onActivityResult.
                    realCompoundData = new FundRealCompoundData();
                    realCompoundData.setFundcode(data.getStockCode());
                    realCompoundData.setFundname(data.getStockName());
                    realCompoundData.setInnerCode(data.getInnerCode());
                    realCompoundData.setMarket(data.getMarket());
                    // realCompoundData is already filled in at this point, so whichever path
                    // continues the purchase sees the tapped fund. A true result ends this handler
                    // without opening the buy flow.
                    if (UserSession.checkLoginOrBindType(FundAdjustPositionActivity.this, 1)) {
                        return;
                    }
                    FundRequestFactory.openBuyFlow(realCompoundData, 1, 1002);
                }
            });
            return view;
        }
    }

    /**
     * Holds the views that getView looks up once for each inflated row. Both layouts' views sit in
     * a single holder, because each row toggles between the data and history containers.
     */
    class PositionViewHolder {
        View anchorBlankLine, anchorLine;
        View dataContainer;
        View fundTitleContainer;
        TextView fundTitle;
        TextView title;
        TextView titleTips;
        TextView titleRight;
        TextView left1;
        TextView right1;
        TextView leftTitle1;

        View historyContainer;
        View numTextLayout;
        TextView positionTitleNum;
        TextView positionProfitSum;
        TextView historyTitle;
        TextView historyTitleTips;
        TextView historyLeft1;
        TextView historyLeft2;
        TextView historyRight1;
        TextView historyRight2;
        View stockHistoryLayout;
        View detailsButton;
        View buyButton;
    }

}
