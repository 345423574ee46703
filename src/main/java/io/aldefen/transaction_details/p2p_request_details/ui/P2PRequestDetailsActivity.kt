/*
 * Shows one peer-to-peer money request and lets the user accept, reject, cancel or remind on it.
 * getIntents merges a one-off Init intent, built from the launch extra, with relays and button
 * clicks into a single stream for the view model. render splits each P2PRequestDetailsViewState
 * into six sub-states and hands each to the loading, state and event handlers nested below. The
 * initial state's RequestDetailsConsumer stores p2PRequestInfo and binds the views; every click
 * builder, error handler and finishWithResult reads that field afterwards. Accepting goes from the
 * payment-enabled click binder through an optional confirm dialog, then a biometric prompt or
 * passcode screen, into acceptSubject; success handlers finish with the request info as the
 * result.
 */
package io.aldefen.transaction_details.p2p_request_details.ui

import analytics.AnalyticsFacade
import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import app.dialog.ConfirmDialog
import app.dialog.showErrorDialog
import app.dialog.showErrorDialogFromFragment
import app.label.FeedItem
import app.label.FeedItem.P2PRequestInfo.P2PRequestState
import app.label.FeedItem.P2PRequestInfo.P2PRequestType
import app.money.MonetaryValueFormatter
import app.navigation.AccountBlockedStatesPopup
import auth.biometric.BiometricAuth
import app.ui.resultsheet.ResultMessageBottomSheet
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.giphy.sdk.core.models.enums.RenditionType
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import databinding.MediaPickerBinding
import extensions.toInitials
import extensions.lazyNone as unsafeLazy
import io.reactivex.Observable
import io.aldefen.transaction_details.R
import io.aldefen.transaction_details.p2p_request_details.presentation.P2PRequestDetailsViewModel
import io.aldefen.transactions_common.remote.CreateP2PErrorReason
import io.aldefen.ui_widgets.activity.EnterPassCodeActivity
import io.aldefen.ui_widgets.activity.popups.GenericInformationalPopupActivity
import mvi.ViewError
import p2p.viewstate.AcceptReceivedP2PRequestViewState
import p2p.viewstate.CancelSentP2PRequestViewState
import p2p.viewstate.InitialViewState
import p2p.viewstate.IsPaymentEnabledViewState
import p2p.viewstate.P2PRequestAction as P2PRequestDetailsIntent
import p2p.viewstate.P2PRequestDetailsViewState
import p2p.viewstate.P2PRequestError
import p2p.viewstate.P2PRequestEvent
import p2p.viewstate.RejectReceivedP2PRequestViewState
import p2p.viewstate.SendP2PRequestReminderViewState
import app.ui.extensions.getColorCompat as color
import app.ui.extensions.getDrawableCompat as drawable
import app.ui.extensions.hide as makeGone
import app.ui.extensions.show as makeVisible

