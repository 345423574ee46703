/*
 * Lists three sections, FEED, PAYMENT and CARD, in declared order.
 */
package app.label

enum class HomeSection {
    FEED,
    PAYMENT,
    CARD
}
