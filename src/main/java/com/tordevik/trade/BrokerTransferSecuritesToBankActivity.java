/*
 * Moves money from the securities fund account to a bound bank account. refreshData queues request
 * 28; its reply fills bankList, and initSpinner lists each bank as name plus account and shows the
 * first one's withdrawable balance. The spinner's selection sets selectIndex and the balance
 * shown. The transfer button checks that password and amount are filled, then asks for
 * confirmation through BrokerDialogTool; onDialogClick sends request 20 for the selected bank, and
 * a successful reply clears both fields and reloads the bank list.
 */
package com.tordevik.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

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
 * 证券转银行界面
 */
public class BrokerTransferSecuritesToBankActivity extends SystemBasicSubActivity{
    private Spinner transferout_sp_bank;
    private EditText transferout_edt_money;
    private Button transferout_btn_transfer;
    private EditText transferout_edt_bankpwd;
    private TextView transferout_tv_balance;// 可取金额


    private int direction = 2;// 转帐方向：2：证券到银行

    private List<BrokerBankinfo> bankList;

    /**
     * Position in bankList of the chosen bank; it lines up with the spinner because entries are
     * added in bankList order.
     */
    private int selectIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        // Listeners are set before the first request, and the spinner has no adapter until the
        // bank list arrives, so no selection fires earlier.
        setEvent();
        refreshData();
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.broker_realtrade_transferout);
    }

    private void initView() {
        transferout_sp_bank = (Spinner) findViewById(R.id.transferout_sp_bank);
        transferout_edt_money = (EditText) findViewById(R.id.transferout_edt_money);
        transferout_btn_transfer = (Button) findViewById(R.id.transferout_btn_transfer);
        transferout_edt_bankpwd = (EditText) findViewById(R.id.transferout_edt_bankpwd);
        transferout_tv_balance = (TextView) findViewById(R.id.transferout_tv_balance);
    }

    private void initData() {
        titleNameView.setText("证券转银行");
    }

    private void setData() {
        // An empty or missing list leaves the spinner as it was.
        if (bankList != null && bankList.size() > 0) {
            initSpinner();
        }
    }

    private void setEvent() {
        transferout_sp_bank
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        selectIndex = position;
                        // Reached only after initSpinner has set an adapter, so bankList is set by
                        // then.
                        transferout_tv_balance.setText(bankList
                                .get(selectIndex).getFetch_balance());// 可取金额

                    }
                });

        transferout_btn_transfer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String bankpwd = transferout_edt_bankpwd.getText().toString();
                String money = transferout_edt_money.getText().toString();

                // Only emptiness is checked here; the amount is sent as typed.
                if (bankpwd.equals("") || money.equals("")) {
                    BrokerToastTool.showToast("请输入密码、转账金额");
                    return;
                }
                // With no banks loaded, the click does nothing beyond the checks above.
                if (bankList != null && bankList.size() > 0) {
                    BrokerDialogTool.showDialog("是否确定从资金账户转出"
                                    + money
                                    + "到"
                                    + bankList.get(selectIndex).getBank_name()
                                    + bankList.get(selectIndex).getBank_account()
                                    + "?",
                            true, "");
                }

            }
        });
    }

    @Override
    protected void refreshData() {
        BrokerRequestContext requestContext = new BrokerRequestContext();
        requestContext.setRequestID(28);
        addRequestToRequestCache(requestContext);
    }

    private void bankToSecuritesRequest(String money, String password) {
        // Dialog id 0 is handled by the base class.
        showDialog(0);

        BrokerRequestContext requestContext = new BrokerRequestContext();
        requestContext.setRequestID(20);
        requestContext.setDirection(direction);
        // The bank is the one at selectIndex when the request is built.
        requestContext.setAccountId(bankList.get(selectIndex).getBank_no());
        requestContext.setPassword(password);
        requestContext.setTradeAmount(money);
        addRequestToRequestCache(requestContext);
    }

    @Override
    protected void updateViewData(int requestID, String sourceData) {
        super.updateViewData(requestID, sourceData);
        TradeBasicData tradeBasicData = TradeDataParseUtil
                .getBasicData(sourceData);

        if (requestID == 28) {/*查询绑定银行*/
            // Only when handleErrorNo returns false is the bank list parsed and shown.
            if (!TradeManager.handleErrorNo(
                    tradeBasicData, this, null)) {
                bankList = TradeDataParseUtil.getBankInfo(sourceData);
                setData();
            }

        } else if (requestID == 20) {/*银行转账*/

            if (!TradeManager.handleErrorNo(tradeBasicData, this, null)) {
                BrokerToastTool.showToast("成功");
                transferout_edt_money.setText("");
                transferout_edt_bankpwd.setText("");
                // Reloading the banks refreshes the withdrawable balance after the transfer.
                refreshData();
            }
        }
    }

    private void initSpinner() {

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.broker_simple_spinner_item);
        for (int i = 0; i < bankList.size(); i++) {
            adapter.add(bankList.get(i).getBank_name()
                    + bankList.get(i).getBank_account());
        }
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        transferout_sp_bank.setAdapter(adapter);

        // The spinner starts at position 0, so the first bank's balance is shown until another
        // bank is chosen.
        transferout_tv_balance.setText(bankList.get(0).getFetch_balance());

    }

    @Override
    public void onDialogClick() {
        // The fields are read again when the user confirms, not taken from the prompt text.
        String bankpwd = transferout_edt_bankpwd.getText().toString();
        String money = transferout_edt_money.getText().toString();
        bankToSecuritesRequest(money, bankpwd);
    }
}
