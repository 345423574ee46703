/*
 * Supplies one shared Exception instance, created only as the static UNHANDLED_API_ERROR field.
 */
package io.aldefen.core.common.exceptions

class UnhandledApiException private constructor() : Exception("Unhandled API Exception") {

    companion object {
        @JvmField
        val UNHANDLED_API_ERROR = UnhandledApiException()
    }
}
