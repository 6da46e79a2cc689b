/*
 * Declares a class-level marker annotation that reflection can still read at runtime.
 */
package app.lazy

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class TypeMarker
