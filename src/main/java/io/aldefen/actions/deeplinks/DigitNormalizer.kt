package io.aldefen.actions.deeplinks

// Converts Arabic-Indic and Extended Arabic-Indic digits to ASCII digits.
fun String.normalizeDigits() = String(map {
    // For example, U+0663 gives '0' + 3 = '3' and U+06F5 gives '5'. The length stays the same.
    when (it.code) {
        in 0x0660..0x0669 -> '0' + (it.code - 0x0660)
        in 0x06F0..0x06F9 -> '0' + (it.code - 0x06F0)
        else -> it
    }
}.toCharArray())
