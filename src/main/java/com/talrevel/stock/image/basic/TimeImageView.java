/*
 * Shows app chart data through the base chart view by wrapping it in adapters and unwrapping the
 * base chart's callbacks back to app types. setData wraps the IEntityData in an EntitySeries,
 * whose elementAt wraps each element in a new ElementBar on every call, so the chart reads the
 * live data rather than a copy. Callbacks from the base chart arrive as BarSeries and Bar2 values;
 * IndexLineAdapter passes them to the QuoteIndexLine after unwrap, which gives null for anything
 * not made here. A single main-thread handler and hideInfoTask serve postHideInfo, resetState and
 * detach, and each of them cancels any pending hide before doing more. touchEnabled gates both
 * touch entry points.
 */
package com.talrevel.stock.image.basic;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.talrevel.stock.data.entity.IElementData;
import com.talrevel.stock.data.entity.IEntityData;

import java.lang.reflect.Field;
import java.util.Map;

import app.color.KLineLoader;
import chart.QuoteIndexLine;
import listener.IndexDataListener;
import stock.quote.Bar2;
import stock.quote.BarSeries;

/**
 * The app-package time-share / K-line chart. The drawing lives in {@link com.norsatra.base.view.TimeImageView};
 * this class speaks the app's types: it draws {@link IEntityData} series (wrapped as {@link BarSeries}), reports
 * cursor moves to a {@link QuoteIndexLine} (the IndexView under the chart) and asks a {@link KLineLoader} for
 * older K-lines.
 */
public class TimeImageView extends com.norsatra.base.view.TimeImageView {

    /**
     * Bound to the main looper, so the delayed hideInfoTask runs on the UI thread, where
     * invalidate is allowed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * When false, both dispatchTouchEvent and onTouchEvent return false, so the chart consumes no
     * touches and the crosshair cannot be moved.
     */
    private boolean touchEnabled = true;
    private boolean touchLandScape = false;
    /**
     * Only stored here; setSignMapEnabled redraws only when the value actually changes.
     */
    private boolean signMapEnabled = false;
    /**
     * Set before the null check in setData, so after setData(null) this is null while the base
     * chart keeps whatever series it had before.
     */
    private IEntityData entityData;

    /**
     * Turns off the crosshair line and redraws. Every caller removes pending posts first, so at
     * most one hide is ever queued.
     */
    private final Runnable hideInfoTask = new Runnable() {
        @Override
        public void run() {
            setDrawIndexLine(false);
            invalidate();
        }
    };

    public TimeImageView(Context context) {
        super(context);
    }

    public TimeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Draws the given series; {@code incremental} keeps the current window when only new bars were appended. */
    public void setData(IEntityData data, boolean incremental) {
        this.entityData = data;
        if (data == null) {
            return;
        }
        // Each call makes a new wrapper, but the wrapper reads straight through to data, so later
        // changes in data show on the next draw.
        super.setData(new EntitySeries(data), incremental);
    }

    public void setImageData(IEntityData data, boolean updateData) {
        setData(data, updateData);
    }

    public IEntityData getEntityData() {
        return entityData;
    }

    public void setQuoteIndexLine(final QuoteIndexLine indexLine) {
        // Passing null clears the base chart's listener; otherwise the adapter converts the base
        // chart's callback types back to app types.
        super.setQuoteIndexLine(indexLine == null ? null : new IndexLineAdapter(indexLine));
    }

    public void setQuoteKLine(final KLineLoader loader) {
        // The method reference adapts the loader to the base chart's callback type; null clears
        // the callback.
        super.setQuoteKLine(loader == null ? null : loader::loadMoreKLine);
    }

    /** Same four areas as {@link #setRects}: price labels, detail column, plot area, time axis. */
    public void setChartRects(Rect labelRect, Rect extraRect, Rect mainRect, Rect axisRect) {
        setRects(labelRect, extraRect, mainRect, axisRect);
        // The gradient depends on the chart area, so it is dropped whenever the rects change.
        clearRtPaint();
    }

    /** Drops the data, indicator caches and crosshair. */
    public void resetState() {
        // Cancelled first so a delayed hide cannot run against the cleared chart.
        handler.removeCallbacks(hideInfoTask);
        entityData = null;
        reset();
    }

    /** Hides the crosshair and the quote info after {@code delayMillis}. */
    public void postHideInfo(long delayMillis) {
        // Removing first makes repeated calls restart the delay: postHideInfo(3000) called twice
        // one second apart hides three seconds after the second call. A delay of zero or less
        // hides at once on the calling thread.
        handler.removeCallbacks(hideInfoTask);
        if (delayMillis <= 0) {
            hideInfoTask.run();
        } else {
            handler.postDelayed(hideInfoTask, delayMillis);
        }
    }

