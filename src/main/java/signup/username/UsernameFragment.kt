/*
 * Drives the username step of signup: the user types a handle, it is checked as they type, and
 * Continue sends a set-username intent with any referral code taken from the launching dynamic
 * link. When that step succeeds, render feeds the returned registration token and authorization
 * code straight back as an authorize intent. A successful authorization hands the result to the
 * host activity. The referral lookup starts when the view is created and writes referralResult,
 * which both intents read at the moment they are built.
 */
package signup.username

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.jakewharton.rxbinding3.widget.textChanges
import app.dialog.showErrorDialogFromFragment
import app.ui.extensions.hideKeyboard
import app.ui.extensions.enable
import app.ui.extensions.openUrl
import app.ui.extensions.setClickableSpan as setAccentText
import app.ui.extensions.toggleKeyboard as showKeyboard
import app.ui.extensions.show as showView
import io.aldefen.signup.SignUpView as SignUpStateCallback
import io.aldefen.signup.username.presentaion.UsernameViewModel
import kotlinx.android.synthetic.main.fragment_username.*
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import java.util.Locale
import mvi.ViewError
import signup.R
import app.signup.state.UsernameError
import app.signup.state.SignUpIntent as UsernameIntent
import app.signup.state.UsernameViewState
import ui.widget.PrefixTextWatcher

/**
 * UI for setting your username during the signup process
 */
class UsernameFragment : MviFragment<UsernameIntent, UsernameViewState>() {

    /**
     * Set in onAttach from the host activity and used to finish signup once authorization
     * succeeds.
     */
    private lateinit var signUpStateCallback: SignUpStateCallback

    /**
     * Outcome of reading the launch link: Found holds the referrer_code query value, Absent means
     * the link or that parameter was missing, and Failed means the dynamic-link task did not
     * succeed.
     */
    sealed class ReferralCodeResult {
        data class Found(val code: String) : ReferralCodeResult()
        object Absent : ReferralCodeResult()
        object Failed : ReferralCodeResult()
    }

    /**
     * Stays null until fetchReferrerCode resumes, so a click before then sends no referral code
     * and builds an authorize intent with a null result.
     */
    private var referralResult: ReferralCodeResult? = null

    private val usernameViewModel by viewModels<UsernameViewModel>()

    override fun getViewModel(): UsernameViewModel = usernameViewModel

    /**
     * Behavior relays keep their latest intent and replay it to a new subscriber, so a request
     * accepted before the view model subscribes is not lost.
     */
    private val setUserNameCommitSignupIntent = com.jakewharton.rxrelay2.BehaviorRelay.create<UsernameIntent.SetUsernameAndCommitSignupIntent>()
    private val authorizeUserIntent = com.jakewharton.rxrelay2.BehaviorRelay.create<UsernameIntent.AuthorizeUserIntent>()

    override fun intents(): io.reactivex.Observable<UsernameIntent> {
        return io.reactivex.Observable.merge(setUserNameCommitSignupIntent, authorizeUserIntent)
    }

    override fun getLayoutId() = R.layout.fragment_username

