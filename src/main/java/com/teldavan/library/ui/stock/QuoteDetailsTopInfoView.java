/*
 * Shows a stock quote header as a LinearLayout: it inflates a fixed layout into itself, looks up
 * its price, change and statistics TextViews once inflation finishes, and fills them from quote
 * data. Callers bind a RequestContext before updating, because its request ID and market mark
 * decide which labels and values the statistics grid shows. updateStockInfo takes a full
 * ATStockImageEntity snapshot. It writes default values, lets bindStockDetails relabel and refill
 * the grid, then resizes value text to fit. updateQuoteSnapshot later refreshes only price, change
 * and high/low from QuoteStockData. An ExpandableLayout's expansion drives the rotation of an
 * arrow view.
 */
package com.teldavan.library.ui.stock;


import com.talrevel.stock.R;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldavan.library.data.model.ATStockImageEntity;
import com.teldavan.library.network.RequestContext;
import com.talrevel.stock.ui.component.ExpandableLayout;

import java.util.HashMap;
import java.util.Map;

import stock.quote.BarSeries;
import market.StockCodeUtils;
import quote2.QuoteStockData;
import app.res3.AnimRes;
import app.res3.ChartLayouts;
import app.util.CommonUtils;
import util.QuoteTextUtils;
import app.util.StockFormatter;

/**
 * stockMark, requestId and lastNewPrice are per-instance state carried between calls. Every view
 * reference stays null until onFinishInflate has run.
 */
public class QuoteDetailsTopInfoView extends LinearLayout {

    /**
     * Kept from the last bindRequestContext call. The identifier fields below are assigned from it
     * once at bind time, so they do not follow later changes inside the context.
     */
    protected RequestContext requestContext;
    protected String innerCode;
    protected String stockCode;
    protected String stockName;
    /**
     * Compared as a string in updateStockInfo and bindStockDetails. updateStockInfo may replace it
     * with the entity's mark and rewrites "8" as "7". It must be non-null when updateStockInfo
     * calls equals on it, either from bindRequestContext or from the entity.
     */
    protected String stockMark;
    /**
     * Chooses the top-level branch in bindStockDetails. It stays 0 until bindRequestContext runs,
     * and 0 matches no branch, so the grid then keeps the defaults written by updateStockInfo.
     */
    private int requestId;

    private ATStockImageEntity stockEntity;
    private LinearLayout topInfoLayout;
    private ExpandableLayout expandableFinancing;

    private TextView newPrice; // 现价
    private TextView upDown; // 涨跌
    private TextView upDownRate; // 涨跌幅
    private TextView openPrice; // 今开
    private TextView closePrice; // 昨收
    private TextView volView;
    private TextView hsValue;
    private TextView highPrice;// 最高
    private TextView lowPrice;// 最低
    private TextView turnoverView;
    private TextView sellValue;
    private TextView buyValue;
    private TextView stockTotalValue;
    private TextView peValue;
    private TextView amplitudeView;
    private TextView canTradeValue;
    private TextView delayText;//延时信息

    private TextView volTitle;
    private TextView hsTitle;
    private TextView turnoverTitle;
    private TextView sellTitle;
    private TextView buyTitle;
    private TextView stockTotalValueTitle;
    private TextView peTitle;
    private TextView amplitudeTitle;
    private TextView canTradeTitle;

    private RelativeLayout allInfoLayout;
    private RelativeLayout ahLayout;
    private TextView ahTitle;
    private TextView ahNewPrice;
    private TextView ahUpDownRate;
    private TextView ahTime;

    private TextView premium;                //溢价
    private TextView premiumTitle;           //溢价
    private TextView xsbTypeValue;
    private TextView shishangNumTitle;
    private TextView xsbShishangNum;
    private TextView tradeTypeValueTitle;
    private TextView xsbTradeTypeValue;
    private TextView typeValueTitle;
    private LinearLayout quoteInfo5Layout;
    private LinearLayout quoteInfo4Layout;
    private LinearLayout quoteInfo3Layout;
    private TextView callbackDateValue;
    private TextView callbackDateTitle;
    private LinearLayout topDetailArrow;
    private LinearLayout topUnfoldLayout;
    /**
     * Pairs each grid title with its value view. updateStockInfo walks it to pick each value's
     * starting text size from its title's length. HashMap iteration order does not matter here,
     * because each entry is sized on its own.
     */
    private Map<TextView, TextView> titleValueMap = new HashMap<>();

    /**
     * Price recorded on the first updateStockInfo call, or on the last call that flashed the
     * price. A differing incoming price in a realtime market triggers the fade animation.
     */
    private String lastNewPrice;

    private RelativeLayout temporaryLayout;
    private TextView tTitle;
    private TextView tNewPrice;
    private TextView tUpDownRate;
    private TextView tUpDownRateAlt;
    private TextView tStockCode;

