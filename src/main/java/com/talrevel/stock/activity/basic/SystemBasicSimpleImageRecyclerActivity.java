/*
 * Turns chart responses into a drawn time-chart image. updateViewData parses responses to requests
 * 225, 337 and 264 into an entity and passes it to the subclass's bindEntity. It then clears the
 * drawing when the entity is empty, or installs it through setImageEntity. Installing an entity
 * drops the previous one and the cached bounds, maps the entity's image type to a draw type, and
 * lays out four rectangles shared by the water-line, time-image and index views before redrawing.
 * The chart bounds are computed once from the screen width and display density, cached in
 * imageRect, and also used to size the chart container and the info layout.
 */
package com.talrevel.stock.activity.basic;

import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import json2.EntityFactory;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.IEntityData;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.image.basic.IndexView;
import com.talrevel.stock.image.basic.TimeImageView;
import com.talrevel.stock.image.basic.WaterLineView;

import app.color.QuoteFormatter;
import codec.ParamEncoder;

public abstract class SystemBasicSimpleImageRecyclerActivity extends SystemBasicRecyclerActivity {

    /**
     * Both containers are resized by computeBounds without null checks, so the subclass's
     * initViews must assign them.
     */
    protected FrameLayout chartContainer;
    protected LinearLayout infoLayout;
    protected WaterLineView waterLineView;
    protected TimeImageView timeImageView;
    protected IndexView indexView;
    /**
     * Pixel text size pushed to the views and used by every Paint that measures labels here.
     */
    private int textSize;
    /**
     * Cached, inset chart bounds; null means the next layout recomputes them and resizes the
     * containers.
     */
    private Rect imageRect;

