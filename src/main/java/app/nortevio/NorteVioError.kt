package app.nortevio

sealed class NorteVioError {
    /**
     * The server's message when it gave one; null when the number failed the local check.
     */
    data class InvalidPhoneNumber(val message: String? = null) : NorteVioError()
    object NetworkError : NorteVioError()
    object UnknownError : NorteVioError()
}
