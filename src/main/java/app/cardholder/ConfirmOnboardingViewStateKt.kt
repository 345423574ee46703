/*
 * Copy-based transitions: loading and failure keep the earlier payload, while success sets it to
 * Unit and clears the error.
 */
package app.cardholder

import mvi.MviViewState.LoadStatus
import mvi.ViewError

fun ConfirmOnboardingViewState.withLoading() = copy(status = LoadStatus.LOADING, error = null)

fun ConfirmOnboardingViewState.withFailure(error: ViewError) = copy(status = LoadStatus.FAILURE, error = error)

fun ConfirmOnboardingViewState.withSuccess() = copy(status = LoadStatus.SUCCESS, payload = Unit, error = null)
