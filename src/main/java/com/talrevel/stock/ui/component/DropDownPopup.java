/*
 * Builds a popup list of string options next to an anchor view and reports the outcome through a
 * Handler. The constructors store their arguments and call buildItems. buildItems inflates the
 * frame, adds a TextView per option with one-pixel dividers between them, measures the list to
 * size the PopupWindow and registers the listeners. Tapping an option highlights it, sends its
 * index as the message code and dismisses the window. Every dismissal, outside taps included,
 * sends -2. The caller then calls show, which places the window above the anchor when the anchor
 * sits low enough and below it otherwise.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.manager.DeviceInfo;

public class DropDownPopup {
    public PopupWindow popupWindow;
    private View listLayout;
    private int popupHeight = 0;
    private int popupWidth = 0;
    private Context context;
    private View anchorView;
    private Handler handler;
    private int selectedIndex;
    /**
     * Mode 1 switches the highlight color to C13; any other value keeps hot_red.
     */
    private int mode = 0;
    int highlightColor;
    private String[] items;
    private boolean reverse = false;

    public DropDownPopup(Context context, View anchorView, Handler handler, String[] items, int selectedIndex) {
        this.context = context;
        this.anchorView = anchorView;
        this.handler = handler;
        this.items = items;
        this.selectedIndex = selectedIndex;
        buildItems();
    }

    public DropDownPopup(int mode, Context context, View anchorView, Handler handler, String[] items, int selectedIndex) {
        this.mode = mode;
        this.context = context;
        this.anchorView = anchorView;
        this.handler = handler;
        this.items = items;
        this.selectedIndex = selectedIndex;
        buildItems();
    }

    private void buildItems() {
        highlightColor = context.getResources().getColor(R.color.hot_red);
        if (mode == 1) {
            highlightColor = context.getResources().getColor(R.color.C13);
        }
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(
                R.layout.pop_common_drop_down, null);

        if (reverse) {
            layout.setBackgroundResource(R.drawable.topicchoose_down);
        } else {
            layout.setBackgroundResource(R.drawable.topicchoose);
        }

        // A touch that reaches the frame itself dismisses the popup. Returning false leaves the
        // event unconsumed.
        layout.setOnTouchListener((v, event) -> {
            dismiss();
            return false;
        });


        LinearLayout vvv = (LinearLayout) layout.findViewById(R.id.ll_pop_layout);
        for (int i = 0; i < this.items.length; i++) {
            int t, index;
            if (reverse) {
                t = this.items.length - 1 - i;
                index = this.selectedIndex;
            } else {
                index = this.selectedIndex;
                t = i;
            }
            View line = new View(context);
            line.setBackgroundColor(0xFF5C5D5D);
            // The divider is one pixel tall and spans the list width. A new View is made for each
            // option because a view can have only one parent.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            line.setLayoutParams(lp);
            line.setPadding(10, 0, 10, 0);


            TextView type = new TextView(context);
            type.setGravity(Gravity.CENTER);
            type.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            type.setText(items[t]);

            // Only the option at selectedIndex starts highlighted, and an index outside the array
            // highlights none.
            if (t == index) {
                type.setTextColor(highlightColor);
            } else {
                type.setTextColor(context.getResources().getColor(R.color.color_white));
            }

            LinearLayout.LayoutParams llP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            type.setLayoutParams(llP);
            // The first and last options get 10dp of vertical padding and the inner ones get 12dp.
            // For example, with four items, indexes 0 and 3 get 10dp and indexes 1 and 2 get 12dp.
            if (t == 0 || t == this.items.length - 1) {
                type.setPadding(0, DeviceInfo.dpToPx(10, context), 0, DeviceInfo.dpToPx(10, context));
            } else {
                type.setPadding(0, DeviceInfo.dpToPx(12, context), 0, DeviceInfo.dpToPx(12, context));
            }
            type.setBackgroundResource(R.drawable.trade_button_bg);
            vvv.addView(type);
            // Dividers go only between options, so n options yield n-1 dividers.
            if (!reverse && t != this.items.length - 1) {
                vvv.addView(line);
            }
            if (reverse && t != 0) {
                vvv.addView(line);
            }

            type.setOnClickListener(new OptionClickListener(t, vvv));
        }
        // UNSPECIFIED specs let the list report its natural size, which becomes the window's fixed
        // width and height.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        vvv.measure(w, h);
        listLayout = vvv;
        anchorView.measure(w, h);
        popupWidth = vvv.getMeasuredWidth();

        popupHeight = vvv.getMeasuredHeight();
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        popupWindow = new PopupWindow(layout, popupWidth, popupHeight);
        popupWindow.setTouchable(true);
        // With outside touches enabled, a non-null background lets a tap outside the window or
        // Back dismiss it. That dismissal then fires the -2 message.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // -2 is sent on every dismissal, so a selection delivers its index followed by -2.
                handler.sendEmptyMessage(-2);
            }
        });


    }


    class OptionClickListener implements View.OnClickListener {

        int index;
        LinearLayout container;

        public OptionClickListener(int index, LinearLayout container) {
            this.index = index;
            this.container = container;
        }

        @Override
        public void onClick(View v) {
            // Resets every TextView child to white. Dividers are plain Views, so the instanceof
            // test skips them.
            int q = container.getChildCount();
            for (int j = 0; j < q; j++) {
                View childV = container.getChildAt(j);
                if (childV instanceof TextView)
                    ((TextView) childV).setTextColor(context.getResources().getColor(R.color.color_white));
            }
            ((TextView) v).setTextColor(highlightColor);
            handler.sendEmptyMessage(index);
            dismiss();
        }
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    public void show() {
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);

        popupWindow.setAnimationStyle(R.style.popWindow_animation1);

        // Anchors lower than 320dp from the window top open upward, with a y offset of minus the
        // popup height minus 16dp. At density 2, a 200px-tall popup gets -232, and anchors at y
        // 640px or less open directly below.
        if (location[1] > 320 * DeviceInfo.displayMetrics.density) {
            // The x offset is the anchor's window x minus one and a half popup widths. For
            // example, x 300 with width 120 gives 300 - 180 = 120.
            popupWindow.showAsDropDown(anchorView, location[0] - popupWidth * 3 / 2, (int) (-popupHeight - 16 * DeviceInfo.displayMetrics.density));
        } else {
            popupWindow.showAsDropDown(anchorView, location[0] - popupWidth * 3 / 2, 0);
        }
        popupWindow.update();
    }
}
