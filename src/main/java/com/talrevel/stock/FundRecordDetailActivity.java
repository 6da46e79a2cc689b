/*
 * Shows the detail page of one fund trade record, whose id comes from initRequest. onCreate builds
 * the views, applies the page mode from initRequest (currentPage and type) to the title bar and
 * table, then fetches the record. Each successful fetch stores the record in detail, and
 * showDetail paints the step progress, type tag, amount and table from it. Pull-down refresh and a
 * successful order cancellation both fetch the record again. Cancellation goes through the pay
 * password dialog, which reports back through ActivityHandler; the handler then either submits the
 * cancel order or opens the forgot-password screen.
 */
package com.talrevel.stock;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.activity.basic.SystemBasicScrollActivity;
import com.talrevel.stock.data.entity.FundRecordDetailResponse;
import com.talrevel.stock.data.entity.FundTableData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserSession;
import com.teldavan.library.data.model.ResultBean;

import app.ui2.StatusBarHelper;



import util3.ListItemFactory;

import app.request2.ApiStringCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.network.RxHttp;

/**
 * 记录详情Activity
 *
 */
public class FundRecordDetailActivity extends SystemBasicScrollActivity implements View.OnClickListener {

	private View shareButton;
	private ImageView rightIcon;
	private View backButton;
	private TextView titleNameText;
	private TextView rightText;
	private LinearLayout contentLayout;
	private LayoutInflater inflater;

	// 公共头部
	private View titleContainer;
	private View transformContainer;
	private TextView newTitleLabel;
	private TextView newTitleText;

	private TextView titleText;
	private TextView tipsText;
	private TextView moneyTitle;
	private TextView moneyText;

	private View firstContainer;
	private ImageView firstIcon;
	private TextView firstUpText;
	private TextView firstDownText;
	private View secondContainer;
	private ImageView secondIcon;
	private TextView secondUpText;
	private TextView secondDownText;
	private View thirdContainer;
	private View thirdLineContainer;
	private ImageView thirdIcon;
	private TextView thirdUpText;
	private TextView thirdDownText;
	private LinearLayout tableContainer;

	private View firstUpLine;
	private View firstDownLine;
	private View secondUpLine;
	private View secondDownLine;

	private View firstLineContainer;
	private View blankFirstContainer;

	private View wrongContainer;
	private View wrongTableContainer;
	private TextView wrongBottomTips;
	private TextView wrongBottomPhone;
	/**
	 * Null until the first successful detail request, and replaced by each later one; showDetail
	 * and the title click both read it and do nothing while it is null.
	 */
	FundRecordDetailResponse detail;
	// 存放tableData数据
	private List<FundTableData> tableData;

	// 参数
	private int requestType;
	/**
	 * Progress step as a string from the server; only "1", "2" and "3" change the step icons and
	 * colors.
	 */
	private String step;

	// 是否是转换
	private boolean hasTarget = false;

	// 明细
	private List<FundTableData> summaryItems = new ArrayList<>();
	private String transferOutLabel;
	private String recordType;
	/**
	 * Holds the password from the latest MSG_TRIGGER_TRADE message, which verifyPassword sends
	 * with the cancel order.
	 */
	private String pendingInput;
	/**
	 * Page mode from initRequest, 0 to 3. It selects the title-bar text, what the share button
	 * does, and whether the error-cancel layout hides the later steps.
	 */
	private int currentPage;

