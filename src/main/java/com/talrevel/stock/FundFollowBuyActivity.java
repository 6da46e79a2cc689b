/*
 * Lets the user follow-buy a fund group. On each resume it asks the server for group info (stock
 * rows, bank data and minimum amount) and fills the list, the footer and the bank row. Typing a
 * valid amount sends a groupbuy request with no token, and its reply replaces the stock rows as a
 * preview. Pressing buy opens the trade-password dialog; its handler stores the returned token in
 * buyToken and resends groupbuy, and a reply with result 1 then opens the order screen with the
 * fund id and amount and closes this one. Both requests use request ID 326, so replies are told
 * apart by the action parsed from the response body.
 */
package com.talrevel.stock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.FundBankInfoData;
import com.talrevel.stock.data.entity.FundFollowResponse;
import com.talrevel.stock.data.entity.FundRealCompoundData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.FundActionParser;
import com.talrevel.stock.data.manager.FundRequestFactory;
import com.talrevel.stock.data.manager.MarketTypeHelper;
import com.talrevel.stock.data.manager.WebPageLauncher;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.CustomDialog;

import app.color.QuoteFormatter;
import json2.ResponseParser;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟买
 */
public class FundFollowBuyActivity extends SystemBasicListActivity implements
        View.OnClickListener {
    private TextView titleText;
    private View shareButton;
    private View backButton;

    /**
     * Footer row holding the amount field, clear and buy buttons, fee tips and error title; it is
     * added to the list hidden and is shown only once a reply with rows arrives.
     */
    private View footerView;

    private LayoutInflater inflater;
    private EditText moneyEditText;
    private Button buyButton;
    private TextView feeTipsText;
    private TextView errTitleText;
    private ImageView bankImage;

    private TextView bankNameText;
    private TextView bankTailNoText;
    private View bankSelectLayout;

    /**
     * Fund id read from the launching request context; it is the first item of every request this
     * screen sends.
     */
    private String fundId;
    private BuyAdapter buyAdapter;
    private View noFoundContainer;
    private TextView noFoundText;
    private List<FundRealCompoundData> fundList;
    /**
     * Null or empty while only previewing; set from the password dialog's message, which turns the
     * next groupbuy reply into a real purchase result.
     */
    private String buyToken;
    /**
     * "1" only when the chosen bank entry has a transaction account id, otherwise "0".
     */
    private String payType;
    private String selectedSingleLimit;
    private String selectedDayLimit;
    private String cashSingleLimit;

    /**
     * Minimum amount as text, filled from the group info reply ("2" when the server sends none)
     * and parsed as a double in isMoneyValid.
     */
    private String minBuyAmount;
    private TextView clearMoneyButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected void refreshData() {
        // A refresh reloads group info only; its reply redraws the bank row and replaces the rows.
        requestGroupInfo();
    }

    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {

    }

    @Override
    protected void updateViewData(int requestID, String value) {
        if ("groupbuy".equals(FundActionParser.parseAction(value))) {
            FundFollowResponse fundResponse = ResponseParser
                    .parseFundFollowResponse(value);
            if (fundResponse == null) {
                return;
            }
            // No token means the groupbuy was a preview sent while typing: its rows replace the
            // list, or an empty list switches to the no-data view.
            if (StringUtils2.isEmpty(buyToken)) {
                if (fundResponse.getList() != null && fundResponse.getList().size() > 0) {
                    showFundList(fundResponse);
                } else {
                    fundList.clear();
                    pullListView.setVisibility(View.GONE);
                    noFoundContainer.setVisibility(View.VISIBLE);
                    setEnd();
                }
                buyAdapter.notifyDataSetChanged();
            } else {
                // With a token the reply is the real purchase; result 1 hands the fund id and
                // typed amount to the order screen and finishes this one, so back does not return
                // to the filled form.
                if (fundResponse.getResult() == 1) {
                    ActivityRequestContext context = new ActivityRequestContext();
                    context.setId(fundId);
                    context.setMoneyValue(moneyEditText.getText().toString());
                    moveNextActivity(FundFollowOrderActivity.class, context);
                    finish();
                } else {
                    // Any other result shows the server message and clears the token, so the next
                    // groupbuy reply is again read as a preview.
                    buyToken = null;
                    CustomDialog dialog = new CustomDialog(this,
                            0, null, false, "", fundResponse.getMessage());
                    dialog.show();
                    return;
                }

            }
        } else if ("getgroupinfo".equals(FundActionParser.parseAction(value))) {
            FundFollowResponse fundResponse = ResponseParser
                    .parseFundFollowResponse(value);
            if (fundResponse == null) {
                return;
            }
            if (fundResponse.getList() != null && fundResponse.getList().size() > 0) {
                showBankInfo(fundResponse);
            } else {
                fundList.clear();
                pullListView.setVisibility(View.GONE);
                noFoundContainer.setVisibility(View.VISIBLE);
                setEnd();
            }
            buyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * payType starts at "0" until group info shows a bank with a transaction account. The footer
     * is added before the adapter is set, which older ListView versions require.
     */
    private void initData() {
        titleText.setText("买入");
        shareButton.setVisibility(View.GONE);
        noFoundText.setText("暂时没有数据记录");
        payType = "0";
        fundId = initRequest.getId();
        fundList = new ArrayList<FundRealCompoundData>();
        addFooterToList();
        buyAdapter = new BuyAdapter();
        pullListView.setPullRefreshEnabled(true);
        listView.setAdapter(buyAdapter);
    }

    private void initView() {
        backButton = findViewById(R.id.fund_titleBackBtn);
        shareButton = findViewById(R.id.fund_titleShareBtn);
        titleText = (TextView) findViewById(R.id.tv_titleName);
        inflater = LayoutInflater.from(this);
        footerView = inflater.inflate(R.layout.footer_fund_follow_buy, null);
        moneyEditText = (EditText) footerView.findViewById(R.id.et_footer_money);
        clearMoneyButton = (TextView) footerView.findViewById(R.id.clear_footer_money);
        buyButton = (Button) footerView.findViewById(R.id.btn_footer_buy);
        feeTipsText = (TextView) footerView.findViewById(R.id.tv_fee_tips);
        errTitleText = (TextView) footerView.findViewById(R.id.tv_err_title);

        noFoundContainer = findViewById(R.id.no_found_container);
        noFoundText = (TextView) findViewById(R.id.tv_no_found);
        bankSelectLayout = findViewById(R.id.selectBankLayout);
        bankImage = (ImageView) findViewById(R.id.bankImg);
        bankNameText = (TextView) findViewById(R.id.bankName);
        bankTailNoText = (TextView) findViewById(R.id.bankTailNo);

        moneyEditText.addTextChangedListener(moneyTextWatcher);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        clearMoneyButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        bankSelectLayout.setOnClickListener(this);
    }

    private void addFooterToList() {
        footerView.setVisibility(View.GONE);
        listView.addFooterView(footerView);
    }

    /**
     * Reacts only while the amount field has focus, so text changes made while it is unfocused are
     * ignored.
     */
    TextWatcher moneyTextWatcher = new TextWatcher() {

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
            if (moneyEditText.hasFocus()) {
                if (StringUtils2.isEmpty(s.toString())) {
                    clearMoneyButton.setVisibility(View.GONE);
                } else {
                    clearMoneyButton.setVisibility(View.VISIBLE);
                }
                // Every change that leaves a valid amount sends a preview groupbuy; an invalid one
                // greys the button, and isMoneyValid may show a toast.
                if (isMoneyValid(moneyEditText)) {
                    buyButton.setBackgroundResource(R.drawable.shape_fund_buy);
                    requestBuy();
                } else {
                    buyButton.setBackgroundResource(R.drawable.shape_button_gray_n);
                }
            }
        }
    };
    /**
     * Receives results from the trade-password dialog: what 2 carries the token as obj and resends
     * groupbuy with it, and what 4 opens the forgot-password screen. Other codes are ignored.
     */
    private Handler buyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    buyToken = (String) msg.obj;
                    requestBuy();
                    break;
                case 4:
                    moveNextActivity(ForgetTradePwdActivity.class, null);
                    break;
            }
        }
    };

    /**
     * Only the footer amount field is checked; any other EditText passes. With minBuyAmount "2":
     * "" toasts that the amount is empty, "1.5" toasts the minimum and fails, "5" passes, and "."
     * fails silently through NumberFormatException.
     */
    private boolean isMoneyValid(EditText et) {
        if (et.getId() == R.id.et_footer_money) {
            if (StringUtils2.isEmpty(et.getText().toString())) {
                ToastTool.showToast("购买金额为空");
                return false;
            } else {
                try {
                    if (Double.parseDouble(et.getText().toString()) < Double
                            .parseDouble(minBuyAmount)) {
                        ToastTool.showToast("默认最低购买"
                                + minBuyAmount + "元");
                        return false;
                    }
                } catch (NumberFormatException e) {
                    return false;
                }
            }
        }

        return true;
    }

    private void requestBuy() {
        // Items are positional: fund id, typed amount, buyToken (null during a preview) and the
        // constant "1".
        List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
        keyValueDatas.add(new KeyValueData("item", fundId));
        keyValueDatas.add(new KeyValueData("item", moneyEditText
                .getText().toString()));
        keyValueDatas.add(new KeyValueData("item", buyToken));
        keyValueDatas.add(new KeyValueData("item", "1"));

        ActivityRequestContext mActivityRequestContext = new ActivityRequestContext();
        mActivityRequestContext.setRequestID(326);
        mActivityRequestContext.setId("groupbuy");
        mActivityRequestContext.setKeyValueDatas(keyValueDatas);
        // Queued under the same ID 326 as group info; the reply is recognised in updateViewData by
        // its "groupbuy" action.
        this.addRequestToRequestCache(mActivityRequestContext);
    }

    private void requestGroupInfo() {
        // Sends only the fund id; the reply carries the stock list, bank data and minimum amount
        // read in showBankInfo.
        List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
        keyValueDatas.add(new KeyValueData("item", fundId));

        ActivityRequestContext mActivityRequestContext = new ActivityRequestContext();
        mActivityRequestContext.setRequestID(326);
        mActivityRequestContext.setId("getgroupinfo");
        mActivityRequestContext.setKeyValueDatas(keyValueDatas);
        this.addRequestToRequestCache(mActivityRequestContext);
    }

    /**
     * Used for preview replies: shows the list and footer and swaps in the reply's rows, but
     * leaves the bank row and minimum amount untouched. The caller notifies the adapter.
     */
    private void showFundList(FundFollowResponse fundResponse) {
        pullListView.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);
        moneyEditText.requestFocus();
        noFoundContainer.setVisibility(View.GONE);
        fundList = fundResponse.getList();
    }

    private void showBankInfo(FundFollowResponse fundResponse) {
        pullListView.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);
        moneyEditText.requestFocus();
        noFoundContainer.setVisibility(View.GONE);
        // Only the first bank entry is used; this check guards every get(0) below. Without it, the
        // bank row keeps its previous text and payType falls back to "0".
        boolean hasBank = fundResponse.getBankData() != null
                && !fundResponse.getBankData().isEmpty()
                && fundResponse.getBankData().get(0) != null;
        if (!hasBank
                || StringUtils2.isEmpty(fundResponse.getBankData().get(0).getTransaccountid())) {
            payType = "0";
        } else {
            payType = "1";
        }
        if (hasBank) {
            bankNameText.setText(fundResponse.getBankData().get(0).getBankname()
                    + "（" + fundResponse.getBankData().get(0).getCardno() + "）");
            bankTailNoText.setText("单笔限额 "
                    + QuoteFormatter.formatYuan(fundResponse.getBankData().get(0).getOnelimit())
                    + ", 单日限额 "
                    + QuoteFormatter.formatYuan(fundResponse.getBankData().get(0).getDaylimit()));
            StringUtils2.loadImage(fundResponse.getBankData().get(0).getBanklogo(), bankImage, R.drawable.bbs_img_default_rect);
        }

        fundList = fundResponse.getList();
        // An empty minbpx falls back to "2", giving the hint 默认最低购买2元 and the lower bound used by
        // isMoneyValid.
        minBuyAmount = StringUtils2.isEmpty(fundResponse.getMinbpx()) ? "2"
                : fundResponse.getMinbpx();
        moneyEditText.setHint("默认最低购买" + minBuyAmount + "元");
        buyAdapter.notifyDataSetChanged();
        setEnd();
    }

    @Override
    protected void itemClick(int position) {

    }

    /**
     * Row views cached on each row through setTag so that recycled rows skip findViewById; getView
     * fills only titleText, leftText1 and leftText2.
     */
    class BuyItemHolder {
        public View dataContainer;
        public View anchorBlank;
        public View numTextLayout;
        public TextView noFoundText;
        public TextView titleText, leftText1, leftText2;
        public TextView positionNum, positionNumTags;
        public View positionNumTips;
    }

    class BuyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return fundList == null ? 0 : fundList.size();
        }

        @Override
        public Object getItem(int position) {
            return fundList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                ViewGroup parent) {
            BuyItemHolder viewHoder = null;
            if (convertView == null) {
                viewHoder = new BuyItemHolder();
                convertView = inflater.inflate(
                        R.layout.item_fund_follow_buy, null);
                viewHoder.dataContainer = convertView
                        .findViewById(R.id.data_container);
                viewHoder.anchorBlank = convertView
                        .findViewById(R.id.anchor_blank);

                viewHoder.numTextLayout = convertView
                        .findViewById(com.tordevik.trade.R.id.numTextLayout);
                viewHoder.positionNum = (TextView) convertView
                        .findViewById(R.id.positionTitleNum);
                viewHoder.positionNumTips = convertView
                        .findViewById(R.id.positionTitleNumTips);
                viewHoder.positionNumTags = (TextView) convertView
                        .findViewById(R.id.positionTitleNumTags);
                viewHoder.titleText = (TextView) convertView
                        .findViewById(R.id.tv_title);
                viewHoder.leftText1 = (TextView) convertView
                        .findViewById(R.id.tv_left1);
                viewHoder.leftText2 = (TextView) convertView
                        .findViewById(R.id.tv_left2);
                viewHoder.noFoundText = (TextView) convertView
                        .findViewById(R.id.tv_no_found);

                convertView.setTag(viewHoder);
            } else {
                viewHoder = (BuyItemHolder) convertView.getTag();
            }
            // Codes of 9 or more characters shrink the title to size 15, and shorter ones use 17;
            // a 6-character code gives 17.
            if (fundList.get(position).getStockcode().length() >= 9) {
                viewHoder.titleText.setTextSize(15);
            } else {
                viewHoder.titleText.setTextSize(17);
            }
            viewHoder.titleText.setText(fundList.get(position)
                    .getStockname());
            viewHoder.leftText1.setText(fundList.get(position)
                    .getStockcode());
            viewHoder.leftText2.setText(fundList.get(position)
                    .getPosvalue() + "元");
            // A new listener is set on every bind, so a recycled row opens the stock at its
            // current position; the market type is derived from the row's market value.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebPageLauncher.moveToStockDetail(MarketTypeHelper.getMarketType(fundList.get(position)
                            .getMarket()), fundList.get(position)
                            .getInnerCode(), fundList.get(position)
                            .getStockcode(), fundList.get(position)
                            .getStockname(), fundList.get(position)
                            .getMarket(), "real");
                }
            });
            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        // The share id is registered, but it has no case and falls through to default.
        switch (v.getId()) {
            case R.id.fund_titleBackBtn:
                finish();
                break;
            case R.id.clear_footer_money:
                clearMoneyButton.setVisibility(View.GONE);
                moneyEditText.setText("");
                break;
            case R.id.btn_footer_buy:
                // An invalid amount stops here with isMoneyValid's toast; a valid one opens the
                // password dialog, whose handler message starts the real buy.
                if (isMoneyValid(moneyEditText)) {
                    FundRequestFactory.showTradePwdDialog(buyHandler);
                }
                break;
            case R.id.selectBankLayout:
                FundRequestFactory.moveToPayTypeSelect("选择付款方式", 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1003
                && resultCode == Activity.RESULT_OK) {
            FundBankInfoData selectedData = (FundBankInfoData) data
                    .getSerializableExtra("result");
            if (StringUtils2.isEmpty(selectedData.getBankname())) {
                return;
            }
            if (!StringUtils2.isEmpty(selectedData.getTransaccountid())) {
                selectedSingleLimit = selectedData.getOnelimit();
                selectedDayLimit = selectedData.getDaylimit();
                payType = "1";
                showErrTips(null);
                errTitleText.setVisibility(View.GONE);
                bankNameText.setText(selectedData.getBankname() + "（"
                        + selectedData.getCardno() + "）");
                bankTailNoText.setText("单笔限额 "
                        + QuoteFormatter.formatYuan(selectedData.getOnelimit())
                        + ", 单日限额 "
                        + QuoteFormatter.formatYuan(selectedData.getDaylimit()));
                StringUtils2.loadImage(selectedData.getBanklogo(),
                        bankImage, R.drawable.bbs_img_default_rect);
            } else {
                cashSingleLimit = selectedData.getOnelimit();
                payType = "0";
                showErrTips(null);
                errTitleText.setVisibility(View.GONE);
                bankNameText.setText(selectedData.getBankname());
                bankTailNoText.setText("可用金额 " + selectedData.getOnelimit());
                StringUtils2.loadImage(selectedData.getBanklogo(),
                        bankImage, R.drawable.bbs_img_default_rect);
            }

        }
    }

    /**
     * Null or empty text hides the error title; any other text shows it.
     */
    public void showErrTips(String errTips) {
        if (StringUtils2.isEmpty(errTips)) {
            errTitleText.setVisibility(View.GONE);
        } else {
            errTitleText.setVisibility(View.VISIBLE);
            errTitleText.setText(errTips);
        }
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.fund_follow_buy);
    }
}
