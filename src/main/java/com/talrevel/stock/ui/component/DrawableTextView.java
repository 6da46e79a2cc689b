/*
 * Centres text together with up to four custom drawables, so each drawable sits right next to the
 * text instead of at the view's edge. The constructor reads the drawables and their sizes from the
 * DrawableTextView attributes into arrays indexed left, top, right, bottom. onDraw first shifts
 * the canvas so the whole group of text and drawables is centred. It then lets the TextView draw
 * the text and places each drawable beside the text's measured bounds in the shifted coordinates.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.talrevel.stock.R;

public class DrawableTextView extends AppCompatTextView {
    /**
     * In all three arrays index 0 is left, 1 top, 2 right and 3 bottom; a missing drawable stays
     * null with size 0.
     */
    private Drawable[] drawables;
    private int[] drawableWidths;
    private int[] drawableHeights;

    public DrawableTextView(Context context) {
        this(context, null);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The placement maths in onDraw assumes the text is centred in the content area.
        setGravity(Gravity.CENTER);
        drawables = new Drawable[4];
        drawableWidths = new int[4];
        drawableHeights = new int[4];

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView);
        drawables[0] = typedArray.getDrawable(R.styleable.DrawableTextView_dLeft);//左
        drawables[1] = typedArray.getDrawable(R.styleable.DrawableTextView_dTop);//上
        drawables[2] = typedArray.getDrawable(R.styleable.DrawableTextView_dRight);//右
        drawables[3] = typedArray.getDrawable(R.styleable.DrawableTextView_dBottom);//下
        // An explicit width or height attribute wins; otherwise the drawable's intrinsic size is
        // used, so a 48 px icon with no dLeftWidth gives 48.
        drawableWidths[0] = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_dLeftWidth, drawables[0] == null ? 0 : drawables[0].getIntrinsicWidth());
        drawableWidths[1] = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_dTopWidth, drawables[1] == null ? 0 : drawables[1].getIntrinsicWidth());
        drawableWidths[2] = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_dRightWidth, drawables[2] == null ? 0 : drawables[2].getIntrinsicWidth());
        drawableWidths[3] = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_dBottomWidth, drawables[3] == null ? 0 : drawables[3].getIntrinsicWidth());
        drawableHeights[0] = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_dLeftHeight, drawables[0] == null ? 0 : drawables[0].getIntrinsicHeight());
        drawableHeights[1] = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_dTopHeight, drawables[1] == null ? 0 : drawables[1].getIntrinsicHeight());
        drawableHeights[2] = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_dRightHeight, drawables[2] == null ? 0 : drawables[2].getIntrinsicHeight());
        drawableHeights[3] = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_dBottomHeight, drawables[3] == null ? 0 : drawables[3].getIntrinsicHeight());
        typedArray.recycle();
    }

    //移动画布
    private void translateDrawables(Canvas canvas, int drawablePadding) {
        // The shift is half the extra space the drawables add on one side. With only a left
        // drawable 40 px wide and padding 10, the canvas moves 25 px right, which centres the
        // drawable and the text as a group. With drawables on both sides, widths 40 and 20 give a
        // 10 px shift. Heights work the same way vertically.
        int translateX = 0, translateY = 0;
        //drawableLeft,drawableRight
        if (drawables[0] != null && drawables[2] != null) {
            translateX = (drawableWidths[0] - drawableWidths[2]) / 2;//x向右移就是正值
        } else if (drawables[0] != null) {
            translateX = (drawableWidths[0] + drawablePadding) / 2;//drawableLeft
        } else if (drawables[2] != null) {
            translateX = -(drawableWidths[2] + drawablePadding) / 2;//drawableRight
        }
        //drawableTop,drawableBottom
        if (drawables[1] != null && drawables[3] != null) {
            translateY = (drawableHeights[1] - drawableHeights[3]) / 2;
        } else if (drawables[1] != null) {
            translateY = (drawableHeights[1] + drawablePadding) / 2;
        } else if (drawables[3] != null) {
            translateY = -(drawableHeights[3] + drawablePadding) / 2;
        }
        canvas.translate(translateX, translateY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int drawablePadding = getCompoundDrawablePadding();
        translateDrawables(canvas, drawablePadding);//移动坐标系
        // super.onDraw draws only the text, since these drawables live in this array and are never
        // handed to the TextView's compound drawables. The translation above stays in effect for
        // the drawables drawn below.
        super.onDraw(canvas);

        //以坐标系中点为中点绘制并居中
        float centerX = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2;
        // Centre of the content area: width 200 with left padding 20 and right padding 0 gives
        // 110, the middle of 20..200. The sum is halved in integer arithmetic, so odd sums round
        // down.
        float centerY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2;
        // Empty text falls back to the hint so the drawables hug whatever is visible. textLength
        // is half the text width and textDistance half its ascent-to-descent height.
        CharSequence charSequence = getText().toString().isEmpty() ? getHint() : getText();//为空,使用hint值
        float textLength = getPaint().measureText(charSequence == null ? "" : charSequence.toString()) / 2;//获取所绘制文字宽度/2
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        float textDistance = (fontMetrics.descent - fontMetrics.ascent) / 2;//获取文字高度/2
        //drawableLeft
        if (drawables[0] != null) {
            // The left drawable ends drawablePadding before the text's left edge and is vertically
            // centred on centerY.
            int left = (int) (centerX - drawablePadding - textLength - drawableWidths[0]);
            int top = (int) (centerY - drawableHeights[0] / 2);
            drawables[0].setBounds(left, top, left + drawableWidths[0], top + drawableHeights[0]);
            canvas.save();
            drawables[0].draw(canvas);
            canvas.restore();
        }
        //drawableRight
        if (drawables[2] != null) {
            int left = (int) (centerX + textLength + drawablePadding);
            int top = (int) (centerY - drawableHeights[2] / 2);
            drawables[2].setBounds(left, top, left + drawableWidths[2], top + drawableHeights[2]);
            canvas.save();
            drawables[2].draw(canvas);
            canvas.restore();
        }
        //drawableTop
        if (drawables[1] != null) {
            // The top drawable's bottom edge sits drawablePadding above the text's ascent, so its
            // bounds run from top minus its height down to top.
            int left = (int) (centerX - drawableWidths[1] / 2);
            int top = (int) (centerY - textDistance - drawablePadding);
            drawables[1].setBounds(left, top - drawableHeights[1], left + drawableWidths[1], top);
            canvas.save();
            drawables[1].draw(canvas);
            canvas.restore();
        }
        //drawableBottom
        if (drawables[3] != null) {
            // The bottom drawable starts drawablePadding below the text's descent and is
            // horizontally centred on centerX.
            int left = (int) (centerX - drawableWidths[3] / 2);
            int top = (int) (centerY + textDistance + drawablePadding);
            drawables[3].setBounds(left, top, left + drawableWidths[3], top + drawableHeights[3]);
            canvas.save();
            drawables[3].draw(canvas);
            canvas.restore();
        }
    }
}
