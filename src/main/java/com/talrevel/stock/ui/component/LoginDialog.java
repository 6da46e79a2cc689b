/*
 * Shows a password dialog and reports the result to a caller-supplied Handler. onCreate inflates
 * the layout, sizes the window, looks up the views and then wires the listeners; setListeners must
 * come after findViews because it uses every view it found. The embedded SecurityPasswordEditText
 * calls back into onInputing and onNumCompleted, which switch passwordValid and the confirm
 * button's color. A confirm click sends SURE_LOGIN with the password only while passwordValid is
 * true. A cancel click dismisses the dialog and sends CANCEL_LOGIN.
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
import android.widget.Button;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.PzLoginDialogData;

public class LoginDialog extends Dialog implements SecurityPasswordEditText.OnPasswordInputListener {

	/**
	 * Message.what codes sent to callbackHandler: SURE_LOGIN carries a PzLoginDialogData in obj,
	 * CANCEL_LOGIN carries nothing.
	 */
	private final static int SURE_LOGIN = 0;
	private final static int CANCEL_LOGIN = 1;

	private Button sureButton;
	private Button cancelButton;
	private TextView titleView;

	private SecurityPasswordEditText passwordEdit;

	private String password;

	private Context context;

	/**
	 * True only between onNumCompleted and the next onInputing; it gates the confirm click.
	 */
	private boolean passwordValid = false;

	private Handler callbackHandler;
	/**
	 * Window width applied in onCreate; the constructor fixes it at MATCH_PARENT, so the dialog
	 * spans the screen width.
	 */
	private int width;

	public LoginDialog(Context context){
		super(context);
		this.context = context;
		this.width = LayoutParams.MATCH_PARENT;
	}

	/**
	 * The single-argument constructor leaves callbackHandler unset, so only this constructor gives
	 * the click handlers a target.
	 */
	public LoginDialog(Context context, Handler callbackHandler){
		this(context);
		this.callbackHandler = callbackHandler;
	}

	private void initState(){
	}

	private void findViews(){
		sureButton = (Button) findViewById(R.id.sure);
		cancelButton = (Button) findViewById(R.id.cancel);
		titleView = (TextView) findViewById(R.id.dialogTitle);
		passwordEdit = (SecurityPasswordEditText) findViewById(R.id.securityPwd);
	}

	/**
	 * Shows or hides the soft keyboard whenever a message arrives; setListeners posts one 100 ms
	 * after requesting focus.
	 */
	Handler keyboardHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		};
	};

	private void setListeners(){
		passwordEdit.securityEdit.requestFocus();
		//把输入的焦点引到输入框，不设置，编辑框不能输入
		keyboardHandler.sendEmptyMessageDelayed(0, 100);

		// Registers this dialog so that onInputing and onNumCompleted drive passwordValid.
		passwordEdit.setSecurityEditCompleListener(this);

		sureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Clicks before a completed entry are ignored, and a valid click does not dismiss
				// the dialog.
				if(passwordValid){
					PzLoginDialogData mData = new PzLoginDialogData();
					mData.setContext(context);
					mData.setPassword(password);
					Message msg = new Message();
					msg.what = SURE_LOGIN;
					msg.obj = mData;
					callbackHandler.sendMessage(msg);
				}

			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is closed before the handler is notified.
				dismiss();
				callbackHandler.sendEmptyMessage(CANCEL_LOGIN);
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(LayoutInflater.from(context).inflate(R.layout.pz_login_dialog, null));
		getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
		findViews();
		initState();
		setListeners();
	}

	@Override
	public void onInputing() {
		// Any edit in progress invalidates the entry and grays out the confirm button.
		passwordValid  = false;
		sureButton.setTextColor(context.getResources().getColor(R.color.color_gray_text));
	}

	@Override
	public void onNumCompleted(String pwd) {
		passwordValid = true;
		sureButton.setTextColor(context.getResources().getColor(R.color.color_main));
		// The stored password is kept until the next completed entry; onInputing does not clear
		// it.
		password = pwd;
	}
}
