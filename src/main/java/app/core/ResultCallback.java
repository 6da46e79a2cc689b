/*
 * Callback contract with three outcomes: a Q result, a P success value, or a failure.
 */
package app.core;

public interface ResultCallback<P, Q> {

    void onResult(Q data);

    void onException(Throwable t);

    void onSuccess(P data);

}
