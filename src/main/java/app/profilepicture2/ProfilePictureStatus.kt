package app.profilepicture2

import android.net.Uri
import io.aldefen.profile.data.remote.Avatar
import mvi.ScreenState

/**
 * The profile picture as the choose screen holds it: what the profile has (NoPicture, Existing),
 * a pending choice to save (CustomSelected, AvatarSelected, Deleted), or the outcome of a save
 * (Saved) or of a deletion (Idle).
 */
sealed class ProfilePictureStatus : ScreenState {
    object NoPicture : ProfilePictureStatus()
    data class Existing(val url: String) : ProfilePictureStatus()
    data class CustomSelected(val uri: Uri) : ProfilePictureStatus()
    data class AvatarSelected(val avatar: Avatar) : ProfilePictureStatus()
    object Deleted : ProfilePictureStatus()
    data class Saved(val url: String) : ProfilePictureStatus()
    object Idle : ProfilePictureStatus()
}
