/*
 * Dialog asking for an SMS confirmation code. It shows a tip with the phone's tail digits and
 * styles the confirm button by whether the input is non-empty. It reports to the caller's Handler:
 * what=1 with the code string as obj on confirm, what=3 when a new code is requested. A 60-second
 * countdown blocks the resend button, and countDownLeft carries the time left across onStop and
 * onStart. Keyboard toggles go through keyboardHandler with a 100 ms delay.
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevel.stock.R;
import util3.StringUtils2;

/**
 * 
 * @ClassName: FincialSMSDialog
 * @Description: 短信验证弹窗
 * 
 */
public class FincialSMSDialog extends Dialog {

	private Context context;
	// 宽度
	private int dialogWidth;

	private String smsTipText = "本次交易需要短信确认,验证码已发送至尾号";

	// 界面
	private TextView smsTipView;
	private EditText codeInput;
	private Button confirmButton;
	private ImageView closeButton;
	private Button getCodeButton;

	private String phoneNumber;

	/**
	 * Receives the result messages. It is set only by the three-argument constructor; with the
	 * one-argument one it stays null, and confirm or resend throws NullPointerException.
	 */
	private Handler resultHandler;

	private CountDownTimer countDownTimer;
	// Milliseconds the countdown had left at its last tick; 0 once it has finished.
	private long countDownLeft;

	public FincialSMSDialog(Context context) {
		super(context);
		this.context = context;
		// MATCH_PARENT, applied to the window in onCreate after setContentView.
		this.dialogWidth = WindowManager.LayoutParams.MATCH_PARENT;
	}

	public FincialSMSDialog(Context context, Handler resultHandler, String phoneNumber) {
		this(context);
		this.resultHandler = resultHandler;
		this.phoneNumber = phoneNumber;
	}

	/**
	 * @Title: updateButtonStyle
	 * @Description: 按钮状态改变
	 * @param button
	 * @param style
	 */
	private void updateButtonStyle(Button button, boolean style) {
		if (style) {
			button.setBackgroundResource(R.drawable.shape_button_finacial);
		} else {
			button.setBackgroundResource(R.drawable.shape_button_gray_n);
		}
	}

	/**
	 * @Title: showPhoneTip
	 * @Description: 显示手机号尾数
	 */
	private void showPhoneTip() {
		smsTipView.setText(smsTipText + phoneNumber + "的手机");

	}

	/**
	 * toggleSoftInput flips the keyboard: it shows it if hidden and hides it if shown. So what=0
	 * and what=1 each flip it, with different show flags.
	 */
	Handler keyboardHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);

			switch (msg.what) {
			case 0:
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				break;

			case 1:
				imm.toggleSoftInput(1, InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			}
		};
	};

	private void bindViews() {
		smsTipView = (TextView) findViewById(R.id.smsTip);
		codeInput = (EditText) findViewById(R.id.code);
		confirmButton = (Button) findViewById(R.id.sureBtn);
		closeButton = (ImageView) findViewById(R.id.close);
		getCodeButton = (Button) findViewById(R.id.getCodeBtn);
	}

	private TextWatcher codeWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		// The button's background shows whether there is input. The click listener checks the text
		// again on its own.
		@Override
		public void afterTextChanged(Editable s) {
			// 有输入时确认按钮高亮

			if (s.length() > 0) {
				updateButtonStyle(confirmButton, true);
			} else {
				updateButtonStyle(confirmButton, false);
			}
		}

	};

	private void setListeners() {
		// 输入框内容改变时,确认按钮的状态也相应变化
		codeInput.addTextChangedListener(codeWatcher);
		// Opens the keyboard for the code input 100 ms later, after the dialog has finished
		// setting up.
		keyboardHandler.sendEmptyMessageDelayed(0, 100);

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				keyboardHandler.sendEmptyMessageDelayed(1, 100);
				dismiss();
			}
		});

		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty code sends nothing and keeps the dialog open.
				if (!StringUtils2.isEmpty(codeInput.getText().toString())) {
					Message message=new Message();
					message.what=1;
					message.obj=codeInput.getText().toString();
					resultHandler.sendMessage(message);
					// dismiss leads to onStop, which cancels the countdown before the keyboard
					// toggle runs.
					dismiss();
					keyboardHandler.sendEmptyMessageDelayed(1, 100);
				}
			}
		});

		// 重新获取验证码
		getCodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button is clickable only after onFinish has set countDownLeft to 0, so a
				// resend always restarts a full 60 seconds.
				startCountDown();
				Message message=new Message();
				message.what=3;
				resultHandler.sendMessage(message);
			}
		});
	}
	private void startCountDown() {
		// 60 s, or what was left when the dialog stopped, in 1 s ticks. The integer division
		// truncates, so 59,400 ms shows "59秒".
		countDownTimer = new CountDownTimer(countDownLeft > 0 ? countDownLeft : 60000, 1000) {
			@Override
			public void onTick(long arg) {
				countDownLeft = arg;
				getCodeButton.setText(arg / 1000 + "秒");
				// Each tick keeps the button grey and unclickable.
				getCodeButton
						.setBackgroundResource(R.drawable.shape_button_gray_n);
				getCodeButton.setTextColor(context.getResources().getColor(
						R.color.color_white));
				getCodeButton.setClickable(false);
			}

			@Override
			public void onFinish() {
				countDownLeft = 0;
				getCodeButton.setText("重新获取");
				getCodeButton.setTextColor(context.getResources().getColor(
						R.color.color_finacial_main));
				getCodeButton.setBackgroundResource(R.drawable.shape_red_edge);
				getCodeButton.setClickable(true);
			}
		}.start();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The content must be set before bindViews, since findViewById looks in it.
		setContentView(LayoutInflater.from(context).inflate(
				R.layout.finacial_pay_sms_dialog, null));

		// 按宽度调整自身大小
		getWindow().setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);

		bindViews();

		showPhoneTip();

		setListeners();
		
		// On first show onStart runs after this, sees a non-null timer, and does not start a
		// second one.
		startCountDown();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Resumes only a countdown that onStop interrupted. With 42,300 ms left at the stop, a new
		// 42,300 ms timer starts; a finished one (0) is not restarted.
		if (countDownTimer == null && countDownLeft > 0) {
			startCountDown();
		}
	}

	@Override
	protected void onStop() {
		// Cancelling stops ticks from updating the button while hidden. Nulling the field lets
		// onStart tell that the countdown must resume.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		super.onStop();
	}

}
