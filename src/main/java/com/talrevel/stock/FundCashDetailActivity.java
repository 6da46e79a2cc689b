/*
 * Shows the processing steps of one fund transaction: a header with the transaction type, time and
 * amount, then up to three step rows, each with an icon, a key/value label pair and connector
 * lines. onCreate calls initView, then initData, then refreshData, and that order matters.
 * initData writes into views found by initView, and loadDetail reads the dealRecord that initData
 * takes from the intent. The detail can arrive two ways: through the callback in loadDetail or
 * through updateViewData. Both store it in detailResponse and call bindDetail, and onClick later
 * reads the same field to open the fund group screen from the header.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicScrollActivity;
import com.talrevel.stock.data.entity.FundBaseResponse;
import com.talrevel.stock.data.entity.FundRealCompoundData;
import com.talrevel.stock.data.entity.FundRecordDetailResponse;
import com.talrevel.stock.data.entity.FundTableData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.FundActionParser;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.tool.ToastTool;
import com.teldavan.library.data.model.ResultBean;

import androidx.core.content.ContextCompat;
import json2.ResponseParser;
import network.ApiClient;
import app.request2.ApiStringCallback;
import app.ui2.StatusBarHelper;


import java.util.ArrayList;
import java.util.List;

/**
 * 交易步骤详情
 */
public class FundCashDetailActivity extends SystemBasicScrollActivity implements View.OnClickListener {

    private View backButton;
    private View shareButton;

    private TextView titleName;
    private TextView titleRight;

    private ImageView titleRightIcon;

    private LayoutInflater inflater;

    private LinearLayout contentLayout;

    /**
     * Taken from the intent extra "serializable" in initData; supplies the header time and amount
     * and the AllotNo sent in loadDetail.
     */
    private FundRealCompoundData dealRecord;

    /**
     * Stays null until a detail response is parsed; onClick checks it so header taps before
     * loading do nothing.
     */
    FundRecordDetailResponse detailResponse;

    /**
     * Compared against the strings "1", "2" and "3" in bindDetail; any other value leaves the
     * icons and colours unchanged.
     */
    private String step;

    /**
     * Replaced by each response's table list; its size decides how many step rows bindDetail
     * fills.
     */
    private List<FundTableData> tableList = new ArrayList<FundTableData>();


    private int curPage;
    private int requestType;

    //第一部分
    private View titleContainer;
    private TextView titleText;
    private TextView timeText;
    private TextView moneyText;
    //第二部分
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

    private View line1Container;
    private View blank1Container;

    private View firstUpLine;
    private View firstDownLine;
    private View secondUpLine;
    private View secondDownLine;

    @Override
    protected void setLayout() {
        this.setContentView(R.layout.fund_portfolio);

    }

    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    @Override
    protected void refreshData() {
        loadDetail();
    }

    /**
     * Posts the record's serial number and the session token, and binds the parsed detail on
     * success.
     */
    private void loadDetail() {
        // 页面初始化请求
        List<KeyValueData> postParams = new ArrayList<KeyValueData>();
        postParams.add(new KeyValueData("AllotNo", dealRecord.getAppsheetserialno()));
        postParams.add(new KeyValueData("userToken", UserSession.getUserToken()));

        // The returned subscription is added to mDisposables, so it is held in the base class's
        // container with the activity's other requests.
        mDisposables.add(ApiClient.requestString(883, postParams, new ApiStringCallback<ResultBean<FundRecordDetailResponse>>() {
            @Override
            public void onSuccess(ResultBean<FundRecordDetailResponse> data) {
                // Ending the refresh before the null check stops the pull-to-refresh indicator
                // even when the response carries no data.
                setEnd();
                refreshComplete();
                if (data == null || data.data() == null) {
                    return;
                }
                detailResponse = data.data();
                bindDetail();
            }
        }));
    }



    /**
     * Handles responses that come back through the base class, switching on the action name parsed
     * from the JSON.
     */
    @Override
    protected void updateViewData(int requestId, String json) {
        super.updateViewData(requestId, json);
        String action = FundActionParser.parseAction(json);
        // The detail action is treated the same as the loadDetail callback: end the refresh,
        // parse, store the result and bind it.
        if ("getxjbdealstep".equals(action)) {
            setEnd();
            refreshComplete();
            FundRecordDetailResponse response = ResponseParser.parseFundRecordDetailResponse(json);
            if (response == null) {
                return;
            }
            detailResponse = response;
            bindDetail();

        } else if ("revoke".equals(action)) {
            FundBaseResponse response = ResponseParser.parseFundDelegateCancelResponse(json);
            if (response == null) {
                return;
            }
            // A result of 1 closes the screen; the server message is toasted either way, including
            // after finish.
            if (response.getResult() == 1) {
                finish();
            }
            ToastTool.showToast(response.getMessage());
        }
    }

