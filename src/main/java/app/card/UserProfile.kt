package app.card

/** The user's picture on the card tab: loading, or loaded from its URL. */
sealed class UserProfile {
    object Loading : UserProfile()
    data class Loaded(val imageUrl: String) : UserProfile()
}
