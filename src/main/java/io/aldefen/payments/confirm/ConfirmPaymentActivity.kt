/*
 * Keeps the PaymentPayload being confirmed in paymentInfo, read from saved state or the launch
 * intent and saved back on recreation. The view model first gets Init with that payload, then one
 * ConfirmIntent per step, each with the current payload and the step just passed: none from the
 * action button, ContactsConfirmed or Biometric from fragment results, Authenticated from the
 * fingerprint prompt or passcode screen. render maps the view state back onto the balance, the
 * next required step, loading and errors, and finishes with RESULT_OK once the send or request
 * succeeds. The amount editor returns a whole payload that replaces paymentInfo.
 */
package io.aldefen.payments.confirm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.contacts.model.Contact
import app.fennofen.ui.FennoFenFragment
import app.fennofen.ui.FennoFenInfoFragment
import app.dialog.showErrorDialog
import app.dialog.showErrorDialogFromFragment
import app.money.MonetaryValueFormatter
import app.ui.binding2.ScreenDetailBinding
import auth.biometric.BiometricAuth
import com.giphy.sdk.core.models.enums.RenditionType
import contacts.FennoFenDialog
import contacts.FennoFenSheet
import io.aldefen.R
import io.aldefen.monetary_value.MonetaryValue
import io.aldefen.payments.confirm.editP2pAmount.EditBatchP2pAmountActivity
import io.aldefen.payments.confirm.presentation.ConfirmPaymentViewModel
import io.aldefen.transactions_common.remote.CreateP2PErrorReason
import io.aldefen.ui_widgets.activity.EnterPassCodeActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import payment.state.ConfirmAction
import payment.state.ConfirmPaymentViewState
import payment.state.CreateP2PError
import payment.state.PaymentIntent
import payment.state.PaymentPayload
import io.aldefen.payments.select_contact.selectContactV2.ui.ContactListItem

/**
 * Shows who gets how much, then sends or requests the money. A send first passes the steps the
 * view model asks for (users who are not in the phone's contacts, then contacts who are not users,
 * each confirmed on a FennoFen sheet; then the passcode or fingerprint). Tapping a user's row or the
 * total opens the amount editor; tapping the row of a contact who is not a user, or of a user found
 * by username, explains the row's warning.
 */
