/*
 * Moves money from a bank account into the securities account. refreshData asks for the linked
 * banks (request 23), and the reply fills bankList and the spinner in the same order, so the
 * spinner position works as an index into bankList. Tapping transfer checks the inputs and shows a
 * confirmation dialog. The dialog's callback, onDialogClick, sends request 20 for the selected
 * bank. A successful reply to request 20 clears the password and amount fields.
 */
package com.tordevik.trade;

import android.os.Bundle;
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
import com.tordevik.trade.tools.BrokerDialogTool;
import com.tordevik.trade.tools.BrokerToastTool;

import java.util.List;

/**
 * 银证转账
 */
public class BrokerTransferBankToSecuritesActivity extends SystemBasicSubActivity {
    // 转账方向，银行转证券为1
    private int direction = 1;
    // 银行选择
    private Spinner transferin_sp_bank;
    // 转账金额
    private EditText transferin_edt_money;
    /**
     * Holds the bank password, which is sent as the request password.
     */
    private EditText transferin_edt_fundpwd;
    private Button transferin_btn_transfer;

    /**
     * Spinner position, used directly as an index into bankList because the spinner items are
     * added in list order.
     */
    private int selectIndex = 0;

    private List<BrokerBankinfo> bankList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        setEvent();
        refreshData();
    }

    private void setEvent() {
        transferin_sp_bank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position,
                    long id) {

                selectIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        transferin_btn_transfer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String funcPwd = transferin_edt_fundpwd.getText().toString();
                String tradeAmount = transferin_edt_money.getText().toString();
                // Both fields must be non-empty; the amount itself is not parsed or range-checked
                // here.
                if (funcPwd.equals("") || tradeAmount.equals("")) {
                    BrokerToastTool.showToast("请输入银行密码、转账金额");
                }
                else if (bankList == null || bankList.size() <= 0) {
                    // 无银行列表信息，非法操作
                    return;
                }
                else {
                    StringBuilder sb = new StringBuilder();
                    // The message names the bank and account from the selected entry and the typed
                    // amount. The transfer is sent only after the user confirms, through
                    // onDialogClick.
                    sb.append("是否确定从").append(bankList.get(selectIndex).getBank_name())
                            .append(bankList.get(selectIndex).getBank_account()).append("转入")
                            .append(tradeAmount).append("元到资金账户？");
                    BrokerDialogTool.showDialog(sb.toString(), true, "");
                }
            }
        });
    }

    private void initData() {
        titleNameView.setText("银行转证券");

    }

    private void initView() {

        transferin_sp_bank = (Spinner)findViewById(R.id.transferin_sp_bank);
        transferin_edt_money = (EditText)findViewById(R.id.transferin_edt_money);
        transferin_btn_transfer = (Button)findViewById(R.id.transferin_btn_transfer);
        transferin_edt_fundpwd = (EditText)findViewById(R.id.transferin_edt_fundpwd);
    }

    /**
     * 银行列表到达
     */
    private void setData() {
        // With an empty or missing list the spinner gets no adapter, and bankList stays empty, so
        // the transfer button does nothing after the input check.
        if (null != bankList && bankList.size() > 0) {
            initSpinner();
        }

    }

    @Override
    protected void refreshData() {
        BrokerRequestContext request = new BrokerRequestContext();
        request.setRequestID(23);
        addRequestToRequestCache(request);
    }

    @Override
    protected void updateViewData(int requestID, String jsonString) {
        super.updateViewData(requestID, jsonString);
        // The reply is parsed once for the error check that both request types use.
        TradeBasicData data = TradeDataParseUtil.getBasicData(jsonString);
        if (requestID == 23) {

            if (!TradeManager.handleErrorNo(data, this, null)) {
                // A successful reply replaces the whole list, and setData rebuilds the spinner
                // from it.
                bankList = TradeDataParseUtil.getBankInfo(jsonString);
                setData();
            }

        }
        else if (requestID == 20) {
            if (!TradeManager.handleErrorNo(data, this, null)) {
                BrokerToastTool.showToast("成功");
                // Only the password and amount are cleared; the bank selection stays as it was.
                transferin_edt_fundpwd.setText("");
                transferin_edt_money.setText("");
            }

        }
    }

    // 银行转证券
    private void bankToSecuritesRequest(String tradeAmount, String funcPwd) {
        showDialog(0);
        BrokerRequestContext request = new BrokerRequestContext();
        request.setRequestID(20);
        request.setDirection(direction);
        // The bank's number from the selected entry is sent as the account id, together with the
        // direction, password and amount.
        request.setAccountId(bankList.get(selectIndex).getBank_no());
        request.setPassword(funcPwd);
        request.setTradeAmount(tradeAmount);
        addRequestToRequestCache(request);
    }

    private void initSpinner() {

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.broker_simple_spinner_item);
        // Each item shows the bank name followed by its account, in bankList order.
        for (int i = 0; i < bankList.size(); i++) {
            adapter.add(bankList.get(i).getBank_name() + bankList.get(i).getBank_account());
        }
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        transferin_sp_bank.setAdapter(adapter);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.broker_realtrade_transferin);
    }

    @Override
    public void onDialogClick() {

        // The fields are read again when the user confirms, so the current values are sent rather
        // than the ones shown in the message.
        String funcPwd = transferin_edt_fundpwd.getText().toString();
        String tradeAmount = transferin_edt_money.getText().toString();

        bankToSecuritesRequest(tradeAmount, funcPwd);
    }
}
