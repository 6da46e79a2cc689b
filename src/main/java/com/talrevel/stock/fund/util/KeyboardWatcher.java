package com.talrevel.stock.fund.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Reports when the soft keyboard of an activity shows or hides, with its height in px. It watches
 * the layout of the window's decor view: the part of the screen below the visible frame is the
 * keyboard once it is taller than a quarter of the screen. One watcher per activity.
 */
public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardListener {
        void onKeyboardChanged(boolean showing, int keyboardHeight);
    }

    private static final Map<Activity, WeakReference<KeyboardWatcher>> WATCHERS = new WeakHashMap<>();

    private final View decorView;
    private KeyboardListener listener;
    private boolean showing;
    private int lastHeight = -1;

    private KeyboardWatcher(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static KeyboardWatcher get(Activity activity) {
        WeakReference<KeyboardWatcher> ref = WATCHERS.get(activity);
        KeyboardWatcher watcher = ref != null ? ref.get() : null;
        if (watcher == null) {
            watcher = new KeyboardWatcher(activity);
            WATCHERS.put(activity, new WeakReference<>(watcher));
        }
        return watcher;
    }

    public KeyboardWatcher setListener(KeyboardListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = decorView.getRootView().getHeight();
        int height = Math.max(0, screenHeight - visible.bottom);
        boolean nowShowing = height > screenHeight / 4;
        if (!nowShowing) {
            height = 0;
        }
        if (nowShowing != showing || height != lastHeight) {
            showing = nowShowing;
            lastHeight = height;
            if (listener != null) {
                listener.onKeyboardChanged(nowShowing, height);
            }
        }
    }

    /** Stops watching; a later get() starts a new watcher. */
    public void release() {
        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        listener = null;
        for (Map.Entry<Activity, WeakReference<KeyboardWatcher>> entry : WATCHERS.entrySet()) {
            if (entry.getValue().get() == this) {
                WATCHERS.remove(entry.getKey());
                break;
            }
        }
    }
}
