package com.gallenia.libs.flutter.method;

/**
 * The answer channel of a Flutter method call: success, error or not implemented.
 */
public interface ResultAdapter {

    void success(Object data);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
}
