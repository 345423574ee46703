/*
 * Singleton deep link that shows the KycInProgressIntents screen above the plain home screen.
 * Parceling writes a placeholder int, and the creator ignores it and returns this object.
 */
package app.deeplinks

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.core.app.TaskStackBuilder
import app.navigation.HomeIntents
import app.navigation.KycInProgressIntents
import io.aldefen.actions.deeplinks.DeepLinkNotifiable

object NotificationsDestination : DeepLinkNotifiable, Parcelable {

    override fun buildNotification(context: Context): TaskStackBuilder {
        val home = HomeIntents.createIntent(context)

        val kyc = KycInProgressIntents.createIntent(context)

        // Home is added first so back from the KycInProgressIntents screen lands there.
        return TaskStackBuilder.create(context)
            .addNextIntent(home)
            .addNextIntent(kyc)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<NotificationsDestination> = NotificationsDestinationCreator()

    class NotificationsDestinationCreator : Parcelable.Creator<NotificationsDestination> {
        override fun createFromParcel(parcel: Parcel): NotificationsDestination {
            // The placeholder is read only to advance the parcel, keeping writer and reader
            // symmetric.
            parcel.readInt()
            return NotificationsDestination
        }

        override fun newArray(size: Int) = arrayOfNulls<NotificationsDestination>(size)
    }
}
