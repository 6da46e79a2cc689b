/*
 * Floating panel that shows the figures of one chart bar while the user touches the chart, laid
 * out for the current screen orientation. onFinishInflate binds the child views and applies the
 * portrait layout. bindQuoteData then formats the bar's values and calls updateTouchPanel(true,
 * true), which switches between the portrait and landscape layouts through setChangeView and, on
 * the first show, places the frame above the anchor through positionPanel. The layout methods
 * store windowHeight, which positionPanel reads together with the offsets given by setAnchor and
 * setScrollViewSlideY. Tapping the frame hides it and notifies the registered
 * FloatingWindowClickListener, while tapping cangweiBar can call AppNavigator depending on the
 * flag set by setDkRight.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.data.entity.IElementData;
import com.talrevel.stock.data.entity.IEntityData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import util3.DensityUtils;
import app.color.QuoteFormatter;
import util3.StringUtils2;

/**
 * Floating quote detail panel shown while touching the K-line canvas.
 */
public class QuoteDetailsFloatingWindowView extends LinearLayout {

    /**
     * Mode values for setChangeView; changeMode starts at 0, which matches neither of them, so the
     * first setChangeView call always applies a layout.
     */
    private final int portraitMode = 1;
    private final int landscapeMode = 2;
    
    private Context context;


    public interface FloatingWindowClickListener {
        void onFloatingWindowClick();
    }
    /**
     * May stay null; the click handler checks it before calling.
     */
    private FloatingWindowClickListener clickListener;


    /**
     * Vertical position data

     */
    private int statusBarHeight;
    private int anchorOffset;        // 控件距顶部间距
    private int windowHeight;
    /**
     * Last computed top position of the frame, written only by positionPanel.
     */
    private int windowY;
    /**
     * Subtracted from the anchor's y only in landscape, in place of anchorOffset.
     */
    private int scrollSlideY;
    private int anchorMarginTop = 0;//控件本身有间距
    private View anchorView;
    private View anchorSecondView;

    /**
     * Mode whose layout is currently applied, so setChangeView can skip repeating the same
     * constraint work.
     */
    private int changeMode;

    /**
     * Time / panel frame status.
     */
    private TextView timeText;
    private TextView priceText;
    ConstraintLayout touchLayout;
    LinearLayout touchLinearLayout;
    LinearLayout touchTwoLayout;
    CangweiProgressBar cangweiBar;
    ImageView placeholderImage;
    View placeholderView;
    TextView priceTitle ;
    TextView averagePriceText;
    TextView averagePriceTitle ;
    TextView upDownRateText;
    TextView upDownRateTitle ;
    TextView preCloseText ;
    TextView preCloseTitle ;
    TextView minimumPriceText ;
    TextView minimumPriceTitle ;
    TextView turnoverText ;
    TextView turnoverTitle ;

    /**
     * Attached to both touchLayout and cangweiBar in onFinishInflate. A tap on the frame hides it
     * and then notifies clickListener. A tap on cangweiBar navigates only while dkRight is false.
     * Any exception is printed and swallowed, so a failing tap leaves the panel as it was.
     */
    private View.OnClickListener touchClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            try {
                int id = v.getId();
                if (id == R.id.k_line_touch_ctlayout) {
                    updateTouchPanel(false, false);
                    if (null != clickListener) clickListener.onFloatingWindowClick();
                } else if (id == R.id.verical_cangwei_img && !dkRight) {
                    AppNavigator.requestEntrance(true,"41") ;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * 构造器
     * @param context：视图的上下文信息
     */
    public QuoteDetailsFloatingWindowView(Context context) {
        // The child views are bound in onFinishInflate, which the framework calls after the
        // constructor only when this view is itself inflated from XML; until then touchLayout is
        // null and updateTouchPanel returns at once.
        super(context);
        inflateLayout(context);
        this.context = context;
    }

    public QuoteDetailsFloatingWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
        this.context = context;
    }

    public QuoteDetailsFloatingWindowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
        this.context = context;
    }

