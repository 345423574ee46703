/*
 * Returns the Success body, or null for ApiError, NetworkError and UnknownError.
 */
package core.remote.result

fun <S, U> ApiResult<S, U>.successOrNull(): S? = (this as? ApiResult.Success<*>)?.body as S?
