/*
 * Either a profile URL to set, or Unset carrying no data.
 */
package app.banner

sealed interface UserProfileAction {
    data class Set(val url: String) : UserProfileAction

    object Unset : UserProfileAction
}
