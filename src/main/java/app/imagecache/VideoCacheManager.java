package app.imagecache;

import android.content.Context;
import android.text.TextUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Short-video caching for the feed: play URLs go through the caching proxy ({@link VideoProxyCache}), and
 * the videos next to the one playing are preloaded by reading their first {@value #PRELOAD_BYTES} bytes
 * through the proxy, so they start at once when the user swipes to them.
 * Tasks are registered per feed position; {@link #resumePreload} starts the ones just ahead of the current
 * position (behind it when scrolling backward), {@link #pausePreload} stops them while the user scrolls.
 */
public final class VideoCacheManager {

    private static final int PRELOAD_BYTES = 512 * 1024;
    private static final int PRELOAD_AHEAD = 2;

    private static VideoCacheManager instance;

    private final Context context;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    /** url -> feed position, in registration order. */
    private final Map<String, Integer> tasks = new LinkedHashMap<>();
    private final Map<String, Future<?>> running = new HashMap<>();
    private final Map<String, Boolean> done = new HashMap<>();

    private VideoCacheManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized VideoCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new VideoCacheManager(context);
        }
        return instance;
    }

    /** The URL to hand to the player (through the caching proxy). */
    public String getProxyUrl(String url) {
        if (TextUtils.isEmpty(url)) return url;
        return VideoProxyCache.getProxy(context).getProxyUrl(url);
    }

    public String getPlayUrl(String url) {
        return getProxyUrl(url);
    }

    /** Registers the video at a feed position for preloading. */
    public synchronized void addPreloadTask(String url, int position) {
        if (TextUtils.isEmpty(url)) return;
        tasks.put(url, position);
    }

    /** Registers and starts preloading at once. */
    public synchronized void preload(String url, int position) {
        addPreloadTask(url, position);
        start(url);
    }

    public synchronized void removePreloadTask(String url) {
        tasks.remove(url);
        cancel(url);
    }

    /** Starts the tasks just ahead of (or, when moving backward, just behind) the current position. */
    public synchronized void resumePreload(int currentPosition, boolean movingBackward) {
        for (Map.Entry<String, Integer> e : tasks.entrySet()) {
            int distance = movingBackward ? currentPosition - e.getValue() : e.getValue() - currentPosition;
            if (distance >= 1 && distance <= PRELOAD_AHEAD) {
                start(e.getKey());
            }
        }
    }

    /** Stops every running preload (e.g. while the user scrolls). */
    public synchronized void pausePreload(int currentPosition, boolean movingBackward) {
        for (String url : running.keySet().toArray(new String[0])) {
            cancel(url);
        }
    }

    private void start(final String url) {
        if (running.containsKey(url) || Boolean.TRUE.equals(done.get(url))) return;
        final Future<?>[] self = new Future<?>[1];
        self[0] = executor.submit(() -> {
            boolean complete = read(getProxyUrl(url));
            synchronized (VideoCacheManager.this) {
                if (running.get(url) == self[0]) running.remove(url);
                if (complete) done.put(url, true);
            }
        });
        running.put(url, self[0]);
    }

    private void cancel(String url) {
        Future<?> f = running.remove(url);
        if (f != null) f.cancel(true);
    }

    private static boolean read(String address) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(address).openConnection();
            conn.setConnectTimeout(10_000);
            conn.setReadTimeout(10_000);
            conn.setRequestProperty("Range", "bytes=0-" + (PRELOAD_BYTES - 1));
            InputStream in = conn.getInputStream();
            byte[] buf = new byte[8192];
            int total = 0;
            int n;
            while (total < PRELOAD_BYTES && (n = in.read(buf)) != -1) {
                if (Thread.currentThread().isInterrupted()) return false;
                total += n;
            }
            in.close();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
