/*
 * Shows a screen asking the user to turn on notifications, with no view-model traffic: the idle
 * view model gets no intents and render does nothing. The close button finishes the screen. The
 * action button opens the system notification settings for this app. When the user comes back from
 * that settings request, the screen finishes itself only if notifications are now enabled.
 */
package io.aldefen.home.feed.ui

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import app.home.bindings.TextButtonsToolbarBinding
import app.ui.base.BaseBindingActivity
import app.ui.base.IdleViewModel
import extensions.isNotificationsEnabled
import mvi.ContactsViewState
import mvi.DefaultIntent
import io.reactivex.Observable

class EnableNotificationsActivity : BaseBindingActivity<DefaultIntent, ContactsViewState, TextButtonsToolbarBinding>() {

    override val viewModel = IdleViewModel.instance

    /**
     * Observable.never() neither emits nor completes, so no intent ever reaches the view model.
     */
    override fun getIntents(): Observable<DefaultIntent> = Observable.never()

    override fun render(viewState: ContactsViewState) {}

    override fun createBinding() = TextButtonsToolbarBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(binding) {
            secondaryButton.setOnClickListener(::onCloseClicked)
            actionButton.setOnClickListener(::onOpenSettingsClicked)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCloseClicked(view: View) = finish()

    @Suppress("UNUSED_PARAMETER")
    private fun onOpenSettingsClicked(view: View) = openNotificationSettings()

    @Suppress("DEPRECATION")
    private fun openNotificationSettings() {
        val intent = Intent()
        // API 26 and later have a per-app notification screen selected by the package extra. Older
        // versions fall back to the app details page, addressed by a "package:" URI built from
        // this app's package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        } else {
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", packageName, null)
        }
        // The settings screen is started for a result only so that onActivityResult runs when the
        // user returns, tagged with this request code.
        startActivityForResult(intent, NOTIFICATION_RESULTS_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result code is ignored and the notification state is checked directly. If
        // notifications are still off, the screen stays open so the user can try again or close
        // it.
        if (requestCode == NOTIFICATION_RESULTS_CODE && isNotificationsEnabled()) {
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        private const val NOTIFICATION_RESULTS_CODE = 123
    }
}
