/*
 * User intents for the KYC intro screen, currently only a KYC state change.
 */
package app.kyc.intro

import app.navigation.KycIntroIntents
import mvi.ViewIntent

sealed class KycIntroAction : ViewIntent {
    class StateChanged(val state: KycIntroIntents.KycState) : KycIntroAction()
}
