package io.aldefen.cards.order_card.kyc.remote

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A KYC session: where the two document images go and how they are uploaded. With tags the
 * upload sends them instead of the encryption keys.
 */
@Serializable
data class KycSession(
    @SerialName("id")
    val id: String,
    @SerialName("front_side_upload_url")
    val frontSideUploadUrl: String,
    @SerialName("back_side_upload_url")
    val backSideUploadUrl: String,
    @SerialName("public_key")
    val publicKey: String,
    @SerialName("client_key")
    val clientKey: String,
    @SerialName("tags")
    val tags: Map<String, String>? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Write order must match createFromParcel; tags go as their count (-1 for none) then the pairs.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(frontSideUploadUrl)
        dest.writeString(backSideUploadUrl)
        dest.writeString(publicKey)
        dest.writeString(clientKey)
        dest.writeInt(tags?.size ?: -1)
        tags?.forEach { (key, value) ->
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    class KycSessionCreator : Parcelable.Creator<KycSession> {
        override fun createFromParcel(parcel: Parcel): KycSession {
            val id = parcel.readString()!!
            val frontSideUploadUrl = parcel.readString()!!
            val backSideUploadUrl = parcel.readString()!!
            val publicKey = parcel.readString()!!
            val clientKey = parcel.readString()!!
            val tagCount = parcel.readInt()
            val tags = if (tagCount < 0) null else (1..tagCount).associate { parcel.readString()!! to parcel.readString()!! }
            return KycSession(id, frontSideUploadUrl, backSideUploadUrl, publicKey, clientKey, tags)
        }

        override fun newArray(size: Int): Array<KycSession?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = KycSessionCreator()
    }
}
