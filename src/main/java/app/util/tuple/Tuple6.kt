package app.util.tuple

import mvi.MviViewState
import mvi.ScreenState

/**
 * Holds six view states that are rendered together as one [ScreenState].
 */
open class Tuple6<V1 : MviViewState<*, *>,
    V2 : MviViewState<*, *>,
    V3 : MviViewState<*, *>,
    V4 : MviViewState<*, *>,
    V5 : MviViewState<*, *>,
    V6 : MviViewState<*, *>>(
    private val first: V1,
    private val second: V2,
    private val third: V3,
    private val fourth: V4,
    private val fifth: V5,
    private val sixth: V6,
) : ScreenState
