/*
 * Shows two strategy pages in a pager, with a segmented tab above it and a back button. Both pages
 * are StrategyChooseFragment instances that differ only in the value passed to newInstance: 1 for
 * the first tab and 2 for the second, in the same order as tabTitles.
 */
package com.talrevel.stock.hkus.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.ui.component.segment.SegmentedTab;

import java.util.Arrays;

import app.pick.StrategyChooseFragment;
import pager.FragmentListAdapter;

/**
 * 描述：技术策略
 */
public class StrategyChooseStockActivity extends SystemBasicSubActivity implements View.OnClickListener{

    /**
     * Tab labels in the same order as the fragments built in initView; their count also sets the
     * pager's offscreen limit.
     */
    private String[] tabTitles = new String[]{"技术选股", "财务选股"};

    private ImageButton backButton;
    private SegmentedTab segmentedTab;
    private ViewPager viewPager;

    private void initView() {
        backButton = findViewById(R.id.titleBack);
        segmentedTab = findViewById(R.id.segmentedTab);
        viewPager = findViewById(R.id.viewpager);
        backButton.setOnClickListener(this);
        // Keeps both pages alive so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(tabTitles.length);

        Fragment[] fragments = new Fragment[2];
        fragments[0] = StrategyChooseFragment.newInstance(1);
        fragments[1] = StrategyChooseFragment.newInstance(2);
        viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));


        // The pager gets its adapter before the tab is bound to it.
        segmentedTab.setupWithViewPager(viewPager);
        segmentedTab.setup(Arrays.asList(tabTitles));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBack:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_strategy_choose_stock);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }



    @Override
    protected void refreshData() {

    }

    /**
     * Starts the page without extras; onCreate reads none.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, StrategyChooseStockActivity.class);
        context.startActivity(intent);
    }
}
