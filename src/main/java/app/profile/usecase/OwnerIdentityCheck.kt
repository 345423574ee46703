/*
 * Reports true only when the caller's flag is set and the key store holds an owner identity key.
 */
package app.profile.usecase

import app.keystore.IdentityKeyStore
import app.keystore.IdentityKeyType

class OwnerIdentityCheck(private val keyStore: IdentityKeyStore) {
    operator fun invoke(showOwnerIdentityBD: Boolean): Boolean {
        // The && skips the key store lookup when the flag is false.
        return showOwnerIdentityBD && keyStore.hasKey(IdentityKeyType.OWNER_IDENTITY)
    }
}
