/*
 * Builds stock-trading list rows inside a LinearLayout: for each entry of a list it inflates a
 * given layout, fills the row's views from the entry, and picks the entry class and the fields
 * shown by an integer type constant. The set... methods first clear the parent, so a call replaces
 * the list; the add... methods append to whatever the parent already holds. Spacers and dividers
 * come from getSpace(Activity,int,int). Sizes for the order-book rows scale with the static screen
 * height and display metrics kept in BrokerCommonDataManager. Click handling is left to the
 * caller: one listener is attached to each row and its buttons, with the entry stored as the view
 * tag.
 */
package com.tordevik.trade.ui.component;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevik.trade.R;
import com.tordevik.trade.activity.baisc.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.ClearStock;
import com.talrevel.stock.data.entity.EntrustStock;
import com.talrevel.stock.data.entity.HistoryData;
import com.tordevik.trade.data.entity.ImageUtil;
import com.talrevel.stock.data.entity.PositionStock;
import com.talrevel.stock.data.entity.TradePositionData;
import com.tordevik.trade.data.manager.BrokerCommonDataManager;
import com.tordevik.trade.data.manager.PositionManager;
import com.tordevik.trade.tools.BrokerTimeDataTools;

import java.util.List;

/**
 * Static helpers only; the shared data they read is the constant title table and the screen values
 * held in BrokerCommonDataManager.
 */
public class BrokerListViewTools {
    /**
     * 交易五档
     */
    public final static int Type_TradeInfo = 6;
    /**
     * 持仓列表
     */
    public final static int Type_Position = 13;
    /**
     * 委托列表
     */
    public final static int Type_Entrust = 14;
    /**
     * 历史列表
     */
    public final static int Type_Histroy = 15;
    /**
     * 持仓委托
     */
    public final static int Type_Position_Entrust = 22;
    /**
     * 交易成交
     */
    public final static int Type_Trade_Record = 20;
    public final static int Type_Trade_Chance = 21;
    /**
     * Together with Type_ItemPrice, these are the only types for which getSpace(int) shrinks the
     * spacing on shorter screens.
     */
    public final static int Type_DetailsFive = 32;
    public final static int Type_ItemPrice = 33;

    /**
     * Makes a spacer or divider: an empty LinearLayout that spans the parent's width, is the given
     * height in pixels, and is filled with the given ARGB color. Callers use a height of 1 for
     * divider lines and larger heights with a transparent color for gaps.
     */
    public static LinearLayout getSpace(Activity context, int height, int color) {
        LinearLayout space = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, height);
        space.setLayoutParams(params);
        space.setBackgroundColor(color);

