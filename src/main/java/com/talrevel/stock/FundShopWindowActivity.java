/*
 * Hosts FundFragment inside a screen titled "基金" with a search button. onCreate adds the fragment,
 * or reuses the one the fragment manager restored after recreation. updateViewData forwards the
 * results of requests 375, 336 and 432 to that fragment. A handler message 1005 checks the
 * application's FUND_BIND_PHONE flag. It then either prompts a dialog that starts
 * FindPwdNewActivity for result 1004, or opens the cash home page directly; onActivityResult
 * finishes that path after a successful return.
 */
package com.talrevel.stock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.fragment.FundFragment;
import com.talrevel.stock.fund.activity.FundSearchActivity;
import com.talrevel.stock.ui.component.FundConfirmDialog;
import app.ui2.StatusBarHelper;

import androidx.core.content.ContextCompat;

public class FundShopWindowActivity extends SystemBasicSubActivity {
	FundFragment fundFragment;
	FrameLayout fragmentContainer;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1004 is the one the handler's dialog uses, and only a RESULT_OK return
		// continues to the cash home page.
		if(requestCode == 1004 && resultCode == RESULT_OK) {
			FundNavigator.openCashHomeIfLogin(UserSession.getUserId());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarHelper.setColor(this, ContextCompat.getColor(this, R.color.white));
		StatusBarHelper.applyStatusBarStyle(this);
		fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
		titleNameView.setText("基金");
		titleSearchBtn.setVisibility(View.VISIBLE);
		mainTitleLine.setVisibility(View.GONE);
		// The launching intent's extras, with an added "FundShopWindowActivity" entry of 1, become
		// the fragment's arguments.
		Bundle bundle = getIntent().getExtras();
		bundle.putInt("FundShopWindowActivity", 1);
		// After recreation, the fragment manager has already restored the fragment into the
		// container, so it is looked up here to avoid adding a second one.
		if (savedInstanceState != null) {
			fundFragment = (FundFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		}
		if (fundFragment == null) {
			fundFragment = new FundFragment();
			fundFragment.setArguments(bundle);
			// Because of addToBackStack, the first back press pops this fragment rather than
			// finishing the activity. commitAllowingStateLoss allows the commit even after state
			// has been saved.
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fundFragment).addToBackStack(null).commitAllowingStateLoss();
		}
		
		titleSearchBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ActivityRequestContext requestContext = new ActivityRequestContext();
				moveNextActivity(FundSearchActivity.class, requestContext);
			}
		});
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.fund_shop_window);
	}

	@Override
	public void updateViewData(final int requestID, final String errorMsg) {
		super.updateViewData(requestID, errorMsg);
		if (requestID == 375 || requestID == 336
				|| requestID == 432) {
			try {
				// If no fragment exists yet, a new instance that is not added to the container
				// receives the data. Exceptions from the fragment are printed instead of
				// propagating.
				if (fundFragment == null)
					fundFragment = new FundFragment();
				fundFragment.updateViewData(requestID, errorMsg, "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void refreshData() {

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1005) {
				// A flag value of 1 shows the binding dialog; any other value opens the cash home
				// page for the current user at once.
				if (1 == ((MyApplication) getApplication()).FUND_BIND_PHONE) {
					new FundConfirmDialog(FundShopWindowActivity.this, "提示", "您还没有绑定手机号，绑定后才可以开户", "暂不开户",
							"去绑定", new FundConfirmDialog.ConfirmListener() {
								@Override
								public void onConfirm() {
									ActivityRequestContext reqCtx = new ActivityRequestContext();
									reqCtx.setBoo(true);
									reqCtx.setType(2);
									moveActivityForResult(FindPwdNewActivity.class, reqCtx,
											1004);
								}

								@Override
								public void onCancel() {

								}
							}).show();
				} else {
					FundNavigator.openCashHomeIfLogin(UserSession.getUserId());
				}
			}
		}
	};

}
