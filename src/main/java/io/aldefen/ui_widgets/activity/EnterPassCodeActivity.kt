/*
 * Shows a pass code screen, hands the entered code to a callback and then closes. createIntent
 * stores that callback in a companion field shared by every instance, so it has to be called
 * before the activity starts. A later call replaces the earlier callback. The view model is the
 * shared idle instance and no intents are emitted, so render has nothing to draw.
 */
package io.aldefen.ui_widgets.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ui.base.BaseBindingActivity
import app.ui.base.IdleViewModel
import mvi.ContactsViewState
import mvi.DefaultIntent
import profile.bindings.PassCodeBinding
import io.reactivex.Observable

class EnterPassCodeActivity : BaseBindingActivity<DefaultIntent, ContactsViewState, PassCodeBinding>() {
    companion object {
        private lateinit var onCodeEntered : (String) -> Unit

        private fun deliverCode(code: String) {
            // If createIntent was never called, the field is uninitialized and the entered code is
            // silently dropped instead of throwing.
            if (::onCodeEntered.isInitialized) onCodeEntered.invoke(code)
        }

        fun createIntent(
            context: Context,
            onCodeEntered: (String)-> Unit,
        ): Intent {
            this.onCodeEntered = onCodeEntered
            return Intent(context, EnterPassCodeActivity::class.java)
        }
    }

    override val viewModel = IdleViewModel.instance

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { handleNavigationClick(it) }

        binding.passCodeView.setOnCodeEnteredListener {
            // When a callback is set, the entered code reaches it before the screen closes.
            deliverCode(it)
            finish()
        }
    }

    /**
     * The toolbar back arrow behaves like the system back key, so no code is delivered on that
     * path.
     */
    private fun handleNavigationClick(it: View) {
        onBackPressed()
    }

    override fun getIntents() = Observable.empty<DefaultIntent>()

    override fun render(viewState: ContactsViewState) {

    }

    override fun createBinding(): PassCodeBinding {
        return PassCodeBinding.inflate(layoutInflater)
    }

}
