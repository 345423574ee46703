/*
 * Lets FragmentTarget create the cards fragment by class name and tag it "card".
 */
package app.navigation

object CardsFragment2 : FragmentTarget {
    override val className = "io.aldefen.cards.ui.CardsFragment"

    override val key = "card"
}
