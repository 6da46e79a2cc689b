/*
 * Builds a horizontal strip of text buttons for one list row inside a PopupWindow and shows it
 * over the anchor view. Each button dismisses the popup, then sends a Message to the given handler
 * whose what names the action and whose arg1 carries the row position.
 */
package com.talrevel.stock.ui.component;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Long-press menu of a watchlist row. Picking an entry sends what 0 (删除) or 1 (置顶) with the
 * row position in arg1 to the handler. With noTop set (a sort is active) 置顶 is left out.
 */
public class StockItemMenu extends PopupWindow {

    private final View anchor;

    public StockItemMenu(Activity activity, View anchor, final int position, int width, boolean noTop, final Handler handler) {
        super(activity);
        this.anchor = anchor;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundColor(Color.parseColor("#E6333333"));
        addItem(layout, "删除", 0, position, handler);
        if (!noTop) {
            addItem(layout, "置顶", 1, position, handler);
        }
        setContentView(layout);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, with outside touches enabled and a transparent background, so a touch outside
        // the popup or the back key closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void addItem(LinearLayout layout, String text, final int what, final int position, final Handler handler) {
        TextView item = new TextView(layout.getContext());
        item.setText(text);
        item.setTextColor(Color.WHITE);
        item.setGravity(Gravity.CENTER);
        int padding = (int) (10 * layout.getResources().getDisplayMetrics().density);
        item.setPadding(0, padding, 0, padding);
        item.setOnClickListener(v -> {
            dismiss();
            Message msg = Message.obtain(handler, what);
            msg.arg1 = position;
            msg.sendToTarget();
        });
        // Zero width with weight 1 makes the buttons share the popup width equally.
        layout.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    public void show() {
        // showAsDropDown places the popup below the anchor; the negative height offset lifts it
        // back over the row, shifted right by a third of the row width.
        showAsDropDown(anchor, anchor.getWidth() / 3, -anchor.getHeight());
    }
}
