/*
 * Screen for lending money through a repo order: it shows the product's term, dates and ten quote
 * rows, lets the user set an interest rate and a lend amount, and submits the order after a
 * confirmation panel. Server data comes back through updateViewData keyed by request ID: 37 fills
 * the product details and sets exchangeType, 13 loads the available cash into enableBalance, 36
 * reports the order result, and 31 refreshes the trade token and then resends the order.
 * exchangeType decides the step sizes of the rate and amount buttons and the rounding in
 * getBalance, so those controls behave differently until response 37 arrives. A shared text
 * watcher shortens the rate, recomputes expected income and toggles the confirm control on every
 * edit. The lendPrice and lendBalance values parsed by the watcher and by onClick are what
 * requestTrade sends.
 */
package com.tordevik.trade;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevik.trade.activity.baisc.BrokerRequestContext;
import com.tordevik.trade.activity.baisc.SystemBasicSubActivity;
import com.tordevik.trade.data.entity.AccountAllData;
import com.talrevel.stock.data.entity.AccountData;
import com.tordevik.trade.data.entity.BonusRepoData;
import com.tordevik.trade.data.entity.ImageUtil;
import com.tordevik.trade.data.entity.TradeBasicData;
import com.tordevik.trade.data.manager.BrokerActionManager;
import com.tordevik.trade.data.manager.BrokerManager;
import com.tordevik.trade.data.manager.TradeManager;
import com.tordevik.trade.data.resolver.impl.BonusRepoParseUtil;
import com.tordevik.trade.data.resolver.impl.TradeDataParseUtil;
import com.tordevik.trade.tools.BrokerCommonUtils;
import com.tordevik.trade.tools.BrokerToastTool;
import com.tordevik.trade.ui.component.BonusRepoInfoAdapter;

import java.util.List;

