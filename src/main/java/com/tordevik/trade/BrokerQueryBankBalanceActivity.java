/*
 * Lets the user pick one bank account and query its balance. onCreate queues request 23, whose
 * reply fills bankList and the spinner, labelled with bank name plus account. Choosing an entry
 * reads its password flag and shows zero, one or both password fields. The query button checks
 * only the visible fields, then sends request 22 with the chosen bank number, and the balance from
 * the reply appears in a dialog.
 */
package com.tordevik.trade;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.tordevik.trade.activity.baisc.BrokerRequestContext;
import com.tordevik.trade.activity.baisc.SystemBasicSubActivity;
import com.tordevik.trade.data.entity.BrokerBankinfo;
import com.tordevik.trade.data.entity.TradeBasicData;
import com.tordevik.trade.data.manager.TradeManager;
import com.tordevik.trade.data.resolver.impl.TradeDataParseUtil;
import com.tordevik.trade.tools.BrokerCommonUtils;
import com.tordevik.trade.tools.BrokerDialogTool;
import com.tordevik.trade.tools.BrokerToastTool;

import java.util.List;

public class BrokerQueryBankBalanceActivity extends SystemBasicSubActivity {
	private Spinner transferin_sp_bank ;
	private EditText transferin_edt_money ;
	private EditText transferin_edt_fundpwd ;
	private Button transferin_btn_transfer ;
	/**
	 * Filled from reply 23; positions match the spinner because initSpinner adds one label per
	 * entry, in the same order.
	 */
	private List<BrokerBankinfo> bankList ;
	/**
	 * Index of the chosen entry, used by queryBalance; starts at 0, the spinner's default
	 * selection.
	 */
	private int selectIndex = 0 ;
	
	private void setEvent(){
		transferin_sp_bank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> pParent, View pView,
					int pPosition, long pId) {
				// Selection events that arrive before the list is loaded are ignored.
				if(bankList!=null && bankList.size()>0){
					selectIndex = pPosition ;
					String pwdFlag = bankList.get(pPosition).getRequire_password_balance() ;
					// A blank flag leaves the fields as they are. Flag 0 hides both fields, 1
					// shows only transferin_edt_fundpwd, 2 shows only transferin_edt_money, and 3
					// shows both; any other value changes nothing.
					if(BrokerCommonUtils.isNull(pwdFlag))
						return ;
					if(pwdFlag.equals("0")){
						transferin_edt_fundpwd.setVisibility(View.GONE);
						transferin_edt_money.setVisibility(View.GONE);
					}else if(pwdFlag.equals("1")){
						transferin_edt_fundpwd.setVisibility(View.VISIBLE);
						transferin_edt_money.setVisibility(View.GONE);
					}else if(pwdFlag.equals("2")){
						transferin_edt_fundpwd.setVisibility(View.GONE);
						transferin_edt_money.setVisibility(View.VISIBLE);
					}else if(pwdFlag.equals("3")){
						//同时填写资金和银行密码
						transferin_edt_fundpwd.setVisibility(View.VISIBLE);
						transferin_edt_money.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> pParent) {
			}
		});
		
		transferin_btn_transfer.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View pV) {
				String fundpwd = transferin_edt_fundpwd.getText().toString() ;
				String bankpwd = transferin_edt_money.getText().toString() ;
				// Both fields hidden means no password is needed, so empty strings are sent.
				if(transferin_edt_fundpwd.getVisibility() == View.GONE && transferin_edt_money.getVisibility() == View.GONE){
					//不需要密码
					queryBalance("","");
				}else{
					//需要密码：只检查显示出来的输入框
					if((transferin_edt_fundpwd.getVisibility() != View.GONE && fundpwd.equals(""))
							|| (transferin_edt_money.getVisibility() != View.GONE && bankpwd.equals(""))){
						BrokerToastTool.showToast("请输入密码") ;
					}else{
						queryBalance(fundpwd,bankpwd);
					}
				}
			}
		}) ;
	}
	
	/**
	 * Expects a non-null bankList; setData calls it only when the list is non-empty.
	 */
	private void initSpinner() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.broker_simple_spinner_item);
		for (int i = 0; i < bankList.size(); ++i) {
			adapter.add(bankList.get(i).getBank_name() + bankList.get(i).getBank_account());
		}
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		transferin_sp_bank.setAdapter(adapter);
	}
	
	private void initData(){
		titleNameView.setText("银行资金查询") ;
	}
	
	private void initView(){
		transferin_sp_bank = (Spinner) findViewById(R.id.transferin_sp_bank) ;
		transferin_edt_money = (EditText) findViewById(R.id.transferin_edt_money) ;
		transferin_btn_transfer = (Button) findViewById(R.id.transferin_btn_transfer) ;
		transferin_edt_fundpwd = (EditText) findViewById(R.id.transferin_edt_fundpwd) ;
		transferin_edt_fundpwd.setHint("银行密码") ;
		transferin_edt_money.setHint("资金密码") ;
		transferin_btn_transfer.setText("查询") ;
		// Both fields start hidden until the selected account's flag asks for them.
		transferin_edt_money.setVisibility(View.GONE);
		transferin_edt_fundpwd.setVisibility(View.GONE);
		// Only transferin_edt_money is given a password input type here; the other field keeps its
		// type from the layout.
		transferin_edt_money.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        initView() ;
        initData() ;
        setEvent() ;
        refreshData() ;
	}
	
	@Override
	protected void setLayout() {
		setContentView(R.layout.broker_realtrade_transferin);
	}
	
	@Override
	protected void updateViewData(int requestID, String resultString) {
		super.updateViewData(requestID, resultString);
		// Both replies are parsed for their basic error data before the ID branches.
		TradeBasicData basicData = TradeDataParseUtil.getBasicData(resultString) ;
		if(requestID == 23){
			if(TradeManager.handleErrorNo(basicData, this, null)){
				return ;
			}
			bankList = TradeDataParseUtil.getBankInfo(resultString) ;
			setData() ;
		}else if(requestID == 22){
			if(TradeManager.handleErrorNo(basicData, this, null)){
				return ;
			}
			BrokerDialogTool.showDialog("银行账户余额为"+TradeDataParseUtil.getBankBalance(resultString)+"元", true, "") ;
		}
	}
	
	@Override
	protected void refreshData(){
		BrokerRequestContext params = new BrokerRequestContext() ;
		params.setRequestID(23) ;
		addRequestToRequestCache(params);
	}
	
	private void setData(){
		if(bankList!=null && bankList.size()>0){
			initSpinner() ;
		}
	}
	
	private void queryBalance(String pBpwd ,String pFpwd){
		// Stops a tap made before the list arrives, or after it came back empty.
		if(bankList == null || bankList.isEmpty()){
			return ;
		}
		showDialog(0) ;
		BrokerRequestContext params = new BrokerRequestContext() ;
		params.setRequestID(22) ;
		params.setAccountId(bankList.get(selectIndex).getBank_no()) ;
		// The first argument is sent as the password and the second as the fund password; the
		// click handler passes the transferin_edt_fundpwd text first.
		params.setPassword(pBpwd) ;
		params.setFundPwd(pFpwd) ;
		addRequestToRequestCache(params);
	}
	
	@Override
	public void onDialogClick() {
		transferin_edt_money.setText("") ;
		transferin_edt_fundpwd.setText("") ; 
	}
}
