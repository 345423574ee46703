/*
 * A popup screen that shows the toolbar loading layout and simply closes itself when the toolbar
 * navigation icon or the action button is tapped; it sends no intents to the shared idle view
 * model and draws no state.
 */
package io.aldefen.cards.active_card.ui

import android.os.Bundle
import android.view.View
import app.databinding.ToolbarLoadingScreenBinding
import app.ui.base.BaseBindingActivity
import app.ui.base.IdleViewModel
import mvi.ContactsViewState
import mvi.DefaultIntent
import io.reactivex.Observable

class ResetPinFromATMPopupActivity: BaseBindingActivity<DefaultIntent, ContactsViewState, ToolbarLoadingScreenBinding>() {

    override val viewModel = IdleViewModel.instance

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.toolbar.setNavigationOnClickListener(::onBackClicked)
        binding.actionButton.setOnClickListener(::onCloseClicked)
    }

    /**
     * Emitting an empty stream means no intent ever reaches the view model.
     */
    override fun getIntents(): Observable<DefaultIntent> =
        Observable.empty()

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    /**
     * Left empty because nothing in this screen changes with state.
     */
    override fun render(viewState: ContactsViewState) {
    }

    override fun createBinding(): ToolbarLoadingScreenBinding =
        ToolbarLoadingScreenBinding.inflate(layoutInflater)

    companion object
}
