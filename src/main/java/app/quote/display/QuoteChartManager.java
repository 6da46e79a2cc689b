/*
 * Singleton that sizes and feeds three quote chart views: a water-line view, a kline image view
 * and an index view. bindViews attaches the views. initDisplay derives padding and text size from
 * the display and lays out four rects. setQuoteData pushes bar data in and rebuilds the layout
 * only when the stock or image type changes. The global ChartConfig.expanded flag and the
 * showIndex, landscape and showPanel flags decide whether the toggle button and the extra panel
 * show. The views must be bound before initDisplay, reload or any data update, because those
 * methods dereference them.
 */
package app.quote.display;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norsatra.base.view.IndexView;
import com.norsatra.base.view.TimeImageView;
import com.talrevel.stock.image.basic.WaterLineView;
import com.bramevan.library.BaseApplication;

import app.res3.DimenIds;
import app.res3.DrawableIds;

import chart.ChartConfig;
import chart.ChartConstants;
import chart.ChartTextUtils;

import listener.QuoteInfo;
import listener.QuoteKLine;

import market.StockCodeUtils;

import stock.quote.BarSeries;

public class QuoteChartManager {
    private static QuoteChartManager instance;
    private Context context;
    private String stockCode;
    /**
     * Base chart area built by measureRect. Null means it must be measured again, which
     * clearQuote, reload, refreshViews and refreshDelayed force.
     */
    private Rect cachedRect;
    private WaterLineView waterLineView;
    private TimeImageView klineView;
    private IndexView indexView;
    private RelativeLayout relativeLayout;
    private FrameLayout frameLayout;
    private ImageView toggleImage;
    private DisplayMetrics displayMetrics;
    private BarSeries quoteData;
    private int textSize;
    private int screenWidth;
    /**
     * Pixels. It is 5 until initDisplay replaces it with 5 dp rounded up, for example 14 at
     * density 2.75.
     */
    private int padding = 5;
    private boolean showIndex = false;
    private boolean landscape = true;
    private boolean showPanel = false;
    /**
     * Set from outside by setDrawType and separate from the draw type derived from an image type.
     * Only the value 2 changes behaviour: it moves the index rect down by one text line and lets
     * setVisibilityForType show its view.
     */
    private int drawType = 1;
    /**
     * Bound to the main looper, so the delayed rebuild in refreshDelayed runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    protected boolean needsLayout = false;

    /**
     * A full refresh re-derives the draw type from the data's image type and re-lays out the rects
     * before handing over the data. An incremental refresh is used when the same stock and image
     * type are updated; it only passes the data and posts a redraw.
     */
    private void refreshViews(boolean incremental) {
        if (!incremental) {
            // This local value shadows the field, and layoutRects still reads the field to place
            // the index rect's top.
            int drawType = ChartTextUtils.getDrawType(quoteData.imageType());
            waterLineView.setDrawType(drawType);
            klineView.setDrawType(drawType);
            cachedRect = null;
            layoutRects(drawType);
        }
        klineView.setData(quoteData, incremental);
        if (!incremental) {
            waterLineView.invalidate();
            klineView.invalidate();
        } else {
            klineView.postInvalidate();
        }
    }

