package com.hz.hkus.widget.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The rise / fall vote bar: a red "看涨" shape on the left and a green "看跌" shape on the right, cut apart by a
 * slanted gap in the middle. Taps on the left, middle and right parts go to the {@link OnButtonClickListener};
 * when it returns false the view marks the tapped side as chosen itself.
 */
public class SeparateShapesView extends View {

    /** Return true when the click was fully handled (the view then changes nothing). */
    public interface OnButtonClickListener {
        boolean onUpClick();

        boolean onMiddleClick();

        boolean onDownClick();
    }

    public static final int NONE = 0;
    public static final int UP = 1;
    public static final int DOWN = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int upColor = 0xFFFF424A;
    private int downColor = 0xFF00A93B;
    private String upText = "看涨";
    private String downText = "看跌";
    private float gap;
    private float slant;
    private int chosen = NONE;
    private OnButtonClickListener listener;

    public SeparateShapesView(Context context) {
        this(context, null);
    }

    public SeparateShapesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        gap = 6 * density;
        slant = 12 * density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        setClickable(true);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public void setTexts(String up, String down) {
        this.upText = up;
        this.downText = down;
        invalidate();
    }

    public void setColors(int up, int down) {
        this.upColor = up;
        this.downColor = down;
        invalidate();
    }

    /** {@link #UP}, {@link #DOWN} or {@link #NONE}. */
    public void setChosen(int chosen) {
        this.chosen = chosen;
        invalidate();
    }

    public int getChosen() {
        return chosen;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        float mid = w / 2f;
        // left: rectangle whose right edge slants from (mid + slant/2 - gap/2, 0) to (mid - slant/2 - gap/2, h)
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(mid + slant / 2 - gap / 2, 0);
        path.lineTo(mid - slant / 2 - gap / 2, h);
        path.lineTo(0, h);
        path.close();
        paint.setColor(chosen == DOWN ? faded(upColor) : upColor);
        canvas.drawPath(path, paint);

        path.reset();
        path.moveTo(mid + slant / 2 + gap / 2, 0);
        path.lineTo(w, 0);
        path.lineTo(w, h);
        path.lineTo(mid - slant / 2 + gap / 2, h);
        path.close();
        paint.setColor(chosen == UP ? faded(downColor) : downColor);
        canvas.drawPath(path, paint);

        paint.setColor(0xFFFFFFFF);
        float textY = h / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(upText, mid / 2f, textY, paint);
        canvas.drawText(downText, mid + mid / 2f, textY, paint);
    }

    private static int faded(int color) {
        return (color & 0x00FFFFFF) | 0x66000000;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isEnabled()) {
            float x = event.getX();
            float y = event.getY();
            float mid = getWidth() / 2f;
            // the slanted gap line at this height
            float edge = mid + slant / 2 - slant * (y / Math.max(1f, getHeight()));
            if (Math.abs(x - edge) <= gap / 2) {
                if (listener != null) listener.onMiddleClick();
            } else if (x < edge) {
                boolean handled = listener != null && listener.onUpClick();
                if (!handled) setChosen(UP);
            } else {
                boolean handled = listener != null && listener.onDownClick();
                if (!handled) setChosen(DOWN);
            }
            performClick();
            return true;
        }
        return super.onTouchEvent(event) || event.getAction() == MotionEvent.ACTION_DOWN;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
