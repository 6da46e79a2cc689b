/*
 * Contract that ExecutorTaskRunner implements: the value returned by runInBackground is later
 * passed to onCompleted.
 */
package app.async;

public interface TaskRunner {
    <T> void execute(BackgroundTask<T> task);

    /**
     * 后台任务的接口
     */
    interface BackgroundTask<T> {
        T runInBackground();

        void onCompleted(T result);

    }
}
