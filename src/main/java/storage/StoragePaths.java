package storage;

import android.os.Environment;

import java.io.File;

/**
 * Where the signing service keeps its files (device id ANID.Data, the key-container config
 * msskf.ini and one folder per certificate container), and the container codes that keep a
 * folder of their own. A code not listed folds into its "xxx00" group folder.
 */
public final class StoragePaths {

    /** The signing service's root folder on shared storage. */
    public static final String rootPath =
            Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "cloudsign";
    public static final String rootDir = rootPath;
    public static final String basePath = rootPath;
    public static final String dataDir = rootPath;

    /** Container codes ("1" + digits 3-6 of the id number) with a folder of their own. */
    public static final String[] prefixes = {};
    public static final String[] validPrefixes = prefixes;
    public static final String[] knownPrefixes = prefixes;
    public static final String[] specialCodes = prefixes;

    private StoragePaths() {
    }
}
