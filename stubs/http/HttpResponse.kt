// Stand-ins for the MoEngage SDK's HTTP response and its converter, which no registry serves.
package http

class HttpResponse(val statusCode: Int, val body: String)

/** The raw response as status code and UTF-8 text (empty without a body). */
class ResponseConverter(private val response: RawResponse) {
    fun convert(): HttpResponse = HttpResponse(response.code, response.bytes?.toString(Charsets.UTF_8) ?: "")
}