    private void inflateLayout(Context context) {
        // attachToRoot is true, so the inflated views become children of this LinearLayout and
        // findViewById on this view can find them.
        LayoutInflater.from(context).inflate(R.layout.quotes_floating_window_layout, this, true);
    }//inflateLayout

    /**
     * Stacks the rows vertically with the time visible and records an 80dp height for
     * positionPanel. The frame's background follows SKIN_MODE, the placeholders are hidden and
     * cangweiBar is switched to orientation 1 and redrawn.
     */
    private void applyPortraitLayout()
    {
        touchLinearLayout.setOrientation(LinearLayout.VERTICAL);
        timeText.setVisibility(VISIBLE);
        windowHeight = DensityUtils.dip2px(80);
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning copies the frame's current constraints, so only the connections and the margin
        // set below change when applyTo runs.
        constraintSet.clone(touchLayout);
        constraintSet.connect(touchLinearLayout.getId(),ConstraintSet.TOP,touchLayout.getId(),ConstraintSet.TOP,DensityUtils.dip2px(0));
        constraintSet.connect(touchLinearLayout.getId(),ConstraintSet.BOTTOM,touchLayout.getId(),ConstraintSet.BOTTOM,DensityUtils.dip2px(0));
        constraintSet.setMargin(touchLinearLayout.getId(),ConstraintSet.END,DensityUtils.dip2px(9));
        constraintSet.applyTo(touchLayout);
        if (MyApplication.SKIN_MODE == 1) {
            touchLayout.setBackgroundColor(context.getResources().getColor(R.color.C8_night));
        } else {
            touchLayout.setBackgroundColor(context.getResources().getColor(com.tordevik.trade.R.color.C8));
        }
        placeholderImage.setVisibility(GONE);
        placeholderView.setVisibility(GONE);
        cangweiBar.setOreitation(1);
        cangweiBar.invalidate();
    }

    /**
     * Lays the rows out in one horizontal line without the time and records a 38dp height for
     * positionPanel. The frame becomes transparent.
     */
    private void applyLandscapeLayout()
    {
        touchLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        timeText.setVisibility(GONE);
        windowHeight = DensityUtils.dip2px(38);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(touchLayout);
        // All constraints of the inner layout are cleared first, so the portrait top and bottom
        // connections do not remain next to the new ones.
        constraintSet.clear(touchLinearLayout.getId());
        // A width of 0 means match constraints: the inner layout stretches from the frame's start
        // to cangweiBar's start, less the 9dp end margin.
        constraintSet.constrainWidth(touchLinearLayout.getId(),0);
        constraintSet.constrainHeight(touchLinearLayout.getId(),ConstraintLayout.LayoutParams.WRAP_CONTENT);
        constraintSet.connect(touchLinearLayout.getId(),ConstraintSet.START,touchLayout.getId(),ConstraintSet.START,0);
        constraintSet.connect(touchLinearLayout.getId(),ConstraintSet.TOP,touchLayout.getId(),ConstraintSet.TOP,0);
        constraintSet.connect(touchLinearLayout.getId(),ConstraintSet.END,cangweiBar.getId(),ConstraintSet.START,0);
        constraintSet.setMargin(touchLinearLayout.getId(),ConstraintSet.END,DensityUtils.dip2px(9));
        constraintSet.applyTo(touchLayout);
        touchLayout.setBackgroundColor(context.getResources().getColor(com.tordevik.trade.R.color.transparent));
        // The placeholder image is shown only next to a visible cangweiBar, which is then redrawn
        // in orientation 2; otherwise both placeholders are hidden.
        if (cangweiBar.getVisibility() == VISIBLE) {
            placeholderImage.setVisibility(VISIBLE);
            cangweiBar.setOreitation(2);
            cangweiBar.invalidate();
        } else {
            placeholderImage.setVisibility(GONE);
            placeholderView.setVisibility(GONE);
        }
    }

    /**
     * Any mode other than portraitMode applies the landscape layout. Because of the early return,
     * constraints are rebuilt only when the orientation differs from the last applied one.
     */
    private void setChangeView(int mode) {
        if (changeMode == mode) {
            return;
        }
        changeMode = mode;
        if (portraitMode == mode) {
            applyPortraitLayout();
            return;
        }
        applyLandscapeLayout();
    }

