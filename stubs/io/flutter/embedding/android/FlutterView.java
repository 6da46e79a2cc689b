// Stand-in for the Flutter embedding (io.flutter), served only by Flutter's own host:
// the view a Flutter UI draws into. With no engine running, no frame is ever drawn, so the
// display listeners are kept but never called.
package io.flutter.embedding.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.renderer.FlutterUiDisplayListener;

public class FlutterView extends FrameLayout {
    private final List<FlutterUiDisplayListener> listeners = new ArrayList<>();
    private FlutterEngine engine;

    public FlutterView(Context context) {
        this(context, null);
    }

    public FlutterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnFlutterUiDisplayedListener(FlutterUiDisplayListener listener) {
        listeners.add(listener);
    }

    public void attachToFlutterEngine(FlutterEngine engine) {
        this.engine = engine;
    }

    public void detachFromFlutterEngine() {
        engine = null;
    }
}
