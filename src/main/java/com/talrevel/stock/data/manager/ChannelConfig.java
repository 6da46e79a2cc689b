/*
 * Keeps one process-wide ChannelInfo in a static field. initConfig loads it through ChannelLoader
 * and falls back to a built-in default. Every getter creates that default itself if initConfig has
 * not run yet. The numeric channelId is parsed from the loaded parameters only inside initConfig,
 * so isPrimaryChannel depends on initConfig having been called, while the name and parameter
 * getters do not.
 */
package com.talrevel.stock.data.manager;

import channel.ChannelInfo;
import channel.ChannelLoader;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ChannelConfig {

    /**
     * Null until initConfig or the first getter runs. Once a default is installed, the getters
     * never call the loader, so only a later initConfig replaces it.
     */
    private static ChannelInfo config;

    /**
     * Stays 0 unless a loaded config has a channelId entry. A repeated initConfig without that
     * entry keeps the previous value.
     */
    private static int channelId;

    public static String getConfigValue(Context context, String key) {
        if (config == null)
            config = createDefaultConfig();
        // Map.get gives null for a key the parameters lack.
        return config.getParams().get(key);
    }

    public static String getChannelName(Context context) {
        if (config == null)
            config = createDefaultConfig();
        return config.getName();
    }

    private static ChannelInfo createDefaultConfig() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("umengAppKey", "YOUR_UMENG_APP_KEY");
        ChannelInfo info = new ChannelInfo("_test", params);
        return info;
    }

    /**
     * 初始化渠道配置
     */
    public static void initConfig(Context context) {
        config = ChannelLoader.load(context.getApplicationContext());
        if (config != null) {
            Map<String, String> configMap = config.getParams();
            if (configMap.containsKey("channelId")) {
                // parseInt throws NumberFormatException when the value is not a plain integer. In
                // that case config stays loaded and channelId keeps its old value.
                channelId = Integer.parseInt(configMap.get("channelId"));
            }
        } else {
            config = createDefaultConfig();
        }
    }

    /**
     * True when the channel's settings hide comments ("commentHidden" = "1").
     */
    public static boolean isCommentHidden() {
        if (config == null)
            config = createDefaultConfig();
        return "1".equals(config.getParams().get("commentHidden"));
    }

    public static boolean isTestMode() {
        return false;
    }

    public static boolean isTestChannel(Context context) {
        return TextUtils.equals(getChannelName(context), "_test");
    }

    public static boolean isVivoChannel(Context context) {
        return "vivo".equals(getChannelName(context));
    }

    public static boolean isXiaomiChannel(Context context) {
        return "xiaomi".equals(getChannelName(context));
    }

    public static boolean isPrimaryChannel() {
        // With the default of 0 this is false until a loaded config supplies channelId "1".
        return 1 == channelId;
    }

}
