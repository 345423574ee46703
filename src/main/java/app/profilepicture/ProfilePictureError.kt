package app.profilepicture

import mvi.ScreenState

/** The crop could not be made from the picked picture. */
object ProfilePictureError : ScreenState
