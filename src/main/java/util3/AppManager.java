package util3;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, oldest first: base activities add themselves when created and
 * leave when destroyed. Finds, checks and finishes them by class; knows the resumed one.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private final List<Activity> activities = new ArrayList<>();
    private Class<?> topActivityClass;

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public static int getActivityCount() {
        synchronized (INSTANCE.activities) {
            return INSTANCE.activities.size();
        }
    }

    public void addActivity(Activity activity) {
        if (activity == null) return;
        synchronized (activities) {
            activities.remove(activity);
            activities.add(activity);
        }
    }

    public void register(Activity activity) {
        addActivity(activity);
    }

    /** Drops the activity from the list without finishing it. */
    public void unregister(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
        }
    }

    /** Drops the activity from the list and finishes it if it is not finishing already. */
    public void finishActivity(Activity activity) {
        if (activity == null) return;
        unregister(activity);
        if (!activity.isFinishing()) activity.finish();
    }

    /** Finishes every open activity of the class. */
    public void finishActivityOfClass(Class<?> cls) {
        for (Activity a : snapshot()) {
            if (a.getClass().equals(cls)) finishActivity(a);
        }
    }

    public void finishActivity(Class<?> cls) {
        finishActivityOfClass(cls);
    }

    public void finishAllActivities() {
        for (Activity a : snapshot()) finishActivity(a);
    }

    /** Finishes every activity opened after the newest one of the class; without one, nothing. */
    public void finishActivitiesAbove(Class<?> cls) {
        List<Activity> list = snapshot();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getClass().equals(cls)) {
                for (int j = list.size() - 1; j > i; j--) finishActivity(list.get(j));
                return;
            }
        }
    }

    /** An open activity of the class; one that is finishing has left the stack (it stays listed until its onDestroy). */
    public boolean hasActivity(Class<?> cls) {
        for (Activity a : snapshot()) {
            if (a.getClass().equals(cls) && !a.isFinishing()) return true;
        }
        return false;
    }

    public boolean contains(Class<?> cls) {
        return hasActivity(cls);
    }

    /** An activity of the class is open below the top one. */
    public boolean hasActivityBelowTop(Class<?> cls) {
        List<Activity> list = snapshot();
        for (int i = 0; i < list.size() - 1; i++) {
            if (list.get(i).getClass().equals(cls)) return true;
        }
        return false;
    }

    /** The activity right below the top one is of the class. */
    public boolean isPreviousActivity(Class<?> cls) {
        List<Activity> list = snapshot();
        return list.size() >= 2 && list.get(list.size() - 2).getClass().equals(cls);
    }

    /** The newest open activity, or null. */
    public Activity getTopActivity() {
        List<Activity> list = snapshot();
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public void setTopActivityClass(Activity activity) {
        topActivityClass = activity == null ? null : activity.getClass();
    }

    /** The class of the resumed activity (the newest open one before any resumed; Activity when none). */
    public Class<?> getCurrentActivityClass() {
        if (topActivityClass != null) return topActivityClass;
        Activity top = getTopActivity();
        return top != null ? top.getClass() : Activity.class;
    }

    public List<String> getActivityNames() {
        List<String> names = new ArrayList<>();
        for (Activity a : snapshot()) names.add(a.getClass().getSimpleName());
        return names;
    }

    private List<Activity> snapshot() {
        synchronized (activities) {
            return new ArrayList<>(activities);
        }
    }
}
