/*
 * Carries one flag: whether the card order started from sign-up.
 */
package io.aldefen.cards.order_card

import mvi.ViewIntent

data class CardOnoardingIntent(
    val isFromSignup: Boolean
) : ViewIntent
