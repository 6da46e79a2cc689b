// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview), which no registry serves:
// a picker shown in a bottom dialog: a bar with cancel and confirm above its wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.contrarywind.view.WheelView;

public abstract class BasePickerView {

    protected final Context context;
    protected final LinearLayout wheelsLayout;
    private final LinearLayout root;
    private final Button cancel;
    private final Button submit;
    private Dialog dialog;

    protected BasePickerView(Context context) {
        this.context = context;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        RelativeLayout bar = new RelativeLayout(context);
        cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        RelativeLayout.LayoutParams left = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        left.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(cancel, left);
        submit = new Button(context);
        submit.setText("确定");
        submit.setOnClickListener(v -> {
            onSubmit(v);
            dismiss();
        });
        RelativeLayout.LayoutParams right = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(submit, right);
        root.addView(bar);
        wheelsLayout = new LinearLayout(context);
        wheelsLayout.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(wheelsLayout);
    }

    /** Colours and texts a builder sets; null keeps the default. */
    public void applyStyle(Integer bgColor, String cancelText, Integer cancelColor, Integer submitColor,
                              Integer contentTextSize) {
        if (bgColor != null) root.setBackgroundColor(bgColor);
        if (cancelText != null) cancel.setText(cancelText);
        if (cancelColor != null) cancel.setTextColor(cancelColor);
        if (submitColor != null) submit.setTextColor(submitColor);
        if (contentTextSize != null) {
            for (int i = 0; i < wheelsLayout.getChildCount(); i++) {
                ((WheelView) wheelsLayout.getChildAt(i)).setTextSize(
                        contentTextSize * context.getResources().getDisplayMetrics().scaledDensity);
            }
        }
    }

    protected WheelView addWheel() {
        WheelView wheel = new WheelView(context);
        wheelsLayout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** Confirms the picked values to the listener. */
    protected abstract void onSubmit(View v);

    /**
     * The picker opens as a bottom dialog without a slide animation; by default the library adds
     * the picker to the activity's decor view and animates it in.
     */
    public void show() {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
