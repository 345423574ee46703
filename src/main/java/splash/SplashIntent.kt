/*
 * Declares the splash screen's single intent as a data-free ViewIntent singleton.
 */
package splash

import mvi.ViewIntent

object SplashIntent : ViewIntent
