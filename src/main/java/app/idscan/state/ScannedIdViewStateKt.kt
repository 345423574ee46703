/*
 * State transitions for the ID scan: loading and success clear any error, while failure keeps the
 * current payload next to the new error.
 */
package app.idscan.state

import com.microblink.entities.recognizers.blinkid.generic.BlinkIdCombinedRecognizer
import mvi.MviViewState.LoadStatus

fun ScannedIdViewState.toLoading() = copyWith(LoadStatus.LOADING, payload, null)
fun ScannedIdViewState.toSuccess(payload: BlinkIdCombinedRecognizer.Result) = copyWith(LoadStatus.SUCCESS, payload, null)
fun ScannedIdViewState.toFailure(error: ScannedIdError) = copyWith(LoadStatus.FAILURE, payload, error)
