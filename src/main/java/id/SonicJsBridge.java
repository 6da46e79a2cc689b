package id;

import android.content.Intent;

import com.tencent.sonic.sdk.SonicSessionClient;

/**
 * The "sonic" JavaScript interface of the Sonic browser page: the page's session client and the
 * intent that opened it (with its "loadUrlTime").
 */
public class SonicJsBridge {

    private final SonicSessionClient sessionClient;

    private final Intent intent;

    public SonicJsBridge(SonicSessionClient sessionClient, Intent intent) {
        this.sessionClient = sessionClient;
        this.intent = intent;
    }
}
