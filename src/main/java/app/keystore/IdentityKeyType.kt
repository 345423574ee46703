/*
 * Names the three keystore key pairs by alias. Only the owner key has its own category.
 */
package app.keystore

enum class IdentityKeyType(val alias: String, val category: String = "IDENTITY") {
    DEVICE_IDENTITY(alias = "DEVICE_IDENTITY_KEY_ALIAS"),
    CLIENT_IDENTITY(alias = "CLIENT_IDENTITY_KEY_ALIAS"),
    OWNER_IDENTITY(alias = "OWNER_IDENTITY_KEY_ALIAS", category = "OWNER_IDENTITY")
}
