/*
 * Shows a display-only strip of four data values under an anchor view, in one of two layouts
 * chosen by type. Type 0 uses the entrust layout. Any other type uses the trade layout, which also
 * shows a holdings heading with an account. The constructor inflates the layout, finds and styles
 * the text views, and creates a full-width PopupWindow of fixed height. show() then fills in the
 * values and places the window just below the anchor. The window takes no touches, so it closes
 * only when dismiss() is called.
 */
package com.tordevik.trade.ui.component;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevik.trade.R;

public class BrokerPopTopView {

	private Context context;
	private View view;
	public PopupWindow popupwindow;

	/**
	 * Found once in createDialog; entrustMoreText, itemEntrustMoreBtn and itemEntrustLayout are
	 * set only for type 0, and data21_, stock_account and itemPositionLayout only for other types,
	 * leaving the rest null.
	 */
	TextView data11,data12,data21,data21_,data22,data31,data31_,data32
			,data41,data41_, data42,entrustMoreText,stock_account;
	LinearLayout itemEntrustLayout,itemPositionLayout;
	View itemtradeSpace;
	RelativeLayout itemEntrustMoreBtn;
	/**
	 * Fixed at construction: 0 selects the entrust layout and sizing, any other value the trade
	 * layout.
	 */
	private int type;

	public BrokerPopTopView(Context context, View view,int type) {
		this.context = context;
		this.view = view;
		this.type = type;
		createDialog();
	}

	private void createDialog() {
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

		LinearLayout contentView = null;
		if(type==0){
			contentView = (LinearLayout) mInflater
				.inflate(R.layout.broker_item_entrust_data, null);
		}else{
			contentView = (LinearLayout) mInflater
					.inflate(R.layout.broker_item_trade_data, null);
		}
		
		
		
		
		data11 = (TextView)contentView.findViewById(R.id.data11);
        data12 = (TextView)contentView.findViewById(R.id.data12);
        data21 = (TextView)contentView.findViewById(R.id.data21);
        data22 = (TextView)contentView.findViewById(R.id.data22);
        data31 = (TextView)contentView.findViewById(R.id.data31);
        data32 = (TextView)contentView.findViewById(R.id.data32);
        data41 = (TextView)contentView.findViewById(R.id.data41);
        data42 = (TextView)contentView.findViewById(R.id.data42);
        data31_ = (TextView)contentView.findViewById(R.id.data31_);
        data41_ = (TextView)contentView.findViewById(R.id.data41_);
        itemtradeSpace = contentView.findViewById(R.id.itemtradeSpace);
        
        // In the entrust layout, data11, data21, data31_ and data41_ are shown, the first three
        // sized to 13sp, and every other value view is hidden so only one column of text remains.
        if(type==0){
        	data11.setTextColor(context.getResources().getColor(R.color.b_color_second_text));
            data11.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            data21.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			data31_.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);	
			data41_.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			
			data12.setVisibility(View.GONE);
			data22.setVisibility(View.GONE);
			data32.setVisibility(View.GONE);
			data42.setVisibility(View.GONE);
			data31.setVisibility(View.GONE);
			data41.setVisibility(View.GONE);
			
			data31_.setVisibility(View.VISIBLE);
			data41_.setVisibility(View.VISIBLE);
            itemEntrustMoreBtn = (RelativeLayout)contentView.findViewById(R.id.itemEntrustMoreBtn);
            entrustMoreText = (TextView)contentView.findViewById(R.id.entrustMoreText);
            itemEntrustLayout = (LinearLayout)contentView.findViewById(R.id.itemEntrustLayout);
			itemEntrustLayout.setBackgroundResource(R.color.b_color_sub_title_bg);
        }else{
        	data21_ = (TextView)contentView.findViewById(R.id.data21_);
			itemPositionLayout = (LinearLayout)contentView.findViewById(R.id.itemPositionLayout);
			itemPositionLayout.setBackgroundResource(R.color.b_color_sub_title_bg);
			data41_.setTextColor(context.getResources().getColor(R.color.b_color_second_text));
			stock_account = (TextView) contentView.findViewById(R.id.stock_account);
			stock_account.setVisibility(View.VISIBLE);
            data11.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            data21_.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			data31_.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);	
			data41_.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			
			data12.setVisibility(View.GONE);
			data22.setVisibility(View.GONE);
			data32.setVisibility(View.GONE);
			data42.setVisibility(View.GONE);
			
			data21_.setVisibility(View.VISIBLE);
			data31_.setVisibility(View.VISIBLE);
			data41_.setVisibility(View.VISIBLE);
			
			data21.setVisibility(View.GONE);
			data31.setVisibility(View.GONE);
			data41.setVisibility(View.GONE);
			
			itemPositionLayout.setBackgroundResource(R.color.b_color_sub_title_bg);
        }
        
        
		// 为PopWindow加上框架和宽高
		 int[] location = new int[2];
			view.getLocationOnScreen(location);
		if(type==0){
			// Height is a fixed pixel count, 150 for entrust and 340 for trade, while the width
			// fills the parent.
			popupwindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, 150);
		}else{
			popupwindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, 340);

		}
		// 设置触摸属性
		popupwindow.setTouchable(false);

		popupwindow.setOutsideTouchable(false);

		// With clipping disabled, the tall trade strip may extend past the screen edge instead of
		// being pushed back inside it.
		popupwindow.setClippingEnabled(false);

	}

	public void dismiss() {
		if (popupwindow != null && popupwindow.isShowing()) {
			popupwindow.dismiss();
		}
	}

	/**
	 * data_21 goes to data21 for type 0 and to data21_ for type 1, and account is used only for
	 * type 1.
	 */
	public void show(String data_11,String data_21,String data_31
			,String data_41,String account) {
		// 显示的位置
		int xOffset = 0;
		int yOffset = 0;
		int x;
		int y;
		int[] location = new int[2];
		view.getLocationInWindow(location); // 返回组件在窗体的坐标
		xOffset += location[0];
		yOffset += location[1];


			// The window's top-left is placed at the anchor's left edge and bottom edge in window
			// coordinates, for example (0, 120) for an anchor at (0, 80) that is 40 tall.
			y = yOffset +  view.getHeight();
				x = xOffset;
		
		data11.setText(data_11);
		if(type==0){
			data21.setText(data_21);
		}
		// Only type exactly 1 writes the second value and heading; any other nonzero type builds
		// the trade layout but leaves data21_ and stock_account unchanged here.
		if(type==1){
			data21_.setText(data_21);
			// The account is wrapped in the holdings label inside full-width parentheses, for
			// example "当前持仓（A123）".
			stock_account.setText("当前持仓（"+account+"）");
		}
		data31_.setText(data_31);
		data41_.setText(data_41);

		popupwindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, x, y); // 将PopWindow显示在组件下方
	}

}
