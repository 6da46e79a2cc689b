/*
 * Touch detector contract: feed it MotionEvents, query whether it is scaling or dragging, and
 * register the gesture callback.
 */
package app.gesture;

import android.view.MotionEvent;

public interface GestureDetector2 {

    public boolean onTouchEvent(MotionEvent ev);

    public boolean isScaling();

    public boolean isDragging();

    public void setOnGestureListener(OnGestureListener listener);

}
