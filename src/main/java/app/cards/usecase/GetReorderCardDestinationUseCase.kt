/*
 * Chooses the reorder navigation target from the profile's billing address: the confirm screen
 * when the address is complete, the set-address screen otherwise.
 */
package app.cards.usecase

import app.profile.repo.ProfileCommonActions

class GetReorderCardDestinationUseCase(
    private val repo: ProfileCommonActions,
) {

    enum class ReorderDestination {
        NAVIGATE_TO_CONFIRM_ADDRESS_SCREEN,
        NAVIGATE_TO_SET_ADDRESS_SCREEN,
    }

    suspend fun resolveReorderCardDestination(): ReorderDestination {
        val profile = repo.getProfile()
        val billingAddress = profile?.profile?.billing?.address

        // A null profile, billing or address, a null building number, an empty city or area name,
        // or isValid being false all give null, which leads to the set-address screen.
        val addressForUi = billingAddress
            ?.takeIf { it.buildingNumber != null && !it.city.name.isEmpty() && !it.area.name.isEmpty() && it.isValid }

        return if (addressForUi != null)
            ReorderDestination.NAVIGATE_TO_CONFIRM_ADDRESS_SCREEN
        else
            ReorderDestination.NAVIGATE_TO_SET_ADDRESS_SCREEN
    }
}
