/*
 * Wraps any non-null value and prints it as Empty[value].
 */
package h.a.channel

class EmptyState(@JvmField val value: Any) {
    override fun toString(): String = "Empty[$value]"
}