class P2PRequestDetailsActivity :
    P2PRequestDetailsBaseActivity<P2PRequestDetailsIntent, P2PRequestDetailsViewState, MediaPickerBinding>() {

    /**
     * Set only by RequestDetailsConsumer when the initial state delivers details. Being lateinit,
     * any read before that (a button click, finishWithResult, an accept error naming the peer)
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var p2PRequestInfo: FeedItem.P2PRequestInfo

    /**
     * Computed on first access, which is the Init intent in getIntents or a retry. It reads the
     * Parcelable extra stored under VIEW_ENTITY_KEY. A missing extra fails requireNotNull with an
     * IllegalArgumentException, and an extra of another type fails the cast with a
     * ClassCastException.
     */
    private val viewEntity: FeedItem by unsafeLazy {
        requireNotNull(intent.getParcelableExtra<Parcelable>(VIEW_ENTITY_KEY)) {
            "Please use ReceivedP2PRequestActivity#newIntent to start ReceivedP2PRequestActivity"
        } as FeedItem
    }

    override val viewModel: P2PRequestDetailsViewModel by viewModels()

    /**
     * Carries the Init intents that RetryErrorConsumer re-sends when the user taps retry. Being a
     * PublishRelay, it delivers only to subscribers present at the moment of accept.
     */
    private val cancelSubject = PublishRelay.create<P2PRequestDetailsIntent.Init>()
    /**
     * Fed by the biometric success callback and by the passcode screen callback, so an accept
     * intent is emitted only after the user has authenticated.
     */
    private val acceptSubject = PublishRelay.create<P2PRequestDetailsIntent.AcceptReceivedRequest>()
    /**
     * Fed by RequestDetailsConsumer, for received requests only. A BehaviorRelay keeps its latest
     * value and replays it to a later subscriber.
     */
    private val paymentEnabledSubject = BehaviorRelay.create<P2PRequestDetailsIntent.IsPaymentEnabled>()

    /**
     * Exposes the view model delegated by viewModels() to callers outside the activity.
     */
    fun requestViewModel(): P2PRequestDetailsViewModel {
        return viewModel
    }

    /**
     * Every render passes all six sub-states of the one view state to their renderers, with
     * payment-enabled first and initial details last. Each renderer pairs one sub-state with its
     * own handler instances.
     */
    override fun render(viewState: P2PRequestDetailsViewState) {
        val acceptReceivedState = viewState.acceptReceivedP2PRequestViewState
        val rejectReceivedState = viewState.rejectReceivedP2PRequestViewState
        val isPaymentEnabledState = viewState.isPaymentEnabledViewState
        val cancelSentState = viewState.cancelSentP2PRequestViewState
        val sendReminderState = viewState.sendP2PRequestReminderViewState
        val initialState = viewState.initialViewState

        renderIsPaymentEnabled(isPaymentEnabledState)
        renderAcceptReceived(acceptReceivedState)
        renderRejectReceived(rejectReceivedState)
        renderCancelSent(cancelSentState)
        renderSendReminder(sendReminderState)
        renderInitial(initialState)
    }

    /**
     * Loading toggles the full-screen spinner and hides retry. A details value binds the screen.
     * An error shows the retry button, which re-sends Init.
     */
    private fun renderInitial(state: InitialViewState) {
        consume(state) {
            observeLoading(RetryLoadingConsumer(this@P2PRequestDetailsActivity))

            observeState(RequestDetailsConsumer(this@P2PRequestDetailsActivity))

            observeEvents(RetryErrorConsumer(this@P2PRequestDetailsActivity))
        }
    }


    /**
     * The reminder sub-state is wired to the handlers that act on the reminder button. Loading
     * spins that button, success shows a "reminder sent" bottom sheet and keeps the screen open,
     * and errors show a dialog.
     */
    private fun renderSendReminder(state: SendP2PRequestReminderViewState) {
        consume(state) {
            observeLoading(RejectLoadingConsumer(this@P2PRequestDetailsActivity))

            observeState(RejectSuccessMessageAction(this@P2PRequestDetailsActivity))

            observeEvents(RejectErrorHandler(this@P2PRequestDetailsActivity))

        }
    }

    /**
     * The cancel sub-state spins the cancel button while loading, finishes with a result on
     * success, and shows an error dialog otherwise.
     */
    private fun renderCancelSent(state: CancelSentP2PRequestViewState) {
        consume(state) {
            observeLoading(ReminderLoadingConsumer(this@P2PRequestDetailsActivity))

            observeState(ReminderFinishAction(this@P2PRequestDetailsActivity))

            observeEvents(ReminderErrorHandler(this@P2PRequestDetailsActivity))
        }
    }

    /**
     * The reject sub-state spins the reject button and disables accept while loading, finishes
     * with a result on success, and shows an error dialog otherwise.
     */
    private fun renderRejectReceived(state: RejectReceivedP2PRequestViewState) {
        consume(state) {
            observeLoading(ActionLoadingConsumer(this@P2PRequestDetailsActivity))

            observeState(FinishAfterActionAction(this@P2PRequestDetailsActivity))

            observeEvents(CancelErrorHandler(this@P2PRequestDetailsActivity))
        }
    }

    /**
     * The accept sub-state spins the accept button and disables reject while loading, and finishes
     * with a result on success. Errors go to CreateP2PErrorHandler, which chooses a popup or
     * dialog by reason.
     */
    private fun renderAcceptReceived(state: AcceptReceivedP2PRequestViewState) {
        consume(state) {
            observeLoading(LoadingStateConsumer(this@P2PRequestDetailsActivity))

            observeState(FinishResultAction(this@P2PRequestDetailsActivity))

            observeEvents(CreateP2PErrorHandler(this@P2PRequestDetailsActivity))

        }
    }

    /**
     * Only the state is observed here, with no loading or error handling. Each value rebinds the
     * accept button's click listener.
     */
    private fun renderIsPaymentEnabled(state: IsPaymentEnabledViewState) {
        consume(state) {
            observeState(PaymentEnabledClickBinder(this@P2PRequestDetailsActivity))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Toolbar navigation behaves exactly like the system back action.
        binding.toolbar.setNavigationOnClickListener(::onNavigateBack)
    }

    private fun onNavigateBack(view: View) {
        onBackPressed()
    }

    /**
     * Observable.just emits Init once for each subscription, so each subscribe to this stream
     * starts a details load. The three click streams map through builders that read
     * p2PRequestInfo, so a click before the first details state arrives throws.
     */
    override fun getIntents(): Observable<P2PRequestDetailsIntent> {
        return Observable.merge(
            listOf<Observable<out P2PRequestDetailsIntent>>(
                Observable.just(P2PRequestDetailsIntent.Init(viewEntity)),
                cancelSubject,
                paymentEnabledSubject,
                acceptSubject,
                binding.rejectReceivedRequestBtn.clicks()
                    .map(::buildRejectIntent),
                binding.cancelSentP2pRequestBtn.clicks()
                    .map(::buildCancelIntent),
                binding.sendP2pRequestReminderBtn.clicks()
                    .map(::buildReminderIntent)
            )
        )
    }

    /**
     * Inflates the layout binding used for every view reference in this activity.
     */
    override fun createBinding(): MediaPickerBinding {
        return MediaPickerBinding.inflate(layoutInflater)
    }


    /**
     * Ignores the click Unit and takes the id of the currently bound request.
     */
    private fun buildRejectIntent(unit: Unit): P2PRequestDetailsIntent.RejectReceivedRequest {
        val id = p2PRequestInfo.id

        return P2PRequestDetailsIntent.RejectReceivedRequest(id)
    }

    /**
     * Ignores the click Unit and uses the bound request id, so the cancel targets whatever request
     * was last delivered.
     */
    private fun buildCancelIntent(unit: Unit): P2PRequestDetailsIntent.CancelSentRequest {
        val id = p2PRequestInfo.id

        return P2PRequestDetailsIntent.CancelSentRequest(id)
    }

    /**
     * Ignores the click Unit and takes the bound request id for the reminder.
     */
    private fun buildReminderIntent(unit: Unit): P2PRequestDetailsIntent.SendRequestReminder {
        val id = p2PRequestInfo.id

        return P2PRequestDetailsIntent.SendRequestReminder(id)
    }

    /**
     * When biometric permission is granted, shows the prompt with three strings and three
     * callbacks. Only the first callback sends the accept intent; the other two both fall back to
     * the passcode screen. Without permission, the passcode screen opens directly.
     */
    private fun requestAuthentication(isBiometricPermissionGranted: Boolean) {
        if (isBiometricPermissionGranted) {
            BiometricAuth.showPrompt(this,
                getString(R.string.verify_your_identity_to_accept_the_request),
                getString(R.string.confirm_with_your_fingerprint),
                getString(R.string.enter_your_passcode_instead),
                {
                    // The id is read at callback time, not when the prompt opens. The second
                    // argument is null because no passcode was entered on this path.
                    val id = p2PRequestInfo.id
                    acceptSubject.accept(P2PRequestDetailsIntent.AcceptReceivedRequest(id, null))
                },
                this::openPasscodeScreen,
                this::openPasscodeScreen
            )
        } else {
            openPasscodeScreen()
        }
    }

    /**
     * Starts the passcode activity with a callback. The value that screen passes back becomes the
     * second argument of AcceptReceivedRequest, unlike the null sent after biometric success.
     */
    private fun openPasscodeScreen() {
        startActivity(
            EnterPassCodeActivity.createIntent(this) {
                val id = p2PRequestInfo.id
                acceptSubject.accept(P2PRequestDetailsIntent.AcceptReceivedRequest(id, it))
            }
        )
    }

    /**
     * Binds from the parameter, but bindContactInfo and bindRequestStatus read the field;
     * RequestDetailsConsumer assigns the field first, so both sources match. Shared views are
     * filled first, then the state-specific branch sets icon, buttons, amount style and status.
     */
    private fun bindRequestDetails(p2PRequestInfo: FeedItem.P2PRequestInfo) {
        bindContactInfo()

        binding.rdetailDateText.text = p2PRequestInfo.date.toString("MMM dd YYYY, hh:mm aa")

        binding.detailAmountTxt.text =
            MonetaryValueFormatter.formatWithCurrency(p2PRequestInfo.amount, this)

        val noteTextView = binding.rParticipantNote

        // A null or empty note hides the note view, so no blank row is left.
        if (p2PRequestInfo.note.isNullOrEmpty().not()) {
            noteTextView.text = p2PRequestInfo.note

            noteTextView.makeVisible()
        } else {
            noteTextView.makeGone()
        }

        val gifView = binding.rdetailPaymentGifView

        // The GIF is shown only for a non-empty id. The id loads at the original rendition, with a
        // gray ColorDrawable as the third argument.
        if (p2PRequestInfo.gifId.isNullOrEmpty().not()) {
            gifView.setMediaWithId(
                requireNotNull(p2PRequestInfo.gifId),
                RenditionType.original,
                ColorDrawable(color(R.color.gray))
            )

            gifView.makeVisible()
        } else {
            gifView.makeGone()
        }

        bindRequestStatus()

        // Each branch sets only the views it needs, and nothing resets colors, flags or button
        // visibility left by an earlier binding. STATE_UNSPECIFIED therefore leaves the views as
        // they were.
        when (p2PRequestInfo.state) {
            P2PRequestState.STATE_UNSPECIFIED -> {
                //no-op here
            }
            // An open request gets the request icon and no status label. The buttons shown then
            // depend on whether the user sent or received it.
            P2PRequestState.REQUESTED -> {
                binding.rdetailImage.setImageDrawable(drawable(R.drawable.ic_request))

                val rDetailStatusTxt = binding.statusTv
                rDetailStatusTxt.makeGone()

                when (p2PRequestInfo.p2pRequestType) {
                    // Sent request: cancel is shown and the received-request actions hidden.
                    // canSendRemind is compared with true, so null hides the reminder button just
                    // as false does.
                    P2PRequestType.SENT_REQUEST -> {
                        binding.cancelSentP2pRequestBtn.makeVisible()
                        binding.statusTv.makeGone()
                        binding.p2pReceivedRequestActionsGroup.makeGone()

                        if (p2PRequestInfo.canSendRemind == true) {
                            binding.sendP2pRequestReminderBtn.makeVisible()
                        } else {
                            binding.sendP2pRequestReminderBtn.makeGone()
                        }
                    }
                    // Received request: cancel is hidden, the accept button names the peer, and
                    // the accept and reject group is shown. The reminder button is left as it was.
                    P2PRequestType.RECEIVED_REQUEST -> {
                        binding.cancelSentP2pRequestBtn.makeGone()
                        binding.rdetailAcceptRequestButton.setText(
                            getString(R.string.accept_request_from, p2PRequestInfo.peerName))

                        binding.p2pReceivedRequestActionsGroup.makeVisible()
                    }
                }
            }
            // Completed: check icon, green amount and green "completed" label; the received
            // actions are hidden.
            P2PRequestState.COMPLETED -> {
                binding.rdetailImage.setImageDrawable(drawable(R.drawable.ic_check))

                binding.p2pReceivedRequestActionsGroup.makeGone()

                binding.detailAmountTxt.setTextColor(ContextCompat.getColor(this, R.color.green))

                binding.statusTv.apply {
                    text = getString(R.string.completed)

                    setTextColor(ContextCompat.getColor(this@P2PRequestDetailsActivity, R.color.green_text))

                    makeVisible()
                }
            }
            // Rejected: red amount struck through and a red "rejected" label. This branch reads
            // the color through the activity's own getColor, not ContextCompat.
            P2PRequestState.REJECTED -> {
                binding.rdetailImage.setImageDrawable(drawable(R.drawable.ic_check))

                binding.p2pReceivedRequestActionsGroup.makeGone()

                binding.detailAmountTxt.apply {
                    setTextColor(ContextCompat.getColor(this@P2PRequestDetailsActivity, R.color.red))

                    // OR-ing adds the strike-through flag and keeps any flags already set. For
                    // example, underline plus strike gives both.
                    paintFlags = this.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }

                binding.statusTv.apply {
                    text = getString(R.string.rejected)

                    setTextColor(getColor(R.color.red_text))

                    makeVisible()
                }
            }
            // Cancelled strikes through the amount but leaves its text color unchanged; only the
            // label is red.
            P2PRequestState.CANCELLED -> {
                binding.rdetailImage.setImageDrawable(drawable(R.drawable.ic_check))

                binding.p2pReceivedRequestActionsGroup.makeGone()

                binding.detailAmountTxt.apply {
                    paintFlags = this.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }

                binding.statusTv.apply {
                    text = getString(R.string.cancelled)

                    setTextColor(ContextCompat.getColor(this@P2PRequestDetailsActivity, R.color.red_text))

                    makeVisible()
                }
            }
            // Expired shows a red, struck-through amount. The label uses R.color.red rather than
            // R.color.red_text as the other closed states do.
            P2PRequestState.EXPIRED -> {
                binding.rdetailImage.setImageDrawable(drawable(R.drawable.ic_check))

                binding.p2pReceivedRequestActionsGroup.makeGone()

                binding.detailAmountTxt.apply {
                    setTextColor(ContextCompat.getColor(this@P2PRequestDetailsActivity, R.color.red))

                    paintFlags = this.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }

                binding.statusTv.apply {
                    text = getString(R.string.expired)

                    setTextColor(ContextCompat.getColor(this@P2PRequestDetailsActivity, R.color.red))

                    makeVisible()
                }
            }
        }
    }

    /**
     * A null or empty photo URL hides the picture view. Otherwise Glide loads the URL
     * circle-cropped into it.
     */
    private fun bindContactInfo() {
        val p2PRequestInfo = this.p2PRequestInfo

        if (p2PRequestInfo.peerPhotoUrl.isNullOrEmpty().not()) {
            Glide.with(this)
                .load(p2PRequestInfo.peerPhotoUrl)
                .apply(RequestOptions().circleCrop())
                .into(binding.contactPictureIv)

            binding.contactPictureIv.makeVisible()
        } else {
            binding.contactPictureIv.makeGone()
        }

        val contactNameTextView = binding.rParticipantTextView
        // For a peer who is not a local contact, removePrefix strips a single leading "@" (for
        // example "@sam" becomes "sam") before initials are made. A local contact's name goes to
        // toInitials unchanged.
        if (p2PRequestInfo.isPeerALocalContact.not()) {
            contactNameTextView.text = p2PRequestInfo.peerName
                .removePrefix("@")
                .toInitials()
        } else {
            contactNameTextView.text = p2PRequestInfo.peerName
                .toInitials()
        }

    }

    /**
     * The peer name gets the contactNameEndIcon drawable in the end slot, which is the right side
     * in left-to-right layouts and the left side in right-to-left. The note line below it is an
     * HTML string resource formatted with the peer username and chosen by request direction.
     */
    private fun bindRequestStatus() {
        val rDetailStatusTxt = binding.rdetailStatusTxt
        val p2PRequestInfo = this.p2PRequestInfo
        val drawableEnd = drawable(p2PRequestInfo.contactNameEndIcon)
        rDetailStatusTxt.text = p2PRequestInfo.peerName

        rDetailStatusTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            drawableEnd,
            null
        )

        when (p2PRequestInfo.p2pRequestType) {
            P2PRequestType.SENT_REQUEST -> {
                binding.rdetailRequestNoteTxt.text = HtmlCompat.fromHtml(
                    getString(
                        R.string.sent_request_note,
                        p2PRequestInfo.peerUsername
                    ),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
            }
            P2PRequestType.RECEIVED_REQUEST -> {
                binding.rdetailRequestNoteTxt.text = HtmlCompat.fromHtml(
                    getString(
                        R.string.received_request_note,
                        p2PRequestInfo.peerUsername
                    ),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
            }
        }
    }

    /**
     * The result intent reuses the launch key, so the caller can read the request info back the
     * same way it was passed in. The three success actions that call this need p2PRequestInfo to
     * be set first.
     */
    private fun finishWithResult() {
        val intent = Intent()
        intent.putExtras(bundleOf(VIEW_ENTITY_KEY to p2PRequestInfo))
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Error handler for the initial load. The when is an expression, so each ViewError case needs
     * a branch: API errors show their own message, unknown errors a general subtitle, and empty
     * errors the internet subtitle. The retry action re-sends Init with the original launch entity
     * through cancelSubject.
     */
    class RetryErrorConsumer(private val activity: P2PRequestDetailsActivity) :
        (ViewError) -> Unit {
        override fun invoke(error: ViewError) {
            val errorMessage = when (error) {
                is ViewError.ApiError -> error.message
                ViewError.UnknownError -> activity.getString(R.string.general_error_subtitle)
                ViewError.EmptyError -> activity.getString(R.string.error_internet_subtitle)
            }
            with(activity.binding) {
                retryBtn.showErrorWithRetry(errorMessage) {
                    activity.cancelSubject.accept(P2PRequestDetailsIntent.Init(activity.viewEntity))
                }
                retryBtn.makeVisible()
            }
        }
    }

    /**
     * The field is assigned before binding because bindContactInfo and bindRequestStatus read the
     * field, not the argument. Only received requests emit IsPaymentEnabled, so a sent request
     * never gets an accept click listener from PaymentEnabledClickBinder.
     */
    class RequestDetailsConsumer(private val activity: P2PRequestDetailsActivity) :
        (FeedItem.P2PRequestInfo) -> Unit {
        override fun invoke(p2pRequestInfo: FeedItem.P2PRequestInfo) {
            activity.p2PRequestInfo = p2pRequestInfo

            activity.bindRequestDetails(p2pRequestInfo)

            if (p2pRequestInfo.p2pRequestType == P2PRequestType.RECEIVED_REQUEST) {
                activity.paymentEnabledSubject.accept(P2PRequestDetailsIntent.IsPaymentEnabled)
            }
        }
    }

    /**
     * Maps true to VISIBLE and false to GONE for the spinner. The retry button is hidden on every
     * loading change, whichever the value.
     */
    class RetryLoadingConsumer(private val activity: P2PRequestDetailsActivity) :
        (Boolean) -> Unit {
        override fun invoke(isLoading: Boolean) {
            val loadingVisibility = if (isLoading) View.VISIBLE else View.GONE

            activity.binding.loading.visibility = loadingVisibility
            activity.binding.retryBtn.makeGone()
        }
    }

    /**
     * Wired to the reminder sub-state. It maps errors to messages as RetryErrorConsumer does, but
     * shows a dialog instead of the retry button.
     */
    class RejectErrorHandler(private val activity: P2PRequestDetailsActivity) :
        (ViewError) -> Unit {
        override fun invoke(error: ViewError) {
            val message = when (error) {
                ViewError.UnknownError -> activity.getString(R.string.general_error_subtitle)
                ViewError.EmptyError -> activity.getString(R.string.error_internet_subtitle)
                is ViewError.ApiError -> error.message
            }
            showErrorDialogFromFragment(activity, message)
        }
    }

    /**
     * Wired to reminder success. It shows a success bottom sheet with the reminder-sent text and
     * leaves the activity open, unlike the other success actions.
     */
    class RejectSuccessMessageAction(private val activity: P2PRequestDetailsActivity) :
        (Unit) -> Unit {
        override fun invoke(unit: Unit) {
            ResultMessageBottomSheet.create(
                ResultMessageBottomSheet.Companion.ResultType.SUCCESS,
                activity.getString(R.string.p2p_request_reminder_sent)
            ).show(activity.supportFragmentManager, null)
        }
    }

    /**
     * Wired to reminder loading; it only starts and stops the reminder button's own spinner.
     */
    class RejectLoadingConsumer(private val activity: P2PRequestDetailsActivity) :
        (Boolean) -> Unit {
        override fun invoke(isLoading: Boolean) {
            val binding = activity.binding
            if (isLoading) binding.sendP2pRequestReminderBtn.startLoading()
            else binding.sendP2pRequestReminderBtn.stopLoading()
        }

    }

    /**
     * Wired to the cancel sub-state. It shows the mapped error message in a dialog.
     */
    class ReminderErrorHandler(private val activity: P2PRequestDetailsActivity) :
        (ViewError) -> Unit {
        override fun invoke(error: ViewError) {
            val message = when (error) {
                ViewError.UnknownError -> activity.getString(R.string.general_error_subtitle)
                ViewError.EmptyError -> activity.getString(R.string.error_internet_subtitle)
                is ViewError.ApiError -> error.message
            }
            showErrorDialogFromFragment(activity, message)
        }
    }

    /**
     * Wired to cancel success; it returns RESULT_OK with the request info and closes the screen.
     */
    class ReminderFinishAction(private val activity: P2PRequestDetailsActivity) : (Unit) -> Unit {
        override fun invoke(unit: Unit) {
            activity.finishWithResult()
        }
    }

    /**
     * Wired to cancel loading; it only spins the cancel button.
     */
    class ReminderLoadingConsumer(private val activity: P2PRequestDetailsActivity) :
        (Boolean) -> Unit {
        override fun invoke(isLoading: Boolean) {
            val binding = activity.binding
            if (isLoading) binding.cancelSentP2pRequestBtn.startLoading()
            else binding.cancelSentP2pRequestBtn.stopLoading()
        }

    }

    /**
     * Wired to the reject sub-state. It uses the same three-way message mapping and a dialog.
     */
    class CancelErrorHandler(private val activity: P2PRequestDetailsActivity) :
        (ViewError) -> Unit {
        override fun invoke(error: ViewError) {
            val message = when (error) {
                ViewError.UnknownError -> activity.getString(R.string.general_error_subtitle)
                ViewError.EmptyError -> activity.getString(R.string.error_internet_subtitle)
                is ViewError.ApiError -> error.message
            }
            showErrorDialogFromFragment(activity, message)

        }
    }

    /**
     * Wired to reject success; it finishes with the request info as the result.
     */
    class FinishAfterActionAction(private val activity: P2PRequestDetailsActivity) :
        (Unit) -> Unit {
        override fun invoke(unit: Unit) {
            activity.finishWithResult()
        }
    }

    /**
     * Disables accept while reject is in flight, so both actions cannot run at once, and
     * re-enables it when loading ends.
     */
    class ActionLoadingConsumer(private val activity: P2PRequestDetailsActivity) :
        (Boolean) -> Unit {
        override fun invoke(isLoading: Boolean) {
            val binding = activity.binding
            if (isLoading) {
                binding.rdetailAcceptRequestButton.isEnabled = false
                binding.rejectReceivedRequestBtn.startLoading()
            } else {
                binding.rejectReceivedRequestBtn.stopLoading()
                binding.rdetailAcceptRequestButton.isEnabled = true
            }
        }

    }

    /**
     * Wired to accept success; it finishes with the request info as the result.
     */
    class FinishResultAction(private val activity: P2PRequestDetailsActivity) : (Unit) -> Unit {
        override fun invoke(unit: Unit) {
            activity.finishWithResult()
        }
    }

    /**
     * Only three error shapes get a message: Error with a mapped reason, NoReason and
     * UnknownErrorReason. Error reasons outside the five listed fall into the empty else branch,
     * and any other P2PRequestError subtype is ignored, so nothing is shown for them.
     */
    class CreateP2PErrorHandler(private val activity: P2PRequestDetailsActivity) :
        (P2PRequestError) -> Unit {
        override fun invoke(error: P2PRequestError) {
            if (error is P2PRequestError.Error) when (error.error) {
                // Opens the informational popup activity with the peer's name filled into both the
                // title and the subtitle. This reads p2PRequestInfo, which is set because accept
                // can only be reached after details were bound.
                CreateP2PErrorReason.INACTIVE_PEER_ACCOUNT -> {
                    val bottomSheetViewEntity =
                        GenericInformationalPopupActivity.Companion.ViewEntity(
                            icon = R.drawable.ic_inactive_peer_account,
                            descriptionTitle = activity.getString(
                                R.string.p2p_inactive_peer_account_warning,
                                activity.p2PRequestInfo.peerName
                            ),
                            descriptionSubtitle = activity.getString(
                                R.string.p2p_inactive_peer_account_warning_subtitle,
                                activity.p2PRequestInfo.peerName
                            ),
                            dismissButtonTitle = activity.getString(R.string.dismiss_title)
                        )

                    activity.startActivity(
                        GenericInformationalPopupActivity.createIntent(
                            activity,
                            bottomSheetViewEntity
                        )
                    )
                }

                // Shows a titled dialog through showErrorDialog, not the fragment variant used for
                // plain messages.
                CreateP2PErrorReason.INSUFFICIENT_BALANCE -> showErrorDialog(
                    activity,
                    activity.getString(R.string.p2p_insufficient_balance_error_title),
                    activity.getString(R.string.p2p_insufficient_balance_error_subtitle)
                )

                // Limit exceeded also gets a titled dialog, with its own title and subtitle
                // strings.
                CreateP2PErrorReason.LIMIT_EXCEEDED -> showErrorDialog(
                    activity,
                    activity.getString(R.string.p2p_limit_exceeded_error_title),
                    activity.getString(R.string.p2p_limit_exceeded_error_subtitle)
                )

                // An unspecified reason falls back to the general error subtitle, the same text
                // shown for ViewError.UnknownError.
                CreateP2PErrorReason.REASON_UNSPECIFIED -> showErrorDialogFromFragment(
                    activity,
                    activity.getString(R.string.general_error_subtitle)
                )

                // Opens the informational popup with the inactive-account icon and title, the same
                // content that PaymentEnabledClickBinder shows for NavigateBack.
                CreateP2PErrorReason.INACTIVE_ACCOUNT -> {
                    val bottomSheetViewEntity =
                        GenericInformationalPopupActivity.Companion.ViewEntity(
                            icon = R.drawable.ic_inactive_account,
                            descriptionTitle = activity.getString(R.string.inactive_account_title),
                            descriptionSubtitle = activity.getString(R.string.p2p_inactive_peer_account_error_subtitle),
                            dismissButtonTitle = activity.getString(R.string.dismiss_title)
                        )

                    activity.startActivity(
                        GenericInformationalPopupActivity.createIntent(
                            activity,
                            bottomSheetViewEntity
                        )
                    )
                }

                else -> {
                }
            }
            else if (error == P2PRequestError.NoReason) {
                // NoReason is compared by equality and gets the same internet subtitle used for
                // ViewError.EmptyError.
                showErrorDialogFromFragment(
                    activity,
                    activity.getString(R.string.error_internet_subtitle)
                )
            } else if (error is P2PRequestError.UnknownErrorReason) {
                // Shows the message carried by the error itself.
                showErrorDialogFromFragment(
                    activity,
                    error.message
                )
            }
        }
    }

    /**
     * Mirror of ActionLoadingConsumer: the accept button spins while reject is disabled, and both
     * are restored when loading ends.
     */
    class LoadingStateConsumer(private val activity: P2PRequestDetailsActivity) :
        (Boolean) -> Unit {
        override fun invoke(isLoading: Boolean) {
            if (isLoading) {
                activity.binding.rdetailAcceptRequestButton.startLoading()
                activity.binding.rejectReceivedRequestBtn.isEnabled = false
            } else {
                activity.binding.rdetailAcceptRequestButton.stopLoading()
                activity.binding.rejectReceivedRequestBtn.isEnabled = true
            }
        }

    }

    /**
     * Each state value replaces the accept button's click listener, and the lambda captures that
     * value. A click therefore acts on the latest payment-enabled event, not on one checked at
     * click time.
     */
    class PaymentEnabledClickBinder(private val activity: P2PRequestDetailsActivity) :
        (P2PRequestEvent) -> Unit {

        override fun invoke(isPaymentEnabled: P2PRequestEvent) {
            activity.binding.rdetailAcceptRequestButton.setOnClickListener {
                // Tracked on every click, before the branch, including clicks that end in a
                // blocked or inactive popup.
                AnalyticsFacade.trackEvent("Accept Payment Clicked")

                when (isPaymentEnabled) {
                    is P2PRequestEvent.AccountBlocked ->
                        activity.startActivity(
                            AccountBlockedStatesPopup.createIntent(
                                context = activity,
                                accountState = isPaymentEnabled.accountState
                            )
                        )

                    // NavigateBack opens the inactive-account popup and does not leave the screen.
                    P2PRequestEvent.NavigateBack -> {
                        val bottomSheetViewEntity =
                            GenericInformationalPopupActivity.Companion.ViewEntity(
                                icon = R.drawable.ic_inactive_account,
                                descriptionTitle = activity.getString(R.string.inactive_account_title),
                                descriptionSubtitle = activity.getString(R.string.p2p_inactive_peer_account_error_subtitle),
                                dismissButtonTitle = activity.getString(R.string.dismiss_title)
                            )

                        activity.startActivity(
                            GenericInformationalPopupActivity.createIntent(
                                activity,
                                bottomSheetViewEntity
                            )
                        )
                    }
                    // Close opens an error popup built from the card profile strings. It does not
                    // finish the activity.
                    P2PRequestEvent.Close -> {
                        val bottomSheetViewEntity =
                            GenericInformationalPopupActivity.Companion.ViewEntity(
                                icon = R.drawable.ic_error,
                                descriptionTitle = activity.getString(R.string.card_zero_profile_title),
                                descriptionSubtitle = activity.getString(R.string.card_zero_profile_subtitle),
                                dismissButtonTitle = activity.getString(R.string.dismiss_title)
                            )

                        activity.startActivity(
                            GenericInformationalPopupActivity.createIntent(
                                activity,
                                bottomSheetViewEntity
                            )
                        )
                    }
                    // Retry opens an error popup whose subtitle is formatted with a second string
                    // resource, and sends no intent.
                    P2PRequestEvent.Retry -> {
                        val bottomSheetViewEntity =
                            GenericInformationalPopupActivity.Companion.ViewEntity(
                                icon = R.drawable.ic_error,
                                descriptionTitle = activity.getString(R.string.inactive_account_title),
                                descriptionSubtitle = activity.getString(
                                    R.string.non_contact_warning_subtitle_alt,
                                    activity.getString(R.string.inactive_title_suffix)
                                ),
                                dismissButtonTitle = activity.getString(R.string.dismiss_title)
                            )

                        activity.startActivity(
                            GenericInformationalPopupActivity.createIntent(
                                activity,
                                bottomSheetViewEntity
                            )
                        )
                    }
                    is P2PRequestEvent.PaymentEnabled -> {
                        // A peer who is not a local contact must first pass a warning dialog whose
                        // positive button starts authentication. A local contact goes straight to
                        // authentication with the event's biometric flag.
                        if (activity.p2PRequestInfo.isPeerALocalContact.not()) {

                            ConfirmDialog.create(
                                viewEntity = ConfirmDialog.ViewEntity(
                                    iconRes = R.drawable.ic_warning,
                                    title = activity.getString(
                                        R.string.non_contact_warning_title,
                                        activity.p2PRequestInfo.peerName
                                    ),
                                    subtitle = activity.getString(R.string.non_contact_warning_subtitle),
                                    positiveBtnString = activity.getString(R.string.non_contact_warning_pay_account_button),
                                    negativeBtnString = activity.getString(R.string.non_contact_warning_cancel_button)
                                ),
                                onPositiveBtnClickListener = { activity.requestAuthentication(isPaymentEnabled.isBiometricPermissionGranted) },
                                onNegativeBtnClickListener = NoOpAction
                            ).show(activity.supportFragmentManager, null)
                        } else activity.requestAuthentication(isPaymentEnabled.isBiometricPermissionGranted)
                    }
                }
            }
        }

        /**
         * A singleton lambda for the negative button that performs no action of its own.
         */
        object NoOpAction : () -> Unit {
            override fun invoke() {
                //no-op here
            }
        }
    }

    companion object {
        /**
         * Used both to read the launch extra and to write the result extra, so both sides of the
         * exchange share one key.
         */
        private const val VIEW_ENTITY_KEY = "P2P_VIEW_ENTITY_EXTRA"
    }
}
