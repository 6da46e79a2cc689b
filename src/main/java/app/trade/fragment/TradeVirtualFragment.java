/*
 * Shows one trading account as a single scrolling list: a summary row with account figures, a
 * yield line chart and a holdings pie chart, then pending orders, current holdings and closed
 * holdings. The first resume queues two requests through the host SystemBasicActivity, and their
 * results come back through updateViewData, which stores the parsed data in this fragment's fields
 * and tells TradeAdapter to redraw. The adapter works out its row layout from the count helpers,
 * which read those same fields, so a field must be updated before the notify call that follows it.
 * Every row sends its taps to one shared listener, which reads the row's data object from the
 * tapped view's tag. Pulling down reloads everything, and pulling up appends further pages of
 * closed holdings.
 */
package app.trade.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import json2.ClearStockParser;
import json2.JsonParser;
import json2.UserDataParser;

import app.color.QuoteFormatter;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.talrevel.stock.R;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.AccountData;
import com.talrevel.stock.data.entity.ClearStock;
import com.talrevel.stock.data.entity.EntrustStock;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.PositionStock;
import com.talrevel.stock.data.entity.TradeVirtualResponse;
import com.talrevel.stock.data.entity.UserData;
import com.talrevel.stock.data.entity.YieldChartResponse;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.ChannelConfig;
import com.talrevel.stock.data.manager.CoursePayNavigator;
import com.talrevel.stock.data.manager.StockChartHelper;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.TradeStyleHelper;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.fragment.basic.BaseRecyclerFragment;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.CircleImageView;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import util3.DialogHelper;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.github.mikephil.charting.data.PieData;

/**
 * Must be built with newInstance, because onCreate reads userId and accountId from the arguments
 * bundle. Every getActivity() call is cast to SystemBasicActivity, so the host activity has to be
 * one.
 */
public class TradeVirtualFragment extends BaseRecyclerFragment {
    /**
     * The inner adapter that builds the rows. The inherited adapter field holds it wrapped in an
     * LRecyclerViewAdapter, and data changes are reported on this inner one.
     */
    private TradeAdapter adapter13;
    /**
     * Both values come from the arguments. userId decides whether this is the viewer's own
     * account, and accountId is sent with every request.
     */
    private String userId,accountId;
    /**
     * The last successfully parsed response to request 53. bindHeader and the buy_course_btn click
     * read it without a null check, which holds because their row only exists once accountData has
     * been filled from this same response.
     */
    TradeVirtualResponse virtualResponse;
    YieldChartResponse yieldChartResponse;
    /**
     * Null until a response carries pie data. While it is null, the summary row shows only the
     * account figures.
     */
    TradeVirtualResponse.PieChartData pieChartData;
    /**
     * Filled by request 520 and reversed in place when it arrives, then passed as-is to the line
     * chart.
     */
    private List<YieldChartResponse.TimeData> timeDataList;
    /**
     * True when userId is the logged-in user. It is set once in onFirstVisible and picks which
     * buttons and fields a holding row shows.
     */
    private boolean isVirtualUser = false;
    /**
     * While false, at most three holdings are listed and the third offers a "more" control. Only
     * the more_layout tap sets it, and nothing in this class sets it back to false.
     */
    private boolean showAllPositions = false;
    private AccountData accountData;
    private List<PositionStock> positionList;
    private List<EntrustStock> delegateList;
    private List<ClearStock> historyList;
    /**
     * The page of closed holdings last asked for. A pull-down resets it to 1, and each pull-up
     * adds one before sending, so the first pull-up asks for page 2.
     */
    private int pageIndex = 1;
    /**
     * Makes the automatic load on resume run once per fragment instance. Later reloads come only
     * from the pull gestures.
     */
    private boolean dataRequested = false;

    @Override
    protected int getLayoutId() {
        return R.layout.recyclerview_fragment;
    }

    /**
     * Reads the bundle written by newInstance. Without that bundle getArguments() is null and this
     * call throws.
     */
    private void initArguments() {
        userId = getArguments().getString("userId");
        accountId = getArguments().getString("accountId");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done in onCreate so the ids exist before any visibility callback sends a request.
        initArguments();
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        // initView must run first, because it creates adapter13, which every data result calls
        // notifyDataSetChanged on. initData then fixes isVirtualUser for the later binds.
        initView();
        initData();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // The requests below cast getActivity(), which needs the fragment to be attached.
        if (!isAdded()) {
            return;
        }
        if (dataRequested) {
            return;
        }
        // Set before loading so that later resumes skip the load.
        dataRequested = true;
        pullDownRefresh();
    }

    private void initData() {
        isVirtualUser = UserManager.isCurrentUser(userId);
    }


