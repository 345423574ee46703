/*
 * Describes where a logo comes from, either a possibly null URL string or an integer resource id,
 * and lets either case travel in a Parcel. Each subclass writes its single value, and its own
 * CREATOR reads that value back.
 */
package app.label

import android.os.Parcel
import android.os.Parcelable

/**
 * The base class only exposes logo as Any?. writeParcelable on a LogoSource stores the concrete
 * class name, which is how a reader finds the CREATOR of LogoUrl or LogoResId.
 */
sealed class LogoSource(open val logo: Any?) : Parcelable {

    internal data class LogoUrl(override val logo: String?) : LogoSource(logo), Parcelable {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(logo)
        }

        override fun describeContents(): Int = 0

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<LogoUrl> = object : Parcelable.Creator<LogoUrl> {
                override fun createFromParcel(parcel: Parcel) = LogoUrl(logo = parcel.readString())
                override fun newArray(size: Int): Array<LogoUrl?> = arrayOfNulls(size)
            }
        }
    }

    internal data class LogoResId(override val logo: Int) : LogoSource(logo), Parcelable {

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(logo)
        }

        override fun describeContents(): Int = 0

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<LogoResId> = object : Parcelable.Creator<LogoResId> {
                override fun createFromParcel(parcel: Parcel) = LogoResId(logo = parcel.readInt())
                override fun newArray(size: Int): Array<LogoResId?> = arrayOfNulls(size)
            }
        }
    }
}
