/*
 * Shows a modal message box with either one confirm button or a confirm/cancel pair, an optional
 * title, and a message that may carry a clickable highlighted span. The constructors only store
 * texts, the handler and the listeners. onCreate runs on the first show: it inflates the layout,
 * sizes the window to 85% of the screen width, finds the views, binds the stored data and then
 * wires the buttons. Each button dismisses the dialog first. It then reports the choice as a
 * Handler message (0 for confirm, 1 for cancel) and, for the pair, through the matching
 * DialogClickListener.
 */
package com.teldavan.library.ui.component;


import com.talrevel.stock.R;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.CommonUtils;

import app.res3.ChartLayouts;
import res.DialogStyles;

public class CustomDialog extends Dialog {

    /**
     * Receives the button result. Only the eight-argument constructor sets it, and every send is
     * skipped while it is null.
     */
    private Handler handler;
    /**
     * bindData applies this through setCancelable, so it overrides any setCancelable call made
     * before the first show.
     */
    boolean cancelable = true;
    private boolean twoButtons; // 是否为两按钮 不是两按钮则为单按钮
    private Button okButton, sureButton, cancelButton;
    private String title;
    /**
     * Kept as a SpannableString so bindData can attach the highlight span. It stays null when the
     * constructor receives a null message.
     */
    private SpannableString message;
    private TextView infoView;
    private TextView titleView;
    private View titleDividerView;
    private LinearLayout twoButtonLayout, specialLayout, updatePwdLayout;
    private TextView tipView;
    private Context context; // 上下文
    private String okText, sureText, cancelText; // 单按钮 两按钮 按钮文字
    private DialogClickListener sureListener, cancelListener;
    //是否高亮 确定 按钮文字
    private boolean sureTextHighlighted;

    private String highlightText; // 高亮显示的文字区域
    int styleType = 0;
    private int width;
    public interface DialogClickListener {
        void onDialogClick();
    }

    public CustomDialog(Context context) {
        super(context);
        this.context = context;
        // Dialog width in pixels: 85% of the screen width, truncated toward zero. For example,
        // 1080 px gives 918.
        this.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater dsInflate = LayoutInflater.from(context);
        View tmpcontentView = dsInflate.inflate(ChartLayouts.dialog_pz_dt, null);
        setContentView(tmpcontentView);
        // Must follow setContentView; the window keeps this width and wraps its height to the
        // content.
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // initViews must run before bindData and initListeners, because both use the views it
        // looks up.
        initViews();
        bindData();
        initListeners();
    }

    public CustomDialog(Context context,
                        boolean twoButtons, String message, String sureText, String cancelText,
                        DialogClickListener sureListener, DialogClickListener cancelListener) {
        super(context, DialogStyles.dialog);
        this.twoButtons = twoButtons;
        this.message = message == null ? null : new SpannableString(message);
        this.context = context;
        this.sureText = sureText;
        this.cancelText = cancelText;
        this.sureListener = sureListener;
        this.cancelListener = cancelListener;
        this.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
    }

    private void bindData() {
        if (title != null && !"".equals(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(LinearLayout.GONE);
            titleDividerView.setVisibility(LinearLayout.GONE);
        }

        // The span covers the first occurrence of highlightText. For message "Read the terms" and
        // highlight "terms", it spans 9 to 14. message must be non-null and contain the text
        // whenever this branch runs.
        if (!CommonUtils.isEmpty(highlightText)) {
            message.setSpan(new SpanClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //这里可以设置点击之后的事件，
                    //如果显示的是一个内容，可以不设置
                }
            }), message.toString().indexOf(highlightText), message.toString().indexOf(highlightText) + highlightText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            infoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        infoView.setText(message);

        // Style 1 colors the message red and both pair buttons black. sureTextHighlighted is
        // applied later and wins for the confirm button.
        if (1 == styleType) {
            infoView.setTextColor(context.getResources().getColor(R.color.color_standard_red));
            sureButton.setTextColor(context.getResources().getColor(R.color.color_standard_black));
            cancelButton.setTextColor(context.getResources().getColor(R.color.color_standard_black));
        }
        // Messages with a line break are left-aligned; single-line ones are centered.
        if (this.message != null && this.message.toString().contains("\n"))
            infoView.setGravity(Gravity.LEFT);
        else
            infoView.setGravity(Gravity.CENTER_HORIZONTAL);
        // A null or empty message hides the message view entirely.
        if (this.message == null || CommonUtils.isEmpty(this.message.toString())) {
            infoView.setVisibility(LinearLayout.GONE);
        }
        if (twoButtons) { // 两个按钮
            twoButtonLayout.setVisibility(LinearLayout.VISIBLE);
            okButton.setVisibility(LinearLayout.GONE);
            // A null or empty text keeps the layout's default label; cancelText and okText below
            // follow the same rule.
            if (!"".equals(sureText) && sureText != null) {
                sureButton.setText(sureText);
            }
            if (!"".equals(cancelText) && cancelText != null) {
                cancelButton.setText(cancelText);
            }
        } else { // 一个按钮
            twoButtonLayout.setVisibility(LinearLayout.GONE);
            okButton.setVisibility(LinearLayout.VISIBLE);
            if (!"".equals(okText) && okText != null) {
                okButton.setText(okText);
            }
        }

        if (sureTextHighlighted) { // 确定按钮文字设置高亮
            sureButton.setTextColor(context.getResources().getColor(R.color.C13));
        }
        if (cancelable) setCancelable(true);
        else setCancelable(false);
    }

