/*
 * A six-box digit entry built on a hidden edit field. Each character typed into securityEdit is
 * moved into inputBuffer, the edit is cleared, and the box at the new length shows that character.
 * Backspace is caught on key release to drop the last buffered digit and hide its box. Touching
 * the box row focuses the edit and, after a 100 ms delay, toggles the soft keyboard through
 * keyboardHandler. The entered digits are held only in inputBuffer.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrevel.stock.R;

public class NumberEditText extends ConstraintLayout {

	Context context;
	/**
	 * 布局加载器
	 */
	LayoutInflater inflater;
	/**
	 * 根布局对象
	 */
	View rootView;
	/**
	 * 密码输入框
	 */
	public ZanyEditText securityEdit;
	/**
	 * 第一位密码
	 */
	private TextView oneTextView;
	/**
	 * 第二位密码
	 */
	private TextView twoTextView;
	/**
	 * 第三位密码
	 */
	private TextView threeTextView;
	/**
	 * 第四位密码
	 */
	private TextView fourTextView;
	/**
	 * 第五位密码
	 */
	private TextView fiveTextView;
	/**
	 * 第六位密码
	 */
	private TextView sixTextView;

	private ConstraintLayout digitLayout;
	TextView[] digitViews;
	/**
	 * 安全输入完成监听接口
	 */
	public interface SecurityEditCompleteListener {
	}

	/**
	 * Holds the entered digits; its length decides which box is shown or hidden next.
	 */
	StringBuilder inputBuffer;

	public NumberEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		this.inputBuffer = new StringBuilder();
		// The listener fields are instance initializers, which run before this constructor body,
		// so initViews can register them. context is only read later, when a keyboard message is
		// handled.
		initViews();
		this.context = context;
	}

	/**
	 * 退格时删除最后一位
	 */
	private void deleteLastDigit(){
		String key = this.inputBuffer.toString();

		int inputLength = key.length();

		// 空输入不进行删除操作
		if(inputLength == 0){
			return;
		}

		if(0 < inputLength){
			// For length 3, this removes the character at index 2 and hides box 2. Lengths above
			// six leave every box as it is.
			this.inputBuffer.delete(inputLength - 1, inputLength);
		}
		if(inputLength <= digitViews.length){
			digitViews[inputLength - 1].setVisibility(INVISIBLE);
		}
	}

	private void initViews() {
		// Inflated without a parent, so the root's own layout params are dropped and the params
		// built below decide its size in this layout.
		rootView = inflater.inflate(R.layout.custom_numberview, null);
		securityEdit = (ZanyEditText) rootView.findViewById(R.id.sdk2_edit_simple);
		oneTextView = rootView.findViewById(R.id.sdk2_one_textview);
		twoTextView = rootView.findViewById(R.id.sdk2_two_textview);
		threeTextView = rootView.findViewById(R.id.sdk2_three_textview);
		fourTextView = rootView.findViewById(R.id.sdk2_four_textview);
		fiveTextView = rootView.findViewById(R.id.sdk2_five_textview);
		sixTextView = rootView.findViewById(R.id.sdk2_six_textview);
		digitLayout = rootView.findViewById(R.id.customNumberLayout);

		ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);

		securityEdit.addTextChangedListener(textWatcher);
		securityEdit.setOnKeyListener(keyListener);
		digitLayout.setOnTouchListener(touchListener);
		digitViews = new TextView[]{oneTextView, twoTextView, threeTextView,
				fourTextView, fiveTextView, sixTextView};
		addView(rootView, layoutParams);
	}

	View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Message 0 is sent with a 100 ms delay, so the keyboard toggle runs after the
			// requestFocus call below.
			keyboardHandler.sendEmptyMessageDelayed(0, 100);
			securityEdit.requestFocus();
			// Returning false leaves the touch to the box row's other handling.
			return false;
		}
	};

	Handler keyboardHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
			switch (msg.what) {
				case 0:
					// toggleSoftInput shows the keyboard when it is hidden and hides it when it is
					// shown.
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					break;
				case 1:
					imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
					break;
				default:
					break;
			}
		}
	};

	/**
	 * 输入变化回调
	 */
	TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// The clear at the end of this method fires the watcher again with empty text; this
			// check ends that second call.
			if("".equals(s.toString())){
				return;
			}
			// The whole changed text is appended. Nothing is added once six digits are stored,
			// though the edit is still cleared.
			if (inputBuffer.length() < 6) {
				inputBuffer.append(s.toString());
				updateDigitViews();
			}

			s.delete(0, s.length());
		}
	};

	View.OnKeyListener keyListener = new OnKeyListener() {
		/**
		 * 退格键抬起时删除最后一位并消费该事件
		 */
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			//删除
			if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {

				deleteLastDigit();
				// Only the release is consumed. The press reaches the edit, which has no text to
				// delete because each input is cleared.
				return true;
			}
			return false;

		}
	};

	/**
	 * 更新输入框文案
	 */
	private void updateDigitViews(){
		String key = this.inputBuffer.toString();
		int inputLength = key.length();
		if(inputLength <= 6){
			// A buffer of length 3 fills box index 2 with the character at index 2; the other
			// boxes keep their earlier text.
			digitViews[inputLength - 1].setVisibility(VISIBLE);
			digitViews[inputLength - 1].setText(key.substring(inputLength - 1, inputLength));
		}


	}

	/**
	 * 输入完成监听，当前为空实现
	 */
	public void setSecurityEditCompleListener(
			SecurityEditCompleteListener securityEditCompleListener) {
	}

	public EditText getSecurityEdit() {
		return securityEdit;
	}



}
