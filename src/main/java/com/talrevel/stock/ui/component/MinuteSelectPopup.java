/*
 * Builds a drop-down list of strings in a PopupWindow placed under an anchor view, with one
 * centred TextView per item and a 1px divider view between rows, coloured for night mode when
 * MyApplication.SKIN_MODE is 1. The constructor stores its arguments and calls initView, which
 * adds the rows, measures the list to size the window and wires dismissal; show then sets the
 * background and positions the window. A row tap reports that row's index to the IndexTabListener
 * and then dismisses, and every dismissal reports -2, so a listener sees the tapped index followed
 * by -2.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;

import util3.DensityUtils;

public class MinuteSelectPopup
{
	/**
	 * Receives a 0-based row index after a tap, or -2 whenever the window is dismissed.
	 */
	public interface IndexTabListener
	{
		public abstract void onIndexTabClick(int index);
	}

	public PopupWindow popupWindow;// 菜单条
	private int initialIndex = -1;
	private int popupWidth = 0;
	private int popupHeight = 0;
	private View anchor;
	private Context context;
	private View contentLayout;
	private IndexTabListener tabListener;
	private String[] items;
	private int selectedIndex;

	/**
	 * items must be non-null; a selectedIndex outside 0..items.length-1 leaves every row in the
	 * normal text colour.
	 */
	public MinuteSelectPopup(Context context, View anchor, String[] items, int selectedIndex)
	{

		this.context = context;
		this.anchor = anchor;
		this.items = items;
		this.selectedIndex = selectedIndex;
		initView();
	}

	/**
	 * 获取PopupWindow实例
	 */
	private void initView()
	{
		View contentView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.pop_select_quote_details_minute, null);

		// 点击空白处时，隐藏掉pop窗口
		contentView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Reached only by touches that no row consumes, so taps on blank parts of the
				// content close the window.
				dismiss();
				return false;
			}
		});

		LinearLayout pop_layout = (LinearLayout) contentView.findViewById(R.id.ll_pop_layout);

		for (int i = 0; i < items.length; i++)
		{

			View view = new View(context);
			if(MyApplication.SKIN_MODE==1){
				view.setBackgroundColor(context.getResources().getColor(R.color.line_divider_line_color_skin_night));
			}else{
				view.setBackgroundColor(context.getResources().getColor(R.color.line_divider_line_color_skin));
			}
			// Divider is 45dp wide and one pixel high.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(DensityUtils.dpToPx(context, 45), 1);
			view.setLayoutParams(param);

			TextView onCilck = new TextView(context);
			onCilck.setGravity(Gravity.CENTER);

			onCilck.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			onCilck.setText(items[i]);
			if(MyApplication.SKIN_MODE==1){
				onCilck.setTextColor(context.getResources().getColor(R.color.C3_skin_night));
			}else{
				onCilck.setTextColor(context.getResources().getColor(R.color.C3_skin));
			}
			
			if(i== selectedIndex){
				onCilck.setTextColor(context.getResources().getColor(R.color.C13));
			}
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dpToPx(context, 40), DensityUtils.dpToPx(context, 35));
			// Only the last row gets a bottom margin, given in raw pixels rather than dp.
			if(i==items.length-1){
				params.setMargins(0, 0, 0, 15);
			}
			onCilck.setLayoutParams(params);
			if(MyApplication.SKIN_MODE==1){
				onCilck.setBackgroundColor(Color.parseColor("#1f222d"));
			}else{
				onCilck.setBackgroundResource(R.drawable.functionselector);
			}
			
			
			pop_layout.addView(onCilck);
			// Dividers go only between rows, so three items give five children: row, divider, row,
			// divider, row.
			if(i!=items.length-1){
				pop_layout.addView(view);
			}
			// The listener gets the container so it can recolour every row on a tap.
			onCilck.setOnClickListener(new TabClickListener(i,pop_layout));

		}

		// An UNSPECIFIED measure gives the list its natural size, which becomes the window size,
		// so all rows must be added before this point.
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
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				// Called for every dismissal, including the one that follows a row tap.
				if (tabListener != null)
				{
					tabListener.onIndexTabClick(-2);
				}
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
	 */
	public void show()
	{

		int location[] = new int[2];
		anchor.getLocationInWindow(location);
		int width = anchor.getWidth();
		Drawable drawable;
		if(MyApplication.SKIN_MODE==1){
			drawable = context.getResources().getDrawable(R.drawable.minutepopbackgroudnight);
		}else{
			drawable = context.getResources().getDrawable(R.drawable.minutepopbackgroud);
		}

		popupWindow.setBackgroundDrawable(drawable);

		// The x offset centres the popup under the anchor: anchor width 200 and popup width 120
		// give 40; a popup wider than the anchor gives a negative offset and shifts it left.
		popupWindow.showAsDropDown(anchor, (width - popupWidth) / 2, 0);
		popupWindow.update();
	}
	/**
	 * Resets all TextView children to color_first_text and colours the tapped row color_fund_main;
	 * divider views are plain Views and fail the instanceof check.
	 */
	class TabClickListener implements View.OnClickListener
	{
		int index;
		LinearLayout container;

		public TabClickListener(int index, LinearLayout layout)
		{
			this.index = index;
			container = layout;
		}

		@Override
		public void onClick(View view)
		{

			// 修改控件颜色
			int childCount = container.getChildCount();
			for (int i = 0; i < childCount; i++)
			{
				View child = container.getChildAt(i);
				if (child instanceof TextView)
				{
					TextView textView = (TextView) child;
					textView.setTextColor(context.getResources().getColor(R.color.color_first_text));
				}
			}
			TextView textview = (TextView) view;
			textview.setTextColor(context.getResources().getColor(R.color.color_fund_main));
			if (tabListener != null)
			{
				tabListener.onIndexTabClick(index);
			}
			// Dismissing here fires the dismiss listener, so -2 is reported right after the index.
			dismiss();
		}
	}

	/**
	 * Set this before the user can tap; with no listener set, taps and dismissals are not
	 * reported.
	 */
	public void setOnIndexTabClickListener(IndexTabListener listener){
		tabListener = listener;
	}
	

}
