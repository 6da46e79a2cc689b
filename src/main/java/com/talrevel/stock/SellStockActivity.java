/*
 * Shows the user's holdings or open orders as grouped rows, and lets each row start a trade,
 * cancel an order or open a stock page. refreshData shows a progress dialog and queues
 * initRequest. Its response comes back through updateViewData, where request 55 fills position
 * groups and request 56 fills order groups into listLayout. One shared click listener reads the
 * row's entity from the clicked view's tag. Cancelling takes two steps: the click stores
 * selectedEntrust and shows a confirm dialog, onDialogClick sends request 44, and a result of "1"
 * re-queues initRequest so the list reloads.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import json2.ClearStockParser;
import json2.UserDataParser;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.ClearStock;
import com.talrevel.stock.data.entity.EntrustStock;
import com.talrevel.stock.data.entity.PositionStock;
import com.talrevel.stock.data.entity.UserData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.tool.ToastTool;

import util3.DialogHelper;
import util3.ListItemFactory;

import java.util.List;
import java.util.Map;

/**
 * 卖出
 */
public class SellStockActivity extends SystemBasicSubActivity {

    /**
     * Holds one inflated rowslayout view per group. It is cleared and refilled on every 55 or 56
     * response, so a repeated response replaces the rows rather than appending to them.
     */
    private LinearLayout listLayout;
    /**
     * Set only in onCreate and only while UserSession reports a login. Otherwise it stays null and
     * is passed that way to ClearStockParser.parseEntrustMap.
     */
    private String accountId;
    /**
     * Written by the cancel click before the dialog opens and read by onDialogClick, which relies
     * on a cancel click having come first.
     */
    private EntrustStock selectedEntrust; //确认dialog选取entrust