public class BonusRepoActivity extends SystemBasicSubActivity implements
        View.OnClickListener {
    /**
     * Amount steps are used by getBalance, the amount buttons and the note text; rate steps are
     * used only by the rate buttons.
     */
    private static final int SH_AMOUNT_SCALE = 100000; // 上证100000的整数倍
    private static final float SH_PRICE_SCALE = (float) 0.005; // 上证:利率每次变更0.005
    private static final int SZ_AMOUNT_SCALE = 1000; //深证:1000的整数倍
    private static final float SZ_PRICE_SCALE = (float) 0.001; //深证:利率每次变更0.001

    /**
     * Confirmation panel: the sbuySellText click shows it, and submit or cancel hides it again.
     */
    private LinearLayout entrustLayout;
    private RelativeLayout submitBtn, cancelBtn;
    private TextView entrustNum, entrustPrice, entrustName, entrustCode, entrustTitle, entrustAccount, //确认界面
            sbuySellText, allBtn, twoBtn, fourBtn, maxVolTitle;  //交易信息界面
    private ImageView addNumBtn, subNumBtn, addBtn, subBtn;  //增减按钮


    private EditText stockNumEdit;  //借出金额

    private EditText stockPriceEdit;  //利率
    private TextView repayTime;   //还券日期
    private TextView lendTime;    //借出日期
    private TextView stockName;    //股票名称
    private ListView askListView,   //卖档
            bidListView;        //买档
    private TextView noteText, incomeText;   //提示信息、预计收益


    /**
     * Ask adapter is built with the default constructor and bid adapter with 1; each later
     * receives five of the ten quote items from response 37.
     */
    private BonusRepoInfoAdapter askAdapter = new BonusRepoInfoAdapter(),
            bidAdapter = new BonusRepoInfoAdapter(1);
    /**
     * Null until response 37 parses: meanwhile income shows 0 and the stock name click does
     * nothing, and requestTrade needs it non-null.
     */
    private BonusRepoData data;
    /**
     * Stays 0 until response 37: then getBalance returns 0, the rate buttons only reformat the
     * field, and the amount buttons step by 1000.
     */
    private int exchangeType = 0;  //股票交易所类型 1:上证  2:深证
    /**
     * Set from response 13 by the account whose money type is "0"; while it is 0 the fraction
     * buttons yield 0.
     */
    private float enableBalance = 0;  //可用资金
    /**
     * Last parsed amount and rate, overwritten by updateIncomeUI, updateSubmitUI and the confirm
     * click, and read by requestTrade.
     */
    private long lendBalance = 0;   //借出金额
    private float lendPrice = 0;   //利率

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Truncation runs first, so income is computed from the already shortened rate. The
            // watcher sits on both fields, so typing an amount also re-checks the rate.
            limitStr(stockPriceEdit.getText());
            updateIncomeUI();
            updateSubmitUI();
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Shared by both quote lists: tapping a row copies its price, rounded to three
            // decimals, into the rate field, which fires the watcher and updates income. An empty
            // price is skipped and an unparsable one is only logged.
            BonusRepoData.DataItem item = (BonusRepoData.DataItem) parent
                    .getItemAtPosition(position);
            String price = item.getPrice();
            if (price != null && !"".equals(price)) {
                try {
                    stockPriceEdit.setText("" + BrokerCommonUtils.getDecimal3(Float
                            .valueOf(price).floatValue()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Refresh state false marks that no product data has been shown yet, so the first response
        // 37 seeds the rate field; requestAsset then asks for the available cash.
        super.onCreate(savedInstanceState);
        setRefreshState(false);
        initView();
        requestAsset();
    }

    @Override
    protected void refreshData() {
        // Shows the loading dialog and queues the inherited initRequest again; its response is
        // handled in updateViewData.
        showDialog(0);
        addRequestToRequestCache(initRequest);
    }

    // 根据股票类型和比例计算出能够下单的数量
    private int getBalance(float ratio) {
        // Rounds down to a whole multiple of the market's step. With 250000 available and ratio
        // 0.5, Shanghai gives int(125000/100000) = 1 step = 100000, and Shenzhen gives 125 steps =
        // 125000. Any other market gives 0.
        if(exchangeType == 1){
            return (int)(enableBalance*ratio/ SH_AMOUNT_SCALE)* SH_AMOUNT_SCALE;
        }
        else if(exchangeType == 2){
            return (int)(enableBalance*ratio/SZ_AMOUNT_SCALE)*1000;
        }else
            return 0;
    }

    //利率最多保留3位小数
    private void limitStr(Editable s){
        try {
            // Keeps at most three digits after the point. For "3.1234" the point is at index 1 and
            // four digits follow, so characters from index 5 on are deleted, leaving "3.123".
            // Deleting from the Editable inside afterTextChanged fires the watcher again; that
            // pass finds three digits and removes nothing. Errors are only logged.
            String t = s.toString().trim();
            int index = t.indexOf(".");
            if (index!=-1&&index+1 < t.length() && index + 1 < t.length()) {
                if (t.substring(index + 1, t.length()).length() >= 3) {
                    s.delete(index + 1+3, t.length());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void updateIncomeUI(){

        String nums = stockNumEdit.getText().toString();
        String prices = stockPriceEdit.getText().toString();
        // Either field empty shows 0 income. A field that fails to parse returns early and leaves
        // the previous income text as it was.
        if(TextUtils.isEmpty(nums) || TextUtils.isEmpty(prices)){
            incomeText.setText(""+BrokerCommonUtils.getDecimal(0f));
            return;
        }else{
            try{
                lendPrice = Float.valueOf(prices);
                lendBalance = Long.valueOf(nums);
            }catch (NumberFormatException e){
                e.printStackTrace();
                return;
            }
        }
        if(data == null){
            incomeText.setText(""+BrokerCommonUtils.getDecimal(0f));
            return;
        }
        // Rate is a yearly percent spread over the period in days: rate 3.5, amount 100000 and
        // period 7 give 3.5*100000*7/100/365 ≈ 67.12.
        float d = lendPrice * lendBalance * data.getPeriod() / 100 / 365;
        incomeText.setText(""+ BrokerCommonUtils.getDecimal(d));
    }

    private void updateSubmitUI(){
        String nums = stockNumEdit.getText().toString();
        String prices = stockPriceEdit.getText().toString();
        // Confirm control is enabled only when both fields are filled and the amount parses to a
        // non-zero number. The rate is not parsed here, and an unparsable amount leaves the
        // enabled state unchanged.
        if(TextUtils.isEmpty(nums) || TextUtils.isEmpty(prices)){
                sbuySellText.setEnabled(false);
                return;
        }else{
            try{
                lendBalance = Long.valueOf(nums);
                if(lendBalance == 0){
                    sbuySellText.setEnabled(false);
                    return;
                }
            }catch (NumberFormatException e){
                e.printStackTrace();
                return;
            }
        }
        sbuySellText.setEnabled(true);
    }

    public void initView() {
        entrustLayout = (LinearLayout) findViewById(R.id.entrustLayout);
        submitBtn = (RelativeLayout) findViewById(R.id.submitBtn);
        cancelBtn = (RelativeLayout) findViewById(R.id.cancelBtn);
        entrustNum = (TextView) findViewById(R.id.entrustNum);
        entrustPrice = (TextView) findViewById(R.id.entrustPrice);
        entrustName = (TextView) findViewById(R.id.entrustName);
        entrustCode = (TextView) findViewById(R.id.entrustCode);
        entrustTitle = (TextView) findViewById(R.id.entrustTitle);
        entrustAccount = (TextView) findViewById(R.id.entrustAccount);//交易所名称

        sbuySellText = (TextView) findViewById(R.id.sbuySellText);
        allBtn = (TextView) findViewById(R.id.allBtn);
        twoBtn = (TextView) findViewById(R.id.twoBtn);
        fourBtn = (TextView) findViewById(R.id.fourBtn);
        maxVolTitle = (TextView) findViewById(R.id.maxVolTitle);

        addNumBtn = (ImageView) findViewById(R.id.addNumBtn);
        stockNumEdit = (EditText) findViewById(R.id.stockNumEdit);
        subNumBtn = (ImageView) findViewById(R.id.subNumBtn);

        addBtn = (ImageView) findViewById(R.id.addBtn);
        stockPriceEdit = (EditText) findViewById(R.id.stockPriceEdit);
        subBtn = (ImageView) findViewById(R.id.subBtn);

        repayTime = (TextView) findViewById(R.id.repayTime);
        lendTime = (TextView) findViewById(R.id.lendTime);
        stockName = (TextView) findViewById(R.id.stockName);

        askListView = (ListView) findViewById(R.id.askListView);
        bidListView = (ListView) findViewById(R.id.bidListView);

        noteText = (TextView) findViewById(R.id.noteText);
        incomeText = (TextView) findViewById(R.id.incomeText);

        // Makes the inherited title refresh button visible for this screen.
        titleRefreshBtn.setVisibility(View.VISIBLE);
        entrustTitle.setText("委托借出确认");

        stockName.setOnClickListener(this);
        sbuySellText.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        addBtn.setOnClickListener(this);
        subBtn.setOnClickListener(this);
        addNumBtn.setOnClickListener(this);
        subNumBtn.setOnClickListener(this);
        fourBtn.setOnClickListener(this);
        twoBtn.setOnClickListener(this);
        allBtn.setOnClickListener(this);
        askListView.setOnItemClickListener(itemClickListener);
        bidListView.setOnItemClickListener(itemClickListener);

        stockPriceEdit.addTextChangedListener(mTextWatcher);
        stockNumEdit.addTextChangedListener(mTextWatcher);

        //防止在EditText设置粘贴、选择、剪切操作
        ActionMode.Callback callback = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false stops the action mode from starting, so no selection menu
                // appears for either field.
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode,
                                               MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        };
        stockPriceEdit.setCustomSelectionActionModeCallback(callback);
        stockNumEdit.setCustomSelectionActionModeCallback(callback);

        askAdapter.setIsShowEmpty(false);
        bidAdapter.setIsShowEmpty(false);
        findViewById(R.id.btn_select_broker).setOnClickListener(this);//券商选择
    }

    @Override
    public void onClick(View v) {
        // Confirm control: it checks the rate before the amount, so an empty rate is reported
        // first. It then parses both values into lendPrice and lendBalance and fills the panel,
        // adding % after the rate; a parse failure returns without a message.
        if (v.getId() == R.id.sbuySellText) {
            //提交前  隐藏键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            String nums = stockNumEdit.getText().toString();
            String prices = stockPriceEdit.getText().toString();
            if(prices == null || "".equals(prices)){
                BrokerToastTool.showToast("请输入出借利率");
                return;
            }
            if(nums == null || "".equals(nums)){
                BrokerToastTool.showToast("请输入出借金额");
                return;
            }
            try{
                lendPrice = Float.valueOf(prices);
                lendBalance = Long.valueOf(nums);
            }catch (NumberFormatException e){
                e.printStackTrace();
                return;
            }
            entrustPrice.setText(""+ lendPrice +"%");
            entrustNum.setText(""+ lendBalance);
            entrustLayout.setVisibility(View.VISIBLE);
        }  else if (v.getId() == R.id.submitBtn) {
            // Sends the order with the values parsed at confirm time; response 36 then handles the
            // result.
            entrustLayout.setVisibility(View.GONE);
            showDialog(0);
            requestTrade();
        } else if (v.getId() == R.id.cancelBtn) {
            entrustLayout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.addBtn) { // 利率的增加
            // Rate steps by 0.005 on Shanghai and 0.001 on Shenzhen and is written back with three
            // decimals. An empty field counts as 0, and an unknown market only reformats the
            // value.
            String strPrice = stockPriceEdit.getText().toString();
            try {
                float d = 0;
                if (!BrokerCommonUtils.isNull(strPrice)) {
                    d = Float.valueOf(strPrice);
                }
                if(exchangeType == 1)
                    d+=SH_PRICE_SCALE;//利率每次变更0.005
                else if(exchangeType == 2)
                    d+=SZ_PRICE_SCALE;
                if (d < 0) {
                    return;
                }
                stockPriceEdit.setText("" + BrokerCommonUtils.getDecimal3(d));
                stockPriceEdit.setSelection(stockPriceEdit.length());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else if (v.getId() == R.id.subBtn) { // 利率的减少
            String strPrice = stockPriceEdit.getText().toString();
            try {
                float d = 0;
                if (!BrokerCommonUtils.isNull(strPrice)) {
                    d = Float.valueOf(strPrice);
                }
                //上证利率每次变更0.005，深证0.001
                if(exchangeType == 1)
                    d-=SH_PRICE_SCALE;
                else if(exchangeType == 2)
                    d-=SZ_PRICE_SCALE;

                // A step below zero is dropped: on Shanghai, 0.003 minus 0.005 gives -0.002, so
                // the field keeps 0.003.
                if (d < 0) {
                    return;
                }
                stockPriceEdit.setText("" + BrokerCommonUtils.getDecimal3(d));
                stockPriceEdit.setSelection(stockPriceEdit.length());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (v.getId() == R.id.addNumBtn) { // 金额的增加
            // Unlike the rate buttons, every market other than 1 steps the amount by 1000.
            String strNum = stockNumEdit.getText().toString();
            try {
                Long l = 0L;
                if (!BrokerCommonUtils.isNull(strNum)) {
                    l = Long.valueOf(strNum);
                }
                if(exchangeType == 1)//上证是以100000的整额增加
                    l += SH_AMOUNT_SCALE;
                else//深证以1000的整额增加
                    l += SZ_AMOUNT_SCALE;
                if (l < 0) {
                    return;
                }
                stockNumEdit.setText("" + l);
                stockNumEdit.setSelection(stockNumEdit.length());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else if (v.getId() == R.id.subNumBtn) { // 金额的减少
            String strNum = stockNumEdit.getText().toString();
            try {
                Long l = 0L;
                if (!BrokerCommonUtils.isNull(strNum)) {
                    l = Long.valueOf(strNum);
                }
                if(exchangeType == 1)
                    l-=SH_AMOUNT_SCALE;
                else
                    l-=SZ_AMOUNT_SCALE;
                // Subtracting past zero is ignored: on Shanghai, 50000 minus 100000 is negative,
                // so the field keeps 50000.
                if (l < 0) {
                    return;
                }
                stockNumEdit.setText("" + l);
                stockNumEdit.setSelection(stockNumEdit.length());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (v.getId() == R.id.fourBtn || v.getId() == R.id.twoBtn
                || v.getId() == R.id.allBtn) {// 四分之一二分之一全部
            // Quarter, half and whole of the available cash, each rounded down by getBalance to
            // the market step; setting the text fires the watcher.
            if (enableBalance == 0) {
                stockNumEdit.setText("0");
            }
            if (v.getId() == R.id.fourBtn) {
                stockNumEdit.setText(""
                        + getBalance((float) 0.25));

            } else if (v.getId() == R.id.twoBtn) {
                stockNumEdit.setText(""
                        + getBalance((float) 0.5));

            } else if (v.getId() == R.id.allBtn) {
                stockNumEdit.setText(""
                        + getBalance(1));

            }
        } else if (v.getId() == R.id.btn_select_broker) {
            //券商选择
            BrokerActionManager.realAction.moveBrokerList(
                    this, false, false, 3, initRequest);
        } else if (v.getId() == R.id.stockName) {
            // Without loaded product data there is no stock to open.
            if(data == null) return;
            BrokerActionManager.realAction.moveToStock(data.getStockcode(), data.getStockname());
        }
    }


    private void requestAsset() {
        // Request 13 asks for account funds; its response sets enableBalance and the figure shown
        // in maxVolTitle.
        BrokerRequestContext request = new BrokerRequestContext();
        request.setRequestID(13);
        addRequestToRequestCache(request);
    }

    public void requestTrade() {
        // Request 36 sends the order: the stock code from data, the last parsed rate and amount,
        // and exchangeType as the stock mark. It is also resent after a token refresh in response
        // 31.
        BrokerRequestContext request = new BrokerRequestContext();
        request.setRequestID(36);
        request.setStockCode(data.getStockcode());
        request.setTradePrice(""+lendPrice);
        request.setTradeAmount(""+ lendBalance);
        request.setStockMark(""+ exchangeType);
        addRequestToRequestCache(request);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.broker_bonus_repo_tradeorder);
    }
    @Override
    protected void updateViewData(int reqeustID, String response) {
        // The superclass handles the response first; then each request ID updates its own part of
        // the screen.
        super.updateViewData(reqeustID, response);
        if(reqeustID == 37){
            // A null parse also clears data, so income falls back to 0 and the stock name click
            // does nothing until a later response parses.
            data = BonusRepoParseUtil.parseRepoData(response);
            if(data == null){
                return;
            }
            // Market code picks the note, the rate button icons and the market name; a value other
            // than 1 or 2 leaves those views as they were.
            exchangeType = data.getShsz();
            if(exchangeType == 1){ //上证
                // 100000/10000 gives 10, so the note states a multiple of 10 ten-thousand yuan.
                noteText.setText("出借金额为"+SH_AMOUNT_SCALE/10000+"万元的整数倍");
                subBtn.setImageResource(R.drawable.b_rate_sub2_selector);
                addBtn.setImageResource(R.drawable.b_rate_add2_selector);
                entrustAccount.setText("上证");
            }else if(exchangeType == 2){ //深证
                noteText.setText("出借金额为"+SZ_AMOUNT_SCALE+"元的整数倍");
                subBtn.setImageResource(R.drawable.b_rate_sub_selector);
                addBtn.setImageResource(R.drawable.b_rate_add_selector);
                entrustAccount.setText("深证");
            }

            titleNameView.setText("借出"+data.getPeriod()+"天");

            stockName.setText(""+data.getStockname());
            lendTime.setText(""+data.getLenddate());
            repayTime.setText(""+data.getRepaydate());

            // The rate field is seeded with the current price only on the first load or when it is
            // empty, so a refresh keeps a rate the user typed.
            if(!isRefreshState() || TextUtils.isEmpty(stockPriceEdit.getText().toString())){
                setRefreshState(true);
                stockPriceEdit.setText(""+ImageUtil.getValue2(data.getNowpx()));
            }

            entrustCode.setText(""+data.getStockcode());
            entrustName.setText(""+data.getStockname());

            // The first five items fill the ask list and the next five fill the bid list, so the
            // response must hold at least ten items.
            askAdapter.setList(data.getItems().subList(0,5));
            bidAdapter.setList(data.getItems().subList(5,10));

            askListView.setAdapter(askAdapter);
            bidListView.setAdapter(bidAdapter);

            askAdapter.notifyDataSetChanged();
            bidAdapter.notifyDataSetChanged();

            stopRefresh(data.getUpdate ());
        }
        else if (reqeustID == 36) {
            TradeBasicData vo = TradeDataParseUtil.getBasicData(response);
            // When handleErrorNo returns true, the response is not processed further.
            if (TradeManager.handleErrorNo(vo, this, null)) { // 错误码统一处理
                return;
            }
            // On success the server message is shown, RESULT_OK goes back to the caller and the
            // screen closes.
            BrokerToastTool.showToast(vo.getErrorInfo());
            setResult(RESULT_OK);
            this.finish();
        } else if (reqeustID == 13) {
            TradeBasicData vo = TradeDataParseUtil.getBasicData(response);
            if(TradeManager.handleErrorNo(vo, this, null)){
                return;
            }
            AccountAllData result = TradeDataParseUtil.getAllData(response);
            if(result == null){
                return;
            }
            List<AccountData> accountList = result.getAccountList();
            // Only accounts with money type "0" set the available cash; if several match, the last
            // one wins.
            for(int i=0; accountList != null && i<accountList.size(); i++){
                AccountData data = accountList.get(i);
                if("0".equals(data.getMoneyType())){
                    maxVolTitle.setText(""+data.getEnableBalance());
                    enableBalance = Float.parseFloat(data.getEnableBalance());
                }
            }
        } else if (reqeustID == 31) {// 刷新交易令牌
            TradeBasicData vo = TradeDataParseUtil.getBasicData(response);
            if (TradeManager.handleErrorNo(vo, this, null)) { // 错误码统一处理
                return;
            }
            // After a token refresh the dialog closes, the new token is stored and the order is
            // resent with the same lendPrice and lendBalance.
            alertDialog.cancel();
            BrokerManager.updateTradeToken(response, this);
            requestTrade();
        }
    }

}
