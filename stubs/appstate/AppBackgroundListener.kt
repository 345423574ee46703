// Stand-in for the MoEngage SDK's app-background callback, which no registry serves.
package appstate

import android.content.Context

interface AppBackgroundListener {
    /** The app's last started screen has stopped. */
    fun goingToBackground(context: Context)
}
