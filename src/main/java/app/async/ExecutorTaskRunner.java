/*
 * Implements TaskRunner over an executor that the caller supplies. Each task's runInBackground
 * runs on that executor, and its onCompleted is posted with the result to a handler bound to the
 * application's main looper. Threading, ordering and concurrency of tasks therefore follow the
 * injected executor.
 */
package app.async;

import android.os.Handler;

import com.talrevel.stock.MyApplication;

import java.util.concurrent.Executor;

public class ExecutorTaskRunner implements TaskRunner {
    private Executor executor;
    // 创建 ExecutorTaskRunnable，实现 Runnable 接口
    private class ExecutorTaskRunnable<T> implements Runnable {
        private TaskRunner.BackgroundTask<T> task;
        public ExecutorTaskRunnable(BackgroundTask<T> task) {
            this.task = task;
        }
        @Override
        public void run() {
            // 在子线程中执行耗时任务
            final T result = task.runInBackground();
            // 将结果返回到主线程中
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        task.onCompleted(result);
                    }
                });
            }
        }
    }
    private Handler mainHandler;
    public ExecutorTaskRunner(Executor executor) {
        mainHandler = new Handler(MyApplication.getInstance().getMainLooper());
        this.executor = executor;
    }
    // 为了实现 TaskRunner 接口，需要覆写 execute() 方法，利用线程池执行耗时任务
    @Override
    public <T> void execute(BackgroundTask<T> task) {
        // With a null executor, the task is dropped silently and onCompleted is never called.
        if (executor != null) {
            executor.execute(new ExecutorTaskRunnable<>(task));
        }
    }
}
