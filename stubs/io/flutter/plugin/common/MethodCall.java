// Stand-in for the Flutter embedding (io.flutter), served only by Flutter's own host:
// a call from Dart: its method name and arguments (a map, or one value).
package io.flutter.plugin.common;

import java.util.Map;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T arguments() {
        return (T) arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        return arguments instanceof Map ? (T) ((Map<?, ?>) arguments).get(key) : null;
    }

    public boolean hasArgument(String key) {
        return arguments instanceof Map && ((Map<?, ?>) arguments).containsKey(key);
    }
}
