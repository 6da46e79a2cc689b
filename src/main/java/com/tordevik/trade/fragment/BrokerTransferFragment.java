/*
 * Drives a bank–securities transfer screen in one of two directions chosen by the "type" argument:
 * 0 gives direction 1 (bank into securities) and 1 gives direction 2 (securities out to bank). The
 * bank list is fetched by queuing request 23 or 28 on the host activity, and replies return
 * through updateViewData, which stores bankList and shows the bank at selectIndex. Submitting
 * shows a confirmation dialog and onDialogClick queues transfer request 20, while the balance
 * button queues request 22 after collecting passwords through dialogs that answer via
 * getPwdHandler. The handlers, popup and dialogs all share bankList, selectIndex, direction and
 * pwdStatus.
 */
package com.tordevik.trade.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevik.trade.R;
import com.tordevik.trade.activity.baisc.BrokerRequestContext;
import com.tordevik.trade.data.entity.BrokerBankinfo;
import com.tordevik.trade.data.entity.TradeBasicData;
import com.tordevik.trade.data.manager.TradeManager;
import com.tordevik.trade.data.resolver.impl.TradeDataParseUtil;
import com.tordevik.trade.fragment.basic.BaseLazyFragment;
import com.tordevik.trade.image.BrokerSmartImageView;
import com.tordevik.trade.tools.BrokerCommonUtils;
import com.tordevik.trade.tools.BrokerDialogTool;
import com.tordevik.trade.tools.BrokerToastTool;
import com.tordevik.trade.ui.component.BrokerDoublePwdDialog;
import com.tordevik.trade.ui.component.BrokerPwdDialog;
import com.tordevik.trade.ui.component.BrokerSelectBankPopwindow;

import java.util.List;

