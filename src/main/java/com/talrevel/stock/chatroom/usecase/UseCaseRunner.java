/*
 * Hands a use case and its request to an executor and wraps the caller's callback, so that results
 * from the worker thread are forwarded back through the executor's notify methods. runOnExecutor
 * sets the request values and the wrapped callback on the use case before submitting it, so the
 * worker sees both when run starts. getInstance lazily builds one shared runner backed by a
 * ThreadPoolUseCaseExecutor.
 */
package com.talrevel.stock.chatroom.usecase;

/**
 * 在UseCaseExecutor中执行UseCase，并将结果转发给回调
 */
public class UseCaseRunner {

    private static UseCaseRunner instance;
    private final UseCaseExecutor executor;

    public static UseCaseRunner getInstance() {
        if(instance == null) {
            // Created on the first call, so that caller's thread supplies the Looper for every
            // callback posted by the default executor.
            instance = new UseCaseRunner(new ThreadPoolUseCaseExecutor());
        }
        return instance;
    }

    public UseCaseRunner(UseCaseExecutor executor) {
        this.executor = executor;
    }

    private <V extends UseCase.ResponseValue> void notifyError(final UseCase.UseCaseCallback<V> useCaseCallback) {
        executor.notifyError(useCaseCallback);
    }

    public <T extends UseCase.RequestValues, R extends UseCase.ResponseValue>
    void runOnExecutor(final UseCase<T, R> useCase, T request, UseCase.UseCaseCallback<R> callback) {

        // 设置UseCase的请求值
        useCase.setRequestValues(request);
        // 设置UseCase在UseCaseExecutor中执行后回调监听器
        useCase.setUseCaseCallback(new CallbackForwarder<>(callback, this));
        // 在UseCaseExecutor中执行UseCase
        executor.execute(new Runnable() {
            @Override
            public void run() {
                useCase.run();
            }
        });
    }

    public <V extends UseCase.ResponseValue> void notifySuccess(
            V response, UseCase.UseCaseCallback<V> callback) {
        executor.notifySuccess(response, callback);
    }

    private static final class CallbackForwarder<V extends UseCase.ResponseValue> implements UseCase.UseCaseCallback<V> {

        private final UseCase.UseCaseCallback<V> callback;
        private final UseCaseRunner runner;

        public CallbackForwarder(UseCase.UseCaseCallback<V> callback,
                                 UseCaseRunner runner) {
            this.callback = callback;
            this.runner = runner;
        }

        @Override
        public void onSuccess(V response) {
            // A null caller callback drops results here, so the use case receives a non-null
            // forwarder even when the caller passed null.
            if (callback == null) return;
            runner.notifySuccess(response, callback);
        }

        @Override
        public void onError() {
            if (callback == null) return;
            runner.notifyError(callback);
        }
    }

}
