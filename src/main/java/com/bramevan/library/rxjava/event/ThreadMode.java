package com.bramevan.library.rxjava.event;

/**
 * The thread an event-bus handler ({@code eventbus.Subscribe}) runs on: the Android main thread,
 * or one of the RxJava schedulers (io, a new thread, computation, trampoline = the posting thread).
 */
public enum ThreadMode {
    MAIN_THREAD,
    IO,
    NEW_THREAD,
    COMPUTATION,
    TRAMPOLINE
}
