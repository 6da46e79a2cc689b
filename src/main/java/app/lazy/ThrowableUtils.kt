/*
 * Adds one throwable as suppressed to another, skipping the case where both are the same object,
 * which addSuppressed rejects.
 */
package app.lazy

fun suppressException(e: Throwable, exception: Throwable) {
    if (e !== exception) {
        e.addSuppressed(exception)
    }
}
