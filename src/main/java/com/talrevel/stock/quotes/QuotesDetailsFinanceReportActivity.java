/*
 * Shows five financial-report tabs for one security, each a QuotesDetailsFinanceReportFragment
 * built from the same code, market mark and type plus a subtype equal to its tab index. onCreate
 * posts initContent to the decor view, so setup runs after the first layout pass. On a fresh start
 * all five fragments are created and only tab 0 is added. After recreation, fragments are looked
 * up by their index tag and the saved index is restored. Tab clicks move the indicator and call
 * switchTab, which adds a fragment on its first visit and afterwards only hides and shows it, so a
 * loaded table is kept.
 */
package com.talrevel.stock.quotes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.manager.TabIndicatorHelper;

import java.util.ArrayList;
import java.util.List;

public class QuotesDetailsFinanceReportActivity extends SystemBasicSubActivity {
    /**
     * Key for currentIndex in the saved state bundle; onSaveInstanceState writes it and
     * initContent reads it back.
     */
    private static final String STATE_FRAGMENT_SHOW = "STATE_FRAGMENT_SHOW";

    // 标签
    private final String[] tabTitles = {"最新", "年报", "中报", "一季报", "三季报"};

    private LinearLayout tabLayout;
    View backButton;
    TextView titleText;

    private FragmentManager fragmentManager;

    // 当前显示的
    private int currentIndex = 0;

