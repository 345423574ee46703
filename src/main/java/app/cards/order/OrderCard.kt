package app.cards.order

import cards.CardsRepo
import core.remote.result.ApiResult
import io.PrimaryRefresher
import io.aldefen.cards.common.remote.model.KycData
import io.aldefen.cards.common.remote.model.OrderCardResponse
import io.aldefen.core.remote.GenericErrorResponse
import onboarding.usecase.OnboardingStateSaver

class OrderCard(
    private val cardsRepo: CardsRepo,
    private val cacheOnboardingState: OnboardingStateSaver,
    private val refreshCardStream: PrimaryRefresher,
) {

    suspend fun orderCard(data: KycData): ApiResult<OrderCardResponse, GenericErrorResponse> {
        val result = cardsRepo.orderCard(data)

        // Only a successful order saves the returned onboarding state and refreshes the card
        // stream; errors are returned with neither side effect.
        if (result is ApiResult.Success) {
            val response = result.body

            cacheOnboardingState.save(response.cardholder.onboardingState)
            refreshCardStream.refresh()
        }

        return result
    }
}
