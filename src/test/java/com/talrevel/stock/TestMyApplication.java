package com.talrevel.stock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * The application under Robolectric (it takes Test + the manifest's application class): as on a device,
 * unbinding a service does not call onServiceDisconnected. The chat SDK unbinds its service when the bind
 * has not connected within 15 s, and its callback cannot take the null name the host would hand it.
 * Also as on a device, a service started in the foreground (the chat rooms' IM login) runs. The host has no
 * media decoder (and the stand-in's data set no video files): a video that a player prepares stays preparing,
 * where Robolectric's MediaPlayer would throw for a stream it was not told about.
 * Each test starts as a fresh launch with no tap yet: Robolectric builds this application for every test and sets
 * SystemClock back to 100 ms, but the tap guard's last-click time (StringUtils2.isClickAllowed) is a static
 * of the shared sandbox, so without this a test's first tap was dropped when it fell within 500 ms after
 * the clock reading of another test's last one.
 * A test's windows close when it ends (Robolectric calls onTerminate then): a reply that reached one of them
 * after the test would otherwise lay it out while the next test sets up, with no application yet.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        shadowOf(this).setUnbindServiceCallsOnServiceDisconnected(false);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(0, -1));
        ReflectionHelpers.setStaticField(util3.StringUtils2.class, "lastClickTime", -500L);
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (View root : windows.getWindowViews()) windows.removeView(root, true);
        super.onTerminate();
    }

    @Override
    public ComponentName startForegroundService(Intent service) {
        try {
            Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                    .create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        return service.getComponent();
    }
}
