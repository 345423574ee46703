package app.cache

/**
 * The user's main account as cached: its id, ISO currency code and country; all required.
 */
data class AccountInfo(
    val id: String,
    val currency: String,
    val country: CountryCache
)
