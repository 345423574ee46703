package app.navigation

import android.content.Context
import android.content.Intent
import auth.challenge.AuthFlowType
import auth.challenge.Challenge

object ChallengesIntents : ScreenTarget {

    override val className = "io.aldefen.challenges.ui.ChallengesActivity"

    /**
     * The flow and its first challenge, under the keys the challenges screen reads.
     */
    fun createIntent(context: Context, flow: AuthFlowType, challenge: Challenge): Intent =
        createIntent(context, this)
            .putExtra("FLOW_EXTRA", flow)
            .putExtra("CHALLENGE_EXTRA", challenge)
}
