/*
 * Pairs the reward's initial load state with its activation toggle state in one ViewPair, and both
 * start from their IDLE defaults.
 */
package rewards3

import view.pair.ViewPair

data class RewardDetailsViewState(
    val initViewState: InitViewState = InitViewState(),
    val toggleActivationViewState: ToggleActivationViewState = ToggleActivationViewState()
) : ViewPair<InitViewState, ToggleActivationViewState>(
    first = initViewState,
    second = toggleActivationViewState,
)
