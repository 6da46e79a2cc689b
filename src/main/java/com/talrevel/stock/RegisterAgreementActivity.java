/*
 * Shows the registration agreement in the base web activity, sets the title in onCreate and
 * supplies a fixed page URL through setUrl.
 */
package com.talrevel.stock;

import android.os.Bundle;

import com.talrevel.stock.activity.basic.SystemBasicVasWebActivity;

/**
 * Description:<br>
 * 注册协议
 */
public class RegisterAgreementActivity extends SystemBasicVasWebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleNameView.setText("注册协议");
	}

	@Override
	protected void setUrl() {
		url = "https://m.stockapp.example/views/agreement/register.html";
	}

}
