package touch;

import android.view.MotionEvent;

/** Multi-touch helpers. */
public final class PointerUtils {

    private PointerUtils() {
    }

    /** The pointer index packed into an ACTION_POINTER_DOWN / ACTION_POINTER_UP action. */
    public static int getPointerIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
