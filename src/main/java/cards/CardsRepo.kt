/*
 * Wraps the card endpoints of FaceApi: each method builds a request object from its arguments,
 * awaits the call and returns the ApiResult as is. Lock, unlock and cardholder-name changes also
 * push the new state into ProfileCommonActions. They do so only when the call returned Success, so
 * local state follows only confirmed changes. The methods share no state beyond the two injected
 * dependencies.
 */
package cards

import io.aldefen.cards.common.remote.FaceApi
import app.profile.repo.ProfileCommonActions
import core.remote.result.ApiResult
import io.aldefen.cards.active_card.settings.remote.CardControlRequest
import io.aldefen.cards.active_card.settings.remote.CardControlsRequestRaw
import io.aldefen.cards.common.remote.model.ActivateCardRequest
import io.aldefen.cards.common.remote.model.Address
import io.aldefen.cards.common.remote.model.CardActionResponse
import io.aldefen.cards.common.remote.model.CitiesAndAreas
import io.aldefen.cards.common.remote.model.GetCardResponse
import io.aldefen.cards.common.remote.model.KycData
import io.aldefen.cards.common.remote.model.LinkUnnamedCardRequest
import io.aldefen.cards.common.remote.model.Location
import io.aldefen.cards.common.remote.model.OrderCardRequest
import io.aldefen.cards.common.remote.model.OrderCardResponse
import io.aldefen.cards.common.remote.model.ProfileWrapperResponse
import io.aldefen.cards.common.remote.model.ReorderCardRequest
import io.aldefen.cards.common.remote.model.ResetCardPinRequest
import io.aldefen.cards.common.remote.model.SetCardHolderNameRequest
import io.aldefen.cards.common.remote.model.UpdateAddressRequest
import io.aldefen.cards.common.remote.model.ValidateCardActivationCodeRequest
import io.aldefen.cards.common.remote.model.ValidateUnnamedCardActivationCodeRequest
import io.aldefen.cards.common.remote.model.VerifyCardActivationCodeResponse
import io.aldefen.cards.common.remote.model.VerifyUnnamedCardResponse
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.profile.data.remote.CardStateRaw

