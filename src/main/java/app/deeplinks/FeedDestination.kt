/*
 * Singleton deep link that puts CardInvalidAddressPopup above the home screen opened on the feed
 * section. Parceling carries only a placeholder int, and the creator returns this same object.
 */
package app.deeplinks

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.core.app.TaskStackBuilder
import app.label.HomeSection
import app.navigation.CardInvalidAddressPopup
import app.navigation.HomeIntents
import io.aldefen.actions.deeplinks.DeepLinkNotifiable

object FeedDestination : DeepLinkNotifiable, Parcelable {

    override fun buildNotification(context: Context): TaskStackBuilder {
        val home = HomeIntents.createIntent(context, HomeSection.FEED)
        val feed = CardInvalidAddressPopup.createIntent(context)

        // Order matters: the first intent sits at the bottom of the back stack and the last one is
        // shown.
        return TaskStackBuilder.create(context)
            .addNextIntent(home)
            .addNextIntent(feed)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<FeedDestination> = FeedDestinationCreator()

    class FeedDestinationCreator : Parcelable.Creator<FeedDestination> {
        override fun createFromParcel(parcel: Parcel): FeedDestination {
            // Reads back the placeholder int so reads stay in step with writeToParcel.
            parcel.readInt()
            return FeedDestination
        }

        override fun newArray(size: Int) = arrayOfNulls<FeedDestination>(size)
    }
}
