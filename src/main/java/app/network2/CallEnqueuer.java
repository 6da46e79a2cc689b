/*
 * Contract for enqueueing a typed request that reports to an ApiCallback and returns a CallHandle
 * for it.
 */
package app.network2;

import app.call.CallHandle;

public interface CallEnqueuer<T> {

    CallHandle enqueue(ApiCallback<T> apiCallback);
}
