package novel.rhino.common.api

// Default error handler for requests: never consumes the error.
object RequestErrorHandler :(Throwable) -> Boolean{
    /**
     * Returning false marks every throwable as not consumed by this handler.
     */
    override fun invoke(e: Throwable): Boolean {
            return false;
    }
}
