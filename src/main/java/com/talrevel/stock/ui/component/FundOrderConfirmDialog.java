/*
 * Shows a confirmation dialog with up to four text lines and a title, and reports a confirm tap to
 * the caller's Handler. The type passed in decides which labels bindData sets. The submit button
 * sends message 999 for type 4 and 1 for every other type, while cancel only dismisses. onCreate
 * inflates the layout and sizes the window. It then finds the views before binding data and
 * listeners, because both steps use the fields it fills.
 */
package com.talrevel.stock.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;

import util3.StringUtils2;

public class FundOrderConfirmDialog extends Dialog {
	
	private Handler handler;
	private Context context;
	private int dialogType;
	private int dialogWidth;
	private TextView tipsText;
	private TextView titleText;
	private TextView rightText1;
	private TextView rightText2,rightText3,rightText4;
	private RelativeLayout cancelButton,submitButton;
	private TextView cancelButtonText,submitButtonText;
	private String firstLine,secondLine,thirdLine,fourthLine,titleValue;
	
	/**
	 * The width is 85% of the screen width in pixels, for example 918 for 1080.
	 */
	public FundOrderConfirmDialog(Context context,Handler handler,String data1,String data2,String data3,String data4,int type,String title) {
		super(context,R.style.dialog);
		this.context=context;
		this.handler=handler;
		this.firstLine=data1;
		this.secondLine=data2;
		this.thirdLine=data3;
		this.fourthLine=data4;
		this.dialogType=type;
		this.titleValue=title;
		this.dialogWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
	}

	/**
	 * Sets only the context and uses the default dialog theme; the handler, texts, type and width
	 * keep their defaults.
	 */
	public FundOrderConfirmDialog(Context context) {
		super(context);
		this.context=context;
	}
	
	/**
	 * 数据绑定
	 */
	private void bindData() {

		// The first line is always shown; lines two to four are hidden when StringUtils2.isEmpty
		// holds for them.
		rightText1.setText(firstLine);
		rightText2.setText(secondLine);
		rightText3.setText(thirdLine);
		rightText4.setText(fourthLine);

		if(StringUtils2.isEmpty(secondLine))
			rightText2.setVisibility(View.GONE);
		if(StringUtils2.isEmpty(thirdLine))
			rightText3.setVisibility(View.GONE);
		if(StringUtils2.isEmpty(fourthLine))
			rightText4.setVisibility(View.GONE);

		// Type 3 labels the submit button for a sale when the title contains 卖出 and for a purchase
		// otherwise. Types 1 and 2 put the title only in the tips view, which is then hidden, so
		// the title view keeps its layout text. Every branch hides the tips view.
		if(dialogType==3){
			cancelButtonText.setText("购买其他基金");
			submitButtonText.setText(titleValue.contains("卖出")?"确定卖出":"确定购买");
			titleText.setText(titleValue);
			tipsText.setVisibility(View.GONE);
		}else if(dialogType == 2){
			tipsText.setText(titleValue);
			tipsText.setVisibility(View.GONE);
		}else if(dialogType == 1){
			tipsText.setText(titleValue);
			tipsText.setVisibility(View.GONE);
		}else if(dialogType == 4){
			cancelButtonText.setText("暂不测评");
			submitButtonText.setText("马上测评");
			titleText.setText(titleValue);
			tipsText.setVisibility(View.GONE);
		}else {
			titleText.setText(titleValue);
			tipsText.setVisibility(View.GONE);

		}
	}

	/**
	 * 初始化view
	 */
	private void findViews() {
		titleText=(TextView)findViewById(R.id.tv_title);
		rightText1=(TextView)findViewById(R.id.tv_right1);
		rightText2=(TextView)findViewById(R.id.tv_right2);
		rightText3=(TextView)findViewById(R.id.tv_right3);
		rightText4=(TextView)findViewById(R.id.tv_right4);
		tipsText=(TextView)findViewById(R.id.tv_tips);
		cancelButton=(RelativeLayout)findViewById(R.id.cancelBtn);
		submitButton=(RelativeLayout)findViewById(R.id.submitBtn);
		cancelButtonText=(TextView)findViewById(R.id.tv_cancelBtn);
		submitButtonText=(TextView)findViewById(R.id.tv_submitBtn);
	}

	private void setListeners() {
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses first, then sends the result code to the handler given in the
				// constructor.
				dismiss();
				if(dialogType == 4){
					handler.sendEmptyMessage(999);
				}else
					handler.sendEmptyMessage(1);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_fund_order_confirm, null));
		// The window takes the width computed in the constructor and wraps its height to the
		// content.
		getWindow().setLayout(dialogWidth, LayoutParams.WRAP_CONTENT);
		// findViews must run first, because bindData and setListeners dereference the fields it
		// sets.
		findViews();
		bindData();
		setListeners();
	}
}
