/*
 * Combines the avatar list load state and the chosen picture state into one screen state, passed
 * to ViewPair in that order.
 */
package app.profilepicture2

import view.pair.ViewPair

data class ChooseProfilePictureViewState(
    val profileAvatarsViewState: GetProfileAvatarsViewState = GetProfileAvatarsViewState(),
    val profilePictureViewState: ProfilePictureViewState = ProfilePictureViewState(),
) : ViewPair<GetProfileAvatarsViewState, ProfilePictureViewState>(
    profileAvatarsViewState,
    profilePictureViewState
)
