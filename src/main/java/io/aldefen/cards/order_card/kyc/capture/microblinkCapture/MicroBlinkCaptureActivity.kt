/*
 * Runs the BlinkID camera scanner limited to Egyptian ID cards and turns a finished scan into an
 * intent for the view model. When a result is accepted, it saves both document sides as images and
 * opens the review screen. Control runs from the recognizer callback, which pauses scanning and
 * pushes a cloned result into a relay exposed by getIntents, to render, which reacts to the
 * resulting state or error events. The overlay controller lazily creates the recognizer and bundle
 * that the callback later reads, so the overlay must be requested before any scan completes.
 * Scanning is resumed after each dialog or navigation.
 */
package io.aldefen.cards.order_card.kyc.capture.microblinkCapture

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.view.View
import androidx.activity.viewModels
import com.microblink.entities.recognizers.blinkid.generic.BlinkIdCombinedRecognizer
import com.microblink.entities.recognizers.blinkid.generic.classinfo.ClassInfo
import app.databinding.FrameBinding
import app.dialog.showErrorDialog
import extensions.lazyNone
import idscan.IsScannedIdAcceptedIntent
import app.idscan.state.ScannedIdError
import app.idscan.state.ScannedIdViewState
import io.aldefen.actions.deeplinks.normalizeDigits
import io.aldefen.cards.common.remote.model.Date
import io.aldefen.cards.order_card.kyc.capture.microblinkCapture.presentation.MicroBlinkCaptureViewModel
import io.aldefen.cards.order_card.kyc.capture.reviewDocument.ReviewDocumentActivity
import io.aldefen.cards.order_card.kyc.remote.KycSession
import logging.AppLogger
import ui.widget.PictureSaver
import app.navigation.KycIntroIntents.KycState
import profile.flags.IdRes
import profile.flags.StringResources
import app.kyc3.ReviewDocumentState
import views.applyPadding
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ViewCompat

