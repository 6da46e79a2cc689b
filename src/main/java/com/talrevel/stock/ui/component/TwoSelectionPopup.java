/*
 * Shows a screen-sized popup with two choice labels and an icon pinned near the bottom-right of an
 * anchor view whose tag is used as a LikemeData.LikeData. initView places the icon from the
 * anchor's screen position; if the popup would pass DeviceInfo.screenHeight it sets shownAbove and
 * calls LikeReloadListener.reload instead, and show then does nothing. Each choice sends the
 * anchor's tag to the handler as what 1001 or 1002 and dismisses.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.LikemeData;
import com.talrevel.stock.data.manager.DeviceInfo;

public class TwoSelectionPopup
{
	public PopupWindow popupWindow;// 菜单条
	private Context context;
	private Handler handler;
	private View anchor;
	private TextView firstSelection, secondSelection;
	private ImageView topIcon;
	/**
	 * Must be non-null whenever the overflow branch in initView runs.
	 */
	LikeReloadListener reloadListener;
	private boolean shownAbove = false;

	public TwoSelectionPopup(Context context, View anchor, Handler handler, LikeReloadListener reloadListener)
	{
		this.context = context;
		this.anchor = anchor;
		this.handler = handler;
		this.reloadListener = reloadListener;
		initView();
	}

	/**
	 * 获取PopupWindow实例
	 */
	private void initView()
	{
		LinearLayout layout = (LinearLayout) ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.pop_two_item, null);
		firstSelection = (TextView) layout.findViewById(R.id.tv_first_selection);
		secondSelection = (TextView) layout.findViewById(R.id.tv_second_selection);
		topIcon = (ImageView) layout.findViewById(R.id.iv_top);
		
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// An unspecified measure gives the layout's natural height, used as popHeight.
		layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		anchor.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int[] anchorLoc = new int[2];
		anchor.getLocationOnScreen(anchorLoc);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); 
		// Right edge of the anchor in screen coordinates.
		int anchorRight = anchorLoc[0] + anchor.getWidth();
		int measuredWidth = topIcon.getMeasuredWidth();
		int popHeight = layout.getMeasuredHeight();
		// Bottom edge of the popup, which starts 20px above the anchor's bottom. Example: anchor y 1800,
		// anchor height 20, popup 300, screen 1920 gives 2100, which overflows.
		int likeAnchorBottomY = anchorLoc[1] + anchor.getHeight() - 20 + popHeight;
		if (likeAnchorBottomY > DeviceInfo.screenHeight){
			shownAbove = true;
			// With screen 1920 and popup 300 this passes 1610; the anchor's tag is cast to
			// LikeData, so a tag of any other type throws ClassCastException.
			reloadListener.reload(DeviceInfo.screenHeight - popHeight - 10, anchor, (LikemeData.LikeData)anchor.getTag());
		}
		// Puts the icon's right edge at the anchor's right edge and its top 20px above the
		// anchor's bottom; example: anchor x 800, width 200, icon 60 gives left margin 940.
		param.setMargins(anchorRight - measuredWidth, anchorLoc[1] + anchor.getHeight() - 20, 0, 0);
		topIcon.setLayoutParams(param);
		// Full width and screenHeight tall, so with the window shown at 0,0 the icon margins line
		// up with screen positions.
		popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, DeviceInfo.screenHeight);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setClippingEnabled(true);
		
		layout.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Touches that no child consumes close the window.
				dismiss();
				return false;
			}
		});
		
		firstSelection.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				Message message = new Message();
				// Both choices send the anchor's tag; the handler tells them apart by what.
				message.obj = anchor.getTag();
				message.what = 1001;
				handler.sendMessage(message);
				dismiss();
			}
			
		});
		
		secondSelection.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				Message message = new Message();
				message.obj = anchor.getTag();
				message.what = 1002;
				handler.sendMessage(message);
				dismiss();
			}
			
		});
		
	}

	public void dismiss()
	{
		if (popupWindow != null && popupWindow.isShowing())
		{
			popupWindow.dismiss();
		}
	}

	/**
	 * 显示菜单面板
	 */
	public void show(String firstStr, String secondStr)
	{
		// Set during construction when the popup would overflow, so such an instance never shows.
		if (shownAbove){
			return;
		}
		else {
			int location[] = new int[2];
			anchor.getLocationInWindow(location);
			firstSelection.setText(firstStr);
			secondSelection.setText(secondStr);
			// Texts are still updated when the window is already showing, but it is not shown
			// again.
			if (!popupWindow.isShowing())
			{
				// No gravity at 0,0 pins the full-screen window to the top-left.
				popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
			}
		}
		

	}
	
	/**
	 * Receives the y value computed in initView, the anchor and the anchor's LikeData tag.
	 */
	public interface LikeReloadListener {
		public void reload(int nextHeight, View view, LikemeData.LikeData likeData);
	}
}
