/*
 * Hosts a chain of challenge fragments: it opens the first from its intent extras, then swaps in
 * each new challenge the view model emits, adding a back stack entry for all but the first.
 * Fragments send answers through submitAnswer, which feeds the relay exposed as the screen's
 * intents. The view state drives three channels: loading toggles the current fragment's animation,
 * success or a new challenge decides navigation, and error events show dialogs or end the session.
 * The current fragment, tracked on attach and on back stack change, receives those flow callbacks.
 */
package io.aldefen.challenges.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import analytics.AnalyticsFacade
import app.dialog.showErrorDialog
import app.navigation.HomeIntents
import app.navigation.PhoneIntents
import app.ui.resultsheet.ResultMessageBottomSheet
import app.ui.extensions.hideKeyboard
import challenge.AnswerChallengeIntent
import challenge.ChallengeError
import challenge.ChallengesViewState
import io.aldefen.challenges.R
import auth.challenge.Challenge
import auth.challenge.ChallengeAnswer
import auth.challenge.AuthFlowType as ChallengeFlow
import io.aldefen.challenges.presentation.ChallengeViewModel

class ChallengesActivity : ChallengesActivityBase<AnswerChallengeIntent, ChallengesViewState>(),
    ChallengeAnswerCallback {

    private val challengeViewModel: ChallengeViewModel by viewModels()

    /**
     * Read on first use; a missing extra makes requireNotNull throw IllegalArgumentException, so
     * the intent must be built by createIntent.
     */
    private val challenge: Challenge by lazy {
        requireNotNull(intent.getParcelableExtra<Challenge>(CHALLENGE_EXTRA))
    }
    /**
     * The cast fails with an exception when the extra is absent.
     */
    private val flow: ChallengeFlow by lazy {
        intent.getSerializableExtra(FLOW_EXTRA) as ChallengeFlow
    }

    override fun getLayoutResId(): Int = R.layout.activity_challenges

    override fun getViewModel(): ChallengeViewModel = challengeViewModel

    /**
     * Points at the most recently attached or restored fragment; render uses it, so it must be set
     * before any loading or invalid-answer state arrives, or access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var challengeFlowStateCallback: ChallengeFlowStateCallback

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // The result sheet is skipped so it neither replaces the current callback target nor hits
        // the ClassCastException below.
        if (fragment is ResultMessageBottomSheet) return
        attachFlowCallback(fragment)
    }

    private fun attachFlowCallback(fragment: Fragment) {
        if (fragment is ChallengeFlowStateCallback) {
            challengeFlowStateCallback = fragment
        } else {
            throw ClassCastException(
                "$fragment must implement ChallengeFlowStateCallback"
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the existing fragment, whose attach sets the
        // callback again, so a new one is only created on a fresh start.
        if (savedInstanceState == null) {
            val fragment = ChallengeFragmentFactory.createFragment(challenge, flow)
            commitFragment(this, R.id.flFragmentContainer, fragment)
        }

        requireViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }

        // After a pop, the fragment now last in the manager's list becomes the callback target
        // again; last() throws if the list is empty.
        supportFragmentManager.addOnBackStackChangedListener {
            val fragments = supportFragmentManager.fragments
            val fragment = fragments.last()
            attachFlowCallback(fragment)
        }
    }

    /**
     * Set from each new challenge; when true, back closes the whole activity instead of popping to
     * the previous challenge.
     */
    var finishOnBack = false
    override fun onBackPressed() {
        hideKeyboard()
        if (finishOnBack)
            finish()
        else
            super.onBackPressed()
    }

    override fun render(viewState: ChallengesViewState) {
        viewState.observeResult {
            observeLoading {
                // True calls observeState and false calls resetPassCode on the current fragment,
                // so every finished request resets the input.
                if (it) challengeFlowStateCallback.observeState() else challengeFlowStateCallback.resetPassCode()
            }

            observeState {
                hideKeyboard()
                when (it) {
                    is ChallengesViewState.ChallengesPayload.ChallengesPayloadSuccess -> {
                        when (it.flow) {
                            ChallengeFlow.FORGOT_PASS_CODE -> {
                                AnalyticsFacade.trackEvent("Forgot Passcode Completed")
                                AnalyticsFacade.trackEventInFirebase("Forgot Passcode Completed")
                                // Home opens only when the sheet's callback runs, with clearTask
                                // set.
                                ResultMessageBottomSheet.create(
                                    resultMessageType = ResultMessageBottomSheet.Companion.ResultType.SUCCESS,
                                    title = getString(R.string.recovery_success_message),
                                ) {
                                    startActivity(HomeIntents.createIntent(this@ChallengesActivity, clearTask = true))
                                }.show(supportFragmentManager, null)
                            }
                            ChallengeFlow.LOST_ACCESS_TO_PHONE_NUMBER -> {
                                AnalyticsFacade.trackEvent("Changed Mobile Number Completed")
                                ResultMessageBottomSheet.create(
                                    resultMessageType = ResultMessageBottomSheet.Companion.ResultType.SUCCESS,
                                    title = getString(R.string.change_phone_number_success),
                                ) {
                                    startActivity(HomeIntents.createIntent(this@ChallengesActivity, clearTask = true))
                                }.show(supportFragmentManager, null)

                            }
                            ChallengeFlow.LOGIN -> {
                                AnalyticsFacade.trackEvent("Sign In Completed")
                                AnalyticsFacade.trackEventInFirebase("Sign In Completed")
                                // Sign-in skips the result sheet and goes straight home.
                                startActivity(HomeIntents.createIntent(this@ChallengesActivity, clearTask = true))
                            }
                        }
                    }
                    is ChallengesViewState.ChallengesPayload.ChallengesPayloadNewChallenge -> {
                        val fragment = ChallengeFragmentFactory.createFragment(
                            challenge = it.challenge,
                            flow = it.flow
                        )
                        // Set before the commit so back behaviour matches the challenge being
                        // shown.
                        finishOnBack = it.shouldTerminateOnBack
                        commitFragment(this@ChallengesActivity, R.id.flFragmentContainer, fragment)
                    }
                }
            }

            observeEvents {
                when {
                    it == ChallengeError.UnexpectedError -> showErrorDialog(
                        getString(R.string.general_error_subtitle)
                    )
                    it == ChallengeError.GenericError -> showErrorDialog(
                        getString(R.string.error_internet_subtitle)
                    )
                    it is ChallengeError.InvalidAnswer -> {
                        // A terminating wrong answer leaves the challenge: forgot-passcode starts
                        // the phone screen without finishing this activity, other flows just
                        // finish.
                        if (it.shouldTerminateSession) {
                            hideKeyboard()
                            if (flow == ChallengeFlow.FORGOT_PASS_CODE) {
                                startActivity(PhoneIntents.createIntent(this@ChallengesActivity))
                            } else {
                                finish()
                            }
                        } else {
                            // A recoverable wrong answer stays on the current fragment, which
                            // shows the message.
                            challengeFlowStateCallback.showError(it.errorMessage)
                        }
                    }
                    it == ChallengeError.AuthorizationFailed -> {
                        hideKeyboard()
                        if (flow == ChallengeFlow.FORGOT_PASS_CODE) {
                            startActivity(PhoneIntents.createIntent(this@ChallengesActivity))
                        } else {
                            finish()
                        }
                    }
                }
            }
        }
    }

    override fun submitAnswer(answer: ChallengeAnswer) {
        // PublishRelay delivers only to current subscribers, so an answer sent while nothing
        // subscribes to getIntents is dropped; the flow comes from the launch intent, not from the
        // latest challenge.
        answerRelay.accept(AnswerChallengeIntent(flow, answer))
    }

    private fun commitFragment(activity: FragmentActivity, id: Int, fragment: Fragment): FragmentTransaction {
        val transaction = activity.supportFragmentManager.beginTransaction()

        // The first pair animates forward navigation, the second applies when the entry is popped.
        transaction.setCustomAnimations(
            R.anim.slide_in_from_right, R.anim.slide_out_to_left,
            R.anim.slide_in_from_left, R.anim.slide_out_to_right
        )

        transaction.replace(id, fragment)
        // The first fragment is not put on the back stack
        if ((activity.supportFragmentManager.fragments).isNotEmpty()) {
            transaction.addToBackStack(null)
        }
        // Commit runs asynchronously, so the emptiness check above saw the fragments from before
        // this replace.
        transaction.commit()

        return transaction
    }

    companion object {
        /**
         * Keys shared by createIntent and the lazy extras reads; changing one side breaks
         * launching.
         */
        const val FLOW_EXTRA = "FLOW_EXTRA"
        const val CHALLENGE_EXTRA = "CHALLENGE_EXTRA"

        fun createIntent(
            context: Context,
            flow: ChallengeFlow,
            challenge: Challenge
        ): Intent = Intent(context, ChallengesActivity::class.java)
            .putExtra(FLOW_EXTRA, flow)
            .putExtra(CHALLENGE_EXTRA, challenge)
    }

    /**
     * Lives as long as the activity, so answers from every challenge in the chain reach the same
     * intent stream.
     */
    private val answerRelay = PublishRelay.create<AnswerChallengeIntent>()
    override fun getIntents(): Observable<AnswerChallengeIntent> = answerRelay
}
