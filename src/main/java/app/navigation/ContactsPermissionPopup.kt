/*
 * Starts the contacts permission popup by its class name; the intent carries no extras.
 */
package app.navigation

import android.content.Context
import android.content.Intent

object ContactsPermissionPopup : ScreenTarget {

    override val className = "io.aldefen.home.contactPermission.ContactsPermissionPopupActivity"

    fun createIntent(context: Context): Intent = createIntent(context, this)
}