class CardsRepo(
    private val apiService: FaceApi,
    private val profileCommonActions: ProfileCommonActions,
) {

    /**
     * The card id is sent as activationCode and the entered code as cardPin.
     */
    suspend fun activateCard(cardId: String, code: String): ApiResult<CardActionResponse, GenericErrorResponse> {
        return apiService.activateCard(
            ActivateCardRequest(
                activationCode = cardId,
                cardPin = code,
            )
        )
    }

    /**
     * The request is built positionally as cardId, code, linkingOtp, an order that differs from
     * this method's parameters. The field order of LinkUnnamedCardRequest therefore decides what
     * each value means.
     */
    suspend fun linkUnnamedCard(
        cardId: String,
        linkingOtp: String,
        code: String,
    ): ApiResult<Unit, GenericErrorResponse> {
        return apiService.linkUnnamedCard(
            LinkUnnamedCardRequest(
                cardId,
                code,
                linkingOtp,
            )
        )
    }

    suspend fun lockCard(): ApiResult<CardActionResponse, GenericErrorResponse> {
        val result = apiService.setCardControls(
            CardControlRequest(
                controls = CardControlsRequestRaw(
                    locked = true,
                )
            )
        )
        // Local card state is marked LOCKED only after a Success result; on error the synced state
        // is left alone and the error is returned unchanged.
        if (result is ApiResult.Success) {
            profileCommonActions.syncCardState(
                lockState = CardStateRaw.LockState.LOCKED,
            )
        }
        return result
    }

    /**
     * Uses the same field mapping as activateCard: cardId goes into activationCode and pin into
     * cardPin.
     */
    suspend fun resetCardPin(cardId: String, pin: String): ApiResult<CardActionResponse, GenericErrorResponse> {
        return apiService.resetCardPin(
            ResetCardPinRequest(
                activationCode = cardId,
                cardPin = pin,
            )
        )
    }

    suspend fun setCardHolderName(name: String): ApiResult<ProfileWrapperResponse, GenericErrorResponse> {
        val result = apiService.setCardHolderName(
            SetCardHolderNameRequest(
                cardHolderName = name,
            )
        )
        // On success the profile from the response body is handed to syncProfileDetails, so local
        // profile data follows the server's copy with the new holder name.
        if (result is ApiResult.Success) {
            profileCommonActions.syncProfileDetails(
                result.body.profile
            )
        }
        return result
    }

    suspend fun unlockCard(): ApiResult<CardActionResponse, GenericErrorResponse> {
        val result = apiService.setCardControls(
            CardControlRequest(
                controls = CardControlsRequestRaw(
                    locked = false,
                )
            )
        )
        // Mirrors lockCard: UNLOCKED is synced only after the server reports Success.
        if (result is ApiResult.Success) {
            profileCommonActions.syncCardState(
                lockState = CardStateRaw.LockState.UNLOCKED,
            )
        }
        return result
    }

    /**
     * City and area are sent as ids wrapped in Location, while the country, building number and
     * full address go as plain strings.
     */
    suspend fun updateAddress(
        country: String,
        cityId: Int,
        areaId: Int,
        fullAddress: String,
        buildingNumber: String,
    ): ApiResult<ProfileWrapperResponse, GenericErrorResponse> {
        return apiService.updateAddress(
            UpdateAddressRequest(
                address = Address(
                    country = country,
                    city = Location(cityId),
                    area = Location(areaId),
                    buildingNumber = buildingNumber,
                    fullAddress = fullAddress,
                ),
            )
        )
    }

    /**
     * Each of the four toggle methods sets a single control field and returns the result directly.
     * Unlike lockCard and unlockCard, they sync no local card state on success.
     */
    suspend fun setCashWithdrawalsEnabled(enabled: Boolean): ApiResult<CardActionResponse, GenericErrorResponse> {
        return apiService.setCardControls(
            CardControlRequest(
                controls = CardControlsRequestRaw(
                    isCashWithdrawalsEnabled = enabled,
                )
            )
        )
    }

    suspend fun setContactlessEnabled(enabled: Boolean): ApiResult<CardActionResponse, GenericErrorResponse> {
        return apiService.setCardControls(
            CardControlRequest(
                controls = CardControlsRequestRaw(
                    isContactlessPaymentEnabled = enabled,
                )
            )
        )
    }

    suspend fun setOnlinePaymentEnabled(enabled: Boolean): ApiResult<CardActionResponse, GenericErrorResponse> {
        return apiService.setCardControls(
            CardControlRequest(
                controls = CardControlsRequestRaw(
                    isPaymentOnlineEnabled = enabled,
                )
            )
        )
    }

    suspend fun setPaymentAbroadEnabled(enabled: Boolean): ApiResult<CardActionResponse, GenericErrorResponse> {
        return apiService.setCardControls(
            CardControlRequest(
                controls = CardControlsRequestRaw(
                    isPaymentAbroadEnabled = enabled,
                )
            )
        )
    }

    /**
     * Only the activation code is sent; the verification outcome comes back in the typed response.
     */
    suspend fun verifyCardActivationCode(code: String): ApiResult<VerifyCardActivationCodeResponse, GenericErrorResponse> {
        return apiService.verifyCardActivationCode(
            ValidateCardActivationCodeRequest(
                activationCode = code,
            )
        )
    }

    /**
     * The linkingOtp argument is sent as lastFour, alongside the card id as activationCode.
     */
    suspend fun verifyUnnamedCard(
        cardId: String,
        linkingOtp: String,
    ): ApiResult<VerifyUnnamedCardResponse, GenericErrorResponse> {
        return apiService.verifyUnnamedCard(
            ValidateUnnamedCardActivationCodeRequest(
                activationCode = cardId,
                lastFour = linkingOtp,
            )
        )
    }

    /**
     * countryCode goes straight to the API as the lookup key.
     */
    suspend fun getCitiesAndAreas(countryCode: String): ApiResult<CitiesAndAreas, GenericErrorResponse> {
        return apiService.getCitiesAndAreas(countryCode)
    }

    /**
     * Returns the API result without syncing profile or card state.
     */
    suspend fun getCard(): ApiResult<GetCardResponse, GenericErrorResponse> {
        return apiService.getCard()
    }

    /**
     * A null KycData is passed into OrderCardRequest as is.
     */
    suspend fun orderCard(data: KycData?): ApiResult<OrderCardResponse, GenericErrorResponse> {
        return apiService.orderCard(
            OrderCardRequest(data)
        )
    }

    /**
     * A null cardId is allowed and sent as is; a success carries no body.
     */
    suspend fun reorderCard(cardId: String?): ApiResult<Unit, GenericErrorResponse> {
        return apiService.reorderCard(
            ReorderCardRequest(cardId = cardId)
        )
    }

}
