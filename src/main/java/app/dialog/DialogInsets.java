/*
 * Computes the background insets of a Material alert dialog from the theme and wraps a drawable
 * with them. getBackgroundInsets reads the four inset attributes, falling back to the library's
 * default dimensions, and returns a Rect whose left and right are already resolved for layout
 * direction; createInsetDrawable then applies that Rect as is.
 */
package app.dialog;


import com.talrevel.stock.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

import com.google.android.material.internal.ThemeEnforcement;


public class DialogInsets {
    public static Rect getBackgroundInsets(Context context, int defStyleAttr, int defStyleRes) {
        // No AttributeSet is passed, so values come only from defStyleAttr, defStyleRes and the
        // theme.
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(context, null, R.styleable.MaterialAlertDialog, defStyleAttr, defStyleRes);
        int insetStart = attributes.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetStart, context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_start));
        int insetTop = attributes.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetTop, context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_top));
        int insetEnd = attributes.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetEnd, context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_end));
        int insetBottom = attributes.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetBottom, context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_bottom));
        // The TypedArray is recycled once all four values are read and must not be used after
        // this.
        attributes.recycle();
        // 从右到左布局时交换起止边距
        if (context.getResources().getConfiguration().getLayoutDirection() == 1) {
            int swap = insetEnd;
            insetEnd = insetStart;
            insetStart = swap;
        }
        // For example, start 24 and end 8 in a right-to-left layout become left 8 and right 24.
        return new Rect(insetStart, insetTop, insetEnd, insetBottom);
    }

    public static InsetDrawable createInsetDrawable(Drawable drawable, Rect rect) {
        return new InsetDrawable(drawable, rect.left, rect.top, rect.right, rect.bottom);
    }
}
