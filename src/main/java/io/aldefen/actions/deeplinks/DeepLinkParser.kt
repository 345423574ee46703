/*
 * Turns a Uri into DeepLinkData by matching its host. One host maps the path straight to a type.
 * The other does the same, but if that gives UNKNOWN it falls back to the path of the link nested
 * in its adj_deep_link parameter. Any other host yields UNKNOWN.
 */
package io.aldefen.actions.deeplinks

import android.net.Uri

object DeepLinkParser {

    fun parse(uri: Uri) = parseUri(uri)

    private fun parseUri(uri: Uri): DeepLinkData {
        var deepLinkType: DeepLinkType
        // Strips the leading slash, so "/offers" becomes "offers"; a null path becomes empty.
        val path = uri.path?.removePrefix("/") ?: ""

        // For a repeated key, only its first value is kept.
        val params = uri.queryParameterNames.associate { key ->
            key to requireNotNull(uri.getQueryParameter(key))
        }

        when (uri.host) {
            "links.example" -> {
                deepLinkType = DeepLinkType.fromValue(path)
            }
            "adjust-links.example" -> {
                deepLinkType = DeepLinkType.fromValue(path)
                if (deepLinkType == DeepLinkType.UNKNOWN) {
                    params["adj_deep_link"]
                        ?.let { Uri.parse(it).path?.removePrefix("/") }
                        .orEmpty()
                        .let {
                            deepLinkType = DeepLinkType.fromValue(it)
                        }
                }
            }
            else -> {
                deepLinkType = DeepLinkType.UNKNOWN
            }
        }


        return DeepLinkData(uri, deepLinkType, params)
    }
}