class ConfirmPaymentActivity :
    ConfirmPaymentBaseActivity<PaymentIntent, ConfirmPaymentViewState, ScreenDetailBinding>() {

    override val viewModel: ConfirmPaymentViewModel by viewModels<ConfirmPaymentViewModel>()

    /** What is sent: the payload the picker handed over, with the amounts as last edited. */
    private lateinit var paymentInfo: PaymentPayload

    /**
     * A PublishSubject delivers only to current subscribers, so a confirm posted while nothing
     * subscribes is lost.
     */
    private val confirmIntents = PublishSubject.create<PaymentIntent>()

    private val recipients = SelectContactAdapter(::onRecipientClicked)

    /**
     * registerForActivityResult must run before the activity is started; as a property initializer
     * it runs during construction.
     */
    private val editAmounts = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            // A cancelled editor, or a result without the payload, leaves paymentInfo and the list
            // unchanged.
            result.data?.getParcelableExtra<PaymentPayload>(EXTRA_PAYMENT_INFO)?.let {
                paymentInfo = it
                showRecipients()
            }
        }
    }

    override fun createBinding() = ScreenDetailBinding.inflate(layoutInflater)

    /**
     * The Init payload is fixed when getIntents is called; later edits reach the view model only
     * inside ConfirmIntent.
     */
    override fun getIntents(): Observable<PaymentIntent> =
        confirmIntents.startWith(PaymentIntent.Init(paymentInfo))

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state wins over the launch intent, so amounts edited before recreation survive;
        // with neither, requireNotNull throws IllegalArgumentException. paymentInfo is set before
        // super.onCreate, so it is ready for anything the base class does there.
        paymentInfo = requireNotNull(
            savedInstanceState?.getParcelable(EXTRA_PAYMENT_INFO) ?: intent.getParcelableExtra<PaymentPayload>(EXTRA_PAYMENT_INFO)
        )
        super.onCreate(savedInstanceState)
        // Any payload that is not SendPayment gets the request caption and button text.
        val isSend = paymentInfo is PaymentPayload.SendPayment
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.caption.setText(if (isSend) R.string.send_money else R.string.request_money)
        binding.itemsList.layoutManager = LinearLayoutManager(this)
        binding.itemsList.adapter = recipients
        binding.secondaryText.setOnClickListener { editAmounts() }
        showRecipients()
        binding.messageText.text = paymentInfo.note.orEmpty()
        paymentInfo.gif?.let { binding.gifView.setMediaWithId(it, RenditionType.original, null) }
        binding.actionButton.setText(if (isSend) R.string.send_money else R.string.request_money)
        // The first confirm carries no step; the view model answers with the steps it needs
        // through confirmRequiredActionsViewState.
        binding.actionButton.setOnClickListener { confirm(null) }
        // Fragment results are delivered only while this activity is at least STARTED and are kept
        // until then.
        supportFragmentManager.setFragmentResultListener(CONFIRM_NOT_LOCAL_CONTACTS_REQUEST, this) { _, _ ->
            confirm(PaymentIntent.ConfirmAction.ContactsConfirmed)
        }
        supportFragmentManager.setFragmentResultListener(FennoFenDialog.CONFIRM_NONE_USERS_REQUEST, this) { _, _ ->
            confirm(PaymentIntent.ConfirmAction.Biometric)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(EXTRA_PAYMENT_INFO, paymentInfo)
    }

    /** The recipients with their amounts, and the total under them. */
    private fun showRecipients() {
        // selectedContacts must not be empty: amounts.first() below throws NoSuchElementException
        // on an empty list.
        recipients.submitList(paymentInfo.selectedContacts.toList())
        val amounts = paymentInfo.selectedContacts.map { it.amount }
        // The total is a BigDecimal sum in the first recipient's currency; amounts of 10.50 and
        // 4.25 give 14.75.
        binding.secondaryText.text = MonetaryValueFormatter.formatWithCurrency(
            MonetaryValue(amounts.fold(java.math.BigDecimal.ZERO) { total, it -> total + it.amount }, amounts.first().currency),
            this
        )
    }

    private fun onRecipientClicked(recipient: ContactListItem.SelectedContact) {
        when (val contact = recipient.contact) {
            is Contact.LocalContact -> FennoFenDialog.newInstance(listOf(contact)).show(supportFragmentManager, null)
            is Contact.RemoteAldefenContact -> FennoFenInfoFragment.newInstance(listOf(contact)).show(supportFragmentManager, null)
            is Contact.AldefenContact -> editAmounts()
        }
    }

    /**
     * The editor gets the current payload; the editAmounts callback takes the replacement it
     * returns.
     */
    private fun editAmounts() = editAmounts.launch(EditBatchP2pAmountActivity.createIntent(this, paymentInfo))

    /**
     * Each confirm carries the current paymentInfo, so amounts edited after Init are what the view
     * model acts on.
     */
    private fun confirm(action: PaymentIntent.ConfirmAction?) =
        confirmIntents.onNext(PaymentIntent.ConfirmIntent(paymentInfo, action))

    override fun render(viewState: ConfirmPaymentViewState) {
        consume(viewState.availableBalance) {
            observeState { binding.descriptionText.text = MonetaryValueFormatter.formatWithCurrency(it, this@ConfirmPaymentActivity) }
        }
        consume(viewState.confirmRequiredActionsViewState) {
            observeEvents(::askFor)
        }
        // Send and request are handled alike: the button's spinner follows loading, success
        // finishes with RESULT_OK, errors open a dialog.
        consume(viewState.sendMoney) {
            observeLoading(::showLoading)
            observeState { done() }
            observeEvents(::showError)
        }
        consume(viewState.requestMoney) {
            observeLoading(::showLoading)
            observeState { done() }
            observeEvents(::showError)
        }
    }

    private fun askFor(action: ConfirmAction) {
        when (action) {
            is ConfirmAction.Authenticate ->
                if (action.canUseBiometrics) BiometricAuth.showPrompt(
                    this,
                    getString(R.string.verify_your_identity_to_accept_the_request),
                    getString(R.string.confirm_with_your_fingerprint),
                    getString(R.string.enter_your_passcode_instead),
                    { confirm(PaymentIntent.ConfirmAction.Authenticated(null)) },
                    ::openPasscodeScreen,
                    ::openPasscodeScreen
                ) else openPasscodeScreen()
            // Each sheet answers through a fragment result (see onCreate): users who are not in the
            // phone's contacts are confirmed first (ContactsConfirmed), then contacts who are not
            // users; after those the view model asks for authentication (Biometric).
            is ConfirmAction.ConfirmNoneAldefenUsers ->
                FennoFenSheet.newInstance(action.contacts).show(supportFragmentManager, null)
            is ConfirmAction.ConfirmRemoteAldefenUsers ->
                FennoFenFragment.newInstance(action.contacts).show(supportFragmentManager, null)
        }
    }

    private fun openPasscodeScreen() {
        // The passcode returns through the lambda passed to createIntent, not as an activity
        // result, and is sent in Authenticated.
        startActivity(EnterPassCodeActivity.createIntent(this) {
            confirm(PaymentIntent.ConfirmAction.Authenticated(it))
        })
    }

    private fun showLoading(loading: Boolean) {
        if (loading) binding.actionButton.startLoading() else binding.actionButton.stopLoading()
    }

    private fun done() {
        // setResult comes before finish so the caller receives RESULT_OK.
        setResult(RESULT_OK)
        finish()
    }

    /**
     * UnknownErrorReason shows its message as is; Unknown and any reason without its own branch
     * fall back to the general error text.
     */
    private fun showError(error: CreateP2PError) {
        when (error) {
            is CreateP2PError.UnknownErrorReason -> showErrorDialogFromFragment(this, error.message)
            CreateP2PError.Unknown -> showErrorDialogFromFragment(this, getString(R.string.general_error_subtitle))
            is CreateP2PError.Error -> when (error.error) {
                CreateP2PErrorReason.INSUFFICIENT_BALANCE -> showErrorDialog(
                    this,
                    getString(R.string.p2p_insufficient_balance_error_title),
                    getString(R.string.p2p_insufficient_balance_error_subtitle)
                )
                CreateP2PErrorReason.LIMIT_EXCEEDED -> showErrorDialog(
                    this,
                    getString(R.string.p2p_limit_exceeded_error_title),
                    getString(R.string.p2p_limit_exceeded_error_subtitle)
                )
                CreateP2PErrorReason.INACTIVE_ACCOUNT -> showErrorDialog(
                    this,
                    getString(R.string.inactive_account_title),
                    getString(R.string.p2p_inactive_peer_account_error_subtitle)
                )
                else -> showErrorDialogFromFragment(this, getString(R.string.general_error_subtitle))
            }
        }
    }

    companion object {
        /**
         * One key serves the launch extra, the saved state and the editor's result, so the editor
         * must return the payload under this string.
         */
        private const val EXTRA_PAYMENT_INFO = "PAYMENT_INFO_EXTRA"

        /** What FennoFenFragment posts when the user goes on with users not in the phone's contacts. */
        private const val CONFIRM_NOT_LOCAL_CONTACTS_REQUEST = "CONFIRM_NOT_LOCAL_CONTACTS_REQUEST"

        /**
         * A caller launching this for a result gets RESULT_OK only after success; leaving by back
         * keeps the default RESULT_CANCELED.
         */
        fun createIntent(context: Context, paymentInfo: PaymentPayload): Intent =
            Intent(context, ConfirmPaymentActivity::class.java).putExtra(EXTRA_PAYMENT_INFO, paymentInfo)
    }
}
