/*
 * Shows three tabs of posts, each a DynamicRecommendFragment stacked in R.id.fragmentContent and
 * switched by show and hide rather than replace. onCreate finds the views, builds all three
 * fragments and wires the click handlers. onResume re-applies the tab indicator, shows the first
 * tab once and refreshes the current tab after a return from StockTalkActivity. onClick keeps
 * selectedType (tab index 0-2) and targetType (that tab's dynamicType, 2-4) in step, so
 * request-300 results reach the tab in view.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.manager.TabIndicatorHelper;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.db.greendao.base.DaoUtil;

import trade.DynamicRecommendFragment;

public class UserTopicActivity extends SystemBasicSubActivity implements View.OnClickListener
{

    private RelativeLayout titleReplyLayout;

    private RelativeLayout networkUnavailableLayout;
    private TextView reloadBtn;

    private FragmentManager fragmentManager;

    /**
     * Each fragment gets a fixed dynamicType argument: first 2, second 3, third 4. createFragment
     * builds one only while its field is null.
     */
    private DynamicRecommendFragment firstFragment,secondFragment,thirdFragment;

    private LinearLayout selectTypeLayout;

    private int[] typeTextIds = {R.id.typeText1, R.id.typeText2, R.id.typeText3};
    private int[] typeLineIds = {R.id.typeLine1, R.id.typeLine2, R.id.typeLine3};
    /**
     * selectedType is the tab index used for refreshes. targetType is that tab's dynamicType and
     * decides which fragment gets a request-300 response in updateViewData. The defaults match the
     * first tab.
     */
    private int selectedType = 0;
    private int targetType = 2;

    private RelativeLayout typeBtn1Layout, typeBtn2Layout, typeBtn3Layout;

    /**
     * needsRefresh is set when StockTalkActivity is opened and cleared in onResume after the
     * current tab is refreshed. firstResume lets onResume show tab 0 only once.
     */
    private boolean needsRefresh = false;
    private boolean firstResume = true;


    private void initFragments(){

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Removes any DynamicRecommendFragment the manager already holds, such as ones restored
        // after recreation, so the three new instances are not drawn over old ones. The removes
        // and the adds share one transaction.
        for (Fragment f : fragmentManager.getFragments()) {
            if (f instanceof DynamicRecommendFragment) transaction.remove(f);
        }
        // The three are built here before being added, so the null checks below find all three
        // set.
        createFragment(0);
        createFragment(1);
        createFragment(2);
        transaction.add(R.id.fragmentContent, firstFragment);
        transaction.add(R.id.fragmentContent, secondFragment);
        transaction.add(R.id.fragmentContent, thirdFragment);

        // Starts with the first tab visible and the other two hidden, matching selectedType 0.
        transaction.show(firstFragment);
        if(null!=secondFragment)
        transaction.hide(secondFragment);
        if(null!=thirdFragment)
        transaction.hide(thirdFragment);
        transaction.commit();
    }
    /**
     * Lazily builds the fragment for tab index 0-2 with type 1 and dynamicType 2, 3 or 4. A second
     * call for a tab that already has one does nothing, and other indexes are ignored.
     */
    private void createFragment(int type){
        switch (type) {
            case 0:
                if (firstFragment == null) {
                    firstFragment = new  DynamicRecommendFragment();
                    Bundle args = new Bundle();
                    args.putInt("type",1);
                    args.putInt("dynamicType", 2);
                    firstFragment.setArguments(args);
                }
                break;
            case 1:
                if (secondFragment == null) {
                    secondFragment = new  DynamicRecommendFragment();
                    Bundle args = new Bundle();
                    args.putInt("type",1);
                    args.putInt("dynamicType", 3);
                    secondFragment.setArguments(args);
                }
                break;
            case 2:

                if (thirdFragment == null) {
                    thirdFragment = new  DynamicRecommendFragment();
                    Bundle args = new Bundle();
                    args.putInt("type",1);
                    args.putInt("dynamicType",4);
                    thirdFragment.setArguments(args);
                }
                break;
        }
    }

    /**
     * Asks the given tab's fragment to reload. That fragment must already exist, as it does once
     * initFragments has run.
     */
    private void refreshFragment(int type) {

        switch (type) {
            case 0:
                firstFragment.refreshData();
                break;
            case 1:
                secondFragment.refreshData();
                break;
            case 2:
                thirdFragment.refreshData();
                break;
            default:
                break;
        }
    }

    private void openStockTalk() {
        // When the login-or-bind check returns true, the method stops here and StockTalkActivity
        // is not opened.
        if (UserSession.checkLoginOrBind(this)) {
            return;
        }
        // Set before leaving so that onResume refreshes the current tab when the user comes back.
        needsRefresh = true;
        ActivityRequestContext context = new ActivityRequestContext();
        context.setFid("1");
        moveNextActivity(StockTalkActivity.class, context);
    }

    /**
     * Makes one tab visible in a single transaction. A missing fragment is created and added;
     * otherwise it is shown and the other existing ones are hidden. Either way that tab is then
     * refreshed. For example, showFragment(2) with all three present shows thirdFragment, hides
     * the other two and calls thirdFragment.refreshData().
     */
    private void showFragment(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (index) {
            case 0:
                if (firstFragment == null) {
                    createFragment(0);
                    transaction.add(R.id.fragmentContent, firstFragment);
                } else {
                    transaction.show(firstFragment);
                    if (null != secondFragment)
                        transaction.hide(secondFragment);
                    if (null != thirdFragment) {
                        transaction.hide(thirdFragment);
                    }
                }
                refreshFragment(0);
                break;
            case 1:

                if (secondFragment == null) {
                    createFragment(1);
                    transaction.add(R.id.fragmentContent, secondFragment);
                } else {
                    transaction.show(secondFragment);
                    if (null != firstFragment)
                        transaction.hide(firstFragment);
                    if (null != thirdFragment) {
                        transaction.hide(thirdFragment);
                    }
                }
                refreshFragment(1);
                break;
            case 2:
                if (thirdFragment == null) {
                    createFragment(2);
                    transaction.add(R.id.fragmentContent, thirdFragment);
                } else {
                    transaction.show(thirdFragment);
                    if (null != secondFragment)
                        transaction.hide(secondFragment);
                    if (null != firstFragment) {
                        transaction.hide(firstFragment);
                    }
                }
                refreshFragment(2);
                break;
            default:
                break;
        }
        // Tab switches stay off the back stack, so a back press closes the screen.
        transaction.commit();
    }
    private void initData() {
        titleNameView.setText("我的帖子");
        titleReplyLayout.setVisibility(View.VISIBLE);
        // Must be set before initFragments, which uses it.
        fragmentManager = getSupportFragmentManager();
        initFragments();
        selectTypeLayout.setVisibility(View.VISIBLE);
        // Binds the indicator to the three text/line id pairs and colours tab 0 as selected.
        TabIndicatorHelper.init(this,typeTextIds,typeLineIds);
        TabIndicatorHelper.selectTabWithColor(0,R.color.color_fund_f23030);;
    }

    /**
     * Must run before initData and setEvent, which use the views found here.
     */
    private void initView() {
        networkUnavailableLayout = (RelativeLayout) findViewById(R.id.network_unavailable_layout);
        reloadBtn = (TextView) findViewById(R.id.reload_btn);
        titleReplyLayout = (RelativeLayout) findViewById(R.id.titleReplyBtn);

        selectTypeLayout = (LinearLayout) findViewById(R.id.selectTypeLayout);

        typeBtn1Layout = (RelativeLayout) findViewById(R.id.typeBtn1);
        typeBtn2Layout = (RelativeLayout) findViewById(R.id.typeBtn2);
        typeBtn3Layout = (RelativeLayout) findViewById(R.id.typeBtn3);
    }

    private void setEvent() {
        reloadBtn.setOnClickListener(this);

        titleReplyLayout.setOnClickListener(this);

        typeBtn1Layout.setOnClickListener(this);
        typeBtn2Layout.setOnClickListener(this);
        typeBtn3Layout.setOnClickListener(this);
    }

    /**
     * Tells the base activity that this layout includes the network-unavailable view.
     */
    @Override
    protected boolean hasNetworkUnavailableLayout() {
        return true;
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.common_fragment);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retries loading for the tab the user is on.
            case R.id.reload_btn:
                refreshFragment(selectedType);
                break;
            case R.id.titleReplyBtn:
                openStockTalk();
                break;
            // Each tab button sets the tab index and its dynamicType together, recolours the
            // indicator, then shows and refreshes that tab. For example, typeBtn2 gives
            // selectedType 1 and targetType 3.
            case R.id.typeBtn1:
                selectedType = 0;
                targetType = 2;
                TabIndicatorHelper.selectTabWithColor(selectedType,R.color.color_fund_f23030);
                showFragment(selectedType);
                break;
            case R.id.typeBtn2:
                selectedType = 1;
                targetType = 3;
                TabIndicatorHelper.selectTabWithColor(selectedType,R.color.color_fund_f23030);
                showFragment(selectedType);
                break;
            case R.id.typeBtn3:
                selectedType = 2;
                targetType = 4;
                TabIndicatorHelper.selectTabWithColor(selectedType,R.color.color_fund_f23030);
                showFragment(selectedType);
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetworkChanged(boolean isConnected) {
        super.onNetworkChanged(isConnected);
        // Reloads the current tab once the connection returns. A lost connection changes nothing
        // here beyond the base class handling.
        if(isConnected){
            refreshFragment(selectedType);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so a return from another screen recolours
        // the tab stored in selectedType.
        TabIndicatorHelper.init(this,typeTextIds,typeLineIds);
        TabIndicatorHelper.selectTabWithColor(selectedType,R.color.color_fund_f23030);;
        // On the first resume tab 0 is shown and refreshed, which starts its first load.
        if(firstResume){
            firstResume = false;
            showFragment(0);
        }

        // Refreshes only the tab in view. For example, after a return from StockTalkActivity with
        // selectedType 2, only thirdFragment reloads.
        if (needsRefresh) {
            if (selectedType == 0) {
                refreshFragment(0);
            } else if (selectedType == 1) {
                refreshFragment(1);
            } else if (selectedType == 2) {
                refreshFragment(2);
            }
            needsRefresh = false;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        setEvent();
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
        DaoUtil.init(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void updateViewData(int requestCode, String result) {
        super.updateViewData(requestCode, result);
        // Any result hides the network-unavailable view.
        networkUnavailableLayout.setVisibility(View.GONE);
        switch (requestCode) {
            // Request 300 goes to the fragment whose dynamicType equals targetType, which is
            // created first if needed. Other codes are ignored here. Because targetType is read
            // when the reply arrives, a tab switch while a request is pending sends the reply to
            // the newly chosen tab.
            case 300:
                if (targetType == 2) {
                    createFragment(0);
                    firstFragment.updateViewData(requestCode,result);
                }else if(targetType == 3){
                    createFragment(1);
                    secondFragment.updateViewData(requestCode,result);
                }else if(targetType == 4){
                    createFragment(2);
                    thirdFragment.updateViewData(requestCode,result);
                }
                break;
        }
    }
}
