/*
 * Bundles five independently typed view states into one open ScreenState, keeping each as a
 * private constructor property.
 */
package app.ui.group

import mvi.MviViewState
import mvi.ScreenState

open class FiveViewContainer<
    V1 : MviViewState<*, *>,
    V2 : MviViewState<*, *>,
    V3 : MviViewState<*, *>,
    V4 : MviViewState<*, *>,
    V5 : MviViewState<*, *>,
>(
    private val first: V1,
    private val second: V2,
    private val third: V3,
    private val fourth: V4,
    private val fifth: V5,
) : ScreenState
