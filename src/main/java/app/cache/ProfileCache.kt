/*
 * User profile snapshot nesting phone, billing and email records, where image, billing, email and
 * card holder name may be null.
 */
package app.cache

data class ProfileCache(
    val id: String,
    val firstName: String,
    val lastName: String,
    val username: String,
    val imageUrl: String?, // Nullable
    val phone: PhoneCache,
    val billing: BillingCache?, // Nullable
    val email: EmailCache?, // Nullable
    val isUsernameUpdatable: Boolean,
    val cardHolderName: String? // Nullable
)
