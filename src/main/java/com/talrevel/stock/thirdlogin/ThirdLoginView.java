/*
 * Compound view with third-party sign-in buttons that forward taps to a listener. Each constructor
 * inflates the layout into this view, binds the fields, decides button visibility and then
 * attaches one shared click handler. A listener set later through setLoginInterface gets one
 * callback per tap, chosen by the tapped view's id. The tip text and its two dividers appear only
 * after showTips is called.
 */
package com.talrevel.stock.thirdlogin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrevel.stock.R;
import com.talrevel.stock.data.manager.ChannelConfig;

public class ThirdLoginView extends ConstraintLayout {

	@BindView(R.id.btn_qq)
	ImageView qqLoginBtn;
	@BindView(R.id.btn_weibo)
	ImageView weiboLoginBtn;
	@BindView(R.id.btn_wx)
	ImageView wxLoginBtn;
	@BindView(R.id.btn_xiaomi)
	ImageView miLoginBtn;
	@BindView(R.id.btn_huawei)
	ImageView hwLoginBtn;
	@BindView(R.id.tv_thirdlogin_tips)
	TextView tv_thirdlogin_tips;
	@BindView(R.id.dividerLeft)
	View dividerLeft;
	@BindView(R.id.dividerRight)
	View dividerRight;
	boolean inDialog;
	ThirdLoginListener loginListener;

	public ThirdLoginView(Context context) {
		super(context);
		initView(context);
		bindClickListeners();
	}

	public ThirdLoginView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		bindClickListeners();
	}

	public ThirdLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
		bindClickListeners();
	}

	/**
	 * Inflating with attachToRoot true makes this view the parent, so binding against this finds
	 * the children. The channel check and the three unconditional hides decide which buttons can
	 * be tapped. The remaining button keeps whatever visibility the layout gives it.
	 */
	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.layout_login_thirdparty, this, true);
		ButterKnife.bind(this, this);
		if (!ChannelConfig.isXiaomiChannel(context)) {
			miLoginBtn.setVisibility(GONE);
		}
		qqLoginBtn.setVisibility(GONE);
		weiboLoginBtn.setVisibility(GONE);
		wxLoginBtn.setVisibility(GONE);
	}

	/**
	 * 点击每个第三方登入按钮
	 */
	private void onLoginClick(View view) {
		// Taps that arrive before a listener is set are dropped. Ids other than the five buttons
		// are ignored.
		if (loginListener != null) {
			int id = view.getId();
			if (id == R.id.btn_qq) {
				loginListener.qqLogin();
			} else if (id == R.id.btn_weibo) {
				loginListener.weiboLogin();
			} else if (id == R.id.btn_wx) {
				loginListener.weChatLogin();
			} else if (id == R.id.btn_xiaomi) {
				loginListener.xiaomiLogin();
			} else if (id == R.id.btn_huawei){
				loginListener.huaweiLogin();
			}
		}
	}

	/**
	 * Field initializers run before the constructor body, so this is already set when
	 * bindClickListeners uses it.
	 */
	OnClickListener clickListener = this::onLoginClick;
	/**
	 * 绑定三方登入按钮点击事件
	 */
	private void bindClickListeners() {
		qqLoginBtn.setOnClickListener(clickListener);
		weiboLoginBtn.setOnClickListener(clickListener);
		wxLoginBtn.setOnClickListener(clickListener);
		miLoginBtn.setOnClickListener(clickListener);
		hwLoginBtn.setOnClickListener(clickListener);
	}

	/**
	 *
	 * @param b 是否在对话框中显示
	 */
	public void setInDialog(boolean b) {
		inDialog = b;
	}

	/**
	 * 设置三方登入点击的回调接口
	 */
	public void setLoginInterface(ThirdLoginListener loginListener) {
		this.loginListener = loginListener;
	}

	public void showTips() {
		// Nothing in this class hides these again, so once shown they stay visible for the life of
		// the view.
		tv_thirdlogin_tips.setVisibility(VISIBLE);
		dividerLeft.setVisibility(VISIBLE);
		dividerRight.setVisibility(VISIBLE);
	}

	public interface ThirdLoginListener {
		void qqLogin();
		void weiboLogin();
		void weChatLogin();
		void xiaomiLogin();
		void huaweiLogin();
	}
}
