/*
 * Single-method generic callback through which a producer delivers one value of type T.
 */
package app.chatroom2;

/**
 * 普通回调接口
 */
public interface ValueCallback2<T> {

    void deliver(T data);
}
