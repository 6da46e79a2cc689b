/*
 * A dialog collects a broker password through a BrokerSecurityPasswordEditText and hands it back
 * to the caller. onCreate inflates the layout, binds views, sets the title, focuses the field and
 * toggles the soft keyboard after 100 ms. When the field reports a finished entry, the password
 * goes to the caller's Handler, the dialog closes and the keyboard is toggled again.
 */
package com.tordevik.trade.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevik.trade.R;

public class BrokerPwdDialog extends Dialog implements BrokerSecurityPasswordEditText.SecurityEditCompleListener {
	private Context context;
	private BrokerSecurityPasswordEditText securityPwd;
	private ImageView close;
	private Handler handler;
	private String title;
	private TextView broker_pwd_title;
	private int screenWidth;
	BrokerSecurityPasswordEditText.SecurityEditCompleListener mListener;

	public BrokerPwdDialog(Context context, Handler handler, String title) {
		super(context, R.style.dialog);
		this.handler = handler;
		this.context = context;
		this.title = title;
		// The window width is 85% of the screen, truncated; for example, 1080 px gives 918 px.
		screenWidth = (int) (context.getResources().getDisplayMetrics().widthPixels*0.85);
	}

	/**
	 * 是否完成密码输入
	 */
	private boolean isCompelete = false;
	private String pwd;

	/**
	 * Created during construction, so it runs on the creating thread's looper. Messages 0 and 1
	 * pass different show flags to toggleSoftInput, and any other code is ignored.
	 */
	Handler softInputHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			switch (msg.what) {
			case 0:
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			case 1:
				imm.toggleSoftInput(1, InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * This constructor leaves handler and title null, so onNumCompleted sends no message.
	 */
	public BrokerPwdDialog(Context context) {
		super(context);
		this.context = context;
		screenWidth = (int) (context.getResources().getDisplayMetrics().widthPixels*0.85);
	}

	private void initData() {
		broker_pwd_title.setText(title);
	}

	private void initView() {
		securityPwd = (BrokerSecurityPasswordEditText) findViewById(R.id.securityPwd);
		close = (ImageView) findViewById(R.id.close);
		broker_pwd_title = (TextView) findViewById(R.id.broker_pwd_title);
	}

	private void setEvent() {
		// Focus is requested before the delayed toggle so the field holds focus when it runs.
		securityPwd.mEditText.requestFocus();
		softInputHandler.sendEmptyMessageDelayed(0, 100);
		securityPwd.setSecurityEditCompleListener(this);

		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				softInputHandler.sendEmptyMessageDelayed(0, 100);
				dismiss();
			}
		});

	}
	/**
	 * 清除密码
	 */
	public void clearPwd(){
		securityPwd.clearSecurityEdit();//清除密码框
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutInflater.from(context).inflate(R.layout.broker_realtrade_pwd_dialog, null));
		getWindow().setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置dialog布局
		initView();
		// Runs after initView because it needs broker_pwd_title bound.
		initData();
		// 初始化数据
		setEvent();
		// 设置事件
	}

	@Override
	public void onInputing() {
		isCompelete = false;
	}

	@Override
	public void onNumCompleted(String pwd) {
		isCompelete = true;
		this.pwd = pwd;
		Message msg = new Message();
		// Code 2 tells the caller's Handler that obj holds the entered password string.
		msg.what = 2;
		msg.obj = this.pwd;
		if (handler != null) {
			handler.sendMessage(msg);
		}
		// The dialog is dismissed first, and the toggle with flag 1 runs 100 ms later.
		dismiss();
		softInputHandler.sendEmptyMessageDelayed(1, 100);
	}
}
