/*
 * Shows a prompt to move to a six-digit passcode and sends the user into passcode verification in
 * migration mode. It emits no intents, uses an idle view model and renders nothing, so its
 * behaviour lies in the click and back handlers.
 */
package io.aldefen.profile.settings.passcode.ui

import android.os.Bundle
import app.ui.bindings.PasscodeMigrationPopupBinding
import app.ui.base.BaseBindingActivity
import app.ui.base.BaseViewModel
import app.ui.base.IdleViewModel
import passcode.CurrentPassCodeIntent as PassCodeIntent
import mvi.ContactsViewState
import mvi.DefaultIntent
import extensions.goToHomeScreen

class PasscodeMigrationPopupActivity :
    BaseBindingActivity<DefaultIntent, ContactsViewState, PasscodeMigrationPopupBinding>() {

    override fun getIntents(): io.reactivex.Observable<DefaultIntent> =
        io.reactivex.Observable.empty()

    override val viewModel: BaseViewModel<DefaultIntent, ContactsViewState> =
        IdleViewModel

    override fun render(viewState: ContactsViewState) {
    }

    override fun createBinding(): PasscodeMigrationPopupBinding =
        PasscodeMigrationPopupBinding.inflate(
            layoutInflater
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Opens PassCodeActivity for a PASS_CODE change with the migration flag set, which makes
        // it start with four-digit entry.
        binding.btnContinue.setOnClickListener {
            startActivity(
                PassCodeActivity.createIntent(
                    this,
                    PassCodeIntent.PassCodeChange.ChangeType.PASS_CODE,
                    true
                )
            )

        }

    }

    /**
     * Back is routed to goToHomeScreen instead of the default back handling.
     */
    override fun onBackPressed() {
        goToHomeScreen()
    }

    companion object
}
