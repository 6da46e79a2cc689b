package com.talrevel.stock.chatroom.usecase;

/**
 * Decouples where a use case runs from where its results are delivered; UseCaseRunner routes both
 * the work and every callback through one implementation.
 */
public interface UseCaseExecutor {

    /**
     * Notifies the caller of the error
     * @param useCaseCallback Caller or supplier of executor
     * @param <V> Response type
     */
    <V extends UseCase.ResponseValue> void notifyError(final UseCase.UseCaseCallback<V> useCaseCallback);

    /**
     * Notifies the caller of successful result
     * @param result Response
     * @param useCaseCallback Caller to notify
     * @param <V> Response type
     */
    <V extends UseCase.ResponseValue> void notifySuccess(final V result, final UseCase.UseCaseCallback<V> useCaseCallback);

    /**
     * Executes the use case in the executor
     * @param useCaseRunnable runnable
     */
    void execute(Runnable useCaseRunnable);

}