	@Override
	protected void refreshData() {
		// Both onCreate and pull-down refresh end here, so every reload is a fresh network request
		// for the same record id.
		requestDetail();
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run before initData and refreshData, since both of those dereference the
        // view fields it assigns.
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, androidx.core.content.ContextCompat.getColor(this, R.color.white));
        StatusBarHelper.applyStatusBarStyle(this);
        initView();
        initData();
        refreshData();
    }

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void pullDownRefresh() {
		refreshData();
	}

	// 弹出支付密码框后对其监听
	private final Handler handler = new ActivityHandler(this);

	@Override
	protected void setLayout() {
		// This layout supplies the title bar and scrollView; the record content is inflated and
		// added separately in initView.
		setContentView(R.layout.fund_portfolio);
	}

	private void initView() {
		backButton = findViewById(R.id.fund_titleBackBtn);
		shareButton = findViewById(R.id.fund_titleShareBtn);
		titleNameText = (TextView) findViewById(R.id.tv_titleName);
		rightText = (TextView) findViewById(R.id.tv_titleRight);
		rightIcon = (ImageView) findViewById(R.id.iv_right);

		inflater = LayoutInflater.from(this);
		// The content is inflated without a parent and then added to scrollView. The findViewById
		// calls below can only find its children after that addView.
		contentLayout = (LinearLayout) inflater.inflate(R.layout.fund_record_detail_content, null);
		scrollView.addView(contentLayout);

		// 公共头部
		titleContainer = findViewById(R.id.title_container);
		transformContainer = findViewById(R.id.transformContainer);
		newTitleLabel = (TextView) findViewById(R.id.tv_title_new_title);
		newTitleText = (TextView) findViewById(R.id.tv_title_new);

		titleText = (TextView) findViewById(R.id.tv_title);
		tipsText = (TextView) findViewById(R.id.tv_title_tips);
		moneyTitle = (TextView) findViewById(R.id.tv_money_title);
		moneyText = (TextView) findViewById(R.id.tv_money);

		firstContainer = findViewById(R.id.first_container);
		firstIcon = (ImageView) findViewById(R.id.iv_first);
		firstUpText = (TextView) findViewById(R.id.tv_first_up);
		firstDownText = (TextView) findViewById(R.id.tv_first_down);
		secondContainer = findViewById(R.id.second_container);
		secondIcon = (ImageView) findViewById(R.id.iv_second);
		secondUpText = (TextView) findViewById(R.id.tv_second_up);
		secondDownText = (TextView) findViewById(R.id.tv_second_down);
		thirdContainer = findViewById(R.id.third_container);
		thirdLineContainer = findViewById(R.id.third_line_container);
		thirdIcon = (ImageView) findViewById(R.id.iv_third);
		thirdUpText = (TextView) findViewById(R.id.tv_third_up);
		thirdDownText = (TextView) findViewById(R.id.tv_third_down);

		firstUpLine = findViewById(R.id.line_first_up);
		firstDownLine = findViewById(R.id.line_first_down);
		secondUpLine = findViewById(R.id.line_second_up);
		secondDownLine = findViewById(R.id.line_second_down);

		// table
		tableContainer = (LinearLayout) findViewById(R.id.table_container);

		firstLineContainer = findViewById(R.id.line1_container);
		blankFirstContainer = findViewById(R.id.blank1_container);

		// 错误撤单
		wrongContainer = findViewById(R.id.wrong_container);
		wrongTableContainer = findViewById(R.id.wrong_table_container);
		wrongBottomTips = (TextView) findViewById(R.id.tv_wrong_bottom_tips);
		wrongBottomPhone = (TextView) findViewById(R.id.tv_wrong_bottom_phone);

		// One shared onClick dispatches all of these views by id.
		firstContainer.setOnClickListener(this);
		secondContainer.setOnClickListener(this);
		thirdContainer.setOnClickListener(this);
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		titleContainer.setOnClickListener(this);
		wrongBottomPhone.setOnClickListener(this);
	}

	/**
	 * 请求详情接口
	 */
	private void requestDetail() {
		List<KeyValueData> requestList = new ArrayList<>();
		// The record is looked up by the id from initRequest and sent with the current user token.
		requestList.add(new KeyValueData("AllotNo", initRequest.getId()));
		requestList.add(new KeyValueData("userToken", UserSession.getUserToken()));
		mDisposables.add(RxHttp.requestString(883, requestList, new ApiStringCallback<ResultBean<FundRecordDetailResponse>>() {
            @Override
            public void onSuccess(ResultBean<FundRecordDetailResponse> resultBean) {
                // The loading and refresh indicators are stopped before the data check, so they
                // stop even when the response carries no data.
                setEnd();
                refreshComplete();
				if (resultBean != null && resultBean.data() != null) {
					detail = resultBean.data();
					showDetail();
				}
            }
        }));
	}

	/**
	 * 提交撤单请求
	 */
	private void verifyPassword(SystemBasicActivity activity, String allotID, String password) {
		// Each outcome of the cancel order is routed back into this page. Success reloads the
		// record, a forgotten password goes through the handler, and a retry reopens the password
		// dialog.
		FundNavigator.submitCancelOrder(this, allotID, password, new FundNavigator.TradeResultCallback() {
			@Override
			public void onSuccess(String message) {
				// Reloading after a successful cancel lets the steps and table show the record's
				// new state.
				FundRecordDetailActivity.this.requestDetail();
			}

			@Override
			public void onFailure(String type, String tips) {
			}

			@Override
			public void onForgetPassword() {
				// Navigation is posted to the handler rather than done here, so it runs through
				// the same weak-reference check as the other messages.
				FundRecordDetailActivity.this.handler.sendEmptyMessage(FundRecordDetailActivity.MSG_GOTO_FORGET_PWD);
			}

			@Override
			public void onRetry() {
				// The same handler is reused, so the new password entry arrives again as
				// MSG_TRIGGER_TRADE.
				FundNavigator.showPayPwdDialog(FundRecordDetailActivity.this.handler);
			}
		}, 1);
	}

	// 更新数据
	private void showDetail() {
		// Guards the direct call path; requestDetail only calls this with a non-null record.
		if (null == detail) {
			return;
		}
		step = detail.getStep();
		// A non-empty target fund name marks a conversion, which switches the header to the
		// transfer-out layout further down.
		hasTarget = !android.text.TextUtils.isEmpty(detail.getTargetfundname());
		transferOutLabel = "转出";
		recordType = detail.getType();

		// Each step value highlights every step up to itself. For example, "2" lights the first
		// two icons and their texts and leaves the third grey. A value outside 1 to 3 leaves the
		// colors from the layout or from the previous call.
		if ("1".equals(step)) {
			firstIcon.setImageResource(R.drawable.icon_fund_first_y);
			secondIcon.setImageResource(R.drawable.icon_fund_second_n);
			thirdIcon.setImageResource(R.drawable.icon_fund_third_n);

			firstUpLine.setBackgroundColor(getResColor(R.color.color_fund_quote_txt));
			firstDownLine.setBackgroundColor(getResColor(R.color.color_gray_text));
			secondUpLine.setBackgroundColor(getResColor(R.color.color_gray_text));
			secondDownLine.setBackgroundColor(getResColor(R.color.color_gray_text));

			firstUpText.setTextColor(getResColor(R.color.color_fund_quote_txt));
			firstDownText.setTextColor(getResColor(R.color.color_fund_quote_txt));
			secondUpText.setTextColor(getResColor(R.color.color_first_text));
			secondDownText.setTextColor(getResColor(R.color.color_second_text));
			thirdUpText.setTextColor(getResColor(R.color.color_first_text));
			thirdDownText.setTextColor(getResColor(R.color.color_second_text));

		}
		if ("2".equals(step)) {
			firstIcon.setImageResource(R.drawable.icon_fund_first_y);
			secondIcon.setImageResource(R.drawable.icon_fund_second_y);
			thirdIcon.setImageResource(R.drawable.icon_fund_third_n);

			firstUpLine.setBackgroundColor(getResColor(R.color.color_fund_quote_txt));
			firstDownLine.setBackgroundColor(getResColor(R.color.color_fund_quote_txt));
			secondUpLine.setBackgroundColor(getResColor(R.color.color_fund_quote_txt));
			secondDownLine.setBackgroundColor(getResColor(R.color.color_second_text));

			firstUpText.setTextColor(getResColor(R.color.color_fund_quote_txt));
			firstDownText.setTextColor(getResColor(R.color.color_fund_quote_txt));
			secondUpText.setTextColor(getResColor(R.color.color_fund_quote_txt));
			secondDownText.setTextColor(getResColor(R.color.color_fund_quote_txt));
			thirdUpText.setTextColor(getResColor(R.color.color_first_text));
			thirdDownText.setTextColor(getResColor(R.color.color_second_text));
		}
		if ("3".equals(step)) {
			firstIcon.setImageResource(R.drawable.icon_fund_first_y);
			secondIcon.setImageResource(R.drawable.icon_fund_second_y);
			thirdIcon.setImageResource(R.drawable.icon_fund_third_y);

			firstUpLine.setBackgroundColor(getResColor(R.color.color_fund_quote_txt));
			firstDownLine.setBackgroundColor(getResColor(R.color.color_fund_quote_txt));
			secondUpLine.setBackgroundColor(getResColor(R.color.color_fund_quote_txt));
			secondDownLine.setBackgroundColor(getResColor(R.color.color_fund_quote_txt));

			firstUpText.setTextColor(getResColor(R.color.color_fund_quote_txt));
			firstDownText.setTextColor(getResColor(R.color.color_fund_quote_txt));
			secondUpText.setTextColor(getResColor(R.color.color_fund_quote_txt));
			secondDownText.setTextColor(getResColor(R.color.color_fund_quote_txt));
			thirdUpText.setTextColor(getResColor(R.color.color_fund_quote_txt));
			thirdDownText.setTextColor(getResColor(R.color.color_fund_quote_txt));
		}

		// 卖出 有三步
		if ("卖出".equals(recordType)) {
			// A sell record shows its third step only when isshowthree is exactly "1"; any other
			// value, null included, hides it.
			if (!"1".equals(detail.getIsshowthree())) {
				secondContainer.setVisibility(View.VISIBLE);
				thirdContainer.setVisibility(View.GONE);
				thirdLineContainer.setVisibility(View.INVISIBLE);

			} else {
				secondContainer.setVisibility(View.VISIBLE);
				thirdContainer.setVisibility(View.VISIBLE);
				thirdLineContainer.setVisibility(View.VISIBLE);
			}
		} else {
			secondContainer.setVisibility(View.VISIBLE);
			thirdContainer.setVisibility(View.GONE);
			thirdLineContainer.setVisibility(View.INVISIBLE);

			// For records other than sells, the table is shown at step 2. No branch here hides it
			// again, so it stays as initData left it otherwise.
			if ("2".equals(step)) {
				tableContainer.setVisibility(View.VISIBLE);
			}
		}

		// 错误撤单
		if (currentPage == 3) {
			// This repeats the hiding done in initData, because the record-type branch above has
			// just made secondContainer visible again.
			secondContainer.setVisibility(View.GONE);
			thirdContainer.setVisibility(View.GONE);
			firstLineContainer.setVisibility(View.GONE);
			blankFirstContainer.setVisibility(View.GONE);
		}
		/***************************** 赋值 **********************************/
		for (int i = 0; i <= 3; i++) {
			summaryItems.add(new FundTableData());
		}
		// This list, not summaryItems, is what populateOperateRows renders into the table.
		tableData = detail.getTableList();
		// For a conversion, the header shows the source fund, a "transfer out to" line with the
		// target fund, and a shares caption above the amount. Other records hide both the target
		// line and that caption.
		if (hasTarget) {
			titleText.setText(detail.getFundname());
			newTitleLabel.setText(transferOutLabel + "到：");
			newTitleText.setText(detail.getTargetfundname());
			transformContainer.setVisibility(View.VISIBLE);

			moneyTitle.setText(transferOutLabel + "份额");
			moneyTitle.setVisibility(View.VISIBLE);
			// stepone
			firstUpText.setText("申请已受理");

		} else {
			titleText.setText(detail.getFundname());
			transformContainer.setVisibility(View.GONE);
			moneyTitle.setVisibility(View.GONE);
			firstUpText.setText("申请已受理");// stepone
		}

		// 判断标签tag及标签背景色
		tipsText.setVisibility(View.VISIBLE);
		tipsText.setText(detail.getType());
		// Tag color is picked by exact match on the type text. For example, "赎回" gets the blue
		// 5c8ae6, and every conversion variant shares the yellow. Any type not listed gets the
		// same red as a buy.
		if ("买入".equals(detail.getType()) || "充值".equals(detail.getType())) {
			tipsText.setBackgroundColor(getResColor(R.color.color_fund_f23030));// 红色
		} else if ("卖出".equals(detail.getType()) || "提现".equals(detail.getType())|| "快速提现".equals(detail.getType())) {
			tipsText.setBackgroundColor(getResColor(R.color.fund_operate_blue));
		} else if ("申购".equals(detail.getType()) || "认购".equals(detail.getType())) {
			tipsText.setBackgroundColor(getResColor(R.color.color_fund_f23030));// 红色
		} else if ("赎回".equals(detail.getType())) {
			tipsText.setBackgroundColor(getResColor(R.color.color_fund_5c8ae6));// 蓝色
		} else if ("超级转换".equals(detail.getType())||"超级转出".equals(detail.getType())||"超级转入".equals(detail.getType())) {
			tipsText.setBackgroundColor(getResColor(R.color.fund_operate_yellow));
		} else if ("转换".equals(detail.getType())||"转出".equals(detail.getType())||"转入".equals(detail.getType())) {
			tipsText.setBackgroundColor(getResColor(R.color.fund_operate_yellow));
		} else if ("分红".equals(detail.getType())) {
			tipsText.setBackgroundColor(getResColor(R.color.color_fund_f23030));
		} else {
			// 不知道啥状态，默认为红色
			tipsText.setBackgroundColor(getResColor(R.color.color_fund_f23030));// 红色
		}

		// 购买金额或提现份额
		moneyText.setText(detail.getApplicationvol());

		// stepone
		firstUpText.setText(detail.getStepone());
		firstDownText.setText(detail.getSteponetime());

		// steptwo
		secondUpText.setText(detail.getSteptwo());
		secondDownText.setText(detail.getSteptwotime());

		// stepthree
		thirdUpText.setText(detail.getStepthree());
		thirdDownText.setText(detail.getStepthreetime());

		/********************************** 中部表格数据 ************************************/

		// 表格内容 根据返回值动态变化
		// stepone
		summaryItems.get(0).setKey(detail.getStepone());
		// steptwo
		summaryItems.get(1).setKey(detail.getSteptwo());
		// stepthree
		summaryItems.get(2).setKey(detail.getStepthree());

		// stepone
		summaryItems.get(0).setValue(detail.getSteponetime());
		// steptwo
		summaryItems.get(1).setValue(detail.getSteptwotime());
		// stepthree
		summaryItems.get(2).setValue(detail.getStepthreetime());
		// The table rows are built from tableData into tableContainer, using the row layout given
		// here.
		ListItemFactory.populateOperateRows(FundRecordDetailActivity.this, tableContainer,
				R.layout.item_fund_trade_detail_table, tableData, 51, 0, null);

	}

	private void initData() {

		// Title-bar setup runs once and does not depend on the record, so it is done before the
		// first request returns.
		titleNameText.setText("记录详情");
		rightText.setText("");
		rightIcon.setVisibility(View.GONE);
		shareButton.setVisibility(View.VISIBLE);

		tableContainer.setVisibility(View.GONE);

		scrollView.scrollTo(0, 0);

		// Both modes come from the launching request and stay fixed for the life of this page.
		currentPage = this.initRequest.getCurPage();
		requestType = this.initRequest.getType();

		// Only type 3 shows the table from the start; types 1 and 2 keep it hidden, the same as
		// the default set just above.
		if (1 == requestType) {
			tableContainer.setVisibility(View.GONE);
		} else if (2 == requestType) {
			tableContainer.setVisibility(View.GONE);
		} else if (3 == requestType) {
			tableContainer.setVisibility(View.VISIBLE);
		}

		// Page 1 shows the cancel text and page 2 the finish text. These match what the share
		// button does in onClick for those pages.
		if (0 == currentPage) {
			rightText.setVisibility(View.GONE);
		} else if (1 == currentPage) {
			rightText.setVisibility(View.VISIBLE);
			rightText.setText("撤单");
		} else if (2 == currentPage) {
			rightText.setVisibility(View.VISIBLE);
			rightText.setText("完成");
		} else if (3 == currentPage) {// 错误撤单
			rightText.setVisibility(View.GONE);
			secondContainer.setVisibility(View.GONE);
			thirdContainer.setVisibility(View.GONE);
			firstLineContainer.setVisibility(View.GONE);
			blankFirstContainer.setVisibility(View.GONE);
		}

		// The number is shown underlined. The click handler strips the dashes from this text
		// before dialing.
		wrongBottomPhone.setText(Html.fromHtml("<u>" + "400-0000000" + "</u>"));
	}

	@Override
	public void onClick(View view) {
		// Views not listed here, such as the step containers, have this listener but no case, so
		// their clicks do nothing.
		switch (view.getId()) {
		case R.id.fund_titleBackBtn:
			finish();
			break;
		case R.id.title_container:
			// Before the first successful load there is no fund to open, so the click is ignored.
			if (null == detail) {
				return;
			} else {
				// The stock type code is derived from the record's market and passed with the
				// fund's codes, name and market.
				AppNavigator.openFundGroup(//
						StockMarketUtils.getStockTypeCode(detail.getMarket()),//
						detail.getInnerCode(),//
						detail.getFundcode(),//
						detail.getFundname(),//
						detail.getMarket(),"real");
			}
			break;
		case R.id.fund_titleShareBtn:
			// Page 0 and page 3 do nothing here; page 1 starts cancellation by asking for the pay
			// password; page 2 closes the page.
			if (currentPage == 0) {

			} else if (currentPage == 1) {
				FundNavigator.showPayPwdDialog(handler);
			} else if (currentPage == 2) {
				this.finish();
			}

			break;

		// 电话联系
		case R.id.tv_wrong_bottom_phone:
			// ACTION_DIAL only opens the dialer with the number filled in; the user still places
			// the call.
			startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + wrongBottomPhone.getText().toString().replace("-", "").toString())));
			break;
		}
	}

	/**
	 * 监听交易后续处理
	 */
	private static final int MSG_TRIGGER_TRADE = 2;
	/**
	 * These are the Message.what values that ActivityHandler handles; any other value is ignored.
	 */
	private static final int MSG_GOTO_FORGET_PWD = 4;

	/**
	 * Turns pay-password dialog results into actions on the activity, on the thread whose looper
	 * it was created with.
	 */
	private static class ActivityHandler extends Handler {
		private WeakReference<SystemBasicActivity> activityRef;

		public ActivityHandler(SystemBasicActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// The cast holds because this class is only constructed with a
			// FundRecordDetailActivity. A null result means the activity has been collected, and
			// the message is dropped.
			FundRecordDetailActivity theActivity = ((FundRecordDetailActivity) activityRef.get());
			if (theActivity == null) return;
			switch (msg.what) {
				case MSG_GOTO_FORGET_PWD:
					// Opens the trade-password recovery screen with no extra data.
					theActivity.moveNextActivity(ForgetTradePwdActivity.class, null);
					break;
				case MSG_TRIGGER_TRADE:
					// Expects the entered password as a String in msg.obj. It is stored and then
					// sent with the record id to cancel the order.
					theActivity.pendingInput = (String) msg.obj;
					theActivity.verifyPassword(theActivity, theActivity.initRequest.getId(), theActivity.pendingInput);
					break;

			}
		}
	}
}
