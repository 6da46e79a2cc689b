package startup;

import android.app.Activity;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.talrevel.stock.data.manager.ChannelConfig;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.umeng.commonsdk.UMConfigure;

/**
 * The start-up work that waits for the user's consent to the privacy policy (MainActivity runs it
 * once the consent is stored): the device identifiers and the data loads that DeviceInfo withholds
 * until then, the analytics SDK (pre-initialised by the application) and push.
 */
public class StartupTask {

    private final Activity activity;

    public StartupTask(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        DeviceInfo.initAppInfo(activity);
        Context app = activity.getApplicationContext();
        UMConfigure.init(app, ChannelConfig.getConfigValue(app, "umengAppKey"),
                ChannelConfig.getChannelName(app), UMConfigure.DEVICE_TYPE_PHONE, null);
        JPushInterface.init(app);
    }
}
