/*
 * Web screen for the risk and disclaimer page; setUrl appends the app version as the v query
 * parameter.
 */
package com.talrevel.stock;

import android.os.Bundle;

import com.talrevel.stock.activity.basic.SystemBasicVasWebActivity;
import com.talrevel.stock.data.manager.DeviceInfo;

/**
 * Web页面
 */
public class AboutWebActivity extends SystemBasicVasWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleNameView.setText("风险与免责声明");
    }

    @Override
    protected void setUrl() {
        url = "https://m.app.example/views/agreement/about.html?v=" + DeviceInfo.versionName;
    }
}
