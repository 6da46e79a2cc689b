package handlers;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * retryWhen handler: resubscribes after each failure, waiting a little longer every time (1 s,
 * 2 s, ... up to 5 s), until the stream is disposed.
 */
public class RetryOnFailure implements Function<Observable<Throwable>, ObservableSource<?>> {

    private int retries = 0;

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable throwable) {
                retries = Math.min(retries + 1, 5);
                return Observable.timer(retries, TimeUnit.SECONDS);
            }
        });
    }
}
