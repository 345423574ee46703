package io.aldefen.profile.chooseProfilePicture.ui

import io.aldefen.profile.data.remote.Avatar

/**
 * The id is the avatar's fileId for AvatarItem and a fixed "DELETED_ID" by default for DeleteItem.
 */
sealed class ChooseProfileItem(open val id: String, open val isSelected: Boolean) {

    data class AvatarItem(val avatar: Avatar, override val isSelected: Boolean = false) :
        ChooseProfileItem(avatar.fileId, isSelected)

    data class DeleteItem(override val id: String = "DELETED_ID", override val isSelected: Boolean = false) :
        ChooseProfileItem(id, isSelected)
}
