/*
 * Shows the top block of a quote screen: latest price, change, open, close, high and low, a grid
 * of label and value pairs, and optional rows for a notice, call auction, a big-news banner, an AH
 * counterpart and a temporary code. The constructor inflates the children, and onFinishInflate
 * finds them and pairs each grid label with its value cell in labelValueMap. bindContext stores
 * the request's codes, market mark and request ID. updateQuote then writes the common fields,
 * hides rows three to five, and picks one fill method from the request ID and market mark to
 * relabel and refill the grid. After that it resizes every value cell by its label's length and
 * refreshes the AH and temporary rows last; a fill method writes only the slots it names, so slots
 * it skips keep text from an earlier update.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.IEntityData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.ChannelConfig;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.db.greendao.base.DaoUtil;
import com.talrevel.stock.db.greendao.entity.MyStockEventCache;
import com.talrevel.stock.push.PushManager;

import app.color.QuoteFormatter;
import util3.StringUtils2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Keeps a direct field for each label and value cell, because the fill methods swap labels between
 * slots on every update instead of using fixed columns.
 */
public class QuoteDetailsTopInfoView extends LinearLayout {


    /**
     * Banner shown when catips is non-empty; updateBigNews runs its one-time setup only while the
     * banner is not yet visible.
     */
    private StockBigNewView bigNewView;
    private TextView amplitudeTitleView;
    private TextView canTradeTitleView;
    private TextView temporaryTitleView;
    private TextView temporaryNewPriceView;
    private TextView temporaryUpDownRateView;
    private TextView temporaryUpDownView;
    private TextView temporaryStockCodeView;
    private TextView ahTitleView;
    private TextView ahNewPriceView;
    private TextView ahUpDownRateView;
    private TextView ahTimeView;
    private TextView premiumView;
    private TextView premiumTitleView;
    private TextView peTitleView;
    private TextView stockTotalValueTitleView;
    private TextView newPriceView;
    private TextView updownRateView;
    private TextView updownView;
    private TextView openPriceView;
    private TextView closePriceView;
    private TextView highPriceView;
    private TextView lowPriceView;
    private TextView volView;
    private TextView hsValueView;
    private TextView sellValueView;
    private TextView buyValueView;
    private TextView stockTotalValueView;
    private TextView marketValueView;
    private TextView turnoverView;
    private TextView peValueView;
    private TextView amplitudeView;
    private TextView canTradeValueView;
    private RelativeLayout temporaryLayout;
    private RelativeLayout noticeLayout;//公告布局
    private RelativeLayout ahLayout;
    private AutoScrollCrosswiseTextView noticeTextView;//跑马灯
    private Context context;
    private TextView typeValueView;
    private TextView shishangNumView;
    private TextView tradeTypeValueView;
    private TextView shishangNumTitleView;
    private TextView tradeTypeTitleView;
    private TextView typeValueTitleView;
    private LinearLayout quoteInfoLayout3;
    private LinearLayout quoteInfoLayout4;
    private LinearLayout quoteInfoLayout5;
    private TextView callbackDateValueView;
    private TextView callbackDateTitleView;

    /**
     * Market mark that drives all branching; bindContext sets it, and updateQuote replaces it
     * whenever the data carries a non-empty market, so later branches use the newest value.
     */
    protected String stockMark;
    /**
     * Set only by bindContext; updateQuote's own innerCode parameter never changes it, and
     * updateBigNews keys its event cache entry on this field.
     */
    protected String innerCode;
    protected String stockCode;
    protected String stockName;
    protected ActivityRequestContext requestContext;

    private View bottomView;

    private RelativeLayout callAuctionLayout;
    private TextView callAuctionTipsLeft;
    private TextView callAuctionTipsRight;

    private TextView delayTextView;

    private LinearLayout allInfoLayout;
    private LinearLayout unfoldLayout;
    private LinearLayout pefyLayout;
    private TextView hsTitleRightText;
    private ImageView hsTitleRightArrow;
    private ImageView newPriceImage;

    private TextView volTitleView;
    private TextView marketValueTitleView;
    private TextView hsTitleView;
    private TextView turnoverTitleView;
    private TextView sellTitleView;
    private TextView buyTitleView;

    /**
     * Copied from the bound request; it stays 0 until bindContext runs, and 0 sends updateQuote to
     * its default branch.
     */
    private int requestId;
    /**
     * Pairs each grid label with its value cell and is filled once in onFinishInflate; updateQuote
     * uses the label's character count to pick the value's minimum text size.
     */
    private Map<TextView,TextView> labelValueMap = new HashMap<>();

    /**
     * Most recent non-null data passed to updateQuote; null data never replaces it.
     */
    private IEntityData entityData;


    /**
     * Children are inflated here so onFinishInflate can find them; Android calls onFinishInflate
     * only after XML inflation, so a view built from this constructor alone keeps its view fields
     * null.
     */
    public QuoteDetailsTopInfoView(Context context) {
        super(context);
        inflateLayout(context);
        this.context = context;
    }

