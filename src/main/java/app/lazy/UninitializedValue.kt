/*
 * Singleton sentinel that SynchronizedLazyImpl compares by identity to mean no value yet.
 */
package app.lazy

object UninitializedValue
