/*
 * Holds one process-wide pair of an EventBus logger and main-thread support, built once when the
 * class loads and only if the Android main looper can be reached.
 */
package mainthread;

import org.greenrobot.eventbus.Logger;

/**
  内部使用：当可用时，它提供了对主线程的支持.
 */
public abstract class MainThreadSupport {
    /**
     * Stays null when no main looper is found or when the factory fails to create it; callers
     * should check isAvailable before using getInstance.
     */
    private static final MainThreadSupport instance = MainThreadSupportFactory.isMainLooperAvailable() ? MainThreadSupportFactory.createInstance() : null;

    public final Logger poster;
    public final org.greenrobot.eventbus.MainThreadSupport support;

    public MainThreadSupport(Logger poster, org.greenrobot.eventbus.MainThreadSupport support) {
        this.poster = poster;
        this.support = support;
    }

    
    public static boolean isAvailable() {
        return instance != null;
    }

    public static MainThreadSupport getInstance() {
        return instance;
    }
}
