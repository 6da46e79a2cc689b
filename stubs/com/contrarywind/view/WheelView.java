// Stand-in for Android-PickerView wheelview 4.1 (com.contrarywind), which no registry serves:
// a vertical wheel of texts: the centre row is the current item; dragging turns it row by row.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {

    public enum DividerType { FILL, WRAP, CIRCLE }

    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private int currentItem;
    private boolean cyclic;
    private String label;
    private int visibleCount = 7;
    private float lineSpacingMultiplier = 1.6f;
    private int textColorCenter = 0xFF2A2A2A;
    private int textColorOut = 0xFFA8A8A8;
    private int dividerColor = 0xFFD5D5D5;
    private int textXOffset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float dragOffset;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = Math.max(0, Math.min(currentItem, count() - 1));
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int index) {
        currentItem = Math.max(0, Math.min(index, count() - 1));
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /** The text size in px. */
    public void setTextSize(float size) {
        // Takes pixels here, unlike the library, which multiplies the size by the screen density:
        // on a density-3 screen a size of 16 gives 16 px here but 48 px there.
        if (size > 0f) paint.setTextSize(size);
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
    }

    public void setDividerColor(int color) {
        dividerColor = color;
    }

    /**
     * Ignored in this stub, which always draws two full-width lines, while the library draws FILL,
     * WRAP or CIRCLE dividers.
     */
    public void setDividerType(DividerType type) {
    }

    /**
     * Any positive value is kept, while the library clamps the multiplier to the range 1.0 to 4.0.
     */
    public void setLineSpacingMultiplier(float multiplier) {
        if (multiplier > 0f) lineSpacingMultiplier = multiplier;
    }

    public void setItemsVisibleCount(int count) {
        visibleCount = count % 2 == 0 ? count + 1 : count;
    }

    public void setAlphaGradient(boolean enabled) {
    }

    public void setTextXOffset(int offset) {
        textXOffset = offset;
    }

    public void setIsOptions(boolean options) {
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return paint.getTextSize() * lineSpacingMultiplier;
    }

    private String textAt(int index) {
        String text = itemText(adapter.getItem(index));
        return label != null && index == currentItem ? text + label : text;
    }

    /** An item's text: its getPickerViewText() when it has one, else toString(). */
    private static String itemText(Object item) {
        // Unlike the library, an Integer item is not zero-padded, so 5 reads "5" here but "05"
        // there.
        if (item == null) return "";
        try {
            return String.valueOf(item.getClass().getMethod("getPickerViewText").invoke(item));
        } catch (ReflectiveOperationException e) {
            return item.toString();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * visibleCount);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight(), center = getHeight() / 2f;
        paint.setColor(dividerColor);
        canvas.drawLine(0, center - h / 2f, getWidth(), center - h / 2f, paint);
        canvas.drawLine(0, center + h / 2f, getWidth(), center + h / 2f, paint);
        int n = count();
        if (n == 0) return;
        for (int i = -visibleCount / 2 - 1; i <= visibleCount / 2 + 1; i++) {
            int index = currentItem + i;
            if (cyclic) index = ((index % n) + n) % n;
            else if (index < 0 || index >= n) continue;
            paint.setColor(i == 0 && dragOffset == 0f ? textColorCenter : textColorOut);
            float y = center + i * h + dragOffset - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(textAt(index), getWidth() / 2f + textXOffset, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int n = count();
        if (n == 0) return false;
        float h = itemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                while (dragOffset > h / 2f && (cyclic || currentItem > 0)) {
                    dragOffset -= h;
                    currentItem = cyclic ? (currentItem - 1 + n) % n : currentItem - 1;
                }
                while (dragOffset < -h / 2f && (cyclic || currentItem < n - 1)) {
                    dragOffset += h;
                    currentItem = cyclic ? (currentItem + 1) % n : currentItem + 1;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The wheel stops on the current row at once, with no fling or settling animation
                // as in the library, and the listener is told on every release, even after a tap
                // that moved nothing.
                dragOffset = 0f;
                invalidate();
                if (listener != null) listener.onItemSelected(currentItem);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
