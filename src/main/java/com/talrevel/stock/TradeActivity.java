/*
 * Shows an order form for a stock (code, price, quantity), checks the input and shows a
 * confirmation overlay. From there it either queues an order request or hands off to broker
 * trading or cross-border trading screens. onCreate binds the views to one shared click listener,
 * then loadTradeParams and initData read initRequest. requestStockData, requestBrokerData and
 * requestStockMatch send requests whose responses come back through updateViewData, keyed by
 * request id. Those responses fill shared fields (innerCode, upLimitVol, isPlan, tradeData,
 * brokerData) and views that validation and submission later read back. buySellType (0 or 1)
 * indexes every label array, and the overlay's visibility gates most clicks and the back action.
 */
package com.talrevel.stock;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import json2.BrokerDataParser;
import json2.TradeDataParser;

import com.tordevik.trade.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.BrokerData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.TradeCourseData;
import com.talrevel.stock.data.entity.TradeData;
import com.talrevel.stock.data.entity.TradePositionData;
import com.talrevel.stock.data.manager.BrokerTradeHelper;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.ForeignTradeManager;
import com.talrevel.stock.data.resolver.impl.StockDataContext;
import com.talrevel.stock.fund.activity.FundSearchActivity;
import com.talrevel.stock.tool.ToastTool;

import util3.StringUtils2;
import util3.ListItemFactory;

import app.color.QuoteFormatter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.network.RxHttp;

/**
 * 委托交易页面
 */

public class TradeActivity extends SystemBasicSubActivity {

    LayoutInflater inflater;

    private RelativeLayout submitBtn;

    private RelativeLayout cancelBtn;

    private TextView submitText;

    private CheckBox shareBox;

    private LinearLayout tradeShareLayout;

    private TextView shareText;

    private String innerCode;

    private String accountId;

    private String isPlan;

    private CheckBox noteCheckBox;//是否创建笔记

    /**
     * One checkbox per course from the last trade-info response; rebuilt on every such response
     * and cleared in onDestroy.
     */
    private List<CheckBox> courseBoxes = new ArrayList<CheckBox>();//动态创建checkbox

    /**
     * Kept in step by checkedChangeListener; when not empty on a buy, isCreatePlan becomes "2" and
     * the ids are sent comma-joined.
     */
    private Set<String> selectedCourseIds = new HashSet<String>();//存放选中的课程ID

    /**
     * This array and the three below are each indexed by buySellType, so that value must stay 0 or
     * 1 or lookups throw.
     */
    private String[] buySellNames = {"买入", "卖出"};

    private String[] maxVolTitles = {"可买", "可卖"};

    private String[] submitTexts = {"确认买入", "确认卖出"};

    private String[] entrustTitles = {"委托买入确认", "委托卖出确认"};

    private String[] marketEntrustTitles = {"市价委托买入确认", "市价委托卖出确认"};

    private int buySellType = 0;// 买入 or 卖出；


    private Button realTradeBtn;//实盘交易

    private Button virtualTradeBtn;//模拟交易

    /**
     * "1" while shareBox is checked, otherwise "0"; sent as the operate value on submit.
     */
    private String shareOperate = "0";

    /**
     * Read from initRequest.getType in initData and forwarded unchanged as the request type on
     * submit.
     */
    private int entryType = -1;

    private LinearLayout realVirtualLayout;//实盘、模拟布局

    private TextView switchInventedView;//沪港通或深港通

    private String stockName;

    private LinearLayout stockCodeNameLayout;

    private TextView fundNumView;//可用资金

    private EditText stockCodeEdit;//股票代码

    private EditText stockPriceEdit;//委托价格

    private EditText stockNumEdit;//委托数量

    private String initInnerCode;

    private String stockCode;

    private TextView matchName;//账户名称

    private TextView stockNameView;//股票名称

    private TextView limitUpView;//委托上限

    private TextView limitDownView;//委托下限

    private TextView totalPriceView;//总价

    private TextView maxVolView;//最大可买/可卖数

    private TextView maxVolTitle;//最大（买入、卖出）数

    private LinearLayout courseLayout;//笔记可选课程父布局

    private LinearLayout courseContainer;//笔记可选课程布局

    private TextView fourBtn;//4分之1

    private TextView twoBtn;//2分之一

    private TextView allBtn;//全部

    private ImageView addBtn;//加号

    private ImageView subBtn;//减号

    private TextView buySellText;//买入

    private TextView marketBuySellText;//市价委托

    private LinearLayout entrustLayout;//提示委托确认布局

    private TextView entrustTitle;//委托标题

    private TextView entrustAccount;//委托股票账户

    private TextView entrustCode;//委托股票代码

    private TextView entrustName;//委托股票名称

    private TextView entrustPrice;//委托股票价格

    private TextView entrustNum;//委托股票数量

    /**
     * Filled from trade info; caps a market buy's quantity on submit and is shown in the overlay
     * when the typed amount exceeds it.
     */
    private String upLimitVol;

    private int[] tradeTextIds = {R.id.realTradeText, R.id.virtualTradeText};

    private String[] tradeTypeNames = {"实盘", "模拟盘"};

    /**
     * 0 routes the real-trade button to broker screens and makes requestStockData use id 113;
     * other values use id 41 and the in-app submit path.
     */
    private int userTradeType = -1;//0实盘 1模拟

    private LinearLayout tradeInfoLayout;

    private String stockMark;

    private boolean isHgtOrSgt;

