/*
 * Models the contacts the app lists: a sealed Parcelable base holding id, name, image and
 * selection, with three parcelized data-class variants. Because the set is sealed, callers can
 * switch on them exhaustively with when.
 */
package app.contacts.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class Contact(
    open val id: String,
    open val name: String,
    open val imageUrl: String?,
    open val isSelected: Boolean
) : Parcelable {

    enum class ContactState {
        ACTIVE,
        INACTIVE,
        DELETED
    }

    @Parcelize
    data class RemoteAldefenContact(
        override val id: String,
        override val imageUrl: String?,
        override val name: String,
        val username: String,
        val state: ContactState,
        override val isSelected: Boolean = false
    ) : Contact(id, name, imageUrl, isSelected)

    @Parcelize
    data class AldefenContact(
        override val id: String,
        val localId: String,
        override val name: String,
        val phoneNumber: String,
        override val imageUrl: String?,
        val username: String,
        override val isSelected: Boolean = false,
        val state: ContactState
    ) : Contact(id, name, imageUrl, isSelected)

    /**
     * Always passes a null image URL to the base, so a phone-only contact has no image.
     * isAnonymousUser marks a number that matched an anonymous peer.
     */
    @Parcelize
    data class LocalContact(
        override val id: String,
        override val name: String,
        val phoneNumber: String,
        val isAnonymousUser: Boolean = false,
        override val isSelected: Boolean = false
    ) : Contact(id, name, null, isSelected)
}
