/*
 * Shows one fund trade record: a title bar, a three-step progress tracker, a type tag, an amount
 * and an optional table of rows. onCreate wires the views, reads curPage and requestType from
 * initRequest, then asks for the record with request 219 (requestType 3) or 229 (any other type).
 * updateViewData parses the reply into detailResponse, and bindResponse paints every view from it.
 * The title-bar button either does nothing, sends cancel request 205 after a confirmation dialog,
 * or closes the screen, depending on curPage. A successful cancel returns RESULT_OK to the caller.
 */
package com.talrevel.stock;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicScrollActivity;
import com.talrevel.stock.data.entity.FundBaseResponse;
import com.talrevel.stock.data.entity.FundTableData;
import com.talrevel.stock.data.entity.FundTradeDetailResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.tool.ToastTool;

import json2.ResponseParser;

import util3.DialogHelper;
import util3.ListItemFactory;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the progress tracker are named first, second and third, each with an icon, an upper
 * text, a lower text and connecting lines. The tracker is driven entirely by the step value in the
 * server reply.
 */
public class FundTradeDetailActivity extends SystemBasicScrollActivity implements View.OnClickListener{
    private View titleBackBtn, titleShareBtn;
    private TextView titleNameText, titleRightText;
    private ImageView titleRightIcon;
    private LinearLayout contentContainer, tableContainer;
    private LayoutInflater inflater;
    private View titleContainer, transformContainer;
    private TextView newTitleText, newFundNameText;
    private TextView stockNameText, typeTagText, moneyTitleText, moneyText;
    private View firstContainer, secondContainer, thirdContainer, thirdLineContainer;
    private ImageView firstIcon, secondIcon, thirdIcon;
    private TextView firstUpText, secondUpText, thirdUpText;
    private TextView firstDownText, secondDownText, thirdDownText;
    private View lineFirstUp, lineFirstDown, lineSecondUp, lineSecondDown;
    /**
     * Both lists are taken by reference from detailResponse in bindResponse. stepList is then
     * padded with blank entries there, so the parsed response object is changed too.
     */
    private List<FundTableData> tableList, stepList;
    /**
     * Reset to 0 in initData and overwritten from the reply. Values 1 and 2 show the transfer
     * target; 0 hides it.
     */
    private int transformType;
    /**
     * typeTextShow decides whether the third step is shown, while the tag colour and the amount
     * are chosen from getTypeText(). These are two different response fields.
     */
    private String typeTextShow, transformLabel;
    /**
     * Stays null until the first reply parses. The title_container click checks it so that tapping
     * before data arrives does nothing.
     */
    FundTradeDetailResponse detailResponse;
    /**
     * Both are copied from initRequest in initData. curPage 0/1/2 selects the title-button
     * behaviour and requestType 1/2/3 selects the fetch request and the table visibility.
     */
    private int curPage, requestType;
    /**
     * Expected to be 1, 2 or 3. Any other value leaves the icons and colours at the layout
     * defaults or at the previous bind.
     */
    private int step;// 当前第几步
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run first because initData writes into the views. initData must run before
        // refreshData, because refreshData branches on requestType, which initData sets.
        super.onCreate(savedInstanceState);
        initView();
        initData();
        refreshData();
    }
    /**
     * Sets the static title-bar state and copies paging and type values from the launching
     * request.
     */
    private void initData() {
        titleNameText.setText("交易记录");
        titleRightText.setText("");
        titleRightIcon.setVisibility(View.GONE);
        titleShareBtn.setVisibility(View.VISIBLE);

        // Hidden by default, so a requestType other than 1, 2 or 3 still ends with the table
        // hidden.
        tableContainer.setVisibility(View.GONE);
        // Starts the view at the top, since the content is shown inside the base class's scroll
        // view.
        scrollView.scrollTo(0, 0);
        transformType = 0;
        // initRequest is inherited. It carries the record id, the page mode and the request type
        // used throughout this screen.
        curPage = initRequest.getCurPage();
        requestType = initRequest.getType();
        if (requestType == 1) {
            tableContainer.setVisibility(View.GONE);
        } else if (requestType == 2) {
            tableContainer.setVisibility(View.GONE);
        } else if (requestType == 3) {
            tableContainer.setVisibility(View.VISIBLE);
        }

        // For a curPage outside 0..2 the right text keeps the empty string set above, with
        // whatever visibility the layout gives it.
        if (curPage == 0) {
            titleRightText.setVisibility(View.GONE);
        } else if (curPage == 1) {
            titleRightText.setVisibility(View.VISIBLE);
            titleRightText.setText("撤单");
        } else if (curPage == 2) {
            titleRightText.setVisibility(View.VISIBLE);
            titleRightText.setText("完成");
        }
    }

    /**
     * Looks up the title-bar views, then inflates the content layout into the inherited
     * scrollView.
     */
    private void initView() {
        titleBackBtn = findViewById(R.id.fund_titleBackBtn);
        titleShareBtn = findViewById(R.id.fund_titleShareBtn);

        titleNameText = findViewById(R.id.tv_titleName);
        titleRightText = findViewById(R.id.tv_titleRight);
        titleRightIcon = findViewById(R.id.iv_right);

        inflater = LayoutInflater.from(this);
        // The content layout is added to scrollView before the findViewById calls for its ids.
        // Views of a detached layout would not be found through the activity.
        contentContainer = (LinearLayout) inflater.inflate(R.layout.fund_trade_detail_content, null);
        scrollView.addView(contentContainer);

        titleContainer = findViewById(R.id.title_container);
        transformContainer = findViewById(R.id.transformContainer);
        newTitleText = findViewById(R.id.tv_title_new_title);
        newFundNameText = findViewById(R.id.tv_title_new);
        stockNameText = findViewById(R.id.tv_title);
        typeTagText = findViewById(R.id.tv_title_tips);
        moneyTitleText = findViewById(R.id.tv_money_title);
        moneyText = findViewById(R.id.tv_money);

        firstContainer = findViewById(R.id.first_container);
        firstIcon = findViewById(R.id.iv_first);
        firstUpText = findViewById(R.id.tv_first_up);
        firstDownText = findViewById(R.id.tv_first_down);
        secondContainer = findViewById(R.id.second_container);
        secondIcon = findViewById(R.id.iv_second);
        secondUpText = findViewById(R.id.tv_second_up);
        secondDownText = findViewById(R.id.tv_second_down);
        thirdContainer = findViewById(R.id.third_container);
        thirdLineContainer = findViewById(R.id.third_line_container);
        thirdIcon = findViewById(R.id.iv_third);
        thirdUpText = findViewById(R.id.tv_third_up);
        thirdDownText = findViewById(R.id.tv_third_down);
        lineFirstUp = findViewById(R.id.line_first_up);
        lineFirstDown = findViewById(R.id.line_first_down);
        lineSecondUp = findViewById(R.id.line_second_up);
        lineSecondDown = findViewById(R.id.line_second_down);

        tableContainer = findViewById(R.id.table_container);

        // 绑定点击事件
        firstContainer.setOnClickListener(this);
        secondContainer.setOnClickListener(this);
        thirdContainer.setOnClickListener(this);
        titleBackBtn.setOnClickListener(this);
        titleShareBtn.setOnClickListener(this);
        titleContainer.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fund_titleBackBtn:
                finish();
                break;

            case R.id.fund_titleShareBtn:
                // curPage 0 has no action here, so the button is inert on that page.
                if (curPage == 0) {

                } else if (curPage == 1) {
                    // 弹框：撤单
                    DialogHelper.showOkDialog("是否确认撤销此委托?", true,
                            new DialogHelper.DialogClickCallback() {
                                @Override
                                public void onDialogClick() {

                                    // The toast appears as soon as the dialog is confirmed, before
                                    // the cancel request is sent or answered.
                                    ToastTool.showToast("撤单");
                                    // Unlike the fetch requests, the cancel request also carries
                                    // the user token along with the record id and the virtual
                                    // portfolio id.
                                    List<KeyValueData> keyValueDataList = new ArrayList<>();
                                    // 用户令牌(token) usertoken=
                                    keyValueDataList.add(new KeyValueData("usertoken",
                                            UserSession.getUserToken()));
                                    // 申请编号(id)
                                    keyValueDataList.add(new KeyValueData("id",
                                            initRequest.getId()));
                                    // 虚拟组合Id
                                    keyValueDataList.add(new KeyValueData("fid", FundNavigator
                                            .virtualFid));

                                    // Request 205 is queued through the base class. Its reply
                                    // comes back through updateViewData, which closes the screen
                                    // on success.
                                    ActivityRequestContext activityRequestContext = new ActivityRequestContext();
                                    activityRequestContext.setRequestID(205);
                                    activityRequestContext.setKeyValueDatas(keyValueDataList);
                                    addRequestToRequestCache(activityRequestContext);

                                }
                            });
                } else if (curPage == 2) {
                    finish();
                }
                break;

            case R.id.title_container:
                // Avoids a NullPointerException from tapping before any detail reply has been
                // bound.
                if (detailResponse == null) break;
                // Any fundOperateIndex other than exactly "virtual", including null or empty,
                // opens the plain fund/stock page. Only "virtual" opens the group page with the
                // extra "virtual" argument. Both calls use the market converted by
                // StockMarketUtils.
                if (StringUtils2.isEmpty(initRequest.getFundOperateIndex()) || !
                        "virtual".equals(initRequest.getFundOperateIndex()))
                AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(detailResponse.getMarket()), detailResponse.getInnerCode(),
                        detailResponse.getStockCode(), detailResponse.getStockName(), detailResponse.getMarket());
                else AppNavigator.openFundGroup(StockMarketUtils.getStockTypeCode(detailResponse.getMarket()),
                        detailResponse.getInnerCode(),detailResponse.getStockCode(), detailResponse.getStockName(), detailResponse.getMarket(),"virtual");
                break;
        }
    }
    /**
     * Supplies the activity layout through the base class's hook, not through a direct
     * setContentView in onCreate.
     */
    @Override
    protected void setLayout() {
        setContentView(R.layout.fund_portfolio);
    }

    @Override
    protected void onResume() {
        // Adds nothing to the parent behaviour, so the data is not reloaded on resume. Only
        // onCreate and pull-down refresh fetch it.
        super.onResume();
    }

    @Override
    protected void pullDownRefresh() {
        // A pull-down refresh repeats the same fetch as onCreate. The request id again depends on
        // requestType.
        refreshData();
    }
    @Override
    protected void refreshData() {
        if (requestType == 3) {
            // 申请编号(id)
            List<KeyValueData> keyValueDataList = new ArrayList<>();
            keyValueDataList.add(new KeyValueData("id", initRequest.getId()));
            // 虚拟组合Id
            keyValueDataList.add(new KeyValueData("fid", FundNavigator.virtualFid));
            ActivityRequestContext activityRequestContext = new ActivityRequestContext();
            activityRequestContext.setRequestID(219);
            activityRequestContext.setKeyValueDatas(keyValueDataList);
            addRequestToRequestCache(activityRequestContext);
        } else {
            List<KeyValueData> keyValueDataList = new ArrayList<>();
            // 申请编号(id)
            keyValueDataList.add(new KeyValueData("id", initRequest.getId()));
            // 虚拟组合Id
            keyValueDataList.add(new KeyValueData("fid", FundNavigator.virtualFid));
            ActivityRequestContext activityRequestContext = new ActivityRequestContext();
            activityRequestContext.setRequestID(229);
            activityRequestContext.setKeyValueDatas(keyValueDataList);
            addRequestToRequestCache(activityRequestContext);
        }
    }
    @Override
    protected void updateViewData(final int requestId, final String result) {
        super.updateViewData(requestId, result);
        if (requestId == 219 || requestId == 229) {
            // The end and refresh-complete calls run before parsing, so the pull-down indicator
            // stops even when the reply fails to parse and the method returns early.
            setEnd();
            refreshComplete();

            // 交易记录详情
            FundTradeDetailResponse response = ResponseParser.parseFundTradeDetailResponse(result);
            // On a parse failure the screen keeps showing any earlier data, and detailResponse is
            // left unchanged.
            if (response == null) {
                return;
            }
                // Stored before binding so the title-container click can later open the instrument
                // from the same data.
                detailResponse = response;
                bindResponse();
        } else if (requestId == 205) {
            // 组合与基金撤销
            FundBaseResponse response = ResponseParser.parseFundDelegateCancelResponse(result);
            if (response == null) {
                return;
            }
            // Only a result of 1 counts as success. It shows the server message, reports RESULT_OK
            // and closes the screen. Any other result leaves the screen open with no message.
            if (response.getResult() == 1) {
                ToastTool.showToast(response.getMessage());
                setResult(RESULT_OK, new Intent());
                finish();
            }
        }
    }
    /**
     * Paints the whole detail view from detailResponse. It can run again on every refresh, and
     * each call overwrites the earlier state.
     */
    private void bindResponse() {
        if (detailResponse == null) {
            return;
        }

        // 当前第几步
        step = detailResponse.getStep();
        transformType = detailResponse.getTransformType();
        // Fixed label used for the transfer caption and the amount caption whenever transformType
        // is 1 or 2.
        transformLabel = "转出";
        typeTextShow = detailResponse.getTypeTextShow();
        // Each step lights the icons and lines up to itself. For example, step 2 gives the first
        // two icons their "_y" drawables, colours lineFirstUp, lineFirstDown and lineSecondUp with
        // the highlight colour, and leaves the third row in the default text colours.
        if (step == 1) {
            firstIcon.setImageResource(R.drawable.icon_fund_first_y);
            secondIcon.setImageResource(R.drawable.icon_fund_second_n);
            thirdIcon.setImageResource(R.drawable.icon_fund_third_n);
            lineFirstUp.setBackgroundColor(getResColor(R.color
                    .color_fund_quote_txt));
            lineFirstDown.setBackgroundColor(getResColor(R.color
                    .color_gray_text));
            lineSecondUp.setBackgroundColor(getResColor(R.color
                    .color_gray_text));
            lineSecondDown.setBackgroundColor(getResColor(R.color
                    .color_gray_text));

            firstUpText.setTextColor(getResColor(R.color.color_fund_quote_txt));
            firstDownText.setTextColor(getResColor(R.color.color_fund_quote_txt));
            secondUpText.setTextColor(getResColor(R.color.color_first_text));
            secondDownText.setTextColor(getResColor(R.color.color_second_text));
            thirdUpText.setTextColor(getResColor(R.color.color_first_text));
            thirdDownText.setTextColor(getResColor(R.color.color_second_text));
        } else if (step == 2) {
            firstIcon.setImageResource(R.drawable.icon_fund_first_y);
            secondIcon.setImageResource(R.drawable.icon_fund_second_y);
            thirdIcon.setImageResource(R.drawable.icon_fund_third_n);
            lineFirstUp.setBackgroundColor(getResColor(R.color
                    .color_fund_quote_txt));
            lineFirstDown.setBackgroundColor(getResColor(R.color
                    .color_fund_quote_txt));
            lineSecondUp.setBackgroundColor(getResColor(R.color
                    .color_fund_quote_txt));
            lineSecondDown.setBackgroundColor(getResColor(R.color
                    .color_second_text));

            firstUpText.setTextColor(getResColor(R.color.color_fund_quote_txt));
            firstDownText.setTextColor(getResColor(R.color.color_fund_quote_txt));
            secondUpText.setTextColor(getResColor(R.color.color_fund_quote_txt));
            secondDownText.setTextColor(getResColor(R.color.color_fund_quote_txt));
            thirdUpText.setTextColor(getResColor(R.color.color_first_text));
            thirdDownText.setTextColor(getResColor(R.color.color_second_text));
        } else if (step == 3) {
            firstIcon.setImageResource(R.drawable.icon_fund_first_y);
            secondIcon.setImageResource(R.drawable.icon_fund_second_y);
            thirdIcon.setImageResource(R.drawable.icon_fund_third_y);
            lineFirstUp.setBackgroundColor(getResColor(R.color
                    .color_fund_quote_txt));
            lineFirstDown.setBackgroundColor(getResColor(R.color
                    .color_fund_quote_txt));
            lineSecondUp.setBackgroundColor(getResColor(R.color
                    .color_fund_quote_txt));
            lineSecondDown.setBackgroundColor(getResColor(R.color
                    .color_fund_quote_txt));

            firstUpText.setTextColor(getResColor(R.color.color_fund_quote_txt));
            firstDownText.setTextColor(getResColor(R.color.color_fund_quote_txt));
            secondUpText.setTextColor(getResColor(R.color.color_fund_quote_txt));
            secondDownText.setTextColor(getResColor(R.color.color_fund_quote_txt));
            thirdUpText.setTextColor(getResColor(R.color.color_fund_quote_txt));
            thirdDownText.setTextColor(getResColor(R.color.color_fund_quote_txt));
        }
        // Only a typeTextShow of "卖出" shows the third step. Otherwise the third row is removed,
        // while its line container is made INVISIBLE so it still takes up space.
        if ("卖出".equals(typeTextShow)) {
            thirdContainer.setVisibility(View.VISIBLE);
            thirdLineContainer.setVisibility(View.VISIBLE);
        } else {
            thirdContainer.setVisibility(View.GONE);
            thirdLineContainer.setVisibility(View.INVISIBLE);
            if (step == 2) {
                // Step 2 of a non-"卖出" record forces the table visible. A requestType 3 screen
                // already showed it in initData.
                tableContainer.setVisibility(View.VISIBLE);
            }
        }
        stepList = detailResponse.getStepList();
        // Appends four blank entries so that indices 0..2, written below, exist even when the
        // server sends an empty list. A non-empty list keeps its own entries at those indices, and
        // the blanks go after them.
        for (int i = 0; i <= 3; i++) {
            stepList.add(new FundTableData());
        }
        tableList = detailResponse.getTableList();
        // transformType 1 and 2 show the same content: the transfer target fund and the share
        // caption. Type 0 hides both. The firstUpText set in each branch is replaced further down
        // by the server's step text.
        if (transformType == 0) {
            stockNameText.setText(detailResponse.getStockName());
            transformContainer.setVisibility(View.GONE);
            moneyTitleText.setVisibility(View.GONE);
            firstUpText.setText("申请已受理");
        } else if (transformType == 1) {
            stockNameText.setText(detailResponse.getStockName());
            newTitleText.setText(transformLabel + "到：");
            newFundNameText.setText(detailResponse.getNewFundName());
            transformContainer.setVisibility(View.VISIBLE);
            moneyTitleText.setText(transformLabel + "份额");
            moneyTitleText.setVisibility(View.VISIBLE);
            firstUpText.setText("申请已受理");
        } else if (transformType == 2) {
            stockNameText.setText(detailResponse.getStockName());
            newTitleText.setText(transformLabel + "到：");
            newFundNameText.setText(detailResponse.getNewFundName());
            transformContainer.setVisibility(View.VISIBLE);
            moneyTitleText.setText(transformLabel + "份额");
            moneyTitleText.setVisibility(View.VISIBLE);
            firstUpText.setText("申请已受理");
        }
        // The tag text comes from getTypeTextShow(), but its colour is picked from getTypeText().
        // Types that match no listed value get the same colour as "申购" and "分红".
        typeTagText.setVisibility(View.VISIBLE);
        typeTagText.setText(detailResponse.getTypeTextShow());
        if ("申购".equals(detailResponse.getTypeText()) || "认购".equals(detailResponse.getTypeText())) {
            typeTagText.setBackgroundColor(getResColor(R.color.color_fund_f23030));
        } else if ("赎回".equals(detailResponse.getTypeText())) {
            typeTagText.setBackgroundColor(getResColor(R.color.color_fund_5c8ae6));
        } else if ("超级转换".equals(detailResponse.getTypeText())
                || "超级转出".equals(detailResponse.getTypeText())
                || "超级转入".equals(detailResponse.getTypeText())) {
            typeTagText.setBackgroundColor(getResColor(R.color.fund_operate_yellow));
        } else if ("转换".equals(detailResponse.getTypeText())
                || "转出".equals(detailResponse.getTypeText())
                || "转入".equals(detailResponse.getTypeText())) {
            typeTagText.setBackgroundColor(getResColor(R.color.fund_operate_yellow));
        } else if ("分红".equals(detailResponse.getTypeText())) {
            typeTagText.setBackgroundColor(getResColor(R.color.color_fund_f23030));
        } else {
            typeTagText.setBackgroundColor(getResColor(R.color.color_fund_f23030));
        }
        // The amount field depends on both requestType and the trade type. For example, "申购" shows
        // getDelegateTotalPrice() when requestType is 3 but getTotalPrice() otherwise, and
        // conversion types show getConvertAmount() only when requestType is 3.
        if (requestType == 3) {
            if ("认购".equals(detailResponse.getTypeText())) {
                moneyText.setText(detailResponse.getTotalPrice());
            } else if ("申购".equals(detailResponse.getTypeText())) {
                moneyText.setText(detailResponse.getDelegateTotalPrice());
            } else if ("赎回".equals(detailResponse.getTypeText())) {
                moneyText.setText(detailResponse.getDelegateTotalPrice());
            } else if ("超级转换".equals(detailResponse.getTypeText())
                    || "超级转出".equals(detailResponse.getTypeText())
                    || "超级转入".equals(detailResponse.getTypeText())) {
                moneyText.setText(detailResponse.getConvertAmount());
            } else if ("转换".equals(detailResponse.getTypeText())
                    || "转出".equals(detailResponse.getTypeText())
                    || "转入".equals(detailResponse.getTypeText())) {
                moneyText.setText(detailResponse.getConvertAmount());
            } else {
                moneyText.setText(detailResponse.getTotalPrice());
            }
        } else {
            if ("申购".equals(detailResponse.getTypeText()) || "认购".equals(detailResponse.getTypeText())) {
                moneyText.setText(detailResponse.getTotalPrice());
            } else if ("赎回".equals(detailResponse.getTypeText())) {
                moneyText.setText(detailResponse.getDelegateTotalPrice());
            } else if ("超级转换".equals(detailResponse.getTypeText())
                    || "超级转出".equals(detailResponse.getTypeText())
                    || "超级转入".equals(detailResponse.getTypeText())) {
                moneyText.setText(detailResponse.getDelegateTotalPrice());
            } else if ("转换".equals(detailResponse.getTypeText())
                    || "转出".equals(detailResponse.getTypeText())
                    || "转入".equals(detailResponse.getTypeText())) {
                moneyText.setText(detailResponse.getDelegateTotalPrice());
            } else {
                moneyText.setText(detailResponse.getTotalPrice());
            }
        }

        // These server-supplied texts replace anything set earlier for the step labels, including
        // the first-step text from the transformType branch.
        firstUpText.setText(detailResponse.getStep001Text());
        firstDownText.setText(detailResponse.getStep001Time());
        secondUpText.setText(detailResponse.getStep002Text());
        secondDownText.setText(detailResponse.getStep002Time());
        thirdUpText.setText(detailResponse.getStep003Text());
        thirdDownText.setText(detailResponse.getStep003Time());

        // Copies the same step labels and times into stepList. The rows at indices 0..2 then
        // mirror what the tracker shows.
        stepList.get(0).setKey(detailResponse.getStep001Text());
        stepList.get(1).setKey(detailResponse.getStep002Text());
        stepList.get(2).setKey(detailResponse.getStep003Text());

        stepList.get(0).setValue(detailResponse.getStep001Time());
        stepList.get(1).setValue(detailResponse.getStep002Time());
        stepList.get(2).setValue(detailResponse.getStep003Time());

        // Fills tableContainer with one item_fund_trade_detail_table row per entry of tableList,
        // whether or not the container is currently visible.
        ListItemFactory.populateOperateRows(this, tableContainer,
                R.layout.item_fund_trade_detail_table, tableList, 51, 0, null);

    }
}
