/*
 * Deep link that opens the card activation-code screen in the CARD_LINKING flow on top of home at
 * the card section. Its only state, the start source, travels through the parcel as its enum name
 * and is restored with valueOf.
 */
package app.deeplinks

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.core.app.TaskStackBuilder
import app.label.HomeSection
import app.navigation.EnterCardActivationCode
import app.navigation.EnterCardActivationCode.ActivationFlow
import app.navigation.EnterCardActivationCode.ActivationStartSource
import app.navigation.HomeIntents
import io.aldefen.actions.deeplinks.DeepLinkNotifiable

class CardLinkingDestination(
    private val startSource: ActivationStartSource
) : DeepLinkNotifiable, Parcelable {

    override fun buildNotification(context: Context): TaskStackBuilder {
        val cardLinking =
            EnterCardActivationCode.createIntent(context, ActivationFlow.CARD_LINKING, startSource)

        val home = HomeIntents.createIntent(context, HomeSection.CARD)

        // Home goes first so that back from the activation screen lands on the card section.
        return TaskStackBuilder.create(context)
            .addNextIntent(home)
            .addNextIntent(cardLinking)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(startSource.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardLinkingDestination> = CardLinkingDestinationCreator()
    }

    class CardLinkingDestinationCreator : Parcelable.Creator<CardLinkingDestination> {
        /**
         * A null string or an unknown constant name throws here, failing the whole unparcel.
         */
        override fun createFromParcel(parcel: Parcel) =
            CardLinkingDestination(ActivationStartSource.valueOf(parcel.readString()!!))

        override fun newArray(size: Int) = arrayOfNulls<CardLinkingDestination>(size)
    }
}
