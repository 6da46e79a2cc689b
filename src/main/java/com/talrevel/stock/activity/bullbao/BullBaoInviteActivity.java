/*
 * Opens a screen whose only content is a BullBaoInviteFragment placed in contentFragment. The
 * fragment is built with the type carried by initRequest, or 0 when there is none.
 */
package com.talrevel.stock.activity.bullbao;

import android.os.Bundle;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicShareActivity;

public class BullBaoInviteActivity extends SystemBasicShareActivity {

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_common_fragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type=0;
      if(initRequest!=null){
          type=initRequest.getType();
      }
        // On recreation the fragment manager restores the fragment it already holds, so adding
        // another here would stack a duplicate.
        if (savedInstanceState != null) {
            return;
        }
        BullBaoInviteFragment currentFragment = BullBaoInviteFragment.newInstance(type);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.contentFragment, currentFragment)
                .commit();
    }

    @Override
    protected void refreshData() {

    }
}
