package app.navigation

/**
 * A screen that is started by its class name, so the caller needs no compile-time reference to it.
 */
interface ScreenTarget {
    val className: String
}
