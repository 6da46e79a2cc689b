package com.talrevel.stock.openaccount;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;

import app.stepper.StepListener;
import openaccount.BankCardFragment;
import openaccount.OpenAccountFinishFragment;
import openaccount.OpenAccountStep1Fragment;
import openaccount.OpenAccountStep4Fragment;

/**
 * The fund account opening flow: 1 personal information, 2 bank card, 3 risk / agreements, 4 finish.
 * Each step is a fragment that reports to this host as its {@link StepListener}: {@code nextStep(n)} means
 * step n is done (show step n + 1), {@code lastStep(n)} goes back from step n to step n - 1. The flow
 * starts at the step index (0-based) given in {@code initRequest.index}. {@link #getPermittedState()} keeps
 * the user's consent for the whole flow, so it is asked only once.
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
        showStep(Math.max(0, Math.min(STEP_COUNT - 1, start)));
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
        if (mPostion >= STEP_COUNT) {
            finish();
        } else {
            showStep(mPostion);
        }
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
