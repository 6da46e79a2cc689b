/*
 * Image span that draws its drawable vertically centred in the text line and reshapes the line's
 * font metrics so the line is as tall as the image. During layout getSize writes ascent and
 * descent around the drawable height and reports the right bound as the width; draw then moves the
 * canvas to the span's x and a centred y before drawing.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Context context, int drawableRes) {
        super(context, drawableRes);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        // The save and restore pair keeps the translation from shifting text drawn after this
        // span.
        canvas.save();

        // 计算垂直居中的位置
        int drawableHeight = drawable.getBounds().bottom;
        // The bottom bound stands in for the height, which holds only when the top bound is 0; for
        // example top 0, bottom 60 and height 40 give transY 10.
        int transY = top + (bottom - top - drawableHeight) / 2;

        // 绘制图片
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();

        // 调整字体的基线
        if (fm != null) {
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            int fontHeight = fontMetricsInt.bottom - fontMetricsInt.top;
            int drawableHeight = rect.bottom - rect.top;

            int centerY = drawableHeight / 2 - fontHeight / 4;
            // Descent minus ascent equals the drawable height, with the centre raised a quarter
            // font height above the baseline: height 40 and font 32 give descent 12 and ascent
            // -28.
            int centerBaseline = -(drawableHeight / 2 + fontHeight / 4);

            // 将计算好的值赋给fm，这将改变文本的布局
            fm.ascent = centerBaseline;
            fm.descent = centerY;
            fm.top = fm.ascent;
            fm.bottom = centerY;
        }

        return rect.right;
    }

    public CenteredImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }
}
