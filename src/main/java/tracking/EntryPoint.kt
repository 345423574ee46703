package tracking

/**
 * The screen an analytics event was started from, reported by its name.
 */
enum class EntryPoint {
    SETTINGS,
}
