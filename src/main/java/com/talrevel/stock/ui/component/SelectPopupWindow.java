/*
 * Builds a full-width popup holding two buttons that both report to one caller-supplied click
 * listener, which tells them apart by view id. Lifting a finger above the top of the pop_layout
 * region dismisses the popup.
 */
package com.talrevel.stock.ui.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrevel.stock.R;

/**
 * 选择layout
 */
public class SelectPopupWindow extends PopupWindow {

	private TextView selectBtn1, selectBtn2;
	private View rootView;

	public SelectPopupWindow(Activity activity, View.OnClickListener clickListener) {
		super(activity);

		LayoutInflater mInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = mInflater.inflate(R.layout.select_pop_dialog, null);
		selectBtn1 = (TextView) rootView.findViewById(R.id.btn_pop_select1);
		selectBtn2 = (TextView) rootView.findViewById(R.id.btn_pop_select2);
		
		// 设置按钮监听
		selectBtn1.setOnClickListener(clickListener);
		selectBtn2.setOnClickListener(clickListener);

		// 设置弹出窗体的View
		this.setContentView(rootView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.umeng_socialize_popup_dialog);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// rootView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		rootView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// The popup closes only when the finger is lifted above the top edge of
				// pop_layout; for example, a lift at y 120 against a top of 400 dismisses it,
				// while a lift on or below that edge leaves it open.
				int height = rootView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch on the root, including down and move events.
				return true;
			}
		});

	}

}
