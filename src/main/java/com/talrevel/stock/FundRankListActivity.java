/*
 * Shows fund rankings as four FundRankFragment pages in a ViewPager, with a sort picker opened
 * from the ranking header. The adapter creates pages lazily through getFragment and keeps them in
 * four fields. A sort choice comes back as a Message to messageHandler, which stores sortType,
 * updates the column heading and calls refreshData. refreshData gives sortType to every fragment
 * but only asks the fragment at pageIndex to reload. Responses with flag 186 reach updateViewData
 * and go to that same fragment.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.i;
import androidx.viewpager.widget.ViewPager;

import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.fragment.FundRankFragment;
import com.talrevel.stock.image.basic.ChangeColorUtil;
import util3.StringUtils2;
import com.talrevel.stock.ui.component.FundRankSortDialog;

public class FundRankListActivity extends SystemBasicSubActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private LinearLayout titleLayout;

    private FundRankPagerAdapter pagerAdapter;
    private FundRankFragment firstFragment;
    private FundRankFragment secondFragment;
    private FundRankFragment thirdFragment;
    private FundRankFragment fourthFragment;

    /**
     * Public so code holding the activity can reach the sort header; initViews binds it and
     * initData gives it this activity as click listener.
     */
    public RelativeLayout rankLayout;
    private String[] sortLabels = { "", "", "", "",
            "", "", ""};
    private TextView title1Text;
    private TextView title3Text;
    private ImageView raiseFallImage;

    /**
     * Current sort option from 0 to 6. It is handed to FundRankSortDialog, to newly built
     * fragments and, through refreshData, to every existing fragment.
     */
    private int sortType = 0;

    /**
     * Chooses which fragment refreshData and updateViewData address: 0 to 3 map to the first to
     * fourth fragment, and any other value addresses none.
     */
    private int pageIndex = 0;

    private int selectedColor = 0xffef3c3c;
    private int unselectedColor = 0xffFFffff;

    /**
     * Overwritten in initData with the type carried by initRequest.
     */
    private int requestType = 1;
    public int selectedTab = 0;

    @Override
    protected void setLayout() {
        setContentView(R.layout.fund_rank_list);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar is made translucent before the title layout gets its padding. Views must
        // be bound before initData, because initData uses rankLayout.
        super.onCreate(savedInstanceState);
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
        initViews();
        initData();
    }



    private void initViews() {
        titleLayout = findViewById(R.id.stockItemTitleLayout);
        titleLayout.setVisibility(View.VISIBLE);
        title1Text = findViewById(R.id.fundTitle1);
        title3Text = findViewById(R.id.fundTitle3);

        rankLayout = findViewById(R.id.changeRateRankingLayout);
        raiseFallImage = findViewById(R.id.raiseFallImg);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter gets its pages from getFragment, so the four fragment fields fill in only as
        // the pager asks for pages.
        pagerAdapter = new FundRankPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Converts 4 dp to pixels for the current screen; at a density of 2.0 this gives 8 px
        // between pages.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        viewPager.setCurrentItem(1);
        setupTab(selectedColor);
        viewPager.setCurrentItem(0);
        // Lets the pager keep up to four pages on each side alive, so a built fragment keeps its
        // state while the user moves between pages.
        viewPager.setOffscreenPageLimit(4);

    }

    private void initData() {
        titleNameView.setText("");
        titleRefreshBtn.setVisibility(View.GONE);
        requestType = initRequest.getType();
        rankLayout.setOnClickListener(this);
    }




    @Override
    protected void refreshData() {
        // Every fragment gets the new sort, so a page shown later already uses it. Only the page
        // at pageIndex requests data now. All four fields are dereferenced, so getFragment must
        // have built each fragment before this runs.
        firstFragment.setSortType(sortType);
        secondFragment.setSortType(sortType);
        thirdFragment.setSortType(sortType);
        fourthFragment.setSortType(sortType);
        if (pageIndex == 0)
            firstFragment.requestData();
        else if (pageIndex == 1)
            secondFragment.requestData();
        else if (pageIndex == 2)
            thirdFragment.requestData();
        else if (pageIndex == 3)
            fourthFragment.requestData();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.changeRateRankingLayout) {
            // The arrow points up while the dialog is open. messageHandler turns it down again on
            // every message it gets.
            raiseFallImage.setImageResource(R.drawable.icon_fund_rank_up);
            // The dialog receives the heading view, the handler that gets the choice as msg.what,
            // the option labels and the current sortType, which it can show as selected.
            FundRankSortDialog dialog = new FundRankSortDialog(this, title3Text, messageHandler, sortLabels, sortType);
            dialog.showPopup();
        }
    }

    // Receives the chosen sort option; -2 only resets the arrow icon.
    Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // sortType is set before the switch, so -2 and values outside 0 to 6 also overwrite
            // it. For example, what = 9 falls to default, leaves sortType at 9 and still calls
            // refreshData.
            int sort = msg.what;
            sortType = sort;
            switch (sort) {
                case -2:

                    raiseFallImage.setImageResource(R.drawable.icon_fund_rank_down);
                    // Closing the dialog without a choice only resets the arrow; no reload
                    // happens.
                    return;
                case 0:
                    sortType = 0;
                    title3Text.setText("");
                    break;
                case 1:
                    sortType = 1;
                    title3Text.setText("");
                    break;
                case 2:
                    sortType = 2;
                    title3Text.setText("");
                    break;
                case 3:
                    sortType = 3;
                    title3Text.setText("");
                    break;
                case 4:
                    sortType = 4;
                    title3Text.setText("");
                    break;
                case 5:
                    sortType = 5;
                    title3Text.setText("");
                    break;
                case 6:
                    sortType = 6;
                    // Only option 6 sets a non-empty heading text.
                    title3Text.setText("\u6210\u7acb\u4ee5\u6765\u6536\u76ca");
                    break;
                default:
                    break;

            }

            raiseFallImage.setImageResource(R.drawable.icon_fund_rank_down);
            // Sends the new sortType to all fragments and reloads the current one.
            refreshData();
        }
    };


    /**
     * Builds each fragment the first time its position is asked for, then returns the same
     * instance each time after. The first constructor argument is position + 1 (1 to 4), the
     * sortType is the value current at creation, and the last argument is 0. Any position outside
     * 0 to 3 gives null.
     */
    private Fragment getFragment(int pos) {
        switch (pos) {
            case 0:
                if (null == firstFragment) {
                    firstFragment = new FundRankFragment(1, sortType, 0);
                }
                return firstFragment;
            case 1:
                if (null == secondFragment) {
                    secondFragment = new FundRankFragment(2, sortType, 0);
                }
                return secondFragment;
            case 2:
                if (null == thirdFragment) {
                    thirdFragment = new FundRankFragment(3, sortType, 0);
                }
                return thirdFragment;
            case 3:
                if (null == fourthFragment) {
                    fourthFragment = new FundRankFragment(4, sortType, 0);
                }
                return fourthFragment;

            default:
                return null;
        }
    }

    /**
     * Pager adapter that leaves page creation and caching to getFragment in the enclosing
     * activity.
     */
    public class FundRankPagerAdapter extends i {
        public FundRankPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Gives the same literal title for every position.
            return "TITLES[position]";
        }

        @Override
        public int getCount() {
            return 0;
        }
    }


    private void setupTab(int selectedColor) {
    }


    public void updateViewData(int flag, String response) {
        super.updateViewData(flag, response);
        // Only flag 186 is forwarded. The base class handles every flag first.
        if (flag == 186) {

            try {
                if (pageIndex == 0)
                    firstFragment.updateViewData(flag,response);
                else if (pageIndex == 1)
                    secondFragment.updateViewData(flag,response);
                else if (pageIndex == 2)
                    thirdFragment.updateViewData(flag,response);
                else if (pageIndex == 3)
                    fourthFragment.updateViewData(flag,response);
            } catch (Exception ex) {
                // A failure inside a fragment's update is printed and swallowed, so a bad response
                // cannot finish the activity.
                ex.printStackTrace();
            }

        }

    }

    public void setHeaderText(String text) {
        // Non-empty text is shown in gray at size 12 through ChangeColorUtil. Null or empty text
        // clears the header.
        if (!StringUtils2.isEmpty(text))
            title1Text.setText(ChangeColorUtil.getColorSizeSpan("" + text, text, R.color.color_gray_text, 12));
        else
            title1Text.setText("");
    }

}
