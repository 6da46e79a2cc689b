/*
 * Singleton whose string form is kotlin.Unit, the same text Unit prints.
 */
package app.lazy

object UnitValue {
    override fun toString(): String = "kotlin.Unit"
}
