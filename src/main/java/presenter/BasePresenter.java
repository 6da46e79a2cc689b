package presenter;

import android.os.Bundle;

import com.bramevan.library.factory.RequiresPresenter;
import com.bramevan.library.network.exception.ResponeThrowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import func.ObservableSupplier;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;

/**
 * A view's presenter that outlives configuration changes (Nucleus-style). Requests are registered once
 * in {@link #onCreate} under an id and started / stopped by id; their results are delivered to the view
 * only while one is attached ({@link #takeView} / {@link #dropView}), results that arrive without a view
 * wait for the next one. Ids still running are saved with the state and restarted after process death.
 * <ul>
 * <li>{@link #restartableFirst}: only the first result (or error) is delivered, then the request ends.</li>
 * <li>{@link #restartableLatestCache}: every result is delivered; the latest one again each time a
 * view is attached.</li>
 * <li>{@link #restartable}: every result is delivered once.</li>
 * </ul>
 * Error consumers receive a {@link ResponeThrowable}.
 */
public class BasePresenter<View> {

    private static final String REQUESTED_KEY = BasePresenter.class.getName() + "#requested";

    private interface Starter {
        Disposable start();
    }

    private interface Delivery<V> {
        void deliver(V view) throws Exception;
    }

    private final Map<Integer, Starter> restartables = new HashMap<>();
    private final Map<Integer, Disposable> running = new HashMap<>();
    private final Set<Integer> requested = new HashSet<>();
    private final Set<Integer> latestCacheIds = new HashSet<>();
    /** Per id, results waiting for a view (in order). */
    private final Map<Integer, List<Delivery<View>>> pending = new LinkedHashMap<>();
    /** Per latest-cache id, the last result, re-delivered to each new view. */
    private final Map<Integer, Delivery<View>> latest = new HashMap<>();
    private final List<Disposable> extra = new ArrayList<>();

    private View view;

    /** Creates the presenter named by {@code viewClass}'s {@link RequiresPresenter}, or null. */
    @SuppressWarnings("unchecked")
    public static <P extends BasePresenter> P fromViewClass(Class<?> viewClass) {
        RequiresPresenter annotation = viewClass.getAnnotation(RequiresPresenter.class);
        if (annotation == null) {
            return null;
        }
        try {
            return (P) annotation.value().newInstance();
        } catch (Exception e) {
            throw new RuntimeException("cannot create presenter " + annotation.value(), e);
        }
    }

    // ---- lifecycle, called by the view ----

    public final void create(Bundle savedState) {
        onCreate(savedState);
        if (savedState != null) {
            int[] ids = savedState.getIntArray(REQUESTED_KEY);
            if (ids != null) {
                for (int id : ids) {
                    start(id);
                }
            }
        }
    }

    public final void save(Bundle state) {
        onSave(state);
        int[] ids = new int[requested.size()];
        int i = 0;
        for (Integer id : requested) {
            ids[i++] = id;
        }
        state.putIntArray(REQUESTED_KEY, ids);
    }

    public final void takeView(View view) {
        this.view = view;
        onTakeView(view);
        for (Integer id : latestCacheIds) {
            if (!pending.containsKey(id) && latest.containsKey(id)) {
                run(latest.get(id));
            }
        }
        flushPending();
    }

    public final void dropView() {
        onDropView();
        this.view = null;
    }

    public final void destroy() {
        onDestroy();
        for (Disposable d : running.values()) {
            d.dispose();
        }
        running.clear();
        for (Disposable d : extra) {
            d.dispose();
        }
        extra.clear();
        pending.clear();
        latest.clear();
        requested.clear();
    }

    protected void onCreate(Bundle savedState) {
    }

    protected void onDestroy() {
    }

    protected void onSave(Bundle state) {
    }

    protected void onTakeView(View view) {
    }

    protected void onDropView() {
    }

    /** The attached view, or null between dropView and the next takeView. */
    public View getView() {
        return view;
    }

    public View view() {
        return view;
    }

    // ---- requests ----

    /** Delivers only the first result or error, then the request is finished. */
    public <T> void restartableFirst(final int id, final ObservableSupplier<? extends Observable<T>> supplier,
                                     final BiConsumer<View, T> onNext, final BiConsumer<View, ResponeThrowable> onError) {
        restartables.put(id, () -> supplier.apply().take(1).subscribe(
                t -> deliver(id, v -> onNext.accept(v, t), true, false),
                e -> deliver(id, v -> {
                    if (onError != null) onError.accept(v, ResponeThrowable.from(e));
                }, true, false)));
    }

    public <T> void restartableFirst(int id, ObservableSupplier<? extends Observable<T>> supplier, BiConsumer<View, T> onNext) {
        restartableFirst(id, supplier, onNext, null);
    }

