/*
 * Shows the debut screen for a newly offered fund, with a countdown, subscription-flow rows,
 * purchase info, brief rows and a tappable qualification notice. onCreate binds the views and
 * wires their clicks (initView), applies the launch request fields and title styling (initData),
 * then queues two requests through refreshData: fund managers (ID 220) and debut detail (ID 416).
 * updateViewData handles the replies. ID 416 fills the page and stores the response; ID 220 stores
 * manager data. The manager data later decides which manager screen opens. The navigation,
 * watchlist and buy handlers return early until a detail response whose status is not "failed" has
 * been stored.
 */
package com.talrevel.stock;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicScrollActivity;
import com.talrevel.stock.data.entity.CommonData;
import com.talrevel.stock.data.entity.FundDebutResponse;
import com.talrevel.stock.data.entity.FundManageData;
import com.talrevel.stock.data.entity.FundRealCompoundData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.data.manager.OptionalStockManager;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.fund.activity.FundCompanyActivity;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.CustomDialog;
import com.talrevel.stock.ui.component.SpanClickMovementMethod;
import com.fenvalor.xcomponentlib.TimeTextView;

import app.color.QuoteFormatter;
import json2.FundManagerParser;
import json2.JsonParser;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 基金迎新页
 */
public class FundDebutActivity extends SystemBasicScrollActivity
        implements View.OnClickListener {

    /**
     * Copied from the launching request in initData. innerCode keys the manager request, the
     * watchlist calls and the contexts passed to later screens; the detail request reads the stock
     * code from the launching request directly.
     */
    private String stockName;
    private String stockCode;
    private String stockMark;
    private String innerCode;

    private ImageView titleLeftIcon;
    private ImageView titleRightIcon;
    private RelativeLayout titleLayout;
    private View titleBackBtn;
    private View titleShareBtn;
    private TextView titleRightView;
    private TextView titleNameView;

    /**
     * Bottom bar holding the watchlist toggle (leftBtn) and the buy button (rightBtn); initData
     * makes it visible.
     */
    private View bottomLayout;
    private TextView leftBtn;
    private TextView rightBtn;

    private TextView debutTitleView;

    /**
     * Set from the response end time in fillDebutData; when it finishes, the activity closes.
     */
    private TimeTextView countdownTimeView;

    private TextView timeTipsView;

    /**
     * Filled only when the flow list has at least four entries; otherwise these keep their layout
     * text.
     */
    private TextView timeTitle1;
    private TextView timeTitle2;
    private TextView timeTitle3;
    private TextView timeTitle4;

    private TextView timeValue1;
    private TextView timeValue2;
    private TextView timeValue3;
    private TextView timeValue4;


    private TextView dealTitle1;
    private TextView dealTitle2;

    private TextView dealValue1;
    private TextView dealValue2;

    private TextView baseTitle1;
    private TextView baseTitle2;
    private TextView baseTitle3;

    private TextView baseValue1;
    private TextView baseValue2;
    private TextView baseValue3;

    private TextView bottomTipsView;

    /**
     * Tappable rows leading to the manager, company and archive screens; goBaseView3 is hidden
     * when the brief list has exactly two entries.
     */
    private View goBaseView1;
    private View goBaseView2;
    private View goBaseView3;


    /**
     * Null until a request-220 reply is parsed; go_base1 then falls back to the single-manager
     * screen.
     */
    private FundManageData managerData;
    /**
     * Qualification clue and qualification text joined by a newline; the second part becomes the
     * tappable link.
     */
    private String qualifyText;

    private ImageView debutLeftIcon;
    private ImageView debutRightIcon;


    /**
     * Span that clears the tapped widget's background and forwards the tap to the wrapped
     * listener, which must be non-null. It draws its text in a fixed ARGB colour with no
     * underline; it is used for the qualification link.
     */
    class ClickListenerSpan extends ClickableSpan implements View.OnClickListener {
        private View.OnClickListener mListener;

        public ClickListenerSpan(View.OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public void onClick(View widget) {
            widget.setBackgroundColor(Color.TRANSPARENT);
            mListener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Overrides the link colour that super.updateDrawState set on the paint.
            ds.setColor(0xff498ff2);
            ds.setUnderlineText(false); // 去掉下划线
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {


        // Title views come from the activity layout set in setLayout.
        titleLayout = findViewById(R.id.fund_title_layout);
        titleBackBtn = findViewById(R.id.fund_titleBackBtn);
        titleShareBtn = findViewById(R.id.fund_titleShareBtn);
        titleRightView = findViewById(R.id.tv_titleRight);
        titleNameView = findViewById(R.id.tv_titleName);

        titleLeftIcon = findViewById(R.id.iv_left);
        titleRightIcon = findViewById(R.id.iv_right);

        titleShareBtn.setVisibility(View.GONE);

        pullRefreshView.getLayoutParams().height = DeviceInfo.getRemainingHeight(44, this);
        // The inner layout is attached to scrollView before the remaining lookups, so its views
        // are reachable through the activity's findViewById.
        final View view = LayoutInflater.from(this).inflate(R.layout.fund_debut_innerlayout, null);
        scrollView.addView(view);


        debutTitleView = findViewById(R.id.tv_debut_title);
        debutLeftIcon = findViewById(R.id.iv_debut_left);
        debutRightIcon = findViewById(R.id.iv_debut_right);

        bottomLayout = findViewById(R.id.bottomLayout);
        leftBtn = findViewById(R.id.leftBtn);
        rightBtn = findViewById(R.id.rightBtn);

        countdownTimeView = findViewById(R.id.tv_countdown_time);

        timeTipsView = findViewById(R.id.tv_time_tips);


        timeTitle1 = findViewById(R.id.tv_time_title1);
        timeTitle2 = findViewById(R.id.tv_time_title2);
        timeTitle3 = findViewById(R.id.tv_time_title3);
        timeTitle4 = findViewById(R.id.tv_time_title4);

        timeValue1 = findViewById(R.id.tv_time1);
        timeValue2 = findViewById(R.id.tv_time2);
        timeValue3 = findViewById(R.id.tv_time3);
        timeValue4 = findViewById(R.id.tv_time4);

        dealTitle1 = findViewById(R.id.tv_deal_title1);
        dealTitle2 = findViewById(R.id.tv_deal_title2);
        dealValue1 = findViewById(R.id.tv_deal1);
        dealValue2 = findViewById(R.id.tv_deal2);

        baseTitle1 = findViewById(R.id.tv_base_title1);
        baseTitle2 = findViewById(R.id.tv_base_title2);
        baseTitle3 = findViewById(R.id.tv_base_title3);
        baseValue1 = findViewById(R.id.tv_base1);
        baseValue2 = findViewById(R.id.tv_base2);
        baseValue3 = findViewById(R.id.tv_base3);

        bottomTipsView = findViewById(R.id.tv_bottom_tips);

        goBaseView1 = findViewById(R.id.go_base1);
        goBaseView2 = findViewById(R.id.go_base2);
        goBaseView3 = findViewById(R.id.go_base3);


        // Must run after every lookup above, because setEvent dereferences these fields.
        setEvent();


    }

    /**
     * Every listener is this activity, so all taps funnel into the single onClick switch.
     */
    private void setEvent() {
        titleBackBtn.setOnClickListener(this);
        titleShareBtn.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        goBaseView1.setOnClickListener(this);
        goBaseView2.setOnClickListener(this);
        goBaseView3.setOnClickListener(this);
        debutLeftIcon.setOnClickListener(this);
        debutRightIcon.setOnClickListener(this);
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // Must run after initView because it touches views, and before refreshData because
        // requestFundManagers reads the innerCode field.
        innerCode = initRequest.getInnerCode();
        stockCode = initRequest.getStockCode();
        stockName = initRequest.getStockName();
        stockMark = initRequest.getStockMark();

        // Overrides the hidden share button from initView; after onCreate the share button is
        // visible and the title is styled in white.
        bottomLayout.setVisibility(View.VISIBLE);
        titleLayout.setBackgroundColor(getResColor(R.color.red_packets_find_bg));
        titleShareBtn.setVisibility(View.VISIBLE);
        titleLeftIcon.setImageResource(R.drawable.titlebar_white_lefterbackicon);
        titleRightIcon.setImageResource(R.drawable.titlebar_white_shareicon);
        titleNameView.setTextColor(getResColor(R.color.color_white));

        // Only the left debut icon stays visible; the right one would also just finish the screen.
        debutRightIcon.setVisibility(View.GONE);
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void pullDownRefresh() {
        // Pull-to-refresh reissues both requests; the 416 branch calls refreshComplete to end the
        // indicator.
        refreshData();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: views first, then fields that read from views and the request, then the
        // requests that use those fields.
        initView();
        initData();
        refreshData();

    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.fund_debut_layout);
    }

    @Override
    protected void refreshData() {
        // The two requests are independent and their replies may arrive in either order, which is
        // why go_base1 copes with null managerData.
        requestFundManagers();
        requestDebutDetail();
    }

    @Override
    protected void updateViewData(final int requestID, String result) {
        super.updateViewData(requestID, result);
        // Any pending dialog is closed before the branch for the request ID is chosen.
        closeDialog(0);

        // A result with ID 30 is handled as the add-to-watchlist reply. On success it records
        // innerCode locally, switches the button label to the remove form and shows a toast;
        // otherwise it shows the server's info text. An unparsable result is ignored silently.
        if (requestID == 30) {
            CommonData data = JsonParser.parse(result);
            if (data == null)
                return;
            //添加自选结果。
            if (data.isSuccessBoo()) {
                OptionalStockManager.addToList(innerCode, 0);
                leftBtn.setText("-自选");
                ToastTool.showToast("已添加至自选");
            } else {
                ToastTool.showToast(data.getInfo());
            }
            return;
        } else if (requestID == 416) {
            // Runs before the empty and parse checks, so the refresh indicator stops even when the
            // reply is empty or cannot be parsed.
            setEnd();
            refreshComplete();
            if (StringUtils2.isEmpty(result))
                return;
            FundDebutResponse data = JsonParser.parseTyped(result, FundDebutResponse.class);
            if (data == null)
                return;

            // Stored before the status check. A "failed" reply therefore leaves a non-null
            // response whose status keeps the click handlers blocked, and only the dialog with its
            // info is shown.
            response = data;
            if ("failed".equals(data.getStatus())) {
                CustomDialog dialog = new CustomDialog(this, 0, null, false, "", data.getInfo());
                dialog.show();
                return;
            }

            fillDebutData(data);


            // The link spans the first occurrence of the qualify text. Example: clue "AB" and
            // qualify "CD" give "AB\nCD"; indexOf returns 3, so characters 3 to 5 ("CD") open the
            // qualify URL. If the qualify text also appears inside the clue, that earlier
            // occurrence is the one linked.
            qualifyText = data.getQualifyclue() + "\n" + data.getQualify();
            SpannableString spannableInfo = QuoteFormatter.highlightFirst(qualifyText, "基金服务由示例机构提供", R.color.color_gray_text);

            spannableInfo.setSpan(new ClickListenerSpan(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FundNavigator.openWebPage("", data.getQualifyurl());
                }
            }), qualifyText.indexOf(data.getQualify()), qualifyText.indexOf(data.getQualify()) + data.getQualify().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Set before the text so the ClickableSpan receives touch events inside the TextView.
            bottomTipsView.setMovementMethod(SpanClickMovementMethod.getInstance());
            bottomTipsView.setText(spannableInfo);
        } else if (requestID == 220) {
            // Only stored; no view changes until go_base1 is tapped.
            managerData = JsonParser.parse(result, FundManageData.class);
        }

    }

    /**
     * Last parsed debut reply, null until request 416 succeeds in parsing; it gates the action
     * buttons.
     */
    FundDebutResponse response;

    @Override
    public void onClick(View v) {
        // A fresh context is built on each tap and filled only by the case that navigates.
        ActivityRequestContext requestContext = new ActivityRequestContext();

        switch (v.getId()) {
            case R.id.go_base1:
                if (response == null || "failed".equals(response.getStatus()))
                    return;
                //基金经理
                requestContext.setInnerCode(innerCode);
                if (managerData != null) {
                    // An empty count stays 0. A count of "3" opens the manager list, while "1" or
                    // empty opens the single-manager screen. A non-numeric count throws
                    // NumberFormatException.
                    int managercount = 0;
                    if (!StringUtils2.isEmpty(managerData.getManagercount())) {
                        managercount = Integer.parseInt(managerData.getManagercount());
                    }
                    if (managercount > 1) {
                        moveNextActivity(FundManagerListActivty.class, requestContext);
                    } else {
                        moveNextActivity(FundManagerActivity.class, requestContext);

                    }
                } else {
                    moveNextActivity(FundManagerActivity.class, requestContext);
                }
                break;
            case R.id.go_base2:
                if (response == null || "failed".equals(response.getStatus()))
                    return;
                //基金公司
                requestContext.setInnerCode(innerCode);
                requestContext.setStockMark(stockMark);

                moveNextActivity(FundCompanyActivity.class, requestContext);
                break;
            case R.id.go_base3:
                if (response == null || "failed".equals(response.getStatus()))
                    return;
                //基金档案
                requestContext.setInnerCode(innerCode);
                requestContext.setStockMark(stockMark);
                requestContext.setStockName(stockName);

                moveNextActivity(FundFileDetailsActivity.class, requestContext);
                break;
            // Closing actions need no loaded response.
            case R.id.fund_titleBackBtn:
                finish();

                break;
            case R.id.leftBtn:
                if (response == null || "failed".equals(response.getStatus()))
                    return;
                //自选
                OptionalStockManager.toggleOptional(innerCode, stockMark, 0, leftBtn, this);
                break;
            case R.id.rightBtn:
                if (response == null || "failed".equals(response.getStatus()))
                    return;
                //买入
                buyFund();
                break;
            case R.id.iv_debut_left:
                finish();
                break;
            case R.id.iv_debut_right:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 购买基金
     */
    private void buyFund() {
        // Returns without buying whenever UserSession.checkLoginOrBind returns true.
        if (UserSession.checkLoginOrBind(this)) {
            return;
        }
        // Only a parent ID of "virtual" takes the AppNavigator purchase path. Example: "real",
        // null or any other value builds the same compound data and opens the default buy flow.
        if (!StringUtils2.isEmpty(initRequest.getParentId())
                && "real".equals(initRequest.getParentId())) {
            FundRealCompoundData compoundData = new FundRealCompoundData();
            compoundData.setFundcode(stockCode);
            compoundData.setFundname(stockName);
            compoundData.setInnerCode(innerCode);
            compoundData.setMarket(stockMark);
            FundNavigator.openBuyFlowDefault(compoundData, 1);
        } else if (!StringUtils2.isEmpty(initRequest.getParentId())
                && "virtual".equals(initRequest.getParentId())) {
            AppNavigator.openFundPurchase(innerCode, stockCode, stockName, stockMark, "fundPurchase", 1);
        } else {
            FundRealCompoundData compoundData = new FundRealCompoundData();
            compoundData.setFundcode(stockCode);
            compoundData.setFundname(stockName);
            compoundData.setInnerCode(innerCode);
            compoundData.setMarket(stockMark);
            FundNavigator.openBuyFlowDefault(compoundData, 1);

        }

    }

    /**
     * 迎新详情
     */
    private void requestDebutDetail() {
        // Detail request ID 416 keyed by the fund code from the launching request; it is queued,
        // and the reply arrives in updateViewData.
        List<KeyValueData> datas = new ArrayList<>();
        datas.add(new KeyValueData("fundcode", initRequest.getStockCode()));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(416);
        requestContext.setKeyValueDatas(datas);
        addRequestToRequestCache(requestContext);
    }

    /**
     * 请求基金经理列表.
     */
    private void requestFundManagers() {
        // Manager request ID 220, passing innerCode in the stock-code slot.
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(220);
        requestContext.setStockCode(innerCode);
        addRequestToRequestCache(requestContext);
    }


    /**
     * The title comes from the launching request, not the response. A non-numeric end time throws
     * from Long.parseLong. Each section is filled only when its list is long enough: four flow
     * entries, two buy entries and two brief entries. Extra entries are ignored, and a third brief
     * entry fills the third row; otherwise that row's tap target is hidden.
     */
    private void fillDebutData(final FundDebutResponse data) {
        debutTitleView.setText(initRequest.getStockName());
        if (!StringUtils2.isEmpty(data.getEndtime())) {
            long endtime = Long.parseLong(data.getEndtime());
            countdownTimeView.setTimes(endtime);
            countdownTimeView.setOnFinish(new TimeTextView.OnFinishListener() {
                @Override
                public void onFinish() {
                    finish();
                }
            });
        }


        timeTipsView.setText(data.getFlowclue());

        if (data.getFlowlist() != null && data.getFlowlist().size() >= 4) {
            timeTitle1.setText(data.getFlowlist().get(0).getName());
            timeTitle2.setText(data.getFlowlist().get(1).getName());
            timeTitle3.setText(data.getFlowlist().get(2).getName());
            timeTitle4.setText(data.getFlowlist().get(3).getName());

            timeValue1.setText(data.getFlowlist().get(0).getVal());
            timeValue2.setText(data.getFlowlist().get(1).getVal());
            timeValue3.setText(data.getFlowlist().get(2).getVal());
            timeValue4.setText(data.getFlowlist().get(3).getVal());

        }
        if (data.getBuyinfo() != null && data.getBuyinfo().size() >= 2) {
            dealTitle1.setText(data.getBuyinfo().get(0).getName());
            dealTitle2.setText(data.getBuyinfo().get(1).getName());

            dealValue1.setText(data.getBuyinfo().get(0).getVal());
            dealValue2.setText(data.getBuyinfo().get(1).getVal());

        }
        if (data.getBrief() != null && data.getBrief().size() >= 2) {
            baseTitle1.setText(data.getBrief().get(0).getName());
            baseTitle2.setText(data.getBrief().get(1).getName());
            if (data.getBrief().size() >= 3) {
                baseTitle3.setText(data.getBrief().get(2).getName());
            } else {
                goBaseView3.setVisibility(View.GONE);
            }

            baseValue1.setText(data.getBrief().get(0).getVal());
            baseValue2.setText(data.getBrief().get(1).getVal());
            if (data.getBrief().size() >= 3) {
                baseValue3.setText(data.getBrief().get(2).getVal());
            } else {
                goBaseView3.setVisibility(View.GONE);

            }
        }


    }

}
