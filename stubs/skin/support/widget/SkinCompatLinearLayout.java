// Stand-in for skin-support 4.x (skin.support), which no registry serves: a LinearLayout that
// re-applies its skin whenever SkinCompatManager changes it, while attached.
package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import skin.support.SkinCompatManager;

public class SkinCompatLinearLayout extends LinearLayout implements SkinCompatSupportable {

    public SkinCompatLinearLayout(Context context) {
        this(context, null);
    }

    public SkinCompatLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinCompatLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SkinCompatManager.getInstance().addObserver(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        SkinCompatManager.getInstance().deleteObserver(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void applySkin() {
    }
}
