/*
 * Lets a fragment pass a user's challenge answer to its host.
 */
package io.aldefen.challenges.ui

import auth.challenge.ChallengeAnswer

interface ChallengeAnswerCallback {
    fun submitAnswer(answer: ChallengeAnswer)
}
