package io.aldefen.profile.settings.passcode.ui

import android.os.Bundle
import app.ui.bindings.PasscodeMigrationPopupBinding
import app.ui.base.BaseBindingActivity
import app.ui.base.BaseViewModel
import app.ui.base.IdleViewModel
import io.aldefen.profile.settings.passcode.presentation.PassCodeIntent
import mvi.ContactsViewState
import mvi.DefaultIntent
import navigation.goToHomeScreen

/**
 * Screen without state: the presenter is idle and no intents are sent.
 */
class PasscodeMigrationPopupActivity :
    BaseBindingActivity<DefaultIntent, ContactsViewState, PasscodeMigrationPopupBinding>() {

    override val intents: io.reactivex.Observable<DefaultIntent>
        get() = io.reactivex.Observable.empty()

    override val presenter: BaseViewModel<DefaultIntent, ContactsViewState> =
        IdleViewModel

    override fun render(viewState: ContactsViewState) {
    }

    override fun createBinding(): PasscodeMigrationPopupBinding =
        PasscodeMigrationPopupBinding.inflate(
            layoutInflater
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only path into the passcode change with six digit migration on. This popup is not
        // finished and stays beneath it.
        binding.btnContinue.setOnClickListener {
            startActivity(
                PassCodeActivity.createIntent(
                    this,
                    PassCodeIntent.CurrentPassCodeIntent.RequestedChange.PASS_CODE,
                    true
                )
            )

        }

    }

    /**
     * Back goes to the home screen instead of the previous screen.
     */
    override fun onBackPressed() {
        goToHomeScreen()
    }

    companion object
}
