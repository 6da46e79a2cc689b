/*
 * Counts started activities to tell whether any of the app's screens is on screen, and acts when
 * that count crosses zero. The first start after none calls NavigationHelper.noOp with "open_app".
 * The stop that brings the count back to zero calls it with "exit_app_background" and sets the
 * application not alive. Each resume records the activity as the top one in AppManager.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.talrevel.stock.MyApplication;
import com.talrevel.stock.data.manager.NavigationHelper;

import util3.AppManager;

public class AppVisibilityTracker implements Application.ActivityLifecycleCallbacks {

    private Activity trackedActivity = null;
    private int startedCount = 0;

    public boolean isVisible() {
        return startedCount > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Checked before the increment, so the event fires only when the count goes from 0 to 1.
        if (!isVisible()) {
            NavigationHelper.noOp("open_app", "1");
        }

        startedCount++;

        MyApplication.setAppAlive(true);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;

        if (!isVisible()) {
            NavigationHelper.noOp("exit_app_background", "");
            MyApplication.setAppAlive(false);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AppManager.getInstance().setTopActivityClass(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (trackedActivity != null && activity == trackedActivity) {
            trackedActivity.getApplication().unregisterActivityLifecycleCallbacks(this);
            onTrackedActivityDestroyed();
        }
    }

    protected void onTrackedActivityDestroyed() {
    }
}
