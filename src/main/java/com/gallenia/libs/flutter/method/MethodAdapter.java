package com.gallenia.libs.flutter.method;

/**
 * A Flutter method call as MethodInfo reads it: the method name and its arguments (the call's
 * argument map, or the arguments object itself typed as the caller assigns it).
 */
public interface MethodAdapter {

    <T> T argument(String key);

    <T> T arguments();

    boolean hasArgument(String key);

    String method();
}
