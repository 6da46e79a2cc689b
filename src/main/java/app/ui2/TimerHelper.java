/*
 * One-shot timers built on RxJava's Observable.timer, with results delivered on the Android main
 * thread. Each scheduleTimer call stores its subscription in the static disposable, so dispose()
 * cancels only the most recently scheduled timer while earlier ones keep running. A timer that
 * completes disposes the shared subscription only if it is still the current one, so it never
 * cancels a newer timer.
 */
package app.ui2;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class TimerHelper {

    private static io.reactivex.disposables.Disposable disposable;

    public static void dispose () {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * After delayMilliseconds, callback.onTick receives 0, the single value Observable.timer
     * emits. A null callback turns the timer into a no-op.
     */
    public static void scheduleTimer(long delayMilliseconds, final TimerCallback<Long> callback) {
        Observable
                .timer(delayMilliseconds, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    private io.reactivex.disposables.Disposable self;

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        self = d;
                        // Overwrites the shared field without disposing the previous subscription.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (callback != null) {
                            callback.onTick(aLong);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dispose();
                    }

                    @Override
                    public void onComplete() {
                        // Compares against self because disposable may already hold a newer
                        // timer's subscription.
                        if (disposable == self) {
                            dispose();
                        }
                    }
                });
    }

    public interface TimerCallback<T> {
        void onTick(T t);
    }
}
