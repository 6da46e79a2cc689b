/*
 * Shows a stock's quote summary in a header strip: name and code, latest price, change and change
 * rate, plus open, high, low, volume and related figures. Every constructor inflates the same
 * layout into this ConstraintLayout and caches its child views. bindData then fills them from an
 * IEntityData snapshot, updateQuoteColors refreshes some of them with animation from a
 * QuoteStockData, and clearData puts placeholders back. Taps on the name area and on the close
 * button go to an optional OnTopViewClickListener, together with the name text and its two line
 * views.
 */
package com.talrevel.stock.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.color.QuoteFormatter;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.IEntityData;
import com.talrevel.stock.data.manager.StockMarketUtils;

import quote.QuoteStockData;
import util3.BitmapUtils2;
import util3.StringUtils2;
import util3.TextViewAnimator;

public class StockDetailHorizontalTopView extends ConstraintLayout implements View.OnClickListener {
    private LinearLayout stockNameLayout;
    private TextView stockNameText,stockCodeText;
    private TextView newPriceText, upDownText, upDownRateText;
    private TextView openPriceTitleText, openPriceText,
                     volTitleText, volText,
                     hsTitleText, hsText,
                     lowPriceTitleText, lowPriceText,
                     highPriceTitleText, highPriceText,
                     amplitudeTitleText, amplitudeText;
    private ImageView closeBtn;
    /**
     * Text size of upDownRateText in pixels, as inflated. It is read once in init, before bindData
     * can change it, so bindData can restore it after shrinking the text for a long value.
     */
    private float upDownRateTextSize;
    private View stockNameRightLine,stockNameBottomLine;
    private OnTopViewClickListener topViewClickListener;

    public StockDetailHorizontalTopView(Context context) {
        super(context);
        init(context);
    }

    public StockDetailHorizontalTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StockDetailHorizontalTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Unchecked generic cast of findViewById whose result type is inferred from the assignment. A
     * view of the wrong class fails with ClassCastException at the caller rather than here, and a
     * missing id yields null.
     */
    private <TT> TT findView(int id) {
        return (TT) findViewById(id);
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this view and
     * findViewById can reach them; every lookup below depends on this step coming first. The
     * listeners are set last, after all fields used by onClick have been assigned.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_period_and_kline_top_new, this, true);
        stockNameText = findView(R.id.hStockName);
        stockNameLayout = findView(R.id.stockNameLayout);
        stockCodeText = findView(R.id.hStockCode);
        stockNameRightLine = findView(R.id.hStockName_right_line);
        stockNameBottomLine = findView(R.id.hStockName_bottom_line);
        newPriceText = findView(R.id.hNewPrice);
        upDownText = findView(R.id.hUpDown);
        upDownRateText = findView(R.id.hUpDownRate);
        upDownRateTextSize = upDownRateText.getTextSize();
        openPriceTitleText = findView(R.id.hOpenPriceTitle);
        openPriceText = findView(R.id.hOpenPrice);
        highPriceTitleText = findView(R.id.hHighPriceTitle);
        highPriceText = findView(R.id.hHighPrice);
        volTitleText = findView(R.id.hVolTitle);
        volText = findView(R.id.hVol);
        lowPriceTitleText = findView(R.id.hLowPriceTitle);
        lowPriceText = findView(R.id.hLowPrice);
        hsTitleText = findView(R.id.hHsTitle);
        hsText = findView(R.id.hHs);
        amplitudeTitleText = findView(R.id.hAmplitudeTitle);
        amplitudeText = findView(R.id.hAmplitude);
        closeBtn = findView(R.id.hQuoteCloseBtn);