    /**
     * With userTradeType 1, an index of 1 keeps the real/virtual switch visible instead of the
     * fixed title.
     */
    private int index = -1;//其他页面过来的时候的index

    /**
     * Set by whichever confirm button opened the overlay; submit reads it to pick the price source
     * and delegateType.
     */
    private boolean isMarketPrice = false;

    private BrokerData brokerData;

    /**
     * Last parsed trade info; planTouchListener shows its message when a disabled note option is
     * pressed.
     */
    private TradeData tradeData;

    /**
     * Set only when a stock-match response reaches checkStarBoard; while true, both confirm
     * buttons refuse with a toast.
     */
    private boolean isStarBoard;

    /**
     * 加载界面参数
     */
    private void loadTradeParams() {
        // Copies the stock identifiers from initRequest; called from onCreate and onNewIntent so
        // these fields follow the latest launch data.
        stockCode = initRequest.getStockCode();
        stockName = initRequest.getStockName();
        stockMark = initRequest.getStockMark();

        initInnerCode = initRequest.getInnerCode();
        isHgtOrSgt = initRequest.isHGTOrSGT();
    }

    /**
     * 判断股票是否属于科创板
     */
    private void checkStarBoard(StockDataContext reader) {
        // A null context leaves the flag as it was, so a failed lookup keeps the previous stock's
        // value.
        if (reader != null)
            isStarBoard = reader.getBoardname().contains("科创");
    }

    /**
     * 股票数据返回后的回调入口
     */
    public static void onStockDataLoaded(TradeActivity activity, StockDataContext context) {
        // Static hook that forwards a loaded StockDataContext to the given activity's
        // checkStarBoard.
        activity.checkStarBoard(context);
    }

    /**
     * 初始界面
     */
    private void initData() {
        // All of the screen's mode fields come from initRequest, so a new intent must refresh
        // initRequest before this runs.
        buySellType = initRequest.getBuySellType();
        entryType = initRequest.getType();//入口
        userTradeType = initRequest.getUserTradeType();
        index = initRequest.getIndex();

        // Simulated mode (unless index is 1) shows a fixed title, hides the real/virtual switch
        // and stores trade type 1.
        if (userTradeType == 1 && index != 1) {
            titleNameView.setVisibility(View.VISIBLE);
            realVirtualLayout.setVisibility(View.GONE);

            titleNameView.setText(tradeTypeNames[userTradeType] + "-" + buySellNames[buySellType]);
            titleNameView.setText("A股模拟-" + buySellNames[buySellType]);

            BrokerTradeHelper.saveTradeType(this, 1);

        } else {
            titleNameView.setVisibility(View.GONE);
            realVirtualLayout.setVisibility(View.VISIBLE);
        }

        // Night mode uses the C4/black-edge pair and the C13 background; day mode uses C12 for
        // both buttons.
        if (1 == MyApplication.SKIN_MODE) {// 夜间模式
            realTradeBtn.setTextColor(getResColor(com.talrevel.stock.R.color.C4));
            realTradeBtn.setBackgroundResource(R.drawable.shape_solid_trans_edge_black);//黑色边框

            virtualTradeBtn.setTextColor(getResColor(com.talrevel.stock.R.color.color_white));
            virtualTradeBtn.setBackgroundResource(com.talrevel.stock.R.color.color_c13);
        } else {//日间模式
            realTradeBtn.setTextColor(getResColor(com.talrevel.stock.R.color.C12));
            realTradeBtn.setBackgroundResource(R.drawable.shape_solid_trans_edge_c12);//C12边框

            virtualTradeBtn.setTextColor(getResColor(com.talrevel.stock.R.color.color_white));
            virtualTradeBtn.setBackgroundResource(com.talrevel.stock.R.color.C12);
        }

        // When the helper returns true, setup stops here: labels, focus and the broker request
        // below are skipped.
        if (BrokerTradeHelper.checkTradeEntry(userTradeType, initRequest, this)) {
            return;
        }

        // From here on the form runs in mode 1, which decides the note visibility below and the
        // submit path later.
        userTradeType = 1;
        maxVolTitle.setText(maxVolTitles[buySellType]);
        stockCodeEdit.setText(initRequest.getStockCode());
        stockNameView.setText(initRequest.getStockName());

        buySellText.setText(buySellNames[buySellType]);
        marketBuySellText.setText("市价" + buySellNames[buySellType]);
        entrustTitle.setText(entrustTitles[buySellType]);
        // 买入判断，是否有笔记
        if (userTradeType == 1 && buySellType == 0) {
            noteCheckBox.setVisibility(View.VISIBLE);
        } else {
            noteCheckBox.setVisibility(View.GONE);
            courseContainer.setVisibility(View.GONE);
            courseLayout.setVisibility(View.GONE);
        }

        submitText.setText(submitTexts[buySellType]);

        // Focus goes to the code box when no code was passed, otherwise straight to quantity.
        if (stockCodeEdit.getText().length() == 0) {
            stockCodeEdit.requestFocus();
        } else {
            stockNumEdit.requestFocus();
        }
        // Sends request 269; its response fills brokerData, which the real-trade button uses to
        // choose between broker selection and broker trading.
        requestBrokerData();
    }

