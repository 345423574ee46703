/*
 * Two singleton intents: refresh the queue data, or bump the user.
 */
package garlaro

import mvi.ViewIntent

sealed class QueueEvent : ViewIntent {
    object RefreshEvent : QueueEvent()

    object BumpMeEvent : QueueEvent()
}
