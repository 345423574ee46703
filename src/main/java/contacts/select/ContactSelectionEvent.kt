/*
 * Defines two selection events without data, clear and confirm, each as a singleton object.
 */
package contacts.select

sealed class ContactSelectionEvent() {
    object ClearSelection : ContactSelectionEvent()
    object ConfirmSelection : ContactSelectionEvent()
}
