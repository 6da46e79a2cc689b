/*
 * Hosts the strategy rank page: two fragments from the layout, a transfer-position list and a
 * subscription list, switched by a tab group, plus a buy button and a service button. Replies
 * arrive in updateViewData. Id 621 goes as raw text to subscribeFragment, while id 622 is parsed,
 * handed to transferFragment and then used as an access check. A user whose course status is not 2
 * sees a toast and the page closes; otherwise the course info is passed on and the buy and service
 * buttons are wired. After a successful purchase, refreshData asks both fragments to reload.
 */
package com.talrevel.stock.strategy.rank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.PayResultCallBack;
import com.talrevel.stock.data.entity.StrategyRankTransPos;
import com.talrevel.stock.data.manager.CoursePayNavigator;
import com.talrevel.stock.tool.ToastTool;

import json2.JsonParser;
import util3.StringUtils2;

public class StrategyRankActivity extends SystemBasicSubActivity {

    @BindView(R.id.go_back)
    RelativeLayout mGoBack;
    @BindView(R.id.tab1)
    RadioButton mTab1;
    @BindView(R.id.tab2)
    RadioButton mTab2;
    @BindView(R.id.tabs)
    RadioGroup mTabs;
    @BindView(R.id.buyBtn)
    View buyBtn;
    @BindView(R.id.servicBtn)
    RelativeLayout mServicBtn;
    @BindView(R.id.buyText1)
    TextView mBuyText1;
    @BindView(R.id.buyText2)
    TextView mBuyText2;

    private SubscribeFragment subscribeFragment;
    private TransferPositionFragment transferFragment;

    /**
     * tab1 shows the transfer-position list, and any other checked id shows the subscription list.
     * Hide and show keep both fragments attached, so neither is recreated when the tab changes.
     */
    private void onTabChecked(RadioGroup radioGroup, int checkViewId) {
        if(checkViewId == R.id.tab1){
            getSupportFragmentManager().beginTransaction().hide(subscribeFragment).show(transferFragment).commitAllowingStateLoss();
        }else {
            getSupportFragmentManager().beginTransaction().hide(transferFragment).show(subscribeFragment).commitAllowingStateLoss();
        }
    }

    private void onBackClicked(View v){
        onBackPressed();
    }

    /**
     * Starts payment for the course in the status data. Only result code 0 triggers refreshData,
     * so any other code leaves the page as it is.
     */
    private void onBuyClicked(StrategyRankTransPos.UsercoursestatusEntity data, View v){
        CoursePayNavigator.payCourse(this, data.getCourseid(),
                new PayResultCallBack() {
                    @Override
                    public void onResult(int resultCode, Object o) {
                        if(resultCode == 0){
                            refreshData();
                        }
                    }
                });
    }

    /**
     * Dials the customer phone number from the course info.
     */
    private void onServiceClicked(StrategyRankTransPos.CourseinfoEntity data, View v){
        StringUtils2.dial(StrategyRankActivity.this, data.getCustomertel());
    }

    public static void start(Activity activity){
        activity.startActivity(new Intent(activity, StrategyRankActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * The fragments come from the inflated layout, so the views must already be bound when this
     * runs. transferFragment starts visible, matching the tab1 branch of onTabChecked, and
     * commitAllowingStateLoss lets the transaction go through even after the state has been saved.
     */
    private void initViews(){
        subscribeFragment = (SubscribeFragment)getSupportFragmentManager()
                .findFragmentById(R.id.subListFragment);
        transferFragment = (TransferPositionFragment) getSupportFragmentManager()
                .findFragmentById(R.id.transPosFragment);
        getSupportFragmentManager().beginTransaction().hide(subscribeFragment)
                .show(transferFragment).commitAllowingStateLoss();
        mTabs.setOnCheckedChangeListener(this::onTabChecked);
        mGoBack.setOnClickListener(this::onBackClicked);
    }

    @Override
    protected void refreshData() {
        // The null checks cover a call made before initViews has found the fragments.
        if(transferFragment != null){
            transferFragment.pullDownRefresh();
        }
        if(subscribeFragment != null){
            subscribeFragment.pullDownRefresh();
        }
    }

    /**
     * Relabels the buy button as a renewal and appends the course end time to the validity text.
     * Each call replaces the click handler with one bound to the latest status data.
     */
    private void bindCourseStatus(StrategyRankTransPos.UsercoursestatusEntity data){
        mBuyText1.setText("立即续订");
        mBuyText2.setText("有效期至" + data.getEndtime());
        buyBtn.setOnClickListener(view -> onBuyClicked(data, view));
    }

    public void setCourseViews(StrategyRankTransPos.CourseinfoEntity data){
        mServicBtn.setOnClickListener(view -> onServiceClicked(data, view));
    }
    @Override
    protected void setLayout() {
        setContentView(R.layout.strategy_rank_activity_layout);
        ButterKnife.bind(this);
    }

    @Override
    protected void updateViewData(int requestId, String res) {
        super.updateViewData(requestId, res);
        switch (requestId){
            case 621:{
                subscribeFragment.showRankData(res);
                break;
            }
            case 622:{
                // transferFragment gets the parsed data before the null check, so it also receives
                // null when parsing fails.
                StrategyRankTransPos data = JsonParser.parse(res, StrategyRankTransPos.class);
                transferFragment.bindData(data);
                if(data == null){
                    return;
                }
                // only users with course status 2 may stay on this page
                if(data.getUsercoursestatus() == null
                    || data.getUsercoursestatus().getStatus() != 2){
                    ToastTool.showToast("您未购买策略金榜课程，没有权限进入此课程");
                    finish();
                }else {
                    if(subscribeFragment != null){
                        subscribeFragment.updateCourseInfo(data.getCourseinfo());
                    }
                    // These run only after the access check passes, so a user who is sent away
                    // never gets handlers on the buy or service buttons.
                    bindCourseStatus(data.getUsercoursestatus());
                    setCourseViews(data.getCourseinfo());
                }
                break;
            }
            default:
                break;
        }
    }
}
