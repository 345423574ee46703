/*
 * Splits on the delimiters and drops empty pieces: "a//b" gives a, b.
 */
package app.addmoney.usecases

internal fun CharSequence.splitNonEmpty(vararg delimiters: String) =
    split(*delimiters).filter { it.isNotEmpty() }
