package com.talrevel.stock.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talrevel.stock.activity.basic.SystemBasicSubActivity;

/**
 * Registered by the screens for "android.net.conn.CONNECTIVITY_CHANGE": tells its screen
 * (onNetworkChanged) whether a network is connected now. Only changes are reported; the first
 * broadcast after registering (Android sends the current state as a sticky broadcast) sets the
 * starting state and is reported only when there is no network.
 */
public class NetChangeReceiver extends BroadcastReceiver {

    private final SystemBasicSubActivity activity;
    private Boolean lastConnected;

    public NetChangeReceiver(SystemBasicSubActivity activity) {
        this.activity = activity;
    }

    public static boolean isConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        boolean connected = isConnected(context);
        if (lastConnected == null) {
            lastConnected = connected;
            if (!connected) {
                activity.onNetworkChanged(false);
            }
            return;
        }
        if (lastConnected != connected) {
            lastConnected = connected;
            activity.onNetworkChanged(connected);
        }
    }
}
