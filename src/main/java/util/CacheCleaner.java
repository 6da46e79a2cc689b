package util;

import android.content.Context;

import java.io.File;

/** Clears the app's cache folders (internal and external); the folders themselves stay. */
public final class CacheCleaner {

    private CacheCleaner() {
    }

    public static void clearAppCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        if (dir == null) return;
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
