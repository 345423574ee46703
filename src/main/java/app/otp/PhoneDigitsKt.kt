/*
 * Keeps only characters for which isDigit is true, so "+1 (555)" becomes "1555".
 */
package app.otp

fun String.extractDigits() = buildString {
    for (c in this@extractDigits) {
        if (c.isDigit()) {
            append(c)
        }
    }
}
