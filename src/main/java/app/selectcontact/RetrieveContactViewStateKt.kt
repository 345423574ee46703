/*
 * Copy-based transitions between idle, loading and success; every transition clears the error.
 */
package app.selectcontact

import mvi.MviViewState.LoadStatus

fun RetrieveContactViewState.toIdle() = copy(
    status = LoadStatus.IDLE,
    payload = null,
    error = null
)

/**
 * Keeps the previous payload while loading; only toIdle drops it.
 */
fun RetrieveContactViewState.toLoading() = copy(
    status = LoadStatus.LOADING,
    payload = this.payload,
    error = null
)

fun RetrieveContactViewState.toSuccess(payload: RetrieveContactPayload) = copy(
    status = LoadStatus.SUCCESS,
    payload = payload,
    error = null
)
