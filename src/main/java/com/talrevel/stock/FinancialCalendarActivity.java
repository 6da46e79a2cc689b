/*
 * Hosts the financial calendar screen. It sets the title, picks the title-bar calendar icon from
 * the skin mode and, on first creation only, adds FinancialFragments to contentLayout; refreshData
 * does nothing.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.fragment.financial.FinancialFragments;

public class FinancialCalendarActivity extends SystemBasicSubActivity {

    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;

    @Override
    protected void setLayout() {
        setContentView(R.layout.layout_ai_record);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
        titleNameView.setText("财经日历");
        // SKIN_MODE 1 selects the white calendar icon; any other value selects the black one.
        if (MyApplication.SKIN_MODE == 1) {
            titleMoreImg.setImageResource(R.drawable.titlebar_white_calendar);
        } else {
            titleMoreImg.setImageResource(R.drawable.titlebar_black_calendar);
        }
        // FinancialFragments goes into contentLayout under tag "1". A new instance is created
        // only when there is no saved state; otherwise the restored one is kept.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.contentLayout, FinancialFragments.Creator.newInstance(), "1");
            transaction.commit();
        }
    }

    @Override
    protected void refreshData() {

    }
}
