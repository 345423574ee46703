package io.aldefen.payments.confirm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.dialog.ConfirmDialog
import app.dialog.showErrorDialog
import app.dialog.showErrorDialogFromFragment
import app.money.MonetaryValueFormatter
import app.ui.binding2.ScreenDetailBinding
import auth.biometric.BiometricAuth
import com.giphy.sdk.core.models.enums.RenditionType
import io.aldefen.R
import io.aldefen.monetary_value.MonetaryValue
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

/**
 * Shows who gets how much, then sends or requests the money. A send first passes the steps the
 * view model asks for (contacts who are not users, then the passcode or fingerprint).
 */
class ConfirmPaymentActivity :
    ConfirmPaymentBaseActivity<PaymentIntent, ConfirmPaymentViewState, ScreenDetailBinding>() {

    override val viewModel: ConfirmPaymentViewModel by viewModels<ConfirmPaymentViewModel>()

    private val paymentInfo: PaymentPayload by lazy {
        requireNotNull(intent.getParcelableExtra<PaymentPayload>(EXTRA_PAYMENT_INFO))
    }

    private val confirmIntents = PublishSubject.create<PaymentIntent>()

    override fun createBinding() = ScreenDetailBinding.inflate(layoutInflater)

    override fun getIntents(): Observable<PaymentIntent> =
        confirmIntents.startWith(PaymentIntent.Init(paymentInfo))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isSend = paymentInfo is PaymentPayload.SendPayment
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.caption.setText(if (isSend) R.string.send_money else R.string.request_money)
        val amounts = paymentInfo.selectedContacts.map { it.amount }
        binding.secondaryText.text = MonetaryValueFormatter.formatWithCurrency(
            MonetaryValue(amounts.fold(java.math.BigDecimal.ZERO) { total, it -> total + it.amount }, amounts.first().currency),
            this
        )
        binding.messageText.text = paymentInfo.note.orEmpty()
        paymentInfo.gif?.let { binding.gifView.setMediaWithId(it, RenditionType.original, null) }
        binding.actionButton.setText(if (isSend) R.string.send_money else R.string.request_money)
        binding.actionButton.setOnClickListener { confirm(null) }
    }

    private fun confirm(action: PaymentIntent.ConfirmAction?) =
        confirmIntents.onNext(PaymentIntent.ConfirmIntent(paymentInfo, action))

    override fun render(viewState: ConfirmPaymentViewState) {
        consume(viewState.availableBalance) {
            observeState { binding.descriptionText.text = MonetaryValueFormatter.formatWithCurrency(it, this@ConfirmPaymentActivity) }
        }
        consume(viewState.confirmRequiredActionsViewState) {
            observeEvents(::askFor)
        }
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
            is ConfirmAction.ConfirmNoneAldefenUsers -> askToGoOn(
                getString(R.string.p2p_not_users_title, action.contacts.joinToString(" & ") { it.name }),
                getString(R.string.p2p_not_users_subtitle),
                PaymentIntent.ConfirmAction.Biometric
            )
            is ConfirmAction.ConfirmRemoteAldefenUsers -> askToGoOn(
                getString(R.string.non_contact_warning_title, action.contacts.joinToString(" & ") { it.name }),
                getString(R.string.non_contact_warning_subtitle),
                PaymentIntent.ConfirmAction.ContactsConfirmed
            )
        }
    }

    /**
     * Users who are not in the phone's contacts are confirmed first (ContactsConfirmed), then
     * contacts who are not users; after those the view model asks for authentication (Biometric).
     */
    private fun askToGoOn(title: String, subtitle: String, confirmed: PaymentIntent.ConfirmAction) {
        ConfirmDialog.create(
            viewEntity = ConfirmDialog.ViewEntity(
                iconRes = R.drawable.ic_warning,
                title = title,
                subtitle = subtitle,
                positiveBtnString = getString(R.string.non_contact_warning_pay_account_button),
                negativeBtnString = getString(R.string.non_contact_warning_cancel_button)
            ),
            onPositiveBtnClickListener = { confirm(confirmed) }
        ).show(supportFragmentManager, null)
    }

    private fun openPasscodeScreen() {
        startActivity(EnterPassCodeActivity.createIntent(this) {
            confirm(PaymentIntent.ConfirmAction.Authenticated(it))
        })
    }

    private fun showLoading(loading: Boolean) {
        if (loading) binding.actionButton.startLoading() else binding.actionButton.stopLoading()
    }

    private fun done() {
        setResult(RESULT_OK)
        finish()
    }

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
        private const val EXTRA_PAYMENT_INFO = "PAYMENT_INFO_EXTRA"

        fun createIntent(context: Context, paymentInfo: PaymentPayload): Intent =
            Intent(context, ConfirmPaymentActivity::class.java).putExtra(EXTRA_PAYMENT_INFO, paymentInfo)
    }
}
