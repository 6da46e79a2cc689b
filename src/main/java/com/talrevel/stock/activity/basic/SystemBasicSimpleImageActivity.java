/*
 * Abstract base for quote screens that draw a price chart inside the pull-to-refresh scroll view.
 * updateViewData parses chart responses into an IEntityData and hands it to the subclass through
 * onEntityLoaded. It then either clears the chart for an empty result or shows the entity through
 * setImageEntity. Drawing is split across WaterLineView, TimeImageView and IndexView, which share
 * one set of rectangles. Those rectangles are derived from a chart area computed from the screen
 * size and cached in imageRect until clearImageEntity resets it. The subclass's initConfig runs in
 * onCreate before the views are looked up.
 */
package com.talrevel.stock.activity.basic;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import codec.ParamEncoder;

import app.color.QuoteFormatter;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.IEntityData;
import com.talrevel.stock.data.entity.StockImageEntity;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.image.basic.IndexView;
import com.talrevel.stock.image.basic.TimeImageView;
import com.talrevel.stock.image.basic.WaterLineView;

import json2.EntityFactory;

public abstract class SystemBasicSimpleImageActivity extends SystemBasicScrollActivity {


    /**
     * 实际绘制的图类型
     **/
    protected int drawType;

    /**
     * 水位线
     **/
    protected WaterLineView waterLineView;

    /**
     * 分时图
     **/
    protected TimeImageView timeImageView;

    /**
     * 动态指标显示栏目区
     **/
    protected IndexView indexView;

    /**
     * 分时线组
     **/
    protected IEntityData currentEntity;

    /**
     * 分时原线组
     **/
    protected IEntityData loadedEntity;

    /**
     * 图形布局区域
     **/
    protected FrameLayout imageFrame;

    protected LinearLayout imageLayout;

    /**
     * 字体大小
     **/
    private int textSize;

    /**
     * Cached chart area. It is null until computeDrawRect fills it and is set back to null by
     * clearImageEntity, so the next layout recomputes it.
     */
    private Rect imageRect;

    /**
     * Splits the chart area into a left price-label column, a right margin, a bottom axis strip
     * and the center plot. The same rectangles are then handed to all three chart views.
     */
    private void applyDrawRects(int drawType) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        imageRect = computeDrawRect(paint, drawType);

        Rect leftRect = new Rect(imageRect);
        Rect rightRect = new Rect(imageRect);
        Rect center = new Rect(imageRect);
        Rect bottom = new Rect(imageRect);


        // Only these draw types get the split layout; for any other type all four rectangles equal
        // the whole chart area.
        if (drawType == 20 || drawType == 21 || drawType == 50) {
            leftRect.right = 5;
            rightRect.left = imageRect.right - 5;
            center.top = 5;
            // The left column is as wide as the widest price label.
            leftRect.right = computeLabelWidth();
            // The right margin is 15 density units: at density 2.0, ceil(30.0) = 30 pixels are
            // taken off the right edge.
            rightRect.left = imageRect.right - (int) Math.ceil(DeviceInfo.displayMetrics.density * 15.0F);
            bottom.left = leftRect.right;
            // The bottom strip is one text line high, measured with the label text size.
            bottom.top = imageRect.bottom - QuoteFormatter.getLineHeight(paint);
            bottom.right = imageRect.right;
            bottom.bottom = imageRect.bottom;
            // The center spans from the left column to the right margin and ends where the bottom
            // strip starts.
            center.left = leftRect.right;
            center.right = rightRect.left;
            center.bottom = bottom.top;
        }

