package selectcontact

/**
 * What the contact picker's button does with the selected contacts: send them money or request
 * it from them (the picker's SendRequestType).
 */
sealed class CallToAction {
    object Send : CallToAction()
    object Request : CallToAction()
}
