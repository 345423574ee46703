/*
 * Kinds of link target: a screen, a deep link or a rich landing page.
 */
package action

enum class LinkType {
    SCREEN,
    DEEP_LINKING,
    RICH_LANDING
}
