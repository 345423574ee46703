/*
 * A bottom-sheet dialog that uploads the front and back files of a KYC document and shows how the
 * upload is going. The document is read from the fragment arguments that newInstance fills in.
 * onViewCreated sends an upload intent through a relay that getIntents exposes to the view model,
 * and the action button sends the same intent again. render switches each side's icon by
 * UploadStage and locks the dialog while loading. On success it records analytics, dismisses the
 * sheet and runs the stored success callback.
 */
package fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.databinding.DetailListBinding
import analytics.AnalyticsFacade
import extensions.lazyNone
import io.aldefen.cards.order_card.confirm.KycDocuments
import io.aldefen.cards.order_card.kyc.capture.updateDocuemts.presentation.UploadDocumentsViewModel
import java.io.File
import java.util.Locale
import com.jakewharton.rxrelay2.BehaviorRelay
import profile.flags.DrawableResources
import profile.flags.StringResources
import profile.flags.StyleResources
import uploaddocuments.UploadDocumentsIntent
import uploaddocuments.UploadDocumentsViewState
import uploaddocuments.UploadStage
import app.ui.extensions.hide as gone
import app.ui.extensions.show as visible
import io.reactivex.Observable

class UploadDocumentsFragment : HiltInjectingFragment<UploadDocumentsIntent, UploadDocumentsViewState, DetailListBinding>() {

    override fun getTheme(): Int = StyleResources.bottom_sheet_dialog_theme

    /**
     * BehaviorRelay replays its latest value, so the intent accepted in onViewCreated is still
     * delivered to a subscriber that attaches to getIntents later.
     */
    private val intentRelay = BehaviorRelay.create<UploadDocumentsIntent>()

    private val kycDocumentLazy by lazyNone {
        // Throws if the arguments hold no document under KYC_DOCUMENT_KEY, which newInstance sets.
        requireNotNull(requireArguments().getParcelable<KycDocuments>(KYC_DOCUMENT_KEY))
    }

    private val kycDocument: KycDocuments
        get() = kycDocumentLazy

    private val viewModelLazy by viewModels<UploadDocumentsViewModel>()

    override val viewModel: UploadDocumentsViewModel
        get() = viewModelLazy

    private fun showFileSizes() {
        // Converts bytes to megabytes by dividing by 1024 squared, so 3,145,728 bytes gives 3.0.
        // The URI string is used as a file path, and File.length returns 0 for a missing file,
        // which shows as 0.00.
        val frontSize = File(kycDocument.frontSideFileUri).length() / (1024f * 1024f)
        val backSize = File(kycDocument.backSideFileUri).length() / (1024f * 1024f)

        // Formats to two decimals in the default locale, so 3.0 shows as "3.00", or as "3,00"
        // where the locale uses a decimal comma.
        val frontSizeFormatted = String.format(Locale.getDefault(), "%.2f", frontSize)
        binding.titleView.text = getString(StringResources.file_size_mb, frontSizeFormatted)

        val backSizeFormatted = String.format(Locale.getDefault(), "%.2f", backSize)
        binding.leftTextView.text = getString(StringResources.file_size_mb, backSizeFormatted)
    }

    override fun render(viewState: UploadDocumentsViewState) {
        viewState.uploadDocuments.observeResult {
            observeLoading { isLoading ->
                if (isLoading) {
                    binding.progressBar.visible()
                    binding.footerView.text = getString(StringResources.uploading_documents)
                    binding.actionButton.gone()
                    // Keeps the user from dismissing the sheet mid-upload; the failure branch
                    // below makes it cancelable again.
                    dialog?.setCancelable(false)
                } else {
                    binding.progressBar.gone()
                }
            }
            observeState {
                // Dismissal happens before the callback runs, so the callback runs with this sheet
                // already closing.
                AnalyticsFacade.trackEvent("Card Order ID Uploaded")
                AnalyticsFacade.trackEventInFirebase("Card Order ID Uploaded")
                dismiss()
                uploadSuccessCallback()
            }
            // On failure, shows the failure text and brings back the action button, which acts as
            // retry.
            observeEvents {
                dialog?.setCancelable(true)
                binding.footerView.text = getString(StringResources.uploading_documents_failed)
                binding.actionButton.visible()
            }
        }
        viewState.frontSideState.observeResult {
            observeState { uploadStage ->
                binding.secondImageView.setImageResource(
                    when (uploadStage) {
                        UploadStage.UPLOADING -> DrawableResources.ic_loading
                        UploadStage.UPLOADED -> DrawableResources.ic_done_24
                        UploadStage.FAILED -> DrawableResources.ic_refresh_24
                    }
                )
            }
        }

        viewState.backSideState.observeResult {
            observeState { uploadStage ->
                binding.rightIconView.setImageResource(
                    when (uploadStage) {
                        UploadStage.UPLOADING -> DrawableResources.ic_loading
                        UploadStage.UPLOADED -> DrawableResources.ic_done_24
                        UploadStage.FAILED -> DrawableResources.ic_refresh_24
                    }
                )
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        inject()
        // Starts the upload as soon as the view exists, with no user action needed.
        intentRelay.accept(UploadDocumentsIntent(kycDocument))
        binding.actionButton.setOnClickListener {
            onRetryClicked(it)
        }
        showFileSizes()
    }

    private fun onRetryClicked(it: View?) {
        // A retry sends an intent equal to the first, built from the same document.
        intentRelay.accept(UploadDocumentsIntent(kycDocument))
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DetailListBinding {
        // Inflates from the fragment's own layoutInflater, without attaching to container.
        return DetailListBinding.inflate(layoutInflater)
    }

    override fun getIntents(): Observable<UploadDocumentsIntent> = intentRelay

    companion object {

        private const val KYC_DOCUMENT_KEY = "KYC_DOCUMENT_KEY"

        /**
         * The callback is stored on the instance, while the document goes into the arguments
         * bundle.
         */
        fun newInstance(kycDocument: KycDocuments, onUploadingSuccess: () -> Unit): UploadDocumentsFragment {
            return UploadDocumentsFragment().apply {
                setUploadSuccessCallback(onUploadingSuccess)
                arguments = Bundle().also {
                    it.putParcelable(KYC_DOCUMENT_KEY, kycDocument)
                }
            }
        }
    }

    /**
     * Held by this instance, so it does not outlive the screen that set it; a sheet restored from
     * saved state has none.
     */
    private var uploadSuccessCallback: () -> Unit = {}

    fun setUploadSuccessCallback(block: () -> Unit) {
        uploadSuccessCallback = block
    }
}
