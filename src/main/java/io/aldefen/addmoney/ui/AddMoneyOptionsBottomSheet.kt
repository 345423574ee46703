/*
 * Shows a bottom sheet of add-money options and drives it through an MVI view model: getIntents
 * feeds user and lifecycle intents in, and render reacts to three slices of the view state. The
 * enabled-state slice builds the adapter and then fires Initial. That lets the options-list slice
 * fill an adapter that already exists, while the cards slice handles its own loading, result and
 * errors. Each option click is routed by the enabled payload captured when the adapter was built,
 * opens a screen or popup, and then dismisses the sheet.
 */
package io.aldefen.addmoney.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import analytics.AnalyticsFacade
import app.ui.binding.ShimmerListLayoutBinding
import extensions.lazyNone
import app.label.HomeSection
import app.navigation.AccountBlockedStatesPopup
import app.navigation.AddMoneyOptionsSheet
import app.navigation.HomeIntents
import io.aldefen.addmoney.R
import io.aldefen.addmoney.addMoneyOptionDetails.bankTransferIntro.ui.BankTransferIntroActivity
import io.aldefen.addmoney.addMoneyOptionDetails.zaltevexTransferInfo.ZaltevexTransferInfoActivity
import io.aldefen.addmoney.addMoneyOptionDetails.instapay.ui.InstapayTransferInfoActivity
import io.aldefen.addmoney.presentation.options.AddMoneyOptionsViewModel
import io.aldefen.ui_widgets.activity.popups.GenericInformationalPopupActivity
import mvi.ViewError
import io.reactivex.Observable
import com.jakewharton.rxrelay2.PublishRelay
import addmoney.state.AddMoneyAction as AddMoneyOptionsIntent
import addmoney.state.AddMoneyOptionsViewState
import addmoney.state.AddMoneyPayload
import app.ui.extensions.hide as gone
import app.ui.extensions.show as visible

class AddMoneyOptionsBottomSheet : BaseAddMoneyOptionsBottomSheet<AddMoneyOptionsIntent, AddMoneyOptionsViewState, ShimmerListLayoutBinding>() {
    /**
     * Assigned only inside the enabled-state observer; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: AddMoneyOptionsAdapter

    /**
     * In this class it carries only Refresh, sent from the error view's retry action.
     */
    private val intents = PublishRelay.create<AddMoneyOptionsIntent>()
    /**
     * Kept apart from the other intents so Initial fires only from the enabled-state
     * observer, after the adapter exists.
     */
    private val initialIntent = PublishRelay.create<AddMoneyOptionsIntent.Initial>()

    override val viewModel by viewModels<AddMoneyOptionsViewModel>()
    /**
     * The argument must be set before onCreate reads it, because a missing value makes the
     * non-null cast throw.
     */
    private val startSource by lazyNone {
        arguments?.getSerializable("ADD_MONEY_SCREEN_START_SOURCE") as AddMoneyOptionsSheet.AddMoneySource
    }
    /**
     * Observable.just emits Close once, at subscription, while the two relays emit only when
     * accept is called on them.
     */
    override fun getIntents(): Observable<AddMoneyOptionsIntent> =
        Observable.merge(
            intents,
            Observable.just(AddMoneyOptionsIntent.Close),
            initialIntent
        )

