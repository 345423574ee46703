/*
 * Bundles the activation, PIN reset and unnamed-card link states into one screen state, each
 * starting from its own idle default.
 */
package cardpin

import viewstate.base.ViewStateTriple

data class SetCardPinViewState(

    val activateCardViewState: ActivateCardViewState = ActivateCardViewState(),
    val resetCardPinViewState: ResetCardPinViewState = ResetCardPinViewState(),
    val linkUnnamedCardViewState: LinkUnnamedCardViewState = LinkUnnamedCardViewState()
) : ViewStateTriple<ActivateCardViewState, ResetCardPinViewState, LinkUnnamedCardViewState>(
    activateCardViewState,
    resetCardPinViewState,
    linkUnnamedCardViewState
)
