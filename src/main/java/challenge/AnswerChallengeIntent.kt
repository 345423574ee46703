/*
 * View intent carrying a challenge answer together with the auth flow it answers.
 */
package challenge

import auth.challenge.AuthFlowType
import auth.challenge.ChallengeAnswer
import mvi.ViewIntent

data class AnswerChallengeIntent(
    val flow: AuthFlowType,
    val answerChallenge: ChallengeAnswer
) : ViewIntent
