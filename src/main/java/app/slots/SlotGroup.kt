/*
 * Combines seven view states, each of its own MviViewState type, into a single ScreenState; every
 * one is held in a private constructor property.
 */
package app.slots

import mvi.MviViewState
import mvi.ScreenState

open class SlotGroup<
    First : MviViewState<*, *>,
    Second : MviViewState<*, *>,
    Third : MviViewState<*, *>,
    Fourth : MviViewState<*, *>,
    Fifth : MviViewState<*, *>,
    Sixth : MviViewState<*, *>,
    Seventh : MviViewState<*, *>
>(
    private val first: First,
    private val second: Second,
    private val third: Third,
    private val fourth: Fourth,
    private val fifth: Fifth,
    private val sixth: Sixth,
    private val seventh: Seventh
) : ScreenState