    private void initView() {
        recyclerView.setFocusableInTouchMode(false);
        // The inherited recyclerView comes from the layout returned by getLayoutId.
        adapter13 = new TradeAdapter();
        adapter = new LRecyclerViewAdapter(adapter13);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void pullDownRefresh() {
        // Resetting the page means the next pull-up asks for page 2 again. This matches request
        // 53, which replaces the closed-holding list with a fresh first page.
        pageIndex = 1;
        // The account data and the chart data are requested separately, and their results can
        // reach updateViewData in either order.
        refreshData();
        requestYieldChart();
    }

    @Override
    protected void pullUpRefresh() {
        // Incremented before the request goes out. An empty page leads to setEnd in
        // updateViewData, but the index stays advanced until the next pull-down.
        pageIndex++;
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(106);
        requestContext.setId(accountId);
        requestContext.setCurPage(pageIndex);
        ((SystemBasicActivity) getActivity()).addRequestToRequestCache(requestContext);
    }

    @Override
    protected void itemClick(int position) {

    }

    /**
     * Queues request 53, the main account load, marked as a fragment request. For any other user's
     * account, it also passes 68 and the userId to AppNavigator.requestOperate.
     */
    protected void refreshData() {
        if (!isAdded()) {
            return;
        }
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(53);
        requestContext.setUserId(userId);
        requestContext.setId(accountId);
        requestContext.setFragmentRequest(true);
        ((SystemBasicActivity) getActivity()).addRequestToRequestCache(requestContext);
        if (!isVirtualUser) {
            AppNavigator.requestOperate(68, "", userId);
        }
    }

    @Override
    public void updateViewData(int requestID, String result, String description) {
        if (!isAdded()) {
            return;
        }
        if (requestID == 53) {
            // Called before parsing, so they run even when the body can't be parsed.
            setStart();
            setList();
            TradeVirtualResponse parsedResponse = JsonParser.parse(result, TradeVirtualResponse.class);
            // If parsing fails, the previous data and rows stay as they were.
            if (parsedResponse == null) {
                return;
            }
            virtualResponse = parsedResponse;
            // Each list is replaced as a whole, so closed-holding pages added by earlier pull-ups
            // are dropped here.
            positionList = virtualResponse.getStockList();
            historyList=virtualResponse.getHistoryList();
            delegateList=virtualResponse.getDelegateList();
            // The server's total is used as text in the closed-holdings title and can be larger
            // than the number of rows loaded so far.
            historyListSize = virtualResponse.getHistoryListSize();
            pieChartData=virtualResponse.getPieChartData();
            // accountData changes only when the response has at least one entry, so an empty list
            // keeps the old value. While accountData is null, no holding rows are shown at all.
            if(virtualResponse.getAccountData()!=null&&virtualResponse.getAccountData().size()>0){
                accountData=virtualResponse.getAccountData().get(0);
            }
            adapter13.notifyDataSetChanged();
        } else if (requestID == 106) {
            // A null or empty page ends paging through setEnd, without redrawing.
            List<ClearStock> clearStocks = ClearStockParser.parse(result);
            if (clearStocks == null || clearStocks.size()<=0) {
                setEnd();
                return;
            }
            // If no first page has been stored yet, this page becomes the list. Otherwise it is
            // appended after the rows already shown.
            if (historyList == null) {
                historyList =clearStocks;
            } else {
                historyList.addAll(clearStocks);
            }
            setList();
            adapter13.notifyDataSetChanged();
        } else if (requestID == 44) {
            ((SystemBasicActivity) getActivity()).closeDialog(0);
            UserData data = UserDataParser.parse(result);
            if (data == null) {
                return;
            }
            // A result of "1" reloads the account through request 53 so the list reflects the
            // change. Either way, the server message is shown.
            if (data.getResult().equals("1")) {
                ActivityRequestContext requestContext = new ActivityRequestContext();
                requestContext.setRequestID(53);
                requestContext.setUserId(userId);
                requestContext.setId(accountId);
                ((SystemBasicActivity) getActivity()).addRequestToRequestCache(requestContext);
                ToastTool.showToast(data.getMessage());
            } else {
                ToastTool.showToast(data.getMessage());
            }
        }
        else if(requestID==520){
            yieldChartResponse=JsonParser.parse(result,YieldChartResponse.class);
            // A reply without time data keeps the previous chart data.
            if(yieldChartResponse==null||yieldChartResponse.getTimedata()==null){
                return;
            }
            // The list is stored even when it is empty, but only a non-empty list is reversed and
            // redrawn.
            timeDataList=yieldChartResponse.getTimedata();
            int size=timeDataList.size();
            if(size>0){
                Collections.reverse(timeDataList);
                adapter13.notifyDataSetChanged();
            }
        }
    }


    /**
     * Kept in a field rather than captured as a local, so the confirm lambda reads whichever order
     * was tapped last when OK is pressed.
     */
    EntrustStock selectedEntrust;

    /**
     * One listener shared by all rows. Each bind sets a view's tag to that row's data object, and
     * every case below casts the tag to the type its view id is bound with.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.trade_detail_btn:       //历史持仓 详情
                case R.id.history_comment_num_layout:
                    ClearStock stock=(ClearStock)v.getTag();
                    // Closed holdings pass 1 and the viewed account's userId. The current-holding
                    // case below passes 0 and the holding's own userId.
                    AppNavigator.openPositionOrFund( 54,stock.getListID(),  1, stock.getInnerCode(), stock.getStockCode(), stock.getStockName(), stock.getStockMarket(),userId,true);
                    break;
                case R.id.trade_detail_up_btn:      //当前持仓  详情
                case R.id.trade_detail_down_btn:
                case R.id.current_comment_num_layout:
                    PositionStock position = (PositionStock) v.getTag();
                    // A holding with isShow false is locked. Tapping it opens the course detail
                    // for its course id instead of the position.
                    if(!position.isShow()){
                        CoursePayNavigator.openCourseDetail((SystemBasicActivity)getActivity(),position.getCourseID());
                        return;
                    }
                    String actualUserId=position.getUserId();
                    AppNavigator.openPositionOrFund( 54,position.getListId(), 0, position.getInnerCode(), position.getStockCode(), position.getStockName(), position.getStockMarket(),actualUserId,true);
                    break;
                case R.id.current_content_layout:    //持仓股票
                    position = (PositionStock) v.getTag();
                    // Guards against a content view that has not been bound with a tag yet.
                    if (position == null) {
                        return;
                    }
                    if(!position.isShow()){
                        CoursePayNavigator.openCourseDetail((SystemBasicActivity)getActivity(),position.getCourseID());
                        return;
                    }
                    AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(position.getStockMarket()), position.getInnerCode(), position.getStockCode(), position.getStockName(),position.getStockMarket());
                    break;
                case R.id.delegate_content_layout:        //当前委托股票
                    EntrustStock entrustStock = (EntrustStock) v.getTag();
                    if (entrustStock == null) {
                        return;
                    }
                    AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(entrustStock.getStockMarket()), entrustStock.getInnerCode(), entrustStock.getStockCode(), entrustStock.getStockName(),entrustStock.getStockMarket());
                    break;
                case R.id.history_content_layout:      //历史持仓股票
                    stock = (ClearStock) v.getTag();
                    if (stock == null) {
                        return;
                    }
                    AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(stock.getStockMarket()), stock.getInnerCode(), stock.getStockCode(), stock.getStockName(),stock.getStockMarket());
                    break;
                case R.id.cancel_btn:
                         selectedEntrust = (EntrustStock) v.getTag();
                        // Asks for confirmation before sending request 44 with the order's
                        // delegate id. The reply is handled in the 44 branch of updateViewData.
                        DialogHelper.showOkDialog("是否撤单?",true,()->{
                            AppNavigator.requestWithDialog(44, selectedEntrust.getDelegateID());
                        });
                    break;
                case R.id.more_layout:
                    // getVisiblePositionCount reads this flag, so the redraw lists every holding
                    // and removes the "more" control.
                    showAllPositions = true;
                    adapter13.notifyDataSetChanged();
                    break;
                case R.id.buy_btn:
                    position = (PositionStock) v.getTag();
                    // A locked holding leads to the course page instead of a trade screen.
                    if(!position.isShow()){
                        CoursePayNavigator.openCourseDetail((SystemBasicActivity)getActivity(),position.getCourseID());
                        return;
                    }
                    // A true result means the login or binding check did not pass, and the handler
                    // stops.
                    if(UserManager.checkLoginOrBindType((SystemBasicActivity)getActivity(),1)){
                        return;
                    }
                    ActivityRequestContext requestContext = ActivityRequestFactory.newStockRequest
                            (-1, position.getInnerCode(), position.getStockCode(), position.getStockName(), position.getStockMarket());
                    // On the viewer's own account, the trade request is marked with trade type 1.
                    // Buying sets direction 0 and selling sets 1.
                    if (UserManager.isCurrentUser(userId)) {
                        requestContext.setUserTradeType(1);
                    }
                    requestContext.setBuySellType(0);
                    ((SystemBasicActivity) getActivity()).moveNextActivity(com.talrevel.stock.TradeActivity.class, requestContext);
                    break;
                case R.id.sell_btn:
                    // Unlike buying, selling makes no isShow or login check. The sell button is
                    // only made visible on rows of the viewer's own account.
                    position = (PositionStock) v.getTag();
                    requestContext = ActivityRequestFactory.newStockRequest
                            (-1, position.getInnerCode(), position.getStockCode(), position.getStockName(), position.getStockMarket());
                    if (UserManager.isCurrentUser(userId)) {
                        requestContext.setUserTradeType(1);
                    }
                    requestContext.setBuySellType(1);
                    ((SystemBasicActivity) getActivity()).moveNextActivity(com.talrevel.stock.TradeActivity.class, requestContext);
                    break;
                case R.id.buy_course_btn:
                    requestContext = new ActivityRequestContext(-1);
                    // This button lives only in the course header row, which exists only after
                    // virtualResponse is set.
                    requestContext.setUrl(virtualResponse.getCeLueJinBangUrl());
                    ((SystemBasicActivity) getActivity()).moveNextActivity(WebActivity.class, requestContext);
                    break;
            }

        }
    };

    /**
     * Server-supplied total shown in the closed-holdings title. It starts empty until request 53
     * succeeds.
     */
    String historyListSize = "";

    /**
     * Lays the list out in fixed order: one summary row, then orders, then holdings, then closed
     * holdings. For example, with 2 orders, 5 holdings collapsed and 4 closed holdings, the count
     * is 2+3+4+1=10, giving row 0 as summary, rows 1–2 as orders, rows 3–5 as holdings and rows
     * 6–9 as closed holdings.
     */
    public class TradeAdapter extends RecyclerView.Adapter {

        public final int TYPE_DELEGATE = 1;
        public final int TYPE_POSITION = 2;
        public final int TYPE_PIE = 3;
        public final int TYPE_HISTORY = 4;
        public final int TYPE_CURRENT_HEADER = 5;

        @Override
        public int getItemCount() {
            // The extra one is the summary row, which is present even before any data arrives.
            return getDelegateCount() + getVisiblePositionCount() + getHistoryCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Each section starts where the one before it ends. The ranges come from the same
            // count helpers that onBindViewHolder uses to turn an adapter position back into a
            // list index.
            if (position == 0) {
                return TYPE_PIE;
            } else if (position < getDelegateCount() + 1) {
                return TYPE_DELEGATE;
            } else if (position < getDelegateCount() + getVisiblePositionCount() + 1) {
                // Without the purchase flag, getVisiblePositionCount reports one row, and that
                // single slot becomes the course header rather than a holding.
                if(isCourseBought()) {
                    return TYPE_POSITION;
                }
                else {
                return TYPE_CURRENT_HEADER;
                }
            } else if (position >= getDelegateCount() + getVisiblePositionCount() + 1) {
                return TYPE_HISTORY;
            }
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The type is worked out again from the position, so binding follows the same ranges
            // as getItemViewType.
            int type = getItemViewType(position);
            switch (type) {
                case TYPE_PIE:
                    ((PieViewHolder) holder).bindPieChart();
                    break;
                case TYPE_DELEGATE:
                    // Skips the summary row, so adapter position 1 maps to delegateList index 0.
                    position = position - 1;
                    DelegateViewHolder delegateViewHolder = (DelegateViewHolder) holder;
                    EntrustStock stock = delegateList.get(position);
                    if (stock == null) {
                        return;
                    }
                    // The section title shows only on the first row of its section and is hidden
                    // on the others, because holders are reused.
                    if (position == 0) {
                        delegateViewHolder.titleLayout.setVisibility(View.VISIBLE);
                        delegateViewHolder.titleTv.setText("当前委托(" + getDelegateCount() + ")");
                    } else {
                        delegateViewHolder.titleLayout.setVisibility(View.GONE);
                    }
                    delegateViewHolder.contentLayout.setTag(stock);
                    delegateViewHolder.contentLayout.setOnClickListener(itemClickListener);
                    delegateViewHolder.stockNameTv.setText(stock.getStockName());
                    delegateViewHolder.stockCodeTv.setText("(" + stock.getStockCode() + ")");
                    delegateViewHolder.buySaleTv.setText(TradeStyleHelper.getDirectionText(stock.getDelegateType()));
                    // Order type "1" is drawn in the standard red, and any other type in green.
                    if("1".equals(stock.getDelegateType())){
                        delegateViewHolder.buySaleTv.setTextColor(((SystemBasicActivity)getActivity()).getResColor(R.color.color_standard_red));
                    }else {
                        delegateViewHolder.buySaleTv.setTextColor(((SystemBasicActivity)getActivity()).getResColor(R.color.color_standard_green));
                    }
                    delegateViewHolder.value1Tv.setText(stock.getDelegateUnitPrice());
                    delegateViewHolder.value2Tv.setText(stock.getDelegateAmount());
                    delegateViewHolder.value3Tv.setText(stock.getDelegateTotalPrice());
                    delegateViewHolder.value4Tv.setText(stock.getDelegateTime());
                    delegateViewHolder.cancelBtn.setTag(stock);
                    delegateViewHolder.cancelBtn.setOnClickListener(itemClickListener);
                    // The last order row ends with the bottom line instead of the spacer line.
                    if (position == getDelegateCount() - 1) {
                        delegateViewHolder.spaceLine.setVisibility(View.GONE);
                        delegateViewHolder.bottomLine.setVisibility(View.VISIBLE);
                    } else {
                        delegateViewHolder.spaceLine.setVisibility(View.VISIBLE);
                        delegateViewHolder.bottomLine.setVisibility(View.GONE);
                    }
                    break;
                case TYPE_POSITION:
                    // Removes the summary row and all order rows. With 2 orders, adapter position
                    // 3 maps to positionList index 0.
                    position = position - getDelegateCount() - 1;
                    PositionViewHolder positionViewHolder = (PositionViewHolder) holder;
                    PositionStock currentPosition = positionList.get(position);
                    if (currentPosition == null) {
                        return;
                    }
                    if (position == 0) {
                        positionViewHolder.titleLayout.setVisibility(View.VISIBLE);
                        // The title counts the whole list, not just the rows visible while
                        // collapsed.
                        int totalPosition = positionList == null ? 0 : positionList.size();
                        positionViewHolder.titleTv.setText("当前持仓(" + totalPosition + ")");
                    } else {
                        positionViewHolder.titleLayout.setVisibility(View.GONE);
                    }
                    positionViewHolder.contentLayout.setTag(currentPosition);
                    positionViewHolder.contentLayout.setOnClickListener(itemClickListener);
                    positionViewHolder.stockNameTv.setText(currentPosition.getStockName());
                    positionViewHolder.stockCodeTv.setText("(" + currentPosition.getStockCode() + ")");
                    positionViewHolder.value1Tv.setTextColor(QuoteFormatter.getRiseFallColor(currentPosition.getNewPrice()));
                    positionViewHolder.value1Tv.setText(QuoteFormatter.formatPrice(currentPosition.getNewPrice()));
                    positionViewHolder.value2Tv.setTextColor(QuoteFormatter.getRiseFallColor(currentPosition.getFloatYield()));
                    positionViewHolder.value2Tv.setText(currentPosition.getFloatYield() + "%");
                    positionViewHolder.value3Tv.setText(currentPosition.getActionAmount());
                    if(ChannelConfig.isCommentHidden()){
                        positionViewHolder.commentNumLayout.setVisibility(View.GONE);
                    }
                    else{
                        positionViewHolder.commentNumLayout.setVisibility(View.VISIBLE);
                        positionViewHolder.commentNumLayout.setTag(currentPosition);
                        positionViewHolder.commentNumLayout.setOnClickListener(itemClickListener);
                    }
                    positionViewHolder.value4Tv.setText(currentPosition.getPerStockCost());
                    positionViewHolder.value5Tv.setText(currentPosition.getPosition());
                    // On the viewer's own account, a row shows the upper detail button, sell, and
                    // today's sell amount. For other users it shows the lower detail button and a
                    // buy button, and locked holdings are masked.
                    if (isVirtualUser) {
                        positionViewHolder.detailUpBtn.setVisibility(View.VISIBLE);
                        positionViewHolder.detailDownBtn.setVisibility(View.GONE);
                        positionViewHolder.detailUpBtn.setTag(currentPosition);
                        positionViewHolder.detailUpBtn.setOnClickListener(itemClickListener);
                        positionViewHolder.sellBtn.setVisibility(View.VISIBLE);
                        positionViewHolder.sellBtn.setTag(currentPosition);
                        positionViewHolder.sellBtn.setOnClickListener(itemClickListener);
                        positionViewHolder.key6Tv.setVisibility(View.VISIBLE);
                        positionViewHolder.value6Tv.setVisibility(View.VISIBLE);
                        positionViewHolder.value6Tv.setText(currentPosition.getTodaySellAmount());
                    } else {
                        positionViewHolder.detailUpBtn.setVisibility(View.GONE);
                        positionViewHolder.detailDownBtn.setVisibility(View.VISIBLE);
                        positionViewHolder.detailDownBtn.setTag(currentPosition);
                        positionViewHolder.detailDownBtn.setOnClickListener(itemClickListener);
                        positionViewHolder.sellBtn.setVisibility(View.GONE);
                        positionViewHolder.key6Tv.setVisibility(View.GONE);
                        positionViewHolder.value6Tv.setVisibility(View.GONE);
                        // The buy label is reset on every bind before the locked case can change
                        // it, so a reused holder doesn't keep the wrong label.
                        positionViewHolder.buyBtn.setText("买入");
                        // For a locked holding, the name and code are replaced, the yield is shown
                        // without the percent sign, the detail button is hidden and the button
                        // offers the course.
                        if(!currentPosition.isShow()) {
                            positionViewHolder.stockNameTv.setText("当前股票");
                            positionViewHolder.stockCodeTv.setText("(订购即可查看)");
                            positionViewHolder.value2Tv.setText(currentPosition.getFloatYield());
                            positionViewHolder.detailDownBtn.setVisibility(View.GONE);
                            positionViewHolder.buyBtn.setText("订购");
                        }
                    }
                    if (StringUtils2.isEmpty(currentPosition.getPlanInfo())) {
                        positionViewHolder.planInfoTv.setVisibility(View.GONE);
                    } else {
                        positionViewHolder.planInfoTv.setVisibility(View.VISIBLE);
                        positionViewHolder.planInfoTv.setText(currentPosition.getPlanInfo());
                    }
                    positionViewHolder.buyBtn.setTag(currentPosition);
                    positionViewHolder.buyBtn.setOnClickListener(itemClickListener);
                    positionViewHolder.commentNumTv.setText(currentPosition.getComment());

                    // When expanded, the last visible holding gets the bottom line. When
                    // collapsed, the "more" control appears only on the third row, and only if
                    // there are more than three holdings. For example, 5 holdings show "more" on
                    // index 2, while exactly 3 show none.
                    if (showAllPositions) {
                        if (position == getVisiblePositionCount() - 1) {
                            positionViewHolder.spaceLine.setVisibility(View.GONE);
                            positionViewHolder.bottomLine.setVisibility(View.VISIBLE);
                        } else {
                            positionViewHolder.spaceLine.setVisibility(View.VISIBLE);
                            positionViewHolder.bottomLine.setVisibility(View.GONE);
                        }
                        positionViewHolder.moreLayout.setVisibility(View.GONE);
                    } else {
                        if (position == 2 && getPositionCount() > 3) {
                            positionViewHolder.moreLayout.setVisibility(View.VISIBLE);
                            positionViewHolder.moreLayout.setOnClickListener(itemClickListener);
                        } else {
                            positionViewHolder.moreLayout.setVisibility(View.GONE);
                        }
                    }
                    break;
                case TYPE_CURRENT_HEADER:
                    ((CourseViewHolder)holder).bindHeader();
                    break;
                case TYPE_HISTORY:
                    HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;
                    // Removes the summary, order and visible holding rows. With 2 orders and 3
                    // visible holdings, adapter position 6 maps to historyList index 0.
                    position = position - getDelegateCount() - getVisiblePositionCount() - 1;
                    ClearStock currentHistory = historyList.get(position);
                    if (currentHistory == null) {
                        return;
                    }
                    if (position == 0) {
                        historyViewHolder.titleLayout.setVisibility(View.VISIBLE);
                        // Uses the server total, which can exceed the rows loaded so far while
                        // more pages remain.
                        historyViewHolder.titleTv.setText("历史持仓(" + historyListSize + ")");
                    } else {
                        historyViewHolder.titleLayout.setVisibility(View.GONE);
                    }
                    historyViewHolder.contentLayout.setTag(currentHistory);
                    historyViewHolder.contentLayout.setOnClickListener(itemClickListener);
                    historyViewHolder.stockNameTv.setText(currentHistory.getStockName());
                    historyViewHolder.stockCodeTv.setText("(" + currentHistory.getStockCode() + ")");
                    // The status icon is hidden on every bind.
                    historyViewHolder.tradeStatusIv.setVisibility(View.GONE);
                    historyViewHolder.value1Tv.setText(currentHistory.getIncome());
                    historyViewHolder.value2Tv.setTextColor(QuoteFormatter.getRiseFallColor(currentHistory.getYield()));
                    historyViewHolder.value2Tv.setText(QuoteFormatter.formatPercent(currentHistory.getYield(), false));
                    if (StringUtils2.isEmpty(currentHistory.getPlanInfo())) {
                        historyViewHolder.planInfoTv.setVisibility(View.GONE);
                    } else {
                        historyViewHolder.planInfoTv.setVisibility(View.VISIBLE);
                        historyViewHolder.planInfoTv.setText(currentHistory.getPlanInfo());
                    }
                    if (ChannelConfig.isCommentHidden()) {
                        historyViewHolder.commentNumLayout.setVisibility(View.GONE);
                    } else {
                        historyViewHolder.commentNumLayout.setVisibility(View.VISIBLE);
                        historyViewHolder.commentNumTv.setText(currentHistory.getComment());
                        historyViewHolder.commentNumLayout.setTag(currentHistory);
                        historyViewHolder.commentNumLayout.setOnClickListener(itemClickListener);
                    }
                    historyViewHolder.tradeDetailBtn.setTag(currentHistory);
                    historyViewHolder.tradeDetailBtn.setOnClickListener(itemClickListener);
                    break;
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getItemViewType only produces the five types handled below, so the null return is
            // never reached for them.
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case TYPE_PIE:
                    // Inflating with a null parent drops the layout parameters set on the root of
                    // each item layout.
                    holder = new PieViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.strategy_rean_user_profit, null));
                    break;
                case TYPE_DELEGATE:
                    holder = new DelegateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.delegate_position, null));
                    break;
                case TYPE_POSITION:
                    holder = new PositionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.current_position, null));
                    break;
                case TYPE_CURRENT_HEADER:
                    holder=new CourseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.current_total_position, null));
                    break;
                case TYPE_HISTORY:
                    holder = new HistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.history_position, null));
                    break;
            }
            return holder;
        }
    }

    /**
     * Works out how many rows the holdings section takes. No account data gives 0, whatever
     * positionList holds. No purchase gives 1, for the header row. Otherwise the count is capped
     * at 3 until expanded. For example, 7 holdings show 3 rows collapsed and 7 expanded, while 2
     * holdings show 2 rows either way.
     */
    private int getVisiblePositionCount() {
        if (accountData == null) {
            return 0;
        }
        if(!isCourseBought()){
            return 1;
        }
        if (showAllPositions) {
            return getPositionCount();
        } else {
            return positionList == null ? 0 : Math.min(3, getPositionCount());
        }
    }

    private boolean isCourseBought(){
        // Only a purchase flag equal to 1 counts, and missing account data counts as not bought.
        if(accountData!=null&&accountData.getIsBuyCeLueJinBang()==1){
            return true;
        }
        return false;
    }

    private int getPositionCount() {
        return positionList == null ? 0 : positionList.size();
    }

    private int getHistoryCount() {
        return historyList == null ? 0 : historyList.size();
    }

    private int getDelegateCount() {
        // Orders are listed only on the viewer's own account. This is checked again on every call
        // instead of using isVirtualUser.
        if(!UserManager.isCurrentUser(userId)){
            return 0;
        }
        return delegateList == null ? 0 : delegateList.size();
    }

    /**
     * Looks up the holding row's views once per inflated layout. The upper and lower detail
     * buttons are alternatives, and binding shows one and hides the other.
     */
    public class PositionViewHolder extends RecyclerView.ViewHolder {
        View titleLayout;
        TextView titleTv;

        TextView value5Tv;
        TextView planInfoTv;
        View contentLayout;
        TextView stockNameTv;

        TextView stockCodeTv;

        TextView detailUpBtn;

        TextView value1Tv;

        TextView value2Tv;

        TextView value3Tv;

        TextView value4Tv;

        TextView commentNumTv;

        View commentNumLayout;

        TextView detailDownBtn;

        TextView sellBtn;
        TextView buyBtn;

        TextView key6Tv;

        TextView value6Tv;

        View moreLayout, spaceLine;

        View bottomLine;

        public PositionViewHolder(View itemView) {
            super(itemView);
            titleLayout = itemView.findViewById(R.id.title_layout);
            titleTv = itemView.findViewById(R.id.title_tv);
            contentLayout = itemView.findViewById(R.id.current_content_layout);
            stockNameTv = itemView.findViewById(R.id.stock_name_tv);
            stockCodeTv = itemView.findViewById(R.id.stock_code_tv);
            detailUpBtn = itemView.findViewById(R.id.trade_detail_up_btn);
            value1Tv = itemView.findViewById(R.id.value1_tv);
            value2Tv = itemView.findViewById(R.id.value2_tv);
            value3Tv = itemView.findViewById(R.id.value3_tv);
            value4Tv = itemView.findViewById(R.id.value4_tv);
            value5Tv = itemView.findViewById(R.id.value5_tv);
            key6Tv = itemView.findViewById(R.id.key6_tv);
            value6Tv = itemView.findViewById(R.id.value6_tv);
            planInfoTv = itemView.findViewById(R.id.plan_info_tv);
            commentNumTv = itemView.findViewById(R.id.comment_num);
            commentNumLayout = itemView.findViewById(R.id.current_comment_num_layout);
            detailDownBtn = itemView.findViewById(R.id.trade_detail_down_btn);
            sellBtn = itemView.findViewById(R.id.sell_btn);
            buyBtn = itemView.findViewById(R.id.buy_btn);
            moreLayout = itemView.findViewById(R.id.more_layout);
            spaceLine = itemView.findViewById(R.id.space_line);
            bottomLine = itemView.findViewById(R.id.bottom_line);
        }
    }

    /**
     * Holds the views of one pending-order row. The cancel button takes the order as its tag so
     * the shared listener can cancel it.
     */
    public class DelegateViewHolder extends RecyclerView.ViewHolder {
        View titleLayout;
        TextView titleTv;

        View contentLayout;
        TextView stockNameTv;

        TextView stockCodeTv;

        TextView buySaleTv;

        TextView value1Tv;

        TextView value2Tv;

        TextView value3Tv;

        TextView value4Tv;

        View cancelBtn, spaceLine, bottomLine;

        public DelegateViewHolder(View itemView) {
            super(itemView);
            titleLayout = itemView.findViewById(R.id.title_layout);
            titleTv = itemView.findViewById(R.id.title_tv);

            contentLayout = itemView.findViewById(R.id.delegate_content_layout);
            stockNameTv = itemView.findViewById(R.id.stock_name_tv);
            stockCodeTv = itemView.findViewById(R.id.stock_code_tv);
            buySaleTv = itemView.findViewById(R.id.buy_sale_tv);
            value1Tv = itemView.findViewById(R.id.value1_tv);
            value2Tv = itemView.findViewById(R.id.value2_tv);
            value3Tv = itemView.findViewById(R.id.value3_tv);
            value4Tv = itemView.findViewById(R.id.value4_tv);
            cancelBtn = itemView.findViewById(R.id.cancel_btn);
            spaceLine = itemView.findViewById(R.id.space_line);
            bottomLine = itemView.findViewById(R.id.bottom_line);
        }
    }

    /**
     * Holds the views of one closed-holding row. The detail button and the comment area both open
     * the position detail.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        View titleLayout;
        TextView titleTv;

        View contentLayout;
        TextView stockNameTv;

        TextView stockCodeTv;

        ImageView tradeStatusIv;

        TextView value1Tv;

        TextView value2Tv;

        TextView planInfoTv;

        TextView commentNumTv;

        View commentNumLayout;
        TextView tradeDetailBtn;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            titleLayout = itemView.findViewById(R.id.title_layout);
            titleTv = itemView.findViewById(R.id.title_tv);
            contentLayout = itemView.findViewById(R.id.history_content_layout);
            stockNameTv = itemView.findViewById(R.id.stock_name_tv);
            stockCodeTv = itemView.findViewById(R.id.stock_code_tv);
            tradeStatusIv = itemView.findViewById(R.id.trade_status_iv);
            value1Tv = itemView.findViewById(R.id.value1_tv);
            value2Tv = itemView.findViewById(R.id.value2_tv);
            planInfoTv = itemView.findViewById(R.id.plan_info_tv);
            commentNumTv = itemView.findViewById(R.id.comment_num);
            commentNumLayout = itemView.findViewById(R.id.history_comment_num_layout);
            tradeDetailBtn = itemView.findViewById(R.id.trade_detail_btn);
        }
    }

    /**
     * Holds the views of the header that replaces holding rows when the course has not been
     * bought.
     */
    public class CourseViewHolder extends RecyclerView.ViewHolder{
        private TextView titleTv;

        private TextView descTv;


        private Button buyCourseBtn;

        public CourseViewHolder(View itemView) {
            super(itemView);
            titleTv=(TextView)itemView.findViewById(R.id.title_tv);
            descTv=(TextView)itemView.findViewById(R.id.desc_tv);
            buyCourseBtn=(Button) itemView.findViewById(R.id.buy_course_btn);
        }

        /**
         * The title uses the server's total, not positionList. Its button goes to the
         * buy_course_btn case of the shared listener.
         */
        public void bindHeader(){
            titleTv.setText("当前持仓(" + virtualResponse.getStockListTotal() + ")");
            descTv.setText(virtualResponse.getCeLueJinBangContent());
            buyCourseBtn.setOnClickListener(itemClickListener);
        }
    }


    /**
     * Holds the summary row: account figures, a yield line chart and a holdings pie chart,
     * switched by a tab group.
     */
    public class PieViewHolder extends RecyclerView.ViewHolder {
        TextView positionDescTv;
        PieChart pieChart;
        LinearLayout pieLayout;
        LinearLayout pieLegend;
        RadioGroup tabs;
        View pieView;
        TextView yieldTv;
        TextView equityTv;
        TextView value1Tv,value2Tv,value3Tv,value4Tv,value5Tv,value6Tv,value7Tv,value8Tv;
        LineChart yieldChart;

        public PieViewHolder(View itemView) {
            super(itemView);
            positionDescTv = itemView.findViewById(R.id.position_desc_tv);
            pieChart = itemView.findViewById(R.id.pie_chart);
            pieLayout=itemView.findViewById(R.id.pie_layout);
            pieLegend=itemView.findViewById(R.id.pie_legend);
            tabs=itemView.findViewById(R.id.tabs);
            pieView=itemView.findViewById(R.id.pieView);
            yieldTv=itemView.findViewById(R.id.yield_tv);
            equityTv=itemView.findViewById(R.id.equity_tv);
            value1Tv=itemView.findViewById(R.id.value1);
            value2Tv=itemView.findViewById(R.id.value2);
            value3Tv=itemView.findViewById(R.id.value3);
            value4Tv=itemView.findViewById(R.id.value4);
            value5Tv=itemView.findViewById(R.id.value5);
            value6Tv=itemView.findViewById(R.id.value6);
            value7Tv=itemView.findViewById(R.id.value7);
            value8Tv=itemView.findViewById(R.id.value8);
            yieldChart=itemView.findViewById(R.id.yield_chart);
            // This text shows until bindAccountData gives the chart data.
            yieldChart.setNoDataText("暂无数据");
            yieldChart.setNoDataTextColor(Color.parseColor("#c7c7c7"));

        }

        /**
         * tab1 shows the line chart, and any other checked tab shows the pie view.
         */
        private void onTabChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.tab1) {
                yieldChart.setVisibility(View.VISIBLE);
                pieView.setVisibility(View.GONE);
            }
            else {
                yieldChart.setVisibility(View.GONE);
                pieView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * The account figures are bound first, so they appear even when there is no pie data. The
         * description joins the server text, the position value, a space, the full holdings count
         * and the count suffix.
         */
        private void bindPieChart() {
            bindAccountData();
            if(pieChartData==null){
                return;
            }
            StringBuffer buffer=new StringBuffer();
            buffer.append(pieChartData.getText()).append(pieChartData.getPosition()).append(" ").append(getPositionCount()).append(pieChartData.getNumText());
            positionDescTv.setText(buffer.toString());
            StockChartHelper.applyPieChartDefaults(pieChart);
            pieChart.setExtraOffsets(0, 0, 0, 0);
            // The holder can be bound more than once, so old legend rows are removed first to
            // avoid duplicates.
            pieLegend.removeAllViews();
            int[] mColors = new int[]{
                    Color.parseColor("#3f92d6"),
                    Color.parseColor("#f9c854"),
                    Color.parseColor("#ab9ce5"),
                    Color.parseColor("#e9b5dd"),
                    Color.parseColor("#8ad291"),
            };
            ArrayList<Integer> colors=new ArrayList<Integer>();
            ArrayList<PieEntry> entries=new ArrayList<PieEntry>();
            for(int i=0;i<pieChartData.getDatas().size();i++){
                // Each position must be a number with an optional percent sign. For example,
                // "25.5%" becomes 25.5f as the slice value.
                float value=Float.parseFloat(pieChartData.getDatas().get(i).getPosition().replace("%",""));
                PieEntry pieEntry=new PieEntry(value);
                entries.add(pieEntry);
                // Colors are picked by index and wrap around, so slice i takes
                // mColors[i % mColors.length]. The palette holds five colors.
                colors.add(mColors[i % mColors.length]);
                // Each legend row uses the same color index as its slice, so the legend matches
                // the chart.
                View legendView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_astock_f10_pie_legend, null);
                CircleImageView iv_legend_icon = legendView.findViewById(R.id.iv_legend_icon);
                TextView tv_legend_name = legendView.findViewById(R.id.tv_legend_name);
                TextView tv_legend_ratio = legendView.findViewById(R.id.tv_legend_ratio);
                iv_legend_icon.setImageDrawable(new ColorDrawable(mColors[i % mColors.length]));
                tv_legend_name.setText(pieChartData.getDatas().get(i).getStockName());
                tv_legend_ratio.setText(pieChartData.getDatas().get(i).getPosition());
                pieLegend.addView(legendView);
            }
            PieDataSet pieDataSet = new PieDataSet(entries, "");
            pieDataSet.setSliceSpace(1f);
            pieDataSet.setSelectionShift(1f);
            // Slice spacing turns off by itself when slices are too small, and value labels are
            // hidden because the legend shows the ratios.
            pieDataSet.setAutomaticallyDisableSliceSpacing(true);
            pieDataSet.setColors(colors);
            pieDataSet.setDrawValues(false);
            PieData pieData=new PieData(pieDataSet);
            pieChart.setData(pieData);
            // Clears any highlight left from an earlier binding before the chart redraws.
            pieChart.highlightValues(null);
            pieChart.invalidate();



        }

        /**
         * Does nothing while accountData is null, including binding the line chart and the tab
         * listener. Each call replaces the tab listener, so only one stays attached.
         */
        private void bindAccountData() {
            if(accountData!=null){
                yieldTv.setText(QuoteFormatter.formatYield(accountData.getYieldView()));
                equityTv.setText(accountData.getEquityStr());
                value1Tv.setText(QuoteFormatter.formatPercent(accountData.getMonthYield(), false));
                value1Tv.setTextColor(QuoteFormatter.getYieldColor(accountData.getMonthYield()));
                value2Tv.setText(accountData.getmYield());
                value2Tv.setTextColor(QuoteFormatter.getYieldColor(accountData.getmYield()));
                value3Tv.setText(accountData.getyYield());
                value3Tv.setTextColor(QuoteFormatter.getYieldColor(accountData.getyYield()));
                value4Tv.setText(QuoteFormatter.formatPercent(accountData.getWinRatio(),false));
                value5Tv.setText(QuoteFormatter.getSizeSpanText(accountData.getAvgHoldingDay()+" (天)","(天)",12));
                value6Tv.setText(QuoteFormatter.getSizeSpanText(accountData.getMonthTradeNumber()+" (次)","(次)",12));
                value7Tv.setText(StringUtils2.firstWord(accountData.getFirstTradeTime()));
                value8Tv.setText(StringUtils2.firstWord(accountData.getLastTradeTime()));
                StockChartHelper.bindYieldChart(yieldChart,timeDataList);
                tabs.setOnCheckedChangeListener((group, checkedId)->onTabChanged(group,checkedId));
            }
        }
    }

    /**
     * Sends request 520 with a single "aid" parameter set to accountId. The reply fills
     * timeDataList in updateViewData.
     */
    private void requestYieldChart() {
        List<KeyValueData> keyValueDatas=new ArrayList<>();
        KeyValueData valueData=new KeyValueData("aid",accountId);
        keyValueDatas.add(valueData);
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(520);
        activityRequestContext.setKeyValueDatas(keyValueDatas);
        ((SystemBasicActivity) getActivity()).addRequestToRequestCache(activityRequestContext);
    }

    /**
     * Writes the two ids that initArguments later reads in onCreate.
     */
    public static TradeVirtualFragment newInstance(String userId,String accountId) {
        TradeVirtualFragment fragment = new TradeVirtualFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("accountId",accountId);
        fragment.setArguments(bundle);
        return fragment;
    }

}
