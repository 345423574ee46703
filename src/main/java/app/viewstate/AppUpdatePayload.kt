package app.viewstate

/**
 * The states an app update can be in.
 */
internal sealed class AppUpdatePayload {
    /**
     * Each state is a singleton; match with is or ==.
     */
    object Pending : AppUpdatePayload()
    object Ready : AppUpdatePayload()
    object Empty : AppUpdatePayload()
}
