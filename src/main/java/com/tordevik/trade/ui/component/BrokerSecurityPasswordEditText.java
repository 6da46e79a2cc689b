/*
 * Shows a six-digit password as a row of dots, while the typed characters go to a hidden EditText.
 * afterTextChanged moves each new character into builder, up to six in all, and empties the
 * EditText again. setTextValue then reveals the dot for that position, and releasing the delete
 * key takes the last character back out through delTextValue. The listener hears onInputing on
 * changes below six characters and onNumCompleted when the sixth arrives. Touching the dot area or
 * calling requestEditFocus focuses the EditText and, 100 ms later, toggles the soft keyboard
 * through softInputHandler.
 */
package com.tordevik.trade.ui.component;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tordevik.trade.R;

/**
 * 密码输入控件
 * 
 */
public class BrokerSecurityPasswordEditText extends LinearLayout {

	/**
	 * EditText变化的监听事件
	 * 
	 */
	public interface SecurityEditCompleListener {
		/**
		 * 
		 * 输入完成
		 * 
		 */
		public void onNumCompleted(String password);

		/**
		 * 正在输入
		 * 
		 */
		public void onInputing();
	}

	/**
	 * 输入框1
	 */
	private ImageView oneTextView;
	/**
	 * 输入框2
	 */
	private ImageView twoTextView;
	/**
	 * 输入框3
	 */
	private ImageView threeTextView;
	/**
	 * 输入框4
	 */
	private ImageView fourTextView;
	/**
	 * 输入框5
	 */
	private ImageView fiveTextView;
	/**
	 * 输入框6
	 */
	private ImageView sixTextView;
	/**
	 * 密码EditText
	 */
	public EditText mEditText;

	private FrameLayout customPwd;

	/**
	 * 密码输入框的点
	 */
	ImageView[] imageViews;
	/**
	 * 已输入的密码内容
	 */
	StringBuilder builder;
	/**
	 * Optional: each callback checks it for null first, so input still works with no listener set.
	 */
	public SecurityEditCompleListener mListener;
	Context context;
	LayoutInflater inflater;

