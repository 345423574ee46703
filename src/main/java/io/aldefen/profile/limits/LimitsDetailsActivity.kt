/*
 * Hosts the limits screen: a swipe-to-refresh list of limit sections, a loading spinner, a
 * limited-access notice and an error panel with retry. Every reload is one EvriBexIntent pushed
 * into intentRelay, whether it comes from the first open, a pull-to-refresh or a retry, and the
 * base activity reads it through getIntents. render reacts to the view state in three parts. The
 * loading flag toggles the spinner and the refresh control, the state fills the notice and the
 * adapter, and error events fill errorLayout.
 */
package io.aldefen.profile.limits

import app.account.status.AccessLevel
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.ui.bindings.LimitsDetailsBinding
import io.aldefen.profile.limits.presentation.LimitsDetailsViewModel
import com.jakewharton.rxrelay2.BehaviorRelay
import mvi.ViewError
import evribex.EvriBexNoOp as EvriBexIntent
import evribex.EvriBexViewState
import resources.R
import app.ui.extensions.hide as gone
import app.ui.extensions.disable as hide
import app.ui.extensions.makeInvisible as invisible
import app.ui.extensions.show
import app.ui.extensions.enable as unhide

class LimitsDetailsActivity :
    LimitsDetailsBaseActivity<EvriBexIntent, EvriBexViewState, LimitsDetailsBinding>() {

    /**
     * A BehaviorRelay hands its latest value to a new subscriber, so the intent sent in onCreate
     * is still delivered if getIntents is subscribed afterwards.
     */
    private val intentRelay: BehaviorRelay<EvriBexIntent> = BehaviorRelay.create()
    override fun getIntents(): io.reactivex.Observable<EvriBexIntent> =
        intentRelay
    override val viewModel: LimitsDetailsViewModel by viewModels()
    private lateinit var limitsDetailsAdapter: LimitsSectionAdapter

    override fun createBinding(): LimitsDetailsBinding =
        LimitsDetailsBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        limitsDetailsAdapter = LimitsSectionAdapter()
        binding.limitsRecycler.adapter = limitsDetailsAdapter
        bindListeners()
        // The same EvriBexIntent is passed here, on pull-to-refresh and from the error
        // retry, so all three reload through one path.
        intentRelay.accept(EvriBexIntent)
    }

    private fun bindListeners() {
        binding.swipeRefresh.setOnRefreshListener {
            intentRelay.accept(EvriBexIntent)
        }


        // swipeRefresh goes through hide, the aliased disable extension, whenever the container is
        // scrolled away from the top, and through unhide once scrollY is back at zero.
        binding.limitsViewContainer.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY != 0) {
                binding.swipeRefresh.hide()
            } else {
                binding.swipeRefresh.unhide()
            }
        }
    }

    override fun render(viewState: EvriBexViewState) = consume(viewState) {

        observeLoading {
            if (it) {
                binding.errorLayout.gone()
                binding.limitsViewContainer.invisible()
                // A user-started pull already shows the refresh spinner, so the separate progress
                // view appears only for other loads.
                if (!binding.swipeRefresh.isRefreshing) {
                    binding.loadingProgress.show()
                    binding.swipeRefresh.hide()
                }
            } else {
                // Ending a pull only stops its spinner, while other loads remove the progress view
                // and give the refresh control back.
                if (binding.swipeRefresh.isRefreshing)
                    binding.swipeRefresh.isRefreshing = false
                else {
                    binding.loadingProgress.gone()
                    binding.swipeRefresh.unhide()
                }
            }
        }

        observeState { evriBex ->
            binding.limitsViewContainer.show()
            when (evriBex.limitsProfileType) {
                AccessLevel.LIMITED_ACCESS -> binding.limitedAccessProfileTv.show()
                AccessLevel.FULL_ACCESS
                , AccessLevel.UNSPECIFIED -> binding.limitedAccessProfileTv.gone()
            }

            limitsDetailsAdapter.submitList(evriBex.limitsSections)
        }

        observeEvents {
            // ApiError shows the server's message, while the other two errors use fixed string
            // resources.
            val message = when (it) {
                is ViewError.ApiError -> it.message
                ViewError.UnknownError -> getString(R.string.general_error_subtitle)
                ViewError.EmptyError -> getString(R.string.error_internet_subtitle)
            }
            binding.errorLayout.showErrorWithRetry(message) {
                intentRelay.accept(EvriBexIntent)
            }
            binding.errorLayout.show()
        }
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, LimitsDetailsActivity::class.java)
    }

}
