// Stand-in for the Flutter embedding (io.flutter), served only by Flutter's own host:
// told when Flutter's first frame shows or the UI goes away.
package io.flutter.embedding.engine.renderer;

public interface FlutterUiDisplayListener {
    void onFlutterUiDisplayed();

    void onFlutterUiNoLongerDisplayed();
}
