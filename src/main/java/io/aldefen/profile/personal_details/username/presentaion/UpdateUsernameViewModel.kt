/*
 * Turns each username-update intent into a remote update followed by a view-state change: loading
 * first, then either success or a failure carrying a ViewError. On success the returned profile is
 * written to the profile cache before success is reported. Intents are handled one at a time,
 * because collect runs its block to completion before it takes the next one.
 */
package io.aldefen.profile.personal_details.username.presentaion

import app.ui.base.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import mvi.ViewError
import core.remote.result.ApiResult
import app.updateusername.ui.UpdateUsernameViewState
import username.UpdateUsernameIntent as UsernameIntent
import app.updateusername.ui.withFailure
import app.updateusername.ui.withLoading
import app.updateusername.ui.withSuccess
import app.profile.usecase.ProfileCacheWriter
import app.profile.usecase.ProfileFetcher

class UpdateUsernameViewModel(
    private val updateUsername: ProfileFetcher,
    private val syncProfile: ProfileCacheWriter
) : BaseViewModel<UsernameIntent, UpdateUsernameViewState>(initialState = UpdateUsernameViewState()) {
    override suspend fun handleIntent(intent: Flow<UsernameIntent>) {
        intent.collect {
            reduceState { it.withLoading() }
            when (val response = updateUsername.updateUsername(it.username)) {
                is ApiResult.Success -> {
                    // The cache write comes first, so anything reacting to the success state
                    // already finds the updated profile.
                    syncProfile(response.body.profile)
                    reduceState { it.withSuccess() }
                }

                is ApiResult.UnknownError -> reduceState { it.withFailure(error = ViewError.UnknownError) }
                is ApiResult.NetworkError -> reduceState { it.withFailure(error = ViewError.EmptyError) }
                is ApiResult.ApiError -> {
                    reduceState { it.withFailure(error = ViewError.ApiError(response.body.userMessage)) }
                }
            }
        }
    }
}