    override fun render(viewState: UsernameViewState) {
        val setUsernameState = viewState.setUsernameAndCommitSignUpViewState
        val authorizeState = viewState.authorizeUserViewState
        setUsernameState.consume {
            onLoading { isLoading -> if (isLoading) showLoading() else hideLoading() }

            // A successful username commit leads straight into authorization, passing on the
            // tokens from that step together with whatever referral result is known at this point.
            onState { payload ->
                authorizeUserIntent.accept(
                    UsernameIntent.AuthorizeUserIntent(
                        payload.registrationToken,
                        payload.authorizationCode,
                        referralResult
                    )
                )
            }

            // Loading disabled the field, so errors re-enable it and bring the keyboard back
            // before showing a dialog chosen by error type. Empty is reported with the
            // internet-error text.
            onEvent { error ->
                showKeyboard()
                username_et.enable()
                when (error) {
                    is UsernameError.InvalidUsernameError -> showErrorDialogFromFragment(body = error.message)
                    UsernameError.Unknown -> showErrorDialogFromFragment(getString(R.string.general_error_subtitle))
                    UsernameError.Empty -> showErrorDialogFromFragment(getString(R.string.error_internet_subtitle))
                }
            }
        }

        authorizeState.consume {
            onLoading { isLoading -> if (isLoading) showLoading() else hideLoading() }

            onState { registrationPayload ->
                signUpStateCallback.finishSignup(registrationPayload)
                continue_btn.showView()
            }

            // After an authorization failure the payload still carries the registration token and
            // authorization code. The Continue button is therefore rewired to retry authorization
            // with them instead of committing the username again.
            onEvent { errorPayload ->
                username_et.showView()
                continue_btn.setOnClickListener {
                    authorizeUserIntent.accept(
                        UsernameIntent.AuthorizeUserIntent(
                            errorPayload.registrationToken,
                            errorPayload.authorizationCode,
                            referralResult
                        )
                    )
                }
                when (val error = errorPayload.error) {
                    is ViewError.ApiError -> showErrorDialogFromFragment(body = error.message)
                    ViewError.EmptyError -> showErrorDialogFromFragment(getString(R.string.error_internet_subtitle))
                    ViewError.UnknownError -> showErrorDialogFromFragment(getString(R.string.general_error_subtitle))
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast with ClassCastException if the host activity lacks the callback, because
        // render relies on it after authorization.
        signUpStateCallback = activity as? SignUpStateCallback
            ?: throw ClassCastException("${activity} must implement SignUpStateCallback")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs the referral lookup in the fragment's lifecycle scope, so it is cancelled with that
        // lifecycle. The rest of setup does not wait for it.
        lifecycleScope.launch {
            referralResult = fetchReferrerCode()
        }
        // Starts disabled until the text listener below sees a valid username.
        continue_btn.isEnabled = false
        continue_btn.setOnClickListener {
            val referralCode = (referralResult as? ReferralCodeResult.Found)?.code
            var username = username_et.text.toString()
            // The field shows an @ prefix kept by PrefixTextWatcher, and it is stripped here so
            // only the handle is sent: "@alice" becomes "alice".
            username = username.removePrefix("@")
            setUserNameCommitSignupIntent.accept(
                UsernameIntent.SetUsernameAndCommitSignupIntent(
                    username,
                    referralCode
                )
            )
        }
        // The Done key submits only when Continue is enabled and then consumes the action.
        // Otherwise returning false leaves the default handling in place.
        username_et.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (continue_btn.isEnabled) {
                    continue_btn.performClick()
                    return@setOnEditorActionListener true
                }
            }
            false
        }

        username_et.addTextChangedListener(PrefixTextWatcher("@"))

        // Adds to any existing filters instead of replacing them.
        username_et.filters += LowerCaseInputFilter()

        (username_et.textChanges().skipInitialValue()
            .map { username ->
                val input = username.removePrefix("@")
                // Input that is blank once the prefix is removed, such as just "@", shows the
                // not-available text and keeps Continue disabled.
                if (!input.isBlank()) {
                    username_tv.text = getString(R.string.msg_available, input)

                    // Requires a lowercase letter followed by 2 to 15 lowercase letters or digits,
                    // 3 to 16 characters in all. For example, "ab" fails, "a1b" passes and "1ab"
                    // fails on its first character. The available message is set for any non-blank
                    // input, whether or not this check passes.
                    continue_btn.isEnabled = Regex("^[a-z]([a-z0-9]{2,15})$").matches(input)
                } else {
                    username_tv.text = getString(R.string.msg_not_available)
                    continue_btn.isEnabled = false
                }
            }.subscribe()).addToDisposables()

        username_et.requestFocus()
        showKeyboard()

        terms_conditions_tv.setAccentText(
            R.string.lbl_terms_message,
            R.string.lbl_terms_accent
        ) {
            // Hides the keyboard before opening the terms URL.
            hideKeyboard()
            openUrl(getString(R.string.terms_conditions_url))
        }
    }

    /**
     * Turns the dynamic-link task callback into a suspend call, and the listener resumes the
     * continuation once in each of its branches, as suspendCoroutine requires. The link is read
     * from the activity's launch intent, and requireActivity throws if the fragment is not
     * attached.
     */
    private suspend fun fetchReferrerCode(): ReferralCodeResult = suspendCoroutine { continuation ->
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(requireActivity().intent)
            .addOnCompleteListener(ReferralLinkListener(continuation))
    }

    private class ReferralLinkListener(private val continuation: Continuation<ReferralCodeResult>) : OnCompleteListener<PendingDynamicLinkData> {
        override fun onComplete(task: Task<PendingDynamicLinkData>) {
            if (task.isSuccessful) {
                // A successful task can still carry no pending link data or no link. Both count as
                // Absent, just like a missing referrer_code parameter.
                val referrerCode = task.result?.link?.getQueryParameter("referrer_code")
                if (referrerCode != null) {
                    continuation.resume(ReferralCodeResult.Found(referrerCode))
                } else {
                    continuation.resume(ReferralCodeResult.Absent)
                }
            } else {
                continuation.resume(ReferralCodeResult.Failed)
            }
        }
    }

    /**
     * Disables the field while a request runs, and the error handlers in render re-enable it.
     */
    private fun showLoading() {
        continue_btn.startLoading()
        username_et.isEnabled = false
    }

    private fun hideLoading() {
        continue_btn.stopLoading()
    }

    private class LowerCaseInputFilter : InputFilter.AllCaps() {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): String {
            // Replaces each typed or pasted span with its lowercase form. Locale.ENGLISH keeps the
            // result independent of the device locale, for example the Turkish dotted and dotless
            // i, so the later letter check sees plain a to z.
            return source.subSequence(start, end).toString().lowercase(Locale.ENGLISH)
        }
    }

    companion object {
        /**
         * Takes no arguments, because the fragment's inputs come from the host activity and its
         * launch intent.
         */
        fun create(): UsernameFragment = UsernameFragment()
    }
}
