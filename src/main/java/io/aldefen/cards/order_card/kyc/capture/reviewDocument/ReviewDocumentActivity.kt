/*
 * Reads the scanned document and the KYC state from its intent. It shows both sides' images
 * decoded from their file paths and a line of details. Confirm opens UploadDocumentsFragment with
 * the session and both paths; when that fragment calls back, an OrderCardIntent built from the
 * document goes into the orderCard relay. That relay is the only intent stream the view model
 * gets. render follows the order: loading on the button, home on the card tab once ordered, or an
 * error dialog.
 */
package io.aldefen.cards.order_card.kyc.capture.reviewDocument

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.activity.viewModels
import app.databinding.ReviewDocumentBinding
import app.dialog.showErrorDialog
import app.kyc3.ReviewDocumentState
import app.label.HomeSection
import app.navigation.HomeIntents
import app.navigation.KycIntroIntents.KycState
import app.ordercard2.OrderCardIntent
import app.ordercard2.OrderCardViewState
import com.jakewharton.rxrelay2.PublishRelay
import extensions.lazyNone
import fragment.UploadDocumentsFragment
import io.aldefen.R
import io.aldefen.cards.common.remote.model.Date
import io.aldefen.cards.order_card.confirm.KycDocuments
import io.aldefen.cards.order_card.kyc.capture.reviewDocument.presentation.ReviewDocumentViewModel
import io.reactivex.Observable
import mvi.ViewError

/**
 * Shows the ID as it was scanned. Confirmed, its two sides are uploaded to the KYC session and the
 * card is ordered with what was read from it; otherwise the user goes back to scan it again.
 */
internal class ReviewDocumentActivity :
    ReviewDocumentActivityBase<OrderCardIntent, OrderCardViewState, ReviewDocumentBinding>() {

    companion object {
        /**
         * These extra keys must match the literal keys read by document and kycState below.
         */
        fun createIntent(context: Context, state: ReviewDocumentState, kycState: KycState): Intent =
            Intent(context, ReviewDocumentActivity::class.java)
                .putExtra("EXTRA_REVIEW_DOCUMENT_STATE", state)
                .putExtra("EXTRA_KYC_STATE", kycState)
    }

    /**
     * Read on first use. A missing extra throws IllegalArgumentException from requireNotNull.
     */
    private val document by lazyNone {
        requireNotNull(intent.getParcelableExtra<ReviewDocumentState>("EXTRA_REVIEW_DOCUMENT_STATE"))
    }
    private val kycState by lazyNone {
        // Read as Serializable, then cast. An extra of another type would throw ClassCastException
        // here.
        requireNotNull(intent.getSerializableExtra("EXTRA_KYC_STATE")) as KycState
    }
    /**
     * A PublishRelay replays nothing and never errors or completes, so only values accepted after
     * the view model subscribes reach it.
     */
    private val orderCard = PublishRelay.create<OrderCardIntent>()

    override val viewModel: ReviewDocumentViewModel by viewModels()

    override fun createBinding() = ReviewDocumentBinding.inflate(layoutInflater)

    override fun getIntents(): Observable<OrderCardIntent> = orderCard

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(binding) {
            // BitmapFactory.decodeFile returns null for a path it cannot decode, which leaves that
            // image view empty.
            frontImage.setImageBitmap(BitmapFactory.decodeFile(document.frontSideImageUri))
            backImage.setImageBitmap(BitmapFactory.decodeFile(document.backSideImageUri))
            // documentNumber may be null; orEmpty keeps the literal text "null" out of the details
            // line.
            detailsText.text = getString(
                R.string.review_document_details, document.personalIdNumber, document.documentNumber.orEmpty(),
                document.issueDate.format(), document.expiryDate.format()
            )
            confirmButton.setText(getString(R.string.review_document_confirm))
            confirmButton.setOnClickListener { upload() }
            // Retake and back both just finish, returning to the screen that launched this one.
            retakeButton.setOnClickListener { finish() }
            toolbar.setNavigationOnClickListener { finish() }
        }
    }

    private fun upload() {
        val documents = KycDocuments(document.kycSession, document.frontSideImageUri, document.backSideImageUri)
        // The order intent is sent only from this callback, so no card is ordered until the upload
        // fragment invokes it.
        UploadDocumentsFragment.newInstance(documents) {
            orderCard.accept(
                OrderCardIntent(
                    document.kycSession.id, document.personalIdNumber, document.documentNumber,
                    document.expiryDate, document.issueDate, kycState
                )
            )
        }.show(supportFragmentManager, null)
    }

    override fun render(state: OrderCardViewState) {
        consume(state) {
            observeLoading { if (it) binding.confirmButton.startLoading() else binding.confirmButton.stopLoading() }
            // Ordered: the card tab shows the order's state from here on.
            observeState { startActivity(HomeIntents.createIntent(this@ReviewDocumentActivity, HomeSection.CARD, clearTask = true)) }
            observeEvents { error ->
                showErrorDialog(
                    when (error) {
                        is ViewError.ApiError -> error.message
                        // The empty error shows the internet-error subtitle, and the unknown error
                        // shows the general one.
                        ViewError.EmptyError -> getString(R.string.error_internet_subtitle)
                        ViewError.UnknownError -> getString(R.string.general_error_subtitle)
                    }
                )
            }
        }
    }

    /**
     * Zero-pads each part, e.g. year 2031, month 7, day 4 gives "2031-07-04".
     */
    private fun Date.format() = "%04d-%02d-%02d".format(year, month, day)
}