    /**
     * Starts as a placeholder rather than null; after showCurrentFragment or switchTab it holds
     * fragments.get(currentIndex).
     */
    private Fragment currentFragment = new Fragment();
    /**
     * Holds five fragments, where entry i serves tab i.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Skin mode at creation; onResume compares it with the global value to reapply the status bar
     * after a change made elsewhere.
     */
    private int skinMode = MyApplication.SKIN_MODE;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_quotes_details_finance_report);
    }

    /**
     * Reads initRequest from the base class, so it must run after the activity is created;
     * onCreate reaches it through a posted runnable.
     */
    private void initContent(Bundle savedInstanceState) {
        backButton = findViewById(R.id.btnTitleBackBtn);
        backButton.setOnClickListener(this::onBackClick);

        titleText = findViewById(R.id.tv_titleName);
        titleText.setText(initRequest.getTitle());

        // 标签
        tabLayout = findViewById(R.id.viewTitleLayout);

        fragmentManager = getSupportFragmentManager();

        // The fragment manager re-attaches previously added fragments under tags "0" to "4". A tab
        // never opened before the state was saved was never added, so its lookup returns null and
        // a fresh instance replaces it. For example, if tabs 0 and 2 had been opened, entries 1, 3
        // and 4 are rebuilt.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt(STATE_FRAGMENT_SHOW, 0);

            fragments.clear();
            fragments.add(fragmentManager.findFragmentByTag(String.valueOf(0)));
            fragments.add(fragmentManager.findFragmentByTag(String.valueOf(1)));
            fragments.add(fragmentManager.findFragmentByTag(String.valueOf(2)));
            fragments.add(fragmentManager.findFragmentByTag(String.valueOf(3)));
            fragments.add(fragmentManager.findFragmentByTag(String.valueOf(4)));
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) == null) {
                    fragments.set(i, QuotesDetailsFinanceReportFragment.newInstance(initRequest.getInnerCode(), initRequest.getStockMark(), initRequest.getType(), i));
                }
            }

            // Restored fragments are already added, so this only shows or hides them and does not
            // call add.
            showCurrentFragment();
        } else {
            fragments.add(QuotesDetailsFinanceReportFragment.newInstance(initRequest.getInnerCode(), initRequest.getStockMark(), initRequest.getType(), 0));
            fragments.add(QuotesDetailsFinanceReportFragment.newInstance(initRequest.getInnerCode(), initRequest.getStockMark(), initRequest.getType(), 1));
            fragments.add(QuotesDetailsFinanceReportFragment.newInstance(initRequest.getInnerCode(), initRequest.getStockMark(), initRequest.getType(), 2));
            fragments.add(QuotesDetailsFinanceReportFragment.newInstance(initRequest.getInnerCode(), initRequest.getStockMark(), initRequest.getType(), 3));
            fragments.add(QuotesDetailsFinanceReportFragment.newInstance(initRequest.getInnerCode(), initRequest.getStockMark(), initRequest.getType(), 4));
            // Adds tab 0 under tag "0"; the other four stay unadded until selected.
            switchTab(0);
        }
        // Runs after currentIndex is settled so the indicator highlights the restored tab.
        buildTabs();
    }

    @Override
    protected void refreshData() {
    }

    private void buildTabs() {
        if (null == tabTitles) {
            return;
        }

        // Clears old tab views so a repeated call does not duplicate tabs.
        tabLayout.removeAllViews();
        final int[] tabIds = new int[tabTitles.length];
        final int[] lineIds = new int[tabTitles.length];
        for (int i = 0; i < tabTitles.length; i++) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_quoteinfo_title, null);
            View viewLine = itemView.findViewById(R.id.bottomLine);
            TextView btnText = itemView.findViewById(R.id.btnText);
            // A width of 0 with weight 1 gives every tab an equal share of the row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            itemView.setLayoutParams(params);
            // The view id equals the tab index, so onClick can pass v.getId() straight to
            // switchTab. Line ids are offset by 10, so tab 3's line has id 13.
            itemView.setId(i);
            viewLine.setId(i + 10);

            tabIds[i] = itemView.getId();
            lineIds[i] = viewLine.getId();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    TabIndicatorHelper.selectTabView(QuotesDetailsFinanceReportActivity.this, v.getId(), tabIds, lineIds);
                    switchTab(v.getId());
                }
            });
            // 标签的内容
            btnText.setText(tabTitles[i]);
            tabLayout.addView(itemView);
        }
        // Highlights the starting tab without a click.
        TabIndicatorHelper.selectTabView(this, currentIndex, tabIds, lineIds);
    }

    private void onBackClick(View v) {
        goBack();
    }

    private void initContentAfterLayout(Bundle savedInstanceState) {
        initContent(savedInstanceState);
    }

    // 显示当前选择的Fragment
    private void showCurrentFragment() {
        // Only the current fragment is shown; hide is queued only for fragments that are already
        // added.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == currentIndex) {
                ft.show(fragments.get(i));
            } else if (fragments.get(i).isAdded()) {
                ft.hide(fragments.get(i));
            }
        }
        ft.commit();
        currentFragment = fragments.get(currentIndex);
    }

    // 切换Tab
    private void switchTab(int index) {
        // The index is stored first so that onSaveInstanceState saves the latest selection.
        currentIndex = index;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        // On the first visit the fragment is added with its index as the tag, which is the tag
        // initContent looks up after recreation. Later visits only show it, keeping its loaded
        // data.
        if (!fragments.get(currentIndex).isAdded()) {
            ft.add(R.id.contentFrame, fragments.get(currentIndex), String.valueOf(currentIndex));
        } else {
            ft.show(fragments.get(currentIndex));
        }
        currentFragment = fragments.get(currentIndex);
        ft.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        translatedStatusBar();
        setStatusBarPaddingAndHeightInsertView(findViewById(R.id.statusBarInsert));
        // The posted lambda captures savedInstanceState and defers initContent until the decor
        // view runs its queue.
        getWindow().getDecorView().post(() -> initContentAfterLayout(savedInstanceState));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (skinMode != MyApplication.SKIN_MODE) {
            translatedStatusBar();
            skinMode = MyApplication.SKIN_MODE;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the selected tab before the superclass saves fragment state.
        outState.putInt(STATE_FRAGMENT_SHOW, currentIndex);
        super.onSaveInstanceState(outState);
    }
}