    /**
     * Fills the step rows from tableList, then colours icons, lines and texts to show how far the
     * transaction has progressed.
     */
    private void bindDetail() {
        if (detailResponse == null) {
            return;
        }
        step = detailResponse.getStep();
        tableList = detailResponse.getTableList();
        FundRealCompoundData data = detailResponse.getDealing();
        titleText.setText(data.getTypename());
        // Three or more entries show all three rows; any entries past the third are ignored.
        if (tableList.size() >= 3) {
            secondContainer.setVisibility(View.VISIBLE);
            thirdContainer.setVisibility(View.VISIBLE);
            thirdLineContainer.setVisibility(View.VISIBLE);
            //两个空控件
            line1Container.setVisibility(View.VISIBLE);
            blank1Container.setVisibility(View.VISIBLE);
            firstUpText.setText(tableList.get(0).getKey());
            firstDownText.setText(tableList.get(0).getValue());
            secondUpText.setText(tableList.get(1).getKey());
            secondDownText.setText(tableList.get(1).getValue());
            thirdUpText.setText(tableList.get(2).getKey());
            thirdDownText.setText(tableList.get(2).getValue());

        } else if (tableList.size() == 2) {
            secondContainer.setVisibility(View.VISIBLE);
            // With two entries, the third row is removed from layout, but its line container is
            // only hidden so that it still takes up space.
            thirdContainer.setVisibility(View.GONE);//不占空间
            thirdLineContainer.setVisibility(View.INVISIBLE);//占空间
            //两个空控件
            line1Container.setVisibility(View.VISIBLE);
            blank1Container.setVisibility(View.VISIBLE);
            firstUpText.setText(tableList.get(0).getKey());
            firstDownText.setText(tableList.get(0).getValue());
            secondUpText.setText(tableList.get(1).getKey());
            secondDownText.setText(tableList.get(1).getValue());
        } else if (tableList.size() == 1) {
            firstUpText.setText(tableList.get(0).getKey());
            firstDownText.setText(tableList.get(0).getValue());
        }
        // Step "1" highlights only the first icon, the first up line and the first texts;
        // everything after stays gray.
        if ("1".equals(step)) {//第一步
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
        } else if ("2".equals(step)) {//第二步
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
        } else if ("3".equals(step)) {//第三步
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
    }


    /**
     * Must run after initView, because it writes into those views, and before refreshData, because
     * loadDetail reads dealRecord.
     */
    private void initData() {
        titleName.setText(initRequest.getTitle());
        titleRight.setText("");
        titleRightIcon.setVisibility(View.GONE);
        shareButton.setVisibility(View.VISIBLE);
        // Resets the pull-to-refresh container to its top position.
        pullRefreshView.scrollTo(0, 0);

        // The launching intent must carry the record under "serializable", since dealRecord is
        // dereferenced below and in loadDetail.
        dealRecord = (FundRealCompoundData) getIntent().getSerializableExtra("serializable");
        curPage = initRequest.getCurPage();
        requestType = initRequest.getType();

        titleRight.setVisibility(View.GONE);

        timeText.setVisibility(View.VISIBLE);
        timeText.setText(dealRecord.getDealT());
        moneyText.setText(dealRecord.getDealv());

    }

    /**
     * The back button closes the screen, and the header opens the fund group screen; any other id,
     * including the share button, falls through to default.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fund_titleBackBtn:
                finish();
                break;
            case R.id.title_container://跳转到基金小组
                if (detailResponse != null) {
                    // The market is converted to a stock type code for the first argument and also
                    // passed as is, together with the fund's inner code, code and name and the
                    // literal "real".
                    AppNavigator.openFundGroup(StockMarketUtils.getStockTypeCode(detailResponse.getMarket()),
                                    detailResponse.getInnerCode(),
                                    detailResponse.getFundcode(),
                                    detailResponse.getFundname(),
                                    detailResponse.getMarket(),
                                    "real");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tints the system bar white and makes the status bar translucent before the views are
        // looked up.
        StatusBarHelper.tintSystemBar(this, ContextCompat.getColor(this, R.color.white));
        StatusBarHelper.setTranslucentStatus(this);

        initView();
        initData();
        refreshData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Finds the title bar views, attaches the detail content to the scroll view, then looks up the
     * content views.
     */
    private void initView() {

        backButton = findViewById(R.id.fund_titleBackBtn);
        shareButton = findViewById(R.id.fund_titleShareBtn);
        titleName = (TextView) findViewById(R.id.tv_titleName);
        titleRight = (TextView) findViewById(R.id.tv_titleRight);
        titleRightIcon = (ImageView) findViewById(R.id.iv_right);

        inflater = LayoutInflater.from(this);
        // Inflated without a parent and then added to scrollView; this must happen before the
        // lookups below, because findViewById on the activity only finds views attached to its
        // hierarchy.
        contentLayout = (LinearLayout) inflater.inflate(R.layout.fund_cash_detail_content, null);
        scrollView.addView(contentLayout);

        //第一部分
        titleContainer = findViewById(R.id.title_container);
        titleText = (TextView) findViewById(R.id.tv_title);
        timeText = (TextView) findViewById(R.id.tv_time);
        moneyText = (TextView) findViewById(R.id.tv_money);
        //第二部分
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
        
        line1Container = findViewById(R.id.line1_container);
        blank1Container = findViewById(R.id.blank1_container);

        // The share button gets this listener, but onClick has no case for its id.
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        titleContainer.setOnClickListener(this);

    }

}
