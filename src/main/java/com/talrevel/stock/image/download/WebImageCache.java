/*
 * Picks one cache directory for the whole process and keeps it: external storage plus the package
 * path when that storage is mounted, otherwise a folder under the app cache dir. The constructor
 * creates that directory, records whether it exists, sets up an in-memory map of soft-referenced
 * bitmaps and a single-thread executor, and registers itself as the static instance. The static
 * clearCache and getCacheSize need no instance because they call ensureCacheDir before touching
 * the directory. clearCache also empties the latest instance's bitmap map and blanks the
 * "splash_url" preference.
 */
package com.talrevel.stock.image.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.SharedPreferencesManager;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WebImageCache {

    /**
     * Set once by ensureCacheDir and never recomputed, so a later change in storage state does not
     * move the cache.
     */
    private static String cacheDir = null;
    private final static String cacheSubdir = DeviceInfo.packagePath + "/";
    /**
     * True only if the directory exists after mkdirs, including when it already existed.
     */
    private boolean cacheAvailable = false;
    /**
     * Each construction replaces this, so clearCache only empties the map of the most recently
     * built instance.
     */
    private static WebImageCache instance = null;

    public WebImageCache(Context context) {
        ensureCacheDir(context);
        try {
            File file = new File(cacheDir);
            file.mkdirs();
            cacheAvailable = file.exists();
        } catch (Exception ex) {
            cacheAvailable = false;
        }

        // Init bitmap cache map and executor
        bitmapCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();
        executor = Executors.newSingleThreadExecutor();

        instance = this;
    }

    public static boolean clearCache(Context context) {
        try {
            if (null != instance) {
                instance.bitmapCache.clear();
            }
            ensureCacheDir(context);
            File dir = new File(cacheDir);
            if (dir.exists() && dir.isDirectory()) {
                File[] childFiles = dir.listFiles();
                for (File file : childFiles) {
                    // Only plain files directly inside the directory are deleted; subdirectories
                    // and their contents remain.
                    if (file.exists() && file.isFile())
                        file.delete();
                }
            }
            SharedPreferencesManager.putString(
                    context, "splash_url", "");

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * The first caller decides the path; the result depends on whether external storage was
     * mounted at that moment.
     */
    private static void ensureCacheDir(Context context) {

        if (cacheDir != null)
            return;

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            cacheDir = Environment.getExternalStorageDirectory().getPath()
                    + cacheSubdir;
        } else {
            cacheDir = context.getApplicationContext().getCacheDir().getAbsolutePath() + "/Player/webimage_cache/";
        }
    }



    private ExecutorService executor;

    // In-memory cache of bitmaps, cleared together with the disk cache
    private ConcurrentHashMap<String, SoftReference<Bitmap>> bitmapCache;

    public static String getCacheSize(Context context) {
        float sum = 0;
        ensureCacheDir(context);
        File dir = new File(cacheDir);
        if (dir.exists() && dir.isDirectory()) {
            File[] childFiles = dir.listFiles();
            // Sums only direct children and does not recurse, so nested folders count only by
            // their own directory entry length.
            for (int i = 0; childFiles != null && i < childFiles.length; i++) {
                sum += childFiles[i].length();
            }
            // Bytes to megabytes, rounded to two decimals, e.g. 3,670,016 bytes -> 3584 KB -> 3.5
            // -> round(350)/100 = "3.5 M"; an existing empty directory gives "0.0 M".
            float size = sum / 1024f;
            size = size / 1024f;
            return Math.round(size * 100) / 100.0f + " M";
        }
        // Only a missing directory reaches this literal, which has no space before M.
        return "0M";
    }
}
