/*
 * A sub-activity whose layout, refresh and request-result hooks are all empty.
 */
package com.talrevel.stock;

import com.talrevel.stock.activity.basic.SystemBasicSubActivity;

public class UserInfoActivity extends SystemBasicSubActivity {


    @Override
    protected void setLayout() {
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void updateViewData(int requestId, String content) {
    }
}
