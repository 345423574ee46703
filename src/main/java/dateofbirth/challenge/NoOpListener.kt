/*
 * Stateless singleton ViewIntent that carries no data.
 */
package dateofbirth.challenge

import mvi.ViewIntent

object NoOpListener : ViewIntent
