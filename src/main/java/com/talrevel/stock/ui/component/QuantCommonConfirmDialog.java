/*
 * Shows a confirm dialog with an optional title, tips text and custom cancel and submit labels,
 * inflated from dialog_quant_common_dialog. onCreate sizes the window, looks up the views, then
 * fills them from the fields and wires both buttons. Each button first notifies the
 * ConfirmListener if one is set and then dismisses.
 */
package com.talrevel.stock.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import util3.StringUtils2;

public class QuantCommonConfirmDialog extends Dialog {

    public interface ConfirmListener {
        void onConfirm(int type);
        void onCancel();
    }

    private Context context;
    private ConfirmListener listener;
    private String title;
    private String tips;
    private String cancelText;
    private String submitText;
    private TextView titleView;
    private TextView tipsView;
    private RelativeLayout cancelBtn;
    private RelativeLayout submitBtn;
    private TextView cancelBtnText;
    private TextView submitBtnText;
    /**
     * When this is not positive, onCreate falls back to a wrap-content width.
     */
    private int dialogWidth;

    public QuantCommonConfirmDialog(Context context) {
        super(context);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_quant_common_dialog, null));
        Window window = getWindow();
        window.setLayout(dialogWidth > 0 ? dialogWidth : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bindViews();
        setupViews();
    }

    private void bindViews() {
        titleView = findViewById(R.id.tv_title);
        tipsView = findViewById(R.id.tv_tips);
        cancelBtn = findViewById(R.id.cancelBtn);
        submitBtn = findViewById(com.talrevel.stock.R.id.submitBtn);
        cancelBtnText = findViewById(R.id.tv_cancelBtn);
        submitBtnText = findViewById(R.id.tv_submitBtn);
    }

    private void setupViews() {
        tipsView.setText(tips);
        // The title view is hidden when title is empty, so the layout closes up around it instead
        // of showing a blank line.
        if (!StringUtils2.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // Empty labels keep whatever text the layout defines for the buttons.
        if (!StringUtils2.isEmpty(cancelText)) {
            cancelBtnText.setText(cancelText);
        }
        if (!StringUtils2.isEmpty(submitText)) {
            submitBtnText.setText(submitText);
        }
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because of the null check, the buttons still dismiss the dialog when no listener
                // is attached.
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Submit reports type 0.
                    listener.onConfirm(0);
                }
                dismiss();
            }
        });
        // A touch outside cancels the dialog through Dialog's own cancel path, which does not call
        // ConfirmListener.onCancel.
        setCanceledOnTouchOutside(true);
    }

}
