/*
 * Extends TextViewHelper with drawableStart and drawableEnd ids and supplies the drawable pass
 * that applyAll calls. loadFromAttributes reads start and end before delegating to the parent,
 * whose closing applyAll reaches the override here. A loaded start drawable replaces the left one
 * and a loaded end drawable replaces the right one, and their presence switches the view call to
 * the relative form.
 */
package app.skin;


import com.talrevel.stock.R;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Relative compound drawables need API 17, which this annotation marks for lint.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)// 17
public class TextViewHelperApi17 extends TextViewHelper {

    /**
     * These ids are sanitized when read from attributes in loadFromAttributes, not when stored by
     * setRelativeDrawableResIds.
     */
    private int drawableStartResId = 0;
    private int drawableEndResId = 0;

    public TextViewHelperApi17(TextView view) {
        super(view);
    }

    @Override
    protected void applyRelativeDrawables() {
        Drawable drawableLeft = null;
        Drawable drawableTop = null;
        Drawable drawableRight = null;
        Drawable drawableBottom = null;
        Drawable drawableStart = null;
        Drawable drawableEnd = null;
        drawableLeftResId = sanitizeResId(drawableLeftResId);
        if (drawableLeftResId != 0) {
            drawableLeft = ContextCompat.getDrawable(textView.getContext(), drawableLeftResId);
        }
        drawableTopResId = sanitizeResId(drawableTopResId);
        if (drawableTopResId != 0) {
            drawableTop = ContextCompat.getDrawable(textView.getContext(), drawableTopResId);
        }
        drawableRightResId = sanitizeResId(drawableRightResId);
        if (drawableRightResId != 0) {
            drawableRight = ContextCompat.getDrawable(textView.getContext(), drawableRightResId);
        }
        drawableBottomResId = sanitizeResId(drawableBottomResId);
        if (drawableBottomResId != 0) {
            drawableBottom = ContextCompat.getDrawable(textView.getContext(),
                    drawableBottomResId);
        }
        if (drawableStartResId != 0) {
            drawableStart = ContextCompat.getDrawable(textView.getContext(), drawableStartResId);
        }
        if (drawableStart != null) {
            drawableLeft = drawableStart;
        }
        if (drawableEndResId != 0) {
            drawableEnd = ContextCompat.getDrawable(textView.getContext(), drawableEndResId);
        }
        if (drawableEnd != null) {
            drawableRight = drawableEnd;
        }
        if (drawableLeftResId != 0 || drawableTopResId != 0
                || drawableRightResId != 0 || drawableBottomResId != 0
                || drawableStartResId != 0 || drawableEndResId != 0) {
            // If a start or end drawable loaded, the four values go to the relative call, so the
            // first slot means start and the third means end in the view's layout direction.
            // Otherwise they are set by absolute position. Example: left A and end C with no start
            // gives the relative call (A, top, C, bottom), which places A on the start side.
            if (drawableStart != null || drawableEnd != null) {
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableLeft,
                        drawableTop, drawableRight, drawableBottom);
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(drawableLeft,
                        drawableTop, drawableRight, drawableBottom);
            }
        }
    }

    @Override
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        final Context context = textView.getContext();

        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.SkinCompatTextHelper, defStyleAttr, 0);

        if (a.hasValue(R.styleable.SkinCompatTextHelper_android_drawableStart)) {
            drawableStartResId
                    = a.getResourceId(
                    R.styleable.SkinCompatTextHelper_android_drawableStart, 0);
            drawableStartResId = sanitizeResId(drawableStartResId);
        }

        if (a.hasValue(R.styleable.SkinCompatTextHelper_android_drawableEnd)) {
            drawableEndResId
                    = a.getResourceId(
                    R.styleable.SkinCompatTextHelper_android_drawableEnd, 0);
            drawableEndResId = sanitizeResId(drawableEndResId);
        }

        a.recycle();

        // Start and end must be stored before this call, because it ends in applyAll, which runs
        // applyRelativeDrawables with whatever these fields then hold.
        super.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    public void setRelativeDrawableResIds(int start, int top, int end, int bottom) {
        // Stores start and end but leaves the left and right ids as they were. A loaded start or
        // end drawable then takes their place.
        drawableStartResId = start;
        drawableTopResId = top;
        drawableEndResId = end;
        drawableBottomResId = bottom;
        applyRelativeDrawables();
    }

}
