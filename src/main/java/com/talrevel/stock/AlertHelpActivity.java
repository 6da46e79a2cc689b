/*
 * Shows a help screen for the smart quantitative alert: it titles the screen and fills two text
 * views with the US and Hong Kong market criteria.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;

import util3.StringUtils2;

public class AlertHelpActivity extends SystemBasicSubActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleNameView.setText("智能量化预警");
		TextView various_states_text_us = (TextView) findViewById(R.id.tv_us);
		TextView various_states_text_hk = (TextView) findViewById(R.id.tv_hk);
		String markUs = "美股";
		String markHk = "港股";
		// buildColoredText gets the full sentence, its leading market label and one color value,
		// the same for both markets.
		CharSequence colorMarkUs = StringUtils2.buildColoredText(
				"美股：股票市值<20,000,000&（股价52周最低=0或52周最高/52周最低>2）&流动性<100,000", markUs, -0xBA730B);
		CharSequence colorMarkHk = StringUtils2.buildColoredText(
				"港股：股票市值<200,000,000&（股价52周最低=0或52周最高/52周最低>2）&流动性<1000,000", markHk, -0xBA730B);
		various_states_text_us.setText(colorMarkUs);
		various_states_text_hk.setText(colorMarkHk);
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_alert_help);
	}

	@Override
	protected void refreshData() {
	}
}
