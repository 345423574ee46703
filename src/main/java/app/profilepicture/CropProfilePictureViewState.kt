/*
 * Pairs the source-image state with the cropped-bitmap state into one ViewPair, both starting idle
 * by default.
 */
package app.profilepicture

import view.pair.ViewPair

data class CropProfilePictureViewState(
    val initialViewState: InitialViewState = InitialViewState(),
    val croppedProfilePictureViewState: CroppedProfilePictureViewState = CroppedProfilePictureViewState()
) : ViewPair<InitialViewState, CroppedProfilePictureViewState>(
    initialViewState, croppedProfilePictureViewState
)
