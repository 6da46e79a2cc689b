// Stand-in for the Flutter embedding (io.flutter), served only by Flutter's own host:
// a Flutter engine; with no Dart VM here it only holds its executor.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public FlutterEngine(Context context, String[] dartVmArgs) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public void destroy() {
    }
}
