package app.lazy

import platform.PlatformSupport

/**
 * The identity check keeps a throwable from being added as suppressed to itself.
 */
fun suppressException(e: Throwable, exception: Throwable) {
    if (e !== exception) {
        PlatformSupport.instance.addSuppressed(e, exception)
    }
}
