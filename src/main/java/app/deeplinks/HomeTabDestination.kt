/*
 * Singleton deep link that places the contacts permission popup above the plain home screen. Its
 * parcel form is a placeholder int, and the creator hands back the same object.
 */
package app.deeplinks

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.core.app.TaskStackBuilder
import app.navigation.ContactsPermissionPopup
import app.navigation.HomeIntents
import io.aldefen.actions.deeplinks.DeepLinkNotifiable

object HomeTabDestination : DeepLinkNotifiable, Parcelable {

    override fun buildNotification(context: Context): TaskStackBuilder {
        val home = HomeIntents.createIntent(context)
        val contactsPermission = ContactsPermissionPopup.createIntent(context)

        // The popup is added last, so it is what opens, and back returns to home.
        return TaskStackBuilder.create(context)
            .addNextIntent(home)
            .addNextIntent(contactsPermission)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<HomeTabDestination> = HomeTabDestinationCreator()

    class HomeTabDestinationCreator : Parcelable.Creator<HomeTabDestination> {
        override fun createFromParcel(parcel: Parcel): HomeTabDestination {
            // Reads the placeholder to keep the parcel cursor in step with writeToParcel.
            parcel.readInt()
            return HomeTabDestination
        }

        override fun newArray(size: Int) = arrayOfNulls<HomeTabDestination>(size)
    }
}
