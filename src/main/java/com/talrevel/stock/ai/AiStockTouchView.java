/*
 * Overlays a touch crosshair on AiStockView. While a finger is down, it draws a horizontal and a
 * vertical line through the touch point, and it draws nothing once the touch ends. Its onDraw does
 * not call the parent's drawing, and its setData only stores the data instead of passing it to
 * AiStockView.
 */
package com.talrevel.stock.ai;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.talrevel.stock.data.entity.QuantLinkTimeData;
import com.talrevel.stock.data.manager.DeviceInfo;

import ui.measure.DimensionUtils;

public class AiStockTouchView extends AiStockView {

    /**
     * Fixed at construction: the width is the screen width minus 15 dp on each side, and the
     * height is 180 dp, independent of the measured size.
     */
    private int viewWidth;
    private int viewHeight;
    private Paint crossPaint;
    /**
     * The color carries an alpha byte, so the crosshair is partly transparent.
     */
    private final int crosshairColor = Color.parseColor("#B28997A5"); // 十字线颜色 灰色
    private QuantLinkTimeData quoteData;
    private float touchX, touchY;
    private boolean isTouching = false;

    public AiStockTouchView(Context context) {
        super(context);
        initPaints(context);
    }

    public AiStockTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    private void initPaints(Context context) {
        viewWidth = DeviceInfo.screenWidth - (DeviceInfo.dpToPx(15f, context) * 2);
        viewHeight = DimensionUtils.dpToPx(180, this);
        initCrossPaint();
    }


    private void initCrossPaint() {

        crossPaint = new Paint();
        crossPaint.setColor(crosshairColor);
        crossPaint.setStrokeWidth(1f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the crosshair is drawn; AiStockView's onDraw is never called from here.
        if (isTouching) {
            drawCrosshair(canvas);
        }
    }


    /**
     * 绘制十字线
     */
    private void drawCrosshair(Canvas canvas) {
        // The horizontal line spans the full width at the touch height; the vertical line runs
        // from y = 1 down to viewHeight at the touch x.
        canvas.drawLine(0, touchY, viewWidth, touchY, crossPaint);
        canvas.drawLine(touchX, 1, touchX, viewHeight, crossPaint);

    }

    /**
     * The crosshair follows the finger while it is down and goes when it is lifted.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                isTouching = true;
                touchX = event.getX();
                touchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                break;
        }
        // Redrawing on every event is what removes the crosshair after ACTION_UP or ACTION_CANCEL
        // clears isTouching.
        invalidate();
        return super.onTouchEvent(event);
    }

    @Override
    public void setData(QuantLinkTimeData data) {
        this.quoteData = data;
    }
}
