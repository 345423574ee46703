/*
 * Pairs two view states into one ScreenState. Both states are kept private, and the class is open
 * for subclassing.
 */
package view.pair

import mvi.MviViewState
import mvi.ScreenState

open class ViewPair<V1 : MviViewState<*, *>, V2 : MviViewState<*, *>>(private val first: V1, private val second: V2) : ScreenState
