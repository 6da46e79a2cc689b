/*
 * Shows a dialog that collects an SMS verification code for a trade and reports back through the
 * Handler the caller passes in. Confirm sends what=1 with the entered code as obj, and the resend
 * button sends what=3 with no payload. The resend button is locked in a 60-second countdown that
 * starts in onCreate and restarts on each resend tap. inputHandler toggles the soft keyboard 100
 * ms after the dialog is set up, and again when it is closed or confirmed. The confirm button's
 * background shows whether any code has been typed.
 */
package com.talrevel.stock.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevel.stock.R;

import util3.StringUtils2;

/**
 * @category 交易短信验证码窗口
 */
public class FundSMSDialog extends Dialog {

    private int dialogWidth;
    private EditText codeInput;
    private Button sureButton;
    private ImageView closeButton;
    private TextView smsTipText;
    private String phoneNumber;
    private Context context;
    private Button codeButton;

    private Handler resultHandler;

    /**
     * The tip text is this prefix, then the phone number, then a fixed suffix.
     */
    private String smsTipPrefix = "本次交易需要短信确认,验证码已发送至尾号";

    /**
     * Both handled cases call toggleSoftInput, which flips the keyboard between shown and hidden,
     * each with different flags. Any other what value is ignored. The no-argument Handler runs on
     * the looper of the thread that builds the dialog.
     */
    Handler inputHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            switch (msg.what) {
                case 0:
                    //显示键盘
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
                case 1:
                    //隐藏键盘
                    inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * MATCH_PARENT makes onCreate stretch the window to the full screen width. This constructor
     * leaves resultHandler and phoneNumber null.
     */
    public FundSMSDialog(Context context) {
        super(context);
        this.context = context;
        this.dialogWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Chains to the one-argument constructor so the full-width setting is kept.
     */
    public FundSMSDialog(Context context, Handler resultHandler, String phoneNumber) {
        this(context);
        this.resultHandler = resultHandler;
        this.phoneNumber = phoneNumber;
    }

    /**
     * Only the background drawable changes. The button stays clickable either way, so the confirm
     * handler checks for an empty code itself.
     */
    private void setButtonEnabled(Button button, boolean enabled) {
        if (enabled) {
            button.setBackgroundResource(R.drawable.shape_button_finacial);
        } else {
            button.setBackgroundResource(R.drawable.shape_button_gray_n);
        }
    }

    /**
     * Only afterTextChanged does work. After every edit it sets the confirm button's look from
     * whether the field holds at least one character.
     */
    private TextWatcher codeWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                setButtonEnabled(sureButton, true);
            } else {
                setButtonEnabled(sureButton, false);
            }
        }
    };

    private void setTipText() {
        smsTipText.setText(smsTipPrefix + phoneNumber + "的手机");
    }

    private void initViews() {
        smsTipText = findViewById(R.id.smsTip);
        codeInput = findViewById(R.id.code);
        sureButton = findViewById(R.id.sureBtn);
        closeButton = findViewById(R.id.close);
        codeButton = findViewById(R.id.getCodeBtn);
    }

    private void bindListeners() {
        codeInput.addTextChangedListener(codeWatcher);
        // Queues the keyboard toggle 100 ms after the listeners are bound, once the dialog is
        // being set up.
        inputHandler.sendEmptyMessageDelayed(0, 100);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputHandler.sendEmptyMessageDelayed(1, 100);
                dismiss();
            }
        });

        sureButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap with an empty code does nothing. StringUtils2.isEmpty decides what counts
                // as empty.
                if (!StringUtils2.isEmpty(codeInput.getText().toString())) {
                    // The caller receives what=1 with the code as obj. The keyboard toggle is
                    // queued on the dialog's own handler, so it still runs after dismiss.
                    Message message = new Message();
                    message.what = 1;
                    message.obj = codeInput.getText().toString();
                    resultHandler.sendMessage(message);
                    dismiss();
                    inputHandler.sendEmptyMessageDelayed(1, 100);
                }
            }
        });

        codeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The countdown starts before what=3 is sent to the caller. Because ticks make the
                // button unclickable, another resend tap is only possible after the previous
                // 60-second timer has finished.
                startCountdown();
                Message message = new Message();
                message.what = 3;
                resultHandler.sendMessage(message);
            }
        });
    }

    private void startCountdown() {
        // The CountDownTimer calls onTick immediately on start, then once per second. The label
        // shows whole seconds left, so 59999 ms shows "59秒".
        new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                codeButton.setText((millisUntilFinished / 1000) + "秒");
                codeButton.setBackgroundResource(R.drawable.shape_button_gray_n);
                codeButton.setTextColor(context.getResources().getColor(R.color.color_white));
                codeButton.setClickable(false);
            }

            @Override
            public void onFinish() {
                // Puts back the resend label with the main colour and red-edge background, and
                // makes the button clickable again.
                codeButton.setText("重新获取");
                codeButton.setTextColor(context.getResources().getColor(R.color.color_finacial_main));
                codeButton.setBackgroundResource(R.drawable.shape_red_edge);
                codeButton.setClickable(true);
            }
        }.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(context).inflate(R.layout.finacial_pay_sms_dialog,null));
        getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        // setContentView must come before initViews so that findViewById finds the views. The
        // countdown starts right away because the tip says a code has already been sent.
        initViews();
        setTipText();
        bindListeners();
        startCountdown();
    }
}
