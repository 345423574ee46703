/*
 * Send or request mode that is parcelled as its constant name and rebuilt with valueOf.
 */
package sendrequest

import android.os.Parcel
import android.os.Parcelable

enum class SendRequestType : Parcelable {
    SEND, REQUEST;

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flag: Int) =
        parcel.writeString(name)

    class SendRequestTypeCreator : Parcelable.Creator<SendRequestType> {
        // Throws if the string read is null or is not a constant name.
        override fun createFromParcel(parcel: Parcel) =
            SendRequestType.valueOf(parcel.readString()!!)

        override fun newArray(size: Int) =
            arrayOfNulls<SendRequestType>(size)
    }


    companion object {
        /**
         * JvmField exposes CREATOR as the static field Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR = SendRequestTypeCreator()
    }

}
