/*
 * Shows a screen with a single action button that starts an immediate in-app update through
 * InAppUpdateHandler, and it ignores back presses. It uses the shared idle view model, emits no
 * intents and renders nothing. The handler is created when the button is tapped, observes the
 * activity lifecycle, and gets activity results forwarded from onActivityResult. Its callbacks
 * close the screen.
 */
package io.aldefen.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.home.bindings.ToolbarButtonBinding
import app.ui.base.BaseBindingActivity
import app.ui.base.IdleViewModel
import io.aldefen.home.presentation.InAppUpdateHandler
import mvi.ContactsViewState
import mvi.DefaultIntent

class ForceUpdateActivity
  : BaseBindingActivity<DefaultIntent, ContactsViewState, ToolbarButtonBinding>() {

  private lateinit var inAppUpdateHandler: InAppUpdateHandler

  private val screenConfig = IdleViewModel.instance

  override fun onActivityResult(
    requestCode: Int,
    resultCode: Int,
    data: Intent?
  ) {
    // The handler is lateinit and is only created on a button tap, so results that arrive before
    // that go straight to super.
    if (::inAppUpdateHandler.isInitialized) {
      inAppUpdateHandler.onActivityResult(requestCode, resultCode, data)
    }
    super.onActivityResult(requestCode, resultCode, data)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding.actionButton.setOnClickListener {
      startInAppUpdate()
    }
  }

  override val viewModel = screenConfig

  override fun render(viewState: ContactsViewState) {
      // no op
  }

  override fun getIntents() = io.reactivex.Observable.never<DefaultIntent>()

  override fun onBackPressed() {
    // back press is ignored
  }

  private fun startInAppUpdate() {
    inAppUpdateHandler = InAppUpdateHandler(
      this,
      {},
      {
        // This callback unregisters the handler before finishing, while the next one finishes
        // without unregistering.
        inAppUpdateHandler.unregister()
        finish()
      },
      {
        finish()
      }
    )
    // The handler is added as an observer before the update starts, so it gets lifecycle events
    // while the update runs.
    lifecycle.addObserver(inAppUpdateHandler)
    inAppUpdateHandler.startImmediateUpdate2()
  }

  companion object {
    fun createIntent(context: Context): Intent {
      return Intent(context, ForceUpdateActivity::class.java)
    }
  }

  override fun createBinding() = ToolbarButtonBinding.inflate(layoutInflater)
}
