/*
 * Runs a simulated fund conversion that moves shares from the outgoing fund (stockCode) into a
 * target fund (inFundCode). On create it reads both funds from initRequest and posts request 267.
 * The reply fills the available shares, minimum, conversion type and hints into fields and views.
 * Typing in moneyEdit or tapping a fraction button sets money, and updateSubmitButton then
 * re-derives inputInvalid and the button's look. Submit checks money against minAmount and
 * availableAmount, then opens a confirmation dialog holding submitHandler; message 1 on that
 * handler posts request 199, and a successful reply opens the trade detail screen and closes this
 * one.
 */
package com.talrevel.stock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.FundDelegateAddResponse;
import com.talrevel.stock.data.entity.FundTransformTypeResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.data.resolver.impl.StockDataContext;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.FundOrderConfirmDialog;

import json2.ResponseParser;

import util3.DialogHelper;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

//基金模拟转换

public class FundVirtualTransformActivity extends SystemBasicSubActivity implements View.OnClickListener {
    private View backView, shareView;
    private ImageView rightIconView;
    private TextView titleView;
    private View inContainer, outContainer, submitView;
    private TextView outFundView, inFundView, availableEstimateView, typeTipsView, bottomTipsView, submitText, availableView;
    private EditText moneyEdit;
    private Button fourBtn, threeBtn, halfBtn, allBtn;
    private String inFundCode, stockCode;//转入基金代码和转出基金代码
    private String outFundName, relationName;//转出基金名称和转入基金名称
    private StockDataContext selectedData;//选中的数据
    /**
     * Parsed from the issuper field of reply 267 and sent back unchanged as issuper on submit; the
     * share button uses it to pick the explanation title.
     */
    private int superType;//2为超级转换，否则为普通转换
    /**
     * Starts true in initData, so submit taps are ignored until updateSubmitButton sees acceptable
     * input.
     */
    private boolean inputInvalid;//输入是否无效
    private String minAmount;//最小转出份额
    private String money;//输入的份额
    /**
     * Text of the amount in reply 267; while it is empty the fraction buttons do nothing and the
     * watcher skips the over-limit warning.
     */
    private String availableAmount;
    private FundTransformTypeResponse typeResponse;
    private String marketName;
    /**
     * While true the watcher ignores edits, and updateSubmitButton treats the input as invalid.
     */
    private boolean textLocked;
    /**
     * Copies each edit into money, warns without blocking when it exceeds availableAmount, and
     * then refreshes the submit button state.
     */
    private TextWatcher moneyWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (textLocked)
                return;
            money = s.toString();
            String money = s.toString();
            // The pattern accepts digits with an optional point, such as "12" or "12.", but not
            // ".5". Comparing only when availableAmount is present keeps parseDouble away from an
            // empty string.
            if (money.matches("\\d+\\.?\\d*") && !StringUtils2.isEmpty(availableAmount)) {
                if (Double.parseDouble(money) > Double.parseDouble(availableAmount)) {
                    ToastTool.showToast("超过可转换份额");
                }
            }
            updateSubmitButton();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

    };

    private void updateSubmitButton() {
        // Any one condition makes the input invalid: no text, no target fund, text made only of
        // zeros, commas and points (so "0.00" fails but "0.5" passes), text that is not a plain
        // number, or locked input.
        if (StringUtils2.isEmpty(money) || StringUtils2.isEmpty(inFundCode) || money.matches("[0,\\.]*") || !money.matches("\\d+\\.?\\d*") || textLocked) {
            inputInvalid = true;
            submitView.setBackgroundResource(R.drawable.shape_button_gray_n);
        } else {
            submitView.setBackgroundResource(R.drawable.shape_pick_prize);
            inputInvalid = false;
        }
    }

    @Override
    protected void updateViewData(int requestId, String content) {
        // Reply to the conversion submit posted by requestVirtualSubmit.
        if (requestId == 199) {
            //模拟切换
            FundDelegateAddResponse res = ResponseParser.parseFundDelegateAddResponse(content);
            if (res == null)
                return;
            // Result 1 means the order was accepted: the detail screen gets the delegate id with
            // type 1 and page 2, and this screen closes. The server message is shown in every
            // case.
            if (res.getResult() == 1) {
                ActivityRequestContext request = new ActivityRequestContext();
                request.setId(res.getDelegateID());
                request.setType(1);
                request.setCurPage(2);
                moveNextActivity(FundTradeDetailActivity.class, request);
                finish();
            }
            ToastTool.showToast(res.getMessage());
            return;
        }
        // Reply to requestConvertTypeInfo. typeResponse is stored before the null check, so a
        // reply that cannot be parsed leaves it null, and the submit, tips and share handlers then
        // do nothing.
        if (requestId == 267) {
            FundTransformTypeResponse res = ResponseParser.parseFundTransformTypeResponse(content);
            typeResponse = res;
            if (res == null)
                return;
            if (res.getResult() == 1) {
                marketName = "基金市场";
                availableAmount = typeResponse.getAmount();
                minAmount = typeResponse.getMinCount();
                superType = Integer.parseInt(typeResponse.getIssuper());
                typeTipsView.setText(typeResponse.getMinConvertCount());
                availableView.setText(typeResponse.getAmount());
                availableEstimateView.setText(typeResponse.getEstimateAmount());
                bottomTipsView.setText(typeResponse.getFeeHint());
                if (superType == 1) {
                    submitText.setText("转换");
                } else if (superType == 2) {
                    submitText.setText("转换");
                } else {
                    submitText.setText("转换");
                }
            } else {
                // When the result is not 1, the same fields and views are still filled from the
                // reply, and the server message is also shown.
                marketName = "基金市场";
                availableAmount = typeResponse.getAmount();
                minAmount = typeResponse.getMinCount();
                superType = Integer.parseInt(typeResponse.getIssuper());
                typeTipsView.setText(typeResponse.getMinConvertCount());
                availableView.setText(typeResponse.getAmount());
                availableEstimateView.setText(typeResponse.getEstimateAmount());
                bottomTipsView.setText(typeResponse.getFeeHint());
                if (superType == 1) {
                    submitText.setText("转换");
                } else if (superType == 2) {
                    submitText.setText("转换");
                } else {
                    submitText.setText("转换");
                }
                ToastTool.showToast(typeResponse.getMessage());
            }

        }
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.fund_virtual_transform);
    }

    @Override
    protected void refreshData() {
        // Each refresh re-fetches the conversion info for the current outgoing and target codes.
        requestConvertTypeInfo();

    }

    //UI初始化
    private void initView() {
        //标题
        backView = findViewById(R.id.fund_titleBackBtn);
        shareView = findViewById(R.id.fund_titleShareBtn);
        titleView = (TextView) findViewById(R.id.tv_titleName);
        rightIconView = (ImageView) findViewById(R.id.iv_right);
        //转出转入容器
        outContainer = findViewById(R.id.fund_out_container);
        inContainer = findViewById(R.id.fund_in_container);
        //提交
        submitView = findViewById(R.id.fund_submit);
        //信息显示
        availableEstimateView = (TextView) findViewById(R.id.tv_available_estimate);
        availableView = (TextView) findViewById(R.id.tv_fund_available);
        submitText = (TextView) findViewById(R.id.tv_fund_submit);
        outFundView = (TextView) findViewById(R.id.edit_fund_out);
        inFundView = (TextView) findViewById(R.id.edit_fund_in);
        moneyEdit = (EditText) findViewById(R.id.edit_money_count);
        typeTipsView = (TextView) findViewById(R.id.tv_type_tips);
        bottomTipsView = (TextView) findViewById(R.id.tv_bottom_tips);

        //输入监听
        moneyEdit.addTextChangedListener(moneyWatcher);
        //比例按钮的设置
        fourBtn = (Button) findViewById(R.id.fourBtn);
        threeBtn = (Button) findViewById(R.id.threeBtn);
        halfBtn = (Button) findViewById(R.id.halfBtn);
        allBtn = (Button) findViewById(R.id.allBtn);
        fourBtn.setOnClickListener(this);
        threeBtn.setOnClickListener(this);
        halfBtn.setOnClickListener(this);
        allBtn.setOnClickListener(this);
        submitView.setOnClickListener(this);
        outContainer.setOnClickListener(this);
        inContainer.setOnClickListener(this);
        submitText.setOnClickListener(this);
        typeTipsView.setOnClickListener(this);
        backView.setOnClickListener(this);
        shareView.setOnClickListener(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 returns a chosen fund in the serializable extra "result". Its code and
        // name replace the target fund, and the button state is re-evaluated because inFundCode is
        // part of the validity check.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            selectedData = (StockDataContext) data.getSerializableExtra("result");
            inFundCode = selectedData.getFundCode();
            inFundView.setText(selectedData.getStockName());
            updateSubmitButton();
        }
    }

    /**
     * Fills a share of the available amount rounded to two decimals, for example "1000" with
     * fraction 3 gives "333.33". setText fires moneyWatcher, so the button state updates too.
     */
    private void fillByFraction(int fraction) {
        if (StringUtils2.isEmpty(availableAmount)) return;
        money = String.format("%.2f", Double.parseDouble(availableAmount) / fraction);
        moneyEdit.setText(money);
    }

    @Override
    public void onClick(View v) {
        // Re-reads the field on every click so submit checks the exact text currently shown.
        money = moneyEdit.getText().toString();
        switch (v.getId()) {
            case R.id.fund_out_container:
            case R.id.fund_in_container:
                break;
            case R.id.fund_submit:
                // Submit needs reply 267 loaded and input that updateSubmitButton accepted; the
                // amount checks below also need relationName and money to be non-empty.
                if (typeResponse == null) return;
                if (textLocked || inputInvalid) return;
                if (StringUtils2.isEmpty(relationName) || StringUtils2.isEmpty(money)) {
                    ToastTool.showToast("数据不能为空，请重新填写");
                    return;
                }
                // Both limits come from reply 267 and are compared as numbers; with a minimum of
                // "10", entering "5" shows the minimum toast and stops.
                if (Double.parseDouble(money) < Double.parseDouble(minAmount)) {
                    ToastTool.showToast("转出份额不低于" + minAmount + "份");
                    return;
                }
                if (Double.parseDouble(money) > Double.parseDouble(availableAmount)) {
                    ToastTool.showToast("转出份额超过可用份额");
                    return;
                }
                StringUtils2.hideKeyboard(this, moneyEdit);
                if (outFundName.length() > 10) {
                    outFundName.substring(0, 10);
                    outFundName.substring(10);
                }
                if (relationName.length() > 10) {
                    relationName.substring(0, 10);
                    relationName.substring(10);
                }
                // submitHandler is handed to the dialog, and message 1 on it is what starts the
                // actual submit.
                FundOrderConfirmDialog dialog = new FundOrderConfirmDialog(this, submitHandler, "1.市        场：" + marketName,
                        "2.转出基金：" + outFundName, "3.转入基金：" + relationName, "4.转出份额：" + money,
                        superType, "");
                dialog.show();
                break;
            // Quarter, third, half and all of the available shares.
            case R.id.fourBtn:
                fillByFraction(4);
                break;
            case R.id.threeBtn:
                fillByFraction(3);
                break;
            case R.id.halfBtn:
                fillByFraction(2);
                break;
            case R.id.allBtn:
                fillByFraction(1);
                break;
            case R.id.tv_type_tips:
                if (typeResponse == null) break;
                DialogHelper.showSingleDialog(typeResponse.getTips(), null, R.color.fund_operate_blue);
                break;
            case R.id.fund_titleBackBtn:
                finish();
                break;
            // Shows the fee hint, titled as a super conversion when superType is 2 and as a normal
            // conversion otherwise.
            case R.id.fund_titleShareBtn:
                if (typeResponse == null) break;
                if (superType == 2)
                    DialogHelper.showSingleDialog(typeResponse.getFeeHint(), "超级转换说明", R.color.fund_operate_blue);
                else
                    DialogHelper.showSingleDialog(typeResponse.getFeeHint(), "普通转换说明", R.color.fund_operate_blue);
                break;
        }

    }


    /**
     * Created with the no-argument constructor while the activity is built, so it handles messages
     * on that thread's looper; only message 1 is acted on.
     */
    Handler submitHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    requestSubmitData();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData writes into views found by initView, and refreshData posts the codes that
        // initData sets, so this order must hold.
        initView();
        initData();
        refreshData();
    }

    private void initData() {
        titleView.setText("基金模拟转换");
        rightIconView.setImageResource(R.drawable.icon_fund_question_big);
        shareView.setVisibility(View.VISIBLE);
        // The parent id is the initial target fund, and the stock code and name describe the
        // outgoing fund. Names of 12 or more characters get text size 15.
        inFundCode = initRequest.getParentId();
        relationName = initRequest.getRelationName();
        stockCode = initRequest.getStockCode();
        outFundName = initRequest.getStockName();
        textLocked = false;
        inputInvalid = true;
        if (outFundName.length() >= 12) outFundView.setTextSize(15);
        if (relationName.length() >= 12) inFundView.setTextSize(15);
        outFundView.setText(outFundName);
        inFundView.setText(relationName);
        moneyEdit.requestFocus();
        marketName = "基金市场";
    }

    //基金转换信息（模拟版）
    public void requestConvertTypeInfo() {
        //基金转换类型
        //usertoken,codea,codeb
        List<KeyValueData> postList = new ArrayList<KeyValueData>();
        // codea is the outgoing fund and codeb the target, both under the simulated account id
        // virtualFid.
        postList.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        postList.add(new KeyValueData("codea", stockCode));
        postList.add(new KeyValueData("codeb", inFundCode));
        postList.add(new KeyValueData("fid", FundNavigator.virtualFid));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(267);
        requestContext.setKeyValueDatas(postList);
        addRequestToRequestCache(requestContext);
    }

    public void requestSubmitData() {
        requestVirtualSubmit();
    }

    //转换提交(模拟版)
    public void requestVirtualSubmit() {
        // Submit sends type "12", the entered share amount as typed, the target fund as
        // buyfundcode and the conversion type from reply 267.
        List<KeyValueData> postList = new ArrayList<>();
        postList.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        postList.add(new KeyValueData("fid", FundNavigator.virtualFid));
        postList.add(new KeyValueData("fundcode", stockCode));
        postList.add(new KeyValueData("type", "12"));
        postList.add(new KeyValueData("money", money));
        postList.add(new KeyValueData("buyfundcode", inFundCode));
        postList.add(new KeyValueData("issuper", superType + ""));

        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(199);
        requestContext.setKeyValueDatas(postList);
        addRequestToRequestCache(requestContext);
    }

    @Override
    protected void goBack() {

        finish();
    }


}
