/*
 * Device-add outcome: a success flag and a token state, null by default.
 */
package app.api.models

import app.api.base.TokenState

data class DeviceAddResponse(
    val isSuccess: Boolean,
    val tokenState: TokenState? = null
)
