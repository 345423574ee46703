/*
 * Supplies one shared IOException instance, created only as the static NETWORK_ERROR field.
 */
package io.aldefen.core.common.exceptions

import java.io.IOException

class NetworkException private constructor() : IOException("Network Error") {

    companion object {
        @JvmField
        val NETWORK_ERROR = NetworkException()
    }
}
