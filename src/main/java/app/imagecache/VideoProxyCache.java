/*
 * Holds one lazily built proxy cache server for video playback, capped at 512 MB.
 */
package app.imagecache;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

/**
 * 视频代理缓存，延迟创建的单例。
 */
public class VideoProxyCache {
    private static HttpProxyCacheServer proxyServer;

    public static HttpProxyCacheServer getProxy(Context context) {
        // The context is used only on the first call; later calls return the stored server and
        // ignore it.
        return proxyServer == null ? (proxyServer = createProxy(context)) : proxyServer;
    }

    private static HttpProxyCacheServer createProxy(Context context) {
        return new HttpProxyCacheServer.Builder(context)
                .maxCacheSize(512L * 1024 * 1024) // 512MB 缓存
                .build();
    }
}
