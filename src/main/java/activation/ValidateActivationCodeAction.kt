package activation

import app.navigation.EnterCardActivationCode
import mvi.ViewIntent

/**
 * A code typed on the activation screen: checked alone for activation and PIN reset, or with the
 * card's last four digits when linking an unnamed card.
 */
sealed class ValidateActivationCodeAction : ViewIntent {

    data class ValidateCardActivationCode(
        val activationCode: String,
        val flow: EnterCardActivationCode.ActivationFlow,
    ) : ValidateActivationCodeAction()

    data class ValidateUnnamedCardActivationCode(
        val activationCode: String,
        val lastFour: String,
    ) : ValidateActivationCodeAction()
}
