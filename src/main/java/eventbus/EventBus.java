/*
 * Dispatches posted objects to annotated methods through one shared Rx subject. register scans a
 * subscriber's declared @Subscribe methods with one parameter, records a Subscription for each,
 * and opens one Rx subscription per event type and code pair. post wraps the object and code in a
 * BusEvent, keeps it as the latest event of its class for sticky replay, and emits it. When an Rx
 * subscription fires, invokeSubscribers calls every recorded method for that event class whose
 * code matches, so one stream serves several subscribers, and unregister has to hand any stream it
 * disposes to a remaining Subscription with the same code.
 */
package eventbus;

import com.bramevan.library.rxjava.event.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Event bus with one singleton. The three HashMaps are guarded by the bus instance's lock; only
 * stickyEvents is a concurrent map.
 */
public class EventBus {
    /**
     * Created lazily by getDefault; volatile keeps other threads from seeing a partly built
     * instance.
     */
    private static volatile EventBus instance;
    /**
     * Keyed by the subscriber's class, since addSubscription is passed subscriber.getClass(), so
     * unregister can dispose every stream that class opened.
     */
    private Map<Class, List<Disposable>> subscriptions = new HashMap<>();
    /**
     * Event types per registered subscriber object; a present key makes register return at once
     * for that object.
     */
    private Map<Object, List<Class>> typesBySubscriber = new HashMap<>();
    /**
     * Subscriptions per event parameter class in registration order; the first entry for each code
     * is the one whose stream subscribeEvent opened.
     */
    private Map<Class, List<Subscription>> subscriberMethods = new HashMap<>();

    /**
     * Latest BusEvent per payload class, overwritten by every non-null post whatever its code.
     */
    private final Map<Class<?>, Object> stickyEvents = new ConcurrentHashMap<>();
    /**
     * toSerialized lets post be called from several threads without breaking the subject's
     * one-at-a-time onNext contract.
     */
    private final Subject<Object> eventSubject = PublishSubject.create().toSerialized();

