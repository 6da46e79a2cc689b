package com.gallenia.libs.flutter;

import java.util.HashMap;
import java.util.Map;

/**
 * A page that hosts Flutter content and answers its method-channel calls: the call names are looked up
 * reflectively as public methods of the host (see method.MethodInfo).
 */
public interface IFlutterHost {

    /** Sends a method call with its arguments to the Flutter side. */
    void sendDataToFlutter(String method, Map<String, Object> map);

    /** Closes the host page. */
    void finish();

    /** The values the Flutter side starts with. */
    HashMap<String, Object> getFlutterInitData();
}
