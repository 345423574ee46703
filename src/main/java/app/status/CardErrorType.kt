/*
 * The two card input errors: a wrong CVV or a wrong PIN.
 */
package app.status

enum class CardErrorType {
    BAD_CVV,
    BAD_PIN
}
