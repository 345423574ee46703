/*
 * User identity fields; id becomes the Mixpanel and Crashlytics user id.
 */
package analytics

data class UserMetadata(
    val id: String,
    val firstName: String,
    val lastName: String,
    val username: String,
    val phone: String
)