    /**
     * The constructor used by XML inflation; onFinishInflate follows and binds the child views.
     */
    public QuoteDetailsTopInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
        this.context = context;
    }

    /**
     * Same setup as the other constructors, with a default style attribute passed to LinearLayout.
     */
    public QuoteDetailsTopInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
        this.context = context;
    }

    /**
     * Forces vertical orientation and attaches the layout's children straight to this view, so
     * findViewById on this view reaches them.
     */
    private void inflateLayout(Context context){
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.quote_details_top_info_view, this, true);
    }

    /**
     * Opens WebActivity on the data's peh5 URL with request ID -1 and a fixed title; an empty URL
     * returns without opening anything.
     */
    private static void openStockFieldIntro(IEntityData data, View view) {

        if (StringUtils2.isEmpty(data.peh5())) {
            return;
        }
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(-1);
        activityRequestContext.setUrl(data.peh5());
        activityRequestContext.setTitle("股票字段介绍");
        PushManager.moveNextActivity(WebActivity.class, activityRequestContext);
    }

    /**
     * Picks the arrow from the sign prefix of the text: "+1.20%" gives the red arrow, "-0.50%" the
     * green one, and "0.00%" clears the image; empty text or a null ImageView leaves it unchanged.
     */
    private void setArrowImage(String value,ImageView imageView){
        if (StringUtils2.isEmpty(value) || imageView == null){
            return;
        }
        if (value.startsWith("+")){
            imageView.setImageResource(R.drawable.market_details_arrow_red);
        }else if (value.startsWith("-")){
            imageView.setImageResource(R.drawable.market_details_arrow_green);
        }else {
            imageView.setImageDrawable(null);
        }
    }


    /**
     * Replaces any earlier listener on the notice row. jumpType and jumpAddr are captured now and
     * checked at tap time: either empty does nothing, "1" opens a topic through AppNavigator with
     * the address, "2" opens WebActivity on the address, and any other type does nothing.
     */
    private void setNoticeClickListener(RelativeLayout noticeLayout, String jumpType, String jumpAddr) {
        noticeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils2.isEmpty(jumpType) || StringUtils2.isEmpty(jumpAddr))
                    return;
                if ("1".equals(jumpType)) {
                    AppNavigator.openNewTopic(120, jumpAddr, 1, 0);
                } else if ("2".equals(jumpType)) {
                    ActivityRequestContext activityRequestContext = new ActivityRequestContext();
                    activityRequestContext.setRequestID(-1);
                    activityRequestContext.setUrl(jumpAddr);
                    PushManager.moveNextActivity(WebActivity.class, activityRequestContext);
                }
            }
        });
    }


    /**
     * Asks QuoteFormatter.pickByWidth for a size from the current text, the bounds 10 and 12 and
     * the given minimum, and applies it in sp; it must run after the text is set, because it
     * measures what is already shown.
     */
    private void autoSizeText(TextView tv,int minSize){
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, QuoteFormatter.pickByWidth(tv.getText().toString(), 10, 12,minSize));
    }

    /**
     * Copies the request's codes, name, market mark and request ID into fields. It should run
     * before updateQuote, which branches on requestId and needs stockMark when the data carries no
     * market.
     */
    public void bindContext(ActivityRequestContext requestContext) {
        this.requestContext = requestContext;
        innerCode = requestContext.getInnerCode();
        stockCode = requestContext.getStockCode();
        stockName = requestContext.getStockName();
        stockMark = requestContext.getStockMark();
        requestId = requestContext.getRequestID();
    }

    public interface OnTopInfoClickListener {

    }

    /**
     * Null data is ignored and leaves the view as it was. The order matters: common fields and
     * optional rows first, then the request and market fill relabels the grid, then fillTypeInfo
     * overrides for mark "14", and only once all text is final are the cells resized, since sizing
     * reads the current text.
     */
    public void updateQuote(int requestCode, String innerCode, IEntityData data) {
        if (data == null) {
            return;
        }
        entityData = data;
        // A non-empty market from the data wins over the bound one and is kept for later updates.
        if (!StringUtils2.isEmpty(data.stockMarkt())) {
            this.stockMark = data.stockMarkt();
        }

        // This returns before any view work when the views were never bound.
        if (newPriceView == null)
            return;
        // stockMark must be non-null here, coming from the data or from bindContext, since equals
        // is called on it. The delay note is shown only for mark "7" with non-empty delayText and
        // hidden in every other case.
        if(stockMark.equals("7") && !StringUtils2.isEmpty(data.delayText())){
            delayTextView.setVisibility(View.VISIBLE);
        }else{
            delayTextView.setVisibility(View.GONE);
        }

        // The first update only records the price. Later, a US market price that differs flashes
        // the price view and records the new one: "10.00" then "10.05" flashes and stores "10.05".
        // For other markets lastPrice stays at the first value and no flash runs.
        if (StringUtils2.isEmpty(lastPrice)) {
            lastPrice = data.newPrice();
        } else if (!lastPrice.equals(data.newPrice()) && StockMarketUtils.isUsType(stockMark)) {
            Animation mAlpha = AnimationUtils.loadAnimation(this.context, R.anim.stock_alpha); // 设置闪烁动画
            newPriceView.startAnimation(mAlpha);
            lastPrice = data.newPrice();
        }

        // Price colour and arrow both follow markUp rather than rise, so "+1.20%" gives a red
        // arrow next to the price.
        newPriceView.setText(QuoteFormatter.formatPrice(data.newPrice()));

        newPriceView.setTextColor(QuoteFormatter.getChangeColorSkin(data.markUp()));

        setArrowImage(data.markUp(),newPriceImage);

        // The absolute change is coloured by rise, while the rate below it is coloured by markUp.
        updownView.setText(QuoteFormatter.nullToDash(data.rise()));

        updownView.setTextColor(QuoteFormatter.getChangeColorSkin(data.rise()));

        updownRateView.setText(QuoteFormatter.nullToDash(data.markUp()));

        updownRateView.setTextColor(QuoteFormatter.getChangeColorSkin(data.markUp()));

        // Open, high and low are each coloured by their own value through getChangeColorSkin;
        // close keeps whatever colour it already has.
        openPriceView.setText(QuoteFormatter.formatPrice(data.openPrice()));
        openPriceView.setTextColor(QuoteFormatter.getChangeColorSkin(data.openPrice()));

        closePriceView.setText(QuoteFormatter.formatPrice(data.lastClosePriceStr()));

        volView.setText(QuoteFormatter.nullToDash(data.totalVol()));

        hsValueView.setText(QuoteFormatter.nullToDash(data.turnoverRatio()));

        highPriceView.setText(QuoteFormatter.formatPrice(data.highPrice()));
        highPriceView.setTextColor(QuoteFormatter.getChangeColorSkin(data.highPrice()));

        lowPriceView.setText(QuoteFormatter.formatPrice(data.lowPrice()));
        lowPriceView.setTextColor(QuoteFormatter.getChangeColorSkin(data.lowPrice()));

        // Resets what only some fills set: the P/E suffix and its arrow are cleared and rows three
        // to five hidden on every update, and the chosen fill shows again only the rows it needs.
        hsTitleRightText.setText("");
        hsTitleRightArrow.setVisibility(View.GONE);
        quoteInfoLayout5.setVisibility(View.GONE);
        quoteInfoLayout4.setVisibility(View.GONE);
        quoteInfoLayout3.setVisibility(View.GONE);
        //公告
        updateNotice(data);

        //集合竞价
        updateCallAuction(data);
        // The notice, call auction and big-news rows above are refreshed before the grid and do
        // not depend on the request ID.
        updateBigNews(data);

        // 按绑定的请求类型与市场类型填充明细
        switch (requestId) {
            // Request ID 6 or 577 always gets the breadth grid first; mark "8" then overwrites the
            // six top slots with fillSectorInfo and mark "6" uses fillMarketBreadth. For example,
            // ID 6 with mark "8" keeps the cleared total-value and pe slots from fillIndexBreadth.
            case 6:
            case 577:
                fillIndexBreadth(data);
                if ("8".equals(stockMark) || "6".equals(stockMark)) {
                    if ("8".equals(stockMark)) {
                        fillSectorInfo(data);
                    } else if ("6".equals(stockMark)) {
                        fillMarketBreadth(data);
                    }
                }
                break;
            // Request ID 7: mark "5" gets fillIndexDetails, "17" and "18" fillBondDetails, and
            // "21" fillDefaultInfo; any other mark leaves the grid text from the last update with
            // rows three to five hidden.
            case 7:
                switch (stockMark) {
                    case "5":
                        fillIndexDetails(data);
                        break;
                    case "17":
                    case "18":
                        fillBondDetails(data);
                        break;
                    case "21":
                        fillDefaultInfo(data);
                        break;
                    default:
                        break;
                }
                break;
            // Request ID 5 or 576: any mark other than "7", "12", "13" and "22" falls to
            // fillFuturesInfo, so this branch fills the grid for every mark.
            case 5:
            case 576:
                switch (stockMark) {
                    case "7":
                        fillDetailsByType(data);
                        break;
                    case "12":
                    case "13":
                        fillStockTradeInfo(data);
                        break;
                    case "22":
                        fillFundDetails(data);
                        break;
                    default:
                        fillFuturesInfo(data);
                        break;
                }
                break;
            // Any other request ID fills only when requestCode is 102, and fillLimitInfo itself
            // writes only for marks "10" and "11"; otherwise the grid keeps its earlier text.
            default:
                if (requestCode == 102) {
                    fillLimitInfo(data);
                }
                break;
        }

        // Mark "14" is checked after the switch, so fillTypeInfo overrides whatever the switch
        // wrote and shows rows three and four whatever the request ID.
        if ("14".equals(stockMark)){
            fillTypeInfo(data);
        }

        // The four price cells use a minimum size of 8.
        autoSizeText(highPriceView,8);
        autoSizeText(openPriceView,8);
        autoSizeText(lowPriceView,8);
        autoSizeText(closePriceView,8);


        Iterator<Map.Entry<TextView,TextView>> entries = labelValueMap.entrySet().iterator();
        while (entries.hasNext()){
            Map.Entry<TextView,TextView> entry = entries.next();
            TextView key = entry.getKey();
            TextView value = entry.getValue();
            if (key.getText().toString().length() >= 4 ){
                autoSizeText(value,6);
            }else {
                autoSizeText(value,8);
            }
        }

        // Repeats the banner visibility choice after updateBigNews, so the banner is hidden
        // whenever catips is empty. Hiding it also lets updateBigNews run its setup again when
        // catips comes back.
        if (!StringUtils2.isEmpty(data.catips())) {
            bigNewView.setVisibility(VISIBLE);
        } else {
            bigNewView.setVisibility(GONE);
        }

        // Non-empty suspend text replaces the change rate written above and hides the absolute
        // change; without it, the absolute change is shown again.
        if (!StringUtils2.isEmpty(data.suspend())) {
            updownRateView.setText(data.suspend());
            updownView.setVisibility(GONE);
        } else {
            updownView.setVisibility(VISIBLE);
        }
        // The AH and temporary rows come last and do not depend on the grid.
        updateAhInfo(data);
        updateTemporaryStock(data);
    }

    /**
     * Fills the temporary code row only when switchhastempcode is 1 and the channel is not the
     * primary one; this method never hides the row, so it keeps its last state when the condition
     * fails.
     */
    private void updateTemporaryStock(IEntityData data) {
        if (1 == data.switchhastempcode() && !ChannelConfig.isPrimaryChannel()) {
            temporaryLayout.setVisibility(View.VISIBLE);

            temporaryTitleView.setText(data.switchtitle());
            temporaryTitleView.setBackgroundResource(R.drawable.quote_details_top_info_view_ahlayout);
            temporaryTitleView.setTextColor(context.getResources().getColor(R.color.color_standard_blue));

            // The temporary price is shown raw, without formatPrice, unlike the main price.
            temporaryNewPriceView.setText(data.switchnowv());

            temporaryUpDownRateView.setText(QuoteFormatter.nullToDash(data.switchupdown()));
            temporaryUpDownRateView.setTextColor(QuoteFormatter.getChangeColorSkin(data.switchupdown()));

            temporaryUpDownView.setVisibility(View.VISIBLE);
            temporaryUpDownView.setText(QuoteFormatter.nullToDash(data.switchupdownrate()));
            temporaryUpDownView.setTextColor(QuoteFormatter.getChangeColorSkin(data.switchupdownrate()));

            // Joins the show title and symbol with a colon, so "A" and "B" give "A:B".
            temporaryStockCodeView.setText(data.switchshowtitle() + ":" + data.switchsymbol());

            if (!StringUtils2.isEmpty(data.switchsuspend())){
                temporaryUpDownRateView.setText(data.switchsuspend());
                temporaryUpDownView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the AH row when ahNewPrice is empty or the channel is the primary one. Otherwise it
     * fills the default form, with the type title on a blue background, then lets marks "7", "17"
     * and "18" rework the same views.
     */
    private void updateAhInfo(IEntityData data) {
        if (StringUtils2.isEmpty(data.ahNewPrice()) || ChannelConfig.isPrimaryChannel()) {
            ahLayout.setVisibility(View.GONE);
        } else {
            ahLayout.setVisibility(View.VISIBLE);
            ahNewPriceView.setText(QuoteFormatter.formatPrice(data.ahNewPrice()));

            ahUpDownRateView.setTextColor(QuoteFormatter.getChangeColorSkin(data.ahUpDownRate()));
            ahUpDownRateView.setText(QuoteFormatter.nullToDash(data.ahUpDownRate()));

            ahTimeView.setText(data.ahTime());
            premiumView.setText(data.ahPremium());

            ahTitleView.setText(data.ahType());
            ahTitleView.setBackgroundResource(R.drawable.quote_details_top_info_view_ahlayout);
            ahTitleView.setTextColor(context.getResources().getColor(R.color.color_standard_blue));
            // Mark "7": exvisible "1" shows the row and "0" hides it, while any other value leaves
            // it visible. The rate view switches to ahUpDown, and the time view shows
            // ahUpDownRate, coloured by that value.
            if ("7".equals(stockMark)) {
                if("1".equals(data.exvisible())){
                    ahLayout.setVisibility(View.VISIBLE);
                }else if("0".equals(data.exvisible())){
                    ahLayout.setVisibility(View.GONE);
                }
                ahUpDownRateView.setTextColor(QuoteFormatter.getChangeColorSkin(data.ahUpDown()));
                ahUpDownRateView.setText(QuoteFormatter.nullToDash(data.ahUpDown()));

                ahTimeView.setTextColor(QuoteFormatter.getChangeColorSkin(data.ahUpDownRate()));
                ahTimeView.setText(data.ahUpDownRate());
            } else if (("17".equals(stockMark) || "18".equals(stockMark)) && !StringUtils2.isEmpty(data.ahStockName())) {
                ahTitleView.setBackgroundResource(0);
                ahTitleView.setTextColor(context.getResources().getColor(R.color.color_first_text));
                ahLayout.setVisibility(View.VISIBLE);
                premiumTitleView.setVisibility(View.GONE);
                ahTimeView.setVisibility(View.GONE);

                ahTitleView.setText(data.ahStockName());
                ahNewPriceView.setText(QuoteFormatter.formatPrice(data.ahNewPrice()));
                ahUpDownRateView.setTextColor(QuoteFormatter.getChangeColorSkin(data.ahUpDown()));
                ahUpDownRateView.setText(QuoteFormatter.nullToDash(data.ahUpDown()));
                premiumView.setTextColor(QuoteFormatter.getChangeColorSkin(data.ahUpDownRate()));
                premiumView.setText(QuoteFormatter.nullToDash(data.ahUpDownRate()));
            }
        }
    }


    /**
     * Writes only for marks "10" and "11": nine slots, with limit-up and limit-down prices, net
     * value and premium rate, and the amplitude, total-value and pe slots cleared. Any other mark
     * leaves the grid as it was.
     */
    private void fillLimitInfo(IEntityData data) {
        if (stockMark.equals("10") || stockMark.equals("11")) {

            volTitleView.setText("涨停价");
            volView.setText(QuoteFormatter.nullToDash(data.upLimit()));

            marketValueTitleView.setText("成交额");
            marketValueView.setText(QuoteFormatter.nullToDash(data.totalTurnover()));

            hsTitleView.setText("净　值");
            hsValueView.setText(QuoteFormatter.nullToDash(data.pernetValue()));

            sellTitleView.setText("跌停价");
            sellValueView.setText(QuoteFormatter.nullToDash(data.lowlimit()));

            buyTitleView.setText("成交量");
            buyValueView.setText(QuoteFormatter.nullToDash(data.totalVol()));

            turnoverTitleView.setText("溢价率");
            // Premium rate goes through formatPrice while the other cells here use nullToDash.
            turnoverView.setText(QuoteFormatter.formatPrice(data.discount()));

            amplitudeTitleView.setText("");
            amplitudeView.setText("");

            stockTotalValueTitleView.setText("");
            stockTotalValueView.setText("");

            peTitleView.setText("");
            peValueView.setText("");
        }
    }

    /**
     * Rewrites the six top slots with 52-week high and low taken from innerVol and outerVol. It
     * hides row three again, though updateQuote has already hidden it. The buy slot's text is
     * cleared but its colour is still set from outerVol.
     */
    private void fillSectorInfo(IEntityData data) {
        quoteInfoLayout3.setVisibility(View.GONE);

        volTitleView.setText("52周最高");
        volView.setText(QuoteFormatter.formatPrice(data.innerVol()));
        volView.setTextColor(QuoteFormatter.getChangeColorSkin(data.innerVol()));

        marketValueTitleView.setText("振幅");
        marketValueView.setText(QuoteFormatter.nullToDash(data.amplitude()));

        hsTitleView.setText("成交量");
        hsValueView.setText(QuoteFormatter.nullToDash(data.totalVol()));

        sellTitleView.setText("52周最低");
        sellValueView.setText(QuoteFormatter.formatPrice(data.outerVol()));
        sellValueView.setTextColor(QuoteFormatter.getChangeColorSkin(data.outerVol()));

        buyTitleView.setText("");
        buyValueView.setText("");
        buyValueView.setTextColor(QuoteFormatter.getChangeColorSkin(data.outerVol()));

        turnoverTitleView.setText("");
        turnoverView.setText("");
    }

    /**
     * Shows rows three to five and writes thirteen slots, all but typeValue. It puts the P/E value
     * in the hs slot with the "静" suffix and arrow, and reads 52-week high and low from innerVol
     * and outerVol.
     */
    private void fillIndexDetails(IEntityData data) {

        quoteInfoLayout3.setVisibility(View.VISIBLE);
        quoteInfoLayout4.setVisibility(View.VISIBLE);
        quoteInfoLayout5.setVisibility(View.VISIBLE);

        volTitleView.setText("成交额");
        volView.setText(QuoteFormatter.nullToDash(data.totalTurnover()));

        marketValueTitleView.setText("市　值");
        marketValueView.setText(QuoteFormatter.nullToDash(data.stockTotalValue()));

        hsTitleView.setText("市盈率");
        hsValueView.setText(QuoteFormatter.nullToDash(data.pefy()));
        hsTitleRightText.setText("静");
        hsTitleRightArrow.setVisibility(View.VISIBLE);
        // The lambda captures this data, so a tap opens the peh5 URL from the update that set it,
        // until another fill replaces the listener.
        pefyLayout.setOnClickListener(view -> openStockFieldIntro(data, view));

        sellTitleView.setText("成交量");
        sellValueView.setText(QuoteFormatter.formatPrice(data.totalVol()));

        buyTitleView.setText("每股收益");
        buyValueView.setText(QuoteFormatter.nullToDash(data.epsttm()));

        turnoverTitleView.setText("市盈率");
        turnoverView.setText(QuoteFormatter.nullToDash(data.pettm()));

        amplitudeTitleView.setText("52周最高");
        amplitudeView.setText(QuoteFormatter.formatPrice(data.innerVol()));
        amplitudeView.setTextColor(QuoteFormatter.getChangeColorSkin(data.innerVol()));

        stockTotalValueTitleView.setText("振　幅");
        stockTotalValueView.setText(QuoteFormatter.nullToDash(data.amplitude()));

        peTitleView.setText("委　比");
        peValueView.setText(QuoteFormatter.nullToDash(data.wratio()));
        peValueView.setTextColor(QuoteFormatter.getChangeColorSkin(data.wratio()));

        canTradeTitleView.setText("52周最低");
        canTradeValueView.setText(QuoteFormatter.formatPrice(data.outerVol()));
        canTradeValueView.setTextColor(QuoteFormatter.getChangeColorSkin(data.outerVol()));

        shishangNumTitleView.setText("换手率");
        shishangNumView.setText(QuoteFormatter.nullToDash(data.turnoverRatio()));

        tradeTypeTitleView.setText("量　比");
        tradeTypeValueView.setText(QuoteFormatter.formatPrice(data.qratio()));

        callbackDateTitleView.setText("每　手");
        // Lot size is shown raw from circulation, without nullToDash.
        callbackDateValueView.setText(data.circulation());
    }


    /**
     * Fills six slots with turnover, volume, amplitude and the rising, unchanged and falling
     * counts, then clears the total-value and pe slots. Rows three to five stay hidden after
     * updateQuote's reset.
     */
    private void fillIndexBreadth(IEntityData data) {

        volTitleView.setText("成交额");
        volView.setText(QuoteFormatter.nullToDash(data.totalTurnover()));

        marketValueTitleView.setText("涨家数");
        marketValueView.setText(QuoteFormatter.nullToDash(data.bullish()));

        hsTitleView.setText("平家数");
        hsValueView.setText(QuoteFormatter.nullToDash(data.unchange()));

        sellTitleView.setText("成交量");
        sellValueView.setText(QuoteFormatter.nullToDash(data.totalVol()));

        buyTitleView.setText("跌家数");
        buyValueView.setText(QuoteFormatter.nullToDash(data.bearish()));

        turnoverTitleView.setText("振　幅");
        turnoverView.setText(QuoteFormatter.nullToDash(data.amplitude()));

        stockTotalValueView.setText("");
        stockTotalValueTitleView.setText("");
        peValueView.setText("");
        peTitleView.setText("");

        stockTotalValueTitleView.setText("");
        stockTotalValueView.setText("");

        peTitleView.setText("");
        peValueView.setText("");
    }


    /**
     * Shows row three and writes eight slots: counts, amplitude, and 52-week high and low from
     * innerVol and outerVol, with the total-value slot cleared. Rising and unchanged counts go
     * through formatPrice, while falling goes through nullToDash.
     */
    private void fillMarketBreadth(IEntityData data) {

        quoteInfoLayout3.setVisibility(View.VISIBLE);
        volTitleView.setText("成交额");
        volView.setText(QuoteFormatter.nullToDash(data.totalTurnover()));

        marketValueTitleView.setText("涨家数");
        marketValueView.setText(QuoteFormatter.formatPrice(data.bullish()));

        hsTitleView.setText("振幅");
        hsValueView.setText(QuoteFormatter.nullToDash(data.amplitude()));

        sellTitleView.setText("52周最高");
        sellValueView.setText(QuoteFormatter.formatPrice(data.innerVol()));
        sellValueView.setTextColor(QuoteFormatter.getChangeColorSkin(data.innerVol()));

        buyTitleView.setText("跌家数");
        buyValueView.setText(QuoteFormatter.nullToDash(data.bearish()));

        turnoverTitleView.setText("平家数");
        turnoverView.setText(QuoteFormatter.formatPrice(data.unchange()));

        amplitudeTitleView.setText("52周最低");
        amplitudeView.setText(QuoteFormatter.formatPrice(data.outerVol()));
        amplitudeView.setTextColor(QuoteFormatter.getChangeColorSkin(data.outerVol()));

        stockTotalValueTitleView.setText("");
        stockTotalValueView.setText("");
    }

    /**
     * Shows rows three to five and writes all fourteen slots, clearing only typeValue. Inner and
     * outer volume, volume ratio, float shares, total shares and the order ratio come from their
     * data getters, and the order ratio is coloured by its own value.
     */
    private void fillFuturesInfo(IEntityData data) {

        quoteInfoLayout3.setVisibility(View.VISIBLE);
        quoteInfoLayout4.setVisibility(View.VISIBLE);
        quoteInfoLayout5.setVisibility(View.VISIBLE);

        volTitleView.setText("成交额");
        volView.setText(QuoteFormatter.formatPrice(data.totalTurnover()));

        marketValueTitleView.setText("换手率");
        marketValueView.setText(QuoteFormatter.nullToDash(data.turnoverRatio()));

        hsTitleView.setText("市盈率");
        hsValueView.setText(QuoteFormatter.nullToDash(data.peratio()));

        sellTitleView.setText("成交量");
        sellValueView.setText(QuoteFormatter.nullToDash(data.totalVol()));

        buyTitleView.setText("总市值");
        buyValueView.setText(QuoteFormatter.nullToDash(data.stockTotalValue()));

        turnoverTitleView.setText("内　盘");
        turnoverView.setText(QuoteFormatter.formatPrice(data.innerVol()));

        amplitudeTitleView.setText("振　幅");
        amplitudeView.setText(QuoteFormatter.nullToDash(data.amplitude()));

        stockTotalValueTitleView.setText("流通值");
        stockTotalValueView.setText(QuoteFormatter.nullToDash(data.circulation()));

        peTitleView.setText("外　盘");
        peValueView.setText(QuoteFormatter.nullToDash(data.outerVol()));

        canTradeTitleView.setText("量　比");
        canTradeValueView.setText(QuoteFormatter.formatPrice(data.qratio()));

        shishangNumTitleView.setText("流通股");
        shishangNumView.setText(QuoteFormatter.formatPrice(data.publicfloatshareqty()));

        tradeTypeTitleView.setText("总股本");
        tradeTypeValueView.setText(QuoteFormatter.nullToDash(data.totalstocknum()));

        callbackDateTitleView.setText("委　比");
        callbackDateValueView.setText(QuoteFormatter.formatPrice(data.wb()));
        callbackDateValueView.setTextColor(QuoteFormatter.getChangeColorSkin(data.wb()));

        typeValueTitleView.setText("");
        typeValueView.setText("");
    }


    /**
     * Shows rows three and four, leaving row five hidden, and writes twelve slots. The same
     * getters carry different meanings per mark: for "17" the strike price comes from innerVol and
     * the expiry from amplitude, while for "18" the strike still comes from innerVol but the
     * expiry comes from peratio and the implied volatility from amplitude.
     */
    private void fillBondDetails(IEntityData data) {
        quoteInfoLayout3.setVisibility(View.VISIBLE);
        quoteInfoLayout4.setVisibility(View.VISIBLE);

        volTitleView.setText("成交量");
        volView.setText(QuoteFormatter.nullToDash(data.totalVol()));

        marketValueTitleView.setText("成交额");
        marketValueView.setText(QuoteFormatter.nullToDash(data.totalTurnover()));

        // Every mark other than "17" takes the second layout; updateQuote sends only "17" and "18"
        // here.
        if (stockMark.equals("17")) {

            hsTitleView.setText("行权价");
            hsValueView.setText(QuoteFormatter.formatPrice(data.innerVol()));

            sellTitleView.setText("溢　价");
            sellValueView.setText(QuoteFormatter.nullToDash(data.turnoverRatio()));

            buyTitleView.setText("街货比");
            buyValueView.setText(QuoteFormatter.nullToDash(data.outerVol()));

            turnoverTitleView.setText("回收价");
            turnoverView.setText(QuoteFormatter.nullToDash(data.peratio()));

            amplitudeTitleView.setText("实际杠杆");
            amplitudeView.setText(QuoteFormatter.formatPrice(data.stockTotalValue()));

            stockTotalValueTitleView.setText("到期日");
            stockTotalValueView.setText(QuoteFormatter.formatPrice(data.amplitude()));

            peTitleView.setText("剩余天数");
            peValueView.setText(QuoteFormatter.nullToDash(data.restdaycount()));

            canTradeTitleView.setText("每　手");
            canTradeValueView.setText(QuoteFormatter.nullToDash(data.circulation()));

            shishangNumTitleView.setText("最后交易");
            shishangNumView.setText(QuoteFormatter.nullToDash(data.callbackdate()));

            tradeTypeTitleView.setText("");
            tradeTypeValueView.setText("");
        } else {

            hsTitleView.setText("实际杠杆");
            hsValueView.setText(QuoteFormatter.formatPrice(data.stockTotalValue()));

            sellTitleView.setText("溢　价");
            sellValueView.setText(QuoteFormatter.nullToDash(data.turnoverRatio()));

            buyTitleView.setText("街货比");
            buyValueView.setText(QuoteFormatter.nullToDash(data.outerVol()));

            turnoverTitleView.setText("行权价");
            turnoverView.setText(QuoteFormatter.formatPrice(data.innerVol()));

            amplitudeTitleView.setText("引申波幅");
            amplitudeView.setText(QuoteFormatter.nullToDash(data.amplitude()));

            stockTotalValueTitleView.setText("到期日");
            stockTotalValueView.setText(QuoteFormatter.formatPrice(data.peratio()));

            peTitleView.setText("剩余天数");
            peValueView.setText(QuoteFormatter.nullToDash(data.restdaycount()));

            canTradeTitleView.setText("每　手");
            canTradeValueView.setText(QuoteFormatter.nullToDash(data.circulation()));

            shishangNumTitleView.setText("最后交易");
            shishangNumView.setText(QuoteFormatter.nullToDash(data.callbackdate()));

            tradeTypeTitleView.setText("");
            tradeTypeValueView.setText("");
        }
    }

    /**
     * Hides bottomView; nothing in this class shows it again.
     */
    public void hideBottomView() {
        bottomView.setVisibility(View.GONE);
    }

    /**
     * Expandable detail area and its arrow; onFinishInflate ties the arrow's rotation to the
     * expansion and lets a tap on the info block toggle it.
     */
    private ExpandableLayout expandableLayout;
    private ImageView detailArrow;

    public void setOnCLickListener(final OnTopInfoClickListener listener) {
    }

    /**
     * Shows rows three and four, then picks the ETF grid when isEtf() is 1 and the valuation grid
     * for any other value.
     */
    private void fillDetailsByType(IEntityData data) {
        quoteInfoLayout3.setVisibility(View.VISIBLE);
        quoteInfoLayout4.setVisibility(View.VISIBLE);
        if (1 == data.isEtf())
        {
            fillEtfInfo(data);
        }else {
            fillStockValuation(data);
        }
    }

    /**
     * Shows rows three and four and writes all fourteen slots, clearing callbackDate and
     * typeValue. It adds category, market-maker count and transaction type in the canTrade,
     * shishangNum and tradeType slots.
     */
    private void fillTypeInfo(IEntityData data) {
        quoteInfoLayout3.setVisibility(View.VISIBLE);
        quoteInfoLayout4.setVisibility(View.VISIBLE);

        volTitleView.setText("成交额");
        volView.setText(QuoteFormatter.formatPrice(data.totalTurnover()));

        marketValueTitleView.setText("换手率");
        marketValueView.setText(QuoteFormatter.nullToDash(data.turnoverRatio()));

        hsTitleView.setText("市盈率");
        hsValueView.setText(QuoteFormatter.nullToDash(data.peratio()));

        sellTitleView.setText("成交量");
        sellValueView.setText(QuoteFormatter.nullToDash(data.totalVol()));

        buyTitleView.setText("总市值");
        buyValueView.setText(QuoteFormatter.nullToDash(data.stockTotalValue()));

        turnoverTitleView.setText("外　盘");
        turnoverView.setText(QuoteFormatter.nullToDash(data.outerVol()));

        amplitudeTitleView.setText("振　幅");
        amplitudeView.setText(QuoteFormatter.nullToDash(data.amplitude()));

        stockTotalValueTitleView.setText("流通值");
        stockTotalValueView.setText(QuoteFormatter.nullToDash(data.circulation()));

        peTitleView.setText("内　盘");
        peValueView.setText(QuoteFormatter.formatPrice(data.innerVol()));

        canTradeTitleView.setText("类　别");
        canTradeValueView.setText(QuoteFormatter.nullToDash(data.stocktype()));

        shishangNumTitleView.setText("市商数");
        shishangNumView.setText(QuoteFormatter.nullToDash(data.zuoshishangnum()));

        tradeTypeTitleView.setText("交易类型");
        tradeTypeValueView.setText(QuoteFormatter.nullToDash(data.transactiontype()));

        callbackDateTitleView.setText("");
        callbackDateValueView.setText("");
        typeValueTitleView.setText("");
        typeValueView.setText("");
    }

    /**
     * Shows row five on top of the rows its caller shows and writes all fourteen slots, clearing
     * typeValue. Turnover comes from litotalvaluetrade and turnover rate from turnoverrate(), not
     * the getters the other fills use.
     */
    private void fillStockValuation(IEntityData data) {

        quoteInfoLayout5.setVisibility(View.VISIBLE);
        volTitleView.setText("成交额");
        volView.setText(QuoteFormatter.nullToDash(data.litotalvaluetrade()));

        marketValueTitleView.setText("市　值");
        marketValueView.setText(QuoteFormatter.nullToDash(data.stockTotalValue()));

        hsTitleView.setText("市盈率");
        hsValueView.setText(QuoteFormatter.nullToDash(data.pefy()));
        hsTitleRightText.setText("静");
        hsTitleRightArrow.setVisibility(View.VISIBLE);

        // Same behaviour as openStockFieldIntro, with this update's data captured for the tap.
        pefyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (StringUtils2.isEmpty(data.peh5())){
                    return;
                }
                ActivityRequestContext activityRequestContext = new ActivityRequestContext();
                activityRequestContext.setRequestID(-1);
                activityRequestContext.setUrl(data.peh5());
                activityRequestContext.setTitle("股票字段介绍");
                PushManager.moveNextActivity(WebActivity.class,activityRequestContext);
            }
        });

        sellTitleView.setText("成交量");
        sellValueView.setText(QuoteFormatter.nullToDash(data.totalVol()));

        buyTitleView.setText("每股收益");
        buyValueView.setText(QuoteFormatter.nullToDash(data.epsttm()));

        turnoverTitleView.setText("市盈率");
        turnoverView.setText(QuoteFormatter.nullToDash(data.pettm()));

        amplitudeTitleView.setText("52周最高");
        amplitudeView.setText(QuoteFormatter.formatPrice(data.innerVol()));
        amplitudeView.setTextColor(QuoteFormatter.getChangeColorSkin(data.innerVol()));

        stockTotalValueTitleView.setText("振　幅");
        stockTotalValueView.setText(QuoteFormatter.nullToDash(data.amplitude()));

        peTitleView.setText("委　比");
        peValueView.setText(QuoteFormatter.formatPrice(data.wratio()));
        peValueView.setTextColor(QuoteFormatter.getChangeColorSkin(data.wratio()));

        canTradeTitleView.setText("52周最低");
        canTradeValueView.setText(QuoteFormatter.formatPrice(data.outerVol()));
        canTradeValueView.setTextColor(QuoteFormatter.getChangeColorSkin(data.outerVol()));

        shishangNumTitleView.setText("换手率");
        shishangNumView.setText(QuoteFormatter.nullToDash(data.turnoverrate()));

        tradeTypeTitleView.setText("量　比");
        tradeTypeValueView.setText(QuoteFormatter.formatPrice(data.qratio()));

        callbackDateTitleView.setText("每　手");
        callbackDateValueView.setText(QuoteFormatter.nullToDash(data.circulation()));


        typeValueTitleView.setText("");
        typeValueView.setText("");
    }


    /**
     * ETF
     */
    private void fillEtfInfo(IEntityData data) {

        // Hides row five, which the valuation fill would show, and writes all fourteen slots,
        // clearing tradeType, callbackDate and typeValue. The canTrade slot's P/E label is filled
        // from totalTurnover.
        quoteInfoLayout5.setVisibility(View.GONE);

        volTitleView.setText("成交量");
        volView.setText(QuoteFormatter.nullToDash(data.totalVol()));

        marketValueTitleView.setText("成交额");
        marketValueView.setText(QuoteFormatter.nullToDash(data.litotalvaluetrade()));

        hsTitleView.setText("市　值");
        hsValueView.setText(QuoteFormatter.nullToDash(data.stockTotalValue()));

        sellTitleView.setText("52周最高");
        sellValueView.setText(QuoteFormatter.formatPrice(data.innerVol()));
        sellValueView.setTextColor(QuoteFormatter.getChangeColorSkin(data.innerVol()));

        buyTitleView.setText("振　幅");
        buyValueView.setText(QuoteFormatter.nullToDash(data.amplitude()));

        turnoverTitleView.setText("委　比");
        turnoverView.setText(QuoteFormatter.formatPrice(data.wratio()));
        turnoverView.setTextColor(QuoteFormatter.getChangeColorSkin(data.wratio()));

        amplitudeTitleView.setText("52周最低");
        amplitudeView.setText(QuoteFormatter.formatPrice(data.outerVol()));
        amplitudeView.setTextColor(QuoteFormatter.getChangeColorSkin(data.outerVol()));

        stockTotalValueTitleView.setText("换手率");
        stockTotalValueView.setText(QuoteFormatter.nullToDash(data.turnoverrate()));

        peTitleView.setText("量　比");
        peValueView.setText(QuoteFormatter.formatPrice(data.qratio()));

        canTradeTitleView.setText("市盈率");
        canTradeValueView.setText(QuoteFormatter.nullToDash(data.totalTurnover()));

        shishangNumTitleView.setText("每　手");
        shishangNumView.setText(QuoteFormatter.nullToDash(data.circulation()));

        tradeTypeTitleView.setText("");
        tradeTypeValueView.setText("");

        callbackDateTitleView.setText("");
        callbackDateValueView.setText("");

        typeValueTitleView.setText("");
        typeValueView.setText("");
    }

    /**
     * Shows rows three and four and writes twelve slots, clearing tradeType; row five stays
     * hidden. The layout matches the ETF fill except that turnover comes from totalTurnover and
     * turnover rate from turnoverRatio.
     */
    private void fillDefaultInfo(IEntityData data) {

        quoteInfoLayout3.setVisibility(View.VISIBLE);
        quoteInfoLayout4.setVisibility(View.VISIBLE);

        volTitleView.setText("成交量");
        volView.setText(QuoteFormatter.nullToDash(data.totalVol()));

        marketValueTitleView.setText("成交额");
        marketValueView.setText(QuoteFormatter.nullToDash(data.totalTurnover()));

        hsTitleView.setText("市　值");
        hsValueView.setText(QuoteFormatter.nullToDash(data.stockTotalValue()));

        sellTitleView.setText("52周最高");
        sellValueView.setText(QuoteFormatter.formatPrice(data.innerVol()));
        sellValueView.setTextColor(QuoteFormatter.getChangeColorSkin(data.innerVol()));

        buyTitleView.setText("振　幅");
        buyValueView.setText(QuoteFormatter.nullToDash(data.amplitude()));

        turnoverTitleView.setText("委　比");
        turnoverView.setText(QuoteFormatter.formatPrice(data.wratio()));
        turnoverView.setTextColor(QuoteFormatter.getChangeColorSkin(data.wratio()));

        amplitudeTitleView.setText("52周最低");
        amplitudeView.setText(QuoteFormatter.formatPrice(data.outerVol()));
        amplitudeView.setTextColor(QuoteFormatter.getChangeColorSkin(data.outerVol()));

        stockTotalValueTitleView.setText("换手率");
        stockTotalValueView.setText(QuoteFormatter.nullToDash(data.turnoverRatio()));

        peTitleView.setText("量　比");
        peValueView.setText(QuoteFormatter.formatPrice(data.qratio()));

        canTradeTitleView.setText("市盈率");
        // These two cells are set raw, without nullToDash, so no dash replaces a missing value.
        canTradeValueView.setText(data.peratio());

        shishangNumTitleView.setText("每　手");
        shishangNumView.setText(data.circulation());

        tradeTypeTitleView.setText("");
        tradeTypeValueView.setText("");
    }

    /**
     * Shows row three only and writes twelve slots, the first nine with trade values and the
     * canTrade, shishangNum and tradeType slots cleared.
     */
    private void fillStockTradeInfo(IEntityData data) {

        quoteInfoLayout3.setVisibility(View.VISIBLE);

        volTitleView.setText("成交额");
        volView.setText(QuoteFormatter.formatPrice(data.totalTurnover()));

        marketValueTitleView.setText("换手率");
        marketValueView.setText(QuoteFormatter.nullToDash(data.turnoverRatio()));

        hsTitleView.setText("市盈率");
        hsValueView.setText(QuoteFormatter.nullToDash(data.peratio()));

        sellTitleView.setText("成交量");
        sellValueView.setText(QuoteFormatter.nullToDash(data.totalVol()));

        buyTitleView.setText("总市值");
        buyValueView.setText(QuoteFormatter.nullToDash(data.stockTotalValue()));

        turnoverTitleView.setText("外　盘");
        turnoverView.setText(QuoteFormatter.nullToDash(data.outerVol()));

        amplitudeTitleView.setText("振　幅");
        amplitudeView.setText(QuoteFormatter.nullToDash(data.amplitude()));

        stockTotalValueTitleView.setText("流通值");
        stockTotalValueView.setText(QuoteFormatter.nullToDash(data.circulation()));

        peTitleView.setText("内　盘");
        peValueView.setText(QuoteFormatter.formatPrice(data.innerVol()));

        canTradeTitleView.setText("");
        canTradeValueView.setText("");

        shishangNumTitleView.setText("");
        shishangNumView.setText("");

        tradeTypeTitleView.setText("");
        tradeTypeValueView.setText("");
    }

    /**
     * Shows no extra row and writes nine slots: six with volume, turnover, inner and outer volume,
     * amplitude and order ratio, plus three cleared. Only the order ratio gets a colour.
     */
    private void fillFundDetails(IEntityData data) {

        volTitleView.setText("成交量");
        volView.setText(QuoteFormatter.nullToDash(data.totalVol()));

        marketValueTitleView.setText("内　盘");
        marketValueView.setText(QuoteFormatter.formatPrice(data.innerVol()));

        hsTitleView.setText("振　幅");
        hsValueView.setText(QuoteFormatter.nullToDash(data.amplitude()));

        sellTitleView.setText("成交额");
        sellValueView.setText(QuoteFormatter.formatPrice(data.totalTurnover()));

        buyTitleView.setText("外　盘");
        buyValueView.setText(QuoteFormatter.nullToDash(data.outerVol()));

        turnoverTitleView.setText("委　比");
        turnoverView.setText(QuoteFormatter.formatPrice(data.wb()));
        turnoverView.setTextColor(QuoteFormatter.getChangeColorSkin(data.wb()));

        amplitudeTitleView.setText("");
        amplitudeView.setText("");

        stockTotalValueTitleView.setText("");
        stockTotalValueView.setText("");

        peTitleView.setText("");
        peValueView.setText("");
    }

    /**
     * Last price recorded by updateQuote for the flash check; it starts null, so the first update
     * only records it.
     */
    private String lastPrice;

    /**
     * 更新公告栏
     */
    private void updateNotice(IEntityData data) {
        // An empty notice hides the row. Text, scroll mode, the scroll check and the click
        // listener are refreshed only when the content differs from what is shown, so a new jump
        // target arriving with unchanged text keeps the old listener.
        if (!StringUtils2.isEmpty(data.noticeContent())) {
            noticeLayout.setVisibility(View.VISIBLE);
            if (!data.noticeContent().equals(noticeTextView.getText().toString())) {
                noticeTextView.setScrollMode(1);
                noticeTextView.setText(data.noticeContent());
                try {
                    // Posted so the check runs after the new text has been laid out; it reads the
                    // ellipsis count of the last line.
                    noticeTextView.post(new Runnable() {
                        @Override
                        public void run() {
                            Layout layout;
                            layout = noticeTextView.getLayout();
                            int ellipsisCount = layout.getEllipsisCount(noticeTextView.getLineCount() - 1);

                            // 文字被省略时才需要滚动
                            if (ellipsisCount > 0) {
                                noticeTextView.setTxtIsNeedScroll(true);
                            } else {
                                noticeTextView.setTxtIsNeedScroll(false);
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
                setNoticeClickListener(noticeLayout, data.noticeJumpType(), data.noticeJumpAddr());
            }
        } else {
            noticeLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 更新重大利好
     */
    private void updateBigNews(IEntityData data) {
        // Runs the banner setup only when catips is non-empty and the banner is not yet visible,
        // so repeated updates with the same tip do not rebind it or insert the event again. Notice
        // clicks are bound only for Shanghai or Shenzhen marks with a non-empty wanlist.
        if(!TextUtils.isEmpty(data.catips()) && bigNewView.getVisibility() != View.VISIBLE){
            bigNewView.setVisibility(VISIBLE);
            // The notes key uses the data's inner code, while the event cache below uses the bound
            // innerCode field.
            bigNewView.setNotesKey(data.innerCode(), stockName);

            bigNewView.setNotesContents(data.catips());

            if (data.wanlist() != null && !data.wanlist().isEmpty()) {
                if(StockMarketUtils.isShOrSzType(stockMark)){
                    bigNewView.bindNoticeClick(data.wanlist(),context);
                }
            }

            // Plays only if setNeedStartBgAnimate(true) was set, which onFinishInflate does.
            bigNewView.playBgAnimateIfNeeded();

            if(!TextUtils.isEmpty(data.reminderid())){
                // Records the reminder ID against the bound inner code with the flag 1; it is
                // skipped when reminderid is empty.
                MyStockEventCache cache = new MyStockEventCache(innerCode,data.reminderid(),1);
                DaoUtil.getMyStockEventInstance().insertStock(cache);
            }
        }
    }

    /**
     * Returns the unfold layout found in onFinishInflate; it is null before inflation finishes.
     */
    public LinearLayout getTopUnfold_llayout() {
        return unfoldLayout;
    }

    /**
     * 集合竞价信息设置
     */
    private void updateCallAuction(IEntityData data) {
        //隐藏或展示
        if (StringUtils2.isEmpty(data.callAuction()) || StringUtils2.isEmpty(data.callAuctionRV())) {
            // Hidden unless both the auction text and its right-hand value are non-empty, so a
            // present label with an empty value still hides the whole row.
            callAuctionLayout.setVisibility(View.GONE);
        } else {
            callAuctionLayout.setVisibility(View.VISIBLE);
            callAuctionTipsLeft.setText(data.callAuction());
            callAuctionTipsRight.setText(data.callAuctionRV());
        }
    }



    /**
     * Binds every child view after XML inflation; updateQuote depends on this and returns early
     * while newPriceView is still null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        expandableLayout = (ExpandableLayout) findViewById(R.id.top_expandable_financing);

        detailArrow = (ImageView) findViewById(R.id.top_detail_arrow);

        allInfoLayout = (LinearLayout) findViewById(R.id.top_all_info_llayout);

        unfoldLayout = (LinearLayout) findViewById(R.id.top_unfold_llayout);

        newPriceView = (TextView) findViewById(R.id.newPrice);

        newPriceImage = findViewById(R.id.newPriceIMG);

        updownView = (TextView) findViewById(R.id.updown);

        updownRateView = (TextView) findViewById(R.id.updownRate);

        openPriceView = (TextView) findViewById(R.id.openPrice);

        closePriceView = (TextView) findViewById(R.id.closePrice);

        volView = (TextView) findViewById(R.id.volView);

        hsValueView = (TextView) findViewById(R.id.hsValue);

        highPriceView = (TextView) findViewById(R.id.highPrice);

        lowPriceView = (TextView) findViewById(R.id.lowPrice);

        turnoverView = (TextView) findViewById(R.id.turnoverView);

        sellValueView = (TextView) findViewById(R.id.sellValue);

        buyValueView = (TextView) findViewById(R.id.buyValue);

        stockTotalValueView = (TextView) findViewById(R.id.stockTotalValue);

        peValueView = (TextView) findViewById(R.id.peValue);

        amplitudeView = (TextView) findViewById(R.id.amplitudeView);

        canTradeValueView = (TextView) findViewById(R.id.canTradeValue);

        delayTextView = findViewById(R.id.delayText);

        volTitleView = findViewById(R.id.volTitle);
        marketValueTitleView = findViewById(R.id.marketValueTitle);
        marketValueView = findViewById(R.id.marketValue);
        hsTitleView = findViewById(R.id.hsTitleView);

        pefyLayout = findViewById(R.id.pefyLlayout);
        hsTitleRightText = findViewById(R.id.hsTitleViewRightTxt);
        hsTitleRightArrow = findViewById(R.id.hsTitleViewRightIMG);

        turnoverTitleView = findViewById(R.id.turnoverTitleView);
        sellTitleView = findViewById(R.id.sellTitleView);
        buyTitleView = findViewById(R.id.buyTitleView);
        stockTotalValueTitleView = findViewById(R.id.stockTotalValueTitleView);
        peTitleView = findViewById(R.id.peTitleView);
        amplitudeTitleView = findViewById(R.id.amplitudeTitleView);
        canTradeTitleView = findViewById(R.id.canTradeTitleView);

        ahLayout = findViewById(R.id.ahLayout);
        ahTitleView = findViewById(R.id.ahTitle);
        ahNewPriceView = findViewById(R.id.ahNewPrice);
        ahUpDownRateView = findViewById(R.id.ahUpDownRate);
        ahTimeView = findViewById(R.id.ahTime);
        premiumView = findViewById(R.id.premium);
        premiumTitleView = findViewById(R.id.premiumTitle);

        typeValueView = findViewById(R.id.xsb_typeValue);
        shishangNumTitleView = findViewById(R.id.shishangNumTitle);
        shishangNumView = findViewById(R.id.xsb_shishangNum);

        tradeTypeTitleView = findViewById(R.id.tradeTypeValueTitle);
        tradeTypeValueView = findViewById(R.id.xsb_tradeTypeValue);
        typeValueTitleView = findViewById(R.id.typeValueTitle);

        quoteInfoLayout5 = findViewById(R.id.quoteInfollayout5Layout);
        quoteInfoLayout4 = findViewById(R.id.quoteInfollayout4Layout);
        quoteInfoLayout3 = findViewById(R.id.quoteInfollayout3Layout);

        callbackDateValueView = findViewById(R.id.callbackdateValue);
        callbackDateTitleView = findViewById(R.id.callbackdateTitle);

        noticeLayout = findViewById(R.id.NoticeRlayout);//公告布局

        noticeTextView = findViewById(R.id.notice_tv_tips_left);//公告文字
        bottomView = findViewById(R.id.bottomView);
        callAuctionLayout = findViewById(R.id.CallAuctionRlayout);
        callAuctionTipsLeft = findViewById(R.id.tv_tips_left);
        callAuctionTipsRight = findViewById(R.id.tv_tips_right);

        bigNewView = (StockBigNewView) findViewById(R.id.bigNewView);
        // Enables the background animation that updateBigNews later starts through
        // playBgAnimateIfNeeded.
        bigNewView.setNeedStartBgAnimate(true);

        temporaryLayout = findViewById(R.id.temporary_rlayout);
        temporaryTitleView = findViewById(R.id.tTitle);
        temporaryNewPriceView = findViewById(R.id.tNewPrice);
        temporaryUpDownRateView = findViewById(R.id.tUpDownRate);
        temporaryUpDownView = findViewById(R.id.tUpdownrate);
        temporaryStockCodeView = findViewById(R.id.t_stock_code);

        // Fourteen label and value pairs, one per grid slot. Each pair must sit in the same slot,
        // because the resizing loop reads the label's length to size its value.
        labelValueMap.put(volTitleView,volView);
        labelValueMap.put(marketValueTitleView,marketValueView);
        labelValueMap.put(hsTitleView,hsValueView);
        labelValueMap.put(sellTitleView,sellValueView);
        labelValueMap.put(buyTitleView,buyValueView);
        labelValueMap.put(turnoverTitleView,turnoverView);
        labelValueMap.put(amplitudeTitleView,amplitudeView);
        labelValueMap.put(stockTotalValueTitleView,stockTotalValueView);
        labelValueMap.put(peTitleView,peValueView);
        labelValueMap.put(canTradeTitleView,canTradeValueView);
        labelValueMap.put(shishangNumTitleView,shishangNumView);
        labelValueMap.put(tradeTypeTitleView,tradeTypeValueView);
        labelValueMap.put(callbackDateTitleView,callbackDateValueView);
        labelValueMap.put(typeValueTitleView,typeValueView);

        // Rotates the arrow in step with the expansion: a fraction of 0.5 gives 90 degrees, and
        // full expansion gives 180, pointing the arrow the other way.
        expandableLayout.setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {
            @Override
            public void onExpansionUpdate(float expansionFraction) {
                detailArrow.setRotation(expansionFraction * 180);
            }
        });
        // A tap anywhere on the info block opens or closes the expandable area.
        allInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                expandableLayout.toggle();
            }
        });

        ahLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 仅消费点击，不做其他处理
            }
        });

        temporaryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 仅消费点击，不做其他处理
            }
        });
    }


}
