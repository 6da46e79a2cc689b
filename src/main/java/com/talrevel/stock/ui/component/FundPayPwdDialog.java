/*
 * Collects a payment password in a SecurityPasswordEditText and reports the outcome to the Handler
 * given at construction. It sends message 2 with the password once entry completes, -1 when
 * closed, and 4 when the forgot-password text is tapped. onCreate inflates the layout, sizes the
 * window to 85% of the screen width, and then wires focus, the keyboard toggle and the listeners.
 * A second Handler toggles the soft keyboard 100 ms after focus is requested, and again after a
 * forgot-password tap.
 */
package com.talrevel.stock.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevel.stock.R;

public class FundPayPwdDialog extends Dialog implements SecurityPasswordEditText.OnPasswordInputListener {
	private boolean inputComplete = false;
	private Handler resultHandler;
	private Context context;
	private String password;

	private int dialogWidth;
	private TextView forgetPasswordButton;
	private SecurityPasswordEditText passwordEdit;
	private ImageView closeButton;

	/**
	 * Leaves resultHandler unset and the width at 0.
	 */
	public FundPayPwdDialog(Context context) {
		super(context);
		this.context = context;
	}

	public FundPayPwdDialog(Context context, Handler resultHandler) {
		super(context, R.style.dialog);
		this.resultHandler = resultHandler;
		this.context = context;
		this.dialogWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutInflater.from(context).inflate(R.layout.fund_pay_pwd_dialog, null));
		getWindow().setLayout(dialogWidth, LayoutParams.WRAP_CONTENT);
		findViews();
		initExtra();
		setListeners();
	}

	private void initExtra() {
	}

	private void findViews() {
		passwordEdit = (SecurityPasswordEditText) findViewById(R.id.securityPwd);
		closeButton = (ImageView) findViewById(R.id.close);
		forgetPasswordButton = (TextView) findViewById(R.id.forgetPass);
	}

	private void setListeners() {
		// Focus goes to the inner field before the delayed keyboard toggle.
		passwordEdit.securityEdit.requestFocus();
		inputMethodHandler.sendEmptyMessageDelayed(0, 100);
		// Registers this dialog so that onInputing and onNumCompleted receive the field's events.
		passwordEdit.setSecurityEditCompleListener(this);

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = -1;
				resultHandler.sendMessage(msg);
				dismiss();
			}
		});
		forgetPasswordButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the keyboard again and reports code 4 without dismissing the dialog.
				inputMethodHandler.sendEmptyMessageDelayed(0,100);
				Message message = new Message();
				message.what = 4;
				resultHandler.sendMessage(message);
			}
		});
	}

	@Override
	public void onInputing() {
		inputComplete = false;
	}

	@Override
	public void onNumCompleted(String num) {
		inputComplete = true;
		password = num;
		final Message message = new Message();
		message.what = 2;
		message.obj = password;
		resultHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				resultHandler.sendMessage(message);
				dismiss();
			}
		}, 300);
	}

	/**
	 * Built with the no-argument Handler constructor, so it uses the looper of the thread that
	 * creates the dialog. Code 0 calls toggleSoftInput with no show flag, which shows the keyboard
	 * if it is hidden and hides it if it is shown.
	 */
	Handler inputMethodHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
			switch (msg.what) {
				case 0:
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					break;
				case 1:
					imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
					break;
			}
		}
	};
}
