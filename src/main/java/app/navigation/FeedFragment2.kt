/*
 * Lets FragmentTarget create the feed fragment by class name and tag it "feed".
 */
package app.navigation

object FeedFragment2 : FragmentTarget {
    override val className = "io.aldefen.home.feed.ui.FeedFragment"

    override val key = "feed"
}
