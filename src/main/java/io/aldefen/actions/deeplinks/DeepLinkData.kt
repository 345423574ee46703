/*
 * Holds a parsed deep link (its source Uri, its type and its query parameters) and writes itself
 * to a Parcel by hand. CREATOR must read the fields in the same order writeToParcel writes them:
 * the Uri, the type name, the entry count, then each key followed by its value.
 */
package io.aldefen.actions.deeplinks

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class DeepLinkData(
    private val originalUri: Uri,
    val path: DeepLinkType,
    val params: Map<String, String>
) : Parcelable {

    /**
     * Returns the raw Uri rather than the data-class field dump.
     */
    override fun toString() = originalUri.toString()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(originalUri, flags)
        parcel.writeString(path.name)

        // The count comes first so the reader knows how many pairs follow; for example, two params
        // are written as 2, k1, v1, k2, v2.
        parcel.writeInt(params.size)
        for ((k, v) in params) {
            parcel.writeString(k)
            parcel.writeString(v)
        }
    }

    companion object CREATOR : Parcelable.Creator<DeepLinkData> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): DeepLinkData {
            val originalUri = source.readParcelable<Uri>(DeepLinkData::class.java.classLoader)
            // valueOf throws IllegalArgumentException for a name that matches no constant.
            val path = source.readString()?.let { DeepLinkType.valueOf(it) }

            val paramsSize = source.readInt()
            // LinkedHashMap keeps the entries in the order they were written.
            val params = LinkedHashMap<String?, String?>(paramsSize)
            for (i in 0 until paramsSize) {
                val k = source.readString()
                val v = source.readString()
                params[k] = v
            }

            return DeepLinkData(originalUri!!, path!!, params as Map<String, String>)
        }

        override fun newArray(size: Int): Array<DeepLinkData?> {
            return arrayOfNulls(size)
        }
    }
}
