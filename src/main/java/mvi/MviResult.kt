package mvi

/**
 * Marker for what a view model maps each intent to before reducing it into a state.
 */
interface MviResult
