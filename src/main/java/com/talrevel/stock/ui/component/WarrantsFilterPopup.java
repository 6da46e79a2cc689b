/*
 * Filter popup that shows either a type section or a time section below or above an anchor view
 * and reports the tapped option as an int code. initView inflates the day or night layout and
 * binds eight option rows to fixed codes. It then shows the section chosen by showMode and sizes
 * the PopupWindow from the measured content height and the anchor's width. A tap sends the code to
 * the OnSelectListener and to the Handler, each only if set, and then dismisses.
 */
package com.talrevel.stock.ui.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.data.manager.DeviceInfo;

public class WarrantsFilterPopup {

	private Context context;
	private View anchorView;
	public PopupWindow popupWindow;
	private int contentHeight = 0;
	private Handler handler;
	private int showMode=0;
	private OnSelectListener selectListener;
	private boolean nightMode;





	public void setSelectListener(OnSelectListener selectListener) {
		this.selectListener = selectListener;
	}

	public WarrantsFilterPopup(Context context, View anchorView, Handler handler,int showMode) {
		this(context,anchorView,handler,showMode,false);
	}

	/**
	 * Build this only after the anchor is laid out. Its width, read in initView, becomes the
	 * window width and is 0 before layout.
	 */
	public WarrantsFilterPopup(Context context, View anchorView, Handler handler,int showMode,boolean nightMode) {
		this.context = context;
		this.anchorView = anchorView;
		this.handler=handler;
		this.showMode=showMode;
		this.nightMode = nightMode;
		initView();
	}

	private void initView(){
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout;
		// The night layout is used only when nightMode is set and SKIN_MODE is 1.
		if (MyApplication.SKIN_MODE==1 && nightMode){
			layout  = (LinearLayout) layoutInflater.inflate(
					R.layout.popwindow_warrants_night, null);
		}else{
			layout  = (LinearLayout) layoutInflater.inflate(
					R.layout.popwindow_warrants, null);
		}

		layout.setOnTouchListener((v, event) -> onTouchDismiss(v, event));
		LinearLayout containerView = (LinearLayout) layout.findViewById(R.id.warrantsPopLayout);
		LinearLayout timeLayout = (LinearLayout) layout.findViewById(R.id.warrantsTimeLayout);
		LinearLayout typeLayout = (LinearLayout) layout.findViewById(R.id.warrantsTypeLayout);
		RelativeLayout typeAllLayout = (RelativeLayout) layout.findViewById(R.id.typeAllLayout);
		RelativeLayout typeRengouLayout = (RelativeLayout) layout.findViewById(R.id.typeRengouLayout);
		RelativeLayout typeRenguLayout = (RelativeLayout) layout.findViewById(R.id.typeRenguLayout);
		RelativeLayout typeNiuzhengLayout = (RelativeLayout) layout.findViewById(R.id.typeNiuzhengLayout);
		RelativeLayout typeXiongzhengLayout = (RelativeLayout) layout.findViewById(R.id.typeXiongzhengLayout);
		RelativeLayout timeAllLayout = (RelativeLayout) layout.findViewById(R.id.timeAllLayout);
		RelativeLayout timeThreeMonthLayout = (RelativeLayout) layout.findViewById(R.id.timeThreeMonthLayout);
		RelativeLayout timeThreeMonthLaterLayout = (RelativeLayout) layout.findViewById(R.id.timeThreeMonthLaterLayout);
		// Codes 4 to 8 belong to the type rows and 9 to 11 to the time rows. Receivers match on
		// these values.
		typeAllLayout.setOnClickListener(new TypeClickListener(4));
		typeRengouLayout.setOnClickListener(new TypeClickListener(5));
		typeRenguLayout.setOnClickListener(new TypeClickListener(6));
		typeNiuzhengLayout.setOnClickListener(new TypeClickListener(7));
		typeXiongzhengLayout.setOnClickListener(new TypeClickListener(8));
		timeAllLayout.setOnClickListener(new TypeClickListener(9));
		timeThreeMonthLayout.setOnClickListener(new TypeClickListener(10));
		timeThreeMonthLaterLayout.setOnClickListener(new TypeClickListener(11));
		// showMode 0 shows only the type section and 1 only the time section. Any other value
		// leaves both sections as inflated.
		if(showMode==0){
			typeLayout.setVisibility(View.VISIBLE);
			timeLayout.setVisibility(View.GONE);
		}else if(showMode==1){
			typeLayout.setVisibility(View.GONE);
			timeLayout.setVisibility(View.VISIBLE);
		}

		// Measured with an unspecified size, so the height reflects only the visible section. The
		// window is fixed at that height.
		containerView.measure(
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		contentHeight = containerView.getMeasuredHeight();




		popupWindow = new PopupWindow(layout,anchorView.getWidth(),contentHeight);

		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		// A non-null background with outside touches enabled lets taps outside the window and Back
		// dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());



	}

	/**
	 * Any touch that reaches the root layout closes the popup. Returning false leaves the event
	 * unconsumed.
	 */
	private boolean onTouchDismiss(View v,MotionEvent event){
		dismiss();
		return false;
	}

	public void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	@SuppressLint("NewApi")
	public void show(){
		int[] location = new int[2];
		anchorView.getLocationInWindow(location);
		// Opens upward when the anchor's top plus five anchor heights passes the screen height.
		// For example, y 1500, height 100 and screen 1920 give 2000 > 1920, so mode 0 shows at y
		// 1000 and mode 1 at y 1200, while any other mode shows nothing. Otherwise the window sits
		// at y plus the anchor height.
		if((location[1]+anchorView.getHeight()*5)>DeviceInfo.screenHeight){
			if(showMode==0){
				popupWindow.showAtLocation(anchorView, Gravity.TOP|Gravity.LEFT, location[0], location[1]-(anchorView.getHeight()*5));
			}else if(showMode==1){
				popupWindow.showAtLocation(anchorView, Gravity.TOP|Gravity.LEFT, location[0], location[1]-(anchorView.getHeight()*3));
			}
		}else{
			popupWindow.showAtLocation(anchorView, Gravity.TOP|Gravity.LEFT, location[0], location[1]+anchorView.getHeight());
		}
	}



	/**
	 * Each row owns one listener holding its fixed code. A tap notifies both receivers before
	 * dismissing.
	 */
	class TypeClickListener implements View.OnClickListener {

		int position = 0;

		public TypeClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if(selectListener!=null){
				selectListener.onSelect(position);
			}
			if(handler!=null){
				handler.sendEmptyMessage(position);
			}
			dismiss();
		}
	}
	

    /**
     * Receives the same code that the Handler gets as its message what.
     */
    public interface OnSelectListener {
        public void onSelect(int position);
    }


}
