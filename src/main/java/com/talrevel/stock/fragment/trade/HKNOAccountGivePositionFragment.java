/*
 * Shows the Hong Kong account-opening state and the list of given stock positions for the current
 * user. requestData sends request 729 and then, through requestGiveStatus, request 781, both
 * tagged "give_position". updateViewData handles the results. A 729 result picks one status panel
 * by auditStatus. A 781 result fills the position list and animates the total value. Each show*
 * method finds its panel in the activity on first use, hides every other panel, then shows its
 * own. The event bus is registered on first visibility and unregistered in onDestroyView.
 */
package com.talrevel.stock.fragment.trade;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talrevel.stock.R;
import com.talrevel.stock.ABrokersActivity;
import com.talrevel.stock.FindPwdNewActivity;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.TradePwdSetResetActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.main.fragment.TradeTabFragment;
import com.talrevel.stock.data.entity.GivePositionData;
import com.talrevel.stock.data.entity.HKUSNoAccountData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.manager.VivoEventReporter;
import com.talrevel.stock.fragment.basic.BaseFragment2;
import com.talrevel.stock.ui.component.FundConfirmDialog;

import app.adapter2.GivePositionAdapter2;
import broker.trade.BrokerTradeFragment;
import json2.JsonParser;
import app.ui2.StatusBarHelper;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Panels and texts for the account states are fetched from baseActivity only when first needed, so
 * those fields stay null until their show* method runs.
 */
public class HKNOAccountGivePositionFragment extends BaseFragment2 {
    /**
     * Created once by updatePositionList and reused; later responses only swap its data.
     */
    GivePositionAdapter2 positionAdapter;
    @BindView(R.id.scroll_container)
    NestedScrollView mScrollView;
    /**
     * Latest parsed 729 response; the submit button reads its jump url when clicked.
     */
    HKUSNoAccountData accountData;
    TextView changeBrokersView;
    TextView statusValueText;
    TextView totalMarketLabel;
    TextView totalMarketValueText;
    RecyclerView givePositionRecycler;
    LinearLayout givePositionListLayout;
    TextView submitButton;
    /**
     * Replaced by the server list only when that list is non-empty, so an empty response keeps the
     * previous rows.
     */
    List<GivePositionData.DataBean> positions = new ArrayList<>();
    GivePositionData givePositionData;
    ConstraintLayout openAccountIngView;
    TextView progressTimeText;//审核中的一段提示
    TextView progressTimeText2;
    TextView progressMsgText;
    ConstraintLayout investigateView;//审核中
    TextView continueButton;//继续完成开户
    ConstraintLayout applyFailureView;//申请被拒
    TextView failureMessageText;
    TextView resendButton;//重新开户
    ConstraintLayout openSuccessView;
    TextView successMessageText;
    TextView depositButton;
    /**
     * Written by computeDecimalPlaces before the animation starts and read on every animation
     * frame.
     */
    int decimalPlaces;
    ConstraintLayout errorView;
    TextView errorInfoText;
    View emptyView;
    RadioButton simulationTabRadio;

