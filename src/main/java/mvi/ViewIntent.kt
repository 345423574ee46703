package mvi

/**
 * Marker for what a view sends to its view model.
 */
interface ViewIntent
