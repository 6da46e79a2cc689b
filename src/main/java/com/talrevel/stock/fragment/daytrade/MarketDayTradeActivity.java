/*
 * Screen that holds one MarketDayTradeFragment in fl_container. openSelf starts it with no extras.
 * The screen handles no response data itself, since both updateViewData overrides are empty.
 */
package com.talrevel.stock.fragment.daytrade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.fragment.daytrade.fragment.MarketDayTradeFragment;

import app.ui2.StatusBarHelper;

public class MarketDayTradeActivity extends SystemBasicActivity {

    public static void openSelf(Context context) {
        Intent intent = new Intent(context, MarketDayTradeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_day_trade);
        StatusBarHelper.setStatusBar(this);
        // On recreation the FragmentManager restores the existing fragment, so adding only on a
        // fresh start avoids stacking a second copy in fl_container.
        if (savedInstanceState == null) {
            FragmentManager fragmentMgr = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentMgr.beginTransaction();
            transaction.add(R.id.fl_container, MarketDayTradeFragment.newInstance());
            transaction.commit();
        }
    }

    @Override
    protected void updateViewData(int reqCode, String json) {

    }

    @Override
    protected void updateViewData(int reqCode, String json, String head) {

    }
}
