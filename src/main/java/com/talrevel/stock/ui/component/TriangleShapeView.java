/*
 * Draws a solid right triangle across the view's top edge and down its left edge, filling the
 * upper-left half of its bounds. The fill color comes from the first TriangleShapeView attribute
 * and defaults to opaque red. A view built with only a Context keeps the field default of 0, which
 * is a fully transparent color.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.talrevel.stock.R;

public class TriangleShapeView extends View {
    // 设置填充（背景）色
    private int fillColor;

    public TriangleShapeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TriangleShapeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 获取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TriangleShapeView, defStyleAttr, 0);
        // Index 0 is the first attribute declared in the styleable. If it is absent, the value is
        // 0xFFFF0000.
        fillColor = typedArray.getColor(0, 0xFFFF0000); // 默认为红色
        typedArray.recycle();
    }
    /**
     * Skips attribute reading, so fillColor stays 0 and nothing visible is drawn.
     */
    public TriangleShapeView(Context context) {
        super(context);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 获取View的宽度和高度
        int width = getWidth();
        int height = getHeight();

        // 创建Path对象表示三角形
        Path path = new Path();
        // With a 100 × 50 view, the corners are (0,0), (100,0) and (0,50).
        path.moveTo(0, 0);              // 左上角
        path.lineTo(width, 0);          // 右上角
        path.lineTo(0, height);         // 左下角
        path.lineTo(0, 0);              // 左上角，形成闭合路径
        path.close();

        // 创建Paint对象来设置画笔属性
        Paint paint = new Paint();
        paint.setColor(fillColor);           // 设置填充色

        // 使用Paint对象来绘制Path对象
        canvas.drawPath(path, paint);
    }
}
