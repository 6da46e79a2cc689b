package com.gallenia.libs.flutter;

/**
 * A page that hosts Flutter content and answers its method-channel calls: the call names are looked up
 * reflectively as public methods of the host (see method.MethodInfo).
 */
public interface IFlutterHost {
}
