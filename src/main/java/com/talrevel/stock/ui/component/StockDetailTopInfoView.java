/*
 * Renders the header of a single stock's detail page: latest price, change and change rate, a
 * ten-slot key/value quote grid, and optional strips for notices, call auction, notes, an AH or
 * paired quote and a temporary/switch quote. Child views are looked up once in onFinishInflate.
 * bindData then stores the snapshot and fans it out to the per-section update methods in a fixed
 * order. updateQuoteData later patches only the price, change and high/low slots in place. The
 * grid layout depends on the StockType parsed from the market code. Taps are reported through
 * TopInfoClickListener or open a dialog or WebActivity page.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

import androidx.fragment.app.FragmentManager;

import quote.QuoteStockData;

import app.color.QuoteFormatter;
import app.ui2.AppLog;
import util3.StringUtils2;
import util3.TextViewAnimator;

import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.IEntityData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.ChannelConfig;
import com.talrevel.stock.data.manager.StockHelper;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.db.greendao.base.DaoUtil;
import com.talrevel.stock.db.greendao.entity.MyStockEventCache;
import com.talrevel.stock.push.PushManager;
import com.fenvalor.xbuttonlib.XButton;
import com.fenvalor.xcomponentlib.SingleFitTextView;

import java.util.ArrayList;
import java.util.List;

//该类定义了个股页头布局的基本操作
public class StockDetailTopInfoView extends LinearLayout {

    /**
     * Filled by setRequestContext. bindData overwrites stockMarket whenever the bound data carries
     * a non-empty market, so the most recent of the two calls decides which market rules apply.
     */
    protected ActivityRequestContext requestContext;
    protected String stockCode, stockName, innerCode, stockMarket;

    /**
     * Parallel lists holding the ten key and value slots. Index i in one list pairs with index i
     * in the other, and updateTopInfo and updateQuoteData both rely on that pairing.
     */
    private List<TextView> tvKeys = new ArrayList<>();
    private List<TextView> tvValues = new ArrayList<>();
    /**
     * First non-empty price seen by bindData. It is replaced later only when a US-type market
     * reports a different price, which is also when the fade animation plays.
     */
    private String lastPrice;

    private LinearLayout topInfoLayout;

    private SingleFitTextView newPriceView;
    private TextView updownRateView;
    private TextView updownView;
    private ImageView newPriceIcon;

    private TextView tvKey0;
    private TextView tvKey1;
    private TextView tvKey2;
    private TextView tvKey3;
    private TextView tvKey4;
    private TextView tvKey5;
    private TextView tvKey6;
    private TextView tvKey7;
    private TextView tvKey8;
    private TextView tvKey9;

    private TextView tvValue0;
    private TextView tvValue1;
    private TextView tvValue2;
    private TextView tvValue3;
    private TextView tvValue4;
    private TextView tvValue5;
    private TextView tvValue6;
    private TextView tvValue7;
    private TextView tvValue8;
    private TextView tvValue9;

    private XButton moreButton;
    private RelativeLayout ahLayout;
    private TextView ahTitle;
    private TextView ahNewPrice;
    private TextView ahUpDownRate;
    private TextView ahTime;
    private TextView ahPremium;
    private TextView premiumTitle;


    private RelativeLayout noticeLayout;
    private RelativeLayout callAuctionLayout;
    private AutoScrollCrosswiseTextView noticeText;
    private TextView callAuctionLeft;
    private TextView callAuctionRight;
    private StockBigNewView bigNewView;

    private Context context;
    private TopInfoClickListener clickListener;

    /**
     * Marker drawables for the three P/E variants. Their bounds are set in onFinishInflate so they
     * can go straight into setCompoundDrawables.
     */
    Drawable ttmIcon;
    Drawable netIcon;
    Drawable valueIcon;

    /**
     * Kept from the last bindData call only so the "more" button can pass them on to
     * StockDetailInfoDialog.
     */
    private int requestId;
    private int timeType;

    /**
     * Raw response text from the last bindData call, handed unchanged to the detail dialog.
     */
    private String resultStr;

    private RelativeLayout temporaryLayout;
    private TextView tTitle;
    private TextView tNewPrice;
    private TextView tUpDownRate;
    private TextView tUpdownRate;
    private TextView tStockCode;
    /**
     * Result of StockHelper.parseStockType in bindData. updateQuoteData reads it again to branch
     * on INDEX.
     */
    StockHelper.StockType stockType;
    /**
     * Set in bindData to "延" when the market code is "7" and the data has a delay text; otherwise
     * it is the empty string.
     */
    private String delayText;

    /**
     * Snapshot from the last non-null bindData. buildKeyValues reads values from it, and the P/E
     * click handlers read their URL from it.
     */
    private IEntityData entityData;


    /**
     * Each constructor inflates the layout before storing context. The child view fields stay null
     * until onFinishInflate assigns them.
     */
    public StockDetailTopInfoView(Context context) {
        super(context);
        initLayout(context);
        this.context = context;
    }

    public StockDetailTopInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
        this.context = context;
    }

    public StockDetailTopInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
        this.context = context;
    }


    //初始化顶部的布局
    private void initLayout(Context context) {
        // attachToRoot is true, so the inflated children become direct children of this vertical
        // LinearLayout.
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.stock_detail_top_info_view, this, true);
    }

    //在所有子控件填充完毕后的回调
    @Override
    protected void onFinishInflate() {
        // Every child lookup and listener below lives here. Because of that, bindData checks
        // newPriceView for null and returns if this method has not run yet.
        super.onFinishInflate();
        //设置市盈TTM的小图标
        ttmIcon = getResources().getDrawable(R.drawable.ic_stock_info_ttm);
        // setCompoundDrawables draws a drawable at its current bounds. Without these setBounds
        // calls the P/E icons would have empty bounds and would not show.
        ttmIcon.setBounds(0, 0, ttmIcon.getMinimumWidth(), ttmIcon.getMinimumHeight());
        //设置市盈静的小图标
        netIcon = getResources().getDrawable(R.drawable.ic_stock_info_net);
        netIcon.setBounds(0, 0, netIcon.getMinimumWidth(), netIcon.getMinimumHeight());
        //设置市盈动的小图标
        valueIcon = getResources().getDrawable(R.drawable.ic_stock_info_value);
        valueIcon.setBounds(0, 0, valueIcon.getMinimumWidth(), valueIcon.getMinimumHeight());

        //findViewById所有的View
        topInfoLayout = (LinearLayout) findViewById(R.id.top_info_layout);
        newPriceView = (SingleFitTextView) findViewById(R.id.newPriceView);
        updownRateView = (TextView) findViewById(R.id.updownRateView);
        updownView = (TextView) findViewById(R.id.updownView);
        newPriceIcon = (ImageView) findViewById(R.id.newPriceIMG);
        // Slots 0 to 9 are looked up in order, and the two lists below are filled in that same
        // order. List index i therefore maps to layout ids tv_key{i} and tv_value{i}.
        tvKey0 = (TextView) findViewById(R.id.tv_key0);
        tvKey1 = (TextView) findViewById(R.id.tv_key1);
        tvKey2 = (TextView) findViewById(R.id.tv_key2);
        tvKey3 = (TextView) findViewById(R.id.tv_key3);
        tvKey4 = (TextView) findViewById(R.id.tv_key4);
        tvKey5 = (TextView) findViewById(R.id.tv_key5);
        tvKey6 = (TextView) findViewById(R.id.tv_key6);
        tvKey7 = (TextView) findViewById(R.id.tv_key7);
        tvKey8 = (TextView) findViewById(R.id.tv_key8);
        tvKey9 = (TextView) findViewById(R.id.tv_key9);
        tvValue0 = (TextView) findViewById(R.id.tv_value0);
        tvValue1 = (TextView) findViewById(R.id.tv_value1);
        tvValue2 = (TextView) findViewById(R.id.tv_value2);
        tvValue3 = (TextView) findViewById(R.id.tv_value3);
        tvValue4 = (TextView) findViewById(R.id.tv_value4);
        tvValue5 = (TextView) findViewById(R.id.tv_value5);
        tvValue6 = (TextView) findViewById(R.id.tv_value6);
        tvValue7 = (TextView) findViewById(R.id.tv_value7);
        tvValue8 = (TextView) findViewById(R.id.tv_value8);
        tvValue9 = (TextView) findViewById(R.id.tv_value9);
        // Slot 9 is the one that updateTopInfo swaps with the "more" button.
        tvKeys.add(tvKey0);
        tvKeys.add(tvKey1);
        tvKeys.add(tvKey2);
        tvKeys.add(tvKey3);
        tvKeys.add(tvKey4);
        tvKeys.add(tvKey5);
        tvKeys.add(tvKey6);
        tvKeys.add(tvKey7);
        tvKeys.add(tvKey8);
        tvKeys.add(tvKey9);

        tvValues.add(tvValue0);
        tvValues.add(tvValue1);
        tvValues.add(tvValue2);
        tvValues.add(tvValue3);
        tvValues.add(tvValue4);
        tvValues.add(tvValue5);
        tvValues.add(tvValue6);
        tvValues.add(tvValue7);
        tvValues.add(tvValue8);
        tvValues.add(tvValue9);

        moreButton = (XButton) findViewById(R.id.btn_more);
        // SKIN_MODE 1 selects the night palette for the "more" button. The same branch is repeated
        // in the click handler.
        if (1 == MyApplication.SKIN_MODE) {
            moreButton.setTextColor(QuoteFormatter.getColorById(R.color.C9));
            moreButton.setSolidColor(QuoteFormatter.getColorById(R.color.C9_night));
            moreButton.setStrokeColor(QuoteFormatter.getColorById(R.color.line_divider_line_color_skin_night));
        } else {
            moreButton.setTextColor(QuoteFormatter.getColorById(R.color.C1));
            moreButton.setSolidColor(QuoteFormatter.getColorById(com.tordevik.trade.R.color.C18));
            moreButton.setStrokeColor(QuoteFormatter.getColorById(R.color.C19));
        }

        ahLayout = (RelativeLayout) findViewById(R.id.ahLayout);
        ahTitle = (TextView) findViewById(R.id.ahTitle);
        ahNewPrice = (TextView) findViewById(R.id.ahNewPrice);
        ahUpDownRate = (TextView) findViewById(R.id.ahUpDownRate);
        ahTime = (TextView) findViewById(R.id.ahTime);
        ahPremium = (TextView) findViewById(R.id.premium);
        premiumTitle = (TextView) findViewById(R.id.premiumTitle);

        noticeLayout = (RelativeLayout) findViewById(R.id.NoticeRlayout);
        noticeText = (AutoScrollCrosswiseTextView) findViewById(R.id.notice_tv_tips_left);

        callAuctionLayout = (RelativeLayout) findViewById(R.id.CallAuctionRlayout);
        callAuctionLeft = (TextView) findViewById(R.id.tv_tips_left);
        callAuctionRight = (TextView) findViewById(R.id.tv_tips_right);

        bigNewView = (StockBigNewView) findViewById(R.id.bigNewView);
        bigNewView.setNeedStartBgAnimate(true);

        temporaryLayout = findViewById(R.id.temporary_rlayout);
        tTitle = findViewById(R.id.tTitle);
        tNewPrice = findViewById(R.id.tNewPrice);
        tUpDownRate = findViewById(R.id.tUpDownRate);
        tUpdownRate = findViewById(R.id.tUpdownrate);
        tStockCode = findViewById(R.id.t_stock_code);
        //初始化个股页头布局上的各种事件
        topInfoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击空白处什么都不做
            }
        });

        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击更多按钮弹出更多信息界面
                FragmentManager fm = ((SystemBasicActivity) context).getSupportFragmentManager();
                // The dialog receives the request id, time type, raw result and market from the
                // most recent bindData. Before any bind these are 0, 0, null and whatever
                // setRequestContext stored.
                StockDetailInfoDialog dialog = StockDetailInfoDialog.newInstance(requestId, timeType, resultStr, stockMarket);
                dialog.show(fm, "stockDetailInfoDialog");
                if (clickListener != null) {
                    clickListener.onMoreClicked();
                }
                // Applies the skin colours again after the dialog opens, so the button matches the
                // current SKIN_MODE even if the skin changed since onFinishInflate.
                if (1 == MyApplication.SKIN_MODE) {
                    moreButton.setTextColor(QuoteFormatter.getColorById(R.color.C9));
                    moreButton.setSolidColor(QuoteFormatter.getColorById(R.color.C9_night));
                    moreButton.setStrokeColor(QuoteFormatter.getColorById(R.color.line_divider_line_color_skin_night));
                } else {
                    moreButton.setTextColor(QuoteFormatter.getColorById(R.color.C1));
                    moreButton.setSolidColor(QuoteFormatter.getColorById(com.tordevik.trade.R.color.C18));
                    moreButton.setStrokeColor(QuoteFormatter.getColorById(R.color.C19));
                }
            }
        });

        ahLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击AH股布局回调
                if (clickListener != null) {
                    // AH and temporary taps are only forwarded. Nothing happens when no listener
                    // is set.
                    clickListener.onAhClicked();
                }
            }
        });

        temporaryLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onTemporaryClicked();
                }
            }
        });
    }

    /**
     * Empty hook with no callers in this class. Subclasses can override it.
     */
    public void onDataCleared() {

    }

    /**
     * Empty hook that bindData calls last, after every section has been updated. Overriding it is
     * the way to react to a finished bind.
     */
    public void onDataBound() {

    }

    /**
     * Stores the single listener used by the more, AH and temporary handlers. A later call
     * replaces it, and passing null silences the callbacks.
     */
    public void setOnCLickListener(TopInfoClickListener listener) {
        this.clickListener = listener;
    }


    //拿取并处理使用的数据并输出到用户界面
    public void bindData(int requestId, int timeType, String resultStr, IEntityData data) {
        // Request id, time type and result are stored before the null check. A null snapshot still
        // updates what the "more" dialog will receive, but it leaves every view unchanged.
        this.requestId = requestId;
        this.timeType = timeType;
        this.resultStr = resultStr;
        // The ETF flag defaults to 0 for null data. parseStockType later combines it with the
        // market code.
        int etf = data == null ? 0 : data.isEtf();
        if (data == null) {
            return;
        }
        this.entityData = data;
        // An empty market in the data keeps the previous value, which may come from
        // setRequestContext or from an earlier bind.
        if (!StringUtils2.isEmpty(data.stockMarkt())) {
            stockMarket = data.stockMarkt();
        }
        // Market code "7" is checked here and again in updateAhInfo.
        if("7".equals(stockMarket) && !StringUtils2.isEmpty(data.delayText())){
            delayText = "延";
        }else {
            delayText = "";
        }
        // Guards the case where onFinishInflate has not assigned the views. entityData and
        // stockMarket are already stored by this point.
        if (newPriceView == null) {
            return;
        }
        //设置当前的价格数据
        if (StringUtils2.isEmpty(lastPrice)) {
            lastPrice = data.newPrice();
        } else if (!lastPrice.equals(data.newPrice()) && StockMarketUtils.isUsType(stockMarket)) {
            Animation alphaAnimation = AnimationUtils.loadAnimation(context, R.anim.stock_alpha);
            newPriceView.startAnimation(alphaAnimation);
            lastPrice = data.newPrice();
        }
        // The price colour and arrow follow markUp (the rate), not rise (the absolute change).
        // Both views fall back to a dash through nullToDash.
        newPriceView.setText(QuoteFormatter.formatPrice(data.newPrice()));
        newPriceView.setTextColor(QuoteFormatter.getChangeColorSkin(data.markUp()));
        updateArrowIcon(data.markUp(), newPriceIcon);
        updownView.setText(QuoteFormatter.nullToDash(data.rise()));
        updownView.setTextColor(QuoteFormatter.getChangeColorSkin(data.rise()));
        updownRateView.setText(QuoteFormatter.nullToDash(data.markUp()));
        updownRateView.setTextColor(QuoteFormatter.getChangeColorSkin(data.markUp()));

        // A non-empty suspend text replaces the rate text and hides the change view. Any other
        // bind makes the change view visible again.
        if (!StringUtils2.isEmpty(data.suspend())) {
            updownRateView.setText(data.suspend());
            updownView.setVisibility(GONE);
        } else {
            updownView.setVisibility(View.VISIBLE);
        }
        // Uses data.stockMarkt() directly, not the stored stockMarket. An empty market in the data
        // is therefore passed to the parser as is.
        stockType = StockHelper.parseStockType(data.stockMarkt(), etf);
        updateTopInfo(buildKeyValues(stockType));

        // updateNotes runs before the bigNewView visibility is set below, so it sees the
        // visibility left by the previous bind. Once catips has been shown, later binds skip the
        // notes body until a bind with empty catips hides the view again.
        updateNotice(data);
        updateCallAuction(data);
        updateNotes(data);
        if (!StringUtils2.isEmpty(data.catips())) {
            bigNewView.setVisibility(View.VISIBLE);
        } else {
            bigNewView.setVisibility(View.GONE);
        }
        updateAhInfo(data);
        updateSwitchInfo(data);
        onDataBound();
    }

    private void updateSwitchInfo(IEntityData data) {
        // Shows the temporary/switch strip only when the flag equals 1 and the channel is not the
        // primary one. This method never hides the strip.
        if (1 == data.switchhastempcode() && !ChannelConfig.isPrimaryChannel()) {
            temporaryLayout.setVisibility(View.VISIBLE);

            tTitle.setText(data.switchtitle());
            tTitle.setBackgroundResource(R.drawable.quote_details_top_info_view_ahlayout);
            tTitle.setTextColor(context.getResources().getColor(R.color.color_standard_blue));

            tNewPrice.setText(data.switchnowv());
            tUpDownRate.setText(QuoteFormatter.nullToDash(data.switchupdown()));
            tUpDownRate.setTextColor(QuoteFormatter.getChangeColorSkin(data.switchupdown()));
            tUpdownRate.setVisibility(View.VISIBLE);
            tUpdownRate.setText(QuoteFormatter.nullToDash(data.switchupdownrate()));
            tUpdownRate.setTextColor(QuoteFormatter.getChangeColorSkin(data.switchupdownrate()));

            // The code label joins the display title and symbol with a colon, for example
            // "title:symbol".
            tStockCode.setText(data.switchshowtitle() + ":" + data.switchsymbol());

            // Same rule as the main quote: a suspend text takes the change slot, and the rate view
            // is hidden.
            if (!StringUtils2.isEmpty(data.switchsuspend())) {
                tUpDownRate.setText(data.switchsuspend());
                tUpdownRate.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Builds the grid entries for a stock type by asking StockHelper for each label in display
     * order; grid positions follow list order. A type not listed in the switch produces an empty
     * list, and updateTopInfo then changes nothing.
     */
    public List<KeyValueData> buildKeyValues(StockHelper.StockType type) {
        List<KeyValueData> datas = new ArrayList<>();
        switch (type) {
            case REVERSE:
                datas.add(StockHelper.getKeyValue(entityData, "振幅"));
                datas.add(StockHelper.getKeyValue(entityData, "今开"));
                datas.add(StockHelper.getKeyValue(entityData, "昨收"));
                // A "__" suffix selects a market-specific lookup in StockHelper. updateTopInfo
                // strips it before display, so this slot shows "委比".
                datas.add(StockHelper.getKeyValue(entityData, "委比" + "__HS"));
                datas.add(StockHelper.getKeyValue(entityData, "最高"));
                datas.add(StockHelper.getKeyValue(entityData, "最低"));
                datas.add(StockHelper.getKeyValue(entityData, "内盘"));
                datas.add(StockHelper.getKeyValue(entityData, "总手"));
                datas.add(StockHelper.getKeyValue(entityData, "金额"));
                datas.add(StockHelper.getKeyValue(entityData, "外盘"));
                break;
            case HS:
            case BOARD:
            case A_BLOCK:
                datas.add(StockHelper.getKeyValue(entityData, "总值"));
                datas.add(StockHelper.getKeyValue(entityData, "今开"));
                datas.add(StockHelper.getKeyValue(entityData, "换手"));
                datas.add(StockHelper.getKeyValue(entityData, "流值"));
                datas.add(StockHelper.getKeyValue(entityData, "最高"));
                datas.add(StockHelper.getKeyValue(entityData, "最低"));
                datas.add(StockHelper.getKeyValue(entityData, "市盈动"));
                datas.add(StockHelper.getKeyValue(entityData, "总手"));
                datas.add(StockHelper.getKeyValue(entityData, "金额"));
                break;
            case US:
                datas.add(StockHelper.getKeyValue(entityData, "换手"));
                datas.add(StockHelper.getKeyValue(entityData, "今开"));
                datas.add(StockHelper.getKeyValue(entityData, "昨收"));
                datas.add(StockHelper.getKeyValue(entityData, "市值"));
                datas.add(StockHelper.getKeyValue(entityData, "最高"));
                datas.add(StockHelper.getKeyValue(entityData, "最低"));
                datas.add(StockHelper.getKeyValue(entityData, "市盈TTM"));
                datas.add(StockHelper.getKeyValue(entityData, "金额__US"));
                datas.add(StockHelper.getKeyValue(entityData, "总手"));
                break;
            case HK:
                datas.add(StockHelper.getKeyValue(entityData, "换手"));
                datas.add(StockHelper.getKeyValue(entityData, "今开"));
                datas.add(StockHelper.getKeyValue(entityData, "昨收"));
                datas.add(StockHelper.getKeyValue(entityData, "市值"));
                datas.add(StockHelper.getKeyValue(entityData, "最高"));
                datas.add(StockHelper.getKeyValue(entityData, "最低"));
                datas.add(StockHelper.getKeyValue(entityData, "市盈TTM"));
                datas.add(StockHelper.getKeyValue(entityData, "金额"));
                datas.add(StockHelper.getKeyValue(entityData, "总手"));
                break;
            case HK_INDEX:
                datas.add(StockHelper.getKeyValue(entityData, "涨家"));
                datas.add(StockHelper.getKeyValue(entityData, "今开"));
                datas.add(StockHelper.getKeyValue(entityData, "昨收"));
                datas.add(StockHelper.getKeyValue(entityData, "跌家"));
                datas.add(StockHelper.getKeyValue(entityData, "最高"));
                datas.add(StockHelper.getKeyValue(entityData, "最低"));
                datas.add(StockHelper.getKeyValue(entityData, "平家"));
                datas.add(StockHelper.getKeyValue(entityData, "金额"));
                datas.add(StockHelper.getKeyValue(entityData, "振幅"));
                break;
            case HK_ETF:
            case HK_RIGHTS:
                datas.add(StockHelper.getKeyValue(entityData, "换手"));
                datas.add(StockHelper.getKeyValue(entityData, "今开"));
                datas.add(StockHelper.getKeyValue(entityData, "昨收"));
                datas.add(StockHelper.getKeyValue(entityData, "市值"));
                datas.add(StockHelper.getKeyValue(entityData, "最高"));
                datas.add(StockHelper.getKeyValue(entityData, "最低"));
                datas.add(StockHelper.getKeyValue(entityData, "市盈"));
                datas.add(StockHelper.getKeyValue(entityData, "金额"));
                datas.add(StockHelper.getKeyValue(entityData, "总手"));
                break;
            case US_ETF:
                datas.add(StockHelper.getKeyValue(entityData, "换手"));
                datas.add(StockHelper.getKeyValue(entityData, "今开"));
                datas.add(StockHelper.getKeyValue(entityData, "昨收"));
                datas.add(StockHelper.getKeyValue(entityData, "市值"));
                datas.add(StockHelper.getKeyValue(entityData, "最高"));
                datas.add(StockHelper.getKeyValue(entityData, "最低"));
                datas.add(StockHelper.getKeyValue(entityData, "每手"));
                datas.add(StockHelper.getKeyValue(entityData, "金额__US_ETF"));
                datas.add(StockHelper.getKeyValue(entityData, "总手"));
                break;
            case FUND:
                datas.add(StockHelper.getKeyValue(entityData, "净值"));
                datas.add(StockHelper.getKeyValue(entityData, "今开"));
                datas.add(StockHelper.getKeyValue(entityData, "昨收"));
                datas.add(StockHelper.getKeyValue(entityData, "溢价率"));
                datas.add(StockHelper.getKeyValue(entityData, "最高"));
                datas.add(StockHelper.getKeyValue(entityData, "最低"));
                datas.add(StockHelper.getKeyValue(entityData, "涨停"));
                datas.add(StockHelper.getKeyValue(entityData, "总手"));
                datas.add(StockHelper.getKeyValue(entityData, "金额"));
                datas.add(StockHelper.getKeyValue(entityData, "跌停"));
                break;
            case HK_WARRANT:
            case HK_BULL_BEAR:
                datas.add(StockHelper.getKeyValue(entityData, "溢价"));
                datas.add(StockHelper.getKeyValue(entityData, "今开"));
                datas.add(StockHelper.getKeyValue(entityData, "昨收"));
                datas.add(StockHelper.getKeyValue(entityData, "街货比"));
                datas.add(StockHelper.getKeyValue(entityData, "最高"));
                datas.add(StockHelper.getKeyValue(entityData, "最低"));
                datas.add(StockHelper.getKeyValue(entityData, "行权价"));
                datas.add(StockHelper.getKeyValue(entityData, "金额"));
                datas.add(StockHelper.getKeyValue(entityData, "总手"));
                break;
            case INDEX:
                datas.add(StockHelper.getKeyValue(entityData, "振幅"));
                datas.add(StockHelper.getKeyValue(entityData, "今开"));
                datas.add(StockHelper.getKeyValue(entityData, "昨收"));
                datas.add(StockHelper.getKeyValue(entityData, "涨家"));
                datas.add(StockHelper.getKeyValue(entityData, "最高"));
                datas.add(StockHelper.getKeyValue(entityData, "最低"));
                datas.add(StockHelper.getKeyValue(entityData, "平家"));
                datas.add(StockHelper.getKeyValue(entityData, "总手"));
                datas.add(StockHelper.getKeyValue(entityData, "金额"));
                datas.add(StockHelper.getKeyValue(entityData, "跌家"));
                break;
            case BLOCK:
                datas.add(StockHelper.getKeyValue(entityData, "换手率"));
                datas.add(StockHelper.getKeyValue(entityData, "今开"));
                datas.add(StockHelper.getKeyValue(entityData, "昨收"));
                datas.add(StockHelper.getKeyValue(entityData, "涨家"));
                datas.add(StockHelper.getKeyValue(entityData, "最高"));
                datas.add(StockHelper.getKeyValue(entityData, "最低"));
                datas.add(StockHelper.getKeyValue(entityData, "平家"));
                datas.add(StockHelper.getKeyValue(entityData, "总手"));
                datas.add(StockHelper.getKeyValue(entityData, "金额"));
                datas.add(StockHelper.getKeyValue(entityData, "跌家"));
                break;
            case US_INDEX:
                datas.add(StockHelper.getKeyValue(entityData, "52周高"));
                datas.add(StockHelper.getKeyValue(entityData, "今开"));
                datas.add(StockHelper.getKeyValue(entityData, "昨收"));
                datas.add(StockHelper.getKeyValue(entityData, "52周低"));

                datas.add(StockHelper.getKeyValue(entityData, "最高"));

                datas.add(StockHelper.getKeyValue(entityData, "最低"));

                // Placeholder slots. updateTopInfo clears the value of any slot whose key comes
                // back empty.
                datas.add(StockHelper.getKeyValue(entityData, ""));

                datas.add(StockHelper.getKeyValue(entityData, "总手"));

                datas.add(StockHelper.getKeyValue(entityData, "振幅"));
                datas.add(StockHelper.getKeyValue(entityData, ""));
                break;

            case DEBT:
                datas.add(StockHelper.getKeyValue(entityData, "振幅"));
                datas.add(StockHelper.getKeyValue(entityData, "今开"));
                datas.add(StockHelper.getKeyValue(entityData, "昨收"));
                datas.add(StockHelper.getKeyValue(entityData, "换手"));
                datas.add(StockHelper.getKeyValue(entityData, "最高"));
                datas.add(StockHelper.getKeyValue(entityData, "最低"));
                datas.add(StockHelper.getKeyValue(entityData, "市盈动"));
                datas.add(StockHelper.getKeyValue(entityData, "总手"));
                datas.add(StockHelper.getKeyValue(entityData, "金额"));
                break;
        }

        // Lists of nine get a "more" entry as the tenth item, so every non-empty list fills all
        // ten slots. For example, HS yields 9 entries, and slot 9 becomes the "more" button.
        if (datas.size() == 9) {
            datas.add(new KeyValueData("more", ""));
        }
        return datas;
    }

    //保存请求上下文中的股票信息
    public void setRequestContext(ActivityRequestContext requestContext) {
        // Must receive a non-null context, because every getter is called on it. innerCode stored
        // here is the key later written to the event cache in updateNotes.
        this.requestContext = requestContext;
        this.innerCode = requestContext.getInnerCode();
        this.stockCode = requestContext.getStockCode();
        this.stockName = requestContext.getStockName();
        this.stockMarket = requestContext.getStockMark();
    }

    //根据所填的内容，更新箭头的状态
    private void updateArrowIcon(String s, ImageView icon) {
        // An empty sign string or a null icon leaves the current image as it is. A value without a
        // leading sign clears the arrow.
        if (StringUtils2.isEmpty(s) || icon == null) {
            return;
        }
        if (s.startsWith("+")) {
            icon.setImageResource(R.drawable.market_details_arrow_red);
        } else if (s.startsWith("-")) {
            icon.setImageResource(R.drawable.market_details_arrow_green);
        } else {
            icon.setImageDrawable(null);
        }
    }

    //更新顶部数据
    private void updateTopInfo(List<KeyValueData> datalist) {
        // Logs the list size only at debug level.
        AppLog.logDebugTagged("updateTopInfo", "datalist " + datalist.size());
        // The loop walks the list, not the ten slots. It therefore assumes at most ten entries,
        // which buildKeyValues guarantees with 0, 9 padded to 10, or 10 entries.
        for (int i = 0; i < datalist.size(); i++) {
            KeyValueData kvData = datalist.get(i);
            TextView tvKey = tvKeys.get(i);
            TextView tvValue = tvValues.get(i);
            // Removes a trailing "__" plus word characters. For example "金额__US_ETF" becomes "金额",
            // while "more" and labels without a suffix are unchanged.
            String key = kvData.getKey().replaceFirst("__\\w+$", "");
            tvKey.setText(key);
            // Empty keys get an empty value instead of a dash. Other values go through formatPrice
            // and then nullToDash.
            if (StringUtils2.isEmpty(key)) {
                tvValue.setText("");
            } else {
                tvValue.setText(QuoteFormatter.nullToDash(QuoteFormatter.formatPrice(kvData.getValue())));


            }
            //更新特殊的元素
            if ("市盈静".equals(key)) {
                tvKey.setText("市盈");
                tvKey.setCompoundDrawables(null, null, netIcon, null);
                tvKey.setOnClickListener(v -> openDescriptionNet(v));
            } else if ("市盈动".equals(key)) {
                tvKey.setText("市盈");
                tvKey.setCompoundDrawables(null, null, valueIcon, null);
                tvKey.setOnClickListener(v -> openDescriptionValue(v));
            } else if ("市盈TTM".equals(key)) {
                tvKey.setText("市盈");
                tvKey.setCompoundDrawables(null, null, ttmIcon, null);
                tvKey.setOnClickListener(v -> openDescriptionTtm(v));
            } else if ("涨家".equals(key)) {
                // Advance, decline and unchanged counts are coloured as if they had "+", "-" or no
                // sign, whatever their numeric value.
                tvValue.setTextColor(QuoteFormatter.getColorByText("+"));
            } else if ("跌家".equals(key)) {
                tvValue.setTextColor(QuoteFormatter.getColorByText("-"));
            } else if ("平家".equals(key)) {
                tvValue.setTextColor(QuoteFormatter.getColorByText(""));
            }

            // Runs after the text is final, including any "市盈" relabel, so sizing matches what is
            // displayed. Keys pass 6 and values pass 8 as their fallback sizes.
            autoSizeText(tvKey, 6);
            autoSizeText(tvValue, 8);

            // Entries flagged with isShowType are coloured by the sign of their own value. This
            // overrides any colour set above.
            if (kvData.isShowType()) {
                tvValue.setTextColor(QuoteFormatter.getChangeColorSkin(kvData.getValue()));
            }
            // Only the final entry decides whether slot 9 or the "more" button is visible. When it
            // is "more", both slot 9 views are hidden and the button takes their place.
            if (i == datalist.size() - 1) {
                if ("more".equals(key)) {
                    moreButton.setVisibility(VISIBLE);
                    tvKey9.setVisibility(GONE);
                    tvValue9.setVisibility(GONE);
                } else {
                    moreButton.setVisibility(GONE);
                    tvKey9.setVisibility(VISIBLE);
                    tvValue9.setVisibility(VISIBLE);
                }
            }
        }
    }

    //市盈静打开字段介绍界面
    private void openDescriptionNet(View v) {
        // All three description handlers open the same peh5 URL in WebActivity with the same
        // title. They do nothing when the URL is empty, and they run only after bindData has set
        // entityData.
        if (StringUtils2.isEmpty(entityData.peh5())) {
            return;
        }
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(-1);
        requestContext.setUrl(entityData.peh5());
        requestContext.setTitle("股票字段介绍");
        PushManager.moveNextActivity(WebActivity.class, requestContext);
    }

    //市盈动打开字段介绍界面
    private void openDescriptionValue(View v) {
        if (StringUtils2.isEmpty(entityData.peh5())) {
            return;
        }
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(-1);
        requestContext.setUrl(entityData.peh5());
        requestContext.setTitle("股票字段介绍");
        PushManager.moveNextActivity(WebActivity.class, requestContext);
    }

    //市盈TTM打开字段介绍界面
    private void openDescriptionTtm(View v) {
        if (StringUtils2.isEmpty(entityData.peh5())) {
            return;
        }
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(-1);
        requestContext.setUrl(entityData.peh5());
        requestContext.setTitle("股票字段介绍");
        PushManager.moveNextActivity(WebActivity.class, requestContext);
    }

    /**
     * Replaces the notice strip's click listener on each call. The jump type and address are
     * captured per call, so a tap uses the values from the latest notice change.
     */
    private void bindNoticeJump(RelativeLayout rl_notice, String noticeJumpType, final String noticeJumpAddr) {
        rl_notice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils2.isEmpty(noticeJumpType)) {
                    return;
                }
                if (StringUtils2.isEmpty(noticeJumpAddr)) {
                    return;
                }
                // Type "1" opens a topic through AppNavigator with the address, and type "2" opens
                // the address as a URL in WebActivity. Any other type, or an empty type or
                // address, ignores the tap.
                if ("1".equals(noticeJumpType)) {
                    AppNavigator.openNewTopic(120, noticeJumpAddr, 1, 0);
                } else if ("2".equals(noticeJumpType)) {
                    ActivityRequestContext requestContext = new ActivityRequestContext();
                    requestContext.setRequestID(-1);
                    requestContext.setUrl(noticeJumpAddr);
                    PushManager.moveNextActivity(WebActivity.class, requestContext);
                }
            }
        });
    }

    /**
     * QuoteFormatter.pickByWidth receives the current text, 8, a default of 12 and the caller's
     * fallback size. Its result is applied in sp units.
     */
    private void autoSizeText(TextView textView, int fallbackTextSizeSp) {
        String text = textView.getText().toString();
        int defaultTextSize = 12;
        float fitTextSize = QuoteFormatter.pickByWidth(text, 8, defaultTextSize, fallbackTextSizeSp);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fitTextSize);
    }

    //更新AH股数据
    private void updateAhInfo(IEntityData data) {
        // The AH strip needs a non-empty AH price and a non-primary channel. Otherwise it is
        // hidden and nothing else is updated.
        if (StringUtils2.isEmpty(data.ahNewPrice()) || ChannelConfig.isPrimaryChannel()) {
            ahLayout.setVisibility(View.GONE);
            return;
        }
        ahLayout.setVisibility(View.VISIBLE);
        ahNewPrice.setText(QuoteFormatter.formatPrice(data.ahNewPrice()));
        ahUpDownRate.setTextColor(QuoteFormatter.getChangeColorSkin(data.ahUpDownRate()));
        ahUpDownRate.setText(QuoteFormatter.nullToDash(data.ahUpDownRate()));
        ahTime.setText(data.ahTime());
        ahPremium.setText(data.ahPremium());
        ahTitle.setText(data.ahType());
        ahTitle.setBackgroundResource(R.drawable.quote_details_top_info_view_ahlayout);
        ahTitle.setTextColor(context.getResources().getColor(R.color.color_standard_blue));
        // Market "7" lets exvisible "1" or "0" force visibility, while any other value leaves the
        // strip shown. The rate view then shows ahUpDown, and the time view shows the rate in its
        // own sign colour.
        if ("7".equals(stockMarket)) {
            if ("1".equals(data.exvisible())) {
                ahLayout.setVisibility(View.VISIBLE);
            } else if ("0".equals(data.exvisible())) {
                ahLayout.setVisibility(View.GONE);
            }
            ahUpDownRate.setTextColor(QuoteFormatter.getChangeColorSkin(data.ahUpDown()));
            ahUpDownRate.setText(QuoteFormatter.nullToDash(data.ahUpDown()));
            ahTime.setTextColor(QuoteFormatter.getChangeColorSkin(data.ahUpDownRate()));
            ahTime.setText(data.ahUpDownRate());
        } else if (("17".equals(stockMarket) || "18".equals(stockMarket)) && !StringUtils2.isEmpty(data.ahStockName())) {
            ahTitle.setBackgroundResource(0);
            if (1 == MyApplication.SKIN_MODE) {
                ahTitle.setTextColor(context.getResources().getColor(R.color.C9));
            } else {
                ahTitle.setTextColor(context.getResources().getColor(R.color.C1));
            }
            ahLayout.setVisibility(View.VISIBLE);
            premiumTitle.setVisibility(View.GONE);
            ahTime.setVisibility(View.GONE);
            ahTitle.setText(data.ahStockName());
            ahNewPrice.setText(QuoteFormatter.formatPrice(data.ahNewPrice()));
            ahUpDownRate.setTextColor(QuoteFormatter.getChangeColorSkin(data.ahUpDown()));
            ahUpDownRate.setText(QuoteFormatter.nullToDash(data.ahUpDown()));
            ahPremium.setTextColor(QuoteFormatter.getChangeColorSkin(data.ahUpDownRate()));
            ahPremium.setText(QuoteFormatter.nullToDash(data.ahUpDownRate()));
        }
    }

    //更新通知数据
    private void updateNotes(IEntityData data) {
        // Runs only when catips is non-empty and the notes view is not already visible, so the
        // note contents, click binding, animation and cache insert happen once per showing.
        if (!TextUtils.isEmpty(data.catips()) && bigNewView.getVisibility() != View.VISIBLE) {
            bigNewView.setVisibility(View.VISIBLE);
            bigNewView.setNotesKey(data.innerCode(), stockName);
            bigNewView.setNotesContents(data.catips());
            if (data.wanlist() != null && !data.wanlist().isEmpty() && StockMarketUtils.isShOrSzType(stockMarket)) {
                bigNewView.bindNoticeClick(data.wanlist(), context);
            }
            bigNewView.playBgAnimateIfNeeded();
            if (!TextUtils.isEmpty(data.reminderid())) {
                // Records the reminder id against this view's innerCode from setRequestContext,
                // not data.innerCode(), through the DAO's insertStock.
                MyStockEventCache mySotck = new MyStockEventCache(innerCode, data.reminderid(), 1);
                DaoUtil.getMyStockEventInstance().insertStock(mySotck);
            }
        }
    }

    //更新集合竞价数据
    private void updateCallAuction(IEntityData data) {
        // The call auction strip is shown only when both texts are non-empty. Otherwise it is
        // hidden.
        if (!StringUtils2.isEmpty(data.callAuction()) && !StringUtils2.isEmpty(data.callAuctionRV())) {
            callAuctionLayout.setVisibility(View.VISIBLE);
            callAuctionLeft.setText(data.callAuction());
            callAuctionRight.setText(data.callAuctionRV());
        } else {
            callAuctionLayout.setVisibility(View.GONE);
        }
    }

    //更新个股公告数据
    private void updateNotice(IEntityData data) {
        // An empty notice hides the strip. A non-empty one makes it visible every time.
        if (!StringUtils2.isEmpty(data.noticeContent())) {
            noticeLayout.setVisibility(View.VISIBLE);
            // Text, scroll mode and the click target are reset only when the content changes, so
            // periodic rebinds with the same notice do not restart the scroll.
            if (!data.noticeContent().equals(noticeText.getText().toString())) {
                noticeText.setScrollMode(1);
                noticeText.setText(data.noticeContent());
                try {
                    // Posting defers the check until the text has been laid out, when getLayout()
                    // can report whether the last line is ellipsized. Any truncation switches the
                    // strip to scrolling.
                    noticeText.post(new Runnable() {
                        @Override
                        public void run() {
                            int ell = noticeText.getLayout().getEllipsisCount(noticeText.getLineCount() - 1);
                            if (ell > 0) {
                                //noticeText的文字太长了，需要滚动
                                noticeText.setTxtIsNeedScroll(true);
                            } else {
                                //noticeText的文字没有超过控件，不需要滚动
                                noticeText.setTxtIsNeedScroll(false);
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The jump binding is refreshed only together with a changed notice text.
                bindNoticeJump(noticeLayout, data.noticeJumpType(), data.noticeJumpAddr());
            }
        } else {
            noticeLayout.setVisibility(View.GONE);
        }
    }

    //根据最新数据更新页头内容
    public void updateQuoteData(QuoteStockData quoteStockData) {
        // Patches the header from a pushed quote without rebuilding the grid. A null quote is
        // ignored.
        if (quoteStockData == null) {
            return;
        }
        try {
            // Only US-type markets and market ids 1 and 0 are patched here. Quotes for other
            // markets leave the header unchanged.
            if (StockMarketUtils.isUsType(stockMarket) || 1 == StockMarketUtils.getMarketId(stockMarket) || StockMarketUtils.getMarketId(stockMarket) == 0) {
                // An empty price text means bindData has not filled the header yet, so the patch
                // is skipped until a full bind has happened.
                if (newPriceView != null && updownView != null && updownRateView != null
                        && !StringUtils2.isEmpty(newPriceView.getText().toString())) {

                    TextViewAnimator.setNumericTextAnimated(newPriceView, quoteStockData.getNewPrice());
                    newPriceView.setTextColor(QuoteFormatter.getChangeColorSkin(quoteStockData.getUpdownRate()));
                    updateArrowIcon(quoteStockData.getUpdownRate(), newPriceIcon);
                    TextViewAnimator.setTextAnimated(updownView, quoteStockData.getUpdown());
                    updownView.setTextColor(QuoteFormatter.getChangeColorSkin(quoteStockData.getUpdown()));
                    TextViewAnimator.setTextAnimatedInterpolated(updownRateView, quoteStockData.getUpdownRate());
                    updownRateView.setTextColor(QuoteFormatter.getChangeColorSkin(quoteStockData.getUpdownRate()));

                    // Slots are found by their displayed label, so "最高" and "最低" are updated
                    // wherever the current stock type placed them. Each gets an animated,
                    // formatted price in its own sign colour.
                    for (int i = 0; i < tvKeys.size(); i++) {
                        TextView tvKey = tvKeys.get(i);
                        TextView tvValue = tvValues.get(i);
                        if ("最高".equals(tvKey.getText().toString())) {
                            tvValue.setTextColor(QuoteFormatter.getChangeColorSkin(quoteStockData.getHighestPrice()));
                            TextViewAnimator.setTextAnimatedDecelerate(tvValue, QuoteFormatter.formatPrice(quoteStockData.getHighestPrice()));
                        } else if ("最低".equals(tvKey.getText().toString())) {
                            tvValue.setTextColor(QuoteFormatter.getChangeColorSkin(quoteStockData.getLowestPrice()));
                            TextViewAnimator.setTextAnimatedDecelerateFade(tvValue, QuoteFormatter.formatPrice(quoteStockData.getLowestPrice()));
                        }
                        if (stockType == StockHelper.StockType.INDEX) {
                            if (!"振幅".equals(tvKey.getText().toString())
                                    && !"涨家".equals(tvKey.getText().toString())
                                    && !"平家".equals(tvKey.getText().toString())
                                    && !"跌家".equals(tvKey.getText().toString())
                                    && !"总手".equals(tvKey.getText().toString())
                                    && !"金额".equals(tvKey.getText().toString())
                            ) {
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Callback for the header's tappable parts. Register it with setOnCLickListener, and each
     * method fires only after the matching view is tapped.
     */
    public interface TopInfoClickListener {

        void onMoreClicked();

        void onTemporaryClicked();

        void onAhClicked();
    }
}
