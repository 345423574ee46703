package app.callbacks

import com.yariksoffice.lingver.Lingver
import java.util.Locale

/**
 * The app's language as Lingver holds it, which may be the one the user chose rather than the
 * device's. Lingver must have been initialised (ActivityCallbacks.create does it at start-up).
 */
class AppCallbacks private constructor(private val lingver: Lingver) {

    val locale: Locale
        get() = lingver.getLocale()

    companion object {
        /** Reads Lingver's instance at each call, so a later change of language is seen. */
        fun current() = AppCallbacks(Lingver.getInstance())
    }
}
