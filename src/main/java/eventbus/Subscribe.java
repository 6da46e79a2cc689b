/*
 * Marks a one-parameter method for EventBus.register, giving its code (default -1), delivery
 * thread (default main) and whether it replays the stored event.
 */
package eventbus;

import com.bramevan.library.rxjava.event.ThreadMode;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Subscribe {
    int code() default -1;

    ThreadMode threadMode() default ThreadMode.MAIN_THREAD;

    boolean sticky() default false;
}
