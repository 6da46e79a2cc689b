// Stand-in for the Flutter embedding (io.flutter), served only by Flutter's own host:
// a named channel of method calls between the app and Dart. There is no Dart VM here, so calls
// to Dart go nowhere and none come back.
package io.flutter.plugin.common;

public class MethodChannel {

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    private final String name;
    private MethodCallHandler handler;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        this.handler = handler;
    }

    public void invokeMethod(String method, Object arguments) {
    }
}
