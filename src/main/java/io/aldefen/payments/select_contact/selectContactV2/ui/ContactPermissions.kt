/*
 * Reports whether READ_CONTACTS is granted by comparing ContextCompat.checkSelfPermission with
 * PERMISSION_GRANTED through a private Context extension.
 */
package io.aldefen.payments.select_contact.selectContactV2.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

fun hasContactsPermission(context: Context): Boolean {
    return context.checkContactsPermission()
}

private fun Context.checkContactsPermission(): Boolean {
    return ContextCompat.checkSelfPermission(
        this, Manifest.permission.READ_CONTACTS
    ) == PackageManager.PERMISSION_GRANTED
}
