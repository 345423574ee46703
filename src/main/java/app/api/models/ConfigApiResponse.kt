/*
 * Config call outcome: a success flag plus config data, null by default.
 */
package app.api.models

import app.api.base.ConfigApiData

data class ConfigApiResponse(
    val isSuccessful: Boolean,
    val configApiData: ConfigApiData? = null
)
