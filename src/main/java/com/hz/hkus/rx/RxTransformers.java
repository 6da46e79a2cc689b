package com.hz.hkus.rx;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

/**
 * Transformers of the HK/US market requests: threading, and polling that repeats a request every
 * interval seconds while it is subscribed.
 */
public class RxTransformers {

    /**
     * Work on the io scheduler, results on the main thread.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> ObservableTransformer<T, T> schedulersTransformer() {
        return applySchedulers();
    }

    /**
     * Repeats the request every intervalSeconds until the subscriber disposes it.
     */
    public static <T> ObservableTransformer<T, T> withPageSize(final int intervalSeconds) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.repeatWhen(new Function<Observable<Object>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Observable<Object> completions) {
                        return completions.delay(intervalSeconds, TimeUnit.SECONDS);
                    }
                });
            }
        };
    }

    /**
     * Repeats the request every intervalSeconds; the first answer for which stop is true is
     * delivered and ends the polling.
     */
    public static <T> ObservableTransformer<T, T> withCondition(final int intervalSeconds, final Predicate<? super T> stop) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                Observable<T> polled = upstream.compose(RxTransformers.<T>withPageSize(intervalSeconds));
                return polled.takeUntil(stop);
            }
        };
    }

    public static <T> ObservableTransformer<T, T> refreshTransformer(int intervalSeconds, Predicate<? super T> stop) {
        return withCondition(intervalSeconds, stop);
    }
}
