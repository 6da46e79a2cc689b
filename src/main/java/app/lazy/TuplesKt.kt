/*
 * Builds a Pair from receiver and argument, written as a to b.
 */
package app.lazy

infix fun <A, B> A.to(that: B): Pair<A, B> = Pair(this, that)
