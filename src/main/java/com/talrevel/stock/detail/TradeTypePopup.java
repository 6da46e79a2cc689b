/*
 * Shows a full-width, focusable popup with buy, sell, an optional third action and cancel buttons,
 * inflated from a layout, and reports the chosen action to a TradeTypeListener. Labels and the
 * third button's visibility are fixed at construction. The listener is set afterwards and may stay
 * null, in which case the buttons only dismiss. A touch listener on the whole content view
 * dismisses the popup on a release above the highest visible button.
 */
package com.talrevel.stock.detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrevel.stock.R;

/**
 * 交易类型选择弹出层
 */
public class TradeTypePopup extends PopupWindow {

    private String buyLabel;
    private String sellLabel;
    /**
     * When false, the third button is GONE, which also removes it from the dismiss-boundary check.
     */
    private boolean showAtButton;
    /**
     * Null until setTradeListener is called; each click handler checks it before calling.
     */
    private TradeTypeListener listener;

    public interface TradeTypeListener {
        void onBuy();

        void onSell();

        void onAt();
    }

    public TradeTypePopup(Context context, String buyLabel, String sellLabel, boolean showAtButton) {
        super(context);
        this.buyLabel = buyLabel;
        this.sellLabel = sellLabel;
        this.showAtButton = showAtButton;

        // createContentView reads buyLabel, sellLabel and showAtButton, so those fields must be
        // assigned before this call, as they are above.
        View contentView = createContentView(context);
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.DialogAnim);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 点击内容区域上方时关闭弹窗
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Button positions are measured on every touch, in screen coordinates to match
                // getRawY, so the boundary follows the layout as currently shown.
                int top = buttonsTopOnScreen(v);
                int y = (int) event.getRawY();
                if (event.getAction() == MotionEvent.ACTION_UP && y < top) {
                    dismiss();
                }
                // Every touch on the content view is consumed. Only an ACTION_UP above the
                // topmost visible button dismisses the popup.
                return true;
            }
        });
    }

    private View createContentView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.layout_quote_trade_type, null, false);

        View buyBtn = layout.findViewById(R.id.buyStockBtn);
        View sellBtn = layout.findViewById(R.id.sellStockBtn);
        View atBtn = layout.findViewById(R.id.atStockBtn);
        View cancelBtn = layout.findViewById(R.id.cancelBtn);

        TextView buyText = (TextView) layout.findViewById(R.id.trade_buy_text);
        TextView sellText = (TextView) layout.findViewById(R.id.trade_sell_text);
        TextView atText = (TextView) layout.findViewById(R.id.trade_sell);

        buyText.setText(buyLabel);
        sellText.setText(sellLabel);

        // When the sell label equals this exact text, the third button's label is changed to the
        // shorter text below; any other sell label leaves it as inflated.
        if ("沽出".equals(sellLabel)) {
            atText.setText("沽");
        }

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        atBtn.setVisibility(showAtButton ? View.VISIBLE : View.GONE);

        // Each action button calls the listener first and then dismisses, so the listener runs
        // while the popup is still showing.
        buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onBuy();
                }
                dismiss();
            }
        });

        sellBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSell();
                }
                dismiss();
            }
        });

        atBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAt();
                }
                dismiss();
            }
        });

        return layout;
    }

    /**
     * Returns the smallest on-screen top among the visible buttons of the four. If none is
     * visible, the result stays Integer.MAX_VALUE, so any release on the content view dismisses.
     * Example: button tops at 1500, 1620 and 1740 give 1500, so a release at y 1400 dismisses and
     * one at 1550 does not.
     */
    private int buttonsTopOnScreen(View root) {
        int top = Integer.MAX_VALUE;
        int[] loc = new int[2];
        for (int id : new int[]{R.id.buyStockBtn, R.id.sellStockBtn, R.id.atStockBtn, R.id.cancelBtn}) {
            View btn = root.findViewById(id);
            if (btn != null && btn.getVisibility() == View.VISIBLE) {
                btn.getLocationOnScreen(loc);
                top = Math.min(top, loc[1]);
            }
        }
        return top;
    }

    /**
     * Can be replaced at any time; each click uses whichever listener is current.
     */
    public void setTradeListener(TradeTypeListener listener) {
        this.listener = listener;
    }
}