    /**
     * Splits the measured area into four rects shared by all three views: a left strip from
     * padding to twice padding, a right strip one padding wide, the index area between them and a
     * volume strip starting at the area's bottom. Example: with padding 14 and an area spanning
     * 15..1079, the left strip is 14..28, the right strip starts at 1065 and the index area is
     * 28..1065.
     */
    private void layoutRects(int drawType) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        cachedRect = measureRect(paint, drawType);
        Rect smallRect = new Rect(cachedRect);
        Rect largeRect = new Rect(cachedRect);
        Rect indexRect = new Rect(cachedRect);
        Rect volumeRect = new Rect(cachedRect);
        // For draw types 0, 18, 19 and 22 the volume strip runs to the area's right edge instead
        // of stopping at the right strip.
        if (drawType != 0 && drawType != 18 && drawType != 19 && drawType != 22) {
            smallRect.left = padding;
            smallRect.right = padding + padding;
            largeRect.left = cachedRect.right - padding;
            volumeRect.left = smallRect.right;
            volumeRect.top = cachedRect.bottom;
            volumeRect.right = largeRect.left;
            if (this.drawType == 2) {
                indexRect.top = ChartTextUtils.getTextHeight(paint);
            } else {
                indexRect.top = padding;
                largeRect.left = cachedRect.right - padding;
            }
            indexRect.left = smallRect.right;
            indexRect.right = largeRect.left;
            indexRect.bottom = volumeRect.top;
        } else {
            smallRect.left = padding;
            smallRect.right = padding + padding;
            largeRect.left = cachedRect.right - padding;
            if (this.drawType == 2) {
                indexRect.top = ChartTextUtils.getTextHeight(paint);
            } else {
                indexRect.top = padding;
                largeRect.left = cachedRect.right - padding;
            }
            volumeRect.left = smallRect.right;
            volumeRect.top = cachedRect.bottom;
            volumeRect.right = cachedRect.right;
            indexRect.left = smallRect.right;
            indexRect.right = largeRect.left;
            indexRect.bottom = volumeRect.top;
        }
        waterLineView.setLayoutRects(smallRect, largeRect, indexRect, volumeRect);
        klineView.setRects(smallRect, largeRect, indexRect, volumeRect);
        indexView.setImageRect(indexRect);
    }

    /**
     * Returns the cached area unchanged when there is one. Otherwise the height is the kline image
     * height less padding, falling back to 280 dp when that is 150 px or less (770 px at density
     * 2.75). The width is the image width, or the screen width when that is not positive. The rect
     * is then shrunk by 1 px per side, so (14,0,1080,770) becomes (15,1,1079,769).
     */
    private Rect measureRect(Paint paint, int drawType) {
        if (cachedRect == null) {
            if (displayMetrics == null) {
                if (context != null) {
                    displayMetrics = context.getResources().getDisplayMetrics();
                }
            }
            int imageHeight = 0;
            int imageWidth = screenWidth;
            if (klineView != null) {
                imageHeight = klineView.getImageHeight() - padding;
                imageWidth = klineView.getImageWidth();
            }
            if (imageHeight <= 150) {
                imageHeight = (int) Math.ceil(280.0f * displayMetrics.density);
            }
            int width = imageWidth <= 0 ? screenWidth : imageWidth;
            cachedRect = new Rect(padding, 0, width, imageHeight);
            cachedRect.inset(1, 1);
        }
        return cachedRect;
    }

    public static QuoteChartManager getInstance() {
        synchronized (QuoteChartManager.class) {
            if (instance == null) {
                instance = new QuoteChartManager();
            }
        }
        return instance;
    }

    /**
     * Two series match when both exist and share inner code and image type, unless the old one is
     * empty and the new one has bars. That empty-to-filled change counts as different, so a full
     * rebuild runs.
     */
    private static boolean isSameQuote(BarSeries oldData, BarSeries newData) {
        if (oldData != null && newData != null) {
            if (oldData.size() == 0 && newData.size() != 0) {
                return false;
            }
            return oldData.innerCode().equals(newData.innerCode()) && oldData.imageType() == newData.imageType();
        }
        return false;
    }

    /**
     * Unlike hideQuote, this also drops the cached area and clears the water-line view, so the
     * next refresh measures again.
     */
    private void clearQuote() {
        if (quoteData != null) {
            quoteData = null;
            cachedRect = null;
            waterLineView.clearState();
            klineView.reset();
        }
    }

    private void applyTextSize(int textSize) {
        this.textSize = textSize;
        if (waterLineView != null) {
            waterLineView.setTextSize(this.textSize);
        }
        if (klineView != null) {
            klineView.setTextSize(this.textSize);
        }
        if (indexView != null) {
            indexView.setTextSize(this.textSize);
        }
    }

    /**
     * The image view's layout params must be FrameLayout.LayoutParams or the cast throws. The dp
     * value goes through DeviceInfo.dpToPx, which loads device info on first use.
     */
    public void setTopMargin(ImageView imageView, float dp) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.setMargins(0, app.quote.display.DeviceInfo.dpToPx(dp, BaseApplication.getContext()), 0, 0);
        imageView.setLayoutParams(layoutParams);
    }

    public void setDrawType(int drawType) {
        this.drawType = drawType;
    }

    public void setVisibilityForType(View view, int imageType) {
        // Image types 0, 18, 22 and 23 always hide the view. Any other type shows it only while
        // the drawType field is 2.
        if (imageType == 0 || imageType == 18 || imageType == 22 || imageType == 23) {
            view.setVisibility(View.GONE);
        } else if (drawType == 2) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public void bindViews(RelativeLayout rel, FrameLayout fl, QuoteInfo qoute, QuoteKLine kline,
                          TimeImageView klineView, WaterLineView waterLineView, IndexView indexV, String code) {
        this.klineView = klineView;
        this.waterLineView = waterLineView;
        this.indexView = indexV;
        this.relativeLayout = rel;
        this.frameLayout = fl;
        this.indexView.setQuoteInfo(qoute);
        this.stockCode = code;
        this.klineView.setQuoteIndexLine(indexV);
        this.klineView.setQuoteKLine(kline);
        this.klineView.setDrawTarget(2);
    }

    /**
     * A null series is ignored, and so is one whose inner code differs from a non-null code. An
     * empty series hides the chart instead of being stored.
     */
    public void onQuoteUpdate(BarSeries barSeries, String code, int extra) {
        if (barSeries == null) return;
        if (code != null && !code.equals(barSeries.innerCode())) return;
        if (barSeries.size() == 0) {
            hideQuote();
        } else {
            setQuoteData(barSeries);
        }
    }

    /**
     * Full reset: drops the data, forces a re-measure, re-runs initDisplay with the given context,
     * then redraws with the index line off.
     */
    public void reload(int imageType, Context context) {
        hideQuote();
        cachedRect = null;
        initDisplay(imageType, context);
        this.klineView.setDrawIndexLine(false);
        this.klineView.invalidate();
    }

    public boolean shouldShow(int imageType) {
        // True only when an index code, index-in-landscape or panel condition holds, the image
        // type is not 1 and the chart is not expanded.
        if (StockCodeUtils.isIndexCode(stockCode) || ((showIndex && landscape) || showPanel)) {
            return imageType != 1 && !ChartConfig.expanded;
        }
        return false;
    }

    /**
     * Leaves quoteData null, so the next setQuoteData counts as a new quote and does a full
     * refresh.
     */
    public void hideQuote() {
        if (quoteData != null) {
            this.quoteData = null;
            this.klineView.reset();
            this.klineView.invalidate();
            this.indexView.clearData();
        }
    }

    /**
     * Flips the global expanded flag and swaps its icon; toggleImage must have been set by
     * updateToggleButton first. Relayout is requested now and the rects are rebuilt 200 ms later.
     */
    public void toggleExpand(int imageType) {
        if (ChartConfig.expanded) {
            ChartConfig.expanded = false;
            toggleImage.setImageResource(DrawableIds.market_quote_close);
        } else {
            ChartConfig.expanded = true;
            toggleImage.setImageResource(DrawableIds.market_quote_expand);
        }
        getInstance().requestLayoutAll();
        getInstance().refreshDelayed(imageType);
    }

    /**
     * Returns 326 dp rounded up, read from DeviceInfo's static metrics, which must already be
     * loaded.
     */
    public int getPreferredHeight() {
        return (int) Math.ceil(DeviceInfo.displayMetrics.density * 326.0f);
    }

    public void updateToggleButton(ImageView imageView, int imageType, String code) {
        toggleImage = imageView;
        // The button shows only for image types 0, 18 and 22 while an index code,
        // index-in-landscape or panel condition holds. Showing it also triggers a relayout and a
        // delayed rebuild.
        if (StockCodeUtils.isIndexCode(code) || (showIndex && landscape) || isShowPanel()) {
            if (imageType == 0 || imageType == 18 || imageType == 22) {
                imageView.setVisibility(View.VISIBLE);
                if (ChartConfig.expanded) {
                    imageView.setImageResource(DrawableIds.market_quote_expand);
                } else {
                    imageView.setImageResource(DrawableIds.market_quote_close);
                }
                getInstance().requestLayoutAll();
                getInstance().refreshDelayed(imageType);
            } else {
                imageView.setVisibility(View.GONE);
            }
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after bindViews. Any exception, including one from unbound views, is caught and
     * printed, and the fields after the failing step are left unset.
     */
    public void initDisplay(int imageType, Context context) {
        try {
            this.context = context;
            displayMetrics = context.getResources().getDisplayMetrics();
            screenWidth = displayMetrics.widthPixels;
            padding = (int) Math.ceil(displayMetrics.density * 5.0f);
            int drawType = ChartConstants.toDrawType(imageType);
            waterLineView.setDrawType(drawType);
            klineView.setIsShowAverageLine(true);
            applyTextSize(context.getResources().getDimensionPixelOffset(DimenIds.textsize_quote_image_info));
            layoutRects(drawType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShowPanel() {
        return showPanel;
    }

    public void requestLayoutAll() {
        if (klineView != null) {
            klineView.requestLayout();
        }
        if (waterLineView != null) {
            waterLineView.requestLayout();
        }
        if (indexView != null) {
            indexView.requestLayout();
        }
    }

    /**
     * Restores all three flags to their starting values.
     */
    public void resetFlags() {
        showIndex = false;
        landscape = true;
        showPanel = false;
    }

    public void refreshDelayed(int imageType) {
        // Runs 200 ms later on the main thread. It clears the cached area so measureRect reads the
        // kline view's current image size, re-runs initDisplay with the stored context, and passes
        // the current data, which may be null, to the kline view as a full update.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cachedRect = null;
                initDisplay(imageType, context);
                klineView.setData(quoteData, false);
                klineView.setDrawIndexLine(false);
                klineView.invalidate();
                waterLineView.invalidate();
            }
        }, 200);
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public void setShowIndex(boolean showIndex) {
        this.showIndex = showIndex;
    }

    public void setShowPanel(boolean showPanel) {
        this.showPanel = showPanel;
    }

    public void setQuoteData(BarSeries barSeries) {
        if (barSeries == null) return;
        BarSeries oldData = this.quoteData;
        boolean sameQuote = oldData != null && isSameQuote(oldData, barSeries);
        if (!sameQuote) {
            clearQuote();
        }
        this.quoteData = barSeries;
        refreshViews(sameQuote);
    }
}
