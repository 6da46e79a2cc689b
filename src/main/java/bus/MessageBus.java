/*
 * One singleton keeps a list of subscriber entries per key and the last value posted under each
 * key, both guarded by the bus's own lock. post stores the value and delivers it on the main
 * thread to a copy of that key's entries. Subscriptions end by owner, through unsubscribe or
 * automatically at ON_DESTROY via observe, or by key and owner type through remove. A delivery
 * queued from another thread is dropped if its entry was removed before it runs.
 */
package bus;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * App-wide messages by name ("FORCE_UPDATE_EXIT_APP", "APP_LOGIN_SUCCESS"...). Callbacks run on the
 * main thread. The last value posted under a name is kept (sticky) until removeSticky: a sticky
 * subscription gets it at once, a plain one only what is posted later.
 */
public final class MessageBus {

    private static final MessageBus INSTANCE = new MessageBus();

    /**
     * Moves deliveries from other threads onto the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Entries per key, in subscription order. One owner may hold several entries, even under the
     * same key, and each entry gets every delivery.
     */
    private final Map<String, List<Entry>> subscribers = new HashMap<>();

    /**
     * May map a key to null: a posted null is still a sticky value, which is why containsKey is
     * checked separately.
     */
    private final Map<String, Object> stickyValues = new HashMap<>();

    private MessageBus() {
    }

    public static MessageBus getInstance() {
        return INSTANCE;
    }

    public abstract static class EventCallback<T> {
        public abstract void onEvent(T t);
    }

    private static final class Entry {
        final Object owner;
        final EventCallback<Object> callback;

        @SuppressWarnings("unchecked")
        Entry(Object owner, EventCallback<?> callback) {
            this.owner = owner;
            this.callback = (EventCallback<Object>) callback;
        }
    }

    public <T> void subscribe(Object owner, String key, EventCallback<T> callback) {
        add(owner, key, callback);
    }

    private synchronized Entry add(Object owner, String key, EventCallback<?> callback) {
        List<Entry> list = subscribers.get(key);
        if (list == null) {
            list = new ArrayList<>();
            subscribers.put(key, list);
        }
        Entry entry = new Entry(owner, callback);
        list.add(entry);
        return entry;
    }

    /**
     * Like subscribe, and the value last posted under key (if any) is delivered at once.
     */
    public <T> void subscribeSticky(Object owner, String key, EventCallback<T> callback) {
        // The entry is registered first, so posts made after this call also reach the callback,
        // besides the stored value delivered below.
        Entry entry = add(owner, key, callback);
        Object value;
        boolean has;
        synchronized (this) {
            has = stickyValues.containsKey(key);
            value = stickyValues.get(key);
        }
        if (has) {
            deliver(entry, value);
        }
    }

    /**
     * Subscribes for as long as owner lives: the subscription ends when it is destroyed.
     */
    public <T> void observe(final LifecycleOwner owner, String key, final Observer<T> observer) {
        // A destroyed owner sends no further ON_DESTROY, so its subscription would never be
        // undone; nothing is registered.
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        subscribe(owner, key, new EventCallback<T>() {
            @Override
            public void onEvent(T t) {
                observer.onChanged(t);
            }
        });
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Removes every entry with this owner, including ones it made through
                    // subscribe directly.
                    unsubscribe(owner);
                    source.getLifecycle().removeObserver(this);
                }
            }
        });
    }

    /**
     * observe with the bus's own callback type: subscribed until owner is destroyed.
     */
    public <T> void observe(final LifecycleOwner owner, String key, final EventCallback<T> callback) {
        observe(owner, key, new Observer<T>() {
            @Override
            public void onChanged(T t) {
                callback.onEvent(t);
            }
        });
    }

    public <T> void post(String key, T value) {
        List<Entry> targets;
        // The value is stored even when no one listens. The list is copied under the lock so
        // callbacks can subscribe or unsubscribe during delivery and run without holding it.
        synchronized (this) {
            stickyValues.put(key, value);
            List<Entry> list = subscribers.get(key);
            targets = list == null ? new ArrayList<Entry>() : new ArrayList<>(list);
        }
        for (Entry entry : targets) {
            deliver(entry, value);
        }
    }

    /**
     * Only the stored value is removed; current subscriptions stay, and later sticky subscribers
     * get nothing under key until the next post.
     */
    public <T> void removeSticky(String key, Class<T> type) {
        synchronized (this) {
            stickyValues.remove(key);
        }
    }

    /**
     * Ends the subscriptions under key whose owner is of ownerType.
     */
    public synchronized void remove(String key, Class<?> ownerType) {
        List<Entry> list = subscribers.get(key);
        if (list != null) {
            for (Iterator<Entry> it = list.iterator(); it.hasNext(); ) {
                // isInstance also matches subclasses of ownerType; a null owner never matches.
                if (ownerType.isInstance(it.next().owner)) {
                    it.remove();
                }
            }
        }
    }

    public void unregister(Object owner) {
        unsubscribe(owner);
    }

    /**
     * Ends every subscription that owner made.
     */
    public void unsubscribe(Object owner) {
        synchronized (this) {
            for (List<Entry> list : subscribers.values()) {
                for (Iterator<Entry> it = list.iterator(); it.hasNext(); ) {
                    // Owners are compared by identity, not equals.
                    if (it.next().owner == owner) {
                        it.remove();
                    }
                }
            }
        }
    }

    private void deliver(final Entry entry, final Object value) {
        // On the main thread the callback runs before deliver returns; from any other thread it is
        // queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(entry, value);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(entry, value);
                }
            });
        }
    }

    private void dispatch(Entry entry, Object value) {
        // A callback is skipped when its owner unsubscribed before a posted delivery ran.
        synchronized (this) {
            boolean subscribed = false;
            for (List<Entry> list : subscribers.values()) {
                // Entry does not override equals, so this finds only this exact entry, not another
                // subscription by the same owner.
                if (list.contains(entry)) {
                    subscribed = true;
                    break;
                }
            }
            if (!subscribed) {
                return;
            }
        }
        // Called outside the lock so the callback may use the bus again.
        entry.callback.onEvent(value);
    }
}
