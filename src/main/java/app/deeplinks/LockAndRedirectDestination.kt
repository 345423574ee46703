/*
 * Deep link that wraps another destination: it opens the lock screen, handed the wrapped
 * destination, over the plain home screen. Parceling nests the wrapped destination with
 * writeParcelable, so whatever it holds must itself parcel correctly.
 */
package app.deeplinks

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.core.app.TaskStackBuilder
import app.navigation.HomeIntents
import app.navigation.LockIntents
import io.aldefen.actions.deeplinks.DeepLinkNotifiable

data class LockAndRedirectDestination(

    private val nextDestination: DeepLinkNotifiable

) : DeepLinkNotifiable, Parcelable {

    override fun buildNotification(context: Context): TaskStackBuilder {
        val lock = LockIntents.createIntent(context, nextDestination)

        val home = HomeIntents.createIntent(context)

        return TaskStackBuilder.create(context)
            .addNextIntent(home)
            .addNextIntent(lock)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeParcelable records the concrete class name, which readParcelable uses with this
        // class's loader to rebuild the right type.
        out.writeParcelable(nextDestination, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LockAndRedirectDestination> =
            LockAndRedirectDestinationCreator()
    }

    class LockAndRedirectDestinationCreator : Parcelable.Creator<LockAndRedirectDestination> {
        override fun createFromParcel(parcel: Parcel) =
            LockAndRedirectDestination(parcel.readParcelable<DeepLinkNotifiable>(LockAndRedirectDestination::class.java.classLoader)!!)

        override fun newArray(size: Int) = arrayOfNulls<LockAndRedirectDestination>(size)
    }
}
