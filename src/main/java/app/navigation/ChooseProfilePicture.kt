package app.navigation

import android.content.Context
import android.content.Intent

object ChooseProfilePicture : ScreenTarget {

    override val className = "io.aldefen.profile.chooseProfilePicture.ui.ChooseProfilePictureActivity"

    /**
     * No extras or flags; callers that want the outcome start it for a result.
     */
    fun createIntent(context: Context): Intent = createIntent(context, this)
}
