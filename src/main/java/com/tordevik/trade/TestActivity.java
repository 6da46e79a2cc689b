/*
 * Bare screen that only shows the test_activity layout.
 */
package com.tordevik.trade;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public class TestActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity);
    }


}
