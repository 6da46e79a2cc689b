package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * App file locations.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /** The external cache directory when external storage is mounted, else the internal one. */
    public static File getCacheDir(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir;
    }
}
