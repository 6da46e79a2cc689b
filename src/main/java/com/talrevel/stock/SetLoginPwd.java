/*
 * Runs the screen where a user sets a login password after verifying a phone by code. On creation
 * it locks the mobile box to the phone passed in initRequest. Otherwise it leaves the box editable
 * and asks for the user's info, so updateViewData can fill the box through setPhone. The get-code
 * button starts a 60-second on-screen countdown, requests an SMS code for the stored phone, and
 * shows the audio-code view ten seconds later. Submit is enabled only while all three boxes hold
 * text; submitNewPassword then checks the length, encrypts the password and posts it, closing the
 * screen when the reply's result is positive.
 */
package com.talrevel.stock;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import json2.PersonDataParser;
import json2.UserDataParser;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.LoginNewResponse;
import com.talrevel.stock.data.entity.PersonData;
import com.talrevel.stock.data.entity.SmsTypeEnum;
import com.talrevel.stock.data.entity.UserData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.AudioCodeView;
import com.talrevel.stock.ui.component.CountdownTextView;

import util3.AppManager;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.callbacks.GuomiCipher;
import app.network.RxHttp;
import app.request2.ApiStringCallback;
import androidx.core.content.ContextCompat;

/**
 * 设置登录密码
 */
public class SetLoginPwd extends SystemBasicSubActivity implements
		View.OnClickListener {
	private EditText codeEdit;
	private EditText pwdEdit;
	private EditText mobileEdit;
	InputMethodManager inputMethodManager;

	private TextView getCodeButton;
	private TextView clearCodeButton;
	private ImageView showPwdButton;
	private CountdownTextView countdownView;

	private TextView finishButton;
	private TextView clearPwdView;

	private AudioCodeView audioCodeView;

	private Timer timer;
	private CountdownTask countdownTask;
	/**
	 * Seconds left in the Timer countdown; CountdownTask posts the value and then decrements it,
	 * and stopCountdown resets it to 60.
	 */
	private int secondsLeft = 60;

	/**
	 * True while the password shows as clear text; togglePwdVisibility flips it together with the
	 * icon and the input type.
	 */
	private boolean pwdVisible = false;

	/**
	 * Built on the main thread at field setup, so timer ticks reach the views through messages
	 * instead of touching them from the timer thread. what 0 grays the get-code button and shows
	 * the Bundle's index plus 秒, e.g. 42秒; what 1 re-enables it with its normal label.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					String index = msg.getData().getString("index");
					getCodeButton.setBackgroundResource(R.drawable.login_gray);
					getCodeButton.setTextColor(getResColor(R.color.color_second_text));
					getCodeButton.setText(index + "秒");
					break;
				case 1:
					getCodeButton.setEnabled(true);
					getCodeButton.setBackgroundResource(R.drawable.shape_pick_prize);
					getCodeButton.setTextColor(getResColor(R.color.color_white));
					getCodeButton.setText("获取验证码");

					break;
			}
			super.handleMessage(msg);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		translatedStatusBar();
		setStatusBarPaddingAndHeight(mainTitleLayout);
		initView();
		initData();
		setEvent();
		requestUserInfo();
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.setloginpwd);
	}

	@Override
	protected void refreshData() {

	}

	private void initView() {
		mobileEdit = (EditText) findViewById(R.id.loginMobile);
		codeEdit = (EditText) findViewById(R.id.et_verifyCode);
		pwdEdit = (EditText) findViewById(R.id.newPwd);

		getCodeButton = (TextView) findViewById(R.id.btn_getCode);
		showPwdButton = (ImageView) findViewById(R.id.showWordBtn);
		finishButton = (TextView) findViewById(R.id.btn_finish);
		countdownView = (CountdownTextView) findViewById(R.id.countdown_left_progress);
		clearCodeButton = (TextView) findViewById(R.id.clear1);
		clearPwdView = (TextView) findViewById(R.id.clear2);
		audioCodeView = (AudioCodeView) findViewById(R.id.audioLayout);
	}

	/**
	 * Number used for the SMS request and the new-password request; set from initRequest, from a
	 * type 67 reply via setPhone, or from the mobile box the first time a code is requested while
	 * it is still empty.
	 */
	private String phone;

	private void initData() {
		titleNameView.setText("设置登录密码");
		// A phone passed in by the caller locks the box: disabled, unfocusable and without a key
		// listener.
		if (initRequest != null && !StringUtils2.isEmpty(initRequest.getUserPhone())) {

			phone = initRequest.getUserPhone();
			StringUtils2.setEditText(initRequest.getUserPhone(), mobileEdit);
			mobileEdit.setEnabled(false);
			mobileEdit.setFocusable(false);
			mobileEdit.setKeyListener(null);
		} else {
			mobileEdit.setEnabled(true);
			mobileEdit.setFocusable(true);
			// 允许在触摸时获取焦点
			mobileEdit.setFocusableInTouchMode(true);
			mobileEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		}
		// The timer and task are only built here; stopCountdown cancels both and sets them to
		// null.
		timer = new Timer();
		countdownTask = new CountdownTask();

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// Sets the submit button's first state by hand, because the text watchers are not attached
		// yet.
		updateSubmitState();
	}

    /**
     * Runs off the main thread on each Timer tick and reaches the UI only through handler
     * messages. With secondsLeft at 3 it sends 3, 2 and 1 on three ticks, then on the fourth it
     * sends what 1 and calls stopCountdown, which resets the count to 60.
     */
    private class CountdownTask extends TimerTask {
		@Override
		public void run() {
			if (secondsLeft == 0) {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
				stopCountdown();
			} else {
				Message message = new Message();
				message.what = 0;
				Bundle bundle = new Bundle();
				bundle.putString("index", "" + secondsLeft);
				message.setData(bundle);
				handler.sendMessage(message);
				secondsLeft--;
			}
		}
	}

	/**
	 * Null checks let it run more than once, e.g. from the last tick and again from onDestroy;
	 * afterwards timer and countdownTask are null.
	 */
	private void stopCountdown() {
		if (timer != null)
			timer.cancel();
		if (countdownTask != null)
			countdownTask.cancel();
		timer = null;
		countdownTask = null;
		secondsLeft = 60;
	}

	/**
	 * Does nothing when the mobile box is empty. Once phone is set it is kept, so later edits to
	 * the box do not change the number the code goes to.
	 */
	private void sendSmsCode() {
		if( StringUtils2.isEmpty(mobileEdit.getText().toString())){
			return;
		}
		if (StringUtils2.isEmpty(phone)) {
			phone = mobileEdit.getText().toString();
		}
		AppNavigator.requestSmsCode(phone,3);
	}

	/**
	 * Only when no phone came in with initRequest does it ask for request type 67; updateViewData
	 * then passes the reply's phone number to setPhone.
	 */
	private void requestUserInfo() {
		if (initRequest == null || StringUtils2.isEmpty(initRequest.getUserPhone())) {
			AppNavigator.requestWithContent(67, -1, "");
		}
	}

	/**
	 * Checks run in order: empty code, then empty password, each with its own toast; the keyboard
	 * is hidden before the length check.
	 */
	private void submitNewPassword() {

		String verifyCode = codeEdit.getText().toString();

		if (StringUtils2.isEmpty(verifyCode)) {
			ToastTool.showToast("请输入验证码");
			return;
		}

		String newPwd = pwdEdit.getText().toString();

		if (StringUtils2.isEmpty(newPwd)) {
			ToastTool.showToast("请输入密码");
			return;
		}
		
		if (getCurrentFocus() != null
				&& getCurrentFocus().getWindowToken() != null) {
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		
		int pwdLength = newPwd.length();
		// Accepts 6 to 16 characters inclusive: 5 or 17 characters fall to the else toast, while 6
		// and 16 are sent.
		if (!(pwdLength < 6 || pwdLength > 16)) {

			List<KeyValueData> params = new ArrayList<KeyValueData>();
			params.add(new KeyValueData("userToken", UserSession.getUserToken()));
			params.add(new KeyValueData("mobile", phone));
			params.add(new KeyValueData("code", verifyCode));
			// The password goes out only in the form returned by GuomiCipher, and the mobile sent
			// is the phone field, not the current box text.
			params.add(new KeyValueData("pwd", GuomiCipher.INSTANCE.encrypt(newPwd, true)));

			mDisposables.add(RxHttp.requestGeneric(true, true, false, true, false, 1011,
					params, null, new ApiStringCallback<LoginNewResponse>() {
						@Override
						public void onSuccess(LoginNewResponse result) {
							ToastTool.showToast( result.getMessage());
							// The screen closes only on a positive result; otherwise the user sees
							// only the server's message toast.
							if ( result.getResult() >0) {

									SetLoginPwd.this.finish();

							}
						}
					}));
		} else {

			ToastTool.showToast("请输入6到16位密码");
		}

	}

	/**
	 * A non-empty value fills the box and drops its key listener so typing has no effect; an empty
	 * one makes the box an editable, focusable phone field instead.
	 */
	private void setPhone(String newValue) {
		if (!StringUtils2.isEmpty(newValue)) {
			phone = newValue;
			StringUtils2.setEditText(newValue, mobileEdit);
			mobileEdit.setKeyListener(null);
		} else {

			mobileEdit.setEnabled(true);
			mobileEdit.setFocusable(true);
			// 允许在触摸时获取焦点
			mobileEdit.setFocusableInTouchMode(true);
			mobileEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		}

	}
	
	private void setEvent(){
		getCodeButton.setOnClickListener(this);
		showPwdButton.setOnClickListener(this);
		finishButton.setOnClickListener(this);
		clearCodeButton.setOnClickListener(this);
		clearPwdView.setOnClickListener(this);

		codeEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The code's clear button shows only when the box has text and the get-code button
				// is not visible, which is while the countdown view stands in for it.
				if (TextUtils.isEmpty(codeEdit.getText().toString())) {
					clearCodeButton.setVisibility(View.GONE);
				} else if( getCodeButton.getVisibility() != View.VISIBLE){
					clearCodeButton.setVisibility(View.VISIBLE);
				}
				// Every watcher ends by re-evaluating the submit button, so any edit to the three
				// boxes updates it.
				SetLoginPwd.this.updateSubmitState();
			}
		});
		
		pwdEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(pwdEdit.getText().toString())) {
					clearPwdView.setVisibility(View.GONE);
				} else {
					clearPwdView.setVisibility(View.VISIBLE);
				}
				SetLoginPwd.this.updateSubmitState();
			}
		});
		
		mobileEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				SetLoginPwd.this.updateSubmitState();
			}
		});
	}

	private void togglePwdVisibility() {
		if (pwdVisible) {
			showPwdButton.setImageResource(R.drawable.deal_icon_hide);
			pwdVisible = false;
			pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		} else {
			showPwdButton.setImageResource(R.drawable.deal_icon_show);
			pwdVisible = true;
			pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		}

		String text = pwdEdit.getText().toString();
		if (!StringUtils2.isEmpty(text) && text.length() >= 0) {
			// Changing the input type can move the cursor, so it is put back at the end of the
			// text.
			pwdEdit.setSelection(pwdEdit.length());
		}
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();

		// The countdown view replaces the button for 60 seconds; its finish listener restores the
		// button and hides the view.
		if (R.id.btn_getCode == id) {

			getCodeButton.setVisibility(View.INVISIBLE);
			getCodeButton.setClickable(false);
			countdownView.setVisibility(View.VISIBLE);
			countdownView.start(60L, 60.0F);
			countdownView.setOnFinish(new CountdownTextView.OnFinishListener() {
				@Override
				public void onFinish() {
					getCodeButton.setClickable(true);
					getCodeButton.setVisibility(View.VISIBLE);
					countdownView.setVisibility(View.GONE);
				}
			});
			sendSmsCode();

			// Ten seconds after the request the audio-code view appears, using the mobile box text
			// at that moment rather than the phone field.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					audioCodeView.setVisibility(View.VISIBLE);
					audioCodeView.setParams(SetLoginPwd.this.mobileEdit.getText().toString(), SmsTypeEnum.Sms_Findpass_23.getValue());
				}
			}, 10000);
		} else if (R.id.clear1 == id) {
			codeEdit.setText("");
		} else if (R.id.clear2 == id) {
			pwdEdit.setText("");
		} else if (R.id.showWordBtn == id) {

			togglePwdVisibility();

		} else if (R.id.btn_finish == id) {
			submitNewPassword();
		}
	}

	/**
	 * Routes replies by request type; a reply to 67, 377 or 451 that fails to parse is ignored
	 * without any message.
	 */
	@Override
	protected void updateViewData(final int mRequestType,
			final String result) {
		super.updateViewData(mRequestType, result);
		if (mRequestType == 67) {

			PersonData personData = PersonDataParser.parse(result);
			if (personData == null) {
				return;
			}
			setPhone(personData.getPhoneNum());

		} else if (mRequestType == 377) {
			UserData mUserData = UserDataParser.parse(result);

			if (mUserData == null) {
				return;
			}

			// A failing result shows the server's message; success disables the get-code button
			// and confirms the code was sent.
			if (!UserSession.isTrueString(mUserData.getResult())) {
				ToastTool.showToast(mUserData.getMessage());
			} else {
				getCodeButton.setEnabled(false);
				ToastTool.showToast( "验证码已下发");
			}
		} else if (mRequestType == 451) {
			UserData mUserData = UserDataParser.parse(result);
			if (mUserData == null) {
				return;
			}
			if (!UserSession.isTrueString(mUserData.getResult())) {
				ToastTool.showToast( mUserData.getMessage());
			} else {

				ToastTool.showToast( "设置新密码成功");

				finish();
				// With initRequest type 1, all activities are closed and the login screen is
				// opened after this one finishes.
				if (initRequest != null && initRequest.getType() == 1) {
					AppManager.getInstance().finishAllActivities();
					SetLoginPwd.this.moveNextActivity(LoginNewActivity.class, null);
				}
			}
		} else if (mRequestType == 625) {
			// Type 625 replies go to the audio-code view, which handles them itself.
			if (audioCodeView != null) {
				audioCodeView.handleResponse(mRequestType, result);
			}
		}

	}

	/**
	 * Enabled only when the password, code and mobile boxes are all non-empty; for example, an
	 * empty code box keeps the button disabled and dimmed, with translucent white text.
	 */
	private void updateSubmitState() {
		if (!TextUtils.isEmpty(pwdEdit.getText().toString())
				&& !TextUtils.isEmpty(codeEdit.getText().toString())
				&& !TextUtils.isEmpty(mobileEdit.getText().toString())) {
			finishButton.setEnabled(true);
			finishButton.setBackgroundColor(ContextCompat.getColor(this, R.color.NC15));
			finishButton.setTextColor(ContextCompat.getColor(this, R.color.NC1));
		} else {
			finishButton.setEnabled(false);
			finishButton.setBackgroundColor(ContextCompat.getColor(this, R.color.NC4));
			finishButton.setTextColor(Color.parseColor("#d8ffffff"));
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels the timer before the activity goes away, so no later tick posts to a destroyed
		// screen.
		stopCountdown();
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (getCurrentFocus() != null
						&& getCurrentFocus().getWindowToken() != null) {
					inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
				break;
		}

		return super.onTouchEvent(event);
	}
}
