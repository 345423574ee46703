/*
 * Shows a static intro screen with a toolbar and one button. render ignores every state and
 * getIntents emits nothing, so the view model never receives input. The toolbar arrow runs the
 * normal back handling, and the button opens a confirmation dialog built with a null argument.
 */
package io.aldefen.cards.lostInactiveCardIntro

import android.os.Bundle
import app.ui.base.IdleViewModel
import app.vellevan.VelleVanConfirmationDialog
import app.databinding.ButtonToolbarBinding
import io.reactivex.Observable
import mvi.ContactsViewState
import mvi.DefaultIntent

class LostInactiveCardIntroActivity :
    LostInactiveCardIntroActivityBase<DefaultIntent, ContactsViewState, ButtonToolbarBinding>() {

    private val screen = IdleViewModel

    override fun render(viewState: ContactsViewState) {}

    override fun getIntents(): Observable<DefaultIntent> = Observable.empty()

    override fun createBinding(): ButtonToolbarBinding =
        ButtonToolbarBinding.inflate(layoutInflater)

    override val viewModel: IdleViewModel get() = screen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { this.onNavigateBackClicked() }
        binding.button.setOnClickListener { this.onContinueButtonClicked() }
    }

    private fun onContinueButtonClicked() {
        // The dialog is shown on the activity's fragment manager with no tag.
        val showInfoSheet = VelleVanConfirmationDialog.newInstance(null)
        showInfoSheet.show(supportFragmentManager, null)
    }

    private fun onNavigateBackClicked() {
        onBackPressed()
    }
}
