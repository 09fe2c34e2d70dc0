package unnamed

/**
 * Reports an outcome as a code string; onSuccess defaults to doing nothing, while implementers
 * must supply onFailure.
 */
interface ResultCallback {
    fun onSuccess(code: String) {}
    fun onFailure(code: String)
}
