package error;

import com.bramevan.library.network.exception.ResponeThrowable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * For {@code onErrorResumeNext}: turns any failure into a {@link ResponeThrowable} (code + readable
 * message), so error consumers always receive that type.
 */
public class ErrorResumeFunction<T> implements Function<Throwable, ObservableSource<? extends T>> {
    @Override
    public ObservableSource<? extends T> apply(Throwable throwable) {
        return Observable.error(ResponeThrowable.from(throwable));
    }
}
