/*
 * Deep link that opens only the home screen, handing it an AddMoneyOptionsSheet built from the
 * stored source as its destination. The source is parceled by its enum name and restored with
 * valueOf.
 */
package app.deeplinks

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.core.app.TaskStackBuilder
import app.navigation.AddMoneyOptionsSheet
import app.navigation.AddMoneyOptionsSheet.AddMoneySource
import app.navigation.HomeIntents
import io.aldefen.actions.deeplinks.DeepLinkNotifiable

class SourceDestination(
    private val source: AddMoneySource
) : DeepLinkNotifiable, Parcelable {

    override fun buildNotification(context: Context): TaskStackBuilder {
        val addMoney = AddMoneyOptionsSheet(source)

        // Unlike the other destinations, no second intent is stacked; the sheet is passed into
        // home instead.
        val home = HomeIntents.createIntent(context, destination = addMoney)

        return TaskStackBuilder.create(context)
            .addNextIntent(home)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(source.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SourceDestination> = SourceDestinationCreator()
    }

    class SourceDestinationCreator : Parcelable.Creator<SourceDestination> {
        override fun createFromParcel(parcel: Parcel) =
            SourceDestination(AddMoneySource.valueOf(parcel.readString()!!))

        override fun newArray(size: Int) = arrayOfNulls<SourceDestination>(size)
    }
}
