/*
 * FrameLayout subclass that marks a wrapper: TipsHolder puts a content view and its tip views
 * inside it, and TipsUtils recognises it by type to find, hide and unwrap tips.
 */
package com.talrevel.stock.ui.component.tips;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 被包装的传入的根View
 */
public class TipsContainer extends FrameLayout {

    public TipsContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TipsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TipsContainer(Context context) {
        super(context);
    }
}
