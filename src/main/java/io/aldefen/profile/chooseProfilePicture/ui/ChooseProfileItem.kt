/*
 * Models the entries of the picture-choosing list: an avatar keyed by its file id, or a delete
 * entry with a fixed default id.
 */
package io.aldefen.profile.chooseProfilePicture.ui

import io.aldefen.profile.data.remote.Avatar

sealed class ChooseProfileItem(open val itemId: String, open val selected: Boolean) {

    data class AvatarItem(val avatar: Avatar, override val selected: Boolean = false) :
        ChooseProfileItem(avatar.fileId, selected)

    data class DeleteItem(override val itemId: String = "DELETED_ID", override val selected: Boolean = false) :
        ChooseProfileItem(itemId, selected)
}