    /**
     * Read from initRequest in onCreate. In this class it only picks the title text; which list is
     * built depends on the response's request id.
     */
    private int requestType = 0;     //0：持仓 1：当前委托
    /**
     * Shared by every row built in updateViewData. Each branch keys on the clicked view's id and
     * casts its tag to the entity that row was built from, so in the first four branches a tag of
     * another type throws ClassCastException.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int id = v.getId();
            if (id == R.id.detailsBtn) {
                PositionStock positionStock = (PositionStock) v.getTag();
                AppNavigator.openPositionOrFund(54, positionStock.getListId(), 0, positionStock.getInnerCode(), positionStock.getStockCode(), positionStock.getStockName(), positionStock.getStockMarket(), positionStock.getUserId(), true);
            } else if (id == R.id.sellBtn) { //卖出
                PositionStock positionStock = (PositionStock) v.getTag();
                ActivityRequestContext requestContext = ActivityRequestFactory.newStockRequest(-1, positionStock.getInnerCode(), positionStock.getStockCode(), positionStock.getStockName(), "");
                // The buy and sell branches build the same request and differ only in buySellType,
                // 1 here and 0 below. TradeActivity receives the request through moveNextActivity.
                requestContext.setBuySellType(1);
                moveNextActivity(TradeActivity.class, requestContext);
            } else if (id == R.id.buyBtn) { //买入
                PositionStock positionStock = (PositionStock) v.getTag();
                ActivityRequestContext requestContext = ActivityRequestFactory.newStockRequest(-1, positionStock.getInnerCode(), positionStock.getStockCode(), positionStock.getStockName(), "");
                requestContext.setBuySellType(0);
                moveNextActivity(TradeActivity.class, requestContext);
            } else if (id == R.id.cancelBtn) { //撤单
                // Kept in a field because onDialogClick takes no arguments and cannot read the tag
                // itself.
                selectedEntrust = (EntrustStock) v.getTag();
                DialogHelper.showAlertDialog("是否撤单?", true, "");
            } else if (id == 13 || id == 14 || id == 15) {
                Object object = v.getTag();
                String innerCode = "";
                String code = "";
                String name = "";
                String market = "";
                if (object instanceof PositionStock) { //持仓
                    PositionStock positionStock = (PositionStock) object;
                    innerCode = positionStock.getInnerCode();
                    code = positionStock.getStockCode();
                    name = positionStock.getStockName();
                    market = positionStock.getStockMarket();
                } else if (object instanceof EntrustStock) { //当前委托
                    EntrustStock entrustStock = (EntrustStock) object;
                    innerCode = entrustStock.getInnerCode();
                    code = entrustStock.getStockCode();
                    name = entrustStock.getStockName();
                    market = entrustStock.getStockMarket();
                } else if (object instanceof ClearStock) {
                    ClearStock clearStock = (ClearStock) object;
                    innerCode = clearStock.getInnerCode();
                    code = clearStock.getStockCode();
                    name = clearStock.getStockName();
                    market = clearStock.getStockMarket();
                }
                // The type code comes from the market string, so the page opened depends on the
                // row's market as well as its code.
                AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(market), innerCode, code, name, market);
            }
        }
    };


    @Override
    protected void setLayout() {
        setContentView(R.layout.sellstock);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestType = initRequest.getType();

        if(UserSession.isLoggedIn()){
            accountId = UserSession.getUserId();
        }
        // Any type other than 0 or 1 leaves the title unchanged.
        if (requestType == 0) {
            titleNameView.setText("持仓");
        } else if (requestType == 1) {
            titleNameView.setText("当前委托");
        }

        listLayout = findViewById(R.id.sellListLayout);


    }

    @Override
    public void onDialogClick() {
        // Sends the stored order's delegate ID as request 44; the result arrives in updateViewData
        // case 44.
        AppNavigator.requestWithDialog(44, selectedEntrust.getDelegateID());
    }

    @Override
    protected void refreshData() {
        // Shows the progress dialog, then queues the request; the data arrives later in
        // updateViewData under the request's id.
        showDialog(0);
        addRequestToRequestCache(initRequest);
    }

    @Override
    protected void updateViewData(int requestId, String content) {
        super.updateViewData(requestId, content);

        try {
            switch (requestId) {
                case 55:
                    // Groups are read back with get(i) for i from 0 to size-1, so the parser's
                    // keys must run from 0 without gaps. A null map leaves the current rows on
                    // screen.
                    Map<Integer, List<PositionStock>> positionGroups = ClearStockParser.parsePositionMap(content);
                    if (positionGroups == null)
                        return;

                    if (listLayout.getRootView() != null) {
                        listLayout.removeAllViews();
                    }
                    for (int i = 0; i < positionGroups.size(); i++) {

                        List<PositionStock> list = positionGroups.get(i);
                        View v = LayoutInflater.from(this).inflate(R.layout.rowslayout, null);
                        LinearLayout titleLayout = (LinearLayout) v.findViewById(R.id.titleLayout);
                        TextView title = (TextView) v.findViewById(R.id.titleView);
                        // Both branches hide titleLayout. The contest name is still written into
                        // title from the first position when the group has one, and an empty group
                        // still adds a row view with no items.
                        if(list.size() > 0){
                            title.setText(list.get(0).getContestName());
                            titleLayout.setVisibility(View.GONE);
                        }else{
                            titleLayout.setVisibility(View.GONE);
                        }
                        LinearLayout detailsLayout = (LinearLayout) v.findViewById(R.id.detailsLayout);
                        // Uses the same 13 that the click listener tests for opening a stock page.
                        // Each item uses sellstockitem and the shared listener.
                        ListItemFactory.populateListDefault(this, detailsLayout, R.layout.sellstockitem, list, 13, itemClickListener);
                        listLayout.addView(v);
                    }

                    break;
                case 56:
                    // Unlike positions, orders are parsed with accountId, which is null when no
                    // user was logged in at onCreate.
                    Map<Integer, List<EntrustStock>> map1 = ClearStockParser.parseEntrustMap(content, accountId);
                    if (map1 == null)
                        return;

                    if (listLayout.getRootView() != null) {
                        listLayout.removeAllViews();
                    }
                    for (int i = 0; i < map1.size(); i++) {

                        List<EntrustStock> list = map1.get(i);
                        View v = LayoutInflater.from(this).inflate(R.layout.rowslayout, null);
                        // Skips empty groups; the toast shows only when no group has orders.
                        if(list == null || list.size() <= 0){
                            // Example: with three groups that are all empty, the child count is
                            // still 0 at i = 2, so the toast shows once. If only the last group is
                            // empty but an earlier one added a row, the child count is 1 and no
                            // toast appears.
                            if(i == map1.size() - 1 && listLayout.getChildCount() == 0){
                                ToastTool.showToast("暂无委托");
                            }
                            continue;
                        }

                        LinearLayout titleLayout = (LinearLayout) v.findViewById(R.id.titleLayout);
                        TextView title = (TextView) v.findViewById(R.id.titleView);
                        if(list.size() > 0){
                            title.setText(list.get(0).getContestName());
                        }
                        titleLayout.setVisibility(View.GONE);
                        LinearLayout detailsLayout = (LinearLayout) v.findViewById(R.id.detailsLayout);
                        // Order rows use cancelstockitem and 14, the other number the click
                        // listener accepts for opening a stock page.
                        ListItemFactory.populateListDefault(this, detailsLayout, R.layout.cancelstockitem, list, 14, itemClickListener);
                        listLayout.addView(v);
                    }

                    break;
                case 44:
                    UserData userData = UserDataParser.parse(content);

                    if (userData == null)
                        return;
                    // The server message is toasted in both cases. Only a result of "1" re-queues
                    // initRequest, which rebuilds the list after the cancel.
                    if (userData.getResult().equals("1")) {
                        ToastTool.showToast(userData.getMessage());
                        addRequestToRequestCache(initRequest);
                    } else {
                        ToastTool.showToast(userData.getMessage());
                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception from parsing or building rows is only printed, and whatever rows were
            // already added stay on screen.
            e.printStackTrace();
        }

    }

}
