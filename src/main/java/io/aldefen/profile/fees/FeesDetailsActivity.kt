/*
 * Shows the fee details screen by sending retry intents to FeesDetailsViewModel and rendering the
 * view state it returns. A load can start on creation, on pull-to-refresh or from the error retry
 * button, and each one pushes the same FeesDetailsIntent into intentSubject, which getIntents
 * exposes to the base class. render splits each state into loading, list data and error events,
 * and switches the progress indicator, swipe refresh, list and error layout to match.
 */
package io.aldefen.profile.fees

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.ui.bindings.FeesDetailsBinding
import app.ui.extensions.disable
import app.ui.extensions.enable
import app.ui.extensions.hide as gone
import app.ui.extensions.makeInvisible as invisible
import app.ui.extensions.show as visible
import fees.FeesDetailsRetry as FeesDetailsIntent
import fees.FeesDetailsViewState
import io.aldefen.profile.fees.presentation.FeesDetailsViewModel
import mvi.ViewError
import resources.R

class FeesDetailsActivity :
  FeesDetailsBaseActivity<FeesDetailsIntent, FeesDetailsViewState, FeesDetailsBinding>() {

  private lateinit var feesDetailsAdapter: FeesAdapter
  override val viewModel: FeesDetailsViewModel by viewModels()
  /**
   * A BehaviorRelay keeps the latest intent and replays it to a subscriber that arrives later, so
   * the request made at the end of onCreate is not lost.
   */
  private val intentSubject = com.jakewharton.rxrelay2.BehaviorRelay.create<FeesDetailsIntent>()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    feesDetailsAdapter = FeesAdapter()

    with(binding) {
      toolbar.setNavigationOnClickListener { onBackPressed() }

      setupListeners()
      feesRecyclerView.adapter = feesDetailsAdapter
    }

    intentSubject.accept(FeesDetailsIntent)
  }

  private fun setupListeners() {
    with(binding) {
      swipeRefresh.setOnRefreshListener {
        // Clearing the list first means old rows are not shown while the refreshed data loads.
        feesDetailsAdapter.submitList(listOf())
        intentSubject.accept(FeesDetailsIntent)
      }

      // Pull-to-refresh is only allowed while the list is scrolled to the top
      feesRecyclerView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
        if (scrollY != 0) {
          swipeRefresh.disable()
        } else {
          swipeRefresh.enable()
        }
      }
    }
  }

  override fun createBinding() = FeesDetailsBinding.inflate(layoutInflater)

  override fun render(viewState: FeesDetailsViewState) {
    consume(viewState) {
      observeLoading { loading ->
        with(binding) {
          if (loading) {
            errorLayout.gone()

            // During a pull-to-refresh the swipe spinner already shows progress, so the central
            // indicator is used only for other loads, and swiping is disabled meanwhile.
            if (!swipeRefresh.isRefreshing) {
              loadingProgress.visible()
              swipeRefresh.disable()
            }
          } else {
            // When loading ends, whichever indicator was running is stopped; only the non-refresh
            // path has to turn swiping back on.
            if (swipeRefresh.isRefreshing) {
              swipeRefresh.isRefreshing = false
            } else {
              loadingProgress.gone()
              swipeRefresh.enable()
            }
          }
        }
      }

      observeState { fees ->
        with(binding) {
          feesRecyclerView.visible()

          feesDetailsAdapter.submitList(fees)
        }
      }

      observeEvents { error ->
        with(binding) {
          // ApiError carries its own text, while the other two errors use fixed string resources;
          // the retry button sends the same intent again.
          val errorMessage = when (error) {
            is ViewError.ApiError -> error.message
            ViewError.UnknownError -> getString(R.string.general_error_subtitle)
            ViewError.EmptyError -> getString(R.string.error_internet_subtitle)
          }

          errorLayout.showErrorWithRetry(errorMessage) {
            intentSubject.accept(FeesDetailsIntent)
          }
          errorLayout.visible()

          feesRecyclerView.invisible()
        }
      }
    }
  }

  override fun getIntents(): io.reactivex.Observable<FeesDetailsIntent> = intentSubject

  companion object {
    fun createIntent(context: Context) =
      Intent(context, FeesDetailsActivity::class.java)
  }
}
