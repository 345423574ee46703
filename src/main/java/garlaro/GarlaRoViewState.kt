/*
 * Pairs the queue data state with the bump-me state and passes both to ViewPair in that order.
 */
package garlaro

import view.pair.ViewPair

data class GarlaRoViewState(
    val garlaRoData: GarlaRoDataViewState = GarlaRoDataViewState(),
    val bumpMeViewState: BumpMeViewState = BumpMeViewState(),
) : ViewPair<GarlaRoDataViewState, BumpMeViewState>(
    garlaRoData,
    bumpMeViewState,
)
