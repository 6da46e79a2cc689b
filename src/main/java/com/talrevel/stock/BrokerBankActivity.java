/*
 * Shows one of three panels chosen by the index passed in initRequest, sets the title from the
 * same request and hides the refresh button. Index 0 shows the broker panel, 1 shows the bank
 * panel and 2 shows the bank query panel. It then finds the text fields and three buttons, and all
 * three buttons share one click listener.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;

public class BrokerBankActivity extends SystemBasicSubActivity{

	private TextView bankText;
	private TextView totalValueView;
	
	private EditText moneyEdit;
	private EditText bankPwEdit;
	
	private EditText money1Edit;
	private EditText bank1PwEdit;
	private EditText bank2PwEdit;
	
	private RelativeLayout saveBtn;
	private RelativeLayout getBtn;
	private RelativeLayout searchBtn;
	
	private LinearLayout brokerLayout;
	private LinearLayout bankLayout;
	private LinearLayout bankSearchLayout;
	
	private String title;
	/**
	 * Read from initRequest in onCreate. Only 0, 1 and 2 change panel visibility; any other value
	 * leaves all three panels as the layout inflates them.
	 */
	private int index = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate reads initRequest without a null check.
		index = initRequest.getIndex();
		title = initRequest.getTitle();
		titleNameView.setText(title);
		titleRefreshBtn.setVisibility(View.GONE);
		
		brokerLayout = (LinearLayout)findViewById(R.id.brokerLayout); 
		bankLayout = (LinearLayout)findViewById(R.id.bankLayout); 
		bankSearchLayout = (LinearLayout)findViewById(R.id.bankSearchLayout); 
		if(index == 0){
			brokerLayout.setVisibility(View.VISIBLE);
			bankLayout.setVisibility(View.GONE);
			bankSearchLayout.setVisibility(View.GONE);
		}else if(index == 1){
			brokerLayout.setVisibility(View.GONE);
			bankLayout.setVisibility(View.VISIBLE);
			bankSearchLayout.setVisibility(View.GONE);
		}else if(index == 2){
			brokerLayout.setVisibility(View.GONE);
			bankLayout.setVisibility(View.GONE);
			bankSearchLayout.setVisibility(View.VISIBLE);
		}
		

		bankText = (TextView) findViewById(R.id.bankText);
        
		totalValueView = (TextView) findViewById(R.id.totalValue);
		
		moneyEdit = (EditText) findViewById(R.id.moneyText);
		
		bankPwEdit = (EditText) findViewById(R.id.bankPw);
		
		money1Edit = (EditText) findViewById(R.id.money1Text);
		bank1PwEdit = (EditText) findViewById(R.id.bank1Pw);
		bank2PwEdit = (EditText) findViewById(R.id.bank2Pw);

		saveBtn=(RelativeLayout) findViewById(R.id.saveBtn);
		getBtn=(RelativeLayout) findViewById(R.id.getBtn);
		
		searchBtn=(RelativeLayout) findViewById(R.id.searchBtn);
		
		
		// Every button is given the same listener, which tells them apart by view id.
		saveBtn.setOnClickListener(clickListener);
		getBtn.setOnClickListener(clickListener);
		searchBtn.setOnClickListener(clickListener);
		
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			
			
			}
		}
	};

	@Override
	protected void refreshData() {
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.brokerbank);
	}
	
	
}
