/*
 * Moves a card-activation view state to SUCCESS with a Unit payload and clears the error.
 */
package cardactivation

import mvi.MviViewState.LoadStatus.SUCCESS

fun CardActivationCodeViewState.toSuccess() = copy(SUCCESS, Unit, null)
