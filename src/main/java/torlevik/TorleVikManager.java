/*
 * An eagerly created process-wide singleton that holds at most one current TorleVikLayout.
 * closeCurrent calls close on it but keeps the reference, so hasCurrent stays true until reset or
 * setCurrent(null).
 */
package torlevik;

import android.util.Log;

import com.talrevel.stock.ui.component.swipdraglayout.TorleVikLayout;

/**
 * 滑动布局管理
 */

public class TorleVikManager {

    private TorleVikManager() {
    }

    private static TorleVikManager instance = new TorleVikManager();

    private TorleVikLayout currentLayout;

    public static TorleVikManager getInstance() {
        return instance;
    }

    public void reset() {
        currentLayout = null;
    }


    /**
     * 关闭当前
     */
    public void closeCurrent() {
        Log.e("Manager","关闭请求");
        if (currentLayout != null) {
            currentLayout.close();
            Log.e("Manager","关闭");
        }
    }

    public boolean hasCurrent() {
        return currentLayout != null;
    }

    /**
     * Compares by reference, so only the exact layout instance matches.
     */
    public boolean isCurrent(TorleVikLayout layout) {
        return currentLayout != null && currentLayout == layout;
    }


    public void setCurrent(TorleVikLayout layout) {
        currentLayout = layout;
    }

}
