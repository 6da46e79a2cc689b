/*
 * Two-tab pager of question lists, public and exclusive, each an AskStockQuestionFragment created
 * with type "1" or "2". The fragments are cached in fields that both setTabSelection and the
 * adapter's instantiateItem fill. Network results for request 440 go to the public fragment and
 * those for 441 to the exclusive one. Activity results with request code 1000 are passed to the
 * public fragment.
 */
package com.talrevel.stock;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.ui.component.PagerSlidingTabStrip;

import trade.AskStockQuestionFragment;

public class AskStockQuestionListActivity extends SystemBasicSubActivity {

    RelativeLayout backButton;

    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private PagerSlidingTabStrip tabStrip;
    private int selectedTab = 0;
    public ImageView ownerRedDot;
    /**
     * Tab order must match the indices in setTabSelection: index 0 is public (type "1"), index 1
     * is exclusive (type "2").
     */
    private static final String[] tabTitles = new String[]{"公开问题","专属问题"};


    AskStockQuestionFragment allQuestionsFragment;
    AskStockQuestionFragment ownQuestionsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        backButton = (RelativeLayout) findViewById(R.id.title_back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        ownerRedDot = findViewById(R.id.owner_red_dot);
        ownerRedDot.setVisibility(View.GONE);

        // 设置tab栏的viewPager
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Converts 4dp to pixels for the current screen density.
        final int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        tabStrip.setViewPager(viewPager);
        // Ends with the first tab selected; an offscreen limit of 2 covers both tabs, so neither
        // fragment is destroyed while the other is shown.
        viewPager.setCurrentItem(1,true);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0,true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 1000 is forwarded, and only to the public-question fragment.
        if(requestCode == 1000 && allQuestionsFragment!=null){
            allQuestionsFragment.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    protected void updateViewData(int requestID, String result) {
        super.updateViewData(requestID, result);
        // 440 goes to the public tab and 441 to the exclusive tab. Each fragment field must
        // already be set by the pager adapter when its response arrives.
        if (requestID == 440) { //公开问题列表
            allQuestionsFragment.updateViewData(requestID,result);
        }else if(requestID == 441) { // 专属问题列表
            ownQuestionsFragment.updateViewData(requestID, result);
        }
    }

    /**
     * Left empty; loading is not started here, and this activity only routes results to its
     * fragments.
     */
    @Override
    protected void refreshData() {

    }



    @Override
    protected void setLayout() {
        setContentView(R.layout.ask_stock_question_list);
    }




    /**
     * Creates each fragment lazily and reuses it afterwards; any index other than 0 or 1 returns
     * null.
     */
    private Fragment setTabSelection(final int index) {
        switch (index) {
            case 0:
                if (allQuestionsFragment == null) {
                    allQuestionsFragment = AskStockQuestionFragment.newInstance("1");
                }
                return allQuestionsFragment;
            case 1:
                if (ownQuestionsFragment == null) {
                    ownQuestionsFragment = AskStockQuestionFragment.newInstance("2");
                }
                return ownQuestionsFragment;
        }
        return null;
    }


    class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(final int position) {
            return setTabSelection(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position indexes tabTitles, so it must stay below getCount.
            return tabTitles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns a fragment already held by the FragmentManager without
            // calling getItem, so the fields are set here as well to keep result routing working.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) {
                allQuestionsFragment = (AskStockQuestionFragment) fragment;
            } else if (position == 1) {
                ownQuestionsFragment = (AskStockQuestionFragment) fragment;
            }
            return fragment;
        }

    }

}
