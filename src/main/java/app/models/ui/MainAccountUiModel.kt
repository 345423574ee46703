/*
 * Plain holder tying an account id to its currency and country.
 */
package app.models.ui

import java.util.Currency

data class MainAccountUiModel(
    val id: String,
    val currency: Currency,
    val country: CountryUiModel,
)
