/*
 * Turns two kinds of sign-up intents into one stream of UsernameViewState. Username submissions
 * are validated and then committed. Authorization intents authorize the user, fetch the profile
 * with a short retry and start an onboarding-state fetch. Each path becomes a channel of results,
 * and one coroutine selects from both channels, folds each result into the current state and
 * pushes the new state into a relay that states() exposes. Submit outcomes go into
 * setUsernameAndCommitSignUpViewState and authorization outcomes into authorizeUserViewState, so
 * neither path overwrites the other.
 */
package io.aldefen.signup.username.presentaion

import analytics.AnalyticsFacade
import androidx.lifecycle.viewModelScope
import core.remote.result.ApiResult
import core.remote.result.successOrNull
import authorization.AuthorizeInteractor
import core.base.BaseViewModel
import yq.FormField
import io.aldefen.common.remote.ValidationResponse
import io.aldefen.core.common.exceptions.NetworkException
import io.aldefen.core.common.exceptions.UnhandledApiException
import io.aldefen.profile.data.remote.ReferralRaw
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import mvi.ViewError
import onboarding.usecase.GetOnboardingStateFromRemote
import org.joda.time.DateTime
import app.profile.usecase.GetProfileFromRemote
import app.signup.state.AuthorizeFailurePayload
import app.signup.state.SignUpIntent
import app.signup.state.SignUpResult.AuthorizeResult
import app.signup.state.SignUpResult.CommitSignUpResult
import app.signup.state.SuccessPayload
import app.signup.state.UsernameError
import app.signup.state.UsernameViewState
import app.signup.state.withFailure
import app.signup.state.withLoading
import app.signup.state.withSuccess
import signup.username.UsernameFragment
import account.username.usecase.UsernameUpdateUseCase
import account.username.usecase.UsernameValidationUseCase
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.rx2.asFlow

/**
 * The injected use cases are only called inside the mapping lambdas set up by bindIntents, so none
 * of them runs until a matching intent arrives.
 */
