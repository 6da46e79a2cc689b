/*
 * Calls a Hutool Func0 and returns its result, so callers need not declare or catch checked
 * exceptions.
 */
package func;

import cn.hutool.core.lang.func.Func0;

/** Runs a Hutool supplier, rethrowing checked exceptions unchecked. */
public final class FunctionExceptionWrapper {

    private FunctionExceptionWrapper() {
    }

    public static <R> R callWithRuntimeException(Func0<R> supplier) {
        try {
            return supplier.call();
        } catch (RuntimeException e) {
            // Unchecked exceptions pass through unwrapped.
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