        stockNameLayout.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.stockNameLayout) {
            if(topViewClickListener!=null){
                topViewClickListener.onStockNameClick(stockNameText,stockNameRightLine,stockNameBottomLine);
            }
        }else if(v.getId() == R.id.hQuoteCloseBtn){
            if(topViewClickListener!=null){
                topViewClickListener.onCloseClick(stockNameText,stockNameRightLine,stockNameBottomLine);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * 设置股票名称区域是否可用
     */
    public void setStockNameLayoutClickable(boolean enable){
        // Uses setEnabled, so the click listener from init stays attached, but a disabled layout
        // does not deliver clicks.
        stockNameLayout.setEnabled(enable);
    }

    /**
     * 设置部分视图的显示
     */
    public void setStockNameLayoutView(AcrossStockListAdapter acrossPagerAdapter) {
        // The last argument is true exactly when no adapter is given, so only whether
        // acrossPagerAdapter is null affects the result, not its contents.
        BitmapUtils2.updateArrowDrawable(1, stockNameText, stockNameRightLine, stockNameBottomLine, acrossPagerAdapter == null);
    }

    public void setTopViewClickListener(OnTopViewClickListener topViewClickListener) {
        this.topViewClickListener = topViewClickListener;
    }

    /**
     * Protected, so outside this package and its subclasses the type cannot be named when calling
     * setTopViewClickListener.
     */
    protected interface OnTopViewClickListener {
        void onStockNameClick(TextView stockNameText,View line,View bottomLine);
        void onCloseClick(TextView stockNameText,View line,View bottomLine);
    }

    /**
     * Resets all quote fields to their empty placeholders.
     */
    public void clearData() {
        // Each field goes through the same formatter bindData uses, fed an empty string, so a
        // cleared field looks the way an empty value would after bindData. The name gets a literal
        // "--" and the code is emptied.
        newPriceText.setTextColor(QuoteFormatter.getChangeColorSkin(""));
        newPriceText.setText(QuoteFormatter.formatNumber(""));
        upDownText.setTextColor(QuoteFormatter.getChangeColorSkin(""));
        upDownText.setText(QuoteFormatter.nullToDash(""));
        upDownRateText.setTextColor(QuoteFormatter.getChangeColorSkin(""));
        upDownRateText.setText(QuoteFormatter.nullToDash(""));
        openPriceText.setText(QuoteFormatter.formatNumber(""));
        volText.setText(QuoteFormatter.formatNumber(""));
        highPriceText.setText(QuoteFormatter.formatNumber(""));
        lowPriceText.setText(QuoteFormatter.formatNumber(""));
        hsText.setText(QuoteFormatter.nullToDash(""));
        hsText.setTextColor(QuoteFormatter.getChangeColorSkin(""));
        amplitudeText.setText(QuoteFormatter.nullToDash(""));
        stockNameText.setText("--");
        stockCodeText.setText("");
    }

    /**
     * Runs only when entityData is non-null, its markUp is non-empty and the price field's current
     * text is non-empty. quoteStockData is then read without a null check, so it must be non-null
     * whenever that guard passes.
     */
    public void updateQuoteColors(IEntityData entityData, QuoteStockData quoteStockData) {
        if(entityData != null && !StringUtils2.isEmpty(entityData.markUp()) && !StringUtils2.isEmpty(newPriceText.getText().toString())) {
            newPriceText.setTextColor(QuoteFormatter.getChangeColorSkin(quoteStockData.getCommission()));
            upDownText.setTextColor(QuoteFormatter.getChangeColorSkin(quoteStockData.getCommission()));
            upDownRateText.setTextColor(QuoteFormatter.getChangeColorSkin(quoteStockData.getUpdownRate()));

            TextViewAnimator.setNumericTextAnimated(newPriceText, QuoteFormatter.formatNumber(quoteStockData.getNewPrice()));
            TextViewAnimator.setTextAnimated(upDownText, QuoteFormatter.nullToDash(quoteStockData.getCommission()));
            TextViewAnimator.setTextAnimatedInterpolated(upDownRateText, QuoteFormatter.nullToDash(quoteStockData.getUpdownRate()));
            TextViewAnimator.setTextAnimatedDecelerate(volText, QuoteFormatter.formatNumber(quoteStockData.getVolume()));
            TextViewAnimator.setTextAnimatedDecelerateFade(lowPriceText, QuoteFormatter.formatNumber(quoteStockData.getLowestPrice()));
            TextViewAnimator.setTextAnimatedDecelerateSlide(hsText, quoteStockData.getUpdownRate());
        }
    }

    /**
     * A null entityData returns at once and leaves whatever was shown before.
     */
    public void bindData(IEntityData entityData) {
        if (entityData == null) {
            return;
        }
        newPriceText.setTextColor(QuoteFormatter.getChangeColorSkin(entityData.markUp()));
        newPriceText.setText(QuoteFormatter.formatNumber(entityData.newPrice()));
        upDownText.setTextColor(QuoteFormatter.getChangeColorSkin(entityData.rise()));
        upDownText.setText(QuoteFormatter.nullToDash(entityData.rise()));
        String commission =  entityData.markUp();
        upDownRateText.setTextColor(QuoteFormatter.getChangeColorSkin(commission));
        upDownRateText.setText(QuoteFormatter.nullToDash(commission));
        // Long change rates get a smaller text. A markUp of "+12.345678%" (11 characters) is set
        // to 12, which setTextSize reads as scaled pixels. A 6-character "+1.23%" restores the
        // size saved in init, which needs COMPLEX_UNIT_PX because getTextSize reports pixels. A
        // null markUp also takes the restore branch.
        if(commission!=null&&commission.length()>9){
            upDownRateText.setTextSize(12);
        } else {
            upDownRateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, upDownRateTextSize);
        }
        openPriceText.setText(QuoteFormatter.formatNumber(entityData.openPrice()));
        volText.setText(QuoteFormatter.formatNumber(entityData.totalVol()));
        highPriceText.setText(QuoteFormatter.formatNumber(entityData.highPrice()));
        lowPriceText.setText(QuoteFormatter.formatNumber(entityData.lowPrice()));
        hsText.setText(QuoteFormatter.nullToDash(entityData.markUp()));
        hsText.setTextColor(QuoteFormatter.getChangeColorSkin(commission));
        amplitudeText.setText(QuoteFormatter.nullToDash(entityData.totalVol()));

        // Name and code are first set from the stock, then overwritten with the plate name and
        // code when the market counts as a futures type, so for futures the plate values win.
        StockMarketUtils.setAdaptiveText(entityData.stockName(),stockNameText);
        stockCodeText.setText(entityData.stockCode());

        if (StockMarketUtils.isFutureType(entityData.stockMarkt())) {
            StockMarketUtils.setAdaptiveText(entityData.platename(),stockNameText);
            stockCodeText.setText(entityData.platecode());
        }
    }
}