class MicroBlinkCaptureActivity :
    MicroBlinkCaptureActivityBase<IsScannedIdAcceptedIntent, ScannedIdViewState, FrameBinding>(), com.microblink.fragment.RecognizerRunnerFragment.ScanningOverlayBinder {

    companion object {
        /**
         * Both extras are required, because the lazy properties below throw through requireNotNull
         * if either one is missing.
         */
        fun createIntent(context: Context, kycSession: KycSession, kycState: KycState): Intent =
            Intent(context, MicroBlinkCaptureActivity::class.java).apply {
                putExtra("EXTRA_KYC_SESSION", kycSession)
                putExtra("EXTRA_KYC_STATE", kycState)
            }
    }

    /**
     * Assigned in onCreate, either as a newly created fragment or as the one restored by the
     * fragment manager.
     */
    private lateinit var microBlinkRunnerFragment: com.microblink.fragment.RecognizerRunnerFragment
    /**
     * Both are assigned only inside createOverlayController, so they stay unset until
     * overlayController is first read, and RecognitionCallback depends on recognizerBundle being
     * set.
     */
    private lateinit var combinedRecognizer: BlinkIdCombinedRecognizer
    private lateinit var recognizerBundle: com.microblink.entities.recognizers.RecognizerBundle

    private val kycSession: KycSession by lazy {
        requireNotNull(intent.getParcelableExtra("EXTRA_KYC_SESSION"))
    }
    private val kycState: KycState by lazyNone {
        // Throws if the extra is absent, and the cast fails if it holds anything other than a
        // KycState.
        requireNotNull(intent.getSerializableExtra("EXTRA_KYC_STATE")) as KycState
    }
    /**
     * The factory object is passed as the lazy initializer, so one filter instance is built on
     * first use.
     */
    private val classFilter by lazyNone(EgyptIdFilterFactory)
    private val overlayController: com.microblink.fragment.overlay.blinkid.BlinkIdOverlayController by lazy { createOverlayController() }
    private val scanResultListener: RecognitionCallback by lazyNone { RecognitionCallback(this) }
    /**
     * The BehaviorRelay keeps the latest scan intent and replays it to new subscribers, and as a
     * relay it never terminates on error.
     */
    private val resultSubject = com.jakewharton.rxrelay2.BehaviorRelay.create<IsScannedIdAcceptedIntent>()

    override val viewModel by viewModels<MicroBlinkCaptureViewModel>()
    override fun getIntents(): io.reactivex.Observable<IsScannedIdAcceptedIntent> =
        resultSubject

    /**
     * Reading overlayController here runs createOverlayController on the first call, which builds
     * the recognizer bundle.
     */
    override fun getScanningOverlay(): com.microblink.fragment.overlay.ScanningOverlay =
        overlayController

    private fun createOverlayController(): com.microblink.fragment.overlay.blinkid.BlinkIdOverlayController {
        // Full document and face images are requested so the result carries the front and back
        // pictures used later, and the class filter limits which documents are recognized.
        combinedRecognizer = BlinkIdCombinedRecognizer()
            .also {
                it.setReturnFullDocumentImage(true)
                it.setReturnFaceImage(true)
                it.setClassFilter(classFilter)
            }
        val recognizer = com.microblink.entities.recognizers.RecognizerBundle(combinedRecognizer)
        recognizerBundle = recognizer
        // The stored bundle is the same instance handed to the UI settings, so the callback reads
        // the recognizer that the scanner actually fills.
        return com.microblink.uisettings.BlinkIdUISettings(recognizer).createOverlayController(this, scanResultListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On first creation a new scanner fragment is added. After recreation the fragment manager
        // has already restored it, so it is looked up instead of a second one being added.
        microBlinkRunnerFragment = if (savedInstanceState == null) {
            com.microblink.fragment.RecognizerRunnerFragment().also {
                supportFragmentManager.beginTransaction()
                    .replace(IdRes.fragment_container, it)
                    .commit()
            }
        } else {
            supportFragmentManager.findFragmentById(IdRes.fragment_container) as com.microblink.fragment.RecognizerRunnerFragment
        }
        applyWindowInsets()
    }

    private fun applyWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.container, ::applyInsets)
    }

    private fun applyInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // Pads the scanner's content layout by the system window insets, and the safe call skips
        // this while that layout does not exist.
        microBlinkRunnerFragment.contentLayout?.applyPadding(windowInsets.systemWindowInsets)
        // Consuming the insets stops them from being applied again further down the view
        // hierarchy.
        return windowInsets.consumeSystemWindowInsets()
    }

    override fun createBinding(): FrameBinding = FrameBinding.inflate(layoutInflater)

    override fun render(viewState: ScannedIdViewState) {
        consume(viewState) {
            observeState {
                // A null bitmap is treated as a failed scan by saveImagesAndReview, and an empty
                // document number becomes null. The !! assertions throw if the scanner did not
                // parse either date.
                saveImagesAndReview(
                    it.fullDocumentFrontImage?.convertToBitmap(),
                    it.fullDocumentBackImage?.convertToBitmap(),
                    it.frontVizResult.personalIdNumber,
                    it.documentNumber.ifEmpty { null },
                    Date(it.dateOfExpiry.date!!.year, it.dateOfExpiry.date!!.month, it.dateOfExpiry.date!!.day),
                    Date(it.dateOfIssue.date!!.year, it.dateOfIssue.date!!.month, it.dateOfIssue.date!!.day)
                )
            }

            // Each listed error shows its own message, and every event, including unlisted ones,
            // ends with scanning being resumed.
            observeEvents {
                when (it) {
                    ScannedIdError.ScanFailed -> showMessageAndResume(getString(StringResources.blink_expired_id_error))
                    ScannedIdError.ScanUnknown -> showMessageAndResume(getString(StringResources.blink_unclear_date_error))
                    ScannedIdError.ScanTimeout -> showMessageAndResume(getString(StringResources.blink_not_egyptian_id_error))
                    ScannedIdError.ScanCancelled -> showMessageAndResume(getString(StringResources.blink_unclear_id_error))
                    else -> Unit
                }
                microBlinkRunnerFragment.recognizerRunnerView?.resumeScanning(true)
            }
        }
    }

    /**
     * With no argument the generic scan error text is shown. It is used on every failure path so
     * that the scanner does not stay paused after onScanningDone.
     */
    private fun showMessageAndResume(message: String = getString(StringResources.scan_error)) {
        showErrorDialog(message)
        microBlinkRunnerFragment.recognizerRunnerView?.resumeScanning(true)
    }

    private fun saveImagesAndReview(
        frontSide: Bitmap?,
        backSide: Bitmap?,
        pin: String,
        documentNumber: String?,
        expiryDate: Date,
        issuanceDate: Date
    ) {
        // Both sides are required, so a missing image ends with the generic error and resumed
        // scanning.
        if (frontSide == null || backSide == null) {
            showMessageAndResume(); return
        }

        // Saving can return null for either side, which the check below handles.
        val frontSideUri = PictureSaver.saveBitmap(this, frontSide, PictureSaver.PictureDirectory.ALDEFEN_KYC_FILE)
        val backSideUri = PictureSaver.saveBitmap(this, backSide, PictureSaver.PictureDirectory.ALDEFEN_KYC_FILE)

        if (frontSideUri == null || backSideUri == null) {
            AppLogger.warn("frontSideUri or backSideUri was null")
            showMessageAndResume(); return
        }

        openReviewDocument(frontSideUri, backSideUri, pin, documentNumber, expiryDate, issuanceDate)
    }

    private fun openReviewDocument(
        frontSideUri: Uri, backSideUri: Uri, pin: String, documentNumber: String?, expiryDate: Date,
        issuanceDate: Date
    ) {
        // Only the path parts of the saved image URIs are passed on, and the personal ID number
        // goes through normalizeDigits first.
        val state = ReviewDocumentState(
            kycSession,
            frontSideUri.path.toString(),
            backSideUri.path.toString(),
            pin.normalizeDigits(),
            documentNumber,
            expiryDate,
            issuanceDate
        )
        startActivity(ReviewDocumentActivity.createIntent(this, state, kycState))
        // Scanning resumes after the review screen is launched, so the scanner is active again if
        // the user returns.
        microBlinkRunnerFragment.recognizerRunnerView?.resumeScanning(true)
    }

    /**
     * Keeps the activity so it can reach the fragment, the bundle and the relay, and one instance
     * is created through the lazy scanResultListener.
     */
    class RecognitionCallback(private val activity: MicroBlinkCaptureActivity) : com.microblink.view.recognition.ScanResultListener {
        override fun onScanningDone(recognitionSuccessType: com.microblink.recognition.RecognitionSuccessType) {
            // Pausing first stops further recognitions while this result is handled, and render or
            // an error path resumes scanning later.
            activity.microBlinkRunnerFragment.recognizerRunnerView?.pauseScanning()

            // Index 0 is the single recognizer that createOverlayController puts into the bundle.
            val firstRecognizer = activity.recognizerBundle.recognizers[0] as BlinkIdCombinedRecognizer
            // The result is cloned before it leaves the callback, giving the intent a separate
            // result object from the recognizer's.
            val state = firstRecognizer.result.clone()
            activity.resultSubject.accept(IsScannedIdAcceptedIntent(state))
        }

        override fun onUnrecoverableError(throwable: Throwable) {
            // Only a dialog is shown here, and scanning is not resumed.
            AppLogger.warn("Unrecoverable scanner error: $throwable")
            activity.showErrorDialog(activity.getString(StringResources.scan_error))
        }
    }

    /**
     * Serves as the initializer for classFilter and builds a new EgyptIdFilter on each call.
     */
    internal object EgyptIdFilterFactory : () -> EgyptIdFilter {
        override fun invoke(): EgyptIdFilter = EgyptIdFilter()
    }

    // Accepts only Egyptian ID documents.
    internal class EgyptIdFilter : com.microblink.entities.recognizers.blinkid.generic.ClassFilter {
        /**
         * Both the country and the document type must match, so an Egyptian passport or another
         * country's ID card is rejected.
         */
        override fun classFilter(classInfo: ClassInfo): Boolean =
            classInfo.country == com.microblink.entities.recognizers.blinkid.generic.classinfo.Country.EGYPT && classInfo.type == com.microblink.entities.recognizers.blinkid.generic.classinfo.Type.ID
        override fun describeContents(): Int = 0
        /**
         * The filter has no fields, so nothing is written to the parcel.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
    }
}
