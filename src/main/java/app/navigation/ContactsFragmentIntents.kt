/*
 * Names a fragment target by its class-name string and key.
 */
package app.navigation

object ContactsFragmentIntents : FragmentTarget {
    override val className = "io.aldefen.payments.set_amount.ui.ContactsFragment"

    override val key = "payment"

}
