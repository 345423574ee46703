/*
 * Deep link that stacks the profile screen, built with a true flag and the optional deep-link
 * string, over the plain home screen. The string is the only parceled state and may be null on
 * both sides.
 */
package app.deeplinks

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.core.app.TaskStackBuilder
import app.navigation.HomeIntents
import app.navigation.Profile
import io.aldefen.actions.deeplinks.DeepLinkNotifiable

data class HelpDestination(

    private val deepLink: String? = null

) : DeepLinkNotifiable, Parcelable {

    override fun buildNotification(context: Context): TaskStackBuilder {
        // deepLink may be null; it is handed to Profile.createIntent unchanged.
        val help = Profile.createIntent(context, true, deepLink)
        val home = HomeIntents.createIntent(context)

        return TaskStackBuilder.create(context)
            .addNextIntent(home)
            .addNextIntent(help)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(deepLink)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HelpDestination> = HelpDestinationCreator()
    }

    class HelpDestinationCreator : Parcelable.Creator<HelpDestination> {
        override fun createFromParcel(parcel: Parcel) =
            HelpDestination(parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<HelpDestination>(size)
    }
}
