/*
 * Wraps an Android PopupWindow that the nested builder makes once and that is then shown below an
 * anchor view. The builder holds the content view and size, with both dimensions defaulting to
 * wrap_content. create() makes a focusable popup that a tap outside dismisses. The show and
 * dismiss methods do nothing, and isShowing returns false, while no popup exists.
 */
package com.bramevan.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup around a given view, built with PopupWindowBuilder; a tap outside closes it.
 */
public class CustomPopWindow {

    private PopupWindow popupWindow;

    private CustomPopWindow() {
    }

    public void showAsDropDown(View anchor) {
        // A null anchor is ignored rather than passed to PopupWindow.
        if (popupWindow != null && anchor != null) {
            popupWindow.showAsDropDown(anchor);
        }
    }

    public void showAsDropDown(View anchor, int xOff, int yOff) {
        if (popupWindow != null && anchor != null) {
            popupWindow.showAsDropDown(anchor, xOff, yOff);
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public static class PopupWindowBuilder {
        private final Context context;
        private View contentView;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View view) {
            this.contentView = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public CustomPopWindow create() {
            CustomPopWindow window = new CustomPopWindow();
            // A missing content view is replaced by an empty View, so a popup can still be built.
            View view = contentView != null ? contentView : new View(context);
            // The true argument makes the popup focusable, so it takes key events while shown.
            window.popupWindow = new PopupWindow(view, width, height, true);
            window.popupWindow.setOutsideTouchable(true);
            window.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            return window;
        }
    }
}
