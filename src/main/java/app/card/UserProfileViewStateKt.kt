/*
 * Marks a profile state successful with the given profile, clearing any error.
 */
package app.card

import mvi.MviViewState.LoadStatus.SUCCESS

fun UserProfileViewState.toSuccessState(payload: UserProfile): UserProfileViewState = copy(status = SUCCESS, payload = payload, error = null)
