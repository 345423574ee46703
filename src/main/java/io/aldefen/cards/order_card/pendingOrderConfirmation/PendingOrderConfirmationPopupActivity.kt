/*
 * Shows a static confirmation screen for a pending card order. On creation it logs a start event
 * through AnalyticsFacade, once generally and once to Firebase, and then wires the toolbar back
 * arrow and the confirm button. Confirming opens the SetAddress screen with HomeAction.Dismiss,
 * and the back arrow acts like the system back. There are no intents or rendered state, so the
 * shared idle view model is used.
 */
package io.aldefen.cards.order_card.pendingOrderConfirmation

import android.os.Bundle
import analytics.AnalyticsFacade
import app.databinding.ActionBinding
import app.label.HomeAction
import app.navigation.SetAddress
import app.ui.base.BaseBindingActivity
import app.ui.base.IdleViewModel
import mvi.ContactsViewState
import mvi.DefaultIntent
import io.reactivex.Observable

class PendingOrderConfirmationPopupActivity : BaseBindingActivity<DefaultIntent, ContactsViewState, ActionBinding>() {

  override val viewModel = IdleViewModel.instance

  /**
   * The screen sends no intents, so its button actions go straight to navigation instead of
   * through the view model.
   */
  override fun getIntents(): Observable<DefaultIntent> =
    Observable.empty()

  override fun createBinding(): ActionBinding {
    return ActionBinding.inflate(layoutInflater)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding.toolbar.setNavigationOnClickListener { onNavigationClick() }
    AnalyticsFacade.trackEvent("Confirm Card Order Started")
    AnalyticsFacade.trackEventInFirebase("Confirm Card Order Started")
    binding.button.setOnClickListener { onConfirmClick() }
  }

  private fun onConfirmClick() {
    val intent = SetAddress.createIntent(
      this,
      HomeAction.Dismiss
    )
    startActivity(intent)
  }

  override fun render(viewState: ContactsViewState) {
    // Nothing to render.
  }

  private fun onNavigationClick() {
    onBackPressed()
  }

}