    /**
     * 代码监听事件 onClick
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(final View view) {

            // Submit from the overlay: it builds the final price and quantity and queues request
            // 42 when not in mode 0.
            if (view.getId() == com.talrevel.stock.R.id.submitBtn) {
                // 提交

                entrustLayout.setVisibility(View.GONE);
                // The overlay is hidden and the inputs re-enabled before any checks, so an early
                // return still leaves the form editable.
                stockCodeEdit.setEnabled(true);
                stockPriceEdit.setEnabled(true);
                stockNumEdit.setEnabled(true);
                // By default the overlay's text is what gets sent; for limit orders that is the
                // input already checked by validateOrder.
                String num = entrustNum.getText().toString();
                String price = entrustPrice.getText().toString();
                // For a market order the price comes from the limits: a buy with limit-up "10.50"
                // sends "10.49", a sell with limit-down "9.50" sends "9.51".
                if (isMarketPrice && userTradeType != 0) {// 当委托类型为 市价 并且 不是实盘的情况下
                    try {

                        // 设置委托价格
                        if (buySellType == 0) {// 买入
                            float tempPrice = Float.valueOf(limitUpView.getText().toString());
                            // The float parse runs first, so non-numeric limit text throws into
                            // the catch even when the BigDecimal branch would be used.
                            price = userTradeType == 1 ? new BigDecimal(limitUpView.getText().toString()).subtract(new BigDecimal("0.01")).toPlainString() : String.valueOf(tempPrice);
                        } else if (buySellType == 1) {// 卖出
                            float tempPrice = Float.valueOf(limitDownView.getText().toString());
                            price = userTradeType == 1 ? new BigDecimal(limitDownView.getText().toString()).add(new BigDecimal("0.01")).toPlainString() : String.valueOf(tempPrice);
                        }

                        // 设置数量
                        if (buySellType == 0) {// 买入
                            // Reads the input box rather than the overlay, whose text may carry
                            // the appended max-buy note.
                            num = stockNumEdit.getText().toString();
                            // The quantity is capped at upLimitVol, e.g. 5000 typed with
                            // upLimitVol "3000" sends 3000. If either value fails to parse, the
                            // submit is dropped with a failure message and the overlay is already
                            // hidden.
                            if (Long.valueOf(num) > Long.valueOf(upLimitVol)) {
                                num = upLimitVol;
                            }
                        }
                    } catch (Exception e) {
                        ToastTool.showToast("提交委托失败");
                        return;
                    }
                }

                // Mode 0 sends nothing here; that mode trades through the broker screens instead.
                if (userTradeType != 0) {

                    String isCreatePlan = "0";//是否创建笔记

                    String delegateType = "1";

                    // Sells always send "0"; a buy sends "2" if any course is selected, else "1"
                    // when the note box is checked, else "0".
                    if (buySellType == 0) {
                        if (!selectedCourseIds.isEmpty()) {
                            isCreatePlan = "2";
                        } else if (noteCheckBox.isChecked()) {
                            isCreatePlan = "1";
                        } else {
                            isCreatePlan = "0";
                        }
                    }

                    // delegateType is "0" for a limit order and "1" for a market order.
                    if (!isMarketPrice)
                        delegateType = "0";

                    // Joins the ids with commas and drops the trailing one, e.g. {"7","9"} gives
                    // "7,9"; HashSet iteration order decides the sequence.
                    StringBuffer buffer = new StringBuffer();
                    for (Iterator iterator = selectedCourseIds.iterator(); iterator.hasNext(); ) {
                        String courseId = (String) iterator.next();
                        buffer.append(courseId).append(",");
                    }

                    String courStr = "";
                    if (buffer.length() > 0)
                        courStr = buffer.substring(0, buffer.length() - 1);


                    // Shows the progress dialog; the reply arrives in updateViewData under id 42.
                    showDialog(0);
                    ActivityRequestContext reqCtx = new ActivityRequestContext();
                    reqCtx.setRequestID(42);
                    reqCtx.setInnerCode(innerCode);  //内部编码
                    reqCtx.setTradePrice(price);  //价格
                    reqCtx.setTradeAmount(num);  //数量
                    reqCtx.setTradeType(toTradeTypeCode(buySellType));  //交易类型  1）买入 2）卖出
                    reqCtx.setOperate(shareOperate);  //是否分享
                    reqCtx.setType(entryType);  //入口
                    reqCtx.setIsCreatePlan(isCreatePlan);  //是否创建笔记
                    reqCtx.setDelegateType(delegateType);  //委托类型
                    reqCtx.setId(courStr);  //笔记课程ID,多个用逗号分隔

                    addRequestToRequestCache(reqCtx);
                }

            } else if (view.getId() == com.talrevel.stock.R.id.cancelBtn) {// 取消
                // Cancel just unlocks the inputs and dismisses the overlay, leaving the typed
                // values in place.
                stockCodeEdit.setEnabled(true);
                stockPriceEdit.setEnabled(true);
                stockNumEdit.setEnabled(true);
                entrustLayout.setVisibility(View.GONE);
            } else if (view.getId() == com.talrevel.stock.R.id.stock_cdoe_name_layout) {//股票代码输入框后面的布局，点击之后直接调转到搜索页面
                // Tapping the area beside the code box opens the search screen, like touching the
                // box itself.
                openStockSearch();
            }

            // While the overlay is visible, every other button below is ignored; submit and cancel
            // have already hidden it.
            if (entrustLayout.isShown())
                return;
            // Steps the price by 0.01 in float and formats it, e.g. 10.00 becomes 10.01; empty or
            // non-numeric text throws and is ignored.
            if (view.getId() == com.talrevel.stock.R.id.addBtn || view.getId() == com.talrevel.stock.R.id.subBtn) {
                // 股票价格 加减
                String priceStr = stockPriceEdit.getText().toString();
                float price = 0;
                try {
                    price = Float.valueOf(priceStr);
                    float result = (float) (view.getId() == com.talrevel.stock.R.id.addBtn ? price + 0.01 : price - 0.01);

                    stockPriceEdit.setText("" + StringUtils2.formatFloat(result));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (view.getId() == com.talrevel.stock.R.id.fourBtn || view.getId() == com.talrevel.stock.R.id.twoBtn
                    || view.getId() == com.talrevel.stock.R.id.allBtn) {// 1/4 1/2 全部
                // 最大量处理
                String maxTemp = maxVolView.getText().toString();
                try {
                    int max = Integer.valueOf(maxTemp);
                    if (view.getId() == com.talrevel.stock.R.id.twoBtn)
                        max = max / 2;
                    else if (view.getId() == com.talrevel.stock.R.id.fourBtn)
                        max = max / 4;
                    // Only "all" on a sell keeps the odd lot (1250 stays 1250); every other case
                    // rounds down to a multiple of 100.
                    int temp = buySellType == 1 && view.getId() == com.talrevel.stock.R.id.allBtn ? max : max - max % 100;
                    stockNumEdit.setText("" + temp);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (view.getId() == com.talrevel.stock.R.id.buySellText) {// 限价委托
                // Blocked while isStarBoard is set, which only happens after a stock-match
                // response.
                if (isStarBoard) {
                    ToastTool.showToast("暂时不支持此类型股票交易");

                    return;
                }

                String code = stockCodeEdit.getText().toString();
                String price = stockPriceEdit.getText().toString();
                String num = stockNumEdit.getText().toString();
                // Each empty field stops with its own prompt, in the order code, price, quantity,
                // before range checks run.
                if (code == null || "".equals(code)) {
                    ToastTool.showToast("请输入代码");
                    return;
                }

                if (price == null || "".equals(price)) {
                    ToastTool.showToast("请输入委托价格");
                    return;
                }

                if (num == null || "".equals(num)) {
                    ToastTool.showToast("请输入委托数量");
                    return;
                }

                // validateOrder has already shown its own toast when it returns false.
                if (!validateOrder(price, num)) {
                    return;
                }

                isMarketPrice = false;

                // The overlay copies the account name, code, stock name, price and quantity as
                // they are now.
                entrustAccount.setText(matchName.getText().toString());
                entrustCode.setText(code);
                entrustName.setText(stockNameView.getText().toString());
                entrustPrice.setText(price);
                entrustNum.setText(num);

                // Inputs are locked so the values can't change while the overlay asks for
                // confirmation.
                stockCodeEdit.setEnabled(false);
                stockPriceEdit.setEnabled(false);
                stockNumEdit.setEnabled(false);

                entrustTitle.setText(entrustTitles[buySellType]);

                // Hides the keyboard so the overlay isn't covered.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                entrustLayout.setVisibility(View.VISIBLE);

            } else if (view.getId() == com.talrevel.stock.R.id.sbuySellText) {// 市价委托
                // Market order: no price check, because submit derives the price from the limits.
                if (isStarBoard) {
                    ToastTool.showToast("暂时不支持此类型股票交易");

                    return;
                }

                String code = stockCodeEdit.getText().toString();
                String num = stockNumEdit.getText().toString();
                if (code == null || "".equals(code)) {
                    ToastTool.showToast("请输入代码");
                    return;
                }

                if (num == null || "".equals(num)) {
                    ToastTool.showToast("请输入委托数量");
                    return;
                }

                isMarketPrice = true;

                entrustAccount.setText(matchName.getText().toString());
                entrustCode.setText(code);
                entrustName.setText(stockNameView.getText().toString());
                // The overlay shows "--" for price, because the real price is only computed on
                // submit.
                entrustPrice.setText("--");
                entrustNum.setText(num);
                // For a buy outside mode 0, an amount over upLimitVol gets a note, e.g. 5000 with
                // cap 3000 shows "5000(当前最大可买量3000)"; parse failures leave the plain number.
                if (buySellType == 0 && userTradeType != 0) {// 当委托类型为买入 并且 不是实盘的情况下
                    try {

                        long temp = Long.valueOf(num);

                        long tempCanBuy = Long.valueOf(upLimitVol);

                        if (temp > tempCanBuy)
                            entrustNum.setText(num + "(当前最大可买量" + tempCanBuy + ")");

                    } catch (Exception e) {

                    }

                }

                stockCodeEdit.setEnabled(false);
                stockPriceEdit.setEnabled(false);
                stockNumEdit.setEnabled(false);

                // Uses the market-order titles, while the limit path uses entrustTitles.
                entrustTitle.setText(marketEntrustTitles[buySellType]);

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                entrustLayout.setVisibility(View.VISIBLE);

            } else if (view.getId() == com.talrevel.stock.R.id.btn_real_trade) {
                // Switches to mode 0 and stores it, then fills initRequest with the side and stock
                // so the broker screen can continue.
                userTradeType = 0;

                BrokerTradeHelper.saveTradeType(TradeActivity.this, userTradeType);
                initRequest.setBuySellType(buySellType);
                initRequest.setShowTab(true);
                initRequest.setNextType(2);
                initRequest.setStockName(stockName);
                initRequest.setStockMark(stockMark);

                // Without a broker id this opens broker selection and closes the screen; with one
                // it opens broker trading and keeps this screen.
                if (brokerData == null || StringUtils2.isEmpty(brokerData.getBrokerID())) {
                    BrokerTradeHelper.openBrokerSelectWithContext(1, true, initRequest, TradeActivity.this);
                    finish();
                } else {
                    BrokerTradeHelper.openBrokerTrade(brokerData, initRequest, true, TradeActivity.this);

                }

            } else if (view.getId() == com.talrevel.stock.R.id.btn_virtual_trade) {
                // Switches to mode 1 and re-requests trade info (id 41) for the code in the box,
                // then updates the title.
                userTradeType = 1;

                requestStockData(stockCodeEdit.getText().toString());
                BrokerTradeHelper.saveTradeType(TradeActivity.this, userTradeType);
                titleNameView.setText(tradeTypeNames[userTradeType] + "-" + buySellNames[buySellType]);

            } else if (view.getId() == R.id.matchNameLayout || view.getId() == com.talrevel.stock.R.id.stockCodeEdit
                    || view.getId() == com.talrevel.stock.R.id.stockPriceEdit || view.getId() == com.talrevel.stock.R.id.stockNumEdit) {//股票第一个布局

            } else if (view.getId() == com.talrevel.stock.R.id.tv_switch_invented) {
                //开启香港交易。
                ForeignTradeManager.openBuyActivityWithPrice(TradeActivity.this, buySellType, stockName, stockCode, initInnerCode, stockMark, isHgtOrSgt, stockPriceEdit.getText().toString(), stockNumEdit.getText().toString());
                finish();
            }

        }
    };


    /**
     * 持仓列表点击，填入该持仓的价格
     */
    View.OnClickListener positionClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            try {
                // Id 6 matches the id given to populateListDefault, so only those position rows
                // fill the price; their tag holds the position.
                if (view.getId() == 6) {
                    TradePositionData data = (TradePositionData) view.getTag();

                    String temp = data.getPrice();
                    double price = 0.0;
                    try {
                        price = Double.valueOf(temp);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    // A zero or unparsable price is skipped, so an empty position doesn't
                    // overwrite the typed price.
                    if (price == 0.0)
                        return;

                    stockPriceEdit.setText(QuoteFormatter.formatQuotePrice(data.getPrice()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {//每一个笔记课程或者是否分享笔记都会执行的操作

            int id = buttonView.getId();

            // Every course box inflated from note_course_checkbox shares this id, so the tag tells
            // them apart; adding or removing from a set is harmless if repeated.
            if (id == com.talrevel.stock.R.id.note_course_cb) {

                TradeCourseData data = (TradeCourseData) buttonView.getTag();

                if (isChecked) {// 选中笔记课程
                    selectedCourseIds.add(data.getCourseID());
                } else {
                    selectedCourseIds.remove(data.getCourseID());
                }

            } else if (id == R.id.shareBox) {//是否分享笔记
                if (isChecked) {
                    shareOperate = "1";
                } else {
                    shareOperate = "0";
                }
            }

        }
    };

    @Override
    protected void goBack() {
        // Back closes the overlay first, the same way cancel does; only a second back closes the
        // screen.
        if (entrustLayout.isShown()) {
            stockCodeEdit.setEnabled(true);
            stockPriceEdit.setEnabled(true);
            stockNumEdit.setEnabled(true);
            entrustLayout.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept for building the course checkboxes in updateViewData.
        inflater = LayoutInflater.from(this);

        realVirtualLayout = (LinearLayout) findViewById(com.talrevel.stock.R.id.realVirtualBtn);//实盘、模拟选择布局

        switchInventedView = (TextView) findViewById(com.talrevel.stock.R.id.tv_switch_invented);

        realTradeBtn = (Button) findViewById(com.talrevel.stock.R.id.btn_real_trade);
        virtualTradeBtn = (Button) findViewById(com.talrevel.stock.R.id.btn_virtual_trade);
        realTradeBtn.setOnClickListener(clickListener);
        virtualTradeBtn.setOnClickListener(clickListener);
        switchInventedView.setOnClickListener(clickListener);

        tradeInfoLayout = (LinearLayout) findViewById(R.id.tradeInfoLayout);

        fundNumView = (TextView) findViewById(com.talrevel.stock.R.id.fundNum);
        stockCodeEdit = (EditText) findViewById(com.talrevel.stock.R.id.stockCodeEdit);
        stockPriceEdit = (EditText) findViewById(com.talrevel.stock.R.id.stockPriceEdit);
        stockNumEdit = (EditText) findViewById(com.talrevel.stock.R.id.stockNumEdit);
        stockCodeNameLayout = (LinearLayout) findViewById(com.talrevel.stock.R.id.stock_cdoe_name_layout);//股票代码输入框后面的布局
        stockCodeNameLayout.setOnClickListener(clickListener);

        stockCodeEdit.addTextChangedListener(codeWatcher);
        // Any tap on the code box opens search on release; returning false lets the box still
        // handle the touch.
        stockCodeEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    openStockSearch();
                }
                return false;
            }
        });

        matchName = (TextView) findViewById(R.id.matchName);
        stockNameView = (TextView) findViewById(com.talrevel.stock.R.id.stockName);

        limitUpView = (TextView) findViewById(com.talrevel.stock.R.id.upTop);
        limitDownView = (TextView) findViewById(com.talrevel.stock.R.id.downTop);
        totalPriceView = (TextView) findViewById(R.id.totalPrice);
        maxVolView = (TextView) findViewById(com.talrevel.stock.R.id.maxVolView);
        maxVolTitle = (TextView) findViewById(com.talrevel.stock.R.id.maxVolTitle);

        noteCheckBox = (CheckBox) findViewById(com.talrevel.stock.R.id.note_checkBox);
        courseContainer = (LinearLayout) findViewById(com.talrevel.stock.R.id.course_container);
        courseLayout = (LinearLayout) findViewById(com.talrevel.stock.R.id.course_layout);

        noteCheckBox.setOnCheckedChangeListener(checkedChangeListener);


        addBtn = (ImageView) findViewById(com.talrevel.stock.R.id.addBtn);
        subBtn = (ImageView) findViewById(com.talrevel.stock.R.id.subBtn);

        fourBtn = (TextView) findViewById(com.talrevel.stock.R.id.fourBtn);
        twoBtn = (TextView) findViewById(com.talrevel.stock.R.id.twoBtn);
        allBtn = (TextView) findViewById(com.talrevel.stock.R.id.allBtn);

        addBtn.setOnClickListener(clickListener);
        subBtn.setOnClickListener(clickListener);
        fourBtn.setOnClickListener(clickListener);
        twoBtn.setOnClickListener(clickListener);
        allBtn.setOnClickListener(clickListener);

        buySellText = (TextView) findViewById(com.talrevel.stock.R.id.buySellText);
        marketBuySellText = (TextView) findViewById(com.talrevel.stock.R.id.sbuySellText);

        buySellText.setOnClickListener(clickListener);
        marketBuySellText.setOnClickListener(clickListener);

        entrustLayout = (LinearLayout) findViewById(com.talrevel.stock.R.id.entrustLayout);

        entrustAccount = (TextView) findViewById(com.talrevel.stock.R.id.entrustAccount);
        entrustCode = (TextView) findViewById(com.talrevel.stock.R.id.entrustCode);
        entrustName = (TextView) findViewById(com.talrevel.stock.R.id.entrustName);
        entrustPrice = (TextView) findViewById(com.talrevel.stock.R.id.entrustPrice);
        entrustNum = (TextView) findViewById(com.talrevel.stock.R.id.entrustNum);
        entrustTitle = (TextView) findViewById(com.talrevel.stock.R.id.entrustTitle);

        // Semi-transparent dark backdrop so the form stays faintly visible behind the overlay.
        entrustLayout.setBackgroundColor(0x90000000);

        shareBox = (CheckBox) findViewById(R.id.shareBox);
        shareBox.setOnCheckedChangeListener(checkedChangeListener);
        tradeShareLayout = (LinearLayout) findViewById(R.id.tradeShareLayout);
        shareText = (TextView) findViewById(R.id.shareText);
        tradeShareLayout.setVisibility(View.GONE);

        // On SDK 16 and below the checkbox gets 20dp left padding, and the same padding is applied
        // to each course box.
        if (StringUtils2.getSdkVersion() <= 16) {
            noteCheckBox.setPadding(DeviceInfo.dpToPx(20.0f, this), 0, 0, 0);
        }

        submitBtn = (RelativeLayout) findViewById(com.talrevel.stock.R.id.submitBtn);
        cancelBtn = (RelativeLayout) findViewById(com.talrevel.stock.R.id.cancelBtn);
        submitBtn.setOnClickListener(clickListener);
        cancelBtn.setOnClickListener(clickListener);

        submitText = (TextView) findViewById(com.talrevel.stock.R.id.submitText);

        // Views must be bound before these calls, since initData writes to them and reads
        // initRequest.
        loadTradeParams();
        initData();

        if (StringUtils2.isEmpty(initRequest.getStockCode())) {
            requestStockData(initRequest.getStockCode());
        }
        // Looks up the code set by initData so isStarBoard is known before an order is confirmed.
        requestStockMatch();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops the inflated course boxes.
        courseBoxes.clear();
        courseLayout.removeAllViews();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Re-reads the bundle into initRequest before reapplying, so the new stock and mode take
        // effect.
        getInitBundle(intent);

        loadTradeParams();
        initData();
    }

    @Override
    public void onDialogClick() {
        // Opens the account-opening screen, labelled with the current account name, and closes
        // this one.
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(-1);
        requestContext.setContent(matchName.getText().toString() + "账户开立");
        requestContext.setType(1);
        this.moveNextActivity(AccountOpenActivity.class, requestContext);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Inputs are unlocked on every resume whatever the overlay's state.
        stockCodeEdit.setEnabled(true);
        stockPriceEdit.setEnabled(true);
        stockNumEdit.setEnabled(true);
    }

    @Override
    protected void refreshData() {
        // Re-sends initRequest, which requestStockData replaces with the latest trade-info
        // request.
        showDialog(0);
        addRequestToRequestCache(initRequest);
    }

    /**
     * 请求股票交易数据
     */
    public void requestStockData(final String code) {
        // Clears the account-derived views first so stale funds and limits don't show while
        // waiting.
        fundNumView.setText("");
        maxVolView.setText("");
        matchName.setText("");
        final ActivityRequestContext request = new ActivityRequestContext();
        if (userTradeType == 0)
            request.setRequestID(113);
        else
            request.setRequestID(41);
        request.setStockCode(code);
        // Replacing initRequest makes refreshData reissue this same request.
        initRequest = request;

        addRequestToRequestCache(request);
    }

    @Override
    protected void setLayout() {
        this.setContentView(com.talrevel.stock.R.layout.trade);
    }

    @Override
    protected void updateViewData(final int requestId, final String caching) {
        super.updateViewData(requestId, caching);
        // Trade info: sets innerCode and upLimitVol for submit, fills limits and funds for
        // validation, and rebuilds the note options.
        if (requestId == 41) {
            TradeData reader = TradeDataParser.parseTradeInfo(caching);

            tradeData = reader;

            // A null parse still stores null in tradeData, so planTouchListener shows nothing
            // until a good response arrives.
            if (reader == null)
                return;

            accountId = reader.getAccountID();
            innerCode = tradeData.getInnerCode();
            upLimitVol = tradeData.getUpLimitVol();

            matchName.setText(reader.getContestName());
            stockNameView.setText(reader.getStockName());

            fundNumView.setText(reader.getAvaliableAsset());

            stockPriceEdit.setText(reader.getPrice());
            limitUpView.setText(reader.getLimitUp());
            limitDownView.setText(reader.getLimitDown());

            isPlan = reader.getIsPlan();//设置笔记相关
            // The note box is unchecked on every reload, so a prior choice doesn't carry over to a
            // new stock.
            noteCheckBox.setChecked(false);

            // The max field shows buyable or sellable volume by side; the quantity shortcut
            // buttons read it back.
            if (buySellType == 0)//买入
                maxVolView.setText(reader.getMaxBuy());
            else if (buySellType == 1)//卖出
                maxVolView.setText(reader.getMaxSell());

            // Values 1 or 2 show the cross-border switch; anything else hides it.
            if (reader.getIsSHGT() == 1 || reader.getIsSHGT() == 2) {
                switchInventedView.setVisibility(View.VISIBLE);
            } else {
                switchInventedView.setVisibility(View.GONE);
            }

            //笔记课程部分。
            if (reader.getCourseData() != null) {
                // Both the list and the layout are cleared before rebuilding, so repeated
                // responses don't stack boxes.
                courseBoxes.clear();
                courseLayout.removeAllViews();

                // The course block shows only for buys that have at least one course.
                if (reader.getCourseData().size() == 0 || buySellType != 0) {
                    courseContainer.setVisibility(View.GONE);
                } else {
                    courseContainer.setVisibility(View.VISIBLE);
                }

                for (TradeCourseData data : reader.getCourseData()) {
                    CheckBox cb = (CheckBox) inflater.inflate(com.talrevel.stock.R.layout.note_course_checkbox, null);
                    ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 0, DeviceInfo.dpToPx(16.0f, this));
                    cb.setLayoutParams(params);
                    cb.setText(data.getCourseName());
                    cb.setTag(data);

                    if (StringUtils2.getSdkVersion() <= 16) {
                        cb.setPadding(DeviceInfo.dpToPx(20.0f, this), 0, 0, 0);
                    }

                    cb.setOnCheckedChangeListener(checkedChangeListener);
                    // isPlan "0" greys the boxes and makes them unclickable, but a press shows the
                    // server message; "1" makes them normal; other values keep the inflated
                    // defaults.
                    if ("0".equals(isPlan)) {
                        cb.setEnabled(true);
                        cb.setClickable(false);
                        cb.setTextColor(getResColor(com.talrevel.stock.R.color.color_gray_text));
                        cb.setOnTouchListener(planTouchListener);
                    } else if ("1".equals(isPlan)) {
                        cb.setEnabled(true);
                        cb.setClickable(true);
                        cb.setTextColor(getResColor(com.talrevel.stock.R.color.color_first_text));
                        cb.setOnTouchListener(null);
                    }

                    courseBoxes.add(cb);
                    courseLayout.addView(cb);
                }
            } else {
                courseContainer.setVisibility(View.GONE);
            }

            // The same isPlan rule applies to the note checkbox itself.
            if ("0".equals(isPlan)) {
                noteCheckBox.setTextColor(getResColor(com.talrevel.stock.R.color.color_gray_text));
                noteCheckBox.setClickable(false);
                noteCheckBox.setOnTouchListener(planTouchListener);
            } else if ("1".equals(isPlan)) {
                noteCheckBox.setTextColor(getResColor(com.talrevel.stock.R.color.color_first_text));
                noteCheckBox.setClickable(true);
                noteCheckBox.setOnTouchListener(null);
            }

            // Builds the position rows with id 6 so positionClickListener accepts their clicks.
            ListItemFactory.populateListDefault(this, tradeInfoLayout, com.talrevel.stock.R.layout.tradeinfoitem, reader.getPositionList(), 6, positionClickListener);
        } else if (requestId == 42) {
            // Submit result: only "1" counts as success, and in every other case the server
            // message is shown and the screen stays open.
            TradeData data = TradeDataParser.parseTradeResult(caching);
            if (data == null) {
                ToastTool.showToast("提交委托失败");
                return;
            }
            String result = data.getResult();
            if (result != null && "1".equals(result)) {
                ToastTool.showToast(data.getMessage());

                // After a success with the note box checked and a delegate id present, opens note
                // creation for that id before closing.
                if (noteCheckBox.isChecked() && !StringUtils2.isEmpty(data.getDelegateID())) {
                    ActivityRequestContext reqCtx = new ActivityRequestContext();
                    reqCtx.setId(data.getDelegateID());
                    moveNextActivity(NoteCreateActivity.class, reqCtx);
                }

                finish();

            } else {
                ToastTool.showToast(data.getMessage());
            }
        } else if (requestId == 113) {

            // Mode 0 data refreshes only the name, price, limits and positions; funds, max volume
            // and notes stay cleared.
            TradeData reader = TradeDataParser.parseTradeInfo(caching);

            if (reader == null)
                return;

            stockNameView.setText(reader.getStockName());
            stockPriceEdit.setText(reader.getPrice());
            limitUpView.setText(reader.getLimitUp());
            limitDownView.setText(reader.getLimitDown());

            ListItemFactory.populateListDefault(this, tradeInfoLayout, com.talrevel.stock.R.layout.tradeinfoitem, reader.getPositionList(), 6, positionClickListener);
        } else if (requestId == 269)//券商信息
        {
            // The parsed broker goes to the shared helper even when null; the local field changes
            // only on a non-null result.
            BrokerData reader = BrokerDataParser.parseBrokerData(caching);
            BrokerTradeHelper.currentBroker = reader;
            if (reader == null) {
                return;
            }

            brokerData = reader;
        }
    }

