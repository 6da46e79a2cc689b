/*
 * Hosts two child fragments in one container and switches between them with a radio group: one for
 * fund flow and one for analysis. onCreate reads the stock identifiers from the arguments and,
 * after recreation, finds existing children by tag. The show methods reuse those children instead
 * of adding duplicates. initView wires the radio group and checks the flow button, which opens the
 * fund child first. Each switch runs a single transaction that creates the child if needed, hides
 * both children and shows the chosen one.
 */
package com.talrevel.stock.quotes;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.talrevel.stock.R;
import com.talrevel.stock.fragment.basic.BaseFragment;

public class QuotesDetailsFundTotalFragment extends BaseFragment {
    @BindView(R.id.radio_flow)
    RadioButton radioFlow;
    @BindView(R.id.radio_analyse)
    RadioButton radioAnalyse;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.fl_child_content)
    FrameLayout flChildContent;
    /**
     * These four values come only from the arguments in onCreate; they are read again only when a
     * child fragment is first created.
     */
    private String stockMarket;
    private String innerCode;
    private String stockCode;
    private boolean isShortStock;

    /**
     * Created lazily on first display, or restored by tag in onCreate; null means this child has
     * not been added yet.
     */
    private QuotesDetailsFundFragment fundFragment;
    private QuotesDetailsAnalyseFragment analyseFragment;

    /**
     * Hides whichever children exist, so exactly one becomes visible after the caller's show call
     * in the same transaction.
     */
    private void hideChildFragments(FragmentTransaction transaction) {
        if (analyseFragment != null) {
            transaction.hide(analyseFragment);
        }
        if (fundFragment != null) {
            transaction.hide(fundFragment);
        }
    }

    private void showAnalyseFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Adds the analysis child only the first time; later calls reuse the instance, and its tag
        // lets onCreate find it again after recreation.
        if (analyseFragment == null) {
            analyseFragment = QuotesDetailsAnalyseFragment.newInstance(stockCode, innerCode, stockMarket);
            transaction.add(R.id.fl_child_content, analyseFragment, ANALYSE_FRAGMENT);
        }

        // Hide is queued before show, so the chosen child ends up visible even though
        // hideChildFragments also hides it.
        hideChildFragments(transaction);
        transaction.show(analyseFragment);
        transaction.commit();
    }

    private void showFundFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (fundFragment == null) {
            // Unlike the analysis child, the fund child receives no stock code, only the inner
            // code and market.
            fundFragment = QuotesDetailsFundFragment.newInstance(innerCode, stockMarket);
            transaction.add(R.id.fl_child_content, fundFragment, FUND_FRAGMENT);
        }

        hideChildFragments(transaction);
        transaction.show(fundFragment);
        transaction.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quotes_details_fund_total;
    }

    @Override
    protected void initView(View view) {
        //初始化
        if (!isShortStock) {
            radioGroup.setVisibility(View.GONE);
        }
        // The listener is registered before the check call below, so checking the flow button can
        // run through it and show the fund child.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_flow) {
                    showFundFragment();
                } else if (checkedId == R.id.radio_analyse) {
                    showAnalyseFragment();
                }
            }
        });
        radioGroup.check(R.id.radio_flow);
    }

    @Override
    public void requestData() {


    }


    private static final String FUND_FRAGMENT = "fund";
    private static final String ANALYSE_FRAGMENT = "analyse";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager has already restored the children; looking them up
        // by tag stops the show methods from adding second copies.
        if (savedInstanceState != null) {
            fundFragment = (QuotesDetailsFundFragment) getChildFragmentManager().findFragmentByTag(FUND_FRAGMENT);
            analyseFragment = (QuotesDetailsAnalyseFragment) getChildFragmentManager().findFragmentByTag(ANALYSE_FRAGMENT);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            innerCode = bundle.getString("EXTRA_INNER_CODE");
            stockCode = bundle.getString("EXTRA_STOCK_CODE");
            stockMarket = bundle.getString("EXTRA_STOCK_MARKET");
            // A missing flag defaults to false, which hides the tab switcher in initView.
            isShortStock = bundle.getBoolean("EXTRA_STOCK_IS_SHORT", false);
        }
    }

    @Override
    public void updateViewData(int requestID, String content, String otherContent) {


    }
}
