/*
 * Base dialog that, at construction, drops the title bar and gives its window a background
 * drawable from DrawableRes. It also sets full opacity, parent-filling height and centered gravity
 * in the window's layout params. Subclasses can reach the context and layoutParams through the
 * protected fields.
 */
package com.teldavan.library.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.res3.DrawableRes;

/**
 * 自定义弹框基类，程序中可以使用继承RxDialog，实现自己想要的dialog
 */
@SuppressWarnings("unused")
public class RxDialog extends Dialog {
    protected Context context;
    protected WindowManager.LayoutParams layoutParams;

    public RxDialog(Context context) {
        super(context);
        setupWindow(context);
    }

    /**
     * Runs from the constructor, so the no-title feature is requested before any content is set,
     * as Android requires.
     */
    private void setupWindow(Context context) {
        // 无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(DrawableRes.transparent_background);
        this.context = context;

        Window window = getWindow();

        layoutParams = window.getAttributes();
        layoutParams.alpha = 1f;
        window.setAttributes(layoutParams);
        if (layoutParams != null) {
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.CENTER;
        }
    }
}