        waterLineView.setLayoutRects(leftRect, rightRect, center, bottom);
        timeImageView.setChartRects(leftRect, rightRect, center, bottom);
        indexView.setImageRect(center);
    }

    /**
     * Built only on the first call and reused afterwards. The frame and layout sizes are also set
     * here, so they change only when the cache is empty.
     */
    private Rect computeDrawRect(Paint paint, int drawType) {
        Rect rect = this.imageRect;
        if (rect == null) {
            // Screen metrics are initialized on demand if nothing has done it yet.
            if (DeviceInfo.displayMetrics == null) {
                DeviceInfo.initAppInfo(this);
            }
            int top = 0;
            // The chart is 154 density units high and starts 15 in from the left: at density 2.0
            // the rect is (30, 0, screenWidth, 308).
            int height = (int) Math.ceil(154 * DeviceInfo.displayMetrics.density);
            int right = DeviceInfo.screenWidth;
            int left = (int) Math.ceil(15 * DeviceInfo.displayMetrics.density);
            rect = new Rect(left, top, right, height);
            imageFrame.getLayoutParams().height = rect.height();
            imageFrame.getLayoutParams().width = rect.width();
            imageLayout.getLayoutParams().height = rect.height();
            imageLayout.getLayoutParams().width = DeviceInfo.displayMetrics.widthPixels;
            // The inset comes after the layout sizes are set. The views therefore get the full
            // size, while drawing uses a rect that is 2 pixels smaller each way: 308 high becomes
            // 306.
            rect.inset(1, 1);
            this.imageRect = rect;
        }
        return rect;
    }

    /**
     * Returns the width of the widest label plus 10 pixels. The labels are the maximum price
     * formatted to the entity's decimal places and, for image type 50, a sample percentage string.
     */
    private int computeLabelWidth() {
        if (currentEntity == null) {
            return measureTextWidth("");
        } else {
            String width1 = "" + QuoteFormatter.formatFixedDecimals(currentEntity.maxPrice(),
                    currentEntity.getPoint());
            String string2 = "";
            if(currentEntity.imageType() == 50){
                string2 = "-00.00%";
            }
            return Math.max((measureTextWidth(width1)), measureTextWidth(string2)) + 10;
        }
    }

    /**
     * Any exception thrown while configuring is caught and ignored, and onCreate carries on.
     */
    private void applyDrawType() {
        try {
            // Layout is applied only when initRequest is non-null.
            if (initRequest != null) {
                int drawType = QuoteFormatter.mapIndexToType(this.drawType);
                waterLineView.setDrawType(drawType);
                timeImageView.setTouchBoo(false);
                applyDrawRects(drawType);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Resetting imageRect makes computeDrawRect rebuild the chart area for the next entity.
     * Nothing happens when no entity is showing.
     */
    private void clearImageEntity() {
        if (currentEntity != null) {
            currentEntity = null;
            imageRect = null;
            waterLineView.clearState();
            timeImageView.resetState();
        }
    }

    /**
     * Equal only when both entities are non-null and share stock code and image type. If the first
     * is empty and the second is not, the result is false regardless of code and type.
     */
    public static boolean imageEntityEquals(IEntityData entity, IEntityData entity2) {
        if (entity == null || entity2 == null) {
            return false;
        } else if (entity.size() == 0 && entity2.size() != 0) {
            return false;
        }
        return entity.stockCode().equals(entity2.stockCode())
                && entity.imageType() == entity2.imageType();
    }

    /**
     * 绘制这段文字所占的宽度
     */
    private int measureTextWidth(String string) {
        // Null or empty text measures as 2 pixels, the same padding that is added to every
        // measured width.
        if (string == null || "".equals(string)) {
            return 2;
        }
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return (int) paint.measureText(string) + 2;
    }

    /**
     * With false, the draw type is derived from the entity, the rectangles are re-laid, the data
     * is set and both views are invalidated. With true, the data only goes to the time chart,
     * followed by a postInvalidate, which may be called off the UI thread.
     */
    private void refreshImageView(boolean repaint) {
        if (!repaint) {
            int drawType = QuoteFormatter.mapIndexToType(currentEntity.imageType());
            waterLineView.setDrawType(drawType);
            timeImageView.setDrawType(drawType);
            applyDrawRects(drawType);
            timeImageView.setData(currentEntity, repaint);
            waterLineView.invalidate();
            timeImageView.invalidate();
        } else {
            timeImageView.setData(currentEntity, repaint);
            timeImageView.postInvalidate();

        }
    }

    // 清除当前数据并重新绘制
    public void clearDrawState() {
        // Unlike clearImageEntity, this keeps the cached imageRect and also resets the index view.
        if (currentEntity != null) {
            currentEntity = null;
            timeImageView.resetState();
            timeImageView.invalidate();
            indexView.reset();
        }
    }

    protected abstract void initConfig();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default draw type, set before initConfig so the subclass can change it.
        drawType = 20;
        initConfig();
        waterLineView = (WaterLineView) findViewById(R.id.waterLineView);
        timeImageView = (TimeImageView) findViewById(R.id.timeImageView);
        indexView = (IndexView) findViewById(R.id.indexView);
        timeImageView.setQuoteIndexLine(indexView);
        imageFrame = (FrameLayout) findViewById(R.id.imageFrameLayout);
        imageLayout = (LinearLayout) findViewById(R.id.imageLayout);
        applyDrawType();
        final Resources resources = this.getResources();
        this.textSize = resources
                .getDimensionPixelOffset(R.dimen.textsize_quote_image_info);
        // Pushes the resource text size to all three views.
        setFontSize(textSize);
    }

    public void setFontSize(int size) {
        textSize = size;
        // Each view is null-checked because this may be called before onCreate has found them.
        if (waterLineView != null)
            waterLineView.setTextSize(size);
        if (timeImageView != null) {
            timeImageView.setTextSize(textSize);
        }
        if (indexView != null) {
            indexView.setTextSize(textSize);
        }
    }

    protected abstract void onEntityLoaded(IEntityData entity);

    /**
     * 设置图形数据并绘制
     */
    public void setImageEntity(IEntityData entity) {
        // Null entities are ignored, and the current chart stays on screen.
        if (entity == null) {
            return;
        }
        clearImageEntity();
        currentEntity = entity;
        refreshImageView(false);
    }

    @Override
    protected void updateViewData(int mcode, String result) {
        super.updateViewData(mcode, result);
        // For these two codes the raw result goes straight to the parser; code 264 below is
        // decoded with ParamEncoder first.
        if (mcode == 225
                || mcode == 337) {
            StockImageEntity stockImageEntity = EntityFactory.parseImageEntity(mcode, result, drawType);
            this.loadedEntity = stockImageEntity;
            // A failed parse still overwrites loadedEntity with null, and the subclass is not
            // notified.
            if (stockImageEntity == null) {
                return;
            }
            onEntityLoaded(loadedEntity);
            // An empty result clears the chart: size 0 calls clearDrawState, while size 240
            // redraws through setImageEntity.
            if (loadedEntity != null && loadedEntity.size() == 0) {
                clearDrawState();
            } else {
                setImageEntity(loadedEntity);
            }
        } else if (mcode == 264) {
            String datas = ParamEncoder.decode(result);
            // A failed decode returns before loadedEntity is touched, so the previous entity is
            // kept.
            if (datas == null) {
                return;
            }
            StockImageEntity stockImageEntity = EntityFactory.parseImageEntity(mcode, datas, drawType);
            this.loadedEntity = stockImageEntity;
            if (stockImageEntity == null) {
                return;
            }
            onEntityLoaded(loadedEntity);
            if (loadedEntity != null && loadedEntity.size() == 0) {
                clearDrawState();
            } else {
                setImageEntity(loadedEntity);
            }
        }

    }


}
