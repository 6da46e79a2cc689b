@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lazy

import kotlin.Result

/**
 * Creates an instance of the marker [Result.Failure] class holding [exception].
 */
fun createFailure(exception: Throwable): Any = Result.Failure(exception)

/**
 * Throws the held exception if the result is a failure.
 */
fun Result<*>.throwOnFailure() {
    // A failed Result keeps a Result.Failure in value; a success keeps the value directly.
    val result = value
    if (result is Result.Failure) throw result.exception
}
