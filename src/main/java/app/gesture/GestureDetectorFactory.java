/*
 * Builds a FroyoGestureDetector for the context and attaches the listener before returning it, so
 * callers receive a ready detector.
 */
package app.gesture;

import android.content.Context;

import com.talrevel.stock.ui.component.photoview.gestures.FroyoGestureDetector;

public final class GestureDetectorFactory {

    public static GestureDetector2 create(Context context, OnGestureListener listener) {
        GestureDetector2 gd = new FroyoGestureDetector(context);
        gd.setOnGestureListener(listener);
        return gd;
    }
}
