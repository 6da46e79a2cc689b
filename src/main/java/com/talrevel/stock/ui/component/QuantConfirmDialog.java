/*
 * Shows a confirm or promotion dialog whose layout and wiring depend on an integer type set in the
 * constructor. Every constructor sets the window width to 72% of the screen width. onCreate
 * inflates dialog_quant_confirm2 for type 3 and dialog_quant_confirm otherwise, then binds the
 * views and configures them by type. Types 1 and 2 show a background image with a single action
 * button and a close icon. Type 3 shows a title, a subtitle and an optional tappable extra line
 * above cancel and submit buttons, and any other type only wires cancel and submit.
 */
package com.talrevel.stock.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.manager.DisplayUtil;
import com.talrevel.stock.data.manager.EventTracker;
import util3.StringUtils2;

public class QuantConfirmDialog extends Dialog {
    private Context context;
    private ActionListener listener;
    private String title;
    private String subtitle;
    private String content;
    private String imageUrl;
    private TextView titleView;
    private TextView tipsView;
    private TextView tipsPlusView;
    private TextView goUseView;
    private RelativeLayout cancelBtn;
    private RelativeLayout submitBtn;
    private TextView cancelBtnText;
    private TextView submitBtnText;
    private ImageView bgImage;
    private int dialogWidth;
    private View bottomLayout;
    private ImageView closeIcon;
    private View titleContainer;
    /**
     * Selects layout and behaviour: 1 and 2 are the image styles, 3 is the two-button style with
     * an extra line, and any other value is the plain two-button style.
     */
    int type;


    public interface ActionListener {
        void onConfirm(int type);

        void onCancel();
    }

    public QuantConfirmDialog(Context context) {
        super(context);
        this.context = context;
        // A no-op listener, so the click handlers, which call listener without a null check, still
        // work with this constructor. type stays 0 here, so the plain two-button wiring applies.
        this.listener = new ActionListener() {
            @Override
            public void onConfirm(int type) {
            }

            @Override
            public void onCancel() {
            }
        };
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The cast truncates: on a 1080-pixel-wide screen, 1080 * 0.72 = 777.6 gives a 777-pixel
        // dialog.
        dialogWidth = (int) (displayMetrics.widthPixels * 0.72);
    }

    public QuantConfirmDialog(Context context, int type, String title, String content, ActionListener listener) {
        super(context, R.style.dialog);
        // Records the tracking event "quant_receive_gift" every time this constructor builds a
        // dialog.
        EventTracker.trackEvent("quant_receive_gift", "");
        this.context = context;
        this.type = type;
        this.title = title;
        this.imageUrl = title;
        this.content = content;
        this.listener = listener;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        dialogWidth = (int) (displayMetrics.widthPixels * 0.72);
    }

    /**
     * The only constructor that sets subtitle, which type 3 shows in the tips view.
     */
    public QuantConfirmDialog(Context context, int type, String title, String subtitle, String content, ActionListener listener) {
        super(context, R.style.dialog);
        this.context = context;
        this.type = type;
        this.title = title;
        this.subtitle = subtitle;
        this.content = content;
        this.listener = listener;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        dialogWidth = (int) (displayMetrics.widthPixels * 0.72);
    }

    public QuantConfirmDialog(Context context, int type, String imageUrl, String title, String content, ActionListener listener, DialogInterface.OnCancelListener cancelListener) {
        super(context, R.style.dialog);
        // This listener fires whenever the dialog is cancelled, for example by the outside touch
        // that setupViews allows.
        setOnCancelListener(cancelListener);
        this.context = context;
        this.type = type;
        this.imageUrl = imageUrl;
        this.title = title;
        this.content = content;
        this.listener = listener;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        dialogWidth = (int) (displayMetrics.widthPixels * 0.72);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (type == 3) {
            setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_quant_confirm2, null));
        } else {
            setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_quant_confirm, null));
        }
        Window window = getWindow();
        window.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        bindViews();
        setupViews();
    }

    private void bindViews() {
        titleContainer = findViewById(R.id.title_container);
        titleView = findViewById(R.id.tv_title);
        tipsView = findViewById(R.id.tv_tips);
        cancelBtn = findViewById(R.id.cancelBtn);
        submitBtn = findViewById(com.talrevel.stock.R.id.submitBtn);
        cancelBtnText = findViewById(R.id.tv_cancelBtn);
        submitBtnText = findViewById(R.id.tv_submitBtn);
        goUseView = findViewById(R.id.go_use);
        bgImage = findViewById(R.id.iv_theme_bg);
        closeIcon = findViewById(R.id.dk_dialog_cancel);
        bottomLayout = findViewById(R.id.bottomLayout);

        // bindViews reads tv_tips_plus only for type 3, so tipsPlusView stays null for every other
        // type.
        if (type == 3) {
            tipsPlusView = findViewById(R.id.tv_tips_plus);
        }

    }

    private void setupViews() {

        if (type == 1) {
            bottomLayout.setVisibility(View.GONE);
            titleContainer.setVisibility(View.VISIBLE);
            // Type 1 fixes the background image at 106 dp tall across the full width. It loads
            // imageUrl into that image, with dk_dialog1 as the fallback drawable.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(106, context));
            bgImage.setLayoutParams(params);
            StringUtils2.loadImage(imageUrl, bgImage, R.drawable.dk_dialog1);
            titleView.setText(title);
            tipsView.setText(content);
            goUseView.setText("速速领取");
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Close reports onCancel and the action button reports onConfirm(0); both then
                    // dismiss.
                    listener.onCancel();
                    dismiss();
                }
            });
            goUseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onConfirm(0);
                    dismiss();
                }
            });
        } else if (type == 2) {
            bottomLayout.setVisibility(View.GONE);
            // Type 2 hides both the bottom buttons and the title block. It shows only a 129 dp
            // image with fallback dk_dialog2, the content text and the action button.
            titleContainer.setVisibility(View.GONE);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(129, context));
            bgImage.setLayoutParams(params);
            StringUtils2.loadImage(imageUrl, bgImage, R.drawable.dk_dialog2);
            goUseView.setText("立即使用");
            tipsView.setText(content);
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onCancel();
                    dismiss();
                }
            });
            goUseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onConfirm(0);
                    dismiss();
                }
            });
        } else if (type == 3) {
            titleView.setText(title);
            // Type 3 shows subtitle, not content, in the tips view; content goes to the extra
            // line, which is hidden when empty.
            tipsView.setText(subtitle);
            if (!StringUtils2.isEmpty(content)) {
                tipsPlusView.setVisibility(View.VISIBLE);
                tipsPlusView.setText(content);
            } else {
                tipsPlusView.setVisibility(View.GONE);
            }
            closeIcon.setAlpha(0.5f);
            closeIcon.setImageResource(R.drawable.delete);
            // In type 3 the close icon dismisses without calling the listener, unlike cancelBtn,
            // which reports onCancel.
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            tipsPlusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The extra line reports onConfirm(1) so the caller can tell it apart from the
                    // submit button's onConfirm(0).
                    listener.onConfirm(1);
                    dismiss();
                }
            });
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onCancel();
                    dismiss();
                }
            });
            submitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onConfirm(0);
                    dismiss();
                }
            });
        } else {
            // Any other type, including the default 0, only wires the two bottom buttons.
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onCancel();
                    dismiss();
                }
            });
            submitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onConfirm(0);
                    dismiss();
                }
            });
        }
        // A touch outside cancels the dialog through Dialog's cancel path rather than
        // ActionListener.onCancel. Only the cancel listener passed to the seven-argument
        // constructor sees it.
        setCanceledOnTouchOutside(true);
    }

}
