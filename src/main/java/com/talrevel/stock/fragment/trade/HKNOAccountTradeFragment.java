/*
 * Shows the Hong Kong and US open-account status screen for a user who has no trade account yet.
 * requestData sends request 729 tagged "nAccount" on each resume and on each login event.
 * updateViewData parses the reply into accountData and picks a panel from the result code and
 * audit status. Each panel sits in its own ViewStub in the activity's layout; its show method
 * inflates it on first use, then calls hideAllViews so that only one panel is visible. The status
 * also sets the enclosing trade tab through notifyTabStatus, and most states send a stat report
 * through request 609.
 */
package com.talrevel.stock.fragment.trade;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.talrevel.stock.R;
import com.talrevel.stock.ABrokersActivity;
import com.talrevel.stock.FindPwdNewActivity;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.TradePwdSetResetActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.main.fragment.TradeTabFragment;
import com.talrevel.stock.data.entity.HKUSNoAccountData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.fragment.basic.BaseFragment2;
import com.talrevel.stock.ui.component.FundConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import broker.trade.BrokerTradeFragment;

import json2.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util3.StringUtils2;

public class HKNOAccountTradeFragment extends BaseFragment2 {

    /**
     * Filled by HKNOAccountTradeFragment_ViewBinding from the scroll_container view.
     */
    @BindView(R.id.scroll_container)
    NestedScrollView mScrollView;

    private RadioButton simulationTabButton;

    /**
     * Each panel field stays null until its show method first inflates the matching ViewStub, and
     * the child views below are looked up at the same time.
     */
    private View uncommittedView;
    private View errorView;
    private View openAccountIngView;
    private ImageView openAccountProgressImage;
    private TextView openAccountProgressText;
    private TextView openAccountTimeText;
    private TextView continueButton;
    private TextView openAccountHelpButton;
    TextView errorInfoText = null;
    private View investigateView;
    private TextView investigateMessageText;
    private TextView investigateHelpView;
    private View applyFailureView;
    private TextView applyFailureMessageText;
    private TextView resendButton;
    private TextView applyFailureHelpView;
    private View openSuccessView;
    private TextView openSuccessAccountIdText;
    private TextView openSuccessContentText;
    private TextView depositButton;
    private TextView openSuccessHelpView;
    /**
     * Holds the last parsed reply to request 729; it is overwritten on every reply, including with
     * null when parsing fails.
     */
    private HKUSNoAccountData accountData;

