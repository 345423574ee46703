/*
 * Shows a fixed waiting list closed screen that reads no extras and takes no callbacks. The action
 * button and the toolbar arrow both just finish it. The view model is the shared idle instance and
 * no intents are emitted.
 */
package io.aldefen.ui_widgets.activity.popups

import android.os.Bundle
import android.view.View
import app.ui.base.BaseBindingActivity
import app.ui.base.IdleViewModel
import mvi.ContactsViewState
import mvi.DefaultIntent
import profile.bindings.ButtonImageLabelsBinding
import io.reactivex.Observable

class WaitingListClosedActivity : BaseBindingActivity<DefaultIntent, ContactsViewState, ButtonImageLabelsBinding>() {

    override val viewModel: IdleViewModel = IdleViewModel.instance

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.actionButton.setOnClickListener { handleButtonClick(it) }
        binding.toolbar.setNavigationOnClickListener { handleNavigationClick(it) }
    }

    /**
     * This calls finish directly instead of going through onBackPressed, as the other popups'
     * navigation handlers do.
     */
    private fun handleNavigationClick(it: View) {
        finish()
    }

    private fun handleButtonClick(it: View) {
        finish()
    }

    override fun getIntents()= Observable.empty<DefaultIntent>()

    override fun createBinding(): ButtonImageLabelsBinding = ButtonImageLabelsBinding.inflate(layoutInflater)

    override fun render(viewState: ContactsViewState) {
    }


}
