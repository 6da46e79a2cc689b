/*
 * A dialog showing an optional title, a message and either a single OK button or a sure/cancel
 * pair. Its content is gathered at construction, either from the deprecated constructors or from a
 * Builder. onCreate then inflates the layout, sets the window to 85 percent of the screen width,
 * binds the views, applies the stored content and wires the buttons, in that order. The OK and
 * sure buttons call the OkClickListener and send 0 to the optional Handler; the cancel button
 * sends 1; all three then dismiss. Cancelling the dialog itself, rather than pressing the cancel
 * button, notifies the OnCancelListener.
 */
package com.talrevel.stock.ui.component;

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
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.manager.AppNavigator;
import util3.StockSubscribeUtil;
import util3.StringUtils2;

/**
 * 通用的自定义Dialog
 */

public class CustomDialog extends Dialog {

    /**
     * Receives message 0 from the OK and sure buttons and 1 from the cancel button.
     */
    private Handler handler;
    private boolean twoButtons;
    private String title;
    private SpannableString message;
    private String okText;
    private String sureText;
    private String cancelText;
    private Button okButton, sureButton, cancelButton;
    private LinearLayout twoButtonLayout;
    private TextView titleView;
    private TextView infoView;
    private View titleDivider;
    private Context context;
    /**
     * A color resource id applied to the sure button; -1 means none.
     */
    private int textColorRes = -1;
    private boolean alignLeft;
    private boolean boldText;
    private String linkUrl;
    /**
     * Defaults to true for the deprecated constructors; the Builder constructor replaces it with
     * the builder's value.
     */
    boolean cancelable = true;
    private boolean linkEnabled;
    OkClickListener okClickListener = null;
    OnCancelListener cancelListener = null;
    /**
     * Only the value 1 has an effect: a red message and black button text.
     */
    int style;

    private LinearLayout specialLayout, updatePwdLayout;
    private TextView tipView;
    private int dialogWidth;

    public CustomDialog(Context context) {
        super(context);
        this.context = context;
        // Example: a screen 1080 px wide gives a dialog 918 px wide.
        dialogWidth = (int) ((double) context.getResources().getDisplayMetrics().widthPixels * 0.85);
    }

    /**
     * Must run after setContentView and before setupContent and bindListeners, which use these
     * fields.
     */
    private void bindViews() {
        okButton = findViewById(R.id.ok);
        sureButton = findViewById(R.id.sure);
        cancelButton = findViewById(R.id.cancel);
        twoButtonLayout = findViewById(R.id.twoButtonLayout);
        titleView = findViewById(R.id.dialogTitle);
        infoView = findViewById(com.talrevel.stock.R.id.info);
        titleDivider = findViewById(com.tordevik.trade.R.id.titleDivider);

        specialLayout = findViewById(R.id.ll_special_layout);
        updatePwdLayout = findViewById(R.id.ll_update_pwd);
        tipView = findViewById(R.id.tv_tip1);


    }

