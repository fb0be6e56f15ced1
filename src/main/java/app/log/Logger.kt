/*
 * Sends every app log line under one tag. Plain messages go out at info or debug level, and
 * throwables go out at error level with their stack trace.
 */
package app.log

import android.util.Log

/**
 * The app's one logger, over android.util.Log.
 */
object Logger {
    private const val TAG = "ForestTool"

    fun log(message: String) {
        Log.i(TAG, message)
    }

    fun log(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }

    fun logError(throwable: Throwable?) {
        // When throwable is null, the ?. operator passes a null message and a null throwable to
        // Log.e.
        Log.e(TAG, throwable?.message, throwable)
    }

    fun debug(message: String) {
        Log.d(TAG, message)
    }

    fun error(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }

    fun error(throwable: Throwable, message: String) {
        Log.e(TAG, message, throwable)
    }
}
