/*
 * Turns each answer intent into a loading state, submits the answer under the current pass code,
 * then maps the ApiResult into the next view state. When a successful response carries tokens,
 * they go to authorizeInteractor to finish sign-in. When it carries none, the response's follow-up
 * challenge becomes the next auth step instead. API errors surface the first error detail's
 * message and session-termination flag, while network and unknown failures map to fixed errors.
 * Intents are handled one at a time inside collect, so each submission completes before the next
 * intent is read.
 */
package io.aldefen.challenges.presentation

import analytics.AnalyticsFacade
import core.remote.result.ApiResult
import auth.challenge.AuthChallengeMapper
import auth.challenge.AuthFlowType
import auth.challenge.ChallengeAnswer
import authorization.AuthorizeInteractor
import authorization.GetPassCodeInteractor
import app.ui.base.BaseViewModel
import challenge.AnswerChallengeIntent
import challenge.ChallengeError
import challenge.ChallengesViewState
import challenge.ChallengesViewState.ChallengesPayload
import challenge.withFailure
import challenge.withLoading
import challenge.withSuccess
import auth.challenge2.ChallengeAnswerMapper
import app.challenges.AuthChallengeDataSource
import io.aldefen.challenges.model.remote.AuthChallengeError
import io.aldefen.challenges.model.remote.ChallengeAnswerResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import mvi.ViewIntent

class ChallengeViewModel(
    private val submitChallengeAnswer: AuthChallengeDataSource,
    private val getSessionId: GetPassCodeInteractor,
    private val authorizeInteractor: AuthorizeInteractor,
) : BaseViewModel<AnswerChallengeIntent, ChallengesViewState>(ChallengesViewState()) {

    override suspend fun handleIntent(intents: Flow<AnswerChallengeIntent>) {
        intents.collect { intent ->
            intent as AnswerChallengeIntent

            // Loading is set before the request so the view shows the pending submission until one
            // of the result branches below replaces it.
            setState { withLoading() }

            // The pass code from getSessionId is sent as the challenge id, and the answer is
            // mapped to the request shape before submitting.
            val result = submitChallengeAnswer.submitAuthChallenge(
                id = getSessionId.getPassCode(),
                answer = ChallengeAnswerMapper.toAuthChallengeAnswer(intent.answerChallenge),
            )

            when (result) {
                is ApiResult.Success -> {
                    val res = result.body as ChallengeAnswerResponse

                    // This when is used as an expression with no else, so adding a ChallengeAnswer
                    // subtype without an event name here fails compilation; EmailOtpAnswer is
                    // reported under the generic event name.
                    val eventName = when (intent.answerChallenge) {
                        is ChallengeAnswer.SmsOtpAnswer -> "OTP Answered"
                        is ChallengeAnswer.PasscodeAnswer -> "Passcode Answered"
                        is ChallengeAnswer.NewMobileAnswer -> "New Mobile Answered"
                        is ChallengeAnswer.NewPasscodeAnswer -> "New Passcode Answered"
                        is ChallengeAnswer.EmailOtpAnswer -> "Generic Challenge Answered"
                        is ChallengeAnswer.DobAnswer -> "Date Of Birth Challenge Answered"
                        is ChallengeAnswer.ActCodeAnswer -> "Card Activation Code Challenge Answered"
                    }

                    // The same event name goes to both analytics sinks, and only after a
                    // successful response.
                    AnalyticsFacade.trackEvent(eventName)
                    AnalyticsFacade.trackEventInFirebase(eventName)

                    // A response without tokens is read as a request for another challenge, and it
                    // relies on challenge being present, since the !! throws when it is null.
                    if (res.tokens == null) {
                        val newChallenge = AuthChallengeMapper.toAuthStep(res.challenge!!)
                        val challengeAllowed = isChallengeAllowed(intent)

                        setState {
                            this withSuccess ChallengesPayload.ChallengesPayloadNewChallenge(
                                intent.flow,
                                newChallenge,
                                challengeAllowed
                            )
                        }
                    } else {
                        // The registration token serves as the identifier, and the boolean result
                        // chooses between the success payload and AuthorizationFailed.
                        authorizeInteractor(
                            identifier = res.tokens.registrationToken,
                            code = res.tokens.authorizationCode,
                        ).let { authorizeResult ->
                            if (authorizeResult) {
                                setState {
                                    this withSuccess ChallengesPayload.ChallengesPayloadSuccess(
                                        intent.flow
                                    )
                                }
                            } else {
                                setState {
                                    this withFailure ChallengeError.AuthorizationFailed
                                }
                            }
                        }
                    }
                }

                is ApiResult.ApiError -> {
                    val error = result.body as AuthChallengeError

                    // Only the first error detail is shown; an empty list falls through to
                    // GenericError.
                    val errorDetail = error.errorDetails.firstOrNull()

                    if (errorDetail != null) {
                        setState {
                            this withFailure ChallengeError.InvalidAnswer(
                                errorDetail.userMessage,
                                errorDetail.shouldTerminateSession
                            )
                        }
                    } else {
                        setState {
                            this withFailure ChallengeError.GenericError
                        }
                    }
                }

                is ApiResult.NetworkError -> setState {
                    this withFailure ChallengeError.GenericError
                }

                is ApiResult.UnknownError -> setState {
                    this withFailure ChallengeError.UnexpectedError
                }
            }
        }
    }

    // A new mobile number answered in the lost-phone flow ends the challenge chain.
    private fun isChallengeAllowed(intent: AnswerChallengeIntent) = when {
        // Example: LOST_ACCESS_TO_PHONE_NUMBER with NewMobileAnswer gives false, while the same
        // flow with SmsOtpAnswer, or NewMobileAnswer in any other flow, gives true; the value
        // travels in the new-challenge payload.
        intent.flow == AuthFlowType.LOST_ACCESS_TO_PHONE_NUMBER && intent.answerChallenge is ChallengeAnswer.NewMobileAnswer ->
            false

        else -> true
    }
}