    /** Delivers every result; the latest one again whenever a view is attached. */
    public <T> void restartableLatestCache(final int id, final ObservableSupplier<? extends Observable<T>> supplier,
                                           final BiConsumer<View, T> onNext, final BiConsumer<View, ResponeThrowable> onError) {
        latestCacheIds.add(id);
        restartables.put(id, () -> supplier.apply().subscribe(
                t -> deliver(id, v -> onNext.accept(v, t), false, true),
                e -> deliver(id, v -> {
                    if (onError != null) onError.accept(v, ResponeThrowable.from(e));
                }, true, true)));
    }

    public <T> void restartableLatestCache(int id, ObservableSupplier<? extends Observable<T>> supplier, BiConsumer<View, T> onNext) {
        restartableLatestCache(id, supplier, onNext, null);
    }

    /** Delivers every result once (queued while there is no view). */
    public <T> void restartable(final int id, final ObservableSupplier<? extends Observable<T>> supplier,
                                final BiConsumer<View, T> onNext, final BiConsumer<View, ResponeThrowable> onError) {
        restartables.put(id, () -> supplier.apply().subscribe(
                t -> deliver(id, v -> onNext.accept(v, t), false, false),
                e -> deliver(id, v -> {
                    if (onError != null) onError.accept(v, ResponeThrowable.from(e));
                }, true, false),
                () -> requested.remove(id)));
    }

    public <T> void restartable(int id, ObservableSupplier<? extends Observable<T>> supplier, BiConsumer<View, T> onNext) {
        restartable(id, supplier, onNext, null);
    }

    /** Same as {@link #restartable}. */
    public <T> void registerRequest(int id, ObservableSupplier<? extends Observable<T>> supplier,
                                    BiConsumer<View, T> onNext, BiConsumer<View, ResponeThrowable> onError) {
        restartable(id, supplier, onNext, onError);
    }

    public <T> void registerRequest(int id, ObservableSupplier<? extends Observable<T>> supplier, BiConsumer<View, T> onNext) {
        restartable(id, supplier, onNext, null);
    }

    /** Same as {@link #restartableFirst}. */
    public <T> void registerFirstRequest(int id, ObservableSupplier<? extends Observable<T>> supplier,
                                         BiConsumer<View, T> onNext, BiConsumer<View, ResponeThrowable> onError) {
        restartableFirst(id, supplier, onNext, onError);
    }

    /** Same as {@link #restartableLatestCache}. */
    public <T> void registerLatestRequest(int id, ObservableSupplier<? extends Observable<T>> supplier,
                                          BiConsumer<View, T> onNext, BiConsumer<View, ResponeThrowable> onError) {
        restartableLatestCache(id, supplier, onNext, onError);
    }

    /** (Re)starts the request registered under id; unknown ids are ignored. */
    public void start(int id) {
        stop(id);
        Starter starter = restartables.get(id);
        if (starter == null) {
            return;
        }
        requested.add(id);
        running.put(id, starter.start());
    }

    /** Starts the request with this id (the id of the request context just prepared). */
    public void setRequestId(int id) {
        start(id);
    }

    /** Stops the request and drops its undelivered results. */
    public void stop(int id) {
        requested.remove(id);
        pending.remove(id);
        latest.remove(id);
        Disposable d = running.remove(id);
        if (d != null) {
            d.dispose();
        }
    }

    public void cancelRequest(int id) {
        stop(id);
    }

    public boolean isDisposed(int id) {
        Disposable d = running.get(id);
        return d == null || d.isDisposed();
    }

    /** Keeps a subscription that is disposed with the presenter. */
    public void add(Disposable disposable) {
        if (disposable != null) {
            extra.add(disposable);
        }
    }

    public void remove(Disposable disposable) {
        if (disposable != null) {
            extra.remove(disposable);
            disposable.dispose();
        }
    }

    private void deliver(int id, Delivery<View> delivery, boolean finish, boolean cache) {
        if (cache) {
            latest.put(id, delivery);
        }
        if (finish) {
            requested.remove(id);
        }
        if (view != null) {
            run(delivery);
        } else {
            List<Delivery<View>> list = pending.get(id);
            if (list == null) {
                list = new ArrayList<>();
                pending.put(id, list);
            }
            if (cache) {
                list.clear();
            }
            list.add(delivery);
        }
    }

    private void flushPending() {
        List<Delivery<View>> all = new ArrayList<>();
        for (List<Delivery<View>> list : pending.values()) {
            all.addAll(list);
        }
        pending.clear();
        for (Delivery<View> d : all) {
            if (view == null) {
                break;
            }
            run(d);
        }
    }

    private void run(Delivery<View> delivery) {
        try {
            delivery.deliver(view);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
