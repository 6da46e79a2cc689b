/*
 * Keeps the background drawable resource id of one View and reapplies it. The id comes from layout
 * attributes or from the setter, and ids that SkinHelper.sanitizeResId turns into 0 are skipped.
 */
package app.skin;


import com.talrevel.stock.R;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

public class BackgroundHelper extends SkinHelper {

    private final View view;
    private int backgroundResId = 0;//保存背景的id

    public BackgroundHelper(View view) {
        this.view = view;
    }

    public void applyBackground() {
        // The sanitized value is written back, so an id rejected once stays 0 on later calls.
        backgroundResId = sanitizeResId(backgroundResId);
        if (backgroundResId == 0) {
            return;
        }
        final Drawable bg = ContextCompat.getDrawable(view.getContext(), backgroundResId);//加载背景id
        if (bg != null) {//设置背景并保留原有内边距
            // Padding is captured before setBackground and restored after it, because a new
            // background drawable can replace the view's padding.
            final int paddingLeft = view.getPaddingLeft();
            final int paddingTop = view.getPaddingTop();
            final int paddingRight = view.getPaddingRight();
            final int paddingBottom = view.getPaddingBottom();
            ViewCompat.setBackground(view, bg);
            view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs,
                R.styleable.SkinBackgroundHelper, defStyleAttr, 0);
        try {
            final int bgId = R.styleable.SkinBackgroundHelper_android_background;
            // The field is overwritten only when the attribute is present, so an id set earlier
            // survives a layout that omits it.
            if (a.hasValue(bgId)) {
                backgroundResId = a.getResourceId(bgId, 0);//获取到background的id
            }
        } finally {
            a.recycle();
        }
        applyBackground();
    }

    public void setBackgroundResId(int resId) {
        backgroundResId = resId;
        applyBackground();
    }

}
