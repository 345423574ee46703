/*
 * Validates the first and last name entered during signup and publishes the resulting screen
 * state. Intents are turned into a coroutine channel of validation outcomes. Blank names are
 * reported without a remote call; otherwise the contact validator decides, and on success
 * analytics are recorded and the name is stored. A coroutine in viewModelScope then applies each
 * outcome to the previous state and pushes it into the relay that states() exposes.
 */
package io.aldefen.signup.info.presentaion

import analytics.AnalyticsFacade
import androidx.lifecycle.viewModelScope
import app.profile.domain.ContactValidator
import app.profile.domain.ProfileNameUpdater
import app.userinfo.UserInfoIntent
import app.userinfo.UserInfoViewState
import app.userinfo.ValidationError
import app.userinfo.ValidationError.ValidationFailure
import app.userinfo.ValidationResult
import app.userinfo.withFailure
import app.userinfo.withLoading
import app.userinfo.withSuccess
import com.jakewharton.rxrelay2.BehaviorRelay
import core.base.BaseViewModel
import core.remote.result.ApiResult
import yq.FormField
import io.reactivex.Observable
import io.reactivex.rxkotlin.ofType
import io.aldefen.core.common.exceptions.NetworkException
import io.aldefen.core.common.exceptions.UnhandledApiException
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.selects.select

internal class UserInfoViewModel(
    private val validateUserInfo: ContactValidator,
    private val persisUseInfo: ProfileNameUpdater,
) : BaseViewModel<UserInfoIntent, UserInfoViewState>() {

    /**
     * The relay starts empty, so subscribers get nothing until the first outcome; after that, each
     * new subscriber receives the latest state.
     */
    private val stateRelay = BehaviorRelay.create<UserInfoViewState>()
    override fun states(): BehaviorRelay<UserInfoViewState> = stateRelay

    override fun bindIntents(intents: Observable<UserInfoIntent>) {

        // Skipped is handed to mapToResult alongside the mapping block. The loop below renders a
        // Skipped outcome as loading.
        val submitUserInfoIntent = intents.ofType<UserInfoIntent>().asFlow().produceIn(viewModelScope).mapToResult(
            ValidationFailure.Skipped
        ) { intent ->

            val missingFields = mutableListOf<FormField>()
            // Both names are checked before returning. When both are blank the list is
            // [FIRST_NAME, LAST_NAME], so the user sees every missing field at once.
            if (intent.firstName.isBlank()) missingFields.add(FormField.FIRST_NAME)
            if (intent.lastName.isBlank()) missingFields.add(FormField.LAST_NAME)

            when {

                missingFields.isNotEmpty() -> {
                    ValidationFailure.FieldFailure.MissingFields(missingFields)
                }
                else -> {
                    when (val result =
                        validateUserInfo(intent.firstName, intent.lastName)) {
                        is ApiResult.Success -> {
                            // Analytics and the name update run only after the validator returns
                            // success. The returned NotChecked is what the loop below maps to
                            // success.
                            AnalyticsFacade.trackEvent("Sign Up Info Added")
                            AnalyticsFacade.trackEventInFirebase("Sign Up Info Added")
                            persisUseInfo.updateName(intent.firstName, intent.lastName)
                            ValidationFailure.NotChecked
                        }
                        is ApiResult.ApiError -> {
                            // Each server detail becomes a FieldError carrying its field type and
                            // message, so the screen can mark the specific inputs that were
                            // rejected.
                            ValidationFailure.FieldFailure.InvalidFields(
                                result.body.details.map { error ->
                                    ValidationError.FieldError(error.fieldType, error.userMessage)
                                }
                            )
                        }
                        is ApiResult.NetworkError -> ValidationFailure.FieldFailure.ExceptionFailure(
                            NetworkException.NETWORK_ERROR
                        )
                        is ApiResult.UnknownError -> ValidationFailure.FieldFailure.ExceptionFailure(
                            UnhandledApiException.UNHANDLED_API_ERROR
                        )
                    }
                }
            }
        }

        viewModelScope.launch {
            // The state lives only in this coroutine. Each outcome is applied to the previous
            // state rather than a fresh one, and the loop ends when viewModelScope is cancelled.
            var state = UserInfoViewState()
            while (isActive) {
                state = select<UserInfoViewState> {
                    submitUserInfoIntent.onReceive { result ->
                        when (result) {
                            ValidationFailure.NotChecked -> state.withSuccess()
                            ValidationFailure.Skipped -> state.withLoading()
                            is ValidationFailure.FieldFailure.InvalidFields -> state.withFailure(
                                ValidationResult.InvalidData(result.fields)
                            )
                            is ValidationFailure.FieldFailure.MissingFields -> state.withFailure(
                                ValidationResult.EmptyFields(result.fields)
                            )
                            is ValidationFailure.FieldFailure.ExceptionFailure -> {
                                // ExceptionFailure is only built above from
                                // UnhandledApiException.UNHANDLED_API_ERROR and
                                // NetworkException.NETWORK_ERROR. Any other exception type ends
                                // this coroutine with an IllegalStateException.
                                when (result.exception) {
                                    is UnhandledApiException -> state.withFailure(
                                        ValidationResult.Absent
                                    )
                                    is NetworkException -> state.withFailure(
                                        ValidationResult.Blank
                                    )
                                    else -> throw IllegalStateException("${result.exception} not expected")
                                }
                            }
                        }
                    }
                }
                // Publishing after every outcome, including loading, means subscribers see each
                // intermediate step.
                states().accept(state)
            }
        }
    }
}
