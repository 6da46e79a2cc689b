package mainthread;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.android.AndroidLogger;

public class MainThreadSupportFactory {

    public static boolean isAndroidAvailable() {
        try {
            // loading the implementation class fails when the Android part of EventBus is absent
            Class.forName("org.greenrobot.eventbus.android.AndroidComponentsImpl");
            return true;
        } catch (ClassNotFoundException ignored) {
        }
        return false;
    }

    /**
     * Any failure, including a failed cast or a missing no-arg constructor, yields null instead of
     * an exception.
     */
    public static MainThreadSupport createInstance() {
        try {
            // The same parts AndroidComponentsImpl is built from: an Android logger and the main
            // looper support.
            return new MainThreadSupport(new AndroidLogger("EventBus"), new AndroidMainThreadSupport()) {
            };
        } catch (Throwable t) {
        }
        return null;
    }

    /**
     * Looked up by reflection so this can run off Android; true only when getMainLooper returns a
     * non-null looper.
     */
    public static boolean isMainLooperAvailable() {
        try {
            Class<?> looperClass = Class.forName("android.os.Looper");
            Method getMainLooper = looperClass.getDeclaredMethod("getMainLooper");
            Object mainLooper = getMainLooper.invoke(null);
            return mainLooper != null;
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
            return false;
        }
    }

}