    protected IEntityData imageEntity;
    /**
     * Last entity parsed from a response, kept even when it turned out empty.
     */
    protected IEntityData pendingEntity;
    /**
     * Passed to the parser and mapped to the initial draw type; onCreate sets it to 20 before any
     * layout runs.
     */
    protected int dataType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataType = 20;
        // initViews must run first because applyDrawType reaches waterLineView and the containers.
        // applyDrawType lays out only when initRequest is non-null, and it swallows any exception.
        initViews();
        applyDrawType();
        textSize = getResources().getDimensionPixelOffset(R.dimen.textsize_quote_image_info);
        setFontSize(textSize);
    }

    /**
     * The null checks let this run before the views exist. It does not lay out again, so
     * rectangles measured with the old size stay until the next setImageEntity.
     */
    public void setFontSize(int textSize) {
        this.textSize = textSize;
        if (waterLineView != null) {
            waterLineView.setTextSize(textSize);
        }
        if (timeImageView != null) {
            timeImageView.setTextSize(this.textSize);
        }
        if (indexView != null) {
            indexView.setTextSize(this.textSize);
        }
    }

    /**
     * A null entity is ignored and the current image stays. Otherwise the old entity and cached
     * bounds are dropped and a full relayout follows.
     */
    public void setImageEntity(IEntityData entity) {
        if (entity == null)
            return;

        resetImage();
        imageEntity = entity;
        updateImage(false);
    }

    @Override
    protected void updateViewData(int requestId, String response) {
        super.updateViewData(requestId, response);
        switch (requestId) {
            case 225:
            case 337:
            case 264:
                // only request 264 has to be decoded before parsing
                if (requestId == 264) {
                    response = ParamEncoder.decode(response);
                    if (response == null)
                        return;
                }

                // A null parse result returns early and leaves the displayed image unchanged.
                pendingEntity = EntityFactory.parseImageEntity(requestId, response,
                        dataType);
                if (pendingEntity == null)
                    return;

                // bindEntity sees empty entities too. An empty one only clears drawing state and
                // keeps the cached bounds, while a non-empty one replaces the image.
                bindEntity(pendingEntity);
                if (pendingEntity != null && pendingEntity.size() == 0)
                    clearDrawState();
                else
                    setImageEntity(pendingEntity);
                break;
            default:
                break;
        }
    }

    protected abstract void initViews();

    protected abstract void bindEntity(IEntityData entity);

    /**
     * Splits the bounds into a left price column, a right strip 15 dp wide, a bottom strip one
     * text line high, and the plot area between them. With density 2 and width 1080 the bounds are
     * (31,1,1079,307), so maxTradeRect.left is 1079-30=1049. A 30 px line height puts
     * minPriceRect.top and imageRect.bottom at 277.
     */
    private void layoutViews(int drawType) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        Rect rect = computeBounds(paint, drawType);
        Rect maxPriceRect = new Rect(rect);
        Rect maxTradeRect = new Rect(rect);
        // The local imageRect shadows the cached field, and copying through new Rect keeps the
        // cached bounds unchanged.
        Rect imageRect = new Rect(rect);
        Rect minPriceRect = new Rect(rect);

        // For any draw type other than 20, 21 and 50, all four rectangles stay equal to the full
        // bounds.
        switch (drawType) {
            case 20:
            case 21:
            case 50:
                maxPriceRect.right = 5;
                maxTradeRect.left = rect.right - 5;
                imageRect.top = 5;
                maxPriceRect.right = measureMaxPriceWidth();
                maxTradeRect.left = rect.right
                        - (int) Math.ceil(15 * DeviceInfo.displayMetrics.density);
                int lineHeight = QuoteFormatter.getLineHeight(paint);
                minPriceRect.left = maxPriceRect.right;
                minPriceRect.top = rect.bottom - lineHeight;
                minPriceRect.right = rect.right;
                minPriceRect.bottom = rect.bottom;
                imageRect.left = maxPriceRect.right;
                imageRect.right = maxTradeRect.left;
                imageRect.bottom = minPriceRect.top;
                break;
        }

        waterLineView.setLayoutRects(maxPriceRect, maxTradeRect,
                imageRect, minPriceRect);
        timeImageView.setRects(maxPriceRect, maxTradeRect, imageRect,
                minPriceRect);
        indexView.setImageRect(imageRect);
    }

    /**
     * Returns the cached bounds when present. Otherwise it builds them: 154 dp tall, from 15 dp to
     * the screen width. With density 2 and width 1080 this gives (30,0,1080,308), the chart
     * container becomes 1050x308, and the info layout becomes 308 high across the full width.
     */
    private Rect computeBounds(Paint paint, int drawType) {
        if (imageRect != null)
            return imageRect;

        // DeviceInfo is filled lazily here because the density and screen width below depend on
        // it.
        if (DeviceInfo.displayMetrics == null)
            DeviceInfo.initAppInfo(this);

        int density = (int) Math.ceil(154 * DeviceInfo.displayMetrics.density);
        int start = 0;
        int end = DeviceInfo.screenWidth;
        int left = (int) Math.ceil(15 * DeviceInfo.displayMetrics.density);

        imageRect = new Rect(left, start, end, start + density);
        chartContainer.getLayoutParams().height = imageRect.height();
        chartContainer.getLayoutParams().width = imageRect.width();

        infoLayout.getLayoutParams().height = imageRect.height();
        infoLayout.getLayoutParams().width = DeviceInfo.displayMetrics.widthPixels;
        // The containers were sized first with the full rectangle; only the drawing bounds shrink
        // by 1 px on each edge.
        imageRect.inset(1, 1);

        return imageRect;
    }

    /**
     * Width of the max-price label formatted to the entity's decimal places, or of "-00.00%" for
     * image type 50, whichever is wider, plus 10 px. A 60 px label gives 2+60+10=72. With no
     * entity the result is 2.
     */
    private int measureMaxPriceWidth() {
        if (imageEntity == null)
            return measureTextWidth("");
        int result1 = measureTextWidth(""
                + QuoteFormatter.formatFixedDecimals(imageEntity.maxPrice(),
                imageEntity.getPoint()));
        int result2 = 0;
        if (imageEntity.imageType() == 50)
            result2 = measureTextWidth("-00.00%");

        return 2 + 8 + Math.max(result1, result2);
    }

    /**
     * Does nothing when no entity is shown. Clearing imageRect forces computeBounds to run again
     * for the next entity.
     */
    private void resetImage() {
        if (imageEntity != null) {
            imageEntity = null;
            imageRect = null;
            waterLineView.clearState();
            timeImageView.reset();
        }
    }

    /**
     * false does a full relayout for a new entity and invalidates on the UI thread. true only
     * swaps data into timeImageView and uses postInvalidate, which may be called from any thread.
     */
    private void updateImage(boolean updateData) {
        if (!updateData) {
            int type = QuoteFormatter.mapIndexToType(imageEntity.imageType());
            waterLineView.setDrawType(type);
            timeImageView.setDrawType(type);
            layoutViews(type);
            timeImageView.setImageData(imageEntity, updateData);
            waterLineView.invalidate();
            timeImageView.invalidate();
        } else {
            timeImageView.setImageData(imageEntity, updateData);
            timeImageView.postInvalidate();
        }
    }

    private void applyDrawType() {
        try {
            if (initRequest != null) {
                int type = QuoteFormatter.mapIndexToType(dataType);
                waterLineView.setDrawType(type);
                layoutViews(type);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Asymmetric: an empty e1 never matches a non-empty e2, yet a non-empty e1 matches an empty e2
     * with the same stock code and image type.
     */
    public static boolean imageEntityEquals(IEntityData e1, IEntityData e2) {
        boolean result = false;
        if (e1 == null || e2 == null)
            return false;

        if (e1.size() == 0 && e2.size() != 0)
            return false;

        if (!e1.stockCode().equals(e2.stockCode())
                || e1.imageType() != e2.imageType())
            return false;

        result = true;
        return result;
    }

    /**
     * Resets only the time-image and index views. The water-line view and cached bounds are left
     * as they were, and nothing happens when no entity is shown.
     */
    public void clearDrawState() {
        if (imageEntity != null) {
            imageEntity = null;
            timeImageView.reset();
            timeImageView.invalidate();
            indexView.reset();
        }
    }

    /**
     * Null or empty text measures as 2. Otherwise the result is 2 plus the truncated width at the
     * current textSize.
     */
    private int measureTextWidth(String text) {
        if (text == null || "".equals(text))
            return 2;
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return 2 + (int) paint.measureText(text);
    }
}
