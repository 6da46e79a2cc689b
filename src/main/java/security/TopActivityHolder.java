/*
 * Lazily creates one shared holder that records the activity on top at first use and initializes
 * the native data storage with it.
 */
package security;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.zalreria.fpaas.security.Library;

public class TopActivityHolder {
    /**
     * Volatile so the double-checked lock in getInstance never shows another thread a half-built
     * instance.
     */
    public static volatile TopActivityHolder instance = null;
    public Activity activity;

    public TopActivityHolder(){
        activity=ActivityUtils.getTopActivity();
        Library.initDataStorage(activity);
    }
    public static TopActivityHolder getInstance() {
        if (instance == null)
            synchronized(TopActivityHolder.class) {
                if (instance == null)
                    instance = new TopActivityHolder();
            }
        return instance;
    }
}
