package io.aldefen.actions.deeplinks

import android.content.Context
import android.os.Parcelable
import androidx.core.app.q_2

interface DeepLinkNotifiable : Parcelable {
    fun buildNotification(context: Context): q_2

    val enabledFlag: Boolean? get() = null
}
