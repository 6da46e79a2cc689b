/*
 * Process-wide static configuration: a map from full class names to provider objects, and an array
 * of host names. Both are set and read through static methods.
 */
package cn.zalreria.gmtls;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 配置
 */
@SuppressWarnings("unchecked")
public class GMWebViewUtils {
    public static String[] gmHosts;
    public static Map<String, Object> providers = new HashMap<String, Object>();
    /**
     * 设置国密版 webClient 的提供者。
     */
    public static void setProvider(String fullClassName, Object provider) {
        // A null or empty name, or a null provider, is ignored, so an existing entry can be
        // replaced here but not removed.
        if (fullClassName != null && fullClassName.length() != 0) {
            if (provider != null) {
                providers.put(fullClassName, provider);
            }
        }
    }
    /**
     * 国密版 webClient 会从当前提供者中获取对应组件的能力
     */
    public static <T> T getProvider(String fullClassName) {
        if (fullClassName != null && fullClassName.length() != 0) {
            // Because the cast is unchecked, a T that does not match the stored object fails with
            // ClassCastException where the caller uses the result.
            return (T) providers.get(fullClassName);
        }
        return null;
    }

    public static String[] getGMHosts() {
        return gmHosts;
    }

    /**
     * webView host（域名）
     */
    public static void setGMHosts(String[] hosts) {
        gmHosts = hosts;
    }

    /**
     * 是否包含 某个host
     */
    public static boolean containsHost(String host) {
        // The match is exact and case-sensitive through TextUtils.equals. A null or empty host, or
        // no hosts configured, gives false.
        String[] hosts = gmHosts;
        if (hosts != null && hosts.length != 0) {
            if (TextUtils.isEmpty(host)) {
                return false;
            }
            int len = gmHosts.length;
            for (int i = 0; i < len; ++i) {
                if (TextUtils.equals(gmHosts[i], host)) {
                    return true;
                }
            }

        }
        return false;
    }
}
