package com.tordevik.trade.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片的缓存机制
 */
public class BrokerWebImageCache {

    /**
     * This holds the last instance constructed, so clearCache empties only that instance's memory
     * cache.
     */
    private static BrokerWebImageCache mSingleton;

    private static String diskCachePath;

    private static final String DATA_CACHE_PATH = "/com.tordevik.trade/webimage_cache/";
    private static final String DISK_CACHE_PATH = "com.tordevik.trade/";
    /**
     * This stays false when the directory cannot be created. Disk reads then return null and disk
     * writes are skipped.
     */
    private boolean diskCacheEnabled = false;

    /**
     * Soft references let the VM reclaim bitmaps under memory pressure. A reclaimed entry reads as
     * null, and get falls back to disk.
     */
    private ConcurrentHashMap<String, SoftReference<Bitmap>> memoryCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();
    private ExecutorService writeThread;

    public BrokerWebImageCache(Context ctx) {
        // Set up disk cache
        File mPath;
        initDiskCachePath(ctx);
        try {
            mPath = new File(diskCachePath);
            mPath.mkdirs();
            diskCacheEnabled = mPath.exists();
        } catch (Exception e) {
            diskCacheEnabled = false;
        }

        // write thread
        writeThread = Executors.newSingleThreadExecutor();

        // this instance
        mSingleton = this;
    }

    // Cache bitmap on file
    private void cacheBitmapToDisk(final String url, final Bitmap bitmap) {
        // A single thread writes files one at a time, in call order, so put returns without
        // waiting for the disk.
        writeThread.execute(new Runnable() {
            public void run() {
                if (diskCacheEnabled) {
                    BufferedOutputStream imageWriter = null;
                    try {
                        imageWriter = new BufferedOutputStream(
                                new FileOutputStream(new File(diskCachePath, getCacheKey(url))),
                                2048);
                        // PNG is lossless, so the quality value 90 has no effect.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 90, imageWriter);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        if (imageWriter != null) {
                            try {
                                imageWriter.flush();
                                imageWriter.close();
                            } catch (IOException e) {
                                // Ignore this exception
                            }
                        }
                    }
                }
            }
        });
    }

    // Cache bitmap on memory
    private void cacheBitmapToMemory(final String url, final Bitmap bitmap) {
        memoryCache.put(getCacheKey(url), new SoftReference<Bitmap>(bitmap));
    }

    /**
     * <b>description</b>：This method is used to clear all images cache in memory and disk
     */
    public static boolean clearCache(Context ctx) {
        try {
            // This works without an instance. When there is none, only the disk files are deleted.
            if (null != mSingleton)
                mSingleton.memoryCache.clear();
            // Delete all files in disk cache.
            initDiskCachePath(ctx);
            File mPath = new File(diskCachePath);
            if (mPath.exists() && mPath.isDirectory()) {
                File files[] = mPath.listFiles();
                // Only plain files are deleted; subdirectories are left in place.
                for (File file : files) {
                    if (file.exists() && file.isFile()) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return  false;
        }

        return  true;
    }


    // Get image from file
    private Bitmap getBitmapFromDisk(String url) {
        Bitmap bitmap = null;
        String filePath = null;
        InputStream is = null;
        try {
            if (!diskCacheEnabled) {
                return null;
            } else {
                filePath = getFilePath(url);
                File path = new File(filePath);
                if (!path.exists()) {
                    return null;
                }
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha channel, so images read
            // from disk lose any transparency.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;

            is = new FileInputStream(filePath);
            bitmap = BitmapFactory.decodeStream(is, null, options);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    // Get image from memory
    private Bitmap getBitmapFromMemory(String url) {
        Bitmap bitmap = null;

        SoftReference<Bitmap> reference = memoryCache.get(getCacheKey(url));
        if (reference != null) {
            bitmap = reference.get();
        }

        return bitmap;
    }

    /**
     * <b>description</b>：This method is used to obtain the total size of the cached data, returning the size of the unit is M
     * @return the size text, e.g. "1.25 M"
     */
    public static String getCache(Context ctx) {
        initDiskCachePath(ctx);
        float cache = 0;
        File mPath = new File(diskCachePath);
        if (mPath.exists() && mPath.isDirectory()) {
            File files[] = mPath.listFiles();
            for (int i = 0; i < files.length; i++) {
                cache += files[i].length();
            }
            // Bytes are divided by 1024 twice to give megabytes, e.g. 1,310,720 bytes becomes
            // 1.25.
            cache = cache / 1024;
            cache = cache / 1024;
        } else {
            // A missing directory yields "0M" with no space. An empty directory yields "0.0 M".
            return "0M";
        }

        // This rounds to two decimals: 1.2345 becomes 123.45, rounds to 123, and gives "1.23 M".
        float bb = Math.round(cache * 100) / (float) 100;
        return bb + " M";
    }

    /**
     * The image returned here is a URL with a lot of special characters that need to be replaced.
     */
    private String getCacheKey(String url) {
        if (url == null) {
            throw new RuntimeException("Null url passed in");
        } else {
            return url.replaceAll("[.:/,%?&=]", "+").replaceAll("[+]+", "+");
        }
    }

    // Get mapping file path
    private String getFilePath(String url) {
        return diskCachePath + getCacheKey(url);
    }

    /**
     * <b>description</b>：Use SD card or application cache directory as the image cache directory
     */
    private static void initDiskCachePath(Context ctx) {
        // The path is fixed on the first call for the whole process. Both branches end in a
        // separator, so file names can be appended directly.
        if (null != diskCachePath) return;

        // Use SD card or application cache directory as the image cache directory
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            diskCachePath = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + DISK_CACHE_PATH;
        } else {
            diskCachePath = ctx
                    .getApplicationContext()
                    .getCacheDir()
                    .getAbsolutePath()
                    + DATA_CACHE_PATH;
        }
    }

    /**
     * <b>description</b>：this method used to obtain the corresponding URL image from memory or hard disk
     * @param url
     * @return Bitmap
     */
    public Bitmap get(String url) {
        // Memory is checked first, then disk. A disk hit is put into memory so the next get skips
        // the file.
        Bitmap bitmap = getBitmapFromMemory(url);

        if (bitmap == null) {
            bitmap = getBitmapFromDisk(url);

            if (bitmap != null)
                cacheBitmapToMemory(url, bitmap);
        }

        return bitmap;
    }

    /**
     * <b>description</b>： this method is used to put the memory on the URL image
     */
    public void put(String url, Bitmap bitmap) {
        // The bitmap is in memory at once. Its file appears only after the write thread has run.
        cacheBitmapToMemory(url, bitmap);
        cacheBitmapToDisk(url, bitmap);
    }

    /**
     * <b>description</b>：This method remove those in memory or on disk image cache for the specified URL
     * @param url
     */
    public void remove(String url) {
        // A null url is ignored here, while get and put throw on it through getCacheKey.
        if(url == null)
            return;
        memoryCache.remove(getCacheKey(url));
        File mCache = new File(diskCachePath, getCacheKey(url));
        if (mCache.exists() && mCache.isFile()) {
            mCache.delete();
        }
    }
}
