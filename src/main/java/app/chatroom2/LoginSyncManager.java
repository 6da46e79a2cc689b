/*
 * Singleton that tracks IM login data sync through syncObserver. When SYNC_COMPLETED arrives it
 * cancels any pending timeout task, calls each registered observer with null, then resets. The
 * reset puts the status back to NO_BEGIN and empties the observer list, so an observer is called
 * for one completion only.
 */
package app.chatroom2;

import android.os.Handler;
import android.util.Log;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

import java.util.ArrayList;
import java.util.List;

public class LoginSyncManager {

    private LoginSyncStatus syncStatus = LoginSyncStatus.NO_BEGIN;

    private List<Observer<Void>> observers = new ArrayList<>();

    private Handler handler;

    private Runnable timeoutTask;

    public static LoginSyncManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * BEGIN_SYNC only records and logs the status; SYNC_COMPLETED also sends out the completion.
     */
    Observer<LoginSyncStatus> syncObserver = status -> {
        syncStatus = status;
        if (status == LoginSyncStatus.BEGIN_SYNC) {
            Log.d("chat", "im---LoginSyncStatus.BEGIN_SYNC");
        } else if (status == LoginSyncStatus.SYNC_COMPLETED) {
            Log.d("chat", "im---LoginSyncStatus.SYNC_COMPLETED");
            notifySyncCompleted(false);
        }
    };


    private void notifySyncCompleted(boolean isTimeout) {
        // The handler is used only when a timeout task exists.
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
        }
        for (Observer<Void> observer : observers) {
            observer.onEvent(null);
        }
        reset();
    }


    public void reset() {
        this.syncStatus = LoginSyncStatus.NO_BEGIN;
        this.observers.clear();
    }

    /**
     * The holder class is initialized on the first getInstance call, and the JVM makes that
     * initialization thread-safe.
     */
    static class InstanceHolder {
        static final LoginSyncManager instance = new LoginSyncManager();
    }
}
