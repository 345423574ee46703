/*
 * Defines the profile picture chooser's user intents: picking a preset avatar item or a custom
 * image by Uri, plus dismiss and back.
 */
package app.profilepicture2

import android.net.Uri
import io.aldefen.profile.chooseProfilePicture.ui.ChooseProfileItem
import mvi.ViewIntent

sealed interface ChooseProfilePictureAction : ViewIntent {
    /**
     * Groups both kinds of pick, so a handler can match any selection with one type check.
     */
    interface SelectProfilePictureIntent : ChooseProfilePictureAction {
        data class SelectProfilePictureFromAvatarIntent(val item: ChooseProfileItem) : ChooseProfilePictureAction.SelectProfilePictureIntent
        data class SelectCustomProfilePictureIntent(val uri: Uri) : ChooseProfilePictureAction.SelectProfilePictureIntent
    }

    object DismissAction : ChooseProfilePictureAction
    object BackAction : ChooseProfilePictureAction
}
