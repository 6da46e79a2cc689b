/*
 * Executor that runs each submitted task later on Android's main thread by posting it to a Handler
 * bound to the main Looper.
 */
package app.network2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

class MainThreadExecutor implements Executor {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        mainHandler.post(command);
    }

}
