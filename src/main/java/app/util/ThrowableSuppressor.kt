package app.util

import app.exceptions.ThrowableHelper

internal open class ThrowableSuppressor : ThrowableHelper() {

    /**
     * Throwable.addSuppressed rejects a throwable being added to itself.
     */
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}
