/*
 * Stateless singleton deep link that stacks the home screen, opened on the card section, under the
 * rewards list screen. Because it has no fields, parceling writes a placeholder int, and
 * unparceling reads it back and returns the same object, so identity survives a round trip.
 */
package app.deeplinks

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.core.app.TaskStackBuilder
import app.label.HomeSection
import app.navigation.HomeIntents
import app.navigation.ListRewardsIntents
import io.aldefen.actions.deeplinks.DeepLinkNotifiable

object CardDestination : DeepLinkNotifiable, Parcelable {

    override fun buildNotification(context: Context): TaskStackBuilder {
        val rewards = ListRewardsIntents.createIntent(context)

        val home = HomeIntents.createIntent(context, HomeSection.CARD)

        return TaskStackBuilder.create(context)
            .addNextIntent(home)
            .addNextIntent(rewards)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<CardDestination> = CardDestinationCreator()

    class CardDestinationCreator : Parcelable.Creator<CardDestination> {
        override fun createFromParcel(parcel: Parcel): CardDestination {
            // Consumes the placeholder written by writeToParcel so the parcel position stays
            // aligned.
            parcel.readInt()
            return CardDestination
        }

        override fun newArray(size: Int) = arrayOfNulls<CardDestination>(size)
    }
}
