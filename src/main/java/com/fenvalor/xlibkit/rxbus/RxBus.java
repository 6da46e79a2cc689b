package com.fenvalor.xlibkit.rxbus;

import bus.MessageBus;

/**
 * The app's string-keyed event bus under the name some screens use: every call goes to
 * {@link MessageBus}, so events posted through either name reach subscribers of both (the last
 * value per tag is kept as sticky until removeSticky; callbacks run on the main thread).
 */
public final class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    /** Receives the events of one tag. */
    public interface RxBusCallback<T> {
        void onEvent(T t);
    }

    /** The same callback under its other name. */
    public interface Callback<T> extends RxBusCallback<T> {
    }

    private RxBus() {
    }

    public static RxBus getDefault() {
        return INSTANCE;
    }

    public static RxBus getInstance() {
        return INSTANCE;
    }

    private static <T> MessageBus.EventCallback<T> wrap(final RxBusCallback<T> callback) {
        return new MessageBus.EventCallback<T>() {
            @Override
            public void onEvent(T t) {
                callback.onEvent(t);
            }
        };
    }

    /** Events posted under tag from now on. */
    public <T> void subscribe(Object subscriber, String tag, RxBusCallback<T> callback) {
        MessageBus.getInstance().subscribe(subscriber, tag, wrap(callback));
    }

    /** Like subscribe, and the last value posted under tag (if kept) arrives at once. */
    public <T> void subscribeSticky(Object subscriber, String tag, RxBusCallback<T> callback) {
        MessageBus.getInstance().subscribeSticky(subscriber, tag, wrap(callback));
    }

    public void post(String tag, Object event) {
        MessageBus.getInstance().post(tag, event);
    }

    /** Posts and keeps the value for later sticky subscribers (every post is kept). */
    public void postSticky(String tag, Object event) {
        MessageBus.getInstance().post(tag, event);
    }

    public <T> void removeSticky(String tag, Class<T> type) {
        MessageBus.getInstance().removeSticky(tag, type);
    }

    /** Ends every subscription of the subscriber. */
    public void unregister(Object subscriber) {
        MessageBus.getInstance().unsubscribe(subscriber);
    }
}
