/*
 * Shows an inactive account message built by formatting the "SUBTITLE_SUFFIX" intent extra into
 * Strings.subtitleFormat. Callers have to put that extra into the intent themselves. The toolbar
 * arrow and the action button both leave through onBackPressed. The view model is the shared idle
 * instance and render draws nothing.
 */
package io.aldefen.ui_widgets.activity.popups

import android.os.Bundle
import android.view.View
import app.ui.base.BaseBindingActivity
import app.ui.base.BaseViewModel
import app.ui.base.IdleViewModel
import mvi.ContactsViewState
import mvi.DefaultIntent
import profile.bindings.ButtonImageToolbarBinding
import resources.Strings
import io.reactivex.Observable

class InactiveAccountPopupActivity : BaseBindingActivity<DefaultIntent, ContactsViewState, ButtonImageToolbarBinding>() {
    companion object {
    }

    override val viewModel: BaseViewModel<DefaultIntent, ContactsViewState> = IdleViewModel.instance

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the extra, onCreate throws IllegalArgumentException.
        val subtitleSuffixFromIntent = requireNotNull(intent.getStringExtra("SUBTITLE_SUFFIX"))
        // The suffix is substituted into the format string's placeholder, and the result is set as
        // the title text.
        binding.titleView.text = getString(Strings.subtitleFormat, subtitleSuffixFromIntent)

        binding.toolbar.setNavigationOnClickListener { handleNavigationClick(it) }
        binding.actionButton.setOnClickListener { handleButtonClick(it) }
    }

    private fun handleNavigationClick(it: View) {
        onBackPressed()
    }

    /**
     * The action button only closes the screen, the same as the toolbar arrow.
     */
    private fun handleButtonClick(it: View) {
        onBackPressed()
    }

    override fun getIntents(): Observable<DefaultIntent> = Observable.empty()

    override fun createBinding(): ButtonImageToolbarBinding {
        return ButtonImageToolbarBinding.inflate(layoutInflater)
    }

    override fun render(viewState: ContactsViewState) {
    }
}