    View.OnTouchListener planTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Fires only on press and only once trade info exists; returning false lets the touch
            // carry on to the view.
            if (event.getAction() == MotionEvent.ACTION_DOWN && tradeData != null)
                ToastTool.showToast(tradeData.getMessage());

            return false;
        }
    };

    private String toTradeTypeCode(int buySellType) {

        // Maps the side to the request code: 1 gives "2", any other value gives "1".
        if (buySellType == 1)
            return "2";

        return "1";

    }

    /**
     * 委托检测
     */
    private boolean validateOrder(String price, String num) {

        // Any parse failure, including empty limit text, returns false without a toast.
        try {

            float tempPrice = Float.valueOf(price);

            float maxLimit = Float.valueOf(limitUpView.getText().toString());

            float minLimit = Float.valueOf(limitDownView.getText().toString());

            // The limit checks skip modes 0 and 2. With limits 11.00 and 9.00, a buy at 11.00 is
            // refused but a sell there passes, and a sell at 9.00 is refused.
            if (userTradeType != 0 && userTradeType != 2) {
                if (tempPrice > maxLimit) {
                    ToastTool.showToast("高于涨停价");
                    return false;
                }

                if (tempPrice == maxLimit && buySellType == 0) {
                    ToastTool.showToast("涨停价不可买");
                    return false;
                }

                if (tempPrice < minLimit) {
                    ToastTool.showToast("低于跌停价");
                    return false;
                }

                if (tempPrice == minLimit && buySellType == 1) {
                    ToastTool.showToast("跌停价不可卖");
                    return false;
                }
            }

            // Quantity is parsed as float, so "250.0" parses, but 250 then fails the
            // multiple-of-100 check.
            float tempNum = Float.valueOf(num);

            if (buySellType == 0) {
                if (tempNum <= 0) {
                    ToastTool.showToast("请输入委托数量");
                    return false;
                }

                if (tempNum % 100 != 0) {
                    ToastTool.showToast("委托数量必须是100整数倍");
                    return false;
                }

                // The total must stay below the funds: 1000 shares at 10.00 against 10000 funds is
                // refused because of >=; unparsable funds skip this check.
                try {
                    float fundS = Float.valueOf(fundNumView.getText().toString());
                    float tempTotal = tempNum * tempPrice;
                    if (tempTotal >= fundS) {
                        ToastTool.showToast("超出总资金量");
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (buySellType == 1) {
                // Sells are only checked against the max sellable, with no lot rule, so odd lots
                // pass.
                float tempNumS = Float.valueOf(maxVolView.getText().toString());
                if (tempNumS <= 0) {
                    ToastTool.showToast("没有可卖出数量");
                    return false;
                }

                if (tempNum > tempNumS) {
                    ToastTool.showToast("超出最大可卖出数量");
                    return false;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private TextWatcher codeWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {


        }

        @Override
        public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only a code exactly six characters long triggers both lookups; shorter or longer
            // text sends nothing.
            if (s.toString().length() == 6) {
                requestStockData(s.toString());
                requestStockMatch();
            }
        }
    };

    private void openStockSearch() {
        // Passes the current code and side to the search screen under "initRequest", plus the
        // "boo" flag.
        Intent intent = new Intent();
        ActivityRequestContext requestContext = new ActivityRequestContext();
        String mStockCode = stockCodeEdit.getText().toString();
        requestContext.setStockCode(mStockCode);
        requestContext.setBuySellType(buySellType);

        Bundle bd = new Bundle();
        bd.putSerializable("initRequest", requestContext);
        bd.putBoolean("boo", true);

        intent.putExtras(bd);
        intent.setClass(this, FundSearchActivity.class);
        startActivity(intent);
    }

    private void requestBrokerData() {
        ActivityRequestContext reqCtx = new ActivityRequestContext();
        // Request 269 carries no stock data; its reply is handled in updateViewData.
        reqCtx.setRequestID(269);
        addRequestToRequestCache(reqCtx);
    }

    private void requestStockMatch() {
        String code = stockCodeEdit.getText().toString();

        // An empty code sends nothing, so isStarBoard keeps its last value.
        if (!StringUtils2.isEmpty(code)) {
            List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
            ActivityRequestContext req = new ActivityRequestContext();
            req.setRequestID(824);
            keyValueDatas.add(new KeyValueData("symbol", code));
            req.setKeyValueDatas(keyValueDatas);

            // Sends id 824 with a "symbol" parameter, parsed into StockDataContext; the disposable
            // is held in mDisposables with the activity's other requests.
            mDisposables.add(RxHttp.request(824, keyValueDatas, StockDataContext.class, new TradeCallback(TradeActivity.this)));
        }
    }
}
