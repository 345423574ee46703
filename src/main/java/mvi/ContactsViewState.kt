package mvi

/**
 * The state of a screen that keeps none: IdleViewModel holds it and render has nothing to draw.
 */
object ContactsViewState : ScreenState