    /**
     * Draws the span in a fixed color without underline. A click clears the host view's background
     * to transparent, then delegates to the wrapped listener, which is called unconditionally and
     * so must be non-null.
     */
    class SpanClickListener extends ClickableSpan implements View.OnClickListener {
        private View.OnClickListener listener;
        public SpanClickListener(View.OnClickListener listener) {
            this.listener = listener;
        }
        @Override
        public void onClick(View widget) {
            widget.setBackgroundColor(Color.TRANSPARENT);
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(0xff498ff2);
            ds.setUnderlineText(false);
        }
    }
    /**
     * 初始化视图控件
     */
    private void initViews() {
        okButton = (Button) findViewById(R.id.ok);
        sureButton = (Button) findViewById(R.id.sure);
        cancelButton = (Button) findViewById(R.id.cancel);
        twoButtonLayout = (LinearLayout) findViewById(R.id.twoButtonLayout);
        titleView = (TextView) findViewById(R.id.dialogTitle);
        infoView = (TextView) findViewById(R.id.info);
        titleDividerView = findViewById(R.id.titleDivider);
        specialLayout = (LinearLayout) findViewById(R.id.ll_special_layout);
        updatePwdLayout = (LinearLayout) findViewById(R.id.ll_update_pwd);
        tipView = (TextView) findViewById(R.id.tv_tip1);
    }

    /**
     * 初始化按钮点击事件。
     */
    private void initListeners() {
        okButton.setOnClickListener(new View.OnClickListener() { // 单按钮 隐藏并发送0
            @Override
            public void onClick(View arg0) {
                // The single button calls no DialogClickListener; it reports only through the
                // handler.
                CustomDialog.this.dismiss();
                if (handler != null)
                    handler.sendEmptyMessage(0);
            }
        });
        // The seven-argument constructor leaves the handler null, so only the listener fires. The
        // eight-argument one leaves the listeners null, so only the handler message is sent.
        sureButton.setOnClickListener(new View.OnClickListener() { // 确定按钮 隐藏并发送0
            @Override
            public void onClick(View arg0) {
                CustomDialog.this.dismiss();
                if (handler != null)
                    handler.sendEmptyMessage(0);
                // 调用接口回调
                if (sureListener != null) sureListener.onDialogClick();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() { // 取消按钮 隐藏并发送1
            @Override
            public void onClick(View arg0) {
                CustomDialog.this.dismiss();
                if (handler != null)
                    handler.sendEmptyMessage(1);
                // 调用接口回调
                if (cancelListener != null) cancelListener.onDialogClick();
            }
        });
    }

    /**
     * The only constructor that sets a title, a handler and the single-button okText; the
     * listeners stay null.
     */
    public CustomDialog(Context context, Handler handler,
                        boolean twoButtons, String title, String message,
                        String okText, String sureText, String cancelText) {
        super(context, DialogStyles.dialog);
        this.handler = handler;
        this.twoButtons = twoButtons;
        this.title = title;
        this.message = message == null ? null : new SpannableString(message);
        this.context = context;
        this.okText = okText;
        this.sureText = sureText;
        this.cancelText = cancelText;
        this.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
    }
}