    override fun render(viewState: AddMoneyOptionsViewState) {
        consume(viewState.cardsViewState) {
            // Loading hides both the content group and the error view; the false branch only stops
            // the shimmer and leaves visibility to the state and event observers.
            observeLoading { isLoading ->
                when (isLoading) {
                    true -> {
                        binding.groupContent.gone()
                        binding.errorView.gone()
                        binding.shimmerLayout.startShimmer()
                        binding.shimmerLayout.visible()
                    }

                    else -> {
                        binding.shimmerLayout.stopShimmer()
                        binding.shimmerLayout.gone()
                    }
                }
            }

            // A successful cards result shows the content group and hands the cards straight to
            // the card activity.
            observeState { cards ->
                binding.groupContent.visible()
                startActivity(AddMoneyFromCardActivity.createIntent(
                    requireContext(),
                    cards
                ))
            }

            // Errors render as a retry view whose callback sends Refresh through the intents
            // relay.
            observeEvents { viewError ->
                binding.errorView.showErrorWithRetry(
                    when (viewError) {
                        is ViewError.ApiError -> viewError.message
                        // The two object errors map to fixed strings, while ApiError shows its own
                        // message.
                        ViewError.UnknownError -> getString(R.string.general_error_subtitle)
                        ViewError.EmptyError -> getString(R.string.error_internet_subtitle)
                    }
                ) { intents.accept(AddMoneyOptionsIntent.Refresh) }
                binding.errorView.visible()
            }
        }
        consume(viewState.addMoneyEnabledViewState) {
            // Each emission rebuilds the adapter, and its click lambda closes over this
            // addMoneyEnabledState, so clicks follow the state present when the adapter was made.
            observeState { addMoneyEnabledState ->
                adapter = AddMoneyOptionsAdapter { option ->
                    when (option) {
                        is AddMoneyOption.OtherOption -> showRequestFromFriends()
                        else ->
                            when (addMoneyEnabledState) {
                                is AddMoneyPayload.AccountBlocked -> showAccountBlocked(addMoneyEnabledState)
                                AddMoneyPayload.Ready -> showInactiveAccountPopup()
                                AddMoneyPayload.Unavailable -> showCardZeroProfilePopup()
                                // Only the Empty payload opens the screen for the chosen method;
                                // every other payload shows the same popup whatever method was
                                // tapped.
                                AddMoneyPayload.Empty ->
                                    when (option) {
                                        AddMoneyOption.AddMoneyOptionMethod.BankMethod -> showBankTransferIntro()
                                        AddMoneyOption.AddMoneyOptionMethod.WalletMethod -> showZaltevexTransferInfo()
                                        AddMoneyOption.AddMoneyOptionMethod.CardMethod -> showInstapayTransferInfo()
                                        AddMoneyOption.OtherOption -> showRequestFromFriends()
                                    }
                            }
                    }
                    // Runs after every branch, so any click closes the sheet.
                    dismiss()
                }
                binding.recyclerView.adapter = adapter
                // Sent after the adapter is attached, so any list state that follows finds it; it
                // fires again on every enabled-state emission.
                initialIntent.accept(AddMoneyOptionsIntent.Initial)
            }
        }
        consume(viewState.addMoneyOptionsListViewState) {
            // Shares the shimmer with the cards slice, so whichever slice updates last decides
            // whether it runs.
            observeLoading { isLoading ->
                when (isLoading) {
                    true -> {
                        binding.shimmerLayout.startShimmer()
                    }
                    else -> {
                        binding.shimmerLayout.stopShimmer()
                    }
                }
                // The shimmer and the list swap visibility, for example isLoading true shows the
                // shimmer and hides the list.
                binding.shimmerLayout.isVisible = isLoading
                binding.recyclerView.isGone = isLoading
            }
            // Depends on the enabled-state observer having run first, because adapter is lateinit.
            observeState { options ->
                adapter.submitList(options)
            }
        }
    }

    private fun showAccountBlocked(accountState: AddMoneyPayload.AccountBlocked) {
        // Passes the blocked payload's inner accountState through unchanged.
        startActivity(AccountBlockedStatesPopup.createIntent(requireContext(), accountState.accountState))
    }

    private fun showInactiveAccountPopup() {
        val viewEntity =
            GenericInformationalPopupActivity.Companion.ViewEntity(
                icon = R.drawable.ic_alert,
                descriptionTitle = getString(R.string.inactive_account_title),
                descriptionSubtitle = getString(
                    R.string.inactive_account_subtitle,
                    getString(R.string.inactive_account_subtitle_suffix)
                ),
                dismissButtonTitle = getString(R.string.dismiss_title)
            )
        startActivity(
            GenericInformationalPopupActivity.createIntent(
                requireContext(),
                viewEntity
            )
        )
    }

    private fun showBankTransferIntro() {
        startActivity(
            BankTransferIntroActivity.createIntent(
                requireContext()
            )
        )
    }

    private fun showZaltevexTransferInfo() {
        startActivity(
            ZaltevexTransferInfoActivity.createIntent(
                requireContext()
            )
        )
    }

    private fun showInstapayTransferInfo() {
        startActivity(
            InstapayTransferInfoActivity.newIntent(
                requireContext()
            )
        )
    }

    private fun showRequestFromFriends() {
        // The event is tracked before navigation, and Home opens on the payment section with the
        // add-money flag set.
        AnalyticsFacade.trackEvent("Request From Friends")
        startActivity(
            HomeIntents.createIntent(
                context = requireContext(),
                view = HomeSection.PAYMENT,
                isOpenPaymentFromAddMoney = true
            )
        )
    }

    private fun showCardZeroProfilePopup() {
        // Uses the same popup as the inactive-account case but with different strings and an
        // unformatted subtitle.
        GenericInformationalPopupActivity.Companion.ViewEntity(
            icon = R.drawable.ic_alert,
            descriptionTitle = getString(R.string.card_zero_profile_title),
            descriptionSubtitle = getString(R.string.card_zero_profile_subtitle),
            dismissButtonTitle = getString(R.string.dismiss_title)
        ).also { viewEntity ->
            startActivity(
                GenericInformationalPopupActivity.createIntent(
                    requireContext(),
                    viewEntity
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading startSource here resolves the lazy value at creation, so a missing argument
        // fails as soon as the sheet is created.
        AnalyticsFacade.trackEventWithMetadata("Add Money Opened", "from" to startSource.name)
    }
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ShimmerListLayoutBinding.inflate(inflater, container, false)

    override fun getTheme() = R.style.BottomSheetDialogTheme
}
