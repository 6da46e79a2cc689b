package app.call;

/**
 * Handle of an enqueued call: cancels it (its callback is then not invoked).
 */
public interface CallHandle {
    void cancel();

    boolean isCanceled();
}
