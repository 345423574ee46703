/*
 * Intents the card PIN screen can send; each carries an activation code, the chosen PIN and a
 * public key string.
 */
package cardpin

import mvi.ViewIntent

sealed class CardPinAction : ViewIntent {

    data class ActivateCard(
        val activationCode: String,

        val cardPin: String,
        val encryptionPublicKey: String
    ) : CardPinAction()

    /**
     * Only this intent also needs the card's last four digits.
     */
    data class LinkUnnamedCard(
        val activationCode: String,

        val cardLastFour: String,
        val cardPin: String,
        val encryptionPublicKey: String
    ) : CardPinAction()

    data class ResetCardPin(
        val activationCode: String,

        val cardPin: String,
        val encryptionPublicKey: String
    ) : CardPinAction()
}
