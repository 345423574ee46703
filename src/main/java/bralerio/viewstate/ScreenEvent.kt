package bralerio.viewstate

import mvi.ViewIntent

/** What the Payments tab asks of ContactsViewModel. */
sealed interface ScreenEvent : ViewIntent {
    /** Loads the currency, P2P limits and anonymous-P2P flag, and follows profile changes. */
    object Retry : ScreenEvent

    /** A popup over the tab closed: the profile is read again. */
    object Dismiss : ScreenEvent

    /** Fetches the transfers on hold for numbers that are not users. */
    object Refresh : ScreenEvent
}
