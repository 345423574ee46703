package app.quad

import mvi.MviViewState
import mvi.ScreenState

/**
 * Holds 4 states.
* */
open class QuadHolder<V1 : MviViewState<*, *>, V2 : MviViewState<*, *>, V3 : MviViewState<*, *>, V4 : MviViewState<*, *>>(
  private val first: V1,
  private val second: V2,
  private val third: V3,
  private val fourth: V4
) : ScreenState