    public void setTouchBoo(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public boolean isTouchBoo() {
        return touchEnabled;
    }

    public void setTouchLandScape(boolean landScape) {
        this.touchLandScape = landScape;
        // The landscape flag is also forwarded to the base chart's horizontal mode.
        setHorizontalBoo(landScape);
    }

    public boolean isTouchLandScape() {
        return touchLandScape;
    }

    public void setSignMapEnabled(boolean enabled) {
        if (signMapEnabled != enabled) {
            signMapEnabled = enabled;
            invalidate();
        }
    }

    public boolean isSignMapEnabled() {
        return signMapEnabled;
    }

    /** Drops the shared time-share gradient so it is rebuilt from the current chart area on the next draw. */
    public void clearRtPaint() {
        try {
            // The field is looked up by name on the base class. set(null, null) works only because
            // the field is static. If any step throws, the old gradient stays, but the view is
            // still invalidated.
            Field f = com.norsatra.base.view.TimeImageView.class.getDeclaredField("rtLinearPaint");
            f.setAccessible(true);
            f.set(null, null);
        } catch (Exception ignored) {
            // the gradient stays as it was
        }
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning false here means neither this view nor the base chart's gesture handling sees
        // the event.
        if (!touchEnabled) {
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels a pending hide so the runnable does not run after the view has left the window.
        handler.removeCallbacks(hideInfoTask);
        super.onDetachedFromWindow();
    }

    /** IEntityData seen as the chart's bar series. */
    static final class EntitySeries implements BarSeries {
        final IEntityData data;

        EntitySeries(IEntityData data) {
            this.data = data;
        }

        @Override public int capability() { return data.capability(); }
        /**
         * A null element stays null. Otherwise each call returns a new ElementBar, so bars from
         * two calls are never the same object.
         */
        @Override public Bar2 elementAt(int index) {
            IElementData e = data.elementAt(index);
            return e == null ? null : new ElementBar(e);
        }
        @Override public int getPoint() { return data.getPoint(); }
        @Override public int imageType() { return data.imageType(); }
        @Override public String innerCode() { return data.innerCode(); }
        @Override public boolean isOneDayFirst(int index, int imageType) { return data.isOneDayFirst(index, imageType); }
        @Override public long lastClosePrice() { return data.lastClosePrice(); }
        @Override public long maxPrice() { return data.maxPrice(); }
        @Override public long maxVol() { return data.maxVol(); }
        @Override public long minPrice() { return data.minPrice(); }
        @Override public int oneDaySize() { return data.oneDaySize(); }
        @Override public int size() { return data.size(); }
        @Override public String stockMarkt() { return data.stockMarkt(); }
        @Override public String vol() { return data.vol(); }
    }

    /** IElementData seen as one chart bar. */
    static final class ElementBar implements Bar2 {
        final IElementData e;

        ElementBar(IElementData e) {
            this.e = e;
        }

        @Override public long getAverage() { return e.getAverage(); }
        @Override public long getClose() { return e.getClose(); }
        @Override public long getHigh() { return e.getHigh(); }
        @Override public long getLow() { return e.getLow(); }
        @Override public long getOpen() { return e.getOpen(); }
        @Override public long getPreClose() { return e.getPreClose(); }
        @Override public String getSignType() { return e.getSignType(); }
        @Override public String getTimestamp() { return e.getTimestamp(); }
        @Override public long getTurnover() { return e.getTurnover(); }
        @Override public long getVol() { return e.getVol(); }
    }

    /**
     * Returns null for any series not created by setData, so QuoteIndexLine receives null rather
     * than a foreign type.
     */
    private static IEntityData unwrap(BarSeries series) {
        return series instanceof EntitySeries ? ((EntitySeries) series).data : null;
    }

    private static IElementData unwrap(Bar2 bar) {
        return bar instanceof ElementBar ? ((ElementBar) bar).e : null;
    }

    /** Forwards the chart's cursor and indicator callbacks to the app's index line. */
    private final class IndexLineAdapter implements IndexDataListener {
        private final QuoteIndexLine line;

        IndexLineAdapter(QuoteIndexLine line) {
            this.line = line;
        }

        @Override
        public void setCrossPoint(int crossX, int crossY) {
            line.setTouchPoint(crossX, crossY);
        }

        @Override
        public void setCurData(Bar2 itemData, int position, BarSeries klineData) {
            // The draw type is read from the view when the callback fires; position is not
            // forwarded.
            line.onQuoteInfo(unwrap(itemData), getDrawType(), unwrap(klineData));
        }

        @Override
        public void setKlDescription(String gridDescription) {
            line.setKlDescription(gridDescription);
        }

        @Override
        public void setIndexData(Map<String, ?> dataMap, Map<String, ?> indicatorMap, int screenIndex, int position,
                                 BarSeries klineData) {
            // screenIndex is dropped; the remaining values are passed on with the current draw
            // type.
            line.setIndicatorData(dataMap, indicatorMap, position, getDrawType(), unwrap(klineData));
        }

        @Override
        public void updateCurPosition(BarSeries klineData, int position, int indexType) {
            line.setEntityData(unwrap(klineData), position, indexType);
        }

        @Override
        public void setHorizontalBoo(boolean horizontalEnabled) {
            line.setHorizontalBoo(horizontalEnabled);
        }
    }
}
