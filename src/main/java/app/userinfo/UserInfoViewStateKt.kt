/*
 * Each transition returns a copy and never mutates the receiver: success sets the Unit payload and
 * clears the error, while loading clears the error and keeps the payload.
 */
package app.userinfo

import mvi.MviViewState.LoadStatus

@Suppress("ClassName")
internal fun UserInfoViewState.withSuccess(): UserInfoViewState =
  copy(status = LoadStatus.SUCCESS, payload = Unit, error = null)

internal fun UserInfoViewState.withLoading(): UserInfoViewState =
  copy(status = LoadStatus.LOADING, payload = payload, error = null)

/**
 * Keeps the payload, so an earlier success marker stays set beside the new error.
 */
internal fun UserInfoViewState.withFailure(error: ValidationResult): UserInfoViewState =
  copy(status = LoadStatus.FAILURE, payload = payload, error = error)
