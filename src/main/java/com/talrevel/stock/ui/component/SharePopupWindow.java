/*
 * Wraps a full-screen PopupWindow of share targets that reports each tap to a caller's Handler. A
 * constructor stores the context, handler and flags, then initView inflates the day or night
 * layout, wires every button to one listener and builds the popup. show anchors the popup at the
 * bottom of the screen. A tap on any target or on the cancel button dismisses the popup and sends
 * an empty message whose what is the tapped view's id, so the handler can switch on those ids.
 */
package com.talrevel.stock.ui.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import app.ui2.StatusBarHelper;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicShareActivity;

public class SharePopupWindow {

	public PopupWindow popupWindow;
	private Context context;
	private Handler handler;
	/**
	 * Both flags must be set before initView runs, because it reads them only once; the
	 * two-argument constructor leaves both false.
	 */
	private boolean isNight;
    private boolean showDownload;
	
	public SharePopupWindow(Context context,Handler handler) {
		this.context = context;
		this.handler = handler;
		initView();
	}
	public SharePopupWindow(Context context,boolean night,Handler handler) {
		this.isNight = night;
		this.context = context;
		this.handler = handler;
		initView();
	}
	public SharePopupWindow(Context context,boolean night, boolean showDownload, Handler handler) {
		this.isNight = night;
		this.context = context;
		this.handler = handler;
        this.showDownload = showDownload;
		initView();
	}
	private void initView(){
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = null;
		// The night layout must contain the same ids as the day one, because all the lookups below
		// are shared.
		if(isNight){
			layout = (RelativeLayout) inflater.inflate(
					R.layout.popwindow_share_night, null);
		}else{
			layout = (RelativeLayout) inflater.inflate(
					R.layout.popwindow_share, null);
		}
		layout.setOnTouchListener(new View.OnTouchListener() {
			// Any touch that reaches the root layout dismisses the popup; returning false leaves
			// the event free for other handling.
			public boolean onTouch(View v, MotionEvent event) {
					dismiss();
				return false;
			}
		});
		LinearLayout weixinBtn = (LinearLayout) layout.findViewById(R.id.weixinBtn);
		LinearLayout circleBtn = (LinearLayout) layout.findViewById(R.id.circleBtn);
		LinearLayout qqBtn = (LinearLayout) layout.findViewById(R.id.qqBtn);
		LinearLayout sinaBtn = (LinearLayout) layout.findViewById(R.id.sinaBtn);
		LinearLayout smsBtn = (LinearLayout) layout.findViewById(R.id.smsBtn);
		LinearLayout qzoneBtn = (LinearLayout) layout.findViewById(R.id.qzoneBtn);
		LinearLayout tencentBtn = (LinearLayout) layout.findViewById(R.id.tencentBtn);
        LinearLayout downloadBtn = (LinearLayout) layout.findViewById(R.id.downloadBtn);
        // The download button is always wired to the listener but is only visible when requested.
        if (showDownload)
        { // 是否显示下载按钮
            downloadBtn.setVisibility(View.VISIBLE);
        }
        else
        {
            downloadBtn.setVisibility(View.GONE);
        }
        Button cancelShareBtn = (Button) layout.findViewById(R.id.cancelShareBtn);
		
		weixinBtn.setOnClickListener(clickListener);
		circleBtn.setOnClickListener(clickListener);
		qqBtn.setOnClickListener(clickListener);
		sinaBtn.setOnClickListener(clickListener);
		smsBtn.setOnClickListener(clickListener);
		qzoneBtn.setOnClickListener(clickListener);
		tencentBtn.setOnClickListener(clickListener);
		cancelShareBtn.setOnClickListener(clickListener);
        downloadBtn.setOnClickListener(clickListener);
		
		// Fills the screen so the root layout covers the area around the buttons and can catch the
		// dismissing touch.
		popupWindow = new PopupWindow(layout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}
	
	/**
	 * Although declared after the constructors, this field initializer runs before any constructor
	 * body, so initView always finds it set.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The popup is dismissed before the message is sent, so the handler runs with the
			// popup already closing.
			dismiss();
			handler.sendEmptyMessage(v.getId());
		}
	};
	
	public void dismiss(){
		// Guarded so that calling it twice, or before show, does nothing.
		if(popupWindow!=null&&popupWindow.isShowing()){
			popupWindow.dismiss();
		}
	}

    /**
	 * 从底部弹出分享窗口
	 */
	public void show(){
		// Both branches show from the bottom with the same animation and status bar handling. Only
		// the anchor differs: an activity's decor view, or a new view built from any other
		// context.
		if (context instanceof SystemBasicShareActivity){
			SystemBasicShareActivity activity = (SystemBasicShareActivity)context;
            StatusBarHelper.applyStatusBar(true, popupWindow);
            popupWindow.setAnimationStyle(R.style.Bottom_In_Out_Pop);
            popupWindow.showAtLocation(activity.getWindow().getDecorView(),	Gravity.BOTTOM, 0, 0);
        }else {
            StatusBarHelper.applyStatusBar(true, popupWindow);
            popupWindow.setAnimationStyle(R.style.Bottom_In_Out_Pop);
            View anchor = context instanceof Activity ? ((Activity) context).getWindow().getDecorView() : new View(context);
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }
	}

}
