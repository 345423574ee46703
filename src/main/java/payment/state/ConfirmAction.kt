/*
 * Steps the user must still confirm before a payment can go on: authentication, possibly by
 * biometrics, or confirming lists of local or remote contacts.
 */
package payment.state

import app.contacts.model.Contact

sealed interface ConfirmAction {
    /**
     * The ID defaults to the current time in milliseconds truncated to Int, so otherwise identical
     * actions made in different milliseconds compare unequal.
     */
    data class Authenticate(
        val ID: Int = System.currentTimeMillis().toInt(),
        val canUseBiometrics: Boolean,
    ) : ConfirmAction

    data class ConfirmNoneAldefenUsers(
        val ID: Int = System.currentTimeMillis().toInt(),
        val contacts: List<Contact.LocalContact>
    ) : ConfirmAction

    data class ConfirmRemoteAldefenUsers(
        val ID: Int = System.currentTimeMillis().toInt(),
        val contacts: List<Contact.RemoteAldefenContact>
    ) : ConfirmAction
}
