// Stand-in for the MoEngage SDK's HTTP helpers, which no registry serves: requests to MoEngage's API
// host.
package utils

import android.net.Uri
import http.HttpRequest

object HttpUtils {
    private const val API_HOST = "sdk-01.moengage.com"

    fun baseUrlBuilder(): Uri.Builder = Uri.Builder().scheme("https").encodedAuthority(API_HOST)

    fun createRequest(uri: Uri, method: HttpRequest.Method, headers: Map<String, String>): HttpRequest =
        HttpRequest(uri, method, headers)
}
