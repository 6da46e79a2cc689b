// Stand-in for pager-bottom-tab-strip 2.x (me.majiajie), which no registry serves: one item of
// the bottom tab bar, told when it becomes the selected one.
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseTabItem extends FrameLayout {

    public BaseTabItem(Context context) {
        super(context);
    }

    public BaseTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the item as selected or not. */
    public abstract void setChecked(boolean checked);
}