    /**
     * Each item on the stream calls invokeSubscribers, which reaches every recorded method for
     * that class and code, not only this subscription's; the Disposable is filed under the
     * subscriber's class.
     */
    @SuppressWarnings("unchecked")
    public synchronized void subscribeEvent(Subscription subscription) {

        Observable observable;
        // The sticky stream filters by code too, and first replays the stored event if it was
        // posted with this code.
        if (subscription.sticky) {
            observable = observeStickyEvent(subscription.code, subscription.eventType);
        } else {
            observable = observeEvent(subscription.code, subscription.eventType);
        }

        observable = observeOnThread(observable, subscription);

        Disposable subscribe = observable.subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                invokeSubscribers(subscription.code, o);
            }
        });

        addSubscription(subscription.subscriber.getClass(), subscribe);
    }

    /**
     * A null event is emitted but never stored, and the isInstance filter in observeEvent drops
     * it. Each post replaces the stored event of its class, so a sticky subscriber replays only if
     * the latest event of that type carries its own code.
     */
    public void post(int code, Object event) {
        if (event != null) {
            stickyEvents.put(event.getClass(), new BusEvent(code, event));
        }
        eventSubject.onNext(new BusEvent(code, event));
    }

    public synchronized void register(Object subscriber) {
        if (typesBySubscriber.containsKey(subscriber)) {
            return;
        }

        Class<?> subClass = subscriber.getClass();
        // Only methods declared on the subscriber's own class are scanned, not inherited ones.
        Method[] declaredMethods = subClass.getDeclaredMethods();

        for (Method method : declaredMethods) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                Class<?>[] parameterTypes = method.getParameterTypes();
                // A @Subscribe method without exactly one parameter is skipped silently.
                if (parameterTypes == null || parameterTypes.length != 1) {
                    continue;
                }

                Class<?> eventType = parameterTypes[0];
                // The type is recorded before the duplicate check, so unregister later visits it
                // even when no new stream was opened.
                addTypeToSubscriber(subscriber, eventType);

                Subscribe eventBusSubscribe = method.getAnnotation(Subscribe.class);
                final int code = eventBusSubscribe.code();
                final ThreadMode threadMode = eventBusSubscribe.threadMode();
                final boolean sticky = eventBusSubscribe.sticky();

                Subscription subscription = new Subscription(subscriber, method, eventType,
                        code, threadMode, sticky);

                // Only one Rx subscription per event type and code
                if (isSubscriberAbsent(eventType, subscription)) {
                    subscribeEvent(subscription);
                }

                // Stored either way; when a stream for this type and code already exists, that
                // stream's invokeSubscribers call reaches this method too.
                addSubscriber(eventType, subscription);
            }
        }
    }

    /**
     * Matches the code and tests the payload with isInstance, so subclass payloads pass, then
     * unwraps and casts it. Example: post(3, "x") reaches observeEvent(3, String.class) and
     * observeEvent(3, Object.class) but not observeEvent(4, String.class).
     */
    public <T> Observable<T> observeEvent(final int code, final Class<T> eventType) {
        return eventSubject.ofType(BusEvent.class)
                .filter(new Predicate<BusEvent>() {
                    @Override
                    public boolean test(BusEvent busEvent) throws Exception {
                        return busEvent.getCode() == code && eventType.isInstance(busEvent.getPayload());
                    }
                }).map(new Function<BusEvent, Object>() {
                    @Override
                    public Object apply(BusEvent busEvent) throws Exception {
                        return busEvent.getPayload();
                    }
                }).cast(eventType);
    }

    /**
     * Looks up by eventType while post stores under the payload's runtime class, so replay happens
     * only when those classes are equal and the stored code matches. The stored payload is merged
     * in and emitted once to each new subscriber of the returned Observable, ahead of live events.
     */
    public <T> Observable<T> observeStickyEvent(final int code, final Class<T> eventType) {
        synchronized (stickyEvents) {
            Observable<T> observable = observeEvent(code, eventType);
            final BusEvent event = (BusEvent) stickyEvents.get(eventType);

            if (event != null && event.getCode() == code) {
                return observable.mergeWith(Observable.create(new ObservableOnSubscribe<T>() {
                    @Override
                    public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                        emitter.onNext(eventType.cast(event.getPayload()));
                    }
                }));
            } else {
                return observable;
            }
        }
    }

    /**
     * Works in three passes: owned codes are computed first because they depend on the
     * Subscription order that removal destroys, then the class's streams are disposed and this
     * object's Subscriptions removed, then each owned code is resubscribed. Example: A then B
     * register for String code 3, so only A's stream exists; unregistering A disposes it, drops
     * A's entry and subscribes B's, so B still receives code 3.
     */
    public synchronized void unregister(Object subscriber) {
        List<Class> methodList = typesBySubscriber.get(subscriber);
        if (methodList != null) {
            Map<Class, List<Integer>> owned = new HashMap<>();
            for (Class eventType : methodList) {
                owned.put(eventType, ownedCodes(subscriber.getClass(), eventType));
            }
            for (Class eventType : methodList) {
                disposeSubscriptions(subscriber.getClass());
                removeSubscriber(subscriber, eventType);
            }
            for (Class eventType : methodList) {
                resubscribeOwned(eventType, owned.get(eventType));
            }
            typesBySubscriber.remove(subscriber);
        }
    }

    /**
     * The codes whose shared Rx subscription belongs to subscriberClass: the first Subscription
     * of each code made it, so disposing that class ends it.
     */
    private List<Integer> ownedCodes(Class subscriberClass, Class eventType) {
        List<Integer> codes = new ArrayList<>();
        List<Integer> owned = new ArrayList<>();
        List<Subscription> registered = subscriberMethods.get(eventType);
        if (registered != null) {
            for (Subscription subscription : registered) {
                // codes holds the codes already seen, so only the first Subscription for each code
                // is checked against the class.
                if (!codes.contains(subscription.code)) {
                    codes.add(subscription.code);
                    if (subscription.subscriber.getClass() == subscriberClass) {
                        owned.add(subscription.code);
                    }
                }
            }
        }
        return owned;
    }

    private void resubscribeOwned(Class eventType, List<Integer> owned) {
        List<Subscription> remaining = subscriberMethods.get(eventType);
        if (remaining == null) {
            return;
        }
        for (Subscription subscription : remaining) {
            // remove(Integer) removes by value, not index, and returns true only for the first
            // remaining Subscription per owned code, so each code gets one new stream.
            if (owned.remove(Integer.valueOf(subscription.code))) {
                subscribeEvent(subscription);
            }
        }
    }

    /**
     * Copies the list under the bus lock and invokes outside it, so a handler can register or
     * unregister without holding the lock. Lookup uses the event's exact runtime class and
     * compares each method's annotation code.
     */
    private void invokeSubscribers(int code, Object event) {
        Class<?> eventType = event.getClass();
        List<Subscription> subscriptions;
        synchronized (this) {
            List<Subscription> registered = subscriberMethods.get(eventType);
            subscriptions = registered == null ? null : new ArrayList<>(registered);
        }

        if (subscriptions != null && subscriptions.size() > 0) {
            for (Subscription sub : subscriptions) {
                Subscribe annotation = sub.method.getAnnotation(Subscribe.class);
                int code1 = annotation.code();
                if (code1 == code) {
                    sub.invokeMethod(event);
                }
            }
        }
    }

    /**
     * Returns false once any recorded Subscription for the type has the same code, whatever its
     * subscriber; the later subscriber's thread mode and sticky flag then play no part in
     * delivery.
     */
    private boolean isSubscriberAbsent(Class eventType, Subscription newSubscription) {
        List<Subscription> subscriptions = subscriberMethods.get(eventType);

        if (subscriptions == null || subscriptions.size() <= 0) {
            return true;
        }

        boolean ret = true;
        for (Subscription subscription : subscriptions) {
            if (subscription.code == newSubscription.code) {
                ret = false;
                break;
            }
        }

        return ret;
    }

    /**
     * Maps each ThreadMode to a scheduler via observeOn; a mode with no case throws
     * IllegalStateException during register.
     */
    private Observable observeOnThread(Observable observable,
                                 Subscription subscription) {
        switch (subscription.threadMode) {
            case MAIN_THREAD:
                observable = observable.observeOn(AndroidSchedulers.mainThread());
                break;
            case IO:
                observable = observable.observeOn(Schedulers.io());
                break;
            case NEW_THREAD:
                observable = observable.observeOn(Schedulers.newThread());
                break;
            case COMPUTATION:
                observable = observable.observeOn(Schedulers.computation());
                break;
            case TRAMPOLINE:
                observable = observable.observeOn(Schedulers.trampoline());
                break;
            default:
                throw new IllegalStateException("Unknown thread mode: " + subscription.threadMode);
        }

        return observable;
    }

    private void addTypeToSubscriber(Object subscriber, Class eventType) {
        List<Class> eventTypes = typesBySubscriber.get(subscriber);
        if (eventTypes == null) {
            eventTypes = new ArrayList<>();
            typesBySubscriber.put(subscriber, eventTypes);
        }
        if (!eventTypes.contains(eventType)) {
            eventTypes.add(eventType);
        }
    }

    /**
     * Creates the list on first use and skips an entry already present; Subscription does not
     * override equals, so this compares identity.
     */
    private void addSubscriber(Class eventType, Subscription subscription) {
        List<Subscription> subscriptions = subscriberMethods.get(eventType);
        if (subscriptions == null) {
            subscriptions = new ArrayList<>();
            subscriberMethods.put(eventType, subscriptions);
        }
        if (!subscriptions.contains(subscription)) {
            subscriptions.add(subscription);
        }
    }

    /**
     * Despite the parameter name, every caller passes the subscriber's class.
     */
    private void addSubscription(Class eventType, Disposable disposable) {
        List<Disposable> disposables = subscriptions.get(eventType);

        if (disposables == null) {
            disposables = new ArrayList<>();
            subscriptions.put(eventType, disposables);
        }

        if (!disposables.contains(disposable)) {
            disposables.add(disposable);
        }
    }

    /**
     * Disposes the live disposables filed under that class and drops them from the list.
     */
    private void disposeSubscriptions(Class eventType) {
        List<Disposable> disposables = subscriptions.get(eventType);

        if (disposables != null) {
            Iterator<Disposable> iterator = disposables.iterator();
            while (iterator.hasNext()) {
                Disposable disposable = iterator.next();
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Removes only entries whose subscriber equals this object; other instances of the same class
     * keep theirs.
     */
    private void removeSubscriber(Object subscriber, Class eventType) {
        List<Subscription> subscriptions = subscriberMethods.get(eventType);
        if (subscriptions != null && subscriptions.size() > 0) {
            Iterator<Subscription> iterator = subscriptions.iterator();

            while (iterator.hasNext()) {
                Subscription subscription = iterator.next();
                if (subscription.subscriber.equals(subscriber)) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Double-checked locking on the class object creates the instance at most once.
     */
    public static EventBus getDefault() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }
        return instance;
    }

}
