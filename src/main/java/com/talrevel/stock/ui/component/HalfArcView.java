/*
 * Draws two black 3 px outline arcs on a white background at fixed pixel positions, whatever the
 * view's size or padding.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class HalfArcView extends View {
    Paint paint = new Paint();

    public HalfArcView(Context context) {
        super(context);
    }

    public HalfArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HalfArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);  //消除锯齿
        paint.setColor(Color.BLACK); //设置画笔颜色


        // drawColor fills the whole canvas, so any background set on the view is covered.
        canvas.drawColor(Color.WHITE);//白色背景

        paint.setStrokeWidth(3); //线宽
        paint.setStyle(Paint.Style.STROKE);//空心效果

        RectF oval = new RectF();   //RectF对象
        oval.left = 100;            //左边
        oval.top = 100;             //上边
        oval.right = 400;           //右边
        oval.bottom = 300;         //下边

        // The oval is 300x200 px. Android measures angles clockwise from 3 o'clock, so a start of
        // 225° and a 90° sweep trace the top of the oval from upper-left to upper-right. useCenter
        // false leaves the arc open.
        canvas.drawArc(oval, 225, 90, false, paint);

        oval.left = 100;            //左边
        oval.top = 400;             //上边
        oval.right = 400;           //右边
        oval.bottom = 700;         //下边
        // This oval is a 300x300 circle. The arc runs from 200° to 335°, and useCenter true closes
        // it through the centre as a wedge.
        canvas.drawArc(oval, 200, 135, true, paint);  //绘制圆弧


    }


}
