package mvi

// Default intent that carries no data.
object DefaultIntent : ViewIntent
