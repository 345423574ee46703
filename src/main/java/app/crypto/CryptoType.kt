/*
 * The two operation kinds a crypto request can carry: encrypt or decrypt.
 */
package app.crypto

enum class CryptoType {
    ENCRYPT, DECRYPT
}
