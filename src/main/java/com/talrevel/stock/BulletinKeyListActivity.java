/*
 * Shows the 大事提醒 list for one stock by placing BulletinKeyListFragment, built from the caller's
 * inner code, in the container. Every response the activity receives goes to the base class first.
 * It is then posted on EventBus as a CodeMessage with its request ID for subscribers to handle.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;

import app.model.CodeMessage;
import org.greenrobot.eventbus.EventBus;
import trade.BulletinKeyListFragment;

public class BulletinKeyListActivity extends SystemBasicSubActivity {

    BulletinKeyListFragment fragment;

    FrameLayout fragmentContainer;
    TextView columnTitleView;
    String innerCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initRequest must be non-null here, since it is read without a check.
        innerCode = initRequest.getInnerCode();
        titleNameView.setText("大事提醒");

        columnTitleView = (TextView) findViewById(R.id.tv_column_title);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        fragment = BulletinKeyListFragment.newInstance(innerCode);

        columnTitleView.setText("大事提醒");
        // replace swaps in the fragment, and adding the transaction to the back stack lets the
        // fragment manager undo it on back.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).addToBackStack(null).commit();
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void setLayout() {
        this.setContentView(R.layout.bulletin_key_list_header);
    }

    @Override
    public void updateViewData(int requestID, String response) {
        super.updateViewData(requestID, response);
        // Posted after the base handling, with the response text unchanged.
        EventBus.getDefault().post(new CodeMessage(requestID, response));
    }


}
