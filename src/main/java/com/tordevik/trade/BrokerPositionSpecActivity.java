/*
 * Shows one held position in one of two modes. Normally a header with quote and holding figures
 * sits above a list of past fills. When the incoming request type is 9 there is no header and the
 * rows show repo holdings. The incoming request supplies the code, name, market, id and a
 * PositionStock that fills the header at once. onResume then runs refreshData, which queues
 * request 32 (or 37 for type 9) plus request 33. updateViewData routes each reply by its ID into
 * the shared positionStock, stockList and newPrice fields that the header and StockAdapter read.
 */
package com.tordevik.trade;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tordevik.trade.activity.baisc.BrokerRequestContext;
import com.tordevik.trade.activity.baisc.BrokerSystemRequestContext;
import com.tordevik.trade.activity.baisc.SystemBasicListActivity;
import com.tordevik.trade.data.entity.BonusRepoData;
import com.tordevik.trade.data.entity.BrokerStockSpecData;
import com.tordevik.trade.data.entity.ImageUtil;
import com.talrevel.stock.data.entity.PositionStock;
import com.talrevel.stock.data.resolver.impl.StockDataContext;
import com.tordevik.trade.data.entity.TradeBasicData;
import com.tordevik.trade.data.manager.BrokerActionManager;
import com.tordevik.trade.data.manager.TradeManager;
import com.tordevik.trade.data.resolver.impl.BonusRepoParseUtil;
import com.tordevik.trade.data.resolver.impl.TradeDataParseUtil;
import com.tordevik.trade.tools.BrokerCommonUtils;
import com.tordevik.trade.tools.BrokerTimeDataTools;
import com.tordevik.trade.ui.component.CommonAdapter;

import java.util.List;
import java.util.Map;

public class BrokerPositionSpecActivity extends SystemBasicListActivity {

    /**
     * Request codes given to moveNextActivityForResult; onActivityResult never checks which one
     * came back, only whether the result is RESULT_OK.
     */
    public static final int REQUEST_CODE_SELL = 0;
    public static final int REQUEST_CODE_BUY = 1;
    public static final int REQUEST_CODE_LEND = 2;

    private LayoutInflater inflater;
    /**
     * Header views bound in initHeaderView; they stay null for type 9 because no header is
     * inflated, so only code guarded by the type may touch them.
     */
    private TextView stockNameView, newPriceView, upDownView, newValueView, positionNumView
            , perStockCostView, firstTradeTimeView, profitRatioView, floatProfitView, stockNumView, positionView;

    private StockDataContext stock;
    /**
     * Position drawn in the header: first taken from the incoming request, later replaced by the
     * "stock" entry of a request-33 reply.
     */
    private PositionStock positionStock;
    private StockAdapter stockAdapter;
    /**
     * Rows for the adapter; still null when initData hands it to the adapter, and set from the
     * first request-33 reply.
     */
    private List<BrokerStockSpecData> stockList;
    private Button buy, sell, lendBtn;
    private View headerView, bottomLayout;
    private String stockCode;
    private String stockName;
    private String stockMarket;
    /**
     * Copied from the incoming request and sent with request 33 to select the detail list.
     */
    private String exec_trans_id;
    /**
     * Price text from the latest request-37 reply; every type-9 row reads it, so a new value needs
     * only notifyDataSetChanged.
     */
    private String newPrice;

