/*
 * Enumerates the three notification kinds, including in-app announcements.
 */
package app.model.enums

enum class NotificationKind {
    DEEPLINK,
    LINK,
    IN_APP_ANNOUNCEMENT,
}
