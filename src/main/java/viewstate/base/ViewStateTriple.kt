package viewstate.base

import mvi.MviViewState
import mvi.ScreenState

/**
 * Bundles three view states into one ScreenState, in the order the type parameters give.
 */
open class ViewStateTriple<V1 : MviViewState<*, *>, V2 : MviViewState<*, *>, V3 : MviViewState<*, *>>(
    private val first: V1,
    private val second: V2,
    private val third: V3
) : ScreenState
