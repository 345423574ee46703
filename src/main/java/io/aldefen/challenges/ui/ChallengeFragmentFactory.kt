/*
 * Picks the fragment that shows a given challenge in a given flow.
 */
package io.aldefen.challenges.ui

import androidx.fragment.app.Fragment
import challenges.cardactivation.CardActivationCodeFragment
import garrarel.DateOfBirthChallengeFragment
import auth.challenge.Challenge
import auth.challenge.AuthFlowType as ChallengeFlow

object ChallengeFragmentFactory {

    /**
     * The when has no else branch, so each Challenge subtype needs its own case here for this to
     * compile; PassCodeChallenge is the only branch that receives the flow.
     */
    fun createFragment(challenge: Challenge, flow: ChallengeFlow): Fragment {
        return when (challenge) {
            is Challenge.PassCodeChallenge -> EnterPassCodeChallengeFragment.newInstance(
                flow,
                challenge.passCodeClass
            )
            // NoInputChallenge, SkipChallenge, RetryChallenge and DoneChallenge are matched as
            // single values and build their fragments with no arguments.
            Challenge.NoInputChallenge -> PassCodeFragment.newInstance()
            Challenge.SkipChallenge -> PhoneNumberChallengeFragment.newInstance()
            is Challenge.SmsOtpChallenge -> OtpChallengeFragment2.newInstance(challenge.phoneNumber, challenge.smsResendTimerMillis)
            is Challenge.EmailOtpChallenge -> OtpChallengeFragment.newInstance(challenge.email)
            is Challenge.GenericChallenge -> GenericChallengeFragment.newInstance(challenge)
            Challenge.RetryChallenge -> DateOfBirthChallengeFragment.newInstance()
            Challenge.DoneChallenge -> CardActivationCodeFragment.newInstance()
        }
    }
}
