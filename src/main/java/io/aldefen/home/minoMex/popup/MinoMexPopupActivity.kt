/*
 * Shows a popup whose message includes the number of days left until expiry, which is passed in
 * the launch intent. The toolbar's navigation icon goes back, and the action button opens the
 * contact selection screen. The extra is required, so this activity must be started with the
 * intent from createIntent.
 */
package io.aldefen.home.minoMex.popup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.home.bindings.ToolbarInfoBinding
import app.ui.base.BaseBindingActivity
import app.ui.base.IdleViewModel
import extensions.lazyNone
import io.aldefen.home.StringRes
import io.aldefen.home.minoMex.selectMinoMexContact.SelectMinoMexContactActivity
import mvi.ContactsViewState
import mvi.DefaultIntent
import io.reactivex.Observable

internal class MinoMexPopupActivity : BaseBindingActivity<DefaultIntent, ContactsViewState, ToolbarInfoBinding>() {

    override val viewModel = IdleViewModel.instance

    /**
     * This is read lazily on first use in onCreate. requireNotNull throws if the activity was
     * launched without the extra.
     */
    private val remainingDays: String by lazyNone {
        requireNotNull(intent.getStringExtra(REMAINING_DAYS_UNTIL_EXPIRY_EXTRA))
    }

    /**
     * Observable.empty() completes at once without emitting, so the idle view model receives
     * nothing.
     */
    override fun getIntents(): Observable<DefaultIntent> = Observable.empty()

    override fun render(viewState: ContactsViewState) = Unit

    override fun createBinding(): ToolbarInfoBinding = ToolbarInfoBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.run {
            toolbar.setNavigationOnClickListener(::onNavigateBackClicked)
            labelText.text = getString(StringRes.minoMexExpiryMessage, remainingDays)
            actionButton.setOnClickListener(::onSelectContactClicked)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onNavigateBackClicked(view: View) {
        // The toolbar back arrow goes through onBackPressed, so it acts the same as the system
        // back key.
        onBackPressed()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onSelectContactClicked(view: View) {
        // This activity is not finished here, so it stays under the selection screen on the back
        // stack.
        startActivity(SelectMinoMexContactActivity.createIntent(this))
    }

    companion object {
        private const val REMAINING_DAYS_UNTIL_EXPIRY_EXTRA = "REMAINING_DAYS_UNTIL_EXPIRY_EXTRA"

        /**
         * The value is a string and is formatted as-is into the expiry message, for example "3".
         */
        fun createIntent(context: Context, remainingDaysUntilExpiry: String) =
            Intent(context, MinoMexPopupActivity::class.java).apply {
                putExtra(REMAINING_DAYS_UNTIL_EXPIRY_EXTRA, remainingDaysUntilExpiry)
            }
    }
}
