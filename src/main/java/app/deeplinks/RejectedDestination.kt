/*
 * Singleton deep link that opens the KycIntroIntents screen in its REJECTED state above the plain
 * home screen. Only a placeholder int is parceled, and unparceling always returns this object.
 */
package app.deeplinks

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.core.app.TaskStackBuilder
import app.navigation.HomeIntents
import app.navigation.KycIntroIntents
import app.navigation.KycIntroIntents.KycState
import io.aldefen.actions.deeplinks.DeepLinkNotifiable

object RejectedDestination : DeepLinkNotifiable, Parcelable {

    override fun buildNotification(context: Context): TaskStackBuilder {
        val rejected = KycIntroIntents.createIntent(context, KycState.REJECTED)

        val home = HomeIntents.createIntent(context)

        // The last intent added is the one displayed, and home stays beneath it for back
        // navigation.
        return TaskStackBuilder.create(context)
            .addNextIntent(home)
            .addNextIntent(rejected)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<RejectedDestination> = RejectedDestinationCreator()

    class RejectedDestinationCreator : Parcelable.Creator<RejectedDestination> {
        override fun createFromParcel(parcel: Parcel): RejectedDestination {
            // Reads and discards the placeholder so parcel reads match writeToParcel.
            parcel.readInt()
            return RejectedDestination
        }

        override fun newArray(size: Int) = arrayOfNulls<RejectedDestination>(size)
    }
}