    /**
     * Each panel is null-checked because panels are looked up lazily; the show* methods call this
     * before making their own panel visible, so at most one is shown.
     */
    private void hideStatusViews() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (openAccountIngView != null) {
            openAccountIngView.setVisibility(View.GONE);
        }
        if (investigateView != null) {
            investigateView.setVisibility(View.GONE);
        }
        if (applyFailureView != null) {
            applyFailureView.setVisibility(View.GONE);
        }
        if (openSuccessView != null) {
            openSuccessView.setVisibility(View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Without a recycler there is nothing to fill, so the adapter is never built.
     */
    private void updatePositionList() {
        if (givePositionRecycler == null) {
            return;
        }
        if (positionAdapter == null) {
            positionAdapter = new GivePositionAdapter2(positions, baseActivity);
            givePositionRecycler.setLayoutManager(new LinearLayoutManager(baseActivity));
            givePositionRecycler.setAdapter(positionAdapter);
        }
        // A null or empty response list leaves positions and the adapter unchanged.
        if (givePositionData != null && givePositionData.getData() != null) {
            if (givePositionData.getData().size() > 0) {
                positions = givePositionData.getData();
                positionAdapter.setData(positions);
            }
        }
        // The list section's visibility follows positions, which may still hold an earlier
        // non-empty response.
        if (positions != null && positions.size() > 0) {
            givePositionListLayout.setVisibility(View.VISIBLE);
        } else {
            givePositionListLayout.setVisibility(View.GONE);
        }
        // The scroll view is re-measured because the list section may have changed visibility.
        mScrollView.requestLayout();
        mScrollView.invalidate();
    }

    /**
     * Returns false when UserManager.needLogin reports a login is needed, or when no phone is
     * bound (after showing the bind dialog); true otherwise.
     */
    private boolean canOpenAccount() {
        if (UserManager.needLogin(getActivity(), 1)) {
            return false;
        }
        if (UserManager.isPhoneUnbound()) {
            showBindPhoneRequired();
            return false;
        }
        return true;
    }

    private void openBrokersPage() {
        // The trade tab switch only takes effect when the parent chain matches, see
        // switchTradeTab.
        switchTradeTab(2);
        baseActivity.moveNextActivity(ABrokersActivity.class, null);
    }

    private void showBindPhoneRequired() {
        showBindPhoneDialog();
    }

    /**
     * Sends givestatus "0" when the app-wide open-account status value is empty and "1" otherwise.
     * The reply comes back as request 781 with the same tag, which updateViewData needs to accept
     * it.
     */
    private void requestGiveStatus() {
        ActivityRequestContext context = new ActivityRequestContext();
        context.setRequestID(781);
        List<KeyValueData> list = new ArrayList<>();
        list.add(new KeyValueData("usertoken", UserManager.getUserToken()));
        if (StringUtils2.isEmpty(MyApplication.getInstance().userOpenAccountStatusValue)) {
            list.add(new KeyValueData("givestatus", "0"));
        } else {
            list.add(new KeyValueData("givestatus", "1"));
        }
        context.setKeyValueDatas(list);
        context.setTag("give_position");
        addRequestToRequestCache(context);
    }

    private void clearState() {

    }

    /**
     * Updates the list, then animates the total from the number now shown to the new total. A text
     * that does not parse as a number throws NumberFormatException, which is caught and printed.
     * In that case the label may already be updated, but the status text is not.
     */
    private void showPositionData(GivePositionData givePositionData) {
        if (givePositionData == null) {
            return;
        }
        try {
            updatePositionList();
            // Must run before the animator starts so every frame uses the new total's precision.
            computeDecimalPlaces(givePositionData.getTotalMarketValue());
            // 设置数字滚动动画
            totalMarketLabel.setText(givePositionData.getTotalValueText());
            // Starts from the currently displayed text, so that text must always be a plain
            // number; Locale.US in the frame formatter keeps '.' as the separator so the next
            // parseFloat succeeds.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(Float.parseFloat(totalMarketValueText.getText().toString()), Float.parseFloat(givePositionData.getTotalMarketValue()));
            //动画时长
            valueAnimator.setDuration(1000);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @SuppressLint("DefaultLocale")
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame is shown with the decimals of the new total (decimalPlaces).
                    String value = String.format(Locale.US, "%." + decimalPlaces + "f",Double.parseDouble(animation.getAnimatedValue().toString()));
                    totalMarketValueText.setText(value);
                }
            });
            valueAnimator.start();
            // Same condition as the givestatus parameter, so the label matches what was requested.
            if (StringUtils2.isEmpty(MyApplication.getInstance().userOpenAccountStatusValue)) {
                statusValueText.setText("待领取股票");
            } else {
                statusValueText.setText("待发放股票");
            }


        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts the digits after the last '.', with 2 as the default. For example, "3.14159" gives 5,
     * while "100", "5." and an empty string all give 2.
     */
    private void computeDecimalPlaces(String bondsNet) {
        decimalPlaces = 2;
        if (!StringUtils2.isEmpty(bondsNet) && bondsNet.contains(".")) {
            int index = bondsNet.lastIndexOf(".");
            if (index > -1) {
                int length = bondsNet.substring(index + 1).length();
                if (length > 0) {
                    decimalPlaces = length;
                }
            }
        }
    }

    /**
     * 切换交易页的标签
     */
    private void switchTradeTab(int tab) {
        // Only the exact chain HkTradeTotalFragment, then BrokerTradeFragment, then
        // TradeTabFragment is handled; any other nesting leaves the tab as it is.
        if (getParentFragment() instanceof HkTradeTotalFragment) {
            if (getParentFragment().getParentFragment() instanceof BrokerTradeFragment) {
                if (getParentFragment().getParentFragment().getParentFragment() instanceof TradeTabFragment) {
                    ((TradeTabFragment) getParentFragment().getParentFragment().getParentFragment()).setCurrentTab(tab);
                }
            }
        }
    }

    /**
     * Acts only when the direct parent is a TradeTabFragment; resume passes 1 and pause passes 0.
     * Any exception is printed rather than thrown.
     */
    private void notifyTradeTabVisible(int visibility) {
        try {
            if (getParentFragment() instanceof TradeTabFragment) {
                ((TradeTabFragment) getParentFragment()).updateTitleMaskColor(visibility);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showBindPhoneDialog() {
        // Cancel only closes the dialog; confirm opens FindPwdNewActivity with boo true and type
        // 2.
        FundConfirmDialog dialog = new FundConfirmDialog(baseActivity, "提示", "您还没有绑定手机号，绑定后才可以开户", "暂不开户", "去绑定", new FundConfirmDialog.ConfirmListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                ActivityRequestContext requestContext = new ActivityRequestContext();
                requestContext.setBoo(true);
                requestContext.setType(2);
                baseActivity.moveNextActivity(FindPwdNewActivity.class, requestContext);
            }
        });
        dialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hktrade_no_account_give_position;
    }


    @Override
    protected void initView(View mbaseView) {
        simulationTabRadio = baseActivity.findViewById(R.id.rd_simulation_tab);
        changeBrokersView = mbaseView.findViewById(R.id.changeBrokers);
        statusValueText = mbaseView.findViewById(R.id.statusValue);
        totalMarketLabel = mbaseView.findViewById(R.id.totalMarketTxt);
        totalMarketValueText = mbaseView.findViewById(R.id.totalMarketValue);
        givePositionRecycler = mbaseView.findViewById(R.id.givePositionRecyclerView);
        givePositionListLayout = mbaseView.findViewById(R.id.givePositionListLlayout);
        submitButton = mbaseView.findViewById(R.id.btn_submit);
        // Because of the && order, canOpenAccount and its possible dialog run only when a jump url
        // exists.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (accountData != null && !StringUtils2.isEmpty(accountData.getJumpurl())
                        && canOpenAccount()) {
                    AppNavigator.openWebUrl(accountData.getJumpurl());
                    VivoEventReporter.reportVivoEvent(baseActivity, "openaccount_openbutton");
                }
            }
        });
        changeBrokersView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBrokersPage();
            }
        });
        // Adds status-bar height spacing above the content.
        StatusBarHelper.applyTopSpace(mbaseView.findViewById(R.id.topSpace), getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onFirstVisible.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        // Registering here, not at view creation, means events arrive only after the fragment was
        // first shown; the sticky subscribers still get the last posted login/logout event.
        EventBus.getDefault().register(this);
        StatusBarHelper.applyTopSpace(changeBrokersView, baseActivity);
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        if (!isHidden()) {
        }
        // Runs whether or not the fragment is hidden.
        notifyTradeTabVisible(0);
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Every resume fetches both the account state and the given positions again.
        requestData();
        notifyTradeTabVisible(1);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sticky, so a login posted before registration is delivered at registration and triggers a
     * fetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUserLogIn(UserLoginEvent userLoginEvent) {
        requestData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUserLogOut(UserLogoutEvent userLogoutEvent) {
        clearState();
    }

    /**
     * The loading tip stays over the scroll view until a 729 response arrives.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTipView(mScrollView);
        getTipsHelper().showLoading(true, true);
    }

    /**
     * Request 729 carries the token and screen size; requestGiveStatus then queues request 781.
     */
    @Override
    public void requestData() {
        super.requestData();
        ActivityRequestContext context = new ActivityRequestContext();
        context.setRequestID(729);
        List<KeyValueData> list = new ArrayList<>();
        list.add(new KeyValueData("usertoken", UserManager.getUserToken()));
        list.add(new KeyValueData("width", DeviceInfo.screenWidth));
        list.add(new KeyValueData("height", DeviceInfo.screenHeight));
        context.setTag("give_position");
        context.setKeyValueDatas(list);
        addRequestToRequestCache(context);
        requestGiveStatus();
    }

    @Override
    public void updateViewData(int requestId, String result, String tag) {
        // Results for 783 or 784 trigger a full refetch whatever their tag, before the tag filter
        // below.
        if (requestId == 783 || requestId == 784) {
            requestData();
        }
        // Results under any other tag are ignored.
        if (!"give_position".equals(tag)) {
            return;
        }
        if (requestId == 729) {
            if (getTipsHelper() != null) {
                getTipsHelper().hideLoading();
            }
            // A null parse result sends both requests again instead of changing any view.
            accountData = JsonParser.parseObject(result, HKUSNoAccountData.class);
            if (accountData != null) {
                // A result of -1 shows the error panel with the server message.
                if (-1 == accountData.getResult()) {
                    showErrorView(accountData);
                } else {
                    // The submit button is hidden for every state except auditStatus -1.
                    submitButton.setVisibility(View.GONE);
                    int auditStatus = accountData.getAuditStatus(); //开户状态
                    // Status mapping: -1 hides all panels and shows submit; 0 and 9 show the
                    // in-progress panel; 1, 2 and 4 show the review panel; 3 and 6 show the
                    // failure panel; 5 shows the success panel. Any other value leaves the panels
                    // as they were.
                    switch (auditStatus) {
                        case -1:
                            hideStatusViews();
                            submitButton.setVisibility(View.VISIBLE);
                            break;
                        case 0:
                            showOpenAccountIngView(accountData);
                            break;
                        case 1:
                        case 2:
                        case 4:
                            showInvestigateView(accountData);
                            break;
                        case 3:
                        case 6:
                            showApplyFailure(accountData);
                            break;
                        case 5:
                            showOpenSuccessView(accountData);
                            break;
                        case 9:
                            showOpenAccountIngView(accountData);
                            break;
                        default:
                            break;
                    }
                    // Re-measures the scroll view after the panel swap.
                    mScrollView.requestLayout();
                    mScrollView.invalidate();
                }

            } else {
                requestData();
            }
        } else if (requestId == 781) {
            // Parsed and shown straight away; showPositionData ignores a null parse result.
            givePositionData = JsonParser.parseObject(result, GivePositionData.class);
            showPositionData(givePositionData);
        }
    }

    /*
        审核中
     */
    public void showInvestigateView(HKUSNoAccountData data) {
        // The view and its text are looked up together, so a non-null panel implies the text is
        // set.
        if (investigateView == null) {
            investigateView = (ConstraintLayout) baseActivity.findViewById(R.id.investigate_view);
            progressMsgText = (TextView) baseActivity.findViewById(R.id.tv_openAccountProgress_msg);
        }
        // An empty content string keeps whatever text the panel showed before.
        if (!StringUtils2.isEmpty(data.getContent())) {
            progressMsgText.setText(data.getContent());
        }
        hideStatusViews();
        investigateView.setVisibility(View.VISIBLE);
    }

    /*
        申请被拒
     */
    public void showApplyFailure(HKUSNoAccountData data) {
        if (applyFailureView == null) {
            applyFailureView = (ConstraintLayout) (baseActivity.findViewById(R.id.apply_failure_view));
            failureMessageText = (TextView) baseActivity.findViewById(R.id.failure_message);
            resendButton = (TextView) baseActivity.findViewById(R.id.btn_resend);
        }
        // The click listener is replaced on each call so it uses the latest response's jump url.
        failureMessageText.setText(data.getAuditMessage());
        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils2.isEmpty(data.getJumpurl())) {
                    AppNavigator.openWebUrl(data.getJumpurl());
                    VivoEventReporter.reportVivoEvent(baseActivity, "lingguopenaccount_reopenbutton");
                }
            }
        });
        hideStatusViews();
        applyFailureView.setVisibility(View.VISIBLE);
    }

    /*
        开户成功
     */
    public void showOpenSuccessView(HKUSNoAccountData data) {
        try {
            // With userstatus "2", the app-wide flag is set and UserOpenStatusEvent is posted; no
            // panel is changed here.
            if ("2".equals(data.getUserstatus())) {
                MyApplication.getInstance().userOpenAccount = true;
                EventBus.getDefault().post(new UserOpenStatusEvent());
            } else {
                if (openSuccessView == null) {
                    openSuccessView = (ConstraintLayout) (baseActivity.findViewById(R.id.open_success_view));
                    successMessageText = baseActivity.findViewById(R.id.tv_show);
                    depositButton = baseActivity.findViewById(R.id.btn_deposit);
                }
                // The fund id sits between the full-width colon and the first "设". The span
                // colours everything from just after the colon up to that character, i.e. the id
                // and the line break.
                if (!StringUtils2.isEmpty(data.getFundaccountid())) {
                    String showStr = "恭喜您开户成功，资金ID为：" + data.getFundaccountid() + "\n设置交易密码，开启港美股交易之旅";
                    int index1 = showStr.indexOf("：");
                    int index2 = showStr.indexOf("设");
                    String newStr = showStr.replace("\\n", "\n");
                    SpannableStringBuilder ssb = new SpannableStringBuilder(newStr);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_blue_main));
                    ssb.setSpan(colorSpan, index1 + 1, index2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    successMessageText.setText(ssb);
                }
                // Userstatus "0" leads to setting a trade password and "1" to depositing via the
                // jump url; any other value keeps the button's current text and makes a click do
                // nothing.
                if ("0".equals(data.getUserstatus())) {
                    depositButton.setText("设置交易密码");
                } else if ("1".equals(data.getUserstatus())) {
                    depositButton.setText("立即入金");
                }
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("0".equals(data.getUserstatus())) {
                            // Opens TradePwdSetResetActivity with index 1 and boo true.
                            ActivityRequestContext requestContext = new ActivityRequestContext(-1);
                            requestContext.setIndex(1);
                            requestContext.setBoo(true);
                            baseActivity.moveNextActivity(TradePwdSetResetActivity.class, requestContext);
                            VivoEventReporter.reportVivoEvent(baseActivity, "lingguopenaccount_setpassword");
                        } else if ("1".equals(data.getUserstatus())) {
                            if (!StringUtils2.isEmpty(data.getJumpurl())) {
                                AppNavigator.openWebUrl(data.getJumpurl());
                                VivoEventReporter.reportVivoEvent(baseActivity, "openaccount_recharge");
                            }
                        }
                    }
                };
                depositButton.setOnClickListener(onClickListener);
                hideStatusViews();
                openSuccessView.setVisibility(View.VISIBLE);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the server's message in the error panel, which hideStatusViews then keeps as the only
     * visible panel.
     */
    public void showErrorView(HKUSNoAccountData data) {
        if (errorView == null) {
            errorView = (ConstraintLayout) (baseActivity.findViewById(R.id.error_vs_view));
            errorInfoText = (TextView) baseActivity.findViewById(R.id.errorInfo);
        }
        errorInfoText.setText(data.getMessage());
        hideStatusViews();
        errorView.setVisibility(View.VISIBLE);
    }

    /*
        继续开户
     */
    public void showOpenAccountIngView(HKUSNoAccountData data) {
        if (openAccountIngView == null) {
            openAccountIngView = (ConstraintLayout) baseActivity.findViewById(R.id.open_account_ing_view);
            progressTimeText = (TextView) baseActivity.findViewById(R.id.tv_openAccountProgress_time);
            progressTimeText2 = (TextView) baseActivity.findViewById(R.id.tv_openAccountProgress_time2);
            continueButton = (TextView) baseActivity.findViewById(R.id.btn_continue);
        }
        // An empty message keeps both lines as they were.
        if (!StringUtils2.isEmpty(data.getMessage())) {
            String msg = data.getMessage();
            // Splits on the full-width comma: "a，b" puts "a" on the first line and "b" on the
            // second. Pieces after a second comma are dropped. A message that starts with the
            // comma (index 0) goes whole to the first line, and the second line keeps its old
            // text.
            if (msg.indexOf("，") > 0) {
                String[] sl = msg.split("，", -1);
                String firstLine = sl[0];
                String secondLine = sl[1];
                progressTimeText.setText(firstLine);
                progressTimeText2.setText(secondLine);
            } else {
                progressTimeText.setText(data.getMessage());
            }

        }
        // Like the other panels, the listener is rebound each time so it opens the latest jump
        // url.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils2.isEmpty(data.getJumpurl())) {
                    AppNavigator.openWebUrl(data.getJumpurl());
                    VivoEventReporter.reportVivoEvent(baseActivity, "lingguopenaccount_Continuebutton");
                }
            }
        });
        hideStatusViews();
        openAccountIngView.setVisibility(View.VISIBLE);
    }

}
