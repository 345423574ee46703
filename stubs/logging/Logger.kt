// Stand-in for the MoEngage SDK's internal logger, which no registry serves: its levels write to
// Android's log under the "MoEngage" tag.
package logging

import android.util.Log

object Logger {
    private const val TAG = "MoEngage"

    @JvmStatic fun verbose(message: String) { Log.v(TAG, message) }

    @JvmStatic fun debug(message: String) { Log.d(TAG, message) }

    @JvmStatic fun log(message: String) { Log.i(TAG, message) }

    @JvmStatic fun info(message: String) { Log.i(TAG, message) }

    @JvmStatic fun error(message: String, throwable: Throwable? = null) { Log.e(TAG, message, throwable) }
}
