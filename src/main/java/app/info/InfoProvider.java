package app.info;

import com.talrevel.stock.data.manager.DeviceInfo;

/**
 * Values the HTTP clients add to every request: "s" is the app's channel name (the same value
 * HttpClientUtil sends as the "s" header).
 */
public final class InfoProvider {

    private static final InfoProvider INSTANCE = new InfoProvider();

    private InfoProvider() {
    }

    public static InfoProvider getInstance() {
        return INSTANCE;
    }

    /** The channel name, "" before DeviceInfo.initAppInfo ran. */
    public String getSParam() {
        return DeviceInfo.channel == null ? "" : DeviceInfo.channel;
    }
}
