/*
 * App bar behavior that stops the bar's running fling as soon as a new finger goes down, then
 * defers to the default interception. The scroller is read by reflection from a field two classes
 * above the runtime class. If that field is absent or of another type, the abort is skipped and
 * only default handling runs.
 */
package com.hz.hkus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class CommonFixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public CommonFixAppBarLayoutBehavior() {
        super();
    }

    public CommonFixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            Object field = getSuperField(this, "mScroller");
            // The instanceof check also rejects the null returned when the lookup failed.
            if (field != null && field instanceof OverScroller) {
                ((OverScroller) field).abortAnimation();
            }
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    private Object getSuperField(Object instance, String fieldName) {
        Object field = null;
        try {
            // The lookup starts from the runtime class. For a direct instance it reaches the
            // superclass of AppBarLayout.Behavior, but a subclass would land one level lower. A
            // missing field is caught below and yields null.
            Field superField = instance.getClass().getSuperclass().getSuperclass().getDeclaredField(fieldName);
            superField.setAccessible(true);
            field = superField.get(instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return field;
    }
}
