package splash.state

import mvi.ViewIntent

/**
 * Stateless singleton, so every use refers to the same instance.
 */
object SplashStateReducer : ViewIntent