    private void bindListeners() {
        // The listener runs before the handler message and before dismissal.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okClickListener != null) {
                    okClickListener.OkClick();
                }
                if (handler != null)
                    handler.sendEmptyMessage(0);
                dismiss();
            }
        });
        // Behaves exactly like the OK button; only one of the two is visible at a time.
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okClickListener != null) {
                    okClickListener.OkClick();
                }
                if (handler != null)
                    handler.sendEmptyMessage(0);
                dismiss();
            }
        });
        // Calls dismiss rather than cancel, so the OnCancelListener is not notified on this path.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handler != null)
                    handler.sendEmptyMessage(1);
                dismiss();
            }
        });
    }

    public void setupContent() {
        // A null or empty title hides both the title and its divider.
        if (title == null || "".equals(title)) {
            titleView.setVisibility(View.GONE);
            titleDivider.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }

        if (!StringUtils2.isEmpty(linkUrl)) {
            // linkUrl must occur in the message, because its first occurrence sets the span range;
            // an indexOf of -1 would give an invalid range.
            message.setSpan(new ClickSpan(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StockSubscribeUtil.dialPhone(AppNavigator.activity, linkUrl);
                }
            }), message.toString().indexOf(linkUrl), message.toString().indexOf(linkUrl) + linkUrl.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A tap anywhere on the message text also passes linkUrl to dialPhone, not only a tap
            // on the span.
            infoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StockSubscribeUtil.dialPhone(AppNavigator.activity, linkUrl);
                }
            });
        }
        if (linkEnabled) {
            // ClickableSpans receive taps only when the TextView has a movement method.
            infoView.setMovementMethod(SpanClickMovementMethod.getInstance());
        }
        if (boldText) {
            // Fake bold is set on the paint, so it affects the whole message.
            infoView.getPaint().setFakeBoldText(true);
        }
        infoView.setText(message);
        // Applied before textColorRes further down, so a custom color still overrides the sure
        // button's black.
        if (1 == style) {
            infoView.setTextColor(context.getResources().getColor(R.color.color_standard_red));
            sureButton.setTextColor(context.getResources().getColor(R.color.color_standard_black));
            cancelButton.setTextColor(context.getResources().getColor(R.color.color_standard_black));
        }
        // Example: "Line1\nLine2" is left-aligned even when alignLeft is false.
        if (message != null && (message.toString().contains("\n") || alignLeft)) {
            infoView.setGravity(Gravity.LEFT);
        } else {
            infoView.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        // The text is set first, and then the view is hidden when the message is null or empty.
        if (message == null || StringUtils2.isEmpty(message.toString())) {
            infoView.setVisibility(View.GONE);
        }
        // Custom button labels are applied only when they are non-empty; otherwise the layout's
        // own labels remain.
        if (twoButtons) {
            twoButtonLayout.setVisibility(View.VISIBLE);
            okButton.setVisibility(View.GONE);
            if (!"".equals(sureText) && sureText != null) {
                sureButton.setText(sureText);
            }
            if (!"".equals(cancelText) && cancelText != null) {
                cancelButton.setText(cancelText);
            }
        } else {
            twoButtonLayout.setVisibility(View.GONE);
            okButton.setVisibility(View.VISIBLE);
            if (!"".equals(okText) && okText != null) {
                okButton.setText(okText);
            }
        }
        // Only the sure button takes this color, so with a single OK button it has no visible
        // effect.
        if (textColorRes != -1) this.sureButton.setTextColor(context.getResources().getColor(textColorRes));

        // This is equivalent to setCancelable(cancelable).
        if (cancelable) {
            setCancelable(true);
        } else {
            setCancelable(false);
        }

    }

    @Override
    public void cancel() {
        // Runs when the dialog is cancelled, for example by the back key when it is cancelable;
        // the listener is called after the base cancellation.
        super.cancel();
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    /**
     * Both a ClickableSpan and a View.OnClickListener; every tap forwards to the wrapped listener,
     * which must not be null.
     */
    public static class ClickSpan extends ClickableSpan implements View.OnClickListener {
        private View.OnClickListener clickListener;

        public ClickSpan(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View v) {
            // Clears the background of the tapped view before forwarding the click.
            v.setBackgroundColor(Color.TRANSPARENT);
            clickListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            //给定一个字体颜色
            int color = -11956238;
            //设置字体颜色
            ds.setColor(color);
            //去掉下划线
            ds.setUnderlineText(false);
        }
    }

    /**
     * This listener is shared by the OK and sure buttons.
     */
    public void setOkClickListener(OkClickListener systemListener) {
        this.okClickListener = systemListener;
    }

    public interface OkClickListener {
        public void OkClick();
    }

    public interface OnCancelListener {
        public void onCancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated here, so findViewById in bindViews works only after this call.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_pz, null));
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        bindViews();
        setupContent();
        bindListeners();
    }

    @Deprecated
    public CustomDialog(Context context, int theme, Handler handler, boolean twoButtons, String title, String message) {
        super(context, R.style.dialog);
        this.handler = handler;
        this.twoButtons = twoButtons;
        this.title = title;
        // A null message stays null, and setupContent then hides the message view.
        this.message = message == null ? null : new SpannableString(message);
        this.context = context;
        dialogWidth = (int) ((double) context.getResources().getDisplayMetrics().widthPixels * 0.85);
    }


    @Deprecated
    public CustomDialog(Context context, boolean alignLeft, Handler handler, boolean twoButtons, String title, String message) {
        super(context, R.style.dialog);
        this.handler = handler;
        this.twoButtons = twoButtons;
        this.title = title;
        this.message = message == null ? null : new SpannableString(message);
        this.context = context;
        this.alignLeft = alignLeft;
        dialogWidth = (int) ((double) context.getResources().getDisplayMetrics().widthPixels * 0.85);
    }

    @Deprecated
    public CustomDialog(Context context, int theme, Handler handler, boolean twoButtons, String title, SpannableString message, String tel) {
        super(context, R.style.dialog);
        this.handler = handler;
        this.twoButtons = twoButtons;
        this.title = title;
        // A null message becomes empty rather than null, so setupContent can call setSpan and
        // toString on it.
        this.message = message == null ? new SpannableString("") : message;
        this.linkUrl = tel;
        this.context = context;
        dialogWidth = (int) ((double) context.getResources().getDisplayMetrics().widthPixels * 0.85);
    }

    @Deprecated
    public CustomDialog(Context context, Handler handler, boolean twoButtons, String title, String message, String okText, String sureText, String cancelText) {
        super(context, R.style.dialog);
        this.handler = handler;
        this.twoButtons = twoButtons;
        this.title = title;
        this.message = message == null ? null : new SpannableString(message);
        this.context = context;
        this.okText = okText;
        this.sureText = sureText;
        this.cancelText = cancelText;
        dialogWidth = (int) ((double) context.getResources().getDisplayMetrics().widthPixels * 0.85);
    }

    @Deprecated
    public CustomDialog(Context context, Handler handler, boolean twoButtons, String title, String message, String okText, String sureText, String cancelText, int textColor) {
        super(context, R.style.dialog);
        this.handler = handler;
        this.twoButtons = twoButtons;
        this.title = title;
        this.message = message == null ? null : new SpannableString(message);
        this.context = context;
        this.okText = okText;
        this.sureText = sureText;
        this.cancelText = cancelText;
        this.textColorRes = textColor;
        dialogWidth = (int) ((double) context.getResources().getDisplayMetrics().widthPixels * 0.85);
    }

    /**
     * The builder's SpannableString is used as-is, so spans added in setupContent also appear on
     * the caller's object.
     */
    public CustomDialog(Context context, Builder builder) {
        super(context, R.style.dialog);
        this.dialogWidth = (int) ((double) context.getResources().getDisplayMetrics().widthPixels * 0.85);
        this.context = context;
        this.handler = builder.handler;
        this.twoButtons = builder.twoButtons;
        this.title = builder.title;
        this.message = builder.message;
        this.alignLeft = builder.alignLeft;
        this.boldText = builder.boldText;
        this.linkUrl = builder.linkUrl;
        this.cancelable = builder.cancelable;

        this.sureText = builder.sureText;
        this.cancelText = builder.cancelText;
        this.okText = builder.okText;
        this.textColorRes = builder.textColorRes;
        style = builder.style;
        this.cancelListener = builder.cancelListener;
        this.okClickListener = builder.okClickListener;
        this.linkEnabled = builder.linkEnabled;
    }

    /**
     * There is no build method; pass the builder to the CustomDialog(Context, Builder)
     * constructor. No method here sets okText, linkUrl or style, so those keep their defaults.
     */
    public static class Builder {
        private final Handler handler;
        private final boolean twoButtons;
        private final String title;
        private final SpannableString message;
        private boolean alignLeft;
        private boolean boldText;
        private String linkUrl;
        /**
         * Defaults to false, so a dialog built from a Builder cannot be cancelled unless
         * cancelable(true) is called.
         */
        private boolean cancelable;
        private String sureText;
        private String cancelText;
        private String okText;
        private int textColorRes = -1;
        private int style;
        private OnCancelListener cancelListener;
        private OkClickListener okClickListener;
        private boolean linkEnabled;


        public Builder(Handler handler, boolean twoButtons, String title, SpannableString message) {
            this.handler = handler;
            this.twoButtons = twoButtons;
            this.title = title;
            this.message = message;
        }

        public Builder cancelText(String cancleText) {
            this.cancelText = cancleText;
            return this;
        }

        public Builder linkEnabled(boolean linkEnabled) {
            this.linkEnabled = linkEnabled;
            return this;
        }

        public Builder boldText(boolean boldText) {
            this.boldText = boldText;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder alignLeft(boolean alignLeft) {
            this.alignLeft = alignLeft;
            return this;
        }

        public Builder onCancelListener(OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder okClickListener(OkClickListener okClickListener) {
            this.okClickListener = okClickListener;
            return this;
        }

        /**
         * Expects a color resource id rather than a color value, because it is resolved with
         * getColor in setupContent.
         */
        public Builder textColor(int textColorRes) {
            this.textColorRes = textColorRes;
            return this;
        }

        public Builder sureText(String sureText) {
            this.sureText = sureText;
            return this;
        }

    }

}
