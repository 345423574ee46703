/*
 * Config request that both holds and extends a base request, adding an encryption flag.
 */
package app.api.models

import app.api.base.BaseRequest

data class ConfigApiRequest(
    val baseRequest: BaseRequest,
    val isEncryptionEnabled: Boolean
) : BaseRequest(baseRequest)