	View contentView;

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param attrs
	 */
	public BrokerSecurityPasswordEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		builder = new StringBuilder();
		initWidget();
		// context is read only when softInputHandler handles a message, and those are posted from
		// touches or requestEditFocus after construction, so setting it after initWidget is
		// enough.
		this.context = context;
	}

	private void delTextValue() {
		String text = builder.toString();
		int count = text.length();
		// With nothing typed, the delete key does nothing and no callback fires.
		if (count == 0) {
			return;
		} else if (count > 0) {
			builder.delete(count - 1, count);
		}
		// count is the length before deletion, so imageViews[count - 1] is the dot of the removed
		// character; with "123" stored, the third dot, imageViews[2], is hidden.
		if (count <= imageViews.length) {
			imageViews[count - 1].setVisibility(View.INVISIBLE);
		}
		if (null != mListener) {
			mListener.onInputing();
		}
	}

	/**
	 * 初始化控件
	 * 
	 */
	private void initWidget() {
		contentView = inflater.inflate(R.layout.broker_realtrade_custom_passwordview, null);
		mEditText = (EditText) contentView.findViewById(R.id.sdk2_pwd_edit_simple);
		oneTextView = (ImageView) contentView.findViewById(R.id.sdk2_pwd_one_img);
		twoTextView = (ImageView) contentView.findViewById(R.id.sdk2_pwd_two_img);
		fourTextView = (ImageView) contentView.findViewById(R.id.sdk2_pwd_four_img);
		fiveTextView = (ImageView) contentView.findViewById(R.id.sdk2_pwd_five_img);
		sixTextView = (ImageView) contentView.findViewById(R.id.sdk2_pwd_six_img);
		threeTextView = (ImageView) contentView.findViewById(R.id.sdk2_pwd_three_img);
		customPwd = (FrameLayout) contentView.findViewById(R.id.customPwd);
		// contentView is added at the full width of this layout and at its own height.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mEditText.addTextChangedListener(mTextWatcher);
		mEditText.setOnKeyListener(keyListener);
		customPwd.setOnTouchListener(touchListener);
		imageViews = new ImageView[] { oneTextView, twoTextView, threeTextView, fourTextView, fiveTextView,
				sixTextView };
		addView(contentView, params);
	}

	View.OnTouchListener touchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The keyboard toggle is posted 100 ms later so that it runs after the EditText has
			// taken focus on the next line.
			softInputHandler.sendEmptyMessageDelayed(0, 100);
			mEditText.requestFocus();
			// Returning false leaves the touch event unconsumed.
			return false;
		}
	};

	/**
	 * Built with no looper argument, so it runs on the looper of the thread that creates the view.
	 * what 0 toggles the keyboard with no show flags and what 1 with show flag 1; both hide only
	 * when the keyboard was not forced open.
	 */
	Handler softInputHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			InputMethodManager systemService = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			switch (msg.what) {
			case 0:
				systemService.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			case 1:
				systemService.toggleSoftInput(1, InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			default:
				break;
			}

		}
	};

	/**
	 * 添加键盘输入监听
	 * 
	 */
	TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Emptying s at the end of this method calls the watcher again with empty text, and
			// this check ends that nested call.
			if (s.toString().length() == 0) {
				return;
			}
			String input = s.toString();
			// Only the room left in the six slots is taken. With four characters stored and "123"
			// pasted, take is 2 and "3" is dropped; a full buffer takes nothing.
			int take = Math.min(input.length(), 6 - builder.length());
			for (int i = 0; i < take; i++) {
				builder.append(input.charAt(i));
				// Called once per character so each dot is shown in order and the listener gets
				// the completion call at the sixth.
				setTextValue();
			}
			// The EditText is emptied after every change, so the typed digits are kept only in
			// builder.
			s.delete(0, s.length());
		}
	};
	View.OnKeyListener keyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Acting only on ACTION_UP removes one character per key press, rather than one for
			// the press and one for the release.
			if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
				delTextValue();
				return true;
			}
			return false;
		}
	};

	/**
	 * Runs right after a single append. With count 3 it sends onInputing and shows imageViews[2].
	 * With count 6 it shows the last dot and passes all six characters to onNumCompleted.
	 */
	private void setTextValue() {
		String text = builder.toString();
		int count = text.length();
		if (count < 6) {
			if (null != mListener) {
				mListener.onInputing();
			}
		}
		if (count <= 6) {
			imageViews[count - 1].setVisibility(View.VISIBLE);
		}

		if (count == 6) {
			if (null != mListener) {
				mListener.onNumCompleted(text);
			}
		}
	}

	/**
	 * 清除界面密码数据方法
	 * 
	 */
	public void clearSecurityEdit() {

		// The buffer is emptied whatever it holds. All dots are hidden and onInputing fires
		// regardless.
		if (builder != null) {
			builder.delete(0, builder.length());
		}
		ImageView[] imageViews = this.imageViews;
		for (ImageView image : imageViews) {
			image.setVisibility(View.INVISIBLE);
		}
		if (null != mListener) {
			mListener.onInputing();
		}
	}

	/**
	 * 获得密文输入编辑框
	 * 
	 * @return EditText
	 */
	public EditText getSecurityEdit() {
		return mEditText;
	}

	/**
	 * 输入焦点
	 * 
	 */
	public void requestEditFocus() {
		// Does the same delayed keyboard toggle and focus request as a touch on the dot area.
		softInputHandler.sendEmptyMessageDelayed(0, 100);
		mEditText.requestFocus();
	}

	/**
	 * 设置输入监听
	 * 
	 * @param mListener
	 */
	public void setSecurityEditCompleListener(SecurityEditCompleListener mListener) {
		// Replaces any earlier listener; passing null turns the callbacks off.
		this.mListener = mListener;
	}
}