class UsernameViewModel(
    private val validateUsername: UsernameValidationUseCase,
    private val commitSignUp: UsernameUpdateUseCase,
    private val authorizeInteractor: AuthorizeInteractor,
    private val getProfileFromRemote: GetProfileFromRemote,
    private val getOnboardingStateFromRemote: GetOnboardingStateFromRemote,
) : BaseViewModel<SignUpIntent, UsernameViewState>() {

    /**
     * Holds the latest reduced state. As a BehaviorRelay, it hands the most recent state to each
     * new subscriber of states() at once, and it emits nothing until the reducer loop has built
     * its first state.
     */
    private val state: com.jakewharton.rxrelay2.BehaviorRelay<UsernameViewState> = com.jakewharton.rxrelay2.BehaviorRelay.create()

    override fun bindIntents(intents: io.reactivex.Observable<SignUpIntent>) {
        // Only SetUsernameAndCommitSignupIntent instances reach the submit path, and other intent
        // types are filtered out here.
        val submitUserInfoIntent = intents.ofType(SignUpIntent.SetUsernameAndCommitSignupIntent::class.java)

        // The Rx stream becomes a flow and then a channel produced in viewModelScope, so the
        // select loop below can read it with onReceive and its producer lives only as long as the
        // view model. AuthorizeResult.Idle is given to mapToResult as the starting result, and the
        // reducer turns Idle into a loading state.
        val submitResult = submitUserInfoIntent.asFlow().produceIn(viewModelScope).mapToResult(
            AuthorizeResult.Idle
        ) { event ->
            val validationResult = validateUsername.validate(event.username)

            // Validation must succeed before the commit call is made. A failed validation returns
            // a failure result without ever calling update.
            when (validationResult) {
                is ApiResult.Success -> {
                    // A Success yields the token and code needed for authorization, and a
                    // NetworkError yields a network failure. Every other result is reported as
                    // unhandled.
                    when (val result = commitSignUp.update(event.username, event.referrerCode)) {
                        is ApiResult.Success -> {
                            // Analytics are recorded only on a successful commit, before the
                            // success result is built.
                            AnalyticsFacade.setSignUpDate(DateTime.now())
                            AnalyticsFacade.trackEventInFirebase("Sign Up Completed")
                            AnalyticsFacade.trackEvent("Sign Up Completed")
                            AuthorizeResult.AuthorizeSuccess(
                                result.body.registrationToken,
                                result.body.authorizationCode
                            )
                        }
                        is ApiResult.NetworkError -> AuthorizeResult.AuthorizeFailure.ThrowableFailure(
                            NetworkException.NETWORK_ERROR
                        )
                        else -> AuthorizeResult.AuthorizeFailure.ThrowableFailure(
                            UnhandledApiException.UNHANDLED_API_ERROR
                        )
                    }
                }
                is ApiResult.ApiError -> {
                    // Expects a validation ApiError to carry a ValidationResponse body, and a body
                    // of any other type makes this cast throw.
                    val errorBody = validationResult.body as ValidationResponse
                    // Picks the first detail for the USERNAME field. If the response reports only
                    // other fields, this is null and the result falls back to an unhandled
                    // failure, which the reducer shows as UsernameError.Unknown.
                    val usernameError =
                        errorBody.details.firstOrNull { error -> error.fieldType == FormField.USERNAME }

                    usernameError?.let {
                        AuthorizeResult.AuthorizeFailure.InvalidUsernameFailure(it.userMessage)
                    } ?: AuthorizeResult.AuthorizeFailure.ThrowableFailure(UnhandledApiException.UNHANDLED_API_ERROR)
                }
                is ApiResult.UnknownError -> AuthorizeResult.AuthorizeFailure.ThrowableFailure(
                    UnhandledApiException.UNHANDLED_API_ERROR
                )
                else -> AuthorizeResult.AuthorizeFailure.ThrowableFailure(
                    NetworkException.NETWORK_ERROR
                )
            }
        }

        // Authorization intents get their own channel, separate from the submit path.
        val authorizeUserIntent = intents.ofType(SignUpIntent.AuthorizeUserIntent::class.java)

        // CommitSignUpResult.Pending is the starting result here, and the reducer maps it to a
        // loading authorizeUserViewState.
        val authorizeResult = authorizeUserIntent.asFlow().produceIn(viewModelScope).mapToResult(
            CommitSignUpResult.Pending
        ) { event ->
            if (authorizeInteractor(
                    event.registrationToken,
                    event.authorizationCode
                )
            ) {
                // Fetch the profile, retrying on network errors with exponential backoff
                var attempts = 0
                val maxAttempts = 2 // Retries after the first attempt
                var delayMs = 100L // Start with 100ms

                var profileResult = getProfileFromRemote()

                // Only network errors are retried. Example: the first call fails, so it waits 100
                // ms and retries. That fails too, so it waits 200 ms and retries again. attempts
                // is now 2, so the loop stops, giving at most three calls and 300 ms of waiting.
                // Any other result, successful or not, ends the loop at once.
                while (attempts < maxAttempts && profileResult is ApiResult.NetworkError) {
                    // Wait before retry with exponential backoff
                    delay(delayMs)
                    // With two retries the delay only grows to 400 ms before the loop exits, so
                    // the 1000 ms cap does not come into play with the current maxAttempts.
                    delayMs = minOf(delayMs * 2, 1000L) // Max 1s delay
                    attempts++
                    profileResult = getProfileFromRemote()
                }

                // Fetch onboarding state in background (don't block navigation)
                viewModelScope.async {
                    // The Deferred is never awaited, so this fetch runs alongside the rest and its
                    // result is not used by this method.
                    getOnboardingStateFromRemote()
                }

                // Referral counts as applied if the profile says so or the deep-link code was found
                val profileResponse = profileResult.successOrNull()

                // This is null when no profile fetch succeeded. In that case only the deep-link
                // result can mark the referral as applied.
                val referralCodeState = profileResponse?.referral?.state

                val referrerCodeAccepted = referralCodeState == ReferralRaw.ReferralState.APPLIED ||
                    event.referrerCodeFromDeepLink is UsernameFragment.ReferralCodeResult.Found

                // CommitSuccess is returned even when the profile could not be loaded, and only
                // the referral flag depends on it.
                CommitSignUpResult.CommitSuccess(referrerCodeAccepted)
            } else {
                // Token and code are passed through so that the failure payload built in the
                // reducer keeps them.
                CommitSignUpResult.CommitError(
                    event.registrationToken,
                    event.authorizationCode,
                    UnhandledApiException.UNHANDLED_API_ERROR
                )
            }
        }

        // The single reducer. On each turn of the loop it waits for whichever channel delivers
        // first, builds a new state from the current one and publishes it. If both channels are
        // ready at once, select favours the first clause. Since only this coroutine touches
        // currentState, results are applied one at a time.
        viewModelScope.launch {
            // Starts from a default UsernameViewState, and every state the relay sees is derived
            // from it.
            var currentState = UsernameViewState()
            while (isActive) {
                currentState =
                    select<UsernameViewState> {
                        submitResult.onReceive { value ->
                            when (value) {
                                is AuthorizeResult.AuthorizeSuccess -> {
                                    // The token and code from the commit response are copied into
                                    // the success payload of the submit section.
                                    currentState.copy(
                                        setUsernameAndCommitSignUpViewState = currentState.setUsernameAndCommitSignUpViewState.withSuccess(
                                            SuccessPayload(
                                                registrationToken = value.registrationToken,
                                                authorizationCode = value.authorizationCode
                                            )
                                        )
                                    )
                                }
                                AuthorizeResult.Idle -> {
                                    currentState.copy(
                                        setUsernameAndCommitSignUpViewState = currentState.setUsernameAndCommitSignUpViewState.withLoading()
                                    )
                                }
                                is AuthorizeResult.AuthorizeFailure.InvalidUsernameFailure -> {
                                    currentState.copy(
                                        setUsernameAndCommitSignUpViewState = currentState.setUsernameAndCommitSignUpViewState.withFailure(
                                            UsernameError.InvalidUsernameError(message = value.message)
                                        )
                                    )
                                }
                                is AuthorizeResult.AuthorizeFailure.ThrowableFailure -> {
                                    // A network failure maps to UsernameError.Empty and an
                                    // unhandled API failure to UsernameError.Unknown. Any other
                                    // throwable type is not expected and throws here.
                                    when (value.throwable) {
                                        is NetworkException -> {
                                            currentState.copy(
                                                setUsernameAndCommitSignUpViewState = currentState.setUsernameAndCommitSignUpViewState.withFailure(
                                                    UsernameError.Empty
                                                )
                                            )
                                        }
                                        is UnhandledApiException -> {
                                            currentState.copy(
                                                setUsernameAndCommitSignUpViewState = currentState.setUsernameAndCommitSignUpViewState.withFailure(
                                                    UsernameError.Unknown
                                                )
                                            )
                                        }
                                        else -> throw IllegalStateException("${value.throwable} not expected")
                                    }
                                }
                            }
                        }
                        // Authorization results only change authorizeUserViewState, and the submit
                        // section is carried over unchanged.
                        authorizeResult.onReceive { value ->
                            when (value) {
                                CommitSignUpResult.Pending -> currentState.copy(
                                    authorizeUserViewState = currentState.authorizeUserViewState.withLoading()
                                )
                                is CommitSignUpResult.CommitSuccess -> currentState.copy(
                                    authorizeUserViewState = currentState.authorizeUserViewState.withSuccess(
                                        payload = value.referrerCodeApplied
                                    )
                                )
                                is CommitSignUpResult.CommitError -> currentState.copy(
                                    authorizeUserViewState = currentState.authorizeUserViewState.withFailure(
                                        AuthorizeFailurePayload(
                                            registrationToken = value.registrationToken,
                                            authorizationCode = value.authorizationCode,
                                            error = when (value.throwable) {
                                                is NetworkException -> ViewError.EmptyError
                                                is UnhandledApiException -> ViewError.UnknownError
                                                else -> throw IllegalStateException("${value.throwable} not expected")
                                            }
                                        )
                                    )
                                )
                            }
                        }
                    }
                // Exactly one new state is published for each result received from either channel.
                state.accept(currentState)
            }
        }
    }

    /**
     * Returns the relay itself, so subscribers see every state the loop accepts.
     */
    override fun states() = state
}
