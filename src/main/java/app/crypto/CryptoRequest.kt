/*
 * Pairs an operation type with a key and a text, all held privately.
 */
package app.crypto

class CryptoRequest(
    private val cryptographyType: CryptoType,
    private val key: String,
    private val text: String
)
