/*
 * Deep-link target that builds a two-screen back stack: the home screen at the bottom, then a
 * popup created for the stored block status. The status is parceled by its enum name and rebuilt
 * with valueOf, so writeToParcel and the creator must stay symmetric.
 */
package app.deeplinks

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.core.app.TaskStackBuilder
import app.navigation.AccountBlockedStatesPopup
import app.navigation.HomeIntents
import io.aldefen.actions.deeplinks.DeepLinkNotifiable
import onboarding.state.BlockStatus

class AccountStateDestination(
    private val accountState: BlockStatus
) : DeepLinkNotifiable, Parcelable {

    override fun buildNotification(context: Context): TaskStackBuilder {
        val home = HomeIntents.createIntent(context)

        val popup = AccountBlockedStatesPopup.createIntent(context, accountState)

        // The last intent added is the screen shown, and pressing back returns to home.
        return TaskStackBuilder.create(context)
            .addNextIntent(home)
            .addNextIntent(popup)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(accountState.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountStateDestination> = AccountStateDestinationCreator()
    }

    class AccountStateDestinationCreator : Parcelable.Creator<AccountStateDestination> {
        /**
         * Throws if the string is null or no longer matches a BlockStatus constant, so renaming a
         * constant breaks decoding of parcels written with the old name.
         */
        override fun createFromParcel(parcel: Parcel) =
            AccountStateDestination(BlockStatus.valueOf(parcel.readString()!!))

        override fun newArray(size: Int) = arrayOfNulls<AccountStateDestination>(size)
    }
}
