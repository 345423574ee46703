/*
 * Lists the six fixed kinds a banner can have.
 */
package app.banner2

enum class BannerKind {
    ENABLE_PUSH_NOTIFICATION,
    WAITING_LIST_CLOSED,
    GOLDEN_TICKET,
    CONTACT_SUPPORT,
    DISMISS_PROFILE_PICTURE_BANNER,
    LOST_INACTIVE_CARD_INTRO,
}
