/*
 * Collects each Disposable that BaseObserver receives in onSubscribe.
 */
package app.base2;

import io.reactivex.disposables.Disposable;

public interface DisposeHost {
    void addDispose(Disposable d);
}
