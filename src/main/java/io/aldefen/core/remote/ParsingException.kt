/*
 * Exception for an API response that failed to parse, with the request URL in its message.
 */
package io.aldefen.core.remote

class ParsingException(
    requestUrl: String,
    responseBody: String? = null,
    cause: Throwable? = null,
) : Exception(
    if (responseBody.isNullOrBlank()) {
        "Failed to parse API call response. Request url: $requestUrl"
    } else {
        "Failed to parse API call response. Request url: $requestUrl\nResponse body: $responseBody"
    },
    cause,
)
