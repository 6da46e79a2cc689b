/*
 * Runs use case runnables on a bounded thread pool and posts success and error callbacks to the
 * thread whose Looper backed the Handler when this object was built. Work goes in through execute;
 * results come back through notifySuccess and notifyError, which only post to that Handler.
 */
package com.talrevel.stock.chatroom.usecase;

import android.os.Handler;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/***************************************************************************
 * 描述： 使用线程池管理线程，方便线程的重复使用，避免多次创建与销毁的开销
 * 回调通过Handler发送到创建本实例的线程执行
 */
public class ThreadPoolUseCaseExecutor implements UseCaseExecutor {

    /**
     * 核心线程数为CPU数减1，且至少为2，至多为4
     * 单核返回核心线程数为2
     */
    private final static int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 8 CPUs, min(7, 4) = 4, so POOL_SIZE is 4; with 1 CPU, min(0, 4) = 0, raised to 2.
     */
    private final static int POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));

    // 最大线程数为CPU数的两倍加一
    private final static int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;

    ThreadPoolExecutor threadPool = null;
    /**
     * new Handler() binds to the Looper of the constructing thread, so this object must be built
     * on a thread that has one.
     */
    private final Handler mainHandler = new Handler();

    public ThreadPoolUseCaseExecutor() {
        // The queue holds POOL_SIZE tasks. Once the core threads, the queue and MAX_POOL_SIZE
        // threads are all busy, the default policy rejects further tasks with
        // RejectedExecutionException. Extra threads idle for 30 seconds are ended.
        this.threadPool = new ThreadPoolExecutor(POOL_SIZE, MAX_POOL_SIZE, 30, TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(POOL_SIZE));
    }

    @Override
    public <V extends UseCase.ResponseValue> void
    notifyError(final UseCase.UseCaseCallback<V> callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError();
            }
        });
    }

    @Override
    public <V extends UseCase.ResponseValue> void
    notifySuccess(final V response, final UseCase.UseCaseCallback<V> callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(response);
            }
        });
    }

    @Override
    public void execute(Runnable useCaseRunnable) {
        threadPool.execute(useCaseRunnable);
    }
}
