/*
 * Moves an InitViewState to SUCCESS with the given reward and clears any error.
 */
package rewards3

import io.aldefen.rewards.data.RewardRaw
import mvi.MviViewState

fun InitViewState.withSuccess(payload: RewardRaw) =
    copy(
        status = MviViewState.LoadStatus.SUCCESS,
        payload = payload,
        error = null
    )
