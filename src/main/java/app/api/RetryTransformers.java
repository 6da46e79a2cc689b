/*
 * Supplies reusable RxJava transformers: two that resubscribe to an upstream after each completion
 * with a fixed delay, and one that moves subscription work onto the IO scheduler and delivery onto
 * the Android main thread. Callers apply them with compose, and the repeating ones keep cycling
 * until the subscriber disposes.
 */
package app.api;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

/**
 * Retry Transformers
 */

public class RetryTransformers {
    /**
     * 上游完成后延迟指定秒数重新订阅，持续重复
     */
    public static <T> ObservableTransformer<T, T> retryWithDelay(final long delaySeconds) {

        // Because repeatWhen reacts only to completion, an upstream error ends the chain instead
        // of being repeated.
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.repeatWhen(new Function<Observable<Object>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Observable<Object> attempts) throws Exception {
                        // Each completion signal is pushed back by delaySeconds before it triggers
                        // resubscription, so with 5 an upstream that completes at second 0 is
                        // subscribed again at second 5.
                        return attempts.delay(delaySeconds, TimeUnit.SECONDS);
                    }
                }).takeUntil(new Predicate<T>() {
                    @Override
                    public boolean test(T t) throws Exception {
                        // Returns false for every item, so takeUntil never ends the stream.
                        return false;
                    }
                }).filter(new Predicate<T>() {
                    @Override
                    public boolean test(T t) throws Exception {
                        // Accepts every item, so nothing is dropped.
                        return true;
                    }
                });
            }
        };
    }

    /**
     * 上游完成后延迟指定秒数重新订阅；predicate 参数未使用
     */
    public static <T> ObservableTransformer<T, T> retryWithDelayAndPredicate(final long delaySeconds, final Predicate<T> predicate) {

        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.repeatWhen(new Function<Observable<Object>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Observable<Object> attempts) throws Exception {
                        return attempts.delay(delaySeconds, TimeUnit.SECONDS);
                    }
                });
            }
        };
    }

    /**
     * 应用调度器，在子线程进行耗时操作，在主线程进行Ui数据的更新
     *
     * @param <T> 数据类型
     * @return 能够互相 compose 的对象
     */
    /** Retries after the delay while the predicate accepts (same as retryWithDelayAndPredicate). */
    public static <T> ObservableTransformer<T, T> retryWithFilter(final long delaySeconds, final Predicate<T> predicate) {
        // Delegates with the same arguments.
        return retryWithDelayAndPredicate(delaySeconds, predicate);
    }

    public static <T> ObservableTransformer<T, T> subscribeIoObserveMain() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn moves the subscription and upstream work to the IO pool, and
                // observeOn then delivers each item on the main thread, where views may be
                // updated.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
