/*
 * Lists three shortcuts, NAV_BAR, QUICK_ACTIONS and ADD_MONEY, in declared order.
 */
package app.label

enum class HomeShortcut {
    NAV_BAR,
    QUICK_ACTIONS,
    ADD_MONEY
}
