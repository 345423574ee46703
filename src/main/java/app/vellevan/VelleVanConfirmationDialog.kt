/*
 * Bottom sheet that confirms a card reorder for the card id given to newInstance. Clicks on the
 * first button become ReorderConfirmationIntent values from getIntents. render reacts to each
 * ReorderConfirmationViewState: while loading, the sheet is locked; on success, a result sheet
 * appears that leads to the home card section; on an error, this sheet closes and an error dialog
 * is shown. The second button only dismisses. The card id travels only through the fragment
 * arguments, so instances must be built with newInstance.
 */
package app.vellevan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.AnalyticsFacade
import app.R
import app.databinding.DualButtonBinding
import app.dialog.showErrorDialogFromFragment
import app.label.HomeSection
import app.navigation.HomeIntents
import app.ui.resultsheet.ResultMessageBottomSheet
import cards.reorder.ReorderConfirmationIntent
import cards.reorder.ReorderConfirmationViewState
import extensions.lazyNone
import io.aldefen.cards.active_card.settings.velleVanConfirmation.presentation.VelleVanConfirmationViewModel
import com.jakewharton.rxbinding3.view.clicks
import mvi.ViewError
import profile.flags.StringResources
import app.ui.extensions.hide as hideView
import app.ui.extensions.show as showView
import io.reactivex.Observable
import androidx.fragment.app.viewModels

class VelleVanConfirmationDialog :
    BaseBindingBottomSheetDialog<ReorderConfirmationIntent, ReorderConfirmationViewState, DualButtonBinding>() {

    /**
     * Read lazily from the arguments that newInstance sets, and null if newInstance got a null id.
     * requireArguments throws if the dialog was created without arguments.
     */
    private val cardId by lazyNone {
        requireArguments().getString(CARD_ID_EXTRA)
    }

    override val viewModel: VelleVanConfirmationViewModel by viewModels()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DualButtonBinding {
        return DualButtonBinding.inflate(layoutInflater, container, false)
    }

    override fun getIntents(): Observable<ReorderConfirmationIntent> {
        // The map runs once per click, so both analytics events fire on every click, repeats
        // included, before the intent is emitted.
        return binding.firstButton.clicks().map {
            AnalyticsFacade.trackEvent("Order New Card Started")
            AnalyticsFacade.trackEventInFirebase("Order New Card Started")
            ReorderConfirmationIntent(cardId = cardId)
        }
    }

    override fun render(viewState: ReorderConfirmationViewState) {
        // Captured once so every callback below works on the same binding instance.
        val currentBinding = binding
        viewState.observeResult {
            observeLoading { isLoading ->
                if (isLoading) {
                    // While isLoading is true, back and outside dismissal are blocked and the
                    // second button is hidden. Both are restored when it turns false.
                    isCancelable = false
                    currentBinding.firstButton.startLoading()
                    currentBinding.secondButton.hideView()
                } else {
                    isCancelable = true
                    currentBinding.firstButton.stopLoading()
                    currentBinding.secondButton.showView()
                }
            }
            observeState {
                // Shown through parentFragmentManager. Dismissing the result sheet closes this
                // dialog and then opens the home screen on its card section.
                ResultMessageBottomSheet.create(
                    resultMessageType = ResultMessageBottomSheet.Companion.ResultType.SUCCESS,
                    title = getString(StringResources.card_reorder_success_title),
                    subtitle = getString(StringResources.card_reorder_success_message),
                    onDismissAction = {
                        dismiss()
                        startActivity(
                            HomeIntents.createIntent(
                                context = requireContext(),
                                view = HomeSection.CARD
                            )
                        )
                    },
                ).show(parentFragmentManager, null)
            }
            // The when is used as a value, so it must cover every ViewError case. ApiError shows
            // its own message, and the other two cases map to string resources.
            observeEvents { error ->
                val errorMsg = when (error) {
                    is ViewError.ApiError -> error.message
                    ViewError.UnknownError -> getString(StringResources.general_error_subtitle)
                    ViewError.EmptyError -> getString(StringResources.error_internet_subtitle)
                }

                // This sheet closes first, then the error dialog is shown with the chosen message.
                dismiss()
                showErrorDialogFromFragment(errorMsg)
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureBottomSheet()
        // The second button only dismisses and sends no intent.
        binding.secondButton.setOnClickListener { dismiss() }
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    companion object {

        /**
         * Argument key that newInstance writes and cardId reads.
         */
        private const val CARD_ID_EXTRA = "CARD_ID_EXTRA"

        /**
         * Puts cardId, possibly null, in the arguments bundle that the lazy cardId property reads
         * later.
         */
        fun newInstance(cardId: String?): VelleVanConfirmationDialog {
            val dialog = VelleVanConfirmationDialog()
            val args = Bundle()
            args.putString(CARD_ID_EXTRA, cardId)
            dialog.arguments = args
            return dialog
        }
    }
}
