/*
 * Shows a popup list of text choices beside an anchor view, with the current choice in a highlight
 * color. The activity window is dimmed to half alpha while the popup is open. Each row is built in
 * code from the items array, with 1 px dividers between rows, and the window is sized to the
 * list's measured size. Tapping a row highlights it, sends its index as the what of an empty
 * Handler message and dismisses. Dismissal then sends -2 and restores full alpha, so the handler
 * always receives the index before -2.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.manager.DeviceInfo;

public class QuoteSelectPopup {
    public PopupWindow popupWindow;
    private Context context;
    private Handler handler;
    private String[] items;
    private int popupHeight = 0;
    private int popupWidth = 0;
    private int defaultIndex = -1;
    private int selectedIndex;
    private View popupLayout;
    private View anchorView;

    /**
     * The handler is used without a null check on click and on dismiss, so it must not be null. A
     * selectedIndex outside the items range simply leaves every row in the default color.
     */
    public QuoteSelectPopup(Context context, View anchorView, Handler handler, String[] items, int selectedIndex) {
        this.context = context;
        this.anchorView = anchorView;
        this.handler = handler;
        this.items = items;
        this.selectedIndex = selectedIndex;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.pop_select_quote_details_minute, null);
        // Touches not consumed by a row close the popup; returning false leaves the event
        // unconsumed.
        popupView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
        LinearLayout popupLayout = (LinearLayout) popupView.findViewById(R.id.ll_pop_layout);
        // Builds one TextView per item. A divider is created on every pass but added only after
        // rows other than the last; for example, 3 items give the children text, line, text, line,
        // text.
        for (int i = 0; i < items.length; i++) {
            View lineView = new View(context);
            lineView.setBackgroundColor(context.getResources().getColor(R.color.color_space_line));
            // A 1 px tall divider.
            LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            lineView.setLayoutParams(lineLayoutParams);
            TextView tempView = new TextView(context);
            tempView.setGravity(Gravity.CENTER);
            tempView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tempView.setText(items[i]);
            tempView.setTextColor(context.getResources().getColor(R.color.color_first_text));
            // Only the row matching selectedIndex starts in the highlight color.
            if (i == selectedIndex) {
                tempView.setTextColor(context.getResources().getColor(R.color.color_fund_main));
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tempView.setLayoutParams(params);
            tempView.setPadding(20, 20, 20, 20);
            tempView.setBackgroundResource(R.drawable.functionselector);
            popupLayout.addView(tempView);
            if (i != items.length - 1) {
                popupLayout.addView(lineView);
            }
            // Each listener captures its own loop index, which later becomes the message's what.
            tempView.setOnClickListener(new ItemClickListener(i, popupLayout));
        }
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        popupLayout.measure(w, h);
        this.popupLayout = popupLayout;
        anchorView.measure(w, h);
        popupWidth = popupLayout.getMeasuredWidth();
        popupHeight = popupLayout.getMeasuredHeight();
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // The window is fixed at the list's measured size, so the items must be in place before
        // this call.
        popupWindow = new PopupWindow(popupView, popupWidth, popupHeight);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Undoes the 0.5 alpha dimming applied in show(). The context must be a
        // SystemBasicActivity for this cast to work.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                handler.sendEmptyMessage(-2);
                WindowManager.LayoutParams params = ((SystemBasicActivity) context).getWindow().getAttributes();
                params.alpha = 1f;
                ((SystemBasicActivity) context).getWindow().setAttributes(params);
            }
        });
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * The horizontal offset centers the popup on the anchor: for an anchor 200 px wide and a popup
     * 120 px wide, the offset is (200 - 120) / 2 = 40.
     */
    public void show() {
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        int anchorWidth = anchorView.getWidth();
        float y = location[1];
        float density = DeviceInfo.displayMetrics.density;
        // Show above the anchor when it sits low on the screen
        if (y > 320*density) {
            popupWindow.showAsDropDown(anchorView, (anchorWidth - popupWidth) / 2, (int) (-popupHeight - 16*density));
        } else {
            popupWindow.showAsDropDown(anchorView, (anchorWidth - popupWidth) / 2, 0);
        }
        // The dimming lasts until the dismiss listener sets alpha back to 1.
        WindowManager.LayoutParams params = ((SystemBasicActivity) context).getWindow().getAttributes();
        params.alpha = 0.5f;
        ((SystemBasicActivity) context).getWindow().setAttributes(params);
        popupWindow.update();
    }

    /**
     * Click handler for one row; layout is the list that holds every row and divider.
     */
    class ItemClickListener implements OnClickListener {
        int position;
        LinearLayout layout;

        public ItemClickListener(int position, LinearLayout layout) {
            this.position = position;
            this.layout = layout;
        }

        @Override
        public void onClick(View v) {
            // Resets every row to the default color. Dividers are plain Views, so the instanceof
            // check skips them.
            int count = layout.getChildCount();
            for (int i = 0; i < count; i++) {
                View temp = layout.getChildAt(i);
                if (temp instanceof TextView) {
                    TextView tempTextView = (TextView) temp;
                    tempTextView.setTextColor(context.getResources().getColor(R.color.color_first_text));
                }
            }
            TextView textView = (TextView) v;
            textView.setTextColor(context.getResources().getColor(R.color.color_fund_main));
            // The row index is sent as the message's what; dismiss() then causes the -2 message.
            handler.sendEmptyMessage(position);
            dismiss();
        }
    }
}
