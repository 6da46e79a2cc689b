/*
 * Shows the progress of one fund-portfolio transaction handed in as the "serializable" extra, and
 * for requestType 1 lets the user revoke it. initData fills the header from that
 * FundRealCompoundData and sets the right title label by requestType; refreshData then queues a
 * request tagged "getgroupstep". updateViewData dispatches on the action parsed from each reply: a
 * "getgroupstep" reply is kept in response and drawn by showDetail as up to three step rows plus a
 * charge table. For requestType 1 the share button opens the pay-password dialog with
 * DetailHandler, whose message 2 carries a serial number that starts a "revoke" request; a revoke
 * reply with result 1 closes the screen.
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

import util3.ListItemFactory;
import util3.StringUtils2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 基金组合交易详情
 */
public class FundUniteDetailActivity extends SystemBasicScrollActivity implements View.OnClickListener {

    /**
     * Copied from initRequest in initData. 0 hides the right title text; 1 labels it and makes the
     * share button open the pay-password dialog; 2 labels it, uses the appsheet serial number and
     * getName, and makes the share button close the screen.
     */
    private int requestType;

    private View titleBackButton;
    private View titleShareButton;
    private TextView titleNameText;
    private TextView titleRightView;
    private ImageView rightIconView;
    private LayoutInflater inflater;
    private LinearLayout contentLayout;

    private View titleContainer;

    private TextView titleView;
    private TextView typeView;
    private TextView timeView;
    private TextView moneyView;

    private View firstContainer;
    private ImageView firstIcon;
    private TextView firstUpText;
    private TextView firstDownText;
    private View firstUpLine;
    private View firstDownLine;

    private View secondContainer;
    private ImageView secondIcon;
    private TextView secondUpText;
    private TextView secondDownText;
    private View secondUpLine;
    private View secondDownLine;

    private View thirdContainer;
    private View thirdLineContainer;
    private ImageView thirdIcon;
    private TextView thirdUpText;
    private TextView thirdDownText;

    private LinearLayout tableContainer;
    private View line1Container;
    private View blank1Container;

    /**
     * Expected as "1", "2" or "3"; any other value leaves the icons and colours as they were
     * before.
     */
    private String step;

    /**
     * Starts as an empty list; showDetail replaces it with the reply's table list and shows its
     * first one to three entries.
     */
    private List<FundTableData> detailItems = new ArrayList<>();

    private List<FundTableData> tableList;
    private List<FundTableData> chargeList;

    /**
     * Must be present in the intent: initData, requestDetail, the handler and onClick all use it
     * without a null check.
     */
    private FundRealCompoundData compoundData;

    /**
     * Set from handler message 2 just before the revoke request that uses it.
     */
    private String serialNo;

    /**
     * Last parsed "getgroupstep" reply; showDetail returns at once while it is null.
     */
    FundRecordDetailResponse response;
    private String type;

    @Override
    protected void setLayout() {
        setContentView(R.layout.fund_portfolio);
    }

    /**
     * Created during field initialisation with this activity. DetailHandler keeps only a weak
     * reference, so messages still queued after the screen is gone are dropped.
     */
    private final Handler handler = new DetailHandler(this);

    private static class DetailHandler extends Handler {

        private WeakReference<SystemBasicActivity> activityRef;

