package hook;

import android.content.Context;

import com.bramevan.library.BaseApplication;

/**
 * Hooks the host's context into the library modules as soon as the application has one
 * (attachBaseContext), so code that runs before Application.onCreate, such as content providers,
 * already finds BaseApplication.getContext().
 */
public final class ContextHook {

    private ContextHook() {
    }

    public static void install(Context base) {
        BaseApplication.initAsLib(base);
    }
}
