package tracking

/**
 * The screen an analytics event was sent from, sent as its name.
 */
enum class EventSource { LOCK_SCREEN }
