/*
 * Declares a one-method callback, check(), that returns a yes-or-no test result to its caller.
 */
package app.ui2;

public interface Condition {
    boolean check();
}
