/*
 * Shows a result screen with a title, an optional subtitle and an optional secondary button, and
 * reports how the user leaves through callbacks. newIntent puts the texts into extras and keeps
 * the callbacks in companion fields shared across instances, so each newIntent call replaces the
 * callbacks set by the one before. The primary button and back both run the close callback and
 * then finish. The secondary button runs only its own callback and leaves the screen open.
 */
package io.aldefen.ui_widgets.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ui.base.BaseBindingActivity
import app.ui.base.IdleViewModel
import app.ui.extensions.hide
import app.ui.extensions.show
import mvi.ContactsViewState
import mvi.DefaultIntent
import profile.bindings.LottieButtonsBinding
import io.reactivex.Observable

class SuccessActivity : BaseBindingActivity<DefaultIntent, ContactsViewState, LottieButtonsBinding>() {
    companion object {
        /**
         * Both callbacks are nullable and default to null in newIntent, so every invocation uses a
         * safe call.
         */
        private var onCloseCallback: (() -> Unit)? = null
        private var onOptionalActionCallback: (() -> Unit)? = null
        fun newIntent(
                context: Context,
                title: String,
                subtitle: String? = null,
                optionalButtonTitle: String? = null,
                onOptionalAction: (() -> Unit)? = null,
                onClose: (() -> Unit)? = null,
        ): Intent {
            this.onCloseCallback = onClose
            this.onOptionalActionCallback = onOptionalAction

            return Intent(context, SuccessActivity::class.java)
                .putExtra(TITLE_EXTRA, title)
                .putExtra(SUBTITLE_EXTRA, subtitle)
                .putExtra(OPTIONAL_INFORMATIVE_BTN_TITLE_EXTRA, optionalButtonTitle)
        }

        private const val TITLE_EXTRA = "TITLE_EXTRA"
        private const val SUBTITLE_EXTRA = "SUBTITLE_EXTRA"
        private const val OPTIONAL_INFORMATIVE_BTN_TITLE_EXTRA = "OPTIONAL_INFORMATIVE_BTN_TITLE_EXTRA"
    }

    override val viewModel: IdleViewModel = IdleViewModel.instance

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.primaryButton.setOnClickListener { handleCloseClick(it) }

        // An intent built without newIntent lacks TITLE_EXTRA, and onCreate then throws
        // IllegalArgumentException.
        val title = (intent.getStringExtra(TITLE_EXTRA)
            ?: throw IllegalArgumentException("Please use newIntent() to get intent for SuccessActivity"))
        // The title extra is bound to subtitleView, while the subtitle extra is bound to titleView
        // further down.
        binding.subtitleView.text = title

       // A null button title, which is newIntent's default, hides the secondary button. Any other
       // value shows the button with that text and wires its click handler.
       intent.getStringExtra(OPTIONAL_INFORMATIVE_BTN_TITLE_EXTRA)
            .let {
                if (it == null){
                    binding.secondaryButton.hide()
                }else{
                    binding.secondaryButton.show()
                    binding.secondaryButton.setText(it)
                    binding.secondaryButton.setOnClickListener { handleOptionalClick(it) }
                }
            }

        // This is null when newIntent received no subtitle.
        binding.titleView.text = intent.getStringExtra(SUBTITLE_EXTRA)
    }

    private fun handleOptionalClick(it: View) {
        onOptionalActionCallback?.invoke()
    }

    private fun handleCloseClick(it: View) {
        onCloseCallback?.invoke()
        finish()
    }

    /**
     * Back counts as closing, so the close callback runs whether the user taps the primary button
     * or presses back.
     */
    override fun onBackPressed() {
        onCloseCallback?.invoke()
        finish()
    }

    override fun getIntents() = Observable.empty<DefaultIntent>()

    override fun render(viewState: ContactsViewState) {
    }

    override fun createBinding(): LottieButtonsBinding = LottieButtonsBinding.inflate(layoutInflater)
}
