/*
 * Runs callers' tasks on one shared single-thread executor and hands each result back on the main
 * thread. getInstance lazily builds the only instance, which takes the main looper from the
 * session context, so that context must be available before the first call. execute wraps a task
 * in TaskRunnable, which calls runInBackground on the worker thread and then posts onCompleted
 * with the result to the main handler.
 */
package app.async;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.chatroom2.AppSession;

/**
 * 异步任务
 */
public class AsyncTaskExecutor {
    private static AsyncTaskExecutor instance;
    private Executor executor;
    // 创建 TaskRunnable，实现 Runnable 接口
    private class TaskRunnable<T> implements Runnable {
        private AsyncTask2<T> task;
        public TaskRunnable(AsyncTask2<T> task) {
            this.task = task;
        }
        /**
         * If runInBackground throws, nothing is posted, and onCompleted is never called for that
         * task.
         */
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

    public interface AsyncTask2<T> {
        T runInBackground();
        void onCompleted(T result);
    }
    private Handler mainHandler;
    // 定义为私有构造函数
    private AsyncTaskExecutor() {
        mainHandler = new Handler(AppSession.getContext().getMainLooper());
        // There is a single worker, so tasks run one at a time in the order execute was called.
        executor = Executors.newSingleThreadExecutor();
    }

    // 提供对外方法，可在多线程环境下安全地获得 AsyncTaskExecutor 的实例
    public synchronized static AsyncTaskExecutor getInstance() {
        // 懒汉模式
        if (instance == null) {
            instance = new AsyncTaskExecutor();
        }
        return instance;
    }


    // 提供一个 execute 方法，用于运行线程池任务
    public <T> void execute(AsyncTask2<T> task) {
        if (executor != null) {
            executor.execute(new TaskRunnable<>(task));
        }
    }
}
