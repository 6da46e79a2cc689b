/*
 * Full-width popup shown directly beneath an anchor view, holding a title line and either a value
 * or a coloured profit tip. The constructor inflates pop_topview, picks the background by style
 * type and sizes the window to the parent view's measured height, so the window exists before show
 * or dismissPopup are called. show fills the texts on every call and places the window at the
 * anchor's window position plus its height. dismissPopup acts only while the window is showing.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.manager.AppNavigator;

import app.color.QuoteFormatter;

/**
 * 顶部弹窗
 */
public class TopViewPopup {
	/** Context */
	private Context context;
	/** popup window */
	public PopupWindow popupWindow;
	/** 用于测量弹窗高度的视图 */
	private View parentView;
	/** 弹窗锚点 */
	private View anchorView;

	private View topTextLayout;
	private TextView topText;
	private TextView topValue;
	private TextView topValueTip;
	/** 背景样式类型 */
	private int styleType;

	public TopViewPopup(Context context,View anchorView, View parentView, int styleType) {
		this.context = context;
		this.anchorView = anchorView;
		this.parentView = parentView;
		this.styleType = styleType;
		setupView();
	}

	private void setupView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View commonPopupView = inflater.inflate(R.layout.pop_topview, null);
		LayoutParams mainParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		commonPopupView.setLayoutParams(mainParams);
		topTextLayout = commonPopupView.findViewById(com.tordevik.trade.R.id.topTextLayout);
		topText = (TextView) commonPopupView.findViewById(R.id.topText);
		topValue = (TextView) commonPopupView.findViewById(R.id.topValue);
		topValueTip = (TextView) commonPopupView.findViewById(R.id.topValueTip);
		// Style 1 gives a white background and any other value the fund background; both read
		// colours through AppNavigator.currentActivity, which must be set at construction.
		if (styleType == 1) {
            topTextLayout.setBackgroundColor(AppNavigator.currentActivity.getResColor(R.color.color_white));
        } else {
        	topTextLayout.setBackgroundColor(AppNavigator.currentActivity.getResColor(R.color.color_fund_bg));
        }

		// 计算样式子控件的高宽
		parentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int[] location = new int[2];
		anchorView.getLocationOnScreen(location);
		// Measuring with UNSPECIFIED specs yields the parent view's natural height, which becomes
		// the popup height, while the width fills the parent.
		popupWindow = new PopupWindow(commonPopupView, LayoutParams.FILL_PARENT, parentView.getMeasuredHeight());
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(false);
		// With clipping disabled the window may extend past the screen edges.
		popupWindow.setClippingEnabled(false);
	}

	/**
	 * 关闭
	 */
	public void dismissPopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	public void show(String topText, String topValue, String topValueTip) {
		int[] location = new int[2];
		// 获取锚点在窗口中的位置
		anchorView.getLocationInWindow(location);

		this.topText.setText(topText);
		// A non-empty value hides the tip. Otherwise a non-empty tip is shown as "盈亏：" plus the
		// tip, with the tip coloured by QuoteFormatter.getRiseFallColorRes. If both are empty,
		// both views are hidden.
		if (topValue != null && !"".equals(topValue)) {
			this.topValue.setText(topValue);
			this.topValue.setVisibility(View.VISIBLE);
			this.topValueTip.setVisibility(View.GONE);
		} else if (topValueTip != null && !"".equals(topValueTip)) {
			this.topValueTip.setText(QuoteFormatter.highlightFirst("盈亏："+topValueTip, topValueTip, QuoteFormatter.getRiseFallColorRes(topValueTip)));
			this.topValueTip.setVisibility(View.VISIBLE);
			this.topValue.setVisibility(View.GONE);
		} else {
			this.topValue.setVisibility(View.GONE);
			this.topValueTip.setVisibility(View.GONE);
		}
		// Example: an anchor at window position (0, 200) with height 48 shows the popup's top-left
		// corner at (0, 248).
		popupWindow.showAtLocation(anchorView, Gravity.LEFT | Gravity.TOP, location[0], location[1] + anchorView.getHeight());
	}

 
	
}
