package rxfunction;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * For {@code retryWhen}: a failed request is subscribed again up to {@link #MAX_RETRIES} times,
 * {@link #DELAY_MILLIS} apart; after that the last error goes on to the subscriber.
 */
public class RetryOnFailure implements Function<Observable<? extends Throwable>, ObservableSource<?>> {

    public static final int MAX_RETRIES = 3;
    public static final long DELAY_MILLIS = 3000L;

    private int retries;

    @Override
    public ObservableSource<?> apply(Observable<? extends Throwable> errors) {
        return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable throwable) {
                if (++retries <= MAX_RETRIES) {
                    return Observable.timer(DELAY_MILLIS, TimeUnit.MILLISECONDS);
                }
                return Observable.error(throwable);
            }
        });
    }
}
