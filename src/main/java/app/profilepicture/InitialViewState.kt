/*
 * Load state for the picked source image: a status plus its Uri, with errors typed as Unit.
 */
package app.profilepicture

import android.net.Uri
import mvi.MviViewState

data class InitialViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: Uri? = null,
    override val error: Unit? = null
) : MviViewState<Uri, Unit>(status, payload, error)
