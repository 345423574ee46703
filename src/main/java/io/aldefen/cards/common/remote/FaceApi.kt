/*
 * Declares the Retrofit suspend calls for a card's life: reading it, ordering or reordering it,
 * verifying and activating named and unnamed cards, resetting its PIN, changing controls, holder
 * name and address. It also covers the order flow's lookups: cities and areas, pickup locations
 * and a new KYC session. Every call returns ApiResult with GenericErrorResponse as its error type,
 * so failures arrive as a typed value beside the success body.
 */
package io.aldefen.cards.common.remote

import core.remote.result.ApiResult
import io.aldefen.cards.active_card.settings.remote.CardControlRequest
import io.aldefen.cards.common.remote.model.ActivateCardRequest
import io.aldefen.cards.common.remote.model.CardActionResponse
import io.aldefen.cards.common.remote.model.CitiesAndAreas
import io.aldefen.cards.common.remote.model.GetCardResponse
import io.aldefen.cards.common.remote.model.LinkUnnamedCardRequest
import io.aldefen.cards.common.remote.model.OrderCardRequest
import io.aldefen.cards.common.remote.model.OrderCardResponse
import io.aldefen.cards.common.remote.model.PickupLocationsResponse
import io.aldefen.cards.common.remote.model.ProfileWrapperResponse
import io.aldefen.cards.common.remote.model.ReorderCardRequest
import io.aldefen.cards.common.remote.model.ResetCardPinRequest
import io.aldefen.cards.common.remote.model.SetCardHolderNameRequest
import io.aldefen.cards.common.remote.model.UpdateAddressRequest
import io.aldefen.cards.common.remote.model.ValidateCardActivationCodeRequest
import io.aldefen.cards.common.remote.model.ValidateUnnamedCardActivationCodeRequest
import io.aldefen.cards.common.remote.model.VerifyCardActivationCodeResponse
import io.aldefen.cards.common.remote.model.VerifyUnnamedCardResponse
import io.aldefen.cards.order_card.kyc.remote.KycSession
import io.aldefen.core.remote.GenericErrorResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The card: its order with the KYC session, activation (the PIN travels encrypted with the key
 * the verify calls hand out), controls, holder name and delivery address.
 */
interface FaceApi {

    @GET("cards")
    suspend fun getCard(): ApiResult<GetCardResponse, GenericErrorResponse>

    /**
     * Ordering returns an OrderCardResponse body, while a reorder succeeds with Unit and no body.
     */
    @POST("cards/order")
    suspend fun orderCard(@Body body: OrderCardRequest): ApiResult<OrderCardResponse, GenericErrorResponse>

    @POST("cards/reorder")
    suspend fun reorderCard(@Body body: ReorderCardRequest): ApiResult<Unit, GenericErrorResponse>

    /**
     * Verify comes before activate, because activation needs the key this response hands out.
     */
    @POST("cards/activation_code/verify")
    suspend fun verifyCardActivationCode(
        @Body body: ValidateCardActivationCodeRequest
    ): ApiResult<VerifyCardActivationCodeResponse, GenericErrorResponse>

    @POST("cards/activate")
    suspend fun activateCard(@Body body: ActivateCardRequest): ApiResult<CardActionResponse, GenericErrorResponse>

    /**
     * The unnamed-card path pairs this verify with linkUnnamedCard, whose success carries no body.
     */
    @POST("cards/unnamed/verify")
    suspend fun verifyUnnamedCard(
        @Body body: ValidateUnnamedCardActivationCodeRequest
    ): ApiResult<VerifyUnnamedCardResponse, GenericErrorResponse>

    @POST("cards/unnamed/link")
    suspend fun linkUnnamedCard(@Body body: LinkUnnamedCardRequest): ApiResult<Unit, GenericErrorResponse>

    @POST("cards/reset_pin")
    suspend fun resetCardPin(@Body body: ResetCardPinRequest): ApiResult<CardActionResponse, GenericErrorResponse>

    /**
     * The only PATCH here; its request type comes from the card settings package.
     */
    @PATCH("cards/controls")
    suspend fun setCardControls(@Body body: CardControlRequest): ApiResult<CardActionResponse, GenericErrorResponse>

    /**
     * The holder-name and address calls answer with a ProfileWrapperResponse, not a card response.
     */
    @POST("cards/holder_name")
    suspend fun setCardHolderName(
        @Body body: SetCardHolderNameRequest
    ): ApiResult<ProfileWrapperResponse, GenericErrorResponse>

    @POST("cards/address")
    suspend fun updateAddress(@Body body: UpdateAddressRequest): ApiResult<ProfileWrapperResponse, GenericErrorResponse>

    /**
     * Retrofit URL-encodes countryCode before putting it into the path.
     */
    @GET("country/{country_code}")
    suspend fun getCitiesAndAreas(@Path("country_code") countryCode: String): ApiResult<CitiesAndAreas, GenericErrorResponse>

    @GET("cards/pickup_locations")
    suspend fun getPickupLocations(): ApiResult<PickupLocationsResponse, GenericErrorResponse>

    /**
     * Takes no body; the returned session carries the upload URLs and keys that the document
     * upload uses.
     */
    @POST("kyc/sessions")
    suspend fun createKycSession(): ApiResult<KycSession, GenericErrorResponse>
}
