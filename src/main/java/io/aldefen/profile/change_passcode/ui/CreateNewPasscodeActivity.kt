/*
 * Lets the user type a new passcode, rejects any entry found in a fixed list of easy sequences,
 * and forwards an accepted code to ConfirmChangedPassCodeActivity. The session ID, migration flag
 * and digit count are passed along unchanged. The screen has no view-model logic of its own: it
 * uses an idle view model, renders nothing and emits no intents, so all work happens in the
 * code-entered listener.
 */
package io.aldefen.profile.change_passcode.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ui.base.BaseBindingActivity
import app.ui.base.BaseViewModel
import app.ui.base.IdleViewModel
import app.ui.bindings.CreateNewPasscodeBinding
import app.dialog.showErrorDialog
import extensions.lazyNone
import mvi.ContactsViewState
import mvi.DefaultIntent
import resources.R

class CreateNewPasscodeActivity : BaseBindingActivity<DefaultIntent, ContactsViewState, CreateNewPasscodeBinding>() {

    /**
     * Sessions ID that will be needed to confirm changing of the passcode.
     */
    private val sessionId: String by lazy(
        mode = LazyThreadSafetyMode.NONE
    ) {
        // The extra is read lazily, only when an accepted code is forwarded. requireNotNull throws
        // there if the extra is missing.
        requireNotNull(
            intent.getStringExtra("SESSION_ID_EXTRA")
        )
    }

    /**
     * Should users be navigated to the Home screen after changing the passcode successfully ?
     */
    private val isMigratingToSixDigits: Boolean by lazyNone {
        intent.getBooleanExtra("IS_MIGRATING_TO_SIX_DIGITS_EXTRA", false)
    }

    /**
     * Number of digits of the passcode
     */
    private val passcodeDigitCount by lazy(LazyThreadSafetyMode.NONE) {
        // If the extra is absent, the digit count defaults to 6.
        intent.getIntExtra("PASSCODE_DIGIT_COUNT", 6)
    }

    /**
     * IdleViewModel.instance is paired with the empty render and getIntents below, so no state or
     * intents flow through the MVI base.
     */
    override val viewModel: BaseViewModel<DefaultIntent, ContactsViewState> =
        IdleViewModel.instance

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.apply {
            enterPassCodeView.apply {
                setDigitsCount(count = passcodeDigitCount)
            }

            enterPassCodeView.apply {
                showForgotButton()
            }

            enterPassCodeView.apply {
                setOnCodeEnteredListener {
                    // The check is an exact string match. Every listed entry has six characters,
                    // so a code of any other length is never rejected here.
                    if (weakPasscodes.contains(it)) {
                        binding.enterPassCodeView.clearCode()
                        binding.enterPassCodeView.playShakeAnimation()
                        showErrorDialog(body = getString(R.string.weak_passcode_error))
                    } else {
                        startActivity(
                            ConfirmChangedPassCodeActivity.createIntent(
                                this@CreateNewPasscodeActivity,
                                sessionId,
                                isMigratingToSixDigits,
                                passcodeDigitCount,
                                it
                            )
                        )
                        // Finishing this screen removes it from the back stack. Leaving the
                        // confirm screen then skips back past it instead of returning here.
                        finish()
                    }
                }
            }
            toolbar.apply {
                setNavigationOnClickListener {
                    onBackPressed()
                }
            }
        }
    }

    override fun render(viewState: ContactsViewState) {}
    /**
     * Observable.empty() completes at once without emitting, so the base class gets no intents
     * from this screen.
     */
    override fun getIntents(): io.reactivex.Observable<DefaultIntent> = io.reactivex.Observable.empty()

    override fun createBinding(): CreateNewPasscodeBinding = CreateNewPasscodeBinding.inflate(layoutInflater)

    companion object {

        /**
         * Passcodes rejected as too easy to guess.
         */
        private val weakPasscodes = listOf(
            "000000", "111111", "222222", "333333", "444444", "555555",
            "666666", "777777", "888888", "999999", "012345", "123456",
            "234567", "345678", "456789", "543210", "654321", "765432",
            "876543", "987654")

        // These keys match the ones this activity's lazy properties read. The same values are
        // forwarded to ConfirmChangedPassCodeActivity.createIntent together with the entered code.
        fun createIntent(
            context: Context,
            sessionId: String,
            isMigratingToSixDigits: Boolean,
            passcodeDigitCount: Int
        ): Intent =
            Intent(context, CreateNewPasscodeActivity::class.java).apply {
                putExtra("SESSION_ID_EXTRA", sessionId)
                putExtra("IS_MIGRATING_TO_SIX_DIGITS_EXTRA", isMigratingToSixDigits)
                putExtra("PASSCODE_DIGIT_COUNT", passcodeDigitCount)
            }
    }


}
