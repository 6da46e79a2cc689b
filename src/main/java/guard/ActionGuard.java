package guard;

import android.os.SystemClock;

/**
 * Keeps an action from running twice in quick succession (a double tap): isBlocked() is true when
 * the previous call that was let through is less than {@value #INTERVAL_MS} ms ago.
 */
public final class ActionGuard {

    public static final ActionGuard instance = new ActionGuard();

    static final long INTERVAL_MS = 1000;

    private long lastTime = -INTERVAL_MS;

    private ActionGuard() {
    }

    public synchronized boolean isBlocked() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastTime < INTERVAL_MS) {
            return true;
        }
        lastTime = now;
        return false;
    }
}
