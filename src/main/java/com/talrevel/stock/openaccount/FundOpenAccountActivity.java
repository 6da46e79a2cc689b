package com.talrevel.stock.openaccount;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.model.EmptyHolder;
import app.stepper.StepListener;
import openaccount.BankCardFragment;
import openaccount.OpenAccountFinishFragment;
import openaccount.OpenAccountStep1Fragment;
import openaccount.OpenAccountStep4Fragment;

/**
 * The fund account opening flow, one page per step: 0 personal information, 1 bank card (then the SMS
 * signing screen), 2 trade password, 3 finish. Each page is a fragment that reports to this host as its
 * {@link StepListener}: {@code nextStep(n)} shows page n (the last page at most), {@code lastStep(n)} shows
 * page n - 2. The flow starts at the account's opening step given in {@code initRequest.index}
 * (FUND_IDENTIFY_STEP, read as FundBindStepsActivity reads it: 0 or 1 nothing done, 2 identity done, 3 card
 * bound). A successful SMS signing (its EmptyHolder event) leads on to the trade password.
 * {@link #getPermittedState()} keeps the user's consent for the whole flow, so it is asked only once.
 */
public class FundOpenAccountActivity extends SystemBasicSubActivity implements StepListener {

    private static final int STEP_COUNT = 4;

    private int containerId;
    private int currentStep = -1;
    private boolean permittedState;

    @Override
    protected void setLayout() {
        // the base screen's title bar above the step's container
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        getLayoutInflater().inflate(R.layout.main_title, root);
        FrameLayout container = new FrameLayout(this);
        containerId = View.generateViewId();
        container.setId(containerId);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleNameView.setText("基金交易开户");
        titleRefreshBtn.setVisibility(View.GONE);
        int start = initRequest == null ? 0 : initRequest.getIndex();
        showStep(Math.max(0, Math.min(STEP_COUNT - 2, start - 1)));
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmsSigned(EmptyHolder event) {
        nextStep(2);
    }

    @Override
    protected void refreshData() {
    }

    public boolean getPermittedState() {
        return permittedState;
    }

    public void setPermittedState(boolean permitted) {
        this.permittedState = permitted;
    }

    @Override
    public void nextStep(int mPostion) {
        showStep(Math.min(mPostion, STEP_COUNT - 1));
    }

    @Override
    public void lastStep(int mPostion) {
        int index = mPostion - 2;
        if (index < 0) {
            finish();
        } else {
            showStep(index);
        }
    }

    @Override
    public void onBackPressed() {
        // Back from the finish page closes the flow; from the other steps it goes one step back.
        if (currentStep > 0 && currentStep < STEP_COUNT - 1) {
            showStep(currentStep - 1);
        } else {
            super.onBackPressed();
        }
    }

    private void showStep(int index) {
        if (index == currentStep) {
            return;
        }
        currentStep = index;
        Fragment fragment;
        switch (index) {
            case 0:
                fragment = OpenAccountStep1Fragment.Companion.newInstance(false);
                break;
            case 1:
                fragment = BankCardFragment.Companion.create();
                break;
            case 2:
                fragment = OpenAccountStep4Fragment.Companion.newInstance();
                break;
            default:
                fragment = OpenAccountFinishFragment.Companion.newInstance();
                break;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment)
                .commitAllowingStateLoss();
    }
}
