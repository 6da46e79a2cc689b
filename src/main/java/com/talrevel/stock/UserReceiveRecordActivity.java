/*
 * Shows the receive-record list by hosting one UserTrendFragment in the shared fund_shop_window
 * layout, with its own title text, the search button shown and the main title line hidden.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;

import trade.UserTrendFragment;

public class UserReceiveRecordActivity extends SystemBasicSubActivity {
    FrameLayout fragmentContainer;

    UserTrendFragment recordFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentContainer = findViewById(R.id.fragment_container);


        titleNameView.setText("领取记录");
        titleSearchBtn.setVisibility(View.VISIBLE);
        mainTitleLine.setVisibility(View.GONE);


        // The "1" argument picks which records the fragment shows. The add is not put on the
        // back stack, so a single back press closes the screen.
        if (savedInstanceState == null) {
            // Only on a fresh start: after recreation the fragment manager restores the earlier
            // fragment, so adding again would stack a duplicate, and recordFragment then stays
            // null.
            recordFragment = UserTrendFragment.newInstance("1");
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, recordFragment)
                    .commit();
        }


    }

    @Override
    protected void setLayout() {
        // The layout must contain R.id.fragment_container, which onCreate looks up and uses as the
        // fragment host.
        setContentView(R.layout.fund_shop_window);
    }

    @Override
    protected void refreshData() {

    }
    @Override
    public void updateViewData(int RequestCode, String result) {
        super.updateViewData(RequestCode, result);
    }
}
