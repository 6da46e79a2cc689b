/*
 * Shows an order confirmation with direction, stock name, amount, stop levels, margin, costs and
 * total. It reports the user's decision to a Handler: 1 for submit and -1 for any cancel. The long
 * constructor stores all texts and the handler. onCreate inflates the layout, sizes the window to
 * 85% of the screen width, then finds the views, binds the texts and wires the buttons, in that
 * order. The back key, the cancel button and other cancels all share the -1 result, and the
 * backKeySent flag keeps a back press from reporting it twice.
 */
package com.teldavan.library.ui.component;


import com.talrevel.stock.R;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.CommonUtils;

import app.res3.ChartLayouts;
import res.DialogStyles;

public class ForeignOrderConfirmDialog extends Dialog {
    private Handler handler;
    /**
     * Set when onKeyDown has already sent -1 for the back key, so the cancel listener that follows
     * skips its own send and clears the flag.
     */
    private boolean backKeySent;
    private TextView directionView, stockNameView, stockAmountView, titleView, stopEarnQtyView, stopLossQtyView;
    private LinearLayout stopEarnLayout, stopLossLayout;
    TextView marginValueView, transactionCostsView, orderAmountView, virtualTradeTipView;
    String marginValueText, transactionCostsText, orderAmountText, virtualTradeTipText;
    private RelativeLayout submitButton, cancelButton;
    private Context context;
    private String directionText, stockNameText, stockAmountText, stopEarnQtyText, stopLossQtyText, price, titleText;
    /**
     * 85% of the screen width in pixels, computed only in the long constructor.
     */
    private int width;
    public ForeignOrderConfirmDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater dsInflate = LayoutInflater.from(context);
        View tmpcontentView = dsInflate.inflate(ChartLayouts.dialog_foreign_order_confirm_dt, null);
        setContentView(tmpcontentView);
        // Must come after setContentView; the height wraps the content.
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        initViews();
        bindData();
        initListeners();

    }

    private void bindData() {
        titleView.setText(titleText);
        directionView.setText(directionText);
        stockNameView.setText(stockNameText);
        stockAmountView.setText(stockAmountText);
        stopLossQtyView.setText(stopLossQtyText);
        // The stop-earn row is made visible only when its text is non-empty, while the stop-loss
        // text is always written.
        if (!CommonUtils.isEmpty(stopEarnQtyText)) {
            stopEarnLayout.setVisibility(View.VISIBLE);
            stopEarnQtyView.setText(stopEarnQtyText);
        }
        marginValueView.setText(marginValueText);
        transactionCostsView.setText(transactionCostsText);
        orderAmountView.setText(orderAmountText);
        // The virtual-trade tip appears only for non-empty text.
        if (!CommonUtils.isEmpty(virtualTradeTipText)) {
            virtualTradeTipView.setVisibility(View.VISIBLE);
            virtualTradeTipView.setText(virtualTradeTipText);
        }
        if (!CommonUtils.isEmpty(stockNameText)) {
            // Names of 20 or more characters use 11 sp and shorter ones 15 sp; for example, a
            // 19-character name stays at 15.
            if (stockNameText.length() >= 20)
                stockNameView.setTextSize(11);
            else
                stockNameView.setTextSize(15);
        }
    }

    private void initViews() {
        directionView = (TextView) findViewById(R.id.direction);
        stockNameView = (TextView) findViewById(R.id.stockName);
        stockAmountView = (TextView) findViewById(R.id.stockAmount);
        marginValueView = (TextView) findViewById(R.id.orderMarginValueText);
        transactionCostsView = (TextView) findViewById(R.id.TransactionCostsValueTxt);
        orderAmountView = (TextView) findViewById(R.id.orderAmountValueTxt);
        virtualTradeTipView = (TextView) findViewById(R.id.virtualTradeTip);

        cancelButton = (RelativeLayout) findViewById(R.id.cancelBtn);
        submitButton = (RelativeLayout) findViewById(R.id.submitBtn);
        titleView = (TextView) findViewById(R.id.dialogTitle);
        stopEarnLayout = (LinearLayout) findViewById(R.id.stopEarnLlayout);
        stopLossLayout = (LinearLayout) findViewById(R.id.stopLossLlayout);
        stopEarnQtyView = (TextView) findViewById(R.id.stopEarnQtyTxt);
        stopLossQtyView = (TextView) findViewById(R.id.stopLossQtyTxt);

    }

    private void initListeners() {

        cancelButton.setOnClickListener(new View.OnClickListener() {// 取消下单
            @Override
            public void onClick(View v) {
                // dismiss, unlike cancel, does not fire the cancel listener, so each button click
                // sends a single message.
                ForeignOrderConfirmDialog.this.dismiss();
                handler.sendEmptyMessage(-1);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForeignOrderConfirmDialog.this.dismiss();
                handler.sendEmptyMessage(1);

            }
        });
        // Catches cancels other than the two buttons, such as a back press or any other cancel()
        // call. Each sends -1 unless the back key already did.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Clearing the flag here lets a later cancel that is not a back press still report
                // -1.
                if (backKeySent) {
                    backKeySent = false;
                    return;
                }
                handler.sendEmptyMessage(-1);
            }
        });
    }

    public ForeignOrderConfirmDialog(Context context, Handler handler, String titleText,
                              String directionText, String stockNameText, String price,
                              String stockAmountText, String stopLossQtyText,
                              String stopEarnQtyText, String marginValueText,
                              String transactionCostsText, String orderAmountText, String virtualTradeTipText) {
        super(context, DialogStyles.dialog);
        this.context = context;
        this.handler = handler;
        this.titleText = titleText;
        this.directionText = directionText;
        this.stockNameText = stockNameText;
        this.price = price;
        this.stockAmountText = stockAmountText;
        this.stopLossQtyText = stopLossQtyText;
        this.stopEarnQtyText = stopEarnQtyText;
        this.marginValueText = marginValueText;
        this.transactionCostsText = transactionCostsText;
        this.orderAmountText = orderAmountText;
        this.virtualTradeTipText = virtualTradeTipText;
        this.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
    }

    /**
     * Sends -1 on key down before the default back handling cancels the dialog; the cancel listener
     * then sends no second -1.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Without a handler nothing is sent and the flag stays false. The event is always passed
        // on to the default key handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (handler != null) {
                handler.sendEmptyMessage(-1);
                backKeySent = true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
