package com.talrevel.stock;

import static org.robolectric.Shadows.shadowOf;

/**
 * The application under Robolectric (it takes Test + the manifest's application class): as on a device,
 * unbinding a service does not call onServiceDisconnected. The chat SDK unbinds its service when the bind
 * has not connected within 15 s, and its callback cannot take the null name the host would hand it.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        shadowOf(this).setUnbindServiceCallsOnServiceDisconnected(false);
        super.onCreate();
    }
}