        return space;

    }

    /**
     * 按类型返回空白间隔高度
     *
     * @param type 不同间隔
     */
    public static int getSpace(int type) {
        // Five pixels is the default for every type other than the two cases below. That includes
        // Type_TradeInfo as passed by the six-argument setData, so order-book gaps are always 5
        // px.
        int space = 5;
        switch (type) {
            case Type_DetailsFive:
            case Type_ItemPrice:
                // Example: a screenHeight of 900 gives 2, 1280 gives 3 and 1920 gives 5. The
                // height is read as it stands, without calling BrokerCommonDataManager.init first.
                if (BrokerCommonDataManager.screenHeight <= 1000) {
                    space = 2;
                } else if (BrokerCommonDataManager.screenHeight <= 1500) {
                    space = 3;
                } else {
                    space = 5;
                }
                break;
            default:
                break;
        }
        return space;
    }

    /**
     * Text size in sp for the order-book columns, stepped by screen height: 480 or less gives 10,
     * 800 gives 11, and 1200 gives 12. Like getSpace(int), it does not initialise
     * BrokerCommonDataManager.
     */
    public static int getTextSize() {
        if (BrokerCommonDataManager.screenHeight <= 480) {
            return 10;
        } else if (BrokerCommonDataManager.screenHeight <= 1000) {
            return 11;
        } else {
            return 12;
        }
    }

    /**
     * Row labels for the order book, indexed by row position: indexes 0 to 4 are sell levels 5
     * down to 1, and indexes 5 to 9 are buy levels 1 to 5. The data list must follow the same
     * order.
     */
    private static String[] tradeTitles = {"卖5", "卖4", "卖3", "卖2", "卖1", "买1", "买2", "买3", "买4", "买5"};

    /**
     * Appends ClearStock history rows to parent without clearing it first, adding a 1 px divider
     * between rows. Type_Histroy is the only type this method fills.
     */
    public static void addData(Activity context, LinearLayout parent, int layoutID, List<?> datas, int type, OnClickListener listener) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = null;
            ClearStock data;
            int len = datas.size();
            for (int i = 0; i < len; i++) {
                switch (type) {
                    case Type_Histroy:
                        // The row is inflated with no parent, so the inflated view carries no
                        // layout params from parent; it is attached later by parent.addView.
                        view = inflater.inflate(layoutID, null);
                        data = (ClearStock) datas.get(i);

                        LinearLayout btnlayout = (LinearLayout) view.findViewById(R.id.stockLayout);
                        TextView stockName = (TextView) view.findViewById(R.id.stockName);
                        TextView stockCode = (TextView) view.findViewById(R.id.stockCode);
                        TextView profitValue = (TextView) view.findViewById(R.id.profitValue);
                        TextView profit = (TextView) view.findViewById(R.id.profit);
                        TextView buyTotalValue = (TextView) view.findViewById(R.id.buyTotalValue);
                        TextView sellTotalValue = (TextView) view
                                .findViewById(R.id.sellTotalValue);
                        RelativeLayout historyDetailsBtn = (RelativeLayout) view
                                .findViewById(R.id.historyDetailsBtn);

                        stockName.setText(data.getStockName());
                        stockCode.setText(data.getStockCode());
                        profitValue.setTextColor(ImageUtil.getColor(data.getYield()));
                        profitValue.setText(ImageUtil.getRateValue(data.getYield(), false));
                        profit.setText(data.getIncome());
                        buyTotalValue.setText(data.getBuyAmountOfSettlement());
                        sellTotalValue.setText(data.getSellAmountOfSettlement());
                        // Both the details button and the whole row get the same listener and the
                        // ClearStock as tag. Only the row also gets the list type as its id, so a
                        // click on either one can reach the entry through getTag.
                        historyDetailsBtn.setTag(data);
                        historyDetailsBtn.setOnClickListener(listener);
                        btnlayout.setId(type);
                        btnlayout.setTag(data);
                        btnlayout.setOnClickListener(listener);

                        break;
                }

                // The row is added before its divider, so dividers sit between rows and never
                // above the first.
                parent.addView(view);
                // 除最后一项外加分隔线
                if (i != datas.size() - 1) {
                    parent.addView(getSpace(context, 1, 0xffd0d5de));
                }
            }
        } catch (Exception e) {
            // Any exception, such as a wrong entry class for the type, ends the loop here. Rows
            // already added stay in parent and later entries are skipped.
            e.printStackTrace();
        }
    }

    /**
     * Appends rows without clearing parent and with no dividers. It handles history rows
     * (ClearStock) and position rows (PositionStock), and its context must be a
     * SystemBasicSubActivity for the font and color helpers.
     */
    public static void addTradeData(SystemBasicSubActivity context, LinearLayout parent, int layoutID, List<?> datas, int type, int activityType, OnClickListener listener) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = null;
            ClearStock data;
            int len = datas.size();
            for (int i = 0; i < len; i++) {
                switch (type) {
                    case Type_Histroy:
                        view = inflater.inflate(layoutID, null);
                        data = (ClearStock) datas.get(i);

                        LinearLayout btnlayout = (LinearLayout) view.findViewById(R.id.stockLayout);
                        TextView stockName = (TextView) view.findViewById(R.id.stockName);
                        TextView stockCode = (TextView) view.findViewById(R.id.stockCode);
                        TextView profitValue = (TextView) view.findViewById(R.id.profitValue);
                        TextView profit = (TextView) view.findViewById(R.id.profit);
                        TextView buyTotalValue = (TextView) view.findViewById(R.id.buyTotalValue);
                        TextView sellTotalValue = (TextView) view
                                .findViewById(R.id.sellTotalValue);
                        RelativeLayout historyDetailsBtn = (RelativeLayout) view
                                .findViewById(R.id.historyDetailsBtn);

                        TextView profitText = (TextView) view.findViewById(R.id.profitText);
                        TextView buyTotalValueText = (TextView) view.findViewById(R.id.buyTotalValueText);
                        TextView profitValueText = (TextView) view.findViewById(R.id.profitValueText);
                        TextView sellTotalValueText = (TextView) view
                                .findViewById(R.id.sellTotalValueText);

                        stockName.setText(data.getStockName());
                        stockCode.setText(data.getStockCode());
                        profitValue.setTextColor(ImageUtil.getColor(data.getYield()));
                        profitValue.setText(ImageUtil.getRateValue(data.getYield(), false));
                        profit.setText(data.getIncome());
                        buyTotalValue.setText(data.getBuyAmountOfSettlement());
                        sellTotalValue.setText(data.getSellAmountOfSettlement());
                        historyDetailsBtn.setTag(data);
                        historyDetailsBtn.setOnClickListener(listener);
                        btnlayout.setId(type);
                        btnlayout.setTag(data);
                        btnlayout.setOnClickListener(listener);

                        // When the activity reports big font, labels and values are set to 11 sp.
                        // Otherwise they keep the size given in the layout.
                        if (context.isBigFont()) {
                            profitText.setTextSize(11);
                            buyTotalValueText.setTextSize(11);
                            profitValueText.setTextSize(11);
                            sellTotalValueText.setTextSize(11);

                            profit.setTextSize(11);
                            buyTotalValue.setTextSize(11);
                            sellTotalValue.setTextSize(11);
                            profitValue.setTextSize(11);
                        }
                        break;

                    case Type_Position:
                        view = inflater.inflate(layoutID, null);
                        PositionStock positionStock = (PositionStock) datas.get(i);

                        LinearLayout layout = (LinearLayout) view
                                .findViewById(R.id.stockLayout);
                        TextView name = (TextView) view.findViewById(R.id.stockName);
                        TextView code = (TextView) view.findViewById(R.id.stockCode);
                        TextView mprofit = (TextView) view.findViewById(R.id.profit);
                        TextView floatYield = (TextView) view.findViewById(R.id.profitValue);
                        TextView marketTotalPrice = (TextView) view.findViewById(R.id.newValue);
                        TextView todaySellAmount = (TextView) view.findViewById(R.id.stockNum);
                        TextView perStockCost = (TextView) view.findViewById(R.id.stockCost);
                        TextView newPriceC = (TextView) view.findViewById(R.id.newPrice);
                        TextView actionAmount = (TextView) view.findViewById(R.id.positionNum);

                        RelativeLayout sellBtn = (RelativeLayout) view
                                .findViewById(R.id.sellBtn);
                        RelativeLayout buyBtn = (RelativeLayout) view
                                .findViewById(R.id.buyBtn);
                        RelativeLayout detailsBtn = (RelativeLayout) view
                                .findViewById(R.id.detailsBtn);
                        View spaceLine = view.findViewById(R.id.spaceLine);

                        name.setText(positionStock.getStockName());
                        code.setText(positionStock.getStockCode());
                        floatYield.setTextColor(ImageUtil.getColor(positionStock
                                .getFloatYield()));
                        floatYield.setText(ImageUtil.getRateValue(positionStock.getFloatYield(), false));
                        marketTotalPrice.setText(positionStock.getMarketTotalPrice());
                        todaySellAmount.setText(positionStock.getTodaySellAmount());
                        perStockCost.setText(positionStock.getPerStockCost());
                        actionAmount.setText(positionStock.getActionAmount());


                        // activityType 0 hides the details button with INVISIBLE, so it still
                        // takes up its space. It shows the raw new price and reveals the profit
                        // label, whose background color comes from the float income string.
                        if (activityType == 0) {
                            detailsBtn.setVisibility(View.INVISIBLE);
                            spaceLine.setBackgroundColor(context.getResColor(R.color.b_color_real_bg));
                            newPriceC.setText(positionStock.getNewPrice());
                            mprofit.setVisibility(View.VISIBLE);
                            mprofit.setText("盈亏  " + positionStock.getFloatIncome());
                            mprofit.setBackgroundColor(ImageUtil.getColor(positionStock
                                    .getFloatIncome()));
                        } else {
                            // In every other activityType, the details button and profit label
                            // keep their layout visibility, and the new price is passed through
                            // ImageUtil.getValue before display.
                            spaceLine.setBackgroundColor(context.getResColor(R.color.b_color_main_bg));
                            newPriceC.setText(ImageUtil.getValue(positionStock.getNewPrice()));
                        }

                        // All three buttons and the row share one listener and carry the same
                        // PositionStock tag. Unlike the history branch, the row id is left as
                        // inflated.
                        sellBtn.setTag(positionStock);
                        sellBtn.setOnClickListener(listener);
                        buyBtn.setTag(positionStock);
                        buyBtn.setOnClickListener(listener);
                        detailsBtn.setTag(positionStock);
                        detailsBtn.setOnClickListener(listener);
                        layout.setTag(positionStock);
                        layout.setOnClickListener(listener);
                        break;
                }
                // No divider is added here, unlike addData and the set... methods.
                parent.addView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds parent as an order book from TradePositionData entries; Type_TradeInfo is the only
     * type it fills. It attaches no click listener.
     */
    public static void setData(Activity context, LinearLayout parent, int layoutID, List<?> datas, int type) {
        try {
            if (parent.getRootView() != null) {
                // Clearing first makes repeated calls replace the rows instead of stacking a
                // second copy below the first.
                parent.removeAllViews();
            }
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = null;

            TradePositionData data;
            // datas.size() is read on each pass rather than cached, but the list is not changed
            // inside the loop.
            for (int i = 0; i < datas.size(); i++) {
                switch (type) {
                    case Type_TradeInfo:
                        view = inflater.inflate(layoutID, null);
                        data = (TradePositionData) datas.get(i);

                        TextView textName = (TextView) view.findViewById(R.id.tradeName);
                        TextView textPrice = (TextView) view.findViewById(R.id.tradePrice);
                        TextView textVal = (TextView) view.findViewById(R.id.tradeVol);
                        textName.setTextSize(getTextSize());
                        textPrice.setTextSize(getTextSize());
                        textVal.setTextSize(getTextSize());
                        // The price column width is set in pixels from getTextWidth. That call
                        // initialises BrokerCommonDataManager if needed, but only after
                        // getTextSize above has already read screenHeight for the first row.
                        textPrice.getLayoutParams().width = getTextWidth(context);
                        textName.setTextColor(context.getResources().getColor(R.color.b_color_first_text));
                        textPrice.setTextColor(ImageUtil.getColor(data.getPrice()));
                        textVal.setTextColor(context.getResources().getColor(R.color.b_color_first_text));

                        // Row i takes label tradeTitles[i], so an eleventh entry throws at index
                        // 10 and, through the catch below, stops the build after ten rows.
                        textName.setText(tradeTitles[i]);
                        textPrice.setText(ImageUtil.getValue(data.getPrice()));
                        textVal.setText(data.getVol());


                        break;
                }

                parent.addView(view);
                // 卖盘与买盘之间加间隔
                if (Type_TradeInfo == type && i == 4) {
                    parent.addView(getSpace(context, 15, 0x00ffffff));
                    parent.addView(getSpace(context, 1, context.getResources().getColor(R.color.b_color_main_bg)));
                    parent.addView(getSpace(context, 20, 0x00ffffff));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears parent and rebuilds it for position, history, entrust or trade-record rows. The row
     * class is cast from the entry according to type, and no dividers are added between rows.
     */
    public static void setTradeData(SystemBasicSubActivity context, LinearLayout parent, int layoutID, List<?> datas, int type, int activityType, OnClickListener listener) {
        try {
            if (parent.getRootView() != null) {
                parent.removeAllViews();
            }
            LayoutInflater inflater = LayoutInflater.from(context);
            int len = datas.size();

            for (int i = 0; i < len; i++) {
                // Declared inside the loop, so a type matching none of the branches leaves view
                // null for that pass.
                View view = null;
                if (Type_Position == type) {
                    view = inflater.inflate(layoutID, null);
                    PositionStock data = (PositionStock) datas.get(i);

                    LinearLayout layout = (LinearLayout) view
                            .findViewById(R.id.stockLayout);
                    TextView name = (TextView) view.findViewById(R.id.stockName);
                    TextView code = (TextView) view.findViewById(R.id.stockCode);
                    TextView mprofit = (TextView) view.findViewById(R.id.profit);
                    TextView floatYield = (TextView) view.findViewById(R.id.profitValue);
                    TextView marketTotalPrice = (TextView) view.findViewById(R.id.newValue);
                    TextView todaySellAmount = (TextView) view.findViewById(R.id.stockNum);
                    TextView perStockCost = (TextView) view.findViewById(R.id.stockCost);
                    TextView newPriceC = (TextView) view.findViewById(R.id.newPrice);
                    TextView actionAmount = (TextView) view.findViewById(R.id.positionNum);

                    RelativeLayout sellBtn = (RelativeLayout) view.findViewById(R.id.sellBtn);
                    RelativeLayout buyBtn = (RelativeLayout) view.findViewById(R.id.buyBtn);
                    RelativeLayout detailsBtn = (RelativeLayout) view
                            .findViewById(R.id.detailsBtn);
                    View spaceLine = view.findViewById(R.id.spaceLine);

                    TextView newPriceText = (TextView) view.findViewById(R.id.newPriceText);
                    TextView newValueText = (TextView) view.findViewById(R.id.newValueText);
                    TextView positionNumText = (TextView) view.findViewById(R.id.positionNumText);
                    TextView profitValueText = (TextView) view.findViewById(R.id.profitValueText);
                    TextView stockCostText = (TextView) view.findViewById(R.id.stockCostText);
                    TextView stockNumText = (TextView) view.findViewById(R.id.stockNumText);


                    name.setText(data.getStockName());
                    code.setText(data.getStockCode());
                    floatYield.setTextColor(ImageUtil.getColor(data.getFloatYield()));
                    floatYield.setText(ImageUtil.getRateValue(data.getFloatYield(), false));
                    marketTotalPrice.setText(data.getMarketTotalPrice());
                    todaySellAmount.setText(data.getTodaySellAmount());
                    perStockCost.setText(data.getPerStockCost());
                    actionAmount.setText(data.getActionAmount());

                    // Position rows here always take the same look that addTradeData gives
                    // activityType 0; activityType is not consulted in this branch.
                    detailsBtn.setVisibility(View.INVISIBLE);
                    spaceLine.setBackgroundColor(context.getResColor(R.color.b_color_real_bg));
                    newPriceC.setText(data.getNewPrice());
                    mprofit.setVisibility(View.VISIBLE);
                    mprofit.setText("盈亏  " + data.getFloatIncome());
                    mprofit.setBackgroundColor(ImageUtil.getColor(data.getFloatIncome()));

                    sellBtn.setTag(data);
                    sellBtn.setOnClickListener(listener);
                    buyBtn.setTag(data);
                    buyBtn.setOnClickListener(listener);
                    detailsBtn.setTag(data);
                    detailsBtn.setOnClickListener(listener);
                    layout.setTag(data);
                    layout.setOnClickListener(listener);

                    // The big-font switch covers all six labels and six values of the position
                    // row, setting each to 11 sp.
                    if (context.isBigFont()) {
                        newPriceText.setTextSize(11);
                        newValueText.setTextSize(11);
                        positionNumText.setTextSize(11);
                        profitValueText.setTextSize(11);
                        stockCostText.setTextSize(11);
                        stockNumText.setTextSize(11);

                        newPriceC.setTextSize(11);
                        floatYield.setTextSize(11);
                        marketTotalPrice.setTextSize(11);
                        todaySellAmount.setTextSize(11);
                        perStockCost.setTextSize(11);
                        actionAmount.setTextSize(11);
                    }
                } else if (Type_Histroy == type) {
                    view = inflater.inflate(layoutID, null);
                    ClearStock data = (ClearStock) datas.get(i);

                    LinearLayout btnlayout = (LinearLayout) view.findViewById(R.id.stockLayout);
                    TextView stockName = (TextView) view.findViewById(R.id.stockName);
                    TextView stockCode = (TextView) view.findViewById(R.id.stockCode);
                    TextView profitValue = (TextView) view.findViewById(R.id.profitValue);
                    TextView profit = (TextView) view.findViewById(R.id.profit);
                    TextView buyTotalValue = (TextView) view.findViewById(R.id.buyTotalValue);
                    TextView sellTotalValue = (TextView) view
                            .findViewById(R.id.sellTotalValue);
                    RelativeLayout historyDetailsBtn = (RelativeLayout) view
                            .findViewById(R.id.historyDetailsBtn);
                    View spaceLine = view.findViewById(R.id.spaceLine);

                    TextView profitText = (TextView) view.findViewById(R.id.profitText);
                    TextView buyTotalValueText = (TextView) view.findViewById(R.id.buyTotalValueText);
                    TextView profitValueText = (TextView) view.findViewById(R.id.profitValueText);
                    TextView sellTotalValueText = (TextView) view
                            .findViewById(R.id.sellTotalValueText);

                    stockName.setText(data.getStockName());
                    stockCode.setText(data.getStockCode());
                    profitValue.setTextColor(ImageUtil.getColor(data.getYield()));
                    profitValue.setText(ImageUtil.getRateValue(data.getYield(), false));
                    profit.setText(data.getIncome());
                    buyTotalValue.setText(data.getBuyAmountOfSettlement());
                    sellTotalValue.setText(data.getSellAmountOfSettlement());

                    if(activityType == 0){
                        // For activityType 0, the details button is removed from layout with GONE,
                        // and the line uses the real background color. Type 2 and every other
                        // value keep the button and use the main background color.
                        historyDetailsBtn.setVisibility(View.GONE);
                        spaceLine.setBackgroundColor(context.getResColor(R.color.b_color_real_bg));
                    }else if(activityType == 2){
                        spaceLine.setBackgroundColor(context.getResColor(R.color.b_color_main_bg));
                    }else{
                        spaceLine.setBackgroundColor(context.getResColor(R.color.b_color_main_bg));
                    }

                    historyDetailsBtn.setTag(data);
                    historyDetailsBtn.setOnClickListener(listener);
                    // The row's id becomes the list type and its tag the ClearStock; the details
                    // button shares the same tag and listener.
                    btnlayout.setId(type);
                    btnlayout.setTag(data);
                    btnlayout.setOnClickListener(listener);

                    if (context.isBigFont()) {
                        profitText.setTextSize(11);
                        buyTotalValueText.setTextSize(11);
                        profitValueText.setTextSize(11);
                        sellTotalValueText.setTextSize(11);

                        profit.setTextSize(11);
                        buyTotalValue.setTextSize(11);
                        sellTotalValue.setTextSize(11);
                        profitValue.setTextSize(11);
                    }

                } else if (Type_Entrust == type) {
                    view = inflater.inflate(layoutID, null);
                    EntrustStock data = (EntrustStock) datas.get(i);

                    LinearLayout layout = (LinearLayout) view
                            .findViewById(R.id.stockLayout);
                    TextView name = (TextView) view.findViewById(R.id.stockName);
                    TextView code = (TextView) view.findViewById(R.id.stockCode);
                    TextView opetate1 = (TextView) view.findViewById(R.id.opetate1);
                    TextView state = (TextView) view.findViewById(R.id.state1);
                    TextView price = (TextView) view.findViewById(R.id.price);
                    TextView stockNum = (TextView) view.findViewById(R.id.stockNum);
                    TextView tradeTime = (TextView) view.findViewById(R.id.tradeTime);
                    TextView freezeFund = (TextView) view.findViewById(R.id.freezeFund);
                    RelativeLayout cancelBtn = (RelativeLayout) view
                            .findViewById(R.id.cancelBtn);
                    View spaceLine = view.findViewById(R.id.spaceLine);

                    TextView priceText = (TextView) view.findViewById(R.id.priceText);
                    TextView tradeTimeText = (TextView) view.findViewById(R.id.tradeTimeText);
                    TextView stockNumText = (TextView) view.findViewById(R.id.stockNumText);
                    TextView freezeFundText = (TextView) view.findViewById(R.id.freezeFundText);

                    name.setText(data.getStockName());
                    code.setText(data.getStockCode());
                    price.setText(data.getDelegateUnitPrice());
                    stockNum.setText(data.getDelegateAmount());
                    tradeTime.setText(data.getDelegateTime());
                    freezeFund.setText(data.getDelegateTotalPrice());

                    // The order-side label gets its background from PositionManager.getRealColorBg
                    // and shows the delegate type string itself.
                    opetate1.setBackgroundColor(PositionManager.getRealColorBg(data.getDelegateType()));
                    opetate1.setText(data.getDelegateType());
                    // The delegate state is wrapped in brackets; a state of 已报 shows as (已报).
                    state.setText("(" + data.getDelegateState() + ")");
                    spaceLine.setBackgroundColor(context.getResColor(R.color.b_color_real_bg));

                    cancelBtn.setTag(data);
                    cancelBtn.setOnClickListener(listener);
                    // Only the cancel button and the row receive the listener. Both carry the
                    // EntrustStock tag, and the row id is set to the list type.
                    layout.setId(type);
                    layout.setTag(data);
                    layout.setOnClickListener(listener);

                    if (context.isBigFont()) {
                        priceText.setTextSize(11);
                        tradeTimeText.setTextSize(11);
                        stockNumText.setTextSize(11);
                        freezeFundText.setTextSize(11);

                        opetate1.setTextSize(11);
                        price.setTextSize(11);
                        stockNum.setTextSize(11);
                        tradeTime.setTextSize(11);
                        freezeFund.setTextSize(11);
                    }
                } else if (Type_Trade_Record == type) {
                    view = inflater.inflate(layoutID, null);
                    HistoryData data = (HistoryData) datas.get(i);
                    TextView tradeTime = (TextView) view.findViewById(R.id.tradeTime);
                    TextView operate = (TextView) view.findViewById(R.id.operate);
                    TextView buyPrice = (TextView) view.findViewById(R.id.buyPrice);
                    TextView tradeValue = (TextView) view.findViewById(R.id.tradeValue);
                    TextView buyNum = (TextView) view.findViewById(R.id.buyNum);
                    TextView charge = (TextView) view.findViewById(R.id.charge);
                    TextView chargeText = (TextView) view.findViewById(R.id.chargeText);

                    tradeTime.setText(data.getAddTime());
                    // By default the operation label maps the type through getOperateValue and
                    // colors it with PositionManager.getColorBg.
                    operate.setBackgroundColor(PositionManager.getColorBg(data.getType()));
                    operate.setText(getOperateValue(data.getType()));
                    buyPrice.setText(data.getTransactionUnitPrice());
                    tradeValue.setText(data.getTotalPrice());
                    buyNum.setText(data.getTransactionAmount());
                    charge.setText(data.getFee());

                    // For activityType 2, the fee and its caption are hidden. The operation label
                    // is recolored with getRealColorBg and shows the raw type string, overriding
                    // the two lines above.
                    if (activityType == 2) {
                        charge.setVisibility(View.GONE);
                        chargeText.setVisibility(View.GONE);
                        operate.setBackgroundColor(PositionManager.getRealColorBg(data.getType()));
                        operate.setText(data.getType());
                    }

                    // On screens under 900 px high, the trade value is set to 14 sp to fit; taller
                    // screens keep the layout size.
                    if(BrokerCommonDataManager.screenHeight < 900){
                        tradeValue.setTextSize(14);
                    }
                }
                parent.addView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a trade type code to its label: "1" gives 买入, and anything else, including null or an
     * empty string, gives 卖出.
     */
    private static String getOperateValue(String type) {
        if ("1".equals(type)) {
            return "买入";
        } else {
            return "卖出";
        }
    }

    /**
     * Price column width in pixels: 50 dp for screen heights up to 1000 and 60 dp above, rounded
     * up. For example, density 2.0 at height 900 gives ceil(100.0) = 100, and density 1.5 at
     * height 1920 gives 90.
     */
    public static int getTextWidth(Activity context) {
        int width = 50;
        // density is read below, so missing display metrics are filled from the activity first;
        // screenHeight is also read after this point.
        if (BrokerCommonDataManager.displayMetrics == null) {
            BrokerCommonDataManager.init(context);
        }
        if (BrokerCommonDataManager.screenHeight <= 480) {
            width = (int) Math.ceil(50 * BrokerCommonDataManager.displayMetrics.density);
        } else if (BrokerCommonDataManager.screenHeight <= 1000) {
            width = (int) Math.ceil(50 * BrokerCommonDataManager.displayMetrics.density);
        } else {
            width = (int) Math.ceil(60 * BrokerCommonDataManager.displayMetrics.density);
        }
        return width;
    }

    /**
     * Clears parent and rebuilds it for position, history, pending-order or order-book rows, all
     * sharing one listener. Order-book rows get a spacer after each row, and other types get a 1
     * px divider between rows.
     */
    public static void setData(Activity context, LinearLayout parent, int layoutID, List<?> datas, int type, OnClickListener listener) {
        try {
            if (parent.getRootView() != null) {
                parent.removeAllViews();
            }
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = null;

            int len = datas.size();
            for (int i = 0; i < len; i++) {
                if (Type_Position == type) {
                    view = inflater.inflate(layoutID, null);
                    PositionStock data = (PositionStock) datas.get(i);

                    LinearLayout layout = (LinearLayout) view
                            .findViewById(R.id.stockLayout);
                    TextView name = (TextView) view.findViewById(R.id.stockName);
                    TextView code = (TextView) view.findViewById(R.id.stockCode);
                    TextView floatYield = (TextView) view.findViewById(R.id.profitValue);
                    TextView marketTotalPrice = (TextView) view.findViewById(R.id.newValue);
                    TextView todaySellAmount = (TextView) view.findViewById(R.id.stockNum);
                    TextView perStockCost = (TextView) view.findViewById(R.id.stockCost);
                    TextView newPriceC = (TextView) view.findViewById(R.id.newPrice);
                    TextView actionAmount = (TextView) view.findViewById(R.id.positionNum);

                    // This layout must hold Button views under these ids; the RelativeLayout
                    // buttons used by the other builders would throw ClassCastException here and
                    // stop the build.
                    Button sellBtn = (Button) view
                            .findViewById(R.id.sellBtn);
                    Button buyBtn = (Button) view
                            .findViewById(R.id.buyBtn);
                    Button detailsBtn = (Button) view
                            .findViewById(R.id.detailsBtn);

                    name.setText(data.getStockName());
                    code.setText(data.getStockCode());
                    floatYield.setTextColor(ImageUtil.getColor(data.getFloatYield()));
                    floatYield.setText(ImageUtil.getRateValue(data.getFloatYield(), false));
                    marketTotalPrice.setText(data.getMarketTotalPrice());
                    todaySellAmount.setText(data.getTodaySellAmount());
                    perStockCost.setText(data.getPerStockCost());
                    actionAmount.setText(data.getActionAmount());


                    // The new price is colored by ImageUtil.getColor from its own string and shown
                    // through ImageUtil.getValue; the row id is then set to the list type.
                    newPriceC.setTextColor(ImageUtil.getColor(data.getNewPrice()));// 颜色
                    newPriceC.setText(ImageUtil.getValue(data.getNewPrice()));

                    sellBtn.setTag(data);
                    sellBtn.setOnClickListener(listener);
                    buyBtn.setTag(data);
                    buyBtn.setOnClickListener(listener);
                    detailsBtn.setTag(data);
                    detailsBtn.setOnClickListener(listener);
                    layout.setId(type);
                    layout.setTag(data);
                    layout.setOnClickListener(listener);

                } else if (Type_Histroy == type) {
                    view = inflater.inflate(layoutID, null);
                    ClearStock data = (ClearStock) datas.get(i);

                    LinearLayout btnlayout = (LinearLayout) view.findViewById(R.id.stockLayout);
                    TextView stockName = (TextView) view.findViewById(R.id.stockName);
                    TextView stockCode = (TextView) view.findViewById(R.id.stockCode);
                    TextView profitValue = (TextView) view.findViewById(R.id.profitValue);
                    TextView profit = (TextView) view.findViewById(R.id.profit);
                    TextView buyTotalValue = (TextView) view.findViewById(R.id.buyTotalValue);
                    TextView sellTotalValue = (TextView) view
                            .findViewById(R.id.sellTotalValue);
                    RelativeLayout historyDetailsBtn = (RelativeLayout) view
                            .findViewById(R.id.historyDetailsBtn);

                    stockName.setText(data.getStockName());
                    stockCode.setText(data.getStockCode());
                    profitValue.setTextColor(ImageUtil.getColor(data.getYield()));
                    profitValue.setText(ImageUtil.getRateValue(data.getYield(), false));
                    profit.setText(data.getIncome());
                    buyTotalValue.setText(data.getBuyAmountOfSettlement());
                    sellTotalValue.setText(data.getSellAmountOfSettlement());
                    historyDetailsBtn.setTag(data);
                    historyDetailsBtn.setOnClickListener(listener);
                    btnlayout.setId(type);
                    btnlayout.setTag(data);
                    btnlayout.setOnClickListener(listener);

                } else if (Type_Position_Entrust == type) {
                    view = inflater.inflate(layoutID, null);
                    EntrustStock data = (EntrustStock) datas.get(i);

                    TextView tradeTime = (TextView) view.findViewById(R.id.tradeTime);
                    TextView price = (TextView) view.findViewById(R.id.price);
                    TextView stockNum = (TextView) view.findViewById(R.id.stockNum);
                    TextView freezeFund = (TextView) view.findViewById(R.id.freezeFund);
                    TextView operate = (TextView) view.findViewById(R.id.operate);
                    TextView entrustState = (TextView) view.findViewById(R.id.entrustState);
                    TextView state = (TextView) view.findViewById(R.id.entrustTradeTime);

                    // The operation text is 委托 followed by PositionManager.getType of the delegate
                    // type. The status is always the fixed text 已报, whatever the entry holds.
                    operate.setText("委托" + PositionManager.getType(data.getDelegateType()));
                    entrustState.setText("已报");
                    price.setText(data.getDelegateUnitPrice());
                    stockNum.setText(data.getDelegateAmount());
                    freezeFund.setText(data.getDelegateTotalPrice());
                    state.setText(data.getDelegateTime());
                    // The same delegate time is shown twice: raw in the entrustTradeTime view and
                    // formatted by BrokerTimeDataTools.getDateString in tradeTime.
                    tradeTime.setText(BrokerTimeDataTools.getDateString(data.getDelegateTime()));
                } else if (Type_TradeInfo == type) {
                    view = inflater.inflate(layoutID, null);
                    TradePositionData data = (TradePositionData) datas.get(i);

                    TextView textName = (TextView) view.findViewById(R.id.tradeName);
                    TextView textPrice = (TextView) view.findViewById(R.id.tradePrice);
                    TextView textVal = (TextView) view.findViewById(R.id.tradeVol);
                    textName.setTextSize(getTextSize());
                    textPrice.setTextSize(getTextSize());
                    textVal.setTextSize(getTextSize());
                    textPrice.getLayoutParams().width = getTextWidth(context);
                    textName.setTextColor(context.getResources().getColor(R.color.b_color_first_text));
                    textPrice.setTextColor(ImageUtil.getColor(data.getPrice()));
                    textVal.setTextColor(context.getResources().getColor(R.color.b_color_first_text));

                    textName.setText(tradeTitles[i]);
                    // This uses the two-argument ImageUtil.getValue with an empty second argument,
                    // unlike the single-argument call in the five-argument setData.
                    textPrice.setText(ImageUtil.getValue(data.getPrice(), ""));
                    textVal.setText(data.getVol());
                    // Unlike the five-argument setData, each order-book row is clickable, carrying
                    // the list type as id and its TradePositionData as tag.
                    view.setId(type);
                    view.setTag(data);
                    view.setOnClickListener(listener);
                }
                parent.addView(view);
                if (Type_TradeInfo == type) {
                    // Every order-book row is followed by a transparent spacer of getSpace(6) = 5
                    // px. After index 4, the same 36 px block used in the five-argument setData is
                    // added as well.
                    parent.addView(getSpace(context, getSpace(type), 0x00ffffff));
                    if (i == 4) {
                        parent.addView(getSpace(context, 15, 0x00ffffff));
                        parent.addView(getSpace(context, 1, context.getResources().getColor(R.color.b_color_main_bg)));
                        parent.addView(getSpace(context, 20, 0x00ffffff));
                    }
                } else {
                    // Non-order-book types get a 1 px opaque divider after each row except the
                    // last; with len 1 no divider is added.
                    if (i != len - 1) {
                        parent.addView(getSpace(context, 1, 0xffd0d5de));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
