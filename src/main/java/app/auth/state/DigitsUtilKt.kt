/*
 * Removes every non-digit character, so "+20 10" becomes "2010".
 */
package app.auth.state

fun String.digitsOnly() = filter(Char::isDigit)
