/*
 * Screen where the user enters a phone number, prefilled from the launching intent, and submits it
 * to NorteVioViewModel. Each tap on the continue button becomes a NorteVioIntent carrying the
 * typed number and whether biometric authentication is possible. render consumes view states:
 * loading locks the field and clears the inline error, a delivered state opens ChallengesActivity
 * for the lost-access flow, and error events show an inline message or a dialog.
 */
package io.aldefen.lost_access.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar

import app.nortevio.NorteVioError
import app.nortevio.NorteVioIntent
import app.nortevio.NorteVioViewState

import auth.biometric.BiometricAuth
import auth.challenge.AuthFlowType

import com.jakewharton.rxbinding3.view.clicks

import app.dialog.showErrorDialog

import extensions.lazyNone

import io.aldefen.challenges.ui.ChallengesActivity
import io.aldefen.lost_access.R
import io.aldefen.lost_access.presentation.NorteVioViewModel
import io.aldefen.ui_widgets.widget.LoadingButton
import io.aldefen.ui_widgets.widget.AldefenTextInputEditText

import app.ui.extensions.hide
import app.ui.extensions.show

class NorteVioActivity : NorteVioBaseActivity<NorteVioIntent, NorteVioViewState>() {
    private val norteVioViewModel by viewModels<NorteVioViewModel>()
    override fun getViewModel() = norteVioViewModel

    /**
     * Read lazily on first access, so launching without PHONE_NUMBER_EXTRA throws
     * IllegalArgumentException; createIntent always sets it.
     */
    private val phoneNumber by lazyNone {
        intent.getStringExtra(PHONE_NUMBER_EXTRA)
            ?: throw IllegalArgumentException("Required value was null.")
    }

    companion object {
        const val PHONE_NUMBER_EXTRA = "PHONE_NUMBER_EXTRA"

        fun createIntent(
            context: Context,
            phoneNumber: String
        ): Intent = Intent(context, NorteVioActivity::class.java).apply {
            putExtra(PHONE_NUMBER_EXTRA, phoneNumber)
        }
    }

    /**
     * The number is read from the field at each tap, so edits made after the prefill are what get
     * submitted; the country code stays "20" whatever is typed.
     */
    override fun getIntents(): io.reactivex.Observable<NorteVioIntent>
        = requireViewById<LoadingButton>(R.id.continue_btn).clicks().map {
            NorteVioIntent(
                countryCode = "20",
                phoneNumber = requireViewById<AldefenTextInputEditText>(R.id.etNumber).text.toString(),
                biometricAvailable = BiometricAuth.canAuthenticate(this)
            )
        }

    override fun getLayoutResId(): Int = R.layout.activity_lost_number

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This first use of phoneNumber makes a missing extra fail during creation rather than
        // later.
        requireViewById<AldefenTextInputEditText>(R.id.etNumber).setText(phoneNumber)
        requireViewById<AldefenTextInputEditText>(R.id.etNumber).requestFocus()
        requireViewById<Toolbar>(R.id.toolBar).setNavigationOnClickListener { onBackPressed() }
    }

    override fun render(
        viewState: NorteVioViewState
    ) = consume(viewState) {
        observeLoading {
            // Clearing and hiding the inline error when loading starts keeps a stale
            // invalid-number message from lingering during a new request.
            if (it) {
                requireViewById<AldefenTextInputEditText>(R.id.etNumber).isEnabled = false
                requireViewById<TextView>(R.id.errorViewNumber).apply {
                    setText("")

                    hide()
                }
                requireViewById<LoadingButton>(R.id.continue_btn).startLoading()
            } else {
                requireViewById<AldefenTextInputEditText>(R.id.etNumber).isEnabled = true
                requireViewById<LoadingButton>(R.id.continue_btn).stopLoading()
            }
        }
        observeState {
            ChallengesActivity.createIntent(
                this@NorteVioActivity,
                AuthFlowType.LOST_ACCESS_TO_PHONE_NUMBER,
                it
            ).run(::startActivity)
        }
        observeEvents {
            when (it) {
                is NorteVioError.InvalidPhoneNumber -> {
                    // Falls back to the localized title when the error carries no message.
                    val errorMessage = it.message ?: getString(R.string.invalid_phone_number_error_title)
                    requireViewById<TextView>(R.id.errorViewNumber).apply {
                        setText(errorMessage)
                        show()
                    }
                }
                NorteVioError.NetworkError -> showErrorDialog(getString(R.string.error_internet_subtitle))
                NorteVioError.UnknownError -> showErrorDialog(getString(R.string.general_error_subtitle))
            }
        }
    }
}
