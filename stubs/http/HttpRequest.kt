// Stand-in for the MoEngage SDK's HTTP request, which no registry serves. Its requests go to
// MoEngage's servers, which are not to be had here (and the stand-in reaches no network): executing
// one fails as a request without a connection does, with an IOException the callers handle.
package http

import android.net.Uri
import java.io.IOException
import org.json.JSONObject

class HttpRequest(val uri: Uri, val method: Method, val headers: Map<String, String>) {
    enum class Method { GET, POST, PUT, DELETE }

    var body: JSONObject? = null
        private set

    fun setBody(body: JSONObject) { this.body = body }

    fun execute(): RawResponse = throw IOException("No MoEngage server here: $method ${uri.path} not sent")
}

/** What came back: the status code and the body's bytes. */
class RawResponse(val code: Int, val bytes: ByteArray?)
