/*
 * Turns a video path into an ExoPlayer progressive media source through one lazily created
 * instance bound to the application context. http and https addresses are first rewritten to the
 * address VideoProxyCache returns for them, and other paths are played as given. A fresh data
 * source stack is built on each call.
 */
package app.imagecache;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import java.util.Map;

/**
 * Builds the ExoPlayer media source of a video: http(s) addresses are played through the caching
 * proxy ({@link VideoProxyCache}), and the given headers go with every HTTP request.
 */
public class ProxyCache {

    private static ProxyCache instance;
    private final Context appContext;

    private ProxyCache(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized ProxyCache getInstance(Context context) {
        if (instance == null) {
            instance = new ProxyCache(context);
        }
        return instance;
    }

    public MediaSource getMediaSource(String path, Map<String, String> headers) {
        String url = path;
        // The "http" prefix covers "https" too, while local paths and other schemes skip the
        // proxy.
        if (path != null && path.startsWith("http")) {
            url = VideoProxyCache.getProxy(appContext).getProxyUrl(path);
        }
        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true);
        if (headers != null && !headers.isEmpty()) {
            // Only a non-empty map is set, so the default request properties stay untouched when
            // no headers are given.
            httpFactory.setDefaultRequestProperties(headers);
        }
        // DefaultDataSourceFactory sends file, asset and content URIs to local sources and HTTP
        // URIs to the given factory.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(appContext, httpFactory);
        return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(url)));
    }
}
