/*
 * Shows the progress of one fund transaction as a three-step tracker and lets the user cancel it.
 * onCreate builds the views, reads the transaction from the intent and the page mode from
 * initRequest, then sends request 307 ("getxjbdealstep"). updateViewData matches each response by
 * the action parsed from it, stores the detail in recordDetail and hands it to showDetail, which
 * fills the step texts and colors. In cancel mode the title-bar button opens a pay password dialog
 * that is given mHandler: message 2 sends request 298 ("revoke") with the entered text, and
 * message 4 opens the password reset screen. A revoke response with result 1 closes the screen.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.activity.basic.SystemBasicScrollActivity;
import com.talrevel.stock.data.entity.FundBaseResponse;
import com.talrevel.stock.data.entity.FundRealCompoundData;
import com.talrevel.stock.data.entity.FundRecordDetailResponse;
import com.talrevel.stock.data.entity.FundTableData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.FundActionParser;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.tool.ToastTool;

import json2.ResponseParser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FundPrivateEquityDetailActivity extends SystemBasicScrollActivity
        implements View.OnClickListener {
    
    private View backButton;
    private View shareButton;
    
    private TextView titleName;
    private TextView titleRight;
    private ImageView rightIcon;
    
    private LinearLayout contentLayout;
    private LayoutInflater inflater;
    
    
    private View titleContainer;
    private TextView titleLabel;
    private TextView timeText;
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
    
    private View lineFirstUp;
    private View lineFirstDown;
    private View lineSecondUp;
    private View lineSecondDown;
    
    private View line1Container;
    private View blank1Container;
    
    /**
     * Step value from the last detail response; "1" to "3" decide how many tracker steps are
     * highlighted, and any other value leaves the colors as they were.
     */
    private String step;
    
    
    /**
     * Last parsed detail response; it stays null until request 307 succeeds, and both showDetail
     * and the title container click check for that.
     */
    FundRecordDetailResponse recordDetail;
    /**
     * Key/value rows for the tracker, replaced by each detail response; indexes 0 to 2 feed the
     * first to third step.
     */
    private List<FundTableData> tableData = new ArrayList<>();
    /**
     * Transaction read from the intent extra "serializable" in initData. Its serial number and
     * type build the detail request, and its serial number also names the order to revoke.
     */
    private FundRealCompoundData dealData;
    private int requestType;
    /**
     * Page mode from initRequest: 0 hides the right title text, 1 offers cancellation and 2 turns
     * the title button into a plain close.
     */
    private int curPage;
    /**
     * Text delivered with handler message 2, sent as the second item of the revoke request.
     */
    private String revokeInfo;
    
    private final Handler mHandler = new ActivityHandler(this);
    
    /**
     * Holds the activity only weakly, so a message still queued after the screen is gone finds
     * null and is dropped instead of keeping the activity reachable.
     */
    private static class ActivityHandler extends Handler {
        
        private WeakReference<SystemBasicActivity> activityRef;
        
        public ActivityHandler(SystemBasicActivity activity) {
            activityRef = new WeakReference<SystemBasicActivity>(activity);
        }
        
        @Override
        public void handleMessage(Message msg) {
            // The reference is typed as the base class, so it is cast here to reach this screen's
            // fields and revokeDeal.
            FundPrivateEquityDetailActivity mainActivity = (FundPrivateEquityDetailActivity) activityRef
                    .get();
            if (mainActivity == null) {
                return;
            }
            
            switch (msg.what) {
                case 2:
                    // Keeps the dialog text in revokeInfo first, so the field and the request
                    // carry the same value.
                    mainActivity.revokeInfo = (String) msg.obj;
                    // 撤销
                    mainActivity
                            .revokeDeal(mainActivity, mainActivity.dealData.getAppsheetserialno(),
                                    mainActivity.revokeInfo);
                    break;
                // Opens the trade password reset screen with no extras.
                case 4:
                    mainActivity
                            .moveNextActivity(ForgetTradePwdActivity.class, null);
                    break;
                default:
            }
        }
    }
    
    
    /**
     * Queues request 307 with two positional "item" values, serial number first and type second,
     * so their order matters. dealData must already be set by initData. The reply comes back
     * through updateViewData under the action "getxjbdealstep".
     */
    private void requestDealStep() {
        List<KeyValueData> datas = new ArrayList<KeyValueData>();
        datas.add(new KeyValueData("item", dealData.getAppsheetserialno()));
        datas.add(new KeyValueData("item", dealData.getType()));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(307);
        requestContext.setId("getxjbdealstep");
        requestContext.setKeyValueDatas(datas);
        addRequestToRequestCache(requestContext);
        
    }
    
    /**
     * Takes the activity as a parameter because it is called from the static handler. It queues
     * request 298 with the order code first and the entered text second, and the reply is matched
     * under the action "revoke".
     */
    private void revokeDeal(SystemBasicActivity activity, String tradecode,
            String tradepassword) {
        List<KeyValueData> datas = new ArrayList<KeyValueData>();
        datas.add(new KeyValueData("item", tradecode));
        datas.add(new KeyValueData("item", tradepassword));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(298);
        requestContext.setId("revoke");
        requestContext.setKeyValueDatas(datas);
        activity.addRequestToRequestCache(requestContext);
    }
    
    /**
     * Applies recordDetail to the tracker in two passes: the row count decides which step
     * containers show and what text they carry, then the step value decides icons, connector
     * colors and text colors. Returns at once until a detail response has been stored.
     */
    private void showDetail() {
        if (recordDetail == null) {
            return;
        }
        step = recordDetail.getStep();
        tableData = recordDetail.getTableList();
        FundRealCompoundData data = recordDetail.getDealing();
        
        // The title comes from the dealing record inside the response, not from dealData in the
        // intent.
        titleLabel.setText(data.getTypename());
        // Three or more rows fill all three steps and ignore anything past index 2; with 4 rows,
        // only rows 0, 1 and 2 are shown.
        if (tableData.size() >= 3) {
            secondContainer.setVisibility(View.VISIBLE);
            thirdContainer.setVisibility(View.VISIBLE);
            thirdLineContainer.setVisibility(View.VISIBLE);
            line1Container.setVisibility(View.VISIBLE);
            blank1Container.setVisibility(View.VISIBLE);
            
            firstUpText.setText(tableData.get(0).getKey());
            firstDownText.setText(tableData.get(0).getValue());
            
            secondUpText.setText(tableData.get(1).getKey());
            secondDownText.setText(tableData.get(1).getValue());
            
            thirdUpText.setText(tableData.get(2).getKey());
            thirdDownText.setText(tableData.get(2).getValue());
            
        } else if (tableData.size() == 2) {
            
            // Exactly two rows: the third step is removed from the layout, while its connector
            // stays INVISIBLE and keeps its space.
            secondContainer.setVisibility(View.VISIBLE);
            thirdContainer.setVisibility(View.GONE);
            thirdLineContainer.setVisibility(View.INVISIBLE);
            line1Container.setVisibility(View.VISIBLE);
            blank1Container.setVisibility(View.VISIBLE);
            
            firstUpText.setText(tableData.get(0).getKey());
            firstDownText.setText(tableData.get(0).getValue());
            
            secondUpText.setText(tableData.get(1).getKey());
            secondDownText.setText(tableData.get(1).getValue());
        } else if (tableData.size() == 1) {
            
            // One row sets only the first step's texts, and the other containers keep their
            // current visibility. With no rows nothing is written.
            firstUpText.setText(tableData.get(0).getKey());
            firstDownText.setText(tableData.get(0).getValue());
        }
        
        // Step "1": only the first icon and the upper first connector get the highlight color, and
        // everything after them stays gray.
        if ("1".equals(step)) {
            
            firstIcon.setImageResource(R.drawable.icon_fund_first_y);
            secondIcon.setImageResource(R.drawable.icon_fund_second_n);
            thirdIcon.setImageResource(R.drawable.icon_fund_third_n);
            
            lineFirstUp.setBackgroundColor(getResColor(
                    R.color.color_fund_quote_txt));
            lineFirstDown.setBackgroundColor(getResColor(
                    R.color.color_gray_text));
            
            lineSecondUp.setBackgroundColor(getResColor(
                    R.color.color_gray_text));
            lineSecondDown.setBackgroundColor(getResColor(
                    R.color.color_gray_text));
            
            firstUpText
                    .setTextColor(getResColor(R.color.color_fund_quote_txt));
            firstDownText
                    .setTextColor(getResColor(R.color.color_fund_quote_txt));
            
            secondUpText.setTextColor(getResColor(R.color.color_first_text));
            secondDownText.setTextColor(getResColor(R.color.color_second_text));
            
            thirdUpText.setTextColor(getResColor(R.color.color_first_text));
            thirdDownText.setTextColor(getResColor(R.color.color_second_text));
            
        } else if ("2".equals(step)) {
            
            // Step "2": the first two steps and three of the four connectors are highlighted; only
            // lineSecondDown stays gray, so the colored line stops at the second step.
            firstIcon.setImageResource(R.drawable.icon_fund_first_y);
            secondIcon.setImageResource(R.drawable.icon_fund_second_y);
            thirdIcon.setImageResource(R.drawable.icon_fund_third_n);
            
            lineFirstUp.setBackgroundColor(getResColor(
                    R.color.color_fund_quote_txt));
            lineFirstDown.setBackgroundColor(getResColor(
                    R.color.color_fund_quote_txt));
            
            lineSecondUp.setBackgroundColor(getResColor(
                    R.color.color_fund_quote_txt));
            lineSecondDown.setBackgroundColor(getResColor(R.color.color_gray_text));
            
            firstUpText
                    .setTextColor(getResColor(R.color.color_fund_quote_txt));
            firstDownText
                    .setTextColor(getResColor(R.color.color_fund_quote_txt));
            
            secondUpText
                    .setTextColor(getResColor(R.color.color_fund_quote_txt));
            secondDownText
                    .setTextColor(getResColor(R.color.color_fund_quote_txt));
            
            thirdUpText.setTextColor(getResColor(R.color.color_first_text));
            thirdDownText.setTextColor(getResColor(R.color.color_second_text));
        } else if ("3".equals(step)) {
            
            // Step "3": every icon, connector and text uses the highlight color.
            firstIcon.setImageResource(R.drawable.icon_fund_first_y);
            secondIcon.setImageResource(R.drawable.icon_fund_second_y);
            thirdIcon.setImageResource(R.drawable.icon_fund_third_y);
            
            lineFirstUp.setBackgroundColor(getResColor(
                    R.color.color_fund_quote_txt));
            lineFirstDown.setBackgroundColor(getResColor(
                    R.color.color_fund_quote_txt));
            
            lineSecondUp.setBackgroundColor(getResColor(
                    R.color.color_fund_quote_txt));
            lineSecondDown.setBackgroundColor(getResColor(
                    R.color.color_fund_quote_txt));
            
            firstUpText
                    .setTextColor(getResColor(R.color.color_fund_quote_txt));
            firstDownText
                    .setTextColor(getResColor(R.color.color_fund_quote_txt));
            
            secondUpText
                    .setTextColor(getResColor(R.color.color_fund_quote_txt));
            secondDownText
                    .setTextColor(getResColor(R.color.color_fund_quote_txt));
            
            thirdUpText
                    .setTextColor(getResColor(R.color.color_fund_quote_txt));
            thirdDownText
                    .setTextColor(getResColor(R.color.color_fund_quote_txt));
        }
        
    }
    
    /**
     * Must run after initView, because it writes into the views found there, and before
     * refreshData, because requestDealStep reads dealData.
     */
    private void initData() {
        titleName.setText(initRequest.getTitle());
        titleRight.setText("");
        
        rightIcon.setVisibility(View.GONE);
        
        shareButton.setVisibility(View.VISIBLE);
        
        // Starts the scroll container at the top.
        pullRefreshView.scrollTo(0, 0);
        
        dealData = (FundRealCompoundData) getIntent()
                .getSerializableExtra("serializable");
        
        curPage = initRequest.getCurPage();
        requestType = initRequest.getType();
        
        // curPage picks the title button's role: 1 shows "撤单" (cancel order) and 2 shows "完成"
        // (done). Any other value keeps the empty text set above.
        if (curPage == 0) {
            
            titleRight.setVisibility(View.GONE);
            
        } else if (curPage == 1) {
            
            titleRight.setVisibility(View.VISIBLE);
            
            titleRight.setText("撤单");
            
        } else if (curPage == 2) {
            
            titleRight.setVisibility(View.VISIBLE);
            
            titleRight.setText("完成");
        }
        
        // Time and amount come from the intent's transaction, so they are shown before any
        // response arrives.
        timeText.setVisibility(View.VISIBLE);
        timeText.setText(dealData.getDealT());
        moneyText.setText(dealData.getDealv());
    }
    
    private void initView() {
        backButton = findViewById(R.id.fund_titleBackBtn);
        shareButton = findViewById(R.id.fund_titleShareBtn);
        
        titleName = (TextView) findViewById(R.id.tv_titleName);
        titleRight = (TextView) findViewById(R.id.tv_titleRight);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        
        inflater = LayoutInflater.from(this);
        
        // The content is inflated with no parent and added to scrollView before the lookups below,
        // because until it is attached, findViewById on the activity cannot reach its views.
        contentLayout = (LinearLayout) inflater
                .inflate(R.layout.fund_cash_detail_content, null);
        
        scrollView.addView(contentLayout);
        
        titleContainer = findViewById(R.id.title_container);
        
        titleLabel = (TextView) findViewById(R.id.tv_title);
        timeText = (TextView) findViewById(R.id.tv_time);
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
        
        lineFirstUp = findViewById(R.id.line_first_up);
        lineFirstDown = findViewById(R.id.line_first_down);
        
        lineSecondUp = findViewById(R.id.line_second_up);
        lineSecondDown = findViewById(R.id.line_second_down);
        
        line1Container = findViewById(R.id.line1_container);
        blank1Container = findViewById(R.id.blank1_container);
        
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        // The title container is clickable so the fund can be opened from it once details have
        // arrived.
        titleContainer.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        
        switch (v.getId()) {
            case R.id.fund_titleBackBtn:
                finish();
                break;
            
            case R.id.fund_titleShareBtn:
                // The title-bar button follows curPage: it does nothing in mode 0, opens the pay
                // password dialog in mode 1 and closes the screen in mode 2. In mode 1 the dialog
                // gets mHandler, whose cases 2 and 4 carry the rest of the flow.
                if (curPage == 0) {
                    
                } else if (curPage == 1) {
                    FundNavigator.showPayPwdDialog(mHandler);
                } else if (curPage == 2) {
                    finish();
                }
                break;
            
            case R.id.title_container:
                // details are not loaded yet
                if (recordDetail == null) {
                    break;
                }
                // Opens the fund page with a type code derived from the market and the mode string
                // "real".
                AppNavigator.openFundGroup(
                        StockMarketUtils.getStockTypeCode(recordDetail.getMarket()),
                        recordDetail.getInnerCode(), recordDetail.getFundcode(),
                        recordDetail.getFundname(),
                        recordDetail.getMarket(), "real");
                
                break;
            
            default:
                break;
        }
        
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: initView creates the views, initData fills them and sets dealData,
        // and refreshData sends the first detail request, which needs dealData.
        super.onCreate(savedInstanceState);
        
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
        // Pull-to-refresh repeats the detail request.
        refreshData();
    }
    
    @Override
    protected void refreshData() {
        requestDealStep();
    }
    
    @Override
    protected void setLayout() {
        setContentView(R.layout.fund_private_equity_detail);
    }
    
    @Override
    protected void updateViewData(int requestID, String response) {
        // Dispatches on the action named inside the response rather than on requestID.
        super.updateViewData(requestID, response);
        String action = FundActionParser.parseAction(response);
        if ("getxjbdealstep".equals(action)) {
            // Ends the loading and refresh indicators before parsing, so they stop even when the
            // response cannot be parsed.
            setEnd();
            refreshComplete();
            FundRecordDetailResponse responseData = ResponseParser
                    .parseFundRecordDetailResponse(response);
            // A failed parse keeps the previous recordDetail and the display built from it.
            if (responseData == null) {
                return;
            }
            recordDetail = responseData;
            
            showDetail();
            
        } else if ("revoke".equals(action)) {
            
            FundBaseResponse responseData = ResponseParser
                    .parseFundBaseResponse(response);
            if (responseData == null) {
                return;
            }
            // Result 1 closes the screen; the message toast is shown for success and failure
            // alike.
            if (responseData.getResult() == 1) {
                finish();
            }
            ToastTool.showToast(responseData.getMessage());
            
        }
        
    }
    
}
