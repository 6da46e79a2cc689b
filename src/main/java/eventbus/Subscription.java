/*
 * Holds one @Subscribe method together with its owner object and the annotation's values, as built
 * by EventBus.register. invokeMethod calls it reflectively; access failures and exceptions thrown
 * by the handler are printed and swallowed, so a failing handler does not end the bus stream.
 */
package eventbus;

import com.bramevan.library.rxjava.event.ThreadMode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Subscription {
    public Object subscriber;
    public Method method;
    public ThreadMode threadMode;
    public Class<?> eventType;
    public int code;
    public boolean sticky;

    public Subscription(Object subscriber, Method method, Class<?> eventType, int code,
                        ThreadMode threadMode, boolean sticky) {
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = eventType;
        this.subscriber = subscriber;
        this.code = code;
        this.sticky = sticky;
    }

    public void invokeMethod(Object event)  {
        try {
            method.invoke(subscriber, event);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
