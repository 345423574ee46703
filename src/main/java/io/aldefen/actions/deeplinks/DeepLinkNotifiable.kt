/*
 * A parcelable link that can build a notification back stack; its enabledFlag defaults to null.
 */
package io.aldefen.actions.deeplinks

import android.content.Context
import android.os.Parcelable
import androidx.core.app.TaskStackBuilder

interface DeepLinkNotifiable : Parcelable {
    fun buildNotification(context: Context): TaskStackBuilder

    val enabledFlag: Boolean? get() = null
}