    private void setEvent() {
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both trade buttons build their order request from the held position, so they do
                // nothing until one is known.
                if (positionStock == null)
                    return;
                // 到内盘买入界面
                BrokerRequestContext requestParams = BrokerSystemRequestContext
                        .getCommonRequst(-1, positionStock.getInnerCode(),
                                positionStock.getStockCode(),
                                positionStock.getStockName(),
                                positionStock.getStockMarket());
                requestParams.setUserTradeType(0);
                // The buy/sell flag gets 0, which the note marks as buy and which is the value
                // REQUEST_CODE_SELL holds; the screen itself is started with REQUEST_CODE_BUY.
                requestParams.setBuySellType(REQUEST_CODE_SELL);// 0为买入，1为卖出
                moveNextActivityForResult(TradeRealOrderActivity.class,
                        requestParams, REQUEST_CODE_BUY);
            }
        });
        sell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positionStock == null)
                    return;
                // 到内盘卖出界面
                BrokerRequestContext requestParams = BrokerSystemRequestContext
                        .getCommonRequst(-1, positionStock.getInnerCode(),
                                positionStock.getStockCode(),
                                positionStock.getStockName(),
                                positionStock.getStockMarket());
                requestParams.setUserTradeType(0);
                // Flag value 1 marks a sell order.
                requestParams.setBuySellType(REQUEST_CODE_BUY);// 0为买入，1为卖出
                moveNextActivityForResult(TradeRealOrderActivity.class,
                        requestParams, REQUEST_CODE_SELL);
            }
        });
        lendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lend screen gets a type-37 request carrying the incoming stock code, with
                // refresh requested; unlike the trade buttons it does not depend on positionStock.
                BrokerRequestContext requestParams = new BrokerRequestContext(
                        37);
                requestParams.setStockCode(""+initRequest.getStockCode());
                requestParams.setNeedRefresh(true);
                moveNextActivityForResult(BonusRepoActivity.class,
                        requestParams, REQUEST_CODE_LEND);
            }
        });
    }

    /**
     * Copies the position's figures into the header. A blank position ratio keeps the previous
     * text. Yield and income are both coloured from the float income, so the two always share one
     * colour.
     */
    private void getData() {
        if (positionStock != null) {
            newValueView.setText(positionStock.getMarketTotalPrice());
            profitRatioView.setText(positionStock.getFloatYield());
            floatProfitView.setText(positionStock.getFloatIncome());
            perStockCostView.setText(positionStock.getPerStockCost());
            positionNumView.setText(positionStock.getActionAmount());
            stockNumView.setText(positionStock.getTodaySellAmount());
            if (!BrokerCommonUtils.isNull(positionStock.getPositionRadio()))
                positionView.setText(positionStock.getPositionRadio());
            firstTradeTimeView.setText(BrokerTimeDataTools.getFormatData(positionStock.getFirstTradingTime()));
            profitRatioView.setTextColor(ImageUtil.getColor(positionStock.getFloatIncome()));
            floatProfitView.setTextColor(ImageUtil.getColor(positionStock.getFloatIncome()));
        }
    }

    /**
     * Closes this screen when a broadcast with action com.tordevik.trade.login arrives; registered
     * in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(loginReceiver, new IntentFilter(
                "com.tordevik.trade.login"));
        initView();
        // initData must run before getData because it loads positionStock and creates the header
        // views that getData writes into.
        initData();// 从intent传值
        // Type 9 has no header, so the passed position is not drawn.
        if (initRequest.getType() != 9)
            getData();// 上一个界面传过来的持仓对象
        setEvent();
        setEnd();
        showDialog(0);
    }

    @Override
    protected void refreshData() {
        // Type 9 needs request 37 for the price shown in each row, and other types need the quote
        // for the header; both modes then load the list with request 33.
        if (initRequest.getType() == 9)
            requestBonusRepoInfo();
        else requestHQ();
        requestSpecList();// 历史委托
    }

    /**
     * Rows have no click action; only the name views inside them react.
     */
    @Override
    protected void itemClick(int position) {
    }

    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    /**
     * The whole list comes in one reply, so pulling up has nothing more to load.
     */
    @Override
    protected void pullUpRefresh() {
    }

    /**
     * Called only outside type 9. The name view opens the quote screen through
     * BrokerActionManager, using the code and name from the incoming request.
     */
    private void initHeaderView(View v) {
        stockNameView = (TextView) v.findViewById(R.id.stockNameView);
        newPriceView = (TextView) v.findViewById(R.id.newPriceView);
        upDownView = (TextView) v.findViewById(R.id.upDownView);
        stockNameView.setText(stockName);
        stockNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                BrokerActionManager.realAction.moveToStock(
                        stockCode, stockName);
            }
        });
        newValueView = (TextView) v.findViewById(R.id.newValue);
        positionNumView = (TextView) v.findViewById(R.id.positionNum);
        perStockCostView = (TextView) v.findViewById(R.id.perStockCost);
        firstTradeTimeView = (TextView) v.findViewById(R.id.firstTradeTime);
        profitRatioView = (TextView) v.findViewById(R.id.profitRatio);
        floatProfitView = (TextView) v.findViewById(R.id.floatProfit);
        stockNumView = (TextView) v.findViewById(R.id.stockNum);
        positionView = (TextView) v.findViewById(R.id.position);
    }

    /**
     * Type 9 hides the buy/sell bar and shows only the lend button; other types do the reverse.
     * INVISIBLE keeps the hidden view's space in the layout.
     */
    private void initView() {
        buy = (Button) findViewById(R.id.broker_spec_buy);
        sell = (Button) findViewById(R.id.broker_spec_sell);
        lendBtn = (Button) findViewById(R.id.lendBtn);
        bottomLayout = findViewById(R.id.bottomLayout);
        if (initRequest.getType() == 9) {
            bottomLayout.setVisibility(View.INVISIBLE);
            lendBtn.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            lendBtn.setVisibility(View.INVISIBLE);
        }
    }

    private void initData() {
        inflater = LayoutInflater.from(this);
        positionStock = initRequest.getPositionStock();
        stockCode = initRequest.getStockCode();
        stockName = initRequest.getStockName();
        stockMarket = initRequest.getStockMark();
        exec_trans_id = initRequest.getId();
        // Only non-type-9 screens get the header, and it is added before setAdapter, as older
        // ListView versions require.
        if (initRequest.getType() == 9)
            titleNameView.setText("当前持仓明细");
        else {
            titleNameView.setText("实盘-持仓明细");
            headerView = inflater.inflate(R.layout.broker_item_broker_position_spec_header, null);
            initHeaderView(headerView);
            listView.addHeaderView(headerView);
        }
        stockAdapter = new StockAdapter();
        stockAdapter.setIsShowEmpty(false);
        stockAdapter.setList(stockList);
        listView.setAdapter(stockAdapter);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.broker_realtrade_stock_spec_list);
    }

    /**
     * Chooses its row layout by the request type on every bind: repo detail rows for type 9, fill
     * rows otherwise.
     */
    private class StockAdapter extends CommonAdapter<BrokerStockSpecData> {
        @Override
        protected ViewHolder bindView(int position, View convertView,
                                      ViewGroup parent) {
            final BrokerStockSpecData data = getItem(position);
            ViewHolder holder;
            if (initRequest.getType() == 9) {
                holder = ViewHolder.get(convertView, parent, R.layout.broker_bonus_repo_detail);
                // Only the first row shows the title and divider; the else branch restores them
                // because a recycled view may have had them hidden.
                if (position > 0) {
                    holder.getView(R.id.titleView).setVisibility(View.GONE);
                    holder.getView(R.id.dividerView).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.titleView).setVisibility(View.VISIBLE);
                    holder.getView(R.id.dividerView).setVisibility(View.VISIBLE);
                }
                ((TextView) holder.getView(R.id.stockNameView)).setText(data.getStock_name());
                // Tapping the name opens that row's own stock, not the screen's stock.
                holder.getView(R.id.stockNameView).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳行情
                        BrokerActionManager.realAction.moveToStock(data.getStock_code(), data.getStock_name());
                    }
                });
                ((TextView) holder.getView(R.id.newPriceView)).setText(ImageUtil.getValue2(newPrice)+"%");
                ((TextView) holder.getView(R.id.text1)).setText("" + data.getBusiness_balance());
                ((TextView) holder.getView(R.id.text2)).setText("" + ImageUtil.getValue2(data.getProfit_ratio()));
                ((TextView) holder.getView(R.id.text3)).setText("" + data.getMarket_value());
                ((TextView) holder.getView(R.id.text4)).setText("" + data.getIncome_balance());
                ((TextView) holder.getView(R.id.text5)).setText("" + data.getTerm());
                ((TextView) holder.getView(R.id.text6)).setText("" + ImageUtil.getValue2(data.getAnnual_yield()));
                ((TextView) holder.getView(R.id.text7)).setText("" + BrokerTimeDataTools.getFormatData(data.getInit_date()));
                ((TextView) holder.getView(R.id.text8)).setText("" + BrokerTimeDataTools.getFormatData(data.getDue_date()));
            } else {
                holder = ViewHolder
                        .get(convertView, parent,
                                R.layout.broker_item_broker_position_spec);
                // Buy rows get a red label and sell rows a blue one. Any other value leaves the
                // background as it was, which on a recycled view comes from an earlier row.
                if ("买入".equals(data.getEntrust_bs())) {
                    holder.getView(R.id.operate)
                            .setBackgroundColor(
                                    getResColor(R.color.b_color_main_red));
                } else if ("卖出".equals(data.getEntrust_bs())) {
                    holder.getView(R.id.operate)
                            .setBackgroundColor(
                                    getResColor(R.color.b_color_blue_s));
                }
                ((TextView) holder.getView(R.id.operate)).setText(data.getEntrust_bs()
                );
                ((TextView) holder.getView(R.id.buyNum)).setText(data.getBusiness_amount());
                ((TextView) holder.getView(R.id.buyPrice)).setText(data.getBusiness_price());
                ((TextView) holder.getView(R.id.charge)).setText(data.getTotal_fee()
                );
                ((TextView) holder.getView(R.id.tradeTime)).setText(BrokerTimeDataTools.getFormatData(
                        data.getInit_date()) + " " + data.getBusiness_time()
                );
                ((TextView) holder.getView(R.id.tradeValue)).setText(data.getBusiness_balance());
            }
            return holder;
        }
    }

    @Override
    protected void updateViewData(int requestID, String resultString) {
        super.updateViewData(requestID, resultString);
        // For reply 32 only the first quote entry is used; an empty or unparsable reply leaves the
        // header untouched.
        if (requestID == 32) {
            List<StockDataContext> tick = TradeDataParseUtil.parseHQ(resultString);
            if (tick == null || tick.isEmpty())
                return;
            stock = tick.get(0);
            if (stock != null)
                setStockHqData();
        } else if (requestID == 33) {
            TradeBasicData basicData = TradeDataParseUtil
                    .getBasicData(resultString);
            // When handleErrorNo returns true the reply is dropped before the list is parsed.
            if (TradeManager.handleErrorNo(basicData, this, null))
                return;
            Map<String, Object> object = TradeDataParseUtil
                    .parseStockSpec(resultString);
            // parseStockSpec returns a map whose "stockList" entry becomes the rows and whose
            // optional "stock" entry replaces the position.
            stockList = (List<BrokerStockSpecData>) object
                    .get("stockList");
            // 持仓不为空才需要取持仓对象
            if (initRequest.getType() != 9
                    && object.get("stock") != null) {
                positionStock = (PositionStock) object.get("stock");
                if (positionStock != null)
                    getData();
            }
            setList();
            stockAdapter.setList(stockList);
            stockAdapter.notifyDataSetChanged();
        } else if (requestID == 37) {
            // Reply 37 only refreshes newPrice; a null parse keeps the old value.
            BonusRepoData data = BonusRepoParseUtil.parseRepoData(resultString);
            if (data == null)
                return;
            newPrice = data.getNowpx();
            stockAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(loginReceiver);
    }

    /**
     * The quote key is the market joined directly to the code; for example, market "XX" and code
     * "123456" give "XX123456".
     */
    private void requestHQ() {
        BrokerRequestContext params = new BrokerRequestContext();
        params.setRequestID(32);
        params.setStockCode(stockMarket + stockCode);
        addRequestToRequestCache(params);
    }

    private void requestSpecList() {
        BrokerRequestContext params = new BrokerRequestContext();
        params.setRequestID(33);
        params.setId(exec_trans_id);
        addRequestToRequestCache(params);
    }

    private void requestBonusRepoInfo() {
        BrokerRequestContext requestParams = new BrokerRequestContext(
                37);
        requestParams.setStockCode("" + initRequest.getStockCode());
        addRequestToRequestCache(requestParams);
    }

    /**
     * The price colour comes from getColor and the change colour from getValueColor, both fed the
     * change rate.
     */
    private void setStockHqData() {
        if (stock != null) {
            newPriceView.setText(stock.getNewPrice());
            upDownView.setText(stock.getChangeRate());
            newPriceView.setTextColor(ImageUtil.getColor(stock.getChangeRate()));
            upDownView
                    .setTextColor(ImageUtil.getValueColor(stock.getChangeRate()));
        }
    }

    /**
     * Runs on every return to the front, including first start, so onCreate queues no requests
     * itself.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * Any child that answers RESULT_OK closes this screen too, whatever the request code; a
     * cancelled child leaves it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK)
            finish();
    }
}
