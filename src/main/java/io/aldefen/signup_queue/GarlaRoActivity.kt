/*
 * Shows where the user stands in the sign-up queue and lets them ask to move up. On subscription
 * the intents send one RefreshEvent, then a BumpMeEvent for each action-button click. render()
 * fills the title and subtitle from the queue stats, shows the button's spinner while the bump
 * runs, and opens the referral screen when the bump succeeds. Errors from either call show a
 * dialog with text from ViewError.message().
 */
package io.aldefen.signup_queue

import androidx.activity.viewModels
import app.databinding.ToolbarLoadingScreenBinding
import app.dialog.showErrorDialog
import app.navigation.Referral
import com.jakewharton.rxbinding3.view.clicks
import garlaro.GarlaRoViewState
import garlaro.QueueEvent
import io.aldefen.R
import io.aldefen.signup_queue.presentation.GarlaRoViewModel
import io.reactivex.Observable
import mvi.ViewError

/**
 * The sign-up queue: how many people are ahead and behind, and "move me up", which leads to the
 * referral screen once the profile is at hand.
 */
class GarlaRoActivity : GarlaRoBaseActivity<QueueEvent, GarlaRoViewState, ToolbarLoadingScreenBinding>() {

    override val viewModel: GarlaRoViewModel by viewModels()

    override fun createBinding(): ToolbarLoadingScreenBinding = ToolbarLoadingScreenBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.actionButton.setText(R.string.garla_ro_move_up)
    }

    /**
     * Reads binding, so it relies on the views having been created in onCreate before intents are
     * built.
     */
    override fun getIntents(): Observable<QueueEvent> = Observable.merge(
        Observable.just(QueueEvent.RefreshEvent),
        binding.actionButton.clicks().map { QueueEvent.BumpMeEvent },
    )

    override fun render(viewState: GarlaRoViewState) {
        consume(viewState.garlaRoData) {
            // A null stats payload leaves both texts as they were.
            observeState { stats ->
                stats ?: return@observeState
                // ahead both picks the plural form and fills the number; for example, 1 gives the
                // singular text with 1.
                binding.titleView.text = resources.getQuantityString(R.plurals.garla_ro_ahead, stats.ahead, stats.ahead)
                binding.subtitleView.text = getString(R.string.garla_ro_behind, stats.below, stats.step)
            }
            observeEvents { showErrorDialog(it.message()) }
        }
        consume(viewState.bumpMeViewState) {
            observeLoading { loading ->
                if (loading) binding.actionButton.startLoading() else binding.actionButton.stopLoading()
            }
            observeState {
                startActivity(Referral.createIntent(this@GarlaRoActivity, isFromSignUpQueue = true, source = Referral.ReferralSource.CARD_TAB))
            }
            observeEvents { showErrorDialog(it.message()) }
        }
    }

    /**
     * A server error shows its own message, while no-connection and unknown errors fall back to
     * string resources.
     */
    private fun ViewError.message(): String = when (this) {
        is ViewError.ApiError -> message
        ViewError.EmptyError -> getString(R.string.error_internet_subtitle)
        ViewError.UnknownError -> getString(R.string.general_error_subtitle)
    }
}
