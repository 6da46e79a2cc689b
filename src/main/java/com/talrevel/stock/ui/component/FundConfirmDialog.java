/*
 * Shows a confirmation dialog with an optional title, a message and cancel and confirm buttons. It
 * reports the user's choice through ConfirmListener and then dismisses itself. The six-argument
 * constructor stores the texts and listener and sizes the dialog to 75% of the screen width.
 * onCreate inflates the layout, then binds views, fills the text and attaches click handlers, in
 * that order.
 */
package com.talrevel.stock.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;

import util3.StringUtils2;

public class FundConfirmDialog extends Dialog {

	private Context context;
	private ConfirmListener listener;
	private int dialogWidth;

	private View titleContainer;
	private TextView titleView;
	private TextView tipsView;
	private RelativeLayout cancelButton;
	private RelativeLayout submitButton;
	private TextView cancelText;
	private TextView submitText;

	private String title;
	private String tips;
	private String cancelLabel;
	private String submitLabel;

	/**
	 * This constructor leaves the title, texts and listener unset and the width at 0.
	 */
	public FundConfirmDialog(Context context) {
		super(context);
		this.context = context;
	}

	public FundConfirmDialog(Context context, String title, String tips, String cancelLabel,
			String okLabel, ConfirmListener listener) {
		super(context, R.style.dialog);
		this.context = context;
		this.title = title;
		this.tips = tips;
		this.cancelLabel = cancelLabel;
		this.submitLabel = okLabel;
		this.listener = listener;
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// Three quarters of the screen width, truncated; for example 1080 px gives 810 px.
		dialogWidth = (int) (screenWidth * 0.75);
	}

	private void fillContent() {
		// With an empty title the whole title container is hidden rather than shown blank.
		if (StringUtils2.isEmpty(title)) {
			titleContainer.setVisibility(View.GONE);
		} else {
			titleContainer.setVisibility(View.VISIBLE);
			titleView.setText(title);
		}

		tipsView.setText(tips);
		cancelText.setText(cancelLabel);
		submitText.setText(submitLabel);
	}

	private void bindViews() {
		titleContainer = findViewById(R.id.title_container);
		titleView = (TextView) findViewById(R.id.tv_title);
		tipsView = (TextView) findViewById(R.id.tv_tips);
		cancelButton = (RelativeLayout) findViewById(R.id.cancelBtn);
		submitButton = (RelativeLayout) findViewById(R.id.submitBtn);
		cancelText = (TextView) findViewById(R.id.tv_cancelBtn);
		submitText = (TextView) findViewById(R.id.tv_submitBtn);
	}

	private void setListeners() {
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The listener runs before dismiss, so it sees the dialog still showing.
				listener.onCancel();
				dismiss();
			}
		});

		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				listener.onConfirm();
				dismiss();
			}
		});

		// Touching outside cancels the dialog without calling either listener method.
		this.setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come before bindViews, because the lookups search the content view.
		// bindViews must come before fillContent and setListeners, which use the bound fields.
		View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_fund_confirm, null);
		this.setContentView(contentView);
		getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		bindViews();
		fillContent();
		setListeners();
	}

	/**
	 * Exactly one of these methods is called per button tap, followed by dismiss.
	 */
	public interface ConfirmListener {
		public void onCancel();

		public void onConfirm();
	}
}
