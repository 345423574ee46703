/*
 * Submits a referral code for each intent and shows the outcome in the view state: loading first,
 * then success after caching the returned referral, or a failure carrying a ViewError. Unlike the
 * reduceState steps in the username flow, the final state is built as a value in one when
 * expression and applied with a single setState call.
 */
package io.aldefen.profile.referralCode.presentation

import app.ui.base.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import mvi.ViewError
import app.referral.EnterReferralCodeViewState
import referral.SubmitReferralCodeIntent as ReferralIntent
import app.referral.setFailure
import app.referral.setLoading
import app.referral.setSuccess
import core.remote.result.ApiResult
import app.profile.usecase.AddReferralUseCase
import app.profile.usecase.ReferralCacheWriter

class EnterReferralCodeViewModel(
    private val eltaLiaUseCase: AddReferralUseCase,
    private val syncReferral: ReferralCacheWriter
) :
    BaseViewModel<ReferralIntent, EnterReferralCodeViewState>(initialState = EnterReferralCodeViewState()) {
    override suspend fun handleIntent(intent: Flow<ReferralIntent>) {
        intent.collect {
            setState { setLoading() }

            // The outcome state is derived from currentState as read after the suspending call
            // returns, not from a snapshot taken before the call.
            val newState = when (val response = eltaLiaUseCase.addReferral(it.code)) {
                is ApiResult.Success -> {
                    syncReferral(response.body.referral)
                    currentState.setSuccess()
                }

                is ApiResult.ApiError -> {
                    val errorMessage = response.body.userMessage
                    currentState.setFailure(error = ViewError.ApiError(errorMessage))
                }

                is ApiResult.NetworkError -> currentState.setFailure(error = ViewError.EmptyError)
                is ApiResult.UnknownError -> currentState.setFailure(error = ViewError.UnknownError)
            }
            setState(newState)
        }
    }
}
