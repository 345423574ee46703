/*
 * Copy helpers for GarlaRoDataViewState. Loading and failure keep the previous QueueStats and
 * success replaces it. Of these helpers, only failure sets an error.
 */
package garlaro

import mvi.MviViewState.LoadStatus
import mvi.ViewError

fun GarlaRoDataViewState.setLoading(): GarlaRoDataViewState = copy(
    status = LoadStatus.LOADING,
    payload = this.payload,
    error = null,
)

fun GarlaRoDataViewState.setSuccess(payload: QueueStats): GarlaRoDataViewState = copy(
    status = LoadStatus.SUCCESS,
    payload = payload,
    error = null,
)

fun GarlaRoDataViewState.setFailure(error: ViewError): GarlaRoDataViewState = copy(
    status = LoadStatus.FAILURE,
    payload = this.payload,
    error = error,
)
