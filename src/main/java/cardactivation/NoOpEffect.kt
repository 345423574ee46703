/*
 * Declares one stateless object that serves as a card-activation view intent.
 */
package cardactivation

import mvi.ViewIntent

object NoOpEffect : ViewIntent
