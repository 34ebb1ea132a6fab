// Stand-in of the messaging SDK's logger, written from what this project's bridge calls.
package zendesk.logger

import android.util.Log

object Logger {
    private var loggable = false

    /** Whether the stand-in writes what it does to android.util.Log. */
    @JvmStatic
    fun setLoggable(loggable: Boolean) {
        this.loggable = loggable
    }

    internal fun i(tag: String, message: String) {
        if (loggable) Log.i(tag, message)
    }
}
