package mainthread;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.android.AndroidComponentsImpl;

public class MainThreadSupportFactory {

    public static boolean isAndroidAvailable() {
        try {
            // never runs; only declares the exception caught below
            if (false) {
                throw (ClassNotFoundException) null;
            }
            // touching the field loads the implementation class
            int d = AndroidComponentsImpl.d;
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
            int d = AndroidComponentsImpl.d;

            Class<?> impl = AndroidComponentsImpl.class;

            Constructor<?> ctor = impl.getConstructor();
            return (MainThreadSupport) ctor.newInstance();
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
