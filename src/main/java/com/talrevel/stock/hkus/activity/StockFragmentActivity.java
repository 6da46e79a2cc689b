/*
 * Hosts one fragment, chosen by a type extra, in the container under a fixed tag, with a title and
 * a back button. The only known type is the user interaction feed, which is also used when the
 * extra is absent; any other type gets a blank Fragment. When a fragment with the same tag is
 * already in the container, as after recreation, it is kept instead of being replaced.
 */
package com.talrevel.stock.hkus.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talrevel.stock.R;

import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.pick.fragment.DiscoveyUserInteractionFragment;

/**
 * 港美股交易动态
 */
public class StockFragmentActivity extends SystemBasicSubActivity {

    public static final String BUNDLE_FRAGMENT_TYPE = "bundle_fragment_type";
    public static final int FRAGMENT_STOCK_USER_INTERACTION = 1;//用户交互动态
    public static final String TOPIC_FRAGMENT_TAG = "topic_fragment_tag";

    private int fragmentType;

    @Override
    protected void setLayout() {
        setContentView(com.talrevel.stock.R.layout.activity_stock_topic);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // With no intent, nothing is added and the back button gets no listener.
        if(intent == null){
            return;
        }

        fragmentType = intent.getIntExtra(BUNDLE_FRAGMENT_TYPE, FRAGMENT_STOCK_USER_INTERACTION);

        TextView title = findViewById(R.id.title);

        Fragment fragment = null;
        switch (fragmentType){
            case FRAGMENT_STOCK_USER_INTERACTION:
                fragment = DiscoveyUserInteractionFragment.newInstance();
                title.setText("交易动态");
                break;
        }
        // Unknown types get an empty placeholder fragment and leave the title unchanged.
        if(fragment == null){
            fragment = new Fragment();
        }

        FragmentManager fm = getSupportFragmentManager();
        Fragment oldFragment = fm.findFragmentById(com.talrevel.stock.R.id.container);
        // After recreation the fragment manager restores the tagged fragment itself, so adding it
        // again is skipped.
        if (oldFragment == null
                || !oldFragment.getTag().equals(TOPIC_FRAGMENT_TAG)) {
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(com.talrevel.stock.R.id.container, fragment, TOPIC_FRAGMENT_TAG);
            // commitAllowingStateLoss lets the commit proceed even after state has been saved, at
            // the cost that this transaction may be lost on restore.
            fragmentTransaction.commitAllowingStateLoss();
        }

        findViewById(com.talrevel.stock.R.id.titleBack).setOnClickListener(v -> onBackClick(v));
    }

    @Override
    protected void refreshData() {

    }

    private void onBackClick(View view) {
        finish();
    }

    public static void startActivity(Context context, int fragmentType) {
        Intent intent = new Intent(context, StockFragmentActivity.class);
        intent.putExtra(BUNDLE_FRAGMENT_TYPE, fragmentType);
        context.startActivity(intent);
    }
}
