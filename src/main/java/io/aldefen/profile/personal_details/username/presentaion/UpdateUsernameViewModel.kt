package io.aldefen.profile.personal_details.username.presentaion

import app.ui.base.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import mvi.ViewError
import core.remote.result.ApiResult
import app.updateusername.ui.UpdateUsernameViewState
import updateusername.UsernameIntent
import updateusername.withFailure
import updateusername.withLoading
import updateusername.withSuccess
import app.profile.usecase.ProfileCacheWriter
import app.profile.usecase.ProfileFetcher

class UpdateUsernameViewModel(
    private val updateUsername: ProfileFetcher,
    private val syncProfile: ProfileCacheWriter
) : BaseViewModel<UpdateUsernameViewState, UsernameIntent>(initialState = UpdateUsernameViewState()) {
    override suspend fun processIntents(intent: Flow<UsernameIntent>) {
        // Intents are handled one at a time: the next username is not read until this request and
        // its state updates finish.
        intent.collect {
            reduceState { withLoading(this) }
            when (val response = updateUsername.fetchProfile(it.username)) {
                is ApiResult.Success -> {
                    // The profile is cached before the success state is set, so success is only
                    // shown after the cache write returns.
                    syncProfile.cacheProfile(response.body.profile)
                    reduceState { withSuccess(this) }
                }

                is ApiResult.UnknownError -> reduceState { withFailure(error = ViewError.UnknownError) }
                is ApiResult.NetworkError -> reduceState { withFailure(error = ViewError.EmptyError) }
                is ApiResult.ApiError -> {
                    reduceState { withFailure(error = ViewError.ApiError(response.body.userMessage)) }
                }
            }
        }
    }
}
