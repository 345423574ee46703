/*
 * Singleton deep link that builds two home intents: the plain home screen at the bottom and home
 * opened on the card section on top. Nothing is parceled beyond a placeholder int.
 */
package app.deeplinks

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.core.app.TaskStackBuilder
import app.label.HomeSection
import app.navigation.HomeIntents
import io.aldefen.actions.deeplinks.DeepLinkNotifiable

object HomeDestination : DeepLinkNotifiable, Parcelable {

    override fun buildNotification(context: Context): TaskStackBuilder {
        val card = HomeIntents.createIntent(context, HomeSection.CARD)

        val home = HomeIntents.createIntent(context)

        // Both entries are home screens; only the top one selects HomeSection.CARD.
        return TaskStackBuilder.create(context)
            .addNextIntent(home)
            .addNextIntent(card)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<HomeDestination> = HomeDestinationCreator()

    class HomeDestinationCreator : Parcelable.Creator<HomeDestination> {
        override fun createFromParcel(parcel: Parcel): HomeDestination {
            // Discards the placeholder and returns the singleton, so identity is kept.
            parcel.readInt()
            return HomeDestination
        }

        override fun newArray(size: Int) = arrayOfNulls<HomeDestination>(size)
    }
}
