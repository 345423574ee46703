package username

import mvi.ViewIntent

/**
 * The username the user submits, without its "@" prefix.
 */
data class UpdateUsernameIntent(val username: String) : ViewIntent
