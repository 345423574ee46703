package evribex

import mvi.ViewIntent

/**
 * No-op [ViewIntent] for the Profile Limits screen.
 */
object EvriBexNoOp : ViewIntent
