package logging

import timber.log.Timber

/**
 * The app's single logging entry point. Everything goes through Timber, so whatever trees are
 * planted (CrashlyticsTree in the application) decide where a line ends up: every priority but
 * VERBOSE reaches the Crashlytics log, and an error with a throwable is also recorded as an
 * exception.
 */
object AppLogger {

    /**
     * A plain diagnostic line.
     */
    fun log(message: String) {
        Timber.d(message)
    }

    /**
     * Something unexpected that the caller recovers from.
     */
    fun warn(message: String) {
        Timber.w(message)
    }

    /**
     * An error known only by its message; no exception is recorded.
     */
    fun logError(message: String) {
        Timber.e(message)
    }

    /**
     * An error with its throwable, which a planted tree may record as an exception.
     */
    fun logError(throwable: Throwable) {
        Timber.e(throwable)
    }

    fun error(throwable: Throwable, message: String) {
        Timber.e(throwable, message)
    }

    /**
     * Short form of [error], as the decompiled callers spell it.
     */
    fun e(throwable: Throwable, message: String) {
        Timber.e(throwable, message)
    }

    /**
     * Short form of [logError] for a throwable. It logs at error level, like the obfuscated
     * Timber call it stands for (`d(t)` mapped to `Timber.e(Throwable)`), so the exception still
     * reaches the crash reporter.
     */
    fun d(throwable: Throwable) {
        Timber.e(throwable)
    }
}