    /**
     * Assigned after initView, which works from the constructor argument instead. updateStockInfo
     * uses it to load the price animation.
     */
    private Context context;

    private View profitTips;

    private TextView profitTipsText;    //盈亏文字描述

    /**
     * Each constructor inflates the layout into this view first and only then stores the context.
     */
    public QuoteDetailsTopInfoView(Context context) {
        super(context);

        initView(context);

        this.context = context;
    }

    public QuoteDetailsTopInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);

        this.context = context;
    }

    public QuoteDetailsTopInfoView(Context context, AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);

        this.context = context;
    }

    /**
     * Inflating with attachToRoot true makes the layout's children children of this LinearLayout,
     * so findViewById on this view can reach them.
     */
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(ChartLayouts.quote_details_top_info, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Runs once this view has been inflated from XML. The casts throw ClassCastException if a
        // layout id names a view of another type. updateStockInfo and updateQuoteSnapshot return
        // early while key views such as newPrice are still null.
        topInfoLayout = (LinearLayout) findViewById(R.id.top_info_llayout);
        expandableFinancing = (ExpandableLayout) findViewById(R.id.expandable_financing);
        topDetailArrow = (LinearLayout) findViewById(R.id.top_detail_arrow);
        allInfoLayout = (RelativeLayout) findViewById(R.id.top_all_info_llayout);
        topUnfoldLayout = (LinearLayout) findViewById(R.id.top_unfold_llayout);
        newPrice = (TextView) findViewById(R.id.newPrice);
        upDown = (TextView) findViewById(R.id.updown);
        upDownRate = (TextView) findViewById(R.id.updownRate);
        openPrice = (TextView) findViewById(R.id.openPrice);
        closePrice = (TextView) findViewById(R.id.closePrice);
        volView = (TextView) findViewById(R.id.volView);
        hsValue = (TextView) findViewById(R.id.hsValue);
        highPrice = (TextView) findViewById(R.id.highPrice);
        lowPrice = (TextView) findViewById(R.id.lowPrice);
        turnoverView = (TextView) findViewById(R.id.turnoverView);
        sellValue = (TextView) findViewById(R.id.sellValue);
        buyValue = (TextView) findViewById(R.id.buyValue);
        stockTotalValue = (TextView) findViewById(R.id.stockTotalValue);
        peValue = (TextView) findViewById(R.id.peValue);
        amplitudeView = (TextView) findViewById(R.id.amplitudeView);
        canTradeValue = (TextView) findViewById(R.id.canTradeValue);
        delayText = (TextView) findViewById(R.id.delayText);

        volTitle = (TextView) findViewById(R.id.volTitle);
        hsTitle = (TextView) findViewById(R.id.hsTitleView);
        turnoverTitle = (TextView) findViewById(R.id.turnoverTitleView);
        sellTitle = (TextView) findViewById(R.id.sellTitleView);
        buyTitle = (TextView) findViewById(R.id.buyTitleView);
        stockTotalValueTitle = (TextView) findViewById(R.id.stockTotalValueTitleView);
        peTitle = (TextView) findViewById(R.id.peTitleView);
        amplitudeTitle = (TextView) findViewById(R.id.amplitudeTitleView);
        canTradeTitle = (TextView) findViewById(R.id.canTradeTitleView);
        ahLayout = (RelativeLayout) findViewById(R.id.ahLayout);
        ahTitle = (TextView) findViewById(R.id.ahTitle);
        ahNewPrice = (TextView) findViewById(R.id.ahNewPrice);
        ahUpDownRate = (TextView) findViewById(R.id.ahUpDownRate);
        ahTime = (TextView) findViewById(R.id.ahTime);
        premium = (TextView) findViewById(R.id.premium);
        premiumTitle = (TextView) findViewById(R.id.premiumTitle);
        xsbTypeValue = (TextView) findViewById(R.id.xsb_typeValue);
        shishangNumTitle = (TextView) findViewById(R.id.shishangNumTitle);
        xsbShishangNum = (TextView) findViewById(R.id.xsb_shishangNum);
        tradeTypeValueTitle = (TextView) findViewById(R.id.tradeTypeValueTitle);
        xsbTradeTypeValue = (TextView) findViewById(R.id.xsb_tradeTypeValue);
        typeValueTitle = (TextView) findViewById(R.id.typeValueTitle);
        quoteInfo5Layout = (LinearLayout) findViewById(R.id.quoteInfollayout5Layout);
        quoteInfo4Layout = (LinearLayout) findViewById(R.id.quoteInfollayout4Layout);
        quoteInfo3Layout = (LinearLayout) findViewById(R.id.quoteInfollayout3Layout);
        callbackDateValue = (TextView) findViewById(R.id.callbackdateValue);
        callbackDateTitle = (TextView) findViewById(R.id.callbackdateTitle);

        temporaryLayout = (RelativeLayout) findViewById(R.id.temporary_rlayout);
        tTitle = (TextView) findViewById(R.id.tTitle);
        tNewPrice = (TextView) findViewById(R.id.tNewPrice);
        tUpDownRate = (TextView) findViewById(R.id.tUpDownRate);
        tUpDownRateAlt = (TextView)findViewById(R.id.tUpdownrate);
        tStockCode = (TextView) findViewById(R.id.t_stock_code);

        profitTips = findViewById(R.id.profitTips);
        profitTipsText = (TextView) findViewById(R.id.profitTipsText);

        // Only these thirteen title/value pairs take part in title-length sizing. The price,
        // change, open, close, high and low views are not in the map.
        titleValueMap.put(volTitle,volView);
        titleValueMap.put(hsTitle,hsValue);
        titleValueMap.put(turnoverTitle,turnoverView);
        titleValueMap.put(sellTitle,sellValue);
        titleValueMap.put(buyTitle,buyValue);
        titleValueMap.put(stockTotalValueTitle,stockTotalValue);
        titleValueMap.put(peTitle,peValue);
        titleValueMap.put(amplitudeTitle,amplitudeView);
        titleValueMap.put(canTradeTitle,canTradeValue);
        titleValueMap.put(shishangNumTitle,xsbShishangNum);
        titleValueMap.put(tradeTypeValueTitle,xsbTradeTypeValue);
        titleValueMap.put(callbackDateTitle,callbackDateValue);
        titleValueMap.put(typeValueTitle,xsbTypeValue);

        // Each expansion update from the financing panel sets the arrow's rotation from the
        // reported fraction.
        expandableFinancing.setOnExpansionUpdateListener(expansionFraction -> {
            rotateArrow(expansionFraction);
        });

        // AH股监听
        ahLayout.setOnClickListener(v -> onAhLayoutClick(v));
        temporaryLayout.setOnClickListener(v -> onTLayoutClick(v));
    }

    /**
     * Maps the fraction linearly to degrees: 0 gives 0, 0.5 gives 90 and 1 gives 180.
     */
    private void rotateArrow(float expansionFraction) {
        topDetailArrow.setRotation(expansionFraction * 180);
    }

    private void onAhLayoutClick(View v) {
    }

    private void onTLayoutClick(View v) {
    }

    public interface AhLayoutClickListener{
    }

    public void setOnAhLayoutOnCLickListener(AhLayoutClickListener mAHLayoutClick){
    }

    public interface TLayoutClickListener{
    }

    public void setOnTLayoutOnCLickListener(TLayoutClickListener tLayoutClick){
    }

    /**
     * Sizes a view from the text it currently shows, so it must run after that text is set. The
     * content, the fixed 10 and 12, and initSize go to StockFormatter.pickByTextWidth. The
     * returned size is applied in scale-independent pixels.
     */
    private void setAutoTextSize(TextView textView,int initSize){
        String content = textView.getText().toString();

        int textSize = StockFormatter.pickByTextWidth(content,10,12,initSize);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    /**
     * Must run before updateStockInfo. It supplies requestId, which bindStockDetails branches on,
     * and a starting stockMark that updateStockInfo keeps when the entity carries no mark.
     */
    public void bindRequestContext(RequestContext requestContext){
        this.requestContext = requestContext;
        this.innerCode = requestContext.getInnerCode();
        this.stockCode = requestContext.getStockCode();
        this.stockName = requestContext.getStockName();
        this.stockMark = requestContext.getStockMark();
        requestId = requestContext.getRequestID();
    }

    /**
     * Returns the layout found in onFinishInflate, or null before inflation has finished.
     */
    public LinearLayout getTopUnfold_llayout() {
        return topUnfoldLayout;
    }

    /**
     * Light refresh for quote snapshots. It touches only price, change, change rate, high and low,
     * and leaves the statistics grid as updateStockInfo last wrote it. A null snapshot is ignored.
     */
    public void updateQuoteSnapshot(QuoteStockData quoteStockData){
        if (quoteStockData == null) {
            return;
        }
        try {
            // Applied only when the current mark is a realtime market or has market type 1. Other
            // marks ignore snapshots, so their header changes only through updateStockInfo.
            if (StockCodeUtils.isRealtimeMarket(stockMark) || 1==StockCodeUtils.getMarketType(stockMark)) {
                // An empty newPrice text means updateStockInfo has not filled the header yet. A
                // snapshot arriving before that is dropped instead of painting a half-filled
                // header.
                if (newPrice == null || upDown == null || upDownRate == null || CommonUtils.isEmpty(newPrice.getText().toString())) {
                    return;
                }
                QuoteTextUtils.setNewPrice(newPrice, (quoteStockData.getNewPrice()));
                //涨跌额
                QuoteTextUtils.setUpDown(upDown, (quoteStockData.getUpdown()));
                //涨跌幅
                QuoteTextUtils.setUpDownRate(upDownRate, (quoteStockData.getUpdownRate()));
                //最高价
                highPrice.setTextColor(StockFormatter.colorForQuote(quoteStockData.getHighestPrice()));
                // As in updateStockInfo, the colour comes from the raw value and the text from
                // stripSign applied to it.
                QuoteTextUtils.setHighPrice(highPrice, StockFormatter.stripSign(quoteStockData.getHighestPrice()));
                //最低价
                lowPrice.setTextColor(StockFormatter.colorForQuote(quoteStockData.getLowestPrice()));
                QuoteTextUtils.setLowPrice(lowPrice, StockFormatter.stripSign(quoteStockData.getLowestPrice()));
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed. Views updated before the failure keep their
            // new text.
            e.printStackTrace();
        }


    }

    /**
     * Full refresh from a complete snapshot, and a null entity is ignored. The steps run in a
     * fixed order: defaults for every field, then bindStockDetails relabels per request ID and
     * mark, then sizing measures the final text, and last the suspend text overrides the change
     * rate.
     */
    public void updateStockInfo(int screenOrientation,ATStockImageEntity stockImgEntity,BarSeries barSeries){
        if (stockImgEntity == null) {
            return;
        }
        stockEntity = stockImgEntity;
        // An empty mark on the entity leaves the mark from bindRequestContext in place.
        if(!CommonUtils.isEmpty(stockImgEntity.stockMarkt())){
            stockMark = stockImgEntity.stockMarkt();
        }

        if("8".equals(stockMark))stockMark = "7";

        if(delayText == null)return;
        // The delay notice is visible only for mark "7", including a rewritten "8", and only when
        // the entity has delay text. Only its visibility is changed here, not its text.
        if(stockMark.equals("7")){
            if(!CommonUtils.isEmpty(stockImgEntity.delayText())){
                delayText.setVisibility(VISIBLE);
            }else{
                delayText.setVisibility(GONE);
            }
        }else{
            delayText.setVisibility(GONE);
        }


        if(newPrice == null)return;

        // The first call only records the price without animating. Example: with "10.00" recorded,
        // an incoming "10.05" in a realtime market animates and records "10.05", and a following
        // "10.05" does nothing. The comparison is on raw strings, so "10.0" and "10.00" count as
        // different.
        if(CommonUtils.isEmpty(lastNewPrice)){
            lastNewPrice = stockImgEntity.getNewPrice();
        }else if(!lastNewPrice.equals(stockImgEntity.getNewPrice())){
            if(StockCodeUtils.isRealtimeMarket(stockMark)){
                Animation animation = AnimationUtils.loadAnimation(context, AnimRes.stock_alpha);
                newPrice.startAnimation(animation);
                lastNewPrice = stockImgEntity.getNewPrice();
            }
        }

        // 现价
        newPrice.setText(StockFormatter.stripSign(stockImgEntity.getNewPrice()));
        // The price colour follows the change rate from getMarkUp, not the price itself, while
        // upDown is coloured by its own value.
        newPrice.setTextColor(StockFormatter.colorForQuote(stockImgEntity.getMarkUp()));
        // 涨跌
        upDown.setText(StockFormatter.nullToDash(stockImgEntity.getRise()));
        upDown.setTextColor(StockFormatter.colorForQuote(stockImgEntity.getRise()));

        // 涨跌幅
        upDownRate.setText(StockFormatter.nullToDash(stockImgEntity.getMarkUp()));
        upDownRate.setTextColor(StockFormatter.colorForQuote(stockImgEntity.getMarkUp()));
        // 今开
        openPrice.setText(StockFormatter.stripSign(stockImgEntity.getOpenPrice()));
        openPrice.setTextColor(StockFormatter.colorForQuote(stockImgEntity.getOpenPrice()));
        // 昨收
        closePrice.setText(StockFormatter.stripSign(stockImgEntity.lastClosePriceStr()));

        // These defaults fill every grid value. bindStockDetails overwrites them only for the
        // request IDs and marks it handles, so any other combination shows exactly these values
        // under whatever titles the views already carry.
        volView.setText(StockFormatter.nullToDash(stockImgEntity.getTotalVol()));// 成交量
        hsValue.setText(StockFormatter.nullToDash(stockImgEntity.getTurnoverRatio()));// 换手
        highPrice.setText(StockFormatter.stripSign(stockImgEntity.getHighPrice()));// 最高
        highPrice.setTextColor(StockFormatter.colorForQuote(stockImgEntity.getHighPrice()));// 最高
        lowPrice.setText(StockFormatter.stripSign(stockImgEntity.getLowPrice()));// 最低
        lowPrice.setTextColor(StockFormatter.colorForQuote(stockImgEntity.getLowPrice()));// 最低

        turnoverView.setText(StockFormatter.nullToDash(stockImgEntity.outerVol()));// 外盘
        sellValue.setText(StockFormatter.stripSign(stockImgEntity.getTotalTurnover()));// 成交额
        buyValue.setText(StockFormatter.stripSign(stockImgEntity.innerVol()));// 内盘
        stockTotalValue.setText(StockFormatter.nullToDash(stockImgEntity.getPeratio()));  // 市盈率
        peValue.setText(StockFormatter.nullToDash(stockImgEntity.amplitude()));  // 振幅
        amplitudeView.setText(StockFormatter.nullToDash(stockImgEntity.stockTotalValue()));  // 市值
        // Must come before the sizing loop, so that sizes are chosen from the final titles and
        // values.
        bindStockDetails(stockImgEntity);

        //动态切换字体大小
        setAutoTextSize(highPrice,8);
        setAutoTextSize(openPrice,8);
        setAutoTextSize(lowPrice,8);
        setAutoTextSize(closePrice,8);
        for (Map.Entry<TextView, TextView> entry : titleValueMap.entrySet()) {
            TextView title = entry.getKey();
            TextView value = entry.getValue();
            if(title.getText().toString().length()>=4){
                setAutoTextSize(value,6);
            }else{
                setAutoTextSize(value,8);
            }
        }

        // 如果有文字，需要显示文字
        if (!CommonUtils.isEmpty(stockImgEntity.getSuspend())) {
            // Runs after sizing, so the suspension text replaces the change rate without being
            // resized, and upDown is hidden. A later call without suspend text makes upDown
            // visible again.
            upDownRate.setText(stockImgEntity.getSuspend());
            upDown.setVisibility(GONE);
        } else {
            upDown.setVisibility(VISIBLE);
        }


    }



    /**
     * Relabels and refills the grid by requestId first and stockMark second. Combinations not
     * listed leave the grid untouched. Visibility and text colour set in one branch persist across
     * calls until some branch sets them again, so a hidden row or a coloured value can carry over
     * to the next stock.
     */
    private void bindStockDetails(ATStockImageEntity pojo) {
        // Request IDs 16 and 17 first get six generic labels with only the third info row visible.
        // Marks "7" and "6" then rework the grid below.
        if (requestId == 17 || requestId == 16) {
            volTitle.setText("成交量");// 成交量
            hsTitle.setText("成交额");// 成交额
            turnoverTitle.setText("平家数");// 平家数
            sellTitle.setText("振　幅");// 振幅
            buyTitle.setText("涨家数");// 涨家数
            amplitudeTitle.setText("跌家数");// 跌家数

            // The stockTotalValue and pe cells are blanked together with their titles.
            stockTotalValue.setText("");
            stockTotalValueTitle.setText("");

            quoteInfo3Layout.setVisibility(VISIBLE);
            quoteInfo4Layout.setVisibility(GONE);
            quoteInfo5Layout.setVisibility(GONE);

            peValue.setText("");
            peTitle.setText("");

            // Values are rewritten so they match the new labels. For example, hsValue now shows
            // total turnover instead of the turnover ratio set as a default.
            volView.setText(StockFormatter.nullToDash(pojo.getTotalVol()));// 成交量
            hsValue.setText(StockFormatter.nullToDash(pojo.getTotalTurnover()));// 成交额
            turnoverView.setText(StockFormatter.nullToDash(pojo.getUnchange()));// 平家数
            sellValue.setText(StockFormatter.nullToDash(pojo.amplitude()));// 振幅
            buyValue.setText(StockFormatter.nullToDash(pojo.getBullish()));// 涨家数
            amplitudeView.setText(StockFormatter.nullToDash(pojo.getBearish()));// 跌家数

            stockTotalValueTitle.setText("");
            stockTotalValue.setText("");
            peTitle.setText("");
            peValue.setText("");

            // Mark "8" (US index) reaches here as "7", see updateStockInfo.
            if ("7".equals(stockMark)||"6".equals(stockMark)) {
                // Mark "7" also hides quoteInfo3Layout, leaving all three extra rows hidden. The
                // 52-week values come from innerVol and outerVol, each coloured by its own value.
                if ("7".equals(stockMark)) {
                    quoteInfo3Layout.setVisibility(GONE);

                    //成交量
                    hsTitle.setText("成交量");
                    hsValue.setText(StockFormatter.nullToDash(pojo.getTotalVol()));
                    //振幅
                    volTitle.setText("振　幅");
                    volView.setText(StockFormatter.nullToDash(pojo.amplitude()));
                    //52周最高
                    sellTitle.setText("52周最高");
                    sellValue.setText(StockFormatter.stripSign(pojo.innerVol()));
                    sellValue.setTextColor(StockFormatter.colorForQuote(pojo.innerVol()));
                    //52周最低
                    buyTitle.setText("52周最低");
                    buyValue.setText(StockFormatter.stripSign(pojo.outerVol()));
                    buyValue.setTextColor(StockFormatter.colorForQuote(pojo.outerVol()));

                    turnoverTitle.setText("");
                    turnoverView.setText("");
                }
                else if("6".equals(stockMark)){
                    //振幅
                    volTitle.setText("振　幅");
                    volView.setText(StockFormatter.nullToDash(pojo.amplitude()));
                    //成交额
                    hsTitle.setText("成交额");
                    hsValue.setText(StockFormatter.nullToDash(pojo.getTotalTurnover()));

                    // Mark "6" adds labels for rising, unchanged and falling counts and re-fills
                    // the cells blanked above. It makes stockTotalValueTitle and stockTotalValue
                    // visible explicitly.
                    sellTitle.setText("52周最高");
                    amplitudeTitle.setText("52周最低");
                    turnoverTitle.setText("平家数");
                    buyTitle.setText("涨家数");
                    stockTotalValueTitle.setText("跌家数");
                    stockTotalValueTitle.setVisibility(VISIBLE);

                    sellValue.setText(StockFormatter.stripSign(pojo.innerVol()));
                    sellValue.setTextColor(StockFormatter.colorForQuote(pojo.innerVol()));
                    amplitudeView.setText(StockFormatter.stripSign(pojo.outerVol()));
                    amplitudeView.setTextColor(StockFormatter.colorForQuote(pojo.outerVol()));

                    buyValue.setText(StockFormatter.stripSign(pojo.getBullish()));
                    turnoverView.setText(StockFormatter.stripSign(pojo.getUnchange()));
                    stockTotalValue.setText(StockFormatter.nullToDash(pojo.getBearish()));
                    stockTotalValue.setVisibility(VISIBLE);

                }
            }

        } else if (requestId == 21) {
            // Marks "17" and "18" share the first six cells and show rows 3 and 4. They differ
            // only in what the remaining cells hold.
            if (stockMark.equals("17") || stockMark.equals("18")){

                quoteInfo3Layout.setVisibility(VISIBLE);
                quoteInfo4Layout.setVisibility(VISIBLE);
                quoteInfo5Layout.setVisibility(GONE);

                volTitle.setText("成交额");// 成交额
                volView.setText(StockFormatter.nullToDash(pojo.getTotalTurnover()));

                hsTitle.setText("成交量");//成交量
                hsValue.setText(StockFormatter.nullToDash(pojo.getTotalVol()));

                sellTitle.setText("溢　价");//溢价
                sellValue.setText(StockFormatter.nullToDash(pojo.getTurnoverRatio()));

                buyTitle.setText("街货比");//街货比
                buyValue.setText(StockFormatter.nullToDash(pojo.outerVol()));

                turnoverTitle.setText("行权价");// 行权价
                turnoverView.setText(StockFormatter.stripSign(pojo.innerVol()));

                amplitudeTitle.setText("实际杠杆");// 实际杠杆
                amplitudeView.setText(StockFormatter.stripSign(pojo.stockTotalValue()));

                // For "18", the expiry date comes from getPeratio and the remaining days sit in
                // the pe cell. The same getter feeds different labels depending on the mark, so
                // labels and getters must change together.
                if(!stockMark.equals("17")){
                    stockTotalValueTitle.setText("到期日");//到期日
                    stockTotalValue.setText(StockFormatter.stripSign(pojo.getPeratio()));

                    peTitle.setText("剩余天数");//剩余天数
                    peValue.setText(StockFormatter.nullToDash(pojo.restdaycount()));

                    canTradeTitle.setText("引申波幅");//引申波幅
                    canTradeValue.setText(StockFormatter.nullToDash(pojo.amplitude()));

                    shishangNumTitle.setText("最后交易");// 最后交易
                    xsbShishangNum.setText(StockFormatter.nullToDash(pojo.callbackdate()));

                    tradeTypeValueTitle.setText("每　手");// 每手
                    xsbTradeTypeValue.setText(StockFormatter.nullToDash(pojo.getCirculation()));
                }else{

                    // For "17", amplitude feeds the expiry date, getPeratio the recall price, and
                    // lot size moves into the canTrade cell.
                    stockTotalValueTitle.setText("到期日");//到期日
                    stockTotalValue.setText(StockFormatter.stripSign(pojo.amplitude()));

                    peTitle.setText("回收价");//回收价
                    peValue.setText(StockFormatter.nullToDash(pojo.getPeratio()));

                    canTradeTitle.setText("每　手");// 每手
                    canTradeValue.setText(StockFormatter.nullToDash(pojo.getCirculation()));

                    shishangNumTitle.setText("最后交易");// 最后交易
                    xsbShishangNum.setText(StockFormatter.nullToDash(pojo.callbackdate()));

                    tradeTypeValueTitle.setText("剩余天数");//剩余天数
                    xsbTradeTypeValue.setText(StockFormatter.nullToDash(pojo.restdaycount()));
                }

            }else if(stockMark.equals("5") || stockMark.equals("21")){
                // Marks "5" and "21" fill identical cells, and the inner if/else below sets the
                // same four values for both. xsbShishangNum and xsbTradeTypeValue take the raw
                // getter results without nullToDash.
                volTitle.setText("振　幅");
                volView.setText(StockFormatter.nullToDash(pojo.amplitude()));

                hsTitle.setText("换手率");
                hsValue.setText(StockFormatter.nullToDash(pojo.getTurnoverRatio()));

                sellTitle.setText("52周最高");
                buyTitle.setText("成交量");
                turnoverTitle.setText("委　比");
                amplitudeTitle.setText("52周最低");

                stockTotalValueTitle.setText("成交额");
                stockTotalValue.setText(StockFormatter.nullToDash(pojo.getTotalTurnover()));

                peTitle.setText("量　比");

                canTradeTitle.setText("市　值");
                canTradeValue.setText(StockFormatter.nullToDash(pojo.stockTotalValue()));

                sellValue.setText(StockFormatter.stripSign(pojo.innerVol()));
                sellValue.setTextColor(StockFormatter.colorForQuote(pojo.innerVol()));
                amplitudeView.setText(StockFormatter.stripSign(pojo.outerVol()));
                amplitudeView.setTextColor(StockFormatter.colorForQuote(pojo.outerVol()));
                buyValue.setText(StockFormatter.nullToDash(pojo.getTotalVol()));
                turnoverView.setText(StockFormatter.stripSign(pojo.wratio()));
                turnoverView.setTextColor(StockFormatter.colorForQuote(pojo.wratio()));
                peValue.setText(StockFormatter.stripSign(pojo.qratio()));

                // Row 4 is shown and row 5 hidden, while quoteInfo3Layout keeps whatever
                // visibility it had before.
                quoteInfo4Layout.setVisibility(VISIBLE);
                quoteInfo5Layout.setVisibility(GONE);

                if (stockMark.equals("5")) {
                    shishangNumTitle.setText("市盈率");// 市盈率
                    xsbShishangNum.setText(pojo.getPeratio());
                    tradeTypeValueTitle.setText("每　手");// 每手
                    xsbTradeTypeValue.setText(pojo.getCirculation());
                } else if (stockMark.equals("21")) {
                    shishangNumTitle.setText("市盈率");// 市盈率
                    xsbShishangNum.setText(pojo.getPeratio());
                    tradeTypeValueTitle.setText("每　手");// 每手
                    xsbTradeTypeValue.setText(pojo.getCirculation());
                }
            }

        } else if (requestId == 1 || requestId == 15) {
            // Mark "22" shows only row 3 and blanks the stockTotalValue and pe cells. sellValue is
            // not recoloured here, so it keeps any colour from an earlier binding.
            if (stockMark.equals("22")) {
                quoteInfo3Layout.setVisibility(VISIBLE);
                quoteInfo4Layout.setVisibility(GONE);
                quoteInfo5Layout.setVisibility(GONE);

                volTitle.setText("振　幅");// 振幅
                volView.setText(StockFormatter.nullToDash(pojo.amplitude()));

                hsTitle.setText("成交额");//成交额
                hsValue.setText(StockFormatter.stripSign(pojo.getTotalTurnover()));

                sellTitle.setText("外　盘");//外盘
                sellValue.setText(StockFormatter.nullToDash(pojo.outerVol()));

                amplitudeTitle.setText("内　盘");// 内盘
                amplitudeView.setText(StockFormatter.stripSign(pojo.innerVol()));

                buyTitle.setText("成交量");//成交量
                buyValue.setText(StockFormatter.nullToDash(pojo.getTotalVol()));

                turnoverTitle.setText("委　比");//委比
                turnoverView.setText(StockFormatter.stripSign(pojo.wb()));
                turnoverView.setTextColor(StockFormatter.colorForQuote(pojo.wb()));

                stockTotalValueTitle.setText("");
                stockTotalValue.setText("");
                peTitle.setText("");
                peValue.setText("");
            }else if(stockMark.equals("7")){

                // Mark "7" here shows all three extra rows. It reads turnoverrate and
                // litotalvaluetrade, which no other branch uses.
                quoteInfo3Layout.setVisibility(VISIBLE);
                quoteInfo4Layout.setVisibility(VISIBLE);
                quoteInfo5Layout.setVisibility(VISIBLE);

                volTitle.setText("振　幅");// 振幅
                volView.setText(StockFormatter.nullToDash(pojo.amplitude()));

                hsTitle.setText("换手率");//换手率
                hsValue.setText(StockFormatter.nullToDash(pojo.turnoverrate()));

                sellTitle.setText("52周最高");//52周最高
                sellValue.setText(StockFormatter.stripSign(pojo.innerVol()));
                sellValue.setTextColor(StockFormatter.colorForQuote(pojo.innerVol()));

                buyTitle.setText("成交量");// 成交量
                buyValue.setText(StockFormatter.nullToDash(pojo.getTotalVol()));

                turnoverTitle.setText("委　比");//委比
                turnoverView.setText(StockFormatter.stripSign(pojo.wratio()));
                turnoverView.setTextColor(StockFormatter.colorForQuote(pojo.wratio()));

                amplitudeTitle.setText("52周最低");//52周最低
                amplitudeView.setText(StockFormatter.stripSign(pojo.outerVol()));
                amplitudeView.setTextColor(StockFormatter.colorForQuote(pojo.outerVol()));

                stockTotalValueTitle.setText("成交额");//成交额
                stockTotalValue.setText(StockFormatter.nullToDash( pojo.litotalvaluetrade()));

                peTitle.setText("量　比");//量比
                peValue.setText(StockFormatter.stripSign(pojo.qratio()));

                // ETF与普通个股区分
                if(1 == pojo.isEtf() ){
                    // An isEtf of 1 selects the ETF variant, which changes canTrade to lot size.
                    // shishangNumTitle, tradeTypeValueTitle, callbackDateTitle, typeValueTitle and
                    // their values are not written there, so they keep the layout's text or what
                    // an earlier call left. Any other isEtf value takes the stock variant.
                    hsTitle.setText("换手率");//换手率
                    hsValue.setText(StockFormatter.nullToDash( pojo.turnoverrate()));
                    canTradeTitle.setText("每手");//每手
                    canTradeValue.setText(StockFormatter.nullToDash( pojo.getCirculation()));
                }else {

                    canTradeTitle.setText("市　值");
                    canTradeValue.setText(StockFormatter.nullToDash( pojo.stockTotalValue()));
                    shishangNumTitle.setText("市盈率");// 市盈率
                    xsbShishangNum.setText(StockFormatter.nullToDash( pojo.getPeratio()));
                    tradeTypeValueTitle.setText("每　手");// 每手
                    xsbTradeTypeValue.setText(StockFormatter.nullToDash( pojo.getCirculation()));
                    callbackDateTitle.setText("每股收益");
                    callbackDateValue.setText(StockFormatter.nullToDash( pojo.perunitincome()));
                    typeValueTitle.setText("");
                    xsbTypeValue.setText("");
                }

            }else if("12".equals(stockMark) || "13".equals(stockMark)){
                // Marks "12" and "13" show row 4 and hide row 5 without touching row 3, and blank
                // their last two title/value pairs.
                quoteInfo4Layout.setVisibility(VISIBLE);
                quoteInfo5Layout.setVisibility(GONE);

                volTitle.setText("振　幅");
                volView.setText(StockFormatter.nullToDash(pojo.amplitude()));

                hsTitle.setText("换手率");
                hsValue.setText(StockFormatter.nullToDash(pojo.getTurnoverRatio()));

                sellTitle.setText("外　盘");
                sellValue.setText(StockFormatter.nullToDash(pojo.outerVol()));

                amplitudeTitle.setText("内　盘");
                amplitudeView.setText(StockFormatter.stripSign(pojo.innerVol()));

                buyTitle.setText("总市值");
                buyValue.setText(StockFormatter.nullToDash(pojo.stockTotalValue()));

                stockTotalValueTitle.setText("流通值");
                stockTotalValue.setText(StockFormatter.nullToDash(pojo.getCirculation()));

                turnoverTitle.setText("成交量");
                turnoverView.setText(StockFormatter.nullToDash(pojo.getTotalVol()));

                peTitle.setText("成交额");
                peValue.setText(StockFormatter.stripSign(pojo.getTotalTurnover()));

                canTradeTitle.setText("市盈率");
                canTradeValue.setText(StockFormatter.nullToDash(pojo.getPeratio()));

                shishangNumTitle.setText("");
                xsbShishangNum.setText("");

                tradeTypeValueTitle.setText("");
                xsbTradeTypeValue.setText("");

            }
        }
    }


}
