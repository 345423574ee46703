/*
 * Asks for read-contacts access and finishes, after logging an analytics event, once the access is
 * granted. The primary button runs permissionAction, which starts as a runtime permission request.
 * After each denied result, onRequestPermissionsResult swaps it for either another request or a
 * launch of the app's settings page. Back, the toolbar icon and the secondary button simply leave
 * the screen.
 */
package io.aldefen.home.contactPermission

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import analytics.AnalyticsFacade
import app.ui.base.BaseBindingActivity
import app.ui.base.BaseViewModel
import app.ui.base.IdleViewModel
import app.home.bindings.ToolbarButtonsBinding
import io.reactivex.Observable
import mvi.ContactsViewState
import mvi.DefaultIntent
import app.ui.extensions.requestPermission

class ContactsPermissionPopupActivity : BaseBindingActivity<DefaultIntent, ContactsViewState, ToolbarButtonsBinding>() {

    override val viewModel: BaseViewModel<DefaultIntent, ContactsViewState> = IdleViewModel.instance

    /**
     * The first action shows the system permission dialog. It is replaced after each denial, so
     * the next tap does what the latest result allows.
     */
    private var permissionAction: () -> Unit = {
        requestPermission(
            Manifest.permission.READ_CONTACTS,
            CONTACTS_PERMISSION_REQUEST_CODE
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(binding) {
            toolbar.setNavigationOnClickListener { onBackPressed() }
            primaryButton.setOnClickListener { permissionAction() }
            secondaryButton.setOnClickListener { onBackPressed() }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so a zero sum means every entry was
        // granted. For example, [0] sums to 0 and passes, while [-1] sums to -1 and fails. An
        // empty array counts as not granted.
        if (grantResults.isNotEmpty() && grantResults.sum() == PackageManager.PERMISSION_GRANTED) {
            AnalyticsFacade.trackEventInFirebase(EVENT_CONTACTS_PERMISSION_ENABLED)
            finish()
        } else {
            if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
                // The system will no longer ask, so send the user to the app's settings page.
                permissionAction = {
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = Uri.fromParts("package", packageName, null)
                        startActivityForResult(this, CONTACTS_PERMISSION_REQUEST_CODE)
                    }
                }
            } else {
                // A rationale may still be shown here, so the dialog can be requested again on the
                // next tap.
                permissionAction = {
                    requestPermission(
                        Manifest.permission.READ_CONTACTS,
                        CONTACTS_PERMISSION_REQUEST_CODE
                    )
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun createBinding() = ToolbarButtonsBinding.inflate(layoutInflater)
    override fun getIntents(): Observable<DefaultIntent> = Observable.empty()
    override fun render(viewState: ContactsViewState) {}

    companion object {
        /**
         * Used for both the permission request and the settings launch.
         */
        private const val CONTACTS_PERMISSION_REQUEST_CODE = 100
        private const val EVENT_CONTACTS_PERMISSION_ENABLED = "Payments Enabled Contacts Permission"
    }
}
