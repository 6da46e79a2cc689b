/*
 * Dialog that shows an optional title, a message, and either one OK button or a sure/cancel pair,
 * and reports the choice to a Handler. onCreate inflates dialog_financial, sizes the window, finds
 * the views, applies the stored texts and mode, then attaches listeners. Every click first
 * dismisses the dialog and then sends message what 0 for OK or sure, and 1 for cancel. The stored
 * fields are read in onCreate, so values set after the dialog is first created are not shown.
 */
package com.talrevel.stock.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.R;

/**
 * 自定义消息弹窗
 */
public class CustomFinancialDialog extends Dialog {

	private boolean twoButtonMode;
	private Button okButton;
	private Button sureButton,cancelButton;
	private String title, message,okText,sureText,cancelText;
	/**
	 * Receives what 0 for OK or sure and what 1 for cancel; each message arrives later on the
	 * Handler's own thread.
	 */
	private Handler handler;
	private Context context;
	private TextView titleTextView,infoTextView;
	private LinearLayout twoButtonLayout;

	/**
	 * Window width used by onCreate; it starts as WRAP_CONTENT, so the dialog sizes to its
	 * content.
	 */
	private int dialogWidth;

	public CustomFinancialDialog(Context context) {
		super(context);
		this.context = context;
		this.dialogWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	private void updateContent() {
		// A null or empty title hides the title view instead of showing a blank line.
		if(title==null||"".equals(title)) {
			this.titleTextView.setVisibility(View.GONE);
		}else{
			this.titleTextView.setText(title);
		}

		this.infoTextView.setText(message);
        // Multi-line text is left-aligned and single-line text centered: "a\nb" aligns left, "ab"
        // centers.
        if(message != null && message.contains("\n")){
			this.infoTextView.setGravity(Gravity.LEFT);
		}else{
			this.infoTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		}

		if (twoButtonMode) {
			this.twoButtonLayout.setVisibility(View.VISIBLE);
			this.okButton.setVisibility(View.GONE);
			// A null or empty label leaves the layout's default button text in place.
			if(!"".equals(sureText)&&sureText!=null){
				this.sureButton.setText(sureText);
			}
			if(!"".equals(cancelText)&&cancelText!=null){
				this.cancelButton.setText(cancelText);
			}
		} else {
			this.twoButtonLayout.setVisibility(View.GONE);
			this.okButton.setVisibility(View.VISIBLE);
			if(!"".equals(okText)&&okText!=null){
				this.okButton.setText(okText);
			}
		}
	}

	private void initViews() {
		okButton = (Button) this.findViewById(R.id.ok);
		sureButton = (Button) this.findViewById(R.id.sure);
		cancelButton = (Button) this.findViewById(R.id.cancel);
		twoButtonLayout = (LinearLayout) this.findViewById(R.id.twoButtonLayout);
		titleTextView = (TextView) this.findViewById(R.id.dialogTitle);
		infoTextView = (TextView) this.findViewById(com.talrevel.stock.R.id.info);
	}

	private void bindListeners() {
		this.okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the result message is sent.
				dismiss();
				if (handler != null)
					handler.sendEmptyMessage(0);
			}
		});
		this.sureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
					handler.sendEmptyMessage(0);
			}
		});
		this.cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
					handler.sendEmptyMessage(1);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with no parent, so the window size comes from the setLayout call below.
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_financial, null);
		setContentView(view);
		getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		// initViews must run first, because updateContent and bindListeners both use the views it
		// finds.
		initViews();
		updateContent();
		bindListeners();
	}

}