        public DetailHandler(SystemBasicActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The constructor accepts any SystemBasicActivity, but this cast means only a
            // FundUniteDetailActivity may be passed in.
            FundUniteDetailActivity activity = (FundUniteDetailActivity) activityRef.get();
            if (activity == null) return;
            // Message 2 must carry a String in obj, sent as the second revoke item after
            // compoundData's appsheet serial number; message 4 opens ForgetTradePwdActivity; other
            // values are ignored.
            switch (msg.what) {
                case 2:
                    activity.serialNo = (String) msg.obj;
                    activity.requestRevoke(activity, activity.compoundData.getAppsheetserialno(), activity.serialNo);
                    break;
                case 4:
                    activity.moveNextActivity(ForgetTradePwdActivity.class, null);
                    break;
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters: initData needs the views from initView, and requestDetail needs
        // compoundData and requestType from initData.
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

    @Override
    protected void refreshData() {
        requestDetail();
    }

    private void showDetail() {
        if (response == null) return;

        step = response.getStep();
        detailItems = response.getTableList();
        // The reply must contain dealing; its group name and type replace the header values that
        // initData took from the intent extra.
        FundRealCompoundData dealing = response.getDealing();

        titleView.setText(dealing.getGroupname());
        timeView.setVisibility(View.VISIBLE);
        timeView.setText(dealing.getDealv());
        typeView.setText(dealing.getTypename());
        typeView.setVisibility(View.VISIBLE);
        type = response.getType();

        // Step n marks icons 1 to n with the "_y" drawable and colours the lines and texts up to
        // that step. Example: for "2", the first two icons are "_y" and the third "_n"; both first
        // lines and the second up line use the quote colour, while the second down line stays
        // gray.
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
        } else if ("2".equals(step)) {
            firstIcon.setImageResource(R.drawable.icon_fund_first_y);
            secondIcon.setImageResource(R.drawable.icon_fund_second_y);
            thirdIcon.setImageResource(R.drawable.icon_fund_third_n);
            firstUpLine.setBackgroundColor(getResColor(R.color.color_fund_quote_txt));
            firstDownLine.setBackgroundColor(getResColor(R.color.color_fund_quote_txt));
            secondUpLine.setBackgroundColor(getResColor(R.color.color_fund_quote_txt));
            secondDownLine.setBackgroundColor(getResColor(R.color.color_gray_text));
            firstUpText.setTextColor(getResColor(R.color.color_fund_quote_txt));
            firstDownText.setTextColor(getResColor(R.color.color_fund_quote_txt));
            secondUpText.setTextColor(getResColor(R.color.color_fund_quote_txt));
            secondDownText.setTextColor(getResColor(R.color.color_fund_quote_txt));
            thirdUpText.setTextColor(getResColor(R.color.color_first_text));
            thirdDownText.setTextColor(getResColor(R.color.color_second_text));
        } else if ("3".equals(step)) {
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

        // tableList gets the same list as detailItems; only chargeList drives the table below.
        tableList = response.getTableList();
        chargeList = response.getChargeList();

        // Three or more entries show all rows but only use the first three. Two entries hide the
        // third row and make its line INVISIBLE, so the space is kept. One entry hides the second
        // and third rows and both separators. An empty list changes nothing, and a null list
        // throws here.
        if (detailItems.size() >= 3) {
            secondContainer.setVisibility(View.VISIBLE);
            thirdContainer.setVisibility(View.VISIBLE);
            thirdLineContainer.setVisibility(View.VISIBLE);
            line1Container.setVisibility(View.VISIBLE);
            blank1Container.setVisibility(View.VISIBLE);

            firstUpText.setText(detailItems.get(0).getKey());
            firstDownText.setText(detailItems.get(0).getValue());
            secondUpText.setText(detailItems.get(1).getKey());
            secondDownText.setText(detailItems.get(1).getValue());
            thirdUpText.setText(detailItems.get(2).getKey());
            thirdDownText.setText(detailItems.get(2).getValue());
        } else if (detailItems.size() == 2) {
            secondContainer.setVisibility(View.VISIBLE);
            thirdContainer.setVisibility(View.GONE);
            thirdLineContainer.setVisibility(View.INVISIBLE);
            line1Container.setVisibility(View.VISIBLE);
            blank1Container.setVisibility(View.VISIBLE);

            firstUpText.setText(detailItems.get(0).getKey());
            firstDownText.setText(detailItems.get(0).getValue());
            secondUpText.setText(detailItems.get(1).getKey());
            secondDownText.setText(detailItems.get(1).getValue());
        } else if (detailItems.size() == 1) {
            secondContainer.setVisibility(View.GONE);
            thirdContainer.setVisibility(View.GONE);
            line1Container.setVisibility(View.GONE);
            blank1Container.setVisibility(View.GONE);

            firstUpText.setText(detailItems.get(0).getKey());
            firstDownText.setText(detailItems.get(0).getValue());
        }

        // The table is filled only when StringUtils2.isEmpty reports chargeList as not empty;
        // tableContainer starts GONE from initData.
        if (!StringUtils2.isEmpty(chargeList)) {
            tableContainer.setVisibility(View.VISIBLE);

            ListItemFactory.populateTableList(this, tableContainer, R.layout.item_fund_trade_detail_table, chargeList, 58, null);
        }

    }

    @Override
    protected void updateViewData(int requestType, String result) {
        super.updateViewData(requestType, result);

        int result2;

        // The reply is routed by its parsed action string rather than by requestType; the strings
        // match those given to setId in requestDetail and requestRevoke.
        String action = FundActionParser.parseAction(result);
        if ("getgroupstep".equals(action)) {
            // These run before the null check, so they are called even when the reply fails to
            // parse.
            setEnd();
            refreshComplete();
            FundRecordDetailResponse response = ResponseParser.parseFundRecordDetailResponse(result);

            if (response == null) {
                return;
            }

            // Stored in the field first because showDetail reads this.response, not a parameter.
            this.response = response;
            showDetail();

        } else if ("revoke".equals(action)) {
            FundBaseResponse response = ResponseParser.parseFundDelegateCancelResponse(result);

            if (response == null) {
                return;
            }

            // Only a result of 1 closes the screen; the message toast is shown for every parsed
            // reply, including a successful one.
            result2 = response.getResult();
            if (result2 == 1) {
                finish();
            }
            ToastTool.showToast(response.getMessage());

        }
    }

    private void initData() {
        compoundData = (FundRealCompoundData) getIntent().getSerializableExtra("serializable");

        this.requestType = initRequest.getType();
        titleNameText.setText("交易详情");
        titleRightView.setText("");
        rightIconView.setVisibility(View.GONE);
        titleShareButton.setVisibility(View.VISIBLE);
        tableContainer.setVisibility(View.GONE);

        scrollView.scrollTo(0, 0);

        // Sets the right title label by requestType; any value other than 0, 1 or 2 leaves it
        // unchanged.
        if (requestType == 0) {
            titleRightView.setVisibility(View.GONE);
        } else if (requestType == 1) {
            titleRightView.setVisibility(View.VISIBLE);
            titleRightView.setText("撤单");
        } else if (requestType == 2) {
            titleRightView.setVisibility(View.VISIBLE);
            titleRightView.setText("完成");
        }

        // Initial title from the intent data; showDetail later replaces it with the dealing's
        // group name.
        if (requestType == 2) {
            titleView.setText(compoundData.getName());
        } else {
            titleView.setText(compoundData.getGroupname());
        }

        timeView.setVisibility(View.VISIBLE);
        timeView.setText(compoundData.getDealv());

        typeView.setText(compoundData.getTypename());
        typeView.setVisibility(View.VISIBLE);

        // Buy and recharge type names get the red resource, the sell and withdraw names get blue,
        // and every other name falls back to the same red.
        if ("买入".equals(compoundData.getTypename()) || "充值".equals(compoundData.getTypename())) {
            typeView.setBackgroundColor(getResColor(R.color.color_fund_f23030));
        } else if ("卖出".equals(compoundData.getTypename()) || "提现".equals(compoundData.getTypename()) || "快速提现".equals(compoundData.getTypename())) {
            typeView.setBackgroundColor(getResColor(R.color.fund_operate_blue));
        } else {
            typeView.setBackgroundColor(getResColor(R.color.color_fund_f23030));
        }

    }

    /**
     * Both parameters use the key "item", so only their order tells them apart: the identifier
     * first (appsheet serial number for requestType 2, group ID otherwise), then the type derived
     * from the type name.
     */
    private void requestDetail() {
        List<KeyValueData> list = new ArrayList<>();

        if (requestType == 2) {
            list.add(new KeyValueData("item", compoundData.getAppsheetserialno()));
        } else {
            list.add(new KeyValueData("item", compoundData.getGroupid()));
        }
        list.add(new KeyValueData("item", compoundData.getTypeFromName()));

        ActivityRequestContext activityRequest = new ActivityRequestContext();
        int id = 342;
        activityRequest.setRequestID(id);
        activityRequest.setId("getgroupstep");
        activityRequest.setKeyValueDatas(list);
        addRequestToRequestCache(activityRequest);
    }

    /**
     * Takes the activity explicitly so the static DetailHandler can send the request through the
     * instance it holds.
     */
    private void requestRevoke(SystemBasicActivity instance, String appsheetSerialNo, String serialNo) {
        List<KeyValueData> list = new ArrayList<>();

        list.add(new KeyValueData("item", appsheetSerialNo));
        list.add(new KeyValueData("item", serialNo));

        ActivityRequestContext activityRequest = new ActivityRequestContext();
        int id = 298;
        activityRequest.setRequestID(id);
        activityRequest.setId("revoke");
        activityRequest.setKeyValueDatas(list);
        instance.addRequestToRequestCache(activityRequest);
    }

    @Override
    public void onClick(View v) {
        // The three step containers are registered as listeners in initView but have no case here,
        // so tapping them does nothing.
        switch (v.getId()) {
            case R.id.fund_titleBackBtn:
                finish();
                break;
            case R.id.fund_titleShareBtn:
                // requestType 1 starts the revoke flow through the password dialog, requestType 2
                // just closes the screen, and requestType 0 ignores the tap.
                if (requestType == 1) {
                    FundNavigator.showPayPwdDialog(handler);
                } else if (requestType == 2) {
                    finish();
                }
                break;
            case R.id.title_container:
                // Opens the fund-group screen for this record's fund, passing its market's type
                // code and "real".
                AppNavigator.openFundGroup(
                        StockMarketUtils.getStockTypeCode(compoundData.getMarket()),
                        compoundData.getInnerCode(),
                        compoundData.getFundcode(),
                        compoundData.getFundname(),
                        compoundData.getMarket(),
                        "real"
                );
                break;
        }
    }

    private void initView() {
        titleBackButton = findViewById(R.id.fund_titleBackBtn);
        titleShareButton = findViewById(R.id.fund_titleShareBtn);
        titleNameText = (TextView) findViewById(R.id.tv_titleName);
        titleRightView = (TextView) findViewById(R.id.tv_titleRight);
        rightIconView = (ImageView) findViewById(R.id.iv_right);

        inflater = LayoutInflater.from(this);
        // The content must be added to scrollView before the lookups below, because findViewById
        // only finds views that are attached to the activity's layout.
        contentLayout = (LinearLayout) inflater.inflate(R.layout.fund_unite_detail_content, null);
        scrollView.addView(contentLayout);

        titleContainer = findViewById(R.id.title_container);
        titleView = (TextView) findViewById(R.id.tv_title);
        typeView = (TextView) findViewById(R.id.tv_title_tips);
        timeView = (TextView) findViewById(R.id.tv_time);
        moneyView = (TextView) findViewById(R.id.tv_money);

        firstContainer = findViewById(R.id.first_container);
        firstIcon = (ImageView) findViewById(R.id.iv_first);
        firstUpText = (TextView) findViewById(R.id.tv_first_up);
        firstDownText = (TextView) findViewById(R.id.tv_first_down);
        firstUpLine = findViewById(R.id.line_first_up);
        firstDownLine = findViewById(R.id.line_first_down);

        secondContainer = findViewById(R.id.second_container);
        secondIcon = (ImageView) findViewById(R.id.iv_second);
        secondUpText = (TextView) findViewById(R.id.tv_second_up);
        secondDownText = (TextView) findViewById(R.id.tv_second_down);
        secondUpLine = findViewById(R.id.line_second_up);
        secondDownLine = findViewById(R.id.line_second_down);

        thirdContainer = findViewById(R.id.third_container);
        thirdLineContainer = findViewById(R.id.third_line_container);
        thirdIcon = (ImageView) findViewById(R.id.iv_third);
        thirdUpText = (TextView) findViewById(R.id.tv_third_up);
        thirdDownText = (TextView) findViewById(R.id.tv_third_down);

        tableContainer = (LinearLayout) findViewById(R.id.table_container);
        line1Container = findViewById(R.id.line1_container);
        blank1Container = findViewById(R.id.blank1_container);

        firstContainer.setOnClickListener(this);
        secondContainer.setOnClickListener(this);
        thirdContainer.setOnClickListener(this);
        titleBackButton.setOnClickListener(this);
        titleShareButton.setOnClickListener(this);
        titleContainer.setOnClickListener(this);
    }

}