    public <TT> TT findTypedView(int id) {
        // Unchecked cast: if the view found by the id has a different type, the ClassCastException
        // is raised where the result is assigned.
        return (TT) findViewById(id);
    }//findTypedView

    /**
     * 是否多日图
     * @param period：周期类型标识
     * @return：是否多日图
     */
    public boolean isMultiDayPeriod(int period) {
        return period == 453 || period == 454 || period == 455 || period == 456 || period == 457;
    }//isMultiDayPeriod

    /**
     * show false only hides the frame. show true picks the layout from the configuration's current
     * orientation and shows the second row only when isStock is true; every call in this class
     * passes true.
     */
    public void updateTouchPanel(boolean show, boolean isStock) {
        if (null == touchLayout) return;
        if (show) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                setChangeView(portraitMode);
            } else {
                setChangeView(landscapeMode);
            }


            if (isStock) {
                touchTwoLayout.setVisibility(VISIBLE);
            } else {
                touchTwoLayout.setVisibility(GONE);
            }
            // The panel is positioned only when it is not yet visible, so it stays put while the
            // finger moves. setAnchor must have run before the first show, because positionPanel
            // dereferences the first anchor.
            if (touchLayout.getVisibility() != VISIBLE){
                positionPanel();
            }
        } else {
            touchLayout.setVisibility(GONE);
        }
    }//updateTouchPanel

    /**
     * Shows the value in its sign colour; markets "6" and "8" show "--" instead.
     */
    public void bindPriceView(TextView textView,String price,int growthPrice,String marketCode) {
        // For these two markets the text colour is left as it was; otherwise the colour follows
        // the sign of growthPrice.
        if ("6".equals(marketCode) || "8".equals(marketCode)) {
            textView.setText("--");
            return;
        }
        textView.setText(price);
        textView.setTextColor(QuoteFormatter.getSignColorSkin(growthPrice));
    }

    public void hideTouchPanel() {
        updateTouchPanel(false, false);
    }

    /**
     * Refresh the quote snapshot for current touch index.
     * @param entityData   latest quote payload
     * @param element      selected K-line bar
     * @param formula      chart type; 0, 18, 22 and 23 use the intraday layout
     * @param period       current period
     * @param marketCode   market code
     */
    public void bindQuoteData(IEntityData entityData, IElementData element, int formula, int period, String marketCode) {
        // A null bar returns silently and leaves the panel showing its previous values.
        if (element == null) {
            return;
        }
        // Declared outside the try because the non-intraday part after it still needs them.
        int startIndex;
        long high;
        long close;
        try {
            // The point value is passed to every formatFixedDecimals call below.
            startIndex = entityData.getPoint();
            if (formula == 0 || formula == 18 || formula == 22 || formula == 23) {
                long currentClose = element.getClose();
                long preClose = entityData.lastClosePrice();
                long vol = element.getVol();
                long subValue = currentClose - preClose;
                // Only the sign of this narrowed difference is used, to pick the colour of the
                // price and the rate.
                int update = (int) subValue;
                long turnover = element.getTurnover();
                String updateStr = QuoteFormatter.formatFixedDecimals(currentClose, startIndex);
                QuoteFormatter.formatFixedDecimals(update, startIndex);
                // Integer arithmetic: with preClose 1000 and close 1050, 50 * 100 * 1000 / 1000
                // gives 5000 to formatPercentWithSign. A preClose of 0 throws ArithmeticException,
                // which the catch below turns into a silent return.
                String subNewRateStr = QuoteFormatter.formatPercentWithSign(subValue * 100 * 1000/ preClose, true);
                if (!StockMarketUtils.isOverseasType(marketCode)) {
                    // Outside overseas markets the volume is reduced by a factor of 100 and
                    // adjusted by roundUpFlag of vol / 10; for example 12345 becomes 123 plus
                    // roundUpFlag(1234).
                    vol = vol / 100 + QuoteFormatter.roundUpFlag(vol / 10);
                }
                String volStr = QuoteFormatter.formatCountWanExact(vol);
                String minVolStr = QuoteFormatter.formatCountWanExact(turnover);

                // The panel is shown, and positioned if it was hidden, before the titles and
                // values are filled in.
                updateTouchPanel(true, true);
                priceTitle.setText("价");
                averagePriceTitle.setText("均");
                upDownRateTitle.setText("幅");
                if (MyApplication.SKIN_MODE == 1) {
                    preCloseText.setTextColor(getResources().getColor(R.color.white));
                    minimumPriceText.setTextColor(getResources().getColor(R.color.white));
                } else {
                    preCloseText.setTextColor(context.getResources().getColor(R.color.C1));
                    minimumPriceText.setTextColor(context.getResources().getColor(R.color.C1));
                }
                // For market "8" the first lower slot shows the volume and the second slot is
                // blanked; all other markets show the amount first and the volume second.
                if (!("8".equals(marketCode))){
                    preCloseTitle.setText("额");
                    preCloseText.setText(QuoteFormatter.nullToDash(minVolStr));
                    minimumPriceTitle.setText("量");
                    minimumPriceText.setText(volStr);
                }else {
                    preCloseTitle.setText("量");
                    preCloseText.setText(volStr);
                    minimumPriceTitle.setText("");
                    minimumPriceText.setText("");
                }
                turnoverTitle.setText("");

                /* 均价部分 */
                long avgPrice = element.getAverage();
                String updateAvgStr = "";
                int updateAvg =0 ;
                // A negative average leaves the text empty and the colour value at 0 before both
                // are passed on.
                if (avgPrice >= 0) {
                    if (!StockMarketUtils.isHkOrBondType(marketCode)) {
                        // Outside HK and bond markets the average is divided by 10 with the
                        // roundUpFlag adjustment; the adjusted value is then both compared with
                        // preClose and formatted.
                        avgPrice = avgPrice / 10 + QuoteFormatter.roundUpFlag(avgPrice);
                    }
                    updateAvg = (int) (avgPrice - preClose);
                    updateAvgStr = QuoteFormatter.formatFixedDecimals(avgPrice, startIndex);
                }

                // The intraday path shows the minute time of the bar.
                timeText.setText(StringUtils2.formatMinuteTime(element.getTimestamp()));
                priceText.setText(QuoteFormatter.formatPrice(updateStr));
                bindPriceView(averagePriceText,QuoteFormatter.nullToDash(updateAvgStr),updateAvg,marketCode);
                upDownRateText.setText(QuoteFormatter.nullToDash(subNewRateStr));
                priceText.setTextColor(QuoteFormatter.getSignColorSkin(update));
                upDownRateText.setTextColor(QuoteFormatter.getSignColorSkin(update));
                turnoverText.setText("");
                return;
            }
            // Non-intraday path: high and close are read here, and the remaining fields in the
            // next block.
            high = element.getHigh();
            close = element.getClose();
            entityData.lastClosePrice();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        int change;
        int openChange;
        int highChange;
        int lowChange;
        String highStr;
        String closeStr;
        String openStr;
        String lowStr;
        String rateStr;
        String turnoverStr;
        int orientation;
        try {
            long open = element.getOpen();
            long low = element.getLow();
            // This path takes the previous close from the bar itself, while the intraday path uses
            // the entity's lastClosePrice.
            long preClose = element.getPreClose();
            long vol = element.getVol();
            long turnover = element.getTurnover();
            long subValue = close - preClose;
            change = (int) subValue;
            openChange = (int) (open - preClose);
            highChange = (int) (high - preClose);
            lowChange = (int) (low - preClose);
            highStr = QuoteFormatter.formatFixedDecimals(high, startIndex);
            closeStr = QuoteFormatter.formatFixedDecimals(close, startIndex);
            openStr = QuoteFormatter.formatFixedDecimals(open, startIndex);
            lowStr = QuoteFormatter.formatFixedDecimals(low, startIndex);
            QuoteFormatter.formatFixedDecimals(change, startIndex);
            QuoteFormatter.formatFixedDecimals(preClose, startIndex);
            // Same formula as the intraday rate; a preClose of 0 throws and the catch returns
            // without showing the panel.
            rateStr = QuoteFormatter.formatPercentWithSign(subValue * 100 * 1000/ preClose, true);
            QuoteFormatter.formatLargeNumber(!StockMarketUtils.isOverseasType(marketCode) ? vol / 100 + QuoteFormatter.roundUpFlag(vol / 10) : vol);
            turnoverStr = QuoteFormatter.formatCountWanExact(turnover);
            // This orientation decides which slot shows which value; updateTouchPanel reads the
            // orientation again to pick the layout.
            orientation = getResources().getConfiguration().orientation;
        } catch (Exception e2) {
            e2.printStackTrace();
            return;
        }
        try {
        // Portrait order of the slots: open, high, rate, close, low, amount. Each price is
        // coloured by the sign of its difference from preClose.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            updateTouchPanel(true, true);
            priceTitle.setText("开");
            averagePriceTitle.setText("高");
            upDownRateTitle.setText("幅");
            preCloseTitle.setText("收");
            minimumPriceTitle.setText("低");
            turnoverTitle.setText("额");

                // isMultiDayPeriod chooses between the multi-day and the daily time format.
                if (isMultiDayPeriod(period)) {
                    timeText.setText(StringUtils2.formatMultiDayTime(element.getTimestamp()));
                } else {
                    timeText.setText(StringUtils2.formatDayTime(element.getTimestamp()));
                }
            priceText.setTextColor(QuoteFormatter.getSignColorSkin(openChange));
            priceText.setText(QuoteFormatter.formatPrice(openStr));
            averagePriceText.setTextColor(QuoteFormatter.getSignColorSkin(highChange));
            averagePriceText.setText(QuoteFormatter.nullToDash("" + highStr));

            // The rate is coloured from its formatted string, not from an integer difference like
            // the other values.
            upDownRateText.setTextColor(QuoteFormatter.getChangeColorSkin(rateStr));
            upDownRateText.setText(QuoteFormatter.nullToDash(rateStr));
            preCloseText.setText(QuoteFormatter.formatPrice(closeStr));
            preCloseText.setTextColor(QuoteFormatter.getSignColorSkin(change));
            minimumPriceText.setTextColor(QuoteFormatter.getSignColorSkin(lowChange));

            minimumPriceText.setText(QuoteFormatter.formatPrice(lowStr));
            turnoverText.setText(QuoteFormatter.nullToDash(turnoverStr));
                if (MyApplication.SKIN_MODE == 1) {
                    turnoverText.setTextColor(getResources().getColor(R.color.white));
                } else {
                    turnoverText.setTextColor(getResources().getColor(R.color.C1));
                }
            return;
        }
        // Landscape order, read across the single row: open, close, high, low, rate, amount.
        updateTouchPanel(true, true);
        priceTitle.setText("开");
        averagePriceTitle.setText("收");
        upDownRateTitle.setText("高");
        preCloseTitle.setText("低");
        minimumPriceTitle.setText("幅");
        turnoverTitle.setText("额");

            if (isMultiDayPeriod(period)) {
                timeText.setText(StringUtils2.formatMultiDayTime(element.getTimestamp()));

            } else {
                timeText.setText(StringUtils2.formatDayTime(element.getTimestamp()));
            }
            priceText.setTextColor(QuoteFormatter.getSignColorSkin(openChange));
            priceText.setText(QuoteFormatter.formatPrice(openStr));
            upDownRateText.setTextColor(QuoteFormatter.getSignColorSkin(highChange));
            upDownRateText.setText(QuoteFormatter.nullToDash("" + highStr));

            minimumPriceText.setTextColor(QuoteFormatter.getChangeColorSkin(rateStr));
            minimumPriceText.setText(QuoteFormatter.nullToDash(rateStr));
            averagePriceText.setText(QuoteFormatter.formatPrice(closeStr));

            averagePriceText.setTextColor(QuoteFormatter.getSignColorSkin(change));

            preCloseText.setTextColor(QuoteFormatter.getSignColorSkin(lowChange));
            preCloseText.setText(QuoteFormatter.formatPrice(lowStr));
            turnoverText.setText(QuoteFormatter.nullToDash(turnoverStr));
                if (MyApplication.SKIN_MODE == 1) {
                    turnoverText.setTextColor(getResources().getColor(R.color.white));
                } else {
                    turnoverText.setTextColor(getResources().getColor(R.color.C1));
                }

        } catch (Exception e3) {
            e3.printStackTrace();
        }//try/catch
    }

    /**
     * The flag controls whether a tap on cangweiBar navigates, and is forwarded to cangweiBar once
     * that view is bound.
     */
    public void setDkRight(boolean is) {
        this.dkRight  = is;
        if (cangweiBar != null){
            cangweiBar.setDkRight(is);
        }
    }

    private boolean dkRight;
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        touchLayout = findTypedView(R.id.k_line_touch_ctlayout);
        touchLinearLayout = findTypedView(R.id.k_line_touch_llayout);
        touchLayout.setOnClickListener(touchClickListener);
        cangweiBar = findTypedView(R.id.verical_cangwei_img);
        cangweiBar.setOnClickListener(touchClickListener);
        placeholderView = findTypedView(R.id.placeholder1);
        placeholderImage = findTypedView(R.id.placeholder);
        touchTwoLayout = findTypedView(R.id.touch_two_llayout);
        timeText = findTypedView(R.id.touch_time);
        priceTitle = findTypedView(R.id.touch_price_title);
        priceText = findTypedView(R.id.touch_price);
        averagePriceTitle = findTypedView(R.id.touch_average_price_title);
        averagePriceText = findTypedView(R.id.touch_average_price);
        upDownRateTitle = findTypedView(R.id.touch_UpDownRate_title);
        upDownRateText = findTypedView(R.id.touch_UpDownRate);
        preCloseTitle = findTypedView(R.id.touch_preclosepx_title);
        preCloseText = findTypedView(R.id.touch_preclosepx_txt);
        minimumPriceTitle = findTypedView(R.id.touch_minimum_price_title);
        minimumPriceText = findTypedView(R.id.touch_minimum_price);
        turnoverTitle = findTypedView(R.id.touch_turnover_title);
        turnoverText = findTypedView(R.id.touch_turnover);
        setChangeView(portraitMode);
    }//onFinishInflate




    /**
     * The listener is stored and called after the frame hides itself on a tap.
     */
    public void setFWVOnCLickListener (FloatingWindowClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * anchor must carry MarginLayoutParams, otherwise the cast throws. Its top margin is later
     * subtracted from the panel's y.
     */
    public void setAnchor(int offset,View anchor,View secondAnchor){
        // The offset is used only by portrait positioning.
        anchorOffset = offset;
        ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) anchor.getLayoutParams();
        anchorMarginTop = layoutParams.topMargin;
        statusBarHeight = DensityUtils.getStatusBarHeight(anchor.getContext());
        // positionPanel checks secondAnchor for null, so it may be absent.
        anchorView = anchor;
        anchorSecondView = secondAnchor;
    }

    /**
     * 悬浮框位置刷新
     */
    public void positionPanel(){
        int[] localLocation = new int[2];
        anchorView.getLocationOnScreen(localLocation);
        int x = localLocation[0];
        int y = localLocation[1];
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            windowY = y - windowHeight - anchorOffset -anchorMarginTop;
        } else {
            windowY = y - windowHeight - scrollSlideY -anchorMarginTop;
        }
        // When the second anchor is absent or not visible, the panel is pinned to the left edge.
        if (anchorSecondView == null || anchorSecondView.getVisibility() != VISIBLE){
            x = 0;
        }
        StringUtils2.setViewPosition(touchLayout,x,windowY);
        // The frame is made visible here, which stops later updateTouchPanel calls from moving it
        // until it is hidden again.
        touchLayout.setVisibility(VISIBLE);
    }

    /**
     * Read only by landscape positioning, and only when the panel is next placed.
     */
    public void setScrollViewSlideY(int scrollSlideY) {
        this.scrollSlideY = scrollSlideY;
    }
}
