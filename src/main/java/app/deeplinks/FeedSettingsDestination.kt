/*
 * Singleton deep link that shows ChooseProfilePicture above the home screen on its feed section.
 * It holds no data, so the parcel carries a placeholder int and unparceling always yields this
 * object.
 */
package app.deeplinks

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.core.app.TaskStackBuilder
import app.label.HomeSection
import app.navigation.ChooseProfilePicture
import app.navigation.HomeIntents
import io.aldefen.actions.deeplinks.DeepLinkNotifiable

object FeedSettingsDestination : DeepLinkNotifiable, Parcelable {

    override fun buildNotification(context: Context): TaskStackBuilder {
        val home = HomeIntents.createIntent(context, HomeSection.FEED)
        val feedSettings = ChooseProfilePicture.createIntent(context)

        // Back from the profile-picture screen returns to the feed section of home.
        return TaskStackBuilder.create(context)
            .addNextIntent(home)
            .addNextIntent(feedSettings)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<FeedSettingsDestination> = FeedSettingsDestinationCreator()

    class FeedSettingsDestinationCreator : Parcelable.Creator<FeedSettingsDestination> {
        override fun createFromParcel(parcel: Parcel): FeedSettingsDestination {
            // The placeholder is read only to advance the parcel; its value is ignored.
            parcel.readInt()
            return FeedSettingsDestination
        }

        override fun newArray(size: Int) = arrayOfNulls<FeedSettingsDestination>(size)
    }
}
