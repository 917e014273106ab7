/*
 * Callback interface for integer progress updates; its empty companion object can host extension
 * functions.
 */
package app.service.account.listener

interface ProgressListener {

    fun onProgress(progress: Int)

    companion object
}
