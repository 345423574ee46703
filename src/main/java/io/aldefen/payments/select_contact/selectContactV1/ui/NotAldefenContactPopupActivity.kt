/*
 * A dialog-style screen about one local phone contact that offers to send that contact an SMS with
 * a prefilled invitation text. Callers build the launch intent with createIntent, which packs the
 * contact, referral data and a send-request type as extras. Lazy properties read those extras back
 * on first access. onCreate puts the contact's name into the title, subtitle and SMS button. The
 * send button opens the messaging app and closes this screen, while the close and toolbar buttons
 * go back. The MVI hooks are inert: it emits no intents, render does nothing and the view model is
 * always the shared idle instance.
 */
package io.aldefen.payments.select_contact.selectContactV1.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.contacts.model.Contact
import app.models.ui.ReferralDataUiModel
import app.ui.base.BaseBindingActivity
import app.ui.base.IdleViewModel
import app.ui.binding2.ScreenDialogBinding
import extensions.lazyNone
import app.ui.extensions.putParcelableExtra
import mvi.ContactsViewState
import mvi.DefaultIntent
import sendrequest.SendRequestType
import io.reactivex.Observable
import strings.StringRes

/**
 * These keys are shared by createIntent and the lazy readers below, so a mismatch makes
 * requireNotNull throw when the property is first read.
 */
private const val CONTACT_EXTRA = "CONTACT_EXTRA"
private const val REFERRAL_DATA_EXTRA = "REFERRAL_DATA_EXTRA"
private const val EXTRA_ACTION = "EXTRA_ACTION"

class NotAldefenContactPopupActivity
    : BaseBindingActivity<DefaultIntent, ContactsViewState, ScreenDialogBinding>() {

    companion object {
        fun createIntent(
            context: Context,
            contact: Contact.LocalContact,
            referralData: ReferralDataUiModel,
            action: SendRequestType,
        ): Intent {
            val intent = Intent(context, NotAldefenContactPopupActivity::class.java)
            intent.putExtra(CONTACT_EXTRA, contact)
            intent.putExtra(REFERRAL_DATA_EXTRA, referralData)
            intent.putParcelableExtra(EXTRA_ACTION, action)
            return intent
        }
    }

    private val defaultState = IdleViewModel.instance

    // This is resolved on first access and throws IllegalArgumentException if the extra is absent,
    // so the screen must be started through createIntent.
    private val contact: Contact.LocalContact by lazyNone {
        requireNotNull(intent.getParcelableExtra<Contact.LocalContact>(CONTACT_EXTRA))
    }

    private val referralData: ReferralDataUiModel by lazyNone {
        requireNotNull(intent.getParcelableExtra<ReferralDataUiModel>(REFERRAL_DATA_EXTRA))
    }

    private val action: SendRequestType by lazyNone {
        requireNotNull(intent.getParcelableExtra<SendRequestType>(EXTRA_ACTION))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.setNavigationOnClickListener(::onBackClick)
        // This is the first read of contact, so a missing extra fails during creation rather than
        // on a later click.
        binding.subtitleText.text = getString(StringRes.popupMessage, contact.name)
        binding.titleText.text = getString(StringRes.popupTitle, contact.name)
        binding.secondButton.setText(getString(StringRes.smsButtonText, contact.name))
        binding.secondButton.setOnClickListener(::onSendClick)
        binding.firstButton.setOnClickListener(::onCloseClick)
    }

    private fun onSendClick(v: View) {
        // finish() follows startActivity so that returning from the messaging app does not show
        // this popup again.
        val smsIntent = createSmsIntent(contact.phoneNumber, referralData.invitation)
        startActivity(smsIntent)
        finish()
    }

    private fun onCloseClick(v: View) {
        onBackPressed()
    }

    private fun onBackClick(v: View) {
        onBackPressed()
    }

    private fun createSmsIntent(phoneNumber: String, message: String): Intent {
        // The smsto scheme with ACTION_SENDTO addresses the number to messaging apps, and the
        // sms_body extra prefills the text.
        val data = Uri.parse("smsto:" + phoneNumber)
        return Intent(Intent.ACTION_SENDTO, data).apply {
            putExtra("sms_body", message)
        }
    }

    // This is empty because getIntents emits nothing and the idle view model produces no states to
    // draw.
    override fun render(viewState: ContactsViewState) {
    }

    override fun getIntents(): Observable<DefaultIntent> {
        return Observable.empty()
    }

    override fun createBinding(): ScreenDialogBinding {
        return ScreenDialogBinding.inflate(layoutInflater)
    }

    override val viewModel: IdleViewModel get() {
        return defaultState
    }
}
