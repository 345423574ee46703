/*
 * Validates and submits a person's first and last name, then reports progress as view state. Each
 * NameSubmission from the intent flow reaches NameFlowCollector.emit, which sets loading, checks
 * both fields for blanks and calls UpdateNameUseCase only when neither is blank. On success the
 * returned profile is written through ProfileCacheWriter before the success state is set. Each
 * ApiResult failure kind is turned into a NameUpdateError for the screen.
 */
package io.aldefen.profile.personal_details.name.presentation

import app.ui.base.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import mvi.ViewError
import app.name.NameField
import app.name.NameSubmission
import app.name.NameUpdateError
import app.name.UpdateNameViewState
import app.name.withError
import app.name.withLoading
import app.name.withSuccess
import core.remote.result.ApiResult
import app.profile.usecase.ProfileCacheWriter
import app.profile.usecase.UpdateNameUseCase

internal class UpdateNameViewModel(
    private val updateNameUseCase: UpdateNameUseCase,
    private val syncProfile: ProfileCacheWriter
) : BaseViewModel<NameSubmission, UpdateNameViewState>(UpdateNameViewState()) {

    override suspend fun handleIntent(intents: Flow<NameSubmission>) {
        intents.collect(NameFlowCollector())
    }

    private inner class NameFlowCollector : FlowCollector<NameSubmission> {

        override suspend fun emit(value: NameSubmission) {

            // show loading
            setState { withLoading() }

            // perform validations
            val emptyFields = ArrayList<NameField>()
            // Both fields are checked so one error can list every blank field, e.g. " " and ""
            // give [FIRST_NAME, LAST_NAME]; whitespace-only text counts as blank.
            if (value.firstName.isBlank()) {
                emptyFields.add(NameField.FIRST_NAME)
            }
            if (value.lastName.isBlank()) {
                emptyFields.add(NameField.LAST_NAME)
            }

            if (emptyFields.isNotEmpty()) {
                setState { withError(NameUpdateError.EmptyFields(emptyFields)) }
                // Returning here means the use case is never called while any field is blank.
                return
            }

            // hit api
            when (val apiResult = updateNameUseCase.updateName(value.firstName, value.lastName)) {
                is ApiResult.Success -> {

                    //refresh the local profile
                    syncProfile(apiResult.body.profile)

                    // The profile from the response is written to the cache before success is
                    // reported.
                    setState { withSuccess() }
                }
                is ApiResult.ApiError -> {
                    val error = NameUpdateError.ApiError(
                        ViewError.ApiError(apiResult.body.userMessage)
                    )

                    setState { withError(error) }
                }
                is ApiResult.NetworkError -> {
                    // A network failure carries no server message, so it is sent as
                    // ViewError.EmptyError, which the username screen shows as its network error
                    // message.
                    val error = NameUpdateError.ApiError(ViewError.EmptyError)
                    setState { withError(error) }
                }
                is ApiResult.UnknownError -> {
                    val error = NameUpdateError.ApiError(ViewError.UnknownError)
                    setState { withError(error) }
                }
            }
        }
    }
}
