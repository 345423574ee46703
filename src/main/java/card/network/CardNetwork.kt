/*
 * Enumerates the MASTERCARD, VISA and MEEZA card networks plus UNKNOWN.
 */
package card.network

enum class CardNetwork {
    MASTERCARD,
    VISA,
    MEEZA,
    UNKNOWN
}