    //隐藏所有界面
    private void hideAllViews() {
        // The null checks are needed because a panel that has never been shown has not been
        // inflated yet.
        if (null != uncommittedView) {
            uncommittedView.setVisibility(View.GONE);
        }
        if (null != openAccountIngView) {
            openAccountIngView.setVisibility(View.GONE);
        }
        if (null != investigateView) {
            investigateView.setVisibility(View.GONE);
        }
        if (null != applyFailureView) {
            applyFailureView.setVisibility(View.GONE);
        }
        if (null != openSuccessView) {
            openSuccessView.setVisibility(View.GONE);
        }
        if (null != errorView) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only when the direct parent is a TradeTabFragment; in any other nesting nothing
     * happens.
     */
    private void refreshTradeTab() {
        if (getParentFragment() instanceof TradeTabFragment) {
            ((TradeTabFragment) getParentFragment()).hideTitleMask();
        }
    }

    //检测交易账号
    private boolean checkTradeAccountReady() {
        //是否登录
        if (UserManager.checkLoginOrPromptType(getActivity(), 1)) {
            return false;
        }
        //是否绑定
         else if (UserManager.isPhoneUnbound()) {
            // Reached when isPhoneUnbound() returns true; the bind dialog is shown and the action
            // stops.
            showBindPhoneHint();
            return false;

        }
        // Reached only when the login check returns false and a phone is bound, so both
        // open-account taps go on only in that case.
        return true;
    }

    /**
     * Moves the trade tab to index 2 first, then opens the broker list; every panel's changeTrade
     * link calls this.
     */
    private void goToBrokers() {
        notifyTabStatus(2);
        baseActivity.moveNextActivity(ABrokersActivity.class, null);
    }

    private void showBindPhoneHint() {
        showBindPhoneDialog();
    }

    private void notifyTabStatus(int index) {
        // Walks up three parents and needs the exact chain HkTradeTotalFragment, then
        // BrokerTradeFragment, then TradeTabFragment; with any other chain the call does nothing.
        // updateViewData passes 0 for the uncommitted state and 1 for the other states.
        if (getParentFragment() instanceof HkTradeTotalFragment && getParentFragment().getParentFragment() instanceof BrokerTradeFragment && getParentFragment().getParentFragment().getParentFragment() instanceof TradeTabFragment) {
            ((TradeTabFragment) getParentFragment().getParentFragment().getParentFragment()).setCurrentTab(index);
        }
    }

    /**
     * Confirming opens FindPwdNewActivity with boo set to true and type 2; cancelling only closes
     * the dialog.
     */
    private void showBindPhoneDialog() {
        final FundConfirmDialog fundConfirmDialog = new FundConfirmDialog(baseActivity, "提示", "您还没有绑定手机号，绑定后才可以开户", "暂不开户", "去绑定", new FundConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                ActivityRequestContext activityRequestContext = new ActivityRequestContext();
                activityRequestContext.setBoo(true);
                activityRequestContext.setType(2);
                baseActivity.moveNextActivity(FindPwdNewActivity.class, activityRequestContext);
            }

            @Override
            public void onCancel() {
            }
        });
        fundConfirmDialog.show();
    }
    //统计
    public void reportTradeStat(int statType) {
        // Logged-out users send no stat.
        if (!UserManager.isLoggedIn()) {
            return;
        }
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        // statType is the only varying value; callers here pass 1 for uncommitted, 2 for an
        // open-account tap, 3 for under review and 4 for opened.
        activityRequestContext.setRequestID(609);
        List<KeyValueData> list = new ArrayList<>();
        list.add(new KeyValueData("sourceType", 2));
        list.add(new KeyValueData("statType", statType));
        list.add(new KeyValueData("trackingId", 1004));
        list.add(new KeyValueData("brokerId", ""));
        list.add(new KeyValueData("niuguId", UserManager.getUserIdOrDevice(true)));
        activityRequestContext.setKeyValueDatas(list);
        addRequestToRequestCache(activityRequestContext);
    }

    public void showApplyFailure(final HKUSNoAccountData data) {
        // The null check keeps the stub from being inflated twice, because once inflated a
        // ViewStub leaves the view tree and findViewById would no longer return it.
        if (null == applyFailureView) {
            applyFailureView = ((ViewStub) baseActivity.findViewById(R.id.apply_failure)).inflate().findViewById(R.id.apply_failure_view);
            applyFailureMessageText = applyFailureView.findViewById(R.id.failure_message);
            resendButton = applyFailureView.findViewById(R.id.btn_resend);
            applyFailureHelpView = applyFailureView.findViewById(R.id.questions);
        }

        // Unlike showInvestigate, the text and both listeners are set again on every call, so taps
        // use the links from the latest data.
        applyFailureMessageText.setText(data.getAuditMessage());
        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtils2.isEmpty(data.getJumpurl())) {
                    AppNavigator.openWebUrl(data.getJumpurl());
                }
            }
        });
        applyFailureHelpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtils2.isEmpty(data.getHelpurl())) {
                    AppNavigator.openWebUrl(data.getHelpurl());
                }
            }
        });

        TextView changeTrade = applyFailureView.findViewById(R.id.changeTrade);
        changeTrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToBrokers();
            }
        });
        // The order matters: hideAllViews would also hide this panel if it were already visible,
        // so the panel is made visible only after all of them are hidden.
        hideAllViews();
        applyFailureView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the reply's message for the result -1 case; the text is replaced on every call.
     */
    public void showErrorView(final HKUSNoAccountData data) {
        if (null == errorView) {
            errorView = ((ViewStub) baseActivity.findViewById(R.id.error_vs)).inflate().findViewById(R.id.error_vs_view);
            errorInfoText = errorView.findViewById(R.id.errorInfo);
        }

        errorInfoText.setText(data.getMessage());
        hideAllViews();
        errorView.setVisibility(View.VISIBLE);
    }

    public void showInvestigate(final HKUSNoAccountData data) {
        // Both listeners are set only on first inflation, so later calls keep the first data's
        // help link.
        if (null == investigateView) {
            investigateView = ((ViewStub) baseActivity.findViewById(R.id.investigate)).inflate().findViewById(R.id.investigate_view);
            investigateMessageText = investigateView.findViewById(R.id.tv_openAccountProgress_msg);
            investigateHelpView = investigateView.findViewById(R.id.questions);

            investigateHelpView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!StringUtils2.isEmpty(data.getHelpurl())) {
                        AppNavigator.openWebUrl(data.getHelpurl());
                    }
                }
            });

            TextView changeTrade = investigateView.findViewById(R.id.changeTrade);
            changeTrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goToBrokers();
                }
            });

        }
        // Empty content keeps the text shown before.
        if (!StringUtils2.isEmpty(data.getContent())) {
            investigateMessageText.setText(data.getContent());
        }
        hideAllViews();
        investigateView.setVisibility(View.VISIBLE);
    }

    public void showOpenAccountProgress(final HKUSNoAccountData data) {
        if (null == openAccountIngView) {
            openAccountIngView = ((ViewStub) baseActivity.findViewById(R.id.open_account_ing)).inflate().findViewById(R.id.open_account_ing_view);
            openAccountProgressImage = openAccountIngView.findViewById(R.id.iv_openAccountProgress);
            openAccountProgressText = openAccountIngView.findViewById(R.id.tv_show_openAccountProgress);
            openAccountTimeText = openAccountIngView.findViewById(R.id.tv_openAccountProgress_time);
            continueButton = openAccountIngView.findViewById(R.id.btn_continue);
            openAccountHelpButton = openAccountIngView.findViewById(R.id.questions);
            TextView changeTrade = openAccountIngView.findViewById(R.id.changeTrade);
            changeTrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goToBrokers();
                }
            });
        }
        // An empty percent returns after inflation but before hideAllViews, so whatever panel was
        // visible stays visible and this one stays hidden.
        if (StringUtils2.isEmpty(data.getPercent())) {
            return;
        }

        // Only "30", "50", "70" and "90" pick a bar image; any other value such as "60" keeps the
        // image shown before, or the layout's default on first use.
        if ("30".equals(data.getPercent())) {
            openAccountProgressImage.setImageResource(R.drawable.progress_bar_one);
        } else if ("50".equals(data.getPercent())) {
            openAccountProgressImage.setImageResource(R.drawable.progress_bar_two);
        } else if ("70".equals(data.getPercent())) {
            openAccountProgressImage.setImageResource(R.drawable.progress_bar_three);
        } else if ("90".equals(data.getPercent())) {
            openAccountProgressImage.setImageResource(R.drawable.progress_bar_four);
        }

        // The doubled percent sign gives a literal one, so a percent of "50" shows as 50 followed
        // by "%".
        openAccountProgressText.setText(String.format("当前开户进度为%s%%", data.getPercent()));

        if (!StringUtils2.isEmpty(data.getMessage())) {
            openAccountTimeText.setText(data.getMessage());
        }

        // The listeners are replaced on every call, so the continue and help taps use the URLs
        // from this data.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtils2.isEmpty(data.getJumpurl())) {
                    AppNavigator.openWebUrl(data.getJumpurl());
                }
            }
        });

        openAccountHelpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtils2.isEmpty(data.getHelpurl())) {
                    AppNavigator.openWebUrl(data.getHelpurl());
                }
            }
        });

        hideAllViews();
        openAccountIngView.setVisibility(View.VISIBLE);
    }

    public void showOpenSuccess(final HKUSNoAccountData data) {
        // Status "2" only sets the application-wide open flag and posts a sticky
        // UserOpenStatusEvent. It returns before any panel is inflated or hidden, so the current
        // screen stays as it is.
        if ("2".equals(data.getUserstatus())) {
            MyApplication.getInstance().userOpenAccount = true;
            EventBus.getDefault().postSticky(new UserOpenStatusEvent());
            return;
        }
        if (null == openSuccessView) {
            openSuccessView = ((ViewStub) baseActivity.findViewById(R.id.open_success)).inflate().findViewById(R.id.open_success_view);
            openSuccessAccountIdText = openSuccessView.findViewById(R.id.tv_show_openAccount_id);
            openSuccessContentText = openSuccessView.findViewById(R.id.tv_show);
            depositButton = openSuccessView.findViewById(R.id.btn_deposit);
            openSuccessHelpView = openSuccessView.findViewById(R.id.questions);
            TextView changeTrade = openSuccessView.findViewById(R.id.changeTrade);
            changeTrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goToBrokers();
                }
            });
        }

        // The account id is shown as given by the reply and is not checked for null or empty.
        openSuccessAccountIdText.setText(String.format("资金账户ID：%s", data.getFundaccountid()));

        if (!StringUtils2.isEmpty(data.getContent())) {
            openSuccessContentText.setText(data.getContent());
        }

        // Only statuses "0" and "1" set the label; any other status keeps the previous label.
        if ("0".equals(data.getUserstatus())) {
            depositButton.setText("设置交易密码");
        } else if ("1".equals(data.getUserstatus())) {
            depositButton.setText("立即入金");
        }


        depositButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The status is read again when the button is tapped, from the data captured in
                // this call: "0" opens the trade password screen with index 1, "1" opens the jump
                // URL, and any other status does nothing.
                if ("0".equals(data.getUserstatus())) {
                    ActivityRequestContext requestContext = new ActivityRequestContext(-1);
                    requestContext.setIndex(1);
                    requestContext.setBoo(true);
                    baseActivity.moveNextActivity(TradePwdSetResetActivity.class, requestContext);
                } else if ("1".equals(data.getUserstatus())) {
                    if (!StringUtils2.isEmpty(data.getJumpurl())) {
                        AppNavigator.openWebUrl(data.getJumpurl());
                    }
                }
            }
        });

        openSuccessHelpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtils2.isEmpty(data.getHelpurl())) {
                    AppNavigator.openWebUrl(data.getHelpurl());
                }
            }
        });

        hideAllViews();
        openSuccessView.setVisibility(View.VISIBLE);
    }

    public void showUncommitted(final HKUSNoAccountData data) {
        // The banner, item rows and all four listeners are bound only on first inflation; later
        // calls just show the same panel again, with the data from the first call.
        if (null == uncommittedView) {
            uncommittedView = ((ViewStub) baseActivity.findViewById(R.id.uncommitted)).inflate().findViewById(R.id.uncommitted_view);
            final ImageView bannerImageView = uncommittedView.findViewById(R.id.iv_banner);
            LinearLayout mCententLayout = uncommittedView.findViewById(R.id.cententLlayout);
            TextView mPalySubmitButton = uncommittedView.findViewById(R.id.btn_submit);
            TextView mOpenQuestionButton = uncommittedView.findViewById(R.id.questions);

            // Glide shows the placeholder banner while the image loads, or if the URL gives
            // nothing.
            Glide.with(this).load(data.getImgurl())
                    .placeholder(R.drawable.open_account_banner)
                    .centerCrop().into(bannerImageView);

            // Up to four rows are filled from the item list, each only if the list is long enough.
            // For example, a list of two makes rows one and two visible, and rows three and four
            // keep the layout's visibility. Items past the fourth are ignored.
            if (data.getItemlist() != null && data.getItemlist().size() > 0) {
                HKUSNoAccountData.ItemlistBean bean = data.getItemlist().get(0);
                RelativeLayout view_one = uncommittedView.findViewById(R.id.rv_one);
                ImageView iv_one = uncommittedView.findViewById(R.id.iv_one);
                TextView untv_one = uncommittedView.findViewById(R.id.tv_one);
                TextView untv_one_des = uncommittedView.findViewById(R.id.tv_one_des);

                view_one.setVisibility(View.VISIBLE);
                untv_one.setText(bean.getTitle());
                untv_one_des.setText(bean.getMemo());
                Glide.with(this).load(bean.getImgurl())
                        .placeholder(R.drawable.open_account_icon_one)
                        .centerCrop().into(iv_one);
            }
            if (data.getItemlist() != null && data.getItemlist().size() > 1) {
                HKUSNoAccountData.ItemlistBean bean = data.getItemlist().get(1);
                RelativeLayout view_two = uncommittedView.findViewById(R.id.rv_two);
                ImageView iv_two = uncommittedView.findViewById(R.id.iv_two);
                TextView untv_title_two = uncommittedView.findViewById(R.id.tv_title_world);
                TextView untv_title_two_des = uncommittedView.findViewById(R.id.tv_title_world_des);

                view_two.setVisibility(View.VISIBLE);
                untv_title_two.setText(bean.getTitle());
                untv_title_two_des.setText(bean.getMemo());
                Glide.with(this).load(bean.getImgurl())
                        .placeholder(R.drawable.open_account_icon_one)
                        .centerCrop().into(iv_two);
            }
            if (data.getItemlist() != null && data.getItemlist().size() > 2) {
                HKUSNoAccountData.ItemlistBean bean = data.getItemlist().get(2);
                RelativeLayout view_three = uncommittedView.findViewById(R.id.rv_three);
                ImageView iv_three = uncommittedView.findViewById(R.id.iv_three);
                TextView tv_title_three = uncommittedView.findViewById(R.id.rv_three_title);
                TextView tv_title_three_des = uncommittedView.findViewById(R.id.rv_three_des);

                view_three.setVisibility(View.VISIBLE);
                tv_title_three.setText(bean.getTitle());
                tv_title_three_des.setText(bean.getMemo());
                Glide.with(this).load(bean.getImgurl())
                        .placeholder(R.drawable.open_account_icon_one)
                        .centerCrop().into(iv_three);
            }
            if (data.getItemlist() != null && data.getItemlist().size() > 3) {
                HKUSNoAccountData.ItemlistBean bean = data.getItemlist().get(3);
                RelativeLayout view_four = uncommittedView.findViewById(R.id.rv_four);
                ImageView iv_four = uncommittedView.findViewById(R.id.iv_four);
                TextView tv_title_four = uncommittedView.findViewById(R.id.rv_four_title);
                TextView tv_title_four_des = uncommittedView.findViewById(R.id.rv_four_des);

                view_four.setVisibility(View.VISIBLE);
                tv_title_four.setText(bean.getTitle());
                tv_title_four_des.setText(bean.getMemo());
                Glide.with(this).load(bean.getImgurl())
                        .placeholder(R.drawable.open_account_icon_one)
                        .centerCrop().into(iv_four);
            }

            // The empty-URL test comes first, so with no jump URL the login prompt and bind dialog
            // are never shown. The stat is sent only after the account check passes, just before
            // the page opens.
            mCententLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!StringUtils2.isEmpty(data.getJumpurl()) && checkTradeAccountReady()) {
                        reportTradeStat(2);
                        AppNavigator.openWebUrl(data.getJumpurl());
                    }
                }
            });


            // Does the same as the content area tap above.
            mPalySubmitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!StringUtils2.isEmpty(data.getJumpurl()) && checkTradeAccountReady()) {
                        reportTradeStat(2);
                        AppNavigator.openWebUrl(data.getJumpurl());
                    }
                }
            });

            mOpenQuestionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!StringUtils2.isEmpty(data.getHelpurl())) {
                        AppNavigator.openWebUrl(data.getHelpurl());
                    }
                }
            });
            TextView changeTrade = uncommittedView.findViewById(R.id.changeTrade);
            changeTrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   goToBrokers();
                }
            });
        }
        hideAllViews();
        uncommittedView.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hktrade_no_account_new;
    }

    @Override
    protected void initView(View view) {
        // Looked up in the activity's view tree, not in this fragment's view.
        simulationTabButton = baseActivity.findViewById(R.id.rd_simulation_tab);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onFirstVisible, so no event is delivered to this fragment
        // after its view is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        // Registering here delivers any sticky UserLoginEvent already posted right away, which
        // calls requestData through onUserLogIn.
        EventBus.getDefault().register(this);
        refreshTradeTab();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Sends the status request again on every resume, so the panel follows changes made in the
        // pages opened from it.
        requestData();
    }

    /**
     * Sticky and MAIN mean that a login posted before registration is still received, and the
     * panel views are touched on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void  onUserLogIn(UserLoginEvent userLoginEvent) {
        requestData();
    }

    @Override
    public void requestData() {
        super.requestData();
        // Request 729 carries the user token and the screen size; the "nAccount" tag is what
        // updateViewData checks to accept the reply.
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(729);
        List<KeyValueData> keyValueData = new ArrayList<>();
        keyValueData.add(new KeyValueData("usertoken", UserManager.getUserToken()));
        keyValueData.add(new KeyValueData("width", DeviceInfo.screenWidth));
        keyValueData.add(new KeyValueData("height", DeviceInfo.screenHeight));
        activityRequestContext.setTag("nAccount");
        activityRequestContext.setKeyValueDatas(keyValueData);
        addRequestToRequestCache(activityRequestContext);
    }

    @Override
    public void updateViewData(int requestID, String result, String tag) {
        // Replies that are not tagged "nAccount" are ignored, even when their request ID is 729.
        if (!"nAccount".equals(tag)) {
            return;
        }
        if (requestID == 729) {
            accountData = JsonParser.fromJson(result, HKUSNoAccountData.class);
            if (accountData != null) {
                // A result of -1 shows the error panel and skips the audit-status switch
                // completely.
                if (-1 == accountData.getResult()) {
                    showErrorView(accountData);
                    return;
                }

                // Maps the audit status to a panel: -1 is uncommitted; 1, 2 and 4 are under
                // review; 3 and 6 are failed; 5 is opened; 0 and 9 are in progress. Only the
                // uncommitted state sets tab 0; the others set tab 1.
                switch (accountData.getAuditStatus()) {
                    case -1:
                        reportTradeStat(1);
                        showUncommitted(accountData);
                        notifyTabStatus(0);
                        break;
                    case 1:
                    case 2:
                    case 4:
                        reportTradeStat(3);
                        showInvestigate(accountData);
                        notifyTabStatus(1);
                        break;
                    case 3:
                    case 6:
                        showApplyFailure(accountData);
                        notifyTabStatus(1);
                        break;
                    case 5:
                        reportTradeStat(4);
                        showOpenSuccess(accountData);
                        notifyTabStatus(1);
                        break;
                    case 0:
                    case 9:
                        showOpenAccountProgress(accountData);
                        notifyTabStatus(1);
                        break;
                    // An unknown status changes neither the panel nor the tab, so the previous
                    // screen stays.
                    default:
                        break;

                }
            } else {
                // When the reply cannot be parsed, the same request is sent again straight away.
                requestData();
            }

        }


    }
}
