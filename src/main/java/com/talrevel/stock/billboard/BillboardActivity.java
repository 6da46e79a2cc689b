/*
 * Builds its layout in code: a vertical LinearLayout with a larger heading and then three tappable
 * text rows, each opening its screen through moveNextActivity.
 */
package com.talrevel.stock.billboard;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.activity.basic.SystemBasicSubActivity;

/**
 * 龙虎榜: the entry to the billboard screens (sales-department ranking, star seats, unusual-move
 * search).
 */
public class BillboardActivity extends SystemBasicSubActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate so the flag is already false while the base class's
        // onCreate runs; the views here are created in setLayout, not looked up.
        findViews = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setLayout() {
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        // The heading passes no target, so it gets no click listener, and its default size is
        // raised from 16sp to 18sp.
        addEntry(content, "龙虎榜", null).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        addEntry(content, "营业部排行", BillBoardSalesRankActivity.class);
        addEntry(content, "明星席位", BillboardSMJHActivity.class);
        addEntry(content, "异动搜索", BillBoardSearchActivity.class);
        setContentView(content);
    }

    private TextView addEntry(LinearLayout content, String text, final Class<?> target) {
        TextView entry = new TextView(this);
        entry.setText(text);
        entry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        entry.setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp in pixels, for example 48 px at density 3; the cast drops any fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        entry.setPadding(padding, padding, padding, padding);
        if (target != null) {
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moveNextActivity(target, null);
                }
            });
        }
        content.addView(entry);
        return entry;
    }

    @Override
    protected void refreshData() {
    }
}
