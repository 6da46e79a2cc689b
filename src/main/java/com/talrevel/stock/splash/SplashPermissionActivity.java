package com.talrevel.stock.splash;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talrevel.stock.R;
import util3.AppManager;

/**
 * splash页面
 */
public class SplashPermissionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // Paired with the unregister in onDestroy, so AppManager holds this activity only
        // between create and destroy.
        AppManager.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().unregister(this);
    }
}
