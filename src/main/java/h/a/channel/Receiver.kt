/*
 * Declares a suspending receive and a non-suspending release operation.
 */
package h.a.channel

interface Receiver {

    suspend fun receive()

    fun release()
}
