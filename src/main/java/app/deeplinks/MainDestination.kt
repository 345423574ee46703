/*
 * The simplest deep link: a back stack of just the plain home screen. It has no state, so the
 * parcel holds only a placeholder int and unparceling returns this singleton.
 */
package app.deeplinks

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.core.app.TaskStackBuilder
import app.navigation.HomeIntents
import io.aldefen.actions.deeplinks.DeepLinkNotifiable

object MainDestination : DeepLinkNotifiable, Parcelable {

    override fun buildNotification(context: Context): TaskStackBuilder {
        val home = HomeIntents.createIntent(context)

        // With one intent, home is both the screen shown and the root of the stack.
        return TaskStackBuilder.create(context)
            .addNextIntent(home)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<MainDestination> = MainDestinationCreator()

    class MainDestinationCreator : Parcelable.Creator<MainDestination> {
        override fun createFromParcel(parcel: Parcel): MainDestination {
            // Consumes the int written by writeToParcel; its value is never checked.
            parcel.readInt()
            return MainDestination
        }

        override fun newArray(size: Int) = arrayOfNulls<MainDestination>(size)
    }
}
