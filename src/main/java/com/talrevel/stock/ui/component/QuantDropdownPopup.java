/*
 * Shows a guide popup whose text and background come from the caller, placed at explicit
 * coordinates in the anchor's window. The constructor calls initView, which inflates the layout,
 * fills the guide text and background, measures the list and sizes the window to it; show applies
 * the animation and places the window. Touches that reach the content, or fall outside the window,
 * close it.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrevel.stock.R;

public class QuantDropdownPopup
{
	public PopupWindow popupWindow;// 菜单条
	private View contentLayout;
	private View anchor;
	private Context context;
	private int popupWidth = 0;
	private int popupHeight = 0;
	private String guideText;
	/**
	 * A drawable resource id, applied with setBackgroundResource.
	 */
	private int guideBackground;

	public QuantDropdownPopup(Context context, View anchor, String guideText, int guideBackground)
	{
		this.context = context;
		this.anchor = anchor;
		this.guideText = guideText;
		this.guideBackground = guideBackground;
		initView();
	}

	/**
	 * 获取PopupWindow实例
	 */
	private void initView()
	{
		View contentView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.pop_quant_dropdown_layout, null);

		// 点击空白处时，隐藏掉pop窗口
		contentView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				dismiss();
				return false;
			}
		});
		TextView tipView = (TextView) contentView.findViewById(R.id.tv_quant_guide);
		tipView.setText(guideText);
		tipView.setBackgroundResource(guideBackground);
		
		LinearLayout pop_layout = (LinearLayout) contentView.findViewById(R.id.ll_pop_layout);
		// The window is sized from ll_pop_layout's natural size, so the guide text must be set
		// before this measure.
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		pop_layout.measure(spec, spec);

		contentLayout = pop_layout;
		anchor.measure(spec, spec);
		popupWidth = pop_layout.getMeasuredWidth();
		popupHeight = pop_layout.getMeasuredHeight();

		int[] anchorLoc = new int[2];
		anchor.getLocationOnScreen(anchorLoc);

		popupWindow = new PopupWindow(contentView, popupWidth, popupHeight);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		// 获取焦点 点击物理键有消失
		popupWindow.setFocusable(true);
		// 当点击弹出的popupwindow外边时，隐藏掉popupwindow
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
			}

		});
	}

	public void dismiss()
	{
		// Guarded so calling it while the window is hidden does nothing.
		if (popupWindow != null && popupWindow.isShowing())
		{
			popupWindow.dismiss();
		}
	}

	/**
	 * 显示菜单面板
	 * 
	 * @param curx
	 * @param cury
	 */

	public void show(int curx, int cury)
	{

		int location[] = new int[2];
		anchor.getLocationInWindow(location);

		// Set before showing so the animation applies to this appearance.
		popupWindow.setAnimationStyle(R.style.popWindow_animation);
		// curx and cury are offsets for a Gravity.TOP placement; the anchor only ties the window
		// to its display.
		popupWindow.showAtLocation(anchor, Gravity.TOP, curx, cury);
	}
}
