/*
 * Shows a static loading-style form while a KYC check is in progress, and its only action is
 * closing the screen. It plugs into the shared MVI base activity with a shared idle view model,
 * sends no intents and has an empty render.
 */
package io.aldefen.cards.order_card.kyc

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ui.base.BaseBindingActivity
import app.ui.base.IdleViewModel
import app.databinding.LoadingFormBinding
import mvi.ContactsViewState
import mvi.DefaultIntent
import io.reactivex.Observable

class KycInProgressActivity : BaseBindingActivity<DefaultIntent, ContactsViewState, LoadingFormBinding>() {

    companion object {
        fun createIntent(context: Context): Intent = Intent(
            context,
            KycInProgressActivity::class.java
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The form's submit button acts as the close button on this screen.
        binding.submitButton.setOnClickListener(::onCloseClicked)
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    override fun createBinding(): LoadingFormBinding =
        LoadingFormBinding.inflate(layoutInflater)

    override val viewModel: IdleViewModel = IdleViewModel.instance
    /**
     * Observable.never() emits nothing and never completes, so this screen sends no intents to the
     * view model.
     */
    override fun getIntents(): Observable<DefaultIntent> =
        Observable.never()
    override fun render(viewState: ContactsViewState) {
    }
}
