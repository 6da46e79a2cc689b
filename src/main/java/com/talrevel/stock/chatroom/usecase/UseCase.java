package com.talrevel.stock.chatroom.usecase;

/**
 * One unit of background work: it takes request values, runs executeUseCase (on the executor's
 * thread) and reports its response or an error through the callback set on it.
 *
 * @param <Q> request values
 * @param <P> response value
 */
public abstract class UseCase<Q extends UseCase.RequestValues, P extends UseCase.ResponseValue> {

    /** What a use case is given. */
    public interface RequestValues {
    }

    /** What a use case reports. */
    public interface ResponseValue {
    }

    /** Another name for ResponseValue. */
    public interface ResponseValues extends ResponseValue {
    }

    /** Receives a use case's outcome. */
    public interface UseCaseCallback<R> {
        void onSuccess(R response);

        void onError();
    }

    private Q requestValues;
    private UseCaseCallback<P> useCaseCallback;

    public void setRequestValues(Q requestValues) {
        this.requestValues = requestValues;
    }

    public Q getRequestValues() {
        return requestValues;
    }

    public void setUseCaseCallback(UseCaseCallback<P> useCaseCallback) {
        this.useCaseCallback = useCaseCallback;
    }

    public UseCaseCallback<P> getUseCaseCallback() {
        return useCaseCallback;
    }

    /** Runs the work with the request values set. */
    void run() {
        executeUseCase(requestValues);
    }

    protected abstract void executeUseCase(Q requestValues);
}
