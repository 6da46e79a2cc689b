/*
 * Opens a DiskLruCache in the app's cache folder. It picks external or internal storage and sizes
 * the cache from the capacity of the volume it sits on.
 */
package com.bramevan.library.cache;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.util.regex.Pattern;

public class DiskCache {

    private long sizeLimit = -1L;

    private Pattern metaPattern = Pattern.compile("@createTime\\{(\\d+)\\}expireMills\\{((-)?\\d+)\\}@");

    /**
     * Stays null if DiskLruCache.open throws.
     */
    private DiskLruCache cache = null;

    public DiskCache(Context context){
        this(context, getCacheDirectory(context, "disk_cache"), calculateCacheSize(getCacheDirectory(context, "disk_cache")));
    }

    private static long calculateCacheSize(File cacheDir){
        long size = 0;
        try {
            if(!cacheDir.exists()){
                cacheDir.mkdirs();
            }
            StatFs statFs = new StatFs(cacheDir.getAbsolutePath());
            // One fiftieth of the volume's total bytes. The long cast keeps block count times
            // block size from overflowing int on volumes over 2 GiB.
            size = ((long) statFs.getBlockCount()) * statFs.getBlockSize() / 50;
        } catch (java.lang.IllegalArgumentException e) {
            // ignored
        }

        // Clamped to 5–20 MiB. A 32 GiB volume gives about 655 MiB and becomes 20 MiB, while a
        // StatFs failure leaves 0 and becomes 5 MiB.
        return Math.max(Math.min(size, 20 * 1024 * 1024), 5 * 1024 * 1024);
    }

    /**
     * Returns a cache directory for disk cache.
     *
     * @param context Application context
     * @param cache Directory for cache
     * @return Cache {@link java.io.File directory}
     */
    private static File getCacheDirectory(Context context, String cache) {
        String appCacheDir = getCacheDirPath(context, cache);
        File dir = new File(appCacheDir);
        return dir;
    }

    private static String getCacheDirPath(Context context, String cache){
        String appCacheDir = null;
        // Uses internal cache storage when external storage is removable and not mounted, or when
        // it has no cache dir.
        if ((!"mounted".equals(Environment.getExternalStorageState())
                && Environment.isExternalStorageRemovable()) || context.getExternalCacheDir() == null) {
            appCacheDir = context.getCacheDir().getPath();
        } else {
            appCacheDir = context.getExternalCacheDir().getPath();
        }
        appCacheDir += File.separator + cache;
        return appCacheDir;
    }

    public DiskCache(Context context, File dir, long size){
        try {
            // App version 1 and one value per entry; size is the byte limit the cache trims to.
            cache = DiskLruCache.open(dir, 1, 1, size);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
