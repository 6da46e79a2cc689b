/*
 * Extends a library loading dialog and, once its content view exists, can append a white, 13sp,
 * centered text view to the dialog's first content layout. onCreate reads the style and message
 * fields, so they must be set before the dialog is created. Builder keeps that order by copying
 * its fields onto a new dialog in create.
 */
package com.talrevel.stock.ui.component.loading;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's loading dialog (spinner from {@link com.teldavan.library.widgets.LoadingDialog}) with an optional
 * message under the spinner. Build it directly or with {@link Builder}.
 */
public class LoadingDialog extends com.teldavan.library.widgets.LoadingDialog {

    /** Style 0: spinner only; 1: spinner with the message (default "加载中"). */
    private int style;
    private CharSequence message;

    public LoadingDialog(Context context) {
        super(context);
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getStyle() {
        return style;
    }

    public void setLoadingMessage(CharSequence message) {
        this.message = message;
    }

    public CharSequence getLoadingMessage() {
        return message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The text is added unless style is 0 and the message is also empty. So a non-empty
        // message shows even with style 0, and style 1 with no message shows the default text.
        if (style == 0 && TextUtils.isEmpty(message)) {
            return;
        }
        View content = findViewById(android.R.id.content);
        // The text goes into the first child of android.R.id.content when that child is a
        // ViewGroup. If there is no such child, the dialog stays as the superclass built it.
        ViewGroup root = content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0
                && ((ViewGroup) content).getChildAt(0) instanceof ViewGroup
                ? (ViewGroup) ((ViewGroup) content).getChildAt(0) : null;
        if (root == null) {
            return;
        }
        TextView text = new TextView(getContext());
        text.setText(TextUtils.isEmpty(message) ? "加载中" : message);
        text.setTextColor(0xFFFFFFFF);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        text.setGravity(Gravity.CENTER);
        // Appended as the last child of that layout, sized to wrap its text.
        root.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Builds a {@link LoadingDialog}. */
    public static class Builder {
        private final Context context;
        private int style;
        private CharSequence message;
        /**
         * Defaults passed to the dialog in create: cancelable is true and cancel on outside touch
         * is false.
         */
        private boolean cancelable = true;
        private boolean cancelOutside = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.cancelOutside = cancel;
            return this;
        }

        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(context);
            dialog.setStyle(style);
            dialog.setLoadingMessage(message);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelOutside);
            return dialog;
        }
    }
}
