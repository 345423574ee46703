/*
 * Verifies the user's current passcode before a passcode or phone number change, then hands off to
 * the matching screen. Entered codes and a one-shot Cancel signal are merged into the intent
 * stream returned by getIntents. render reacts to two slices of state. The migration slice sets
 * the digit count and the loading visibility. The current-passcode slice drives the loading
 * animation, navigation and error feedback. Both extras read here are written by createIntent.
 */
package io.aldefen.profile.settings.passcode.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.dialog.showErrorDialog
import app.ui.extensions.hide
import app.ui.extensions.show
import io.aldefen.profile.R
import io.aldefen.profile.change_passcode.ui.CreateNewPasscodeActivity
import io.aldefen.profile.change_phone_number.enter.ui.ChangePhoneNumberActivity
import passcode.CurrentPassCodeIntent as PassCodeIntent
import passcode.CurrentPassCodeIntent.PassCodeChange.ChangeType.PASS_CODE
import passcode.CurrentPassCodeIntent.PassCodeChange.ChangeType.PHONE_NUMBER
import io.aldefen.profile.settings.passcode.presentation.PassCodeViewModel
import passcode.PassCodeViewState
import kotlin.LazyThreadSafetyMode.NONE
import kotlinx.android.synthetic.main.activity_pass_code.*
import mvi.ViewError

internal class PassCodeActivity : PassCodeBaseActivity<PassCodeIntent, PassCodeViewState>() {

  private val presenter: PassCodeViewModel by viewModels()
  override fun getViewModel() = presenter

  /**
   * Relay for entered codes; getIntents exposes it only through hide(), so consumers of the stream
   * cannot push into it.
   */
  private val passCodeIntents =
    com.jakewharton.rxrelay2.BehaviorRelay.create<PassCodeIntent>()

  /**
   * Read lazily from the extra that createIntent writes. If the extra is absent, the cast to a
   * non-null type throws on first access, which happens in onCreate.
   */
  private val requestedChange by lazy(NONE) {
    intent.getSerializableExtra(
      "CHANGE_EXTRA"
    ) as PassCodeIntent.PassCodeChange.ChangeType
  }
  /**
   * Defaults to false when the extra is missing, so callers that omit it take the non-migration
   * path in onCreate.
   */
  private val isMigrating by lazy(NONE) {
    intent.getBooleanExtra("IS_MIGRATING_TO_SIX_DIGITS_EXTRA", false)
  }

  // Emits once when the user is not migrating to a six digit passcode
  private val migrationSubject =
    com.jakewharton.rxrelay2.BehaviorRelay.create<PassCodeIntent.Cancel>()

  /**
   * Because migrationSubject is a BehaviorRelay, a subscriber that arrives after onCreate still
   * receives the Cancel pushed there.
   */
  override fun getIntents(): io.reactivex.Observable<PassCodeIntent> =
    io.reactivex.Observable.merge(
      passCodeIntents.hide(),
      migrationSubject
    )
  override fun getLayoutResId(): Int =
    R.layout.activity_pass_code

  override fun render(viewState: PassCodeViewState) {
    val passcodePayload = viewState.currentPassCodeViewState
    // While the migration slice is loading, the progress bar replaces the code entry view.
    consume(viewState.passcodeMigrationViewState) {

      observeLoading { isLoading ->
        if (isLoading) {
          enter_pass_code_view.hide()
          progress_bar.show()
        } else {
          enter_pass_code_view.show()
          progress_bar.hide()
        }
      }

      // Accounts whose passcode already has six digits get six digit entry, all others four.
      observeState { isSixDigitPasscode ->
        if (isSixDigitPasscode) enter_pass_code_view.setDigitsCount(
          6
        )
        else enter_pass_code_view.setDigitsCount(4)
      }
    }


    consume(passcodePayload) {

      // In the current-passcode slice, true starts the entry view's loading animation tied to
      // lifecycleScope, so it ends with the activity; false stops it.
      observeLoading { isPasscodeUpdated ->
        if (isPasscodeUpdated) {

          bindLoadingScope()

        } else {

          onResetRequested()
        }
      }

      // On success the session id is carried into the next screen, chosen by requestedChange. For
      // PASS_CODE, the migration flag and the payload's digit count are passed along too.
      observeState { payload ->
        val i = when (requestedChange) {
          PHONE_NUMBER -> ChangePhoneNumberActivity.createIntent(
            this@PassCodeActivity,
            payload.sessionId
          )
          PASS_CODE -> CreateNewPasscodeActivity.createIntent(
            this@PassCodeActivity,
            payload.sessionId,
            isMigrating,
            payload.passcodeDigitsCount
          )
        }
        startActivity(i)
        // Finishing removes this screen from the back stack, so leaving the next screen does not
        // return to passcode entry.
        finish()
      }

      // Each error event clears the entered digits and shakes the view before the dialog appears;
      // EmptyError is shown with the internet error text.
      observeEvents { error ->
        enter_pass_code_view.clearCode()
        enter_pass_code_view.playShakeAnimation()
        val passCodeErrorMessage = when (error) {
          is ViewError.ApiError -> error.message
          ViewError.UnknownError -> getString(R.string.general_error_subtitle)
          ViewError.EmptyError -> getString(R.string.error_internet_subtitle)
        }
        showErrorDialog(passCodeErrorMessage)
      }
    }

  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // When migrating, entry starts at four digits and no Cancel is sent; otherwise Cancel is
    // pushed once into the intent stream.
    if (isMigrating) enter_pass_code_view.setDigitsCount(4)
    else migrationSubject.accept(PassCodeIntent.Cancel)

    enter_pass_code_view.showForgotButton()
    enter_pass_code_view.setOnCodeEnteredListener {
      passCodeIntents.accept(
        PassCodeIntent.PassCodeChange(
          it,
          requestedChange
        )
      )
    }

    // This uses the same exhaustive when over ChangeType as navigation, so a new ChangeType value
    // forces updates in both places.
    tvPhoneNumber.setText(
      when (requestedChange) {
        PHONE_NUMBER -> R.string.change_phone_number_subtitle
        PASS_CODE -> R.string.change_passcode_subtitle
      }
    )

    tlpin_toolbar.setNavigationOnClickListener { view ->
      onBackPressed()
    }
  }

  private fun bindLoadingScope() = enter_pass_code_view.startLoadingAnimation(
    lifecycleScope
  )

  private fun onResetRequested() = enter_pass_code_view.stopLoadingAnimation()

  companion object {
    // isMigratingToSixDigits defaults to false, so ordinary callers get the non-migration path.
    fun createIntent(
      context: Context,
      requestedChange: PassCodeIntent.PassCodeChange.ChangeType,
      isMigratingToSixDigits: Boolean = false
    ): Intent {
      val intent = Intent(context, PassCodeActivity::class.java)
      intent.putExtra(
        "CHANGE_EXTRA",
        requestedChange
      )
      intent.putExtra(
        "IS_MIGRATING_TO_SIX_DIGITS_EXTRA",
        isMigratingToSixDigits
      )
      return intent
    }
  }
}
