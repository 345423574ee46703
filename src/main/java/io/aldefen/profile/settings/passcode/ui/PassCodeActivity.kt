package io.aldefen.profile.settings.passcode.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.dialog.showErrorDialog
import extensions.hide
import extensions.show
import io.aldefen.profile.R
import io.aldefen.profile.change_passcode.ui.CreateNewPasscodeActivity
import io.aldefen.profile.change_phone_number.enter.ui.ChangePhoneNumberActivity
import io.aldefen.profile.settings.passcode.presentation.PassCodeIntent
import io.aldefen.profile.settings.passcode.presentation.PassCodeIntent.CurrentPassCodeIntent.RequestedChange.PASS_CODE
import io.aldefen.profile.settings.passcode.presentation.PassCodeIntent.CurrentPassCodeIntent.RequestedChange.PHONE_NUMBER
import io.aldefen.profile.settings.passcode.presentation.PassCodeViewModel
import passcode.PassCodeViewState
import kotlin.LazyThreadSafetyMode.NONE
import kotlinx.android.synthetic.main.activity_pass_code.*
import mvi.ViewError

class PassCodeActivity : PassCodeBaseActivity<PassCodeIntent, PassCodeViewState>() {

  override val presenter: PassCodeViewModel by viewModels()

  private val passCodeIntents =
    com.jakewharton.rxrelay2.BehaviorRelay.create<PassCodeIntent>()

  /**
   * Read once on first use. The extra is set by createIntent; if it is absent the non-null cast
   * throws, so this screen must be opened through createIntent.
   */
  private val requestedChange by lazy(NONE) {
    intent.getSerializableExtra(
      "CHANGE_EXTRA"
    ) as PassCodeIntent.CurrentPassCodeIntent.RequestedChange
  }
  private val isMigrating by lazy(NONE) {
    intent.getBooleanExtra("IS_MIGRATING_TO_SIX_DIGITS_EXTRA", false)
  }

  // Emits once when the user is not migrating to a six digit passcode
  private val migrationSubject =
    com.jakewharton.rxrelay2.BehaviorRelay.create<PassCodeIntent.Cancel>()

  override val intents: io.reactivex.Observable<PassCodeIntent>
    get() = io.reactivex.Observable.merge(
      passCodeIntents.hide(),
      migrationSubject
    )
  override val layoutResId: Int
    get() = R.layout.activity_pass_code

  override fun render(viewState: PassCodeViewState) {
    val passcodePayload = viewState.currentPassCodeViewState
    // Migration state only adjusts the loading view and the digit count; navigation happens in the
    // current-passcode branch below.
    viewState.passcodeMigrationViewState dispatchAction {

      loading { isLoading ->
        if (isLoading) {
          enter_pass_code_view.hide()
          progress_bar.show()
        } else {
          enter_pass_code_view.show()
          progress_bar.hide()
        }
      }

      // Migrating accounts get six digit entry, all others four.
      state { isMigratingAccount ->
        if (isMigratingAccount) enter_pass_code_view.setDigitsCount(
          6
        )
        else enter_pass_code_view.setDigitsCount(4)
      }
    }


    passcodePayload dispatchAction {

      // The flag drives the entry view's loading animation. It runs in lifecycleScope, so it stops
      // with this activity.
      loading { isPasscodeUpdated ->
        if (isPasscodeUpdated) {

          bindLoadingScope()

        } else {

          onResetRequested()
        }
      }

      state { payload ->
        val i = when (requestedChange) {
          PHONE_NUMBER -> ChangePhoneNumberActivity.createIntent(
            this@PassCodeActivity,
            payload.sessionId
          )
          PASS_CODE -> CreateNewPasscodeActivity.createIntent(
            this@PassCodeActivity,
            payload.sessionId,
            isMigrating,
            payload.getPasscodeDigitsCount
          )
        }
        startActivity(i)
        // Finished so that back from the next screen does not return to passcode entry.
        finish()
      }

      events { error ->
        enter_pass_code_view.clearCode()
        enter_pass_code_view.playShakeAnimation()
        val passCodeErrorMessage = when (error) {
          is ViewError.ApiError -> error.message
          ViewError.UnknownError -> getString(R.string.general_error_subtitle)
          // EmptyError is shown as a connection problem.
          ViewError.EmptyError -> getString(R.string.error_internet_subtitle)
        }
        showErrorDialog(passCodeErrorMessage)
      }
    }

  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // While migrating, the current passcode is still four digits, so entry starts at four.
    if (isMigrating) enter_pass_code_view.setDigitsCount(4)
    else migrationSubject.accept(PassCodeIntent.Cancel)

    enter_pass_code_view.showForgotButton()
    // Every completed code is sent with the requested change, so one screen serves both flows.
    enter_pass_code_view.setOnCodeEnteredListener {
      passCodeIntents.accept(
        PassCodeIntent.CurrentPassCodeIntent(
          it,
          requestedChange
        )
      )
    }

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
    // The extra keys must match the ones read by requestedChange and isMigrating.
    fun createIntent(
      context: Context,
      requestedChange: PassCodeIntent.CurrentPassCodeIntent.RequestedChange,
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
