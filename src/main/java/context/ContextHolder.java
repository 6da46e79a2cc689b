/*
 * Keeps one current Context and tells registered listeners each time it is set, including
 * listeners that register after a context is already present.
 */
package context;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ContextHolder {

    /**
     * setContext iterates a snapshot of this copy-on-write set, so callbacks may add or remove
     * listeners; duplicates are stored once.
     */
    private final Set<ContextAvailableListener> listeners = new CopyOnWriteArraySet<>();

    private volatile Context context;

    public void clearContext() {
        context = null;
    }

    /**
     * A listener added while a context is set is called at once, before it joins the set;
     * re-adding a present listener calls it again.
     */
    public void addOnContextAvailableListener(ContextAvailableListener listener) {
        if (context != null) {
            listener.onContextAvailable(context);
        }
        listeners.add(listener);
    }

    public void setContext(Context context) {
        this.context = context;
        for (ContextAvailableListener listener : listeners) {
            listener.onContextAvailable(context);
        }
    }

    public Context getContext() {
        return context;
    }


    public void removeOnContextAvailableListener(ContextAvailableListener listener) {
        listeners.remove(listener);
    }
}
