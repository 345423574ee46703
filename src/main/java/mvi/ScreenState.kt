package mvi

/**
 * Marker for what a view model hands its view to render.
 */
interface ScreenState
