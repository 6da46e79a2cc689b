// Stand-in for Tencent VasSonic (com.tencent.sonic.sdk), which no registry serves:
// the page-acceleration engine. It does no preloading or page caching (pages load straight from
// the network in the web view); it holds the runtime and config and can empty the cache folder.
package com.tencent.sonic.sdk;

import java.io.File;

public class SonicEngine {

    private static SonicEngine instance;
    private final SonicRuntime runtime;
    private final SonicConfig config;

    private SonicEngine(SonicRuntime runtime, SonicConfig config) {
        this.runtime = runtime;
        this.config = config;
    }

    public static synchronized SonicEngine createInstance(SonicRuntime runtime, SonicConfig config) {
        if (instance == null) {
            instance = new SonicEngine(runtime, config);
        }
        return instance;
    }

    public static synchronized boolean isGetInstanceAllowed() {
        return instance != null;
    }

    public static synchronized SonicEngine getInstance() {
        return instance;
    }

    /** Deletes the files of the cache folder. */
    public boolean cleanCache() {
        File[] files = runtime.getSonicCacheDir().listFiles();
        boolean ok = true;
        if (files != null) {
            for (File file : files) ok &= file.delete();
        }
        return ok;
    }
}
