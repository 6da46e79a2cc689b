/*
 * Default answer for ResultCallback.isFirst: it returns false for every callback, so cache-first
 * replay is off unless a callback overrides isFirst.
 */
package app.network;

public final class ResultUtil<T> {
    public static boolean isCacheFirst(RxHttp.ResultCallback resultCallback) {
        return false;
    }
}