public class BrokerTransferFragment extends BaseLazyFragment implements
		View.OnClickListener {

	private TextView broker_bankName, broker_bankTail, broker_transfer_balance,
			broker_query_balance, broker_bank_balance,
			broker_transfer_amount_tip, broker_transfer_pwd_tip,
			broker_transfer_tip;
	private EditText broker_transfer_amount, broker_transfer_pwd;
	private Button broker_transfer_submit;
	private BrokerSmartImageView broker_bankImg;
	private ImageView broker_delete_transfer, broker_delete_pwd;
	// 转入转出标记
	private int fragmentIndex = 0;
	private int direction = 1; // 查询方向,转入或者转出
	private List<BrokerBankinfo> bankList;
	/**
	 * Index into bankList of the bank shown and used by every request; the popup sets it, and
	 * setData resets it to 0 when it falls outside a new list.
	 */
	private int selectIndex = 0;
	private RelativeLayout selectBankLayout;
	private ImageView moreBnak;

	/**
	 * Re-entry guard: true while the watcher rewrites the amount field, so the nested
	 * afterTextChanged call returns before trimming again.
	 */
	private boolean isChanged = false;

	/** 输入框监听事件 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Runs on every edit of either field, including the nested call, so the delete icons
			// and submit button always follow the current text.
			textChanged();
			if (isChanged) {
				return;
			}
			// Both fields share this watcher, but the trimming always inspects the amount field.
			String temp = broker_transfer_amount.getText().toString();
			isChanged = true;
			boolean flag = false;
			// 金额最多保留两位小数
			for (int i = temp.length() - 1; i >= 0; i--) {
				// Trims only when the dot is the fourth character from the end: "12.345" (length
				// 6, dot at 2 = 6-4) becomes "12.34" via substring(0, 5), while "12.34" is left as
				// it is.
				if ('.' == temp.charAt(i) && i == temp.length() - 4) {
					temp = temp.substring(0, i + 3);
					flag = true;
					if (temp.endsWith(".")) {
						temp = temp.substring(0,  i + 1);
					}
					break;
				}
			}
			if (flag) {
				// setText re-enters the watcher with isChanged still true, so the nested call only
				// refreshes button state; the selection then puts the caret back at the end.
				broker_transfer_amount.setText(temp);
				broker_transfer_amount.setSelection(broker_transfer_amount.length());
			}
			isChanged = false;
		}

	};

	/**
	 * Receives the bank chosen in the popup as msg.what and shows it; direction 1 gets the
	 * balance-query button back so an earlier bank's balance is not left on screen, and direction
	 * 2 shows the new bank's fetch_balance.
	 */
	Handler selectBankHandler = new Handler() {
		public void handleMessage(Message msg) {
			selectIndex = msg.what;
			if (bankList == null || bankList.size() <= 0) {
				return;
			}
			BrokerBankinfo bank = bankList.get(selectIndex);
			if (!BrokerCommonUtils.isNull(bank.getBank_logo())) {
				broker_bankImg.setImageUrl(bank.getBank_logo());
			}
			broker_bankName.setText(bank.getBank_name());
			broker_bankTail.setText(bank.getBank_tailnum());
			broker_query_balance.setVisibility(View.VISIBLE);
			broker_transfer_balance.setVisibility(View.GONE);
			if (direction == 2) {
				broker_transfer_balance.setVisibility(View.VISIBLE);
				broker_query_balance.setVisibility(View.GONE);
				broker_transfer_balance.setText(bank.getFetch_balance());
			}
		};
	};

	/**
	 * Password requirement of the selected bank, captured when the balance button is tapped and
	 * read by getPwdHandler to route the entered passwords.
	 */
	private String pwdStatus;
	/**
	 * Message 2 carries one password in obj, sent as the bank password for status "1" or the fund
	 * password for status "2"; message 4 carries tradePwd and bankPwd in a Bundle and is used only
	 * for status "3".
	 */
	Handler getPwdHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				String pwd = (String) msg.obj;
				if (BrokerCommonUtils.isNull(pwdStatus)) {
					return;
				}
				if ("1".equals(pwdStatus)) {
					queryBalance(pwd, "");
				} else if ("2".equals(pwdStatus)) {
					queryBalance("", pwd);
				}
				break;
			case 4:
				Bundle bundle = msg.getData();
				String fundPwd = bundle.getString("tradePwd");
				String bankPwd = bundle.getString("bankPwd");
				if (BrokerCommonUtils.isNull(pwdStatus)) {
					return;
				}
				if ("3".equals(pwdStatus)) {
					queryBalance(bankPwd, fundPwd);
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Index values other than 0 or 1 leave direction at its default 1 and the labels unset.
	 */
	private void initData() {
		if (fragmentIndex == 0) {
			direction = 1;
			initTransferinLayout();
		} else if (fragmentIndex == 1) {
			direction = 2;
			initTransferoutLayout();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (getArguments() != null) {
			// Read before any view exists so initData and lazyload can derive direction from it.
			fragmentIndex = getArguments().getInt("type");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.broker_realtrade_layout_transfer, container, false);
		initView(view);
		return view;
	}

	/**
	 * 界面组件初始化
	 * 
	 * @param view
	 */
	private void initView(View view) {
		broker_bankImg = (BrokerSmartImageView) view
				.findViewById(R.id.broker_bankImg);
		broker_bankName = (TextView) view.findViewById(R.id.broker_bankName);
		broker_bankTail = (TextView) view.findViewById(R.id.broker_bankTail);

		broker_transfer_balance = (TextView) view
				.findViewById(R.id.broker_transfer_balance);
		broker_bank_balance = (TextView) view
				.findViewById(R.id.broker_bank_balance);
		broker_query_balance = (TextView) view
				.findViewById(R.id.broker_query_balance);

		broker_transfer_amount = (EditText) view
				.findViewById(R.id.broker_transfer_amount);
		broker_transfer_pwd = (EditText) view
				.findViewById(R.id.broker_transfer_pwd);
		broker_transfer_amount_tip = (TextView) view
				.findViewById(R.id.broker_transfer_amount_tip);
		broker_transfer_pwd_tip = (TextView) view
				.findViewById(R.id.broker_transfer_pwd_tip);

		broker_delete_transfer = (ImageView) view
				.findViewById(R.id.broker_delete_transfer);
		broker_delete_pwd = (ImageView) view
				.findViewById(R.id.broker_delete_pwd);
		broker_transfer_submit = (Button) view
				.findViewById(R.id.broker_transfer_submit);
		broker_transfer_tip = (TextView) view
				.findViewById(R.id.broker_transfer_tip);
		selectBankLayout = (RelativeLayout) view.findViewById(R.id.broker_selectBankLayout);
		moreBnak = (ImageView) view.findViewById(R.id.broker_moreBnak);
	}

	private void initTransferinLayout() {
		broker_bank_balance.setText("卡内余额");
		broker_transfer_balance.setVisibility(View.GONE);
		broker_query_balance.setVisibility(View.VISIBLE);

		broker_transfer_amount_tip.setText("转入金额");
		broker_transfer_pwd_tip.setText("银行密码");
		broker_transfer_submit.setText("转入到证券");
	}

	private void initTransferoutLayout() {
		broker_bank_balance.setText("证券账户可转出金额");
		broker_transfer_balance.setVisibility(View.VISIBLE);
		broker_query_balance.setVisibility(View.GONE);

		broker_transfer_amount_tip.setText("转出金额");
		broker_transfer_pwd_tip.setText("资金密码");
		broker_transfer_submit.setText("转出到银行");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initData needs the views made in onCreateView, and listeners are attached only after the
		// labels and direction are set.
		initData();
		setEvent();
	}

	/**
	 * 设置事件
	 */
	private void setEvent() {
		broker_transfer_amount.addTextChangedListener(textWatcher);
		broker_transfer_pwd.addTextChangedListener(textWatcher);
		broker_delete_transfer.setOnClickListener(this);
		broker_delete_pwd.setOnClickListener(this);
		broker_transfer_submit.setOnClickListener(this);
		broker_query_balance.setOnClickListener(this);
		selectBankLayout.setOnClickListener(this);

	}

	/**
	 * 输入框监听事件
	 */
	private void textChanged() {
		// The submit button becomes active only when both amount and password are filled.
		String pwd = broker_transfer_pwd.getText().toString();
		String money = broker_transfer_amount.getText().toString();
		if (BrokerCommonUtils.isNull(money)) {
			broker_delete_transfer.setVisibility(View.GONE);
		} else if (!BrokerCommonUtils.isNull(money)) {
			broker_delete_transfer.setVisibility(View.VISIBLE);
		}

		if (BrokerCommonUtils.isNull(pwd)) {
			broker_delete_pwd.setVisibility(View.GONE);
		} else if (!BrokerCommonUtils.isNull(pwd)) {
			broker_delete_pwd.setVisibility(View.VISIBLE);
		}

		if (BrokerCommonUtils.isNull(money) || BrokerCommonUtils.isNull(pwd)) {
			changeButtonBg(false);
		} else {
			changeButtonBg(true);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.broker_delete_transfer) {
			broker_transfer_amount.setText("");
		} else if (id == R.id.broker_delete_pwd) {
			broker_transfer_pwd.setText("");
		} else if (id == R.id.broker_transfer_submit) {
			String password = broker_transfer_pwd.getText().toString();
			String money = broker_transfer_amount.getText().toString();
			// Nothing is confirmed with an empty field or no banks; the dialog text names the
			// amount and the selected bank as name*tail.
			if (password.equals("") || money.equals("")) {
				return;
			}
			if (bankList == null || bankList.size() <= 0) {
				return;
			}
			if (direction == 2) {
				BrokerDialogTool.showDialog("是否确定从资金账户转出" + money
						+ "元到" + bankList.get(selectIndex).getBank_name()
						+ "*" + bankList.get(selectIndex).getBank_tailnum()
						+ "?", true, "");
			} else if (direction == 1) {
				BrokerDialogTool.showDialog("是否确定从"
						+ bankList.get(selectIndex).getBank_name()
						+ "*" + bankList.get(selectIndex).getBank_tailnum()
						+ "转入"
						+ money + "元到资金账户？", true, "");
			}
		} else if (id == R.id.broker_query_balance) { // 查询银行余额
			if (bankList == null || bankList.size() <= 0) {
				return;
			}
			// The requirement is read from the selected bank on each tap, so a switched bank gets
			// its own password flow.
			pwdStatus = bankList.get(selectIndex).getRequire_password_balance();
			if (BrokerCommonUtils.isNull(pwdStatus)) {
				return;
			}
			// 0：不需要填写  1：要求填银行密码  2：要求填资金密码  3：同时要求填银行密码以及资金密码
			if (pwdStatus.equals("0")) {
				queryBalance("", "");
			} else if (pwdStatus.equals("1")) {
				showOnePwdDialog("请输入银行密码");
			} else if (pwdStatus.equals("2")) {
				showOnePwdDialog("请输入资金密码");
			} else if (pwdStatus.equals("3")) {
				BrokerDoublePwdDialog dialog = new BrokerDoublePwdDialog(
						activity, "", getPwdHandler);
				dialog.show();
			}

		} else if (id == R.id.broker_selectBankLayout) {
			// The popup is offered only when there are at least two banks, matching the arrow that
			// setData hides otherwise.
			if (bankList == null || bankList.size() <= 1) {
				return;
			}
			BrokerSelectBankPopwindow popwindow = new BrokerSelectBankPopwindow(activity, selectBankHandler,
					selectBankLayout, bankList, selectIndex);
			popwindow.show();
		}
	}

	private void showOnePwdDialog(String text) {
		BrokerPwdDialog pwdDialog = new BrokerPwdDialog(activity,
				getPwdHandler, text);
		pwdDialog.show();
	};

	/*---------------------- 网络请求 ----------------------*/
	public void updateViewData(int action, String result) {
		// Every reply is checked by handleErrorNo first; true means the error was handled and the
		// view stays unchanged.
		TradeBasicData basicResult = TradeDataParseUtil.getBasicData(result);
		if (action == 23 || action == 28) {
			if (TradeManager.handleErrorNo(basicResult, activity, null)) {
				return;
			}
			bankList = TradeDataParseUtil.getBankInfo(result);
			setData();
		} else if (action == 20) {
			if (TradeManager.handleErrorNo(basicResult, activity, null)) {
				return;
			}
			// 转账
			broker_transfer_amount.setText("");
			broker_transfer_pwd.setText("");
			// After a transfer the fields are cleared and the bank list is requested again so the
			// shown bank data is reloaded.
			refreshData();
			BrokerToastTool.showToast(basicResult.getErrorInfo());
		} else if (action == 22) {
			if (TradeManager.handleErrorNo(basicResult, activity, null)) {
				return;
			}
			String balance = TradeDataParseUtil.getBankBalance(result);
			broker_query_balance.setVisibility(View.GONE);
			broker_transfer_balance.setVisibility(View.VISIBLE);
			broker_transfer_balance.setText(balance);
		}
	}

	/**
	 * 刷新银行
	 */
	private void refreshData() {
		// An unknown direction queues a request with no ID set.
		BrokerRequestContext info = new BrokerRequestContext();
		if (direction == 1) {
			info.setRequestID(23);
		} else if (direction == 2) {
			info.setRequestID(28);
		}
		activity.addRequestToRequestCache(info);
	}

	/**
	 * 显示银行信息
	 * 
	 */
	private void setData() {
		if (bankList == null || bankList.size() <= 0) {
			return;
		}
		BrokerBankinfo bank;
		// Keeps the earlier choice only while it still fits: with selectIndex 2 and a reply of two
		// banks, bank 0 is shown instead.
		if (selectIndex != 0 && bankList.size() > selectIndex) {
			bank = bankList.get(selectIndex);
		} else {
			selectIndex = 0;
			bank = bankList.get(0);
		}
		
		if (!BrokerCommonUtils.isNull(bank.getBank_logo())) {
			broker_bankImg.setImageUrl(bank.getBank_logo());
		}
		broker_bankName.setText(bank.getBank_name());
		broker_bankTail.setText(bank.getBank_tailnum());
		broker_transfer_tip.setText(bank.getTradetime_tips());
		if (bankList.size() <= 1) {
			moreBnak.setVisibility(View.INVISIBLE);
		} else {
			moreBnak.setVisibility(View.VISIBLE);
		}
		
		// Only direction 2 shows fetch_balance here; direction 1 keeps the query button until a
		// balance reply arrives.
		if (direction == 2) {
			broker_transfer_balance.setVisibility(View.VISIBLE);
			broker_transfer_balance.setText(bank.getFetch_balance());
		}
	}

	/**
	 * 银行转证券网络请求
	 * 
	 * @param money
	 * @param password
	 */
	private void bankToSecuritesRequest(String money, String password) {
		// Serves both directions, since direction travels with request 20; it reads bankList at
		// selectIndex, so the list must not be empty.
		activity.showDialog(0);
		BrokerRequestContext requestContext = new BrokerRequestContext();
		requestContext.setRequestID(20);
		requestContext.setDirection(direction);
		requestContext.setAccountId(bankList.get(selectIndex).getBank_no());
		requestContext.setPassword(password);
		requestContext.setTradeAmount(money);
		activity.addRequestToRequestCache(requestContext);
	}

	/**
	 * 查询银行余额
	 * 
	 * @param pwd
	 * @param fundPwd
	 */
	private void queryBalance(String pwd, String fundPwd) {
		// Empty strings are passed for whichever password the bank does not require.
		activity.showDialog(0);
		BrokerRequestContext requestContext = new BrokerRequestContext();
		requestContext.setRequestID(22);
		requestContext.setAccountId(bankList.get(selectIndex).getBank_no());
		requestContext.setPassword(pwd);
		requestContext.setFundPwd(fundPwd);
		activity.addRequestToRequestCache(requestContext);
	}
	
	/**
	 * 界面刷新
	 */
	public void onSelected() {
		// Hides a balance already fetched for direction 1 so it must be queried again; direction 2
		// keeps its transferable amount.
		if (direction == 1) {
			broker_query_balance.setVisibility(View.VISIBLE);
			broker_transfer_balance.setVisibility(View.GONE);
		}
	};
	
	/** 懒加载时确定方向并获取银行信息 */
	@Override
	protected void lazyload() { 
		// Sets direction as initData does, then fetches banks only when none are loaded and the
		// fragment is added.
		if (fragmentIndex == 0) {
			direction = 1;
		} else if (fragmentIndex == 1) {
			direction = 2;
		}
		if (bankList == null || bankList.size() <= 0) {
			if (isAdded()) {
				refreshData();
			}
		}
	};
	
	/** 改变提交按钮背景颜色 */
	private void changeButtonBg(boolean bool) {
		// Active colour depends on direction, red for 1 and blue for 2; the inactive state is grey
		// and not clickable.
		if (direction == 1) {
			if (bool) {
				broker_transfer_submit.setBackgroundResource(R.drawable.b_shape_button_red);
				broker_transfer_submit.setClickable(true);
			} else {
				broker_transfer_submit.setBackgroundResource(R.drawable.b_shape_button_gray_n);
				broker_transfer_submit.setClickable(false);
			}
		} else if (direction == 2) {
			if (bool) {
				broker_transfer_submit.setBackgroundResource(R.drawable.b_shape_button_blue);
				broker_transfer_submit.setClickable(true);
			} else {
				broker_transfer_submit.setBackgroundResource(R.drawable.b_shape_button_gray_n);
				broker_transfer_submit.setClickable(false);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the bank list on every resume, whatever lazyload already fetched.
		refreshData();
	}
	
	/**dialog点击事件 */
	public void onDialogClick() {
		// Uses the field contents as they are at this call, not as they were when the confirmation
		// was shown.
		String password = broker_transfer_pwd.getText().toString();
		String money = broker_transfer_amount.getText().toString();
		bankToSecuritesRequest(money, password);
	}
}
