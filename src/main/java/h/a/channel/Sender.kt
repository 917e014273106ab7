/*
 * Declares a suspending send and a non-suspending trySend, both accepting nullable values.
 */
package h.a.channel

interface Sender {

    suspend fun send(value: Any?)
    fun trySend(value: Any?)

}
