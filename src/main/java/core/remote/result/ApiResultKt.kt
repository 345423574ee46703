package core.remote.result

/**
 * The body of a success; null for an API, network or unknown error.
 */
fun <T, U> ApiResult<T, U>.successOrNull(): T? = (this as? ApiResult.Success<*>)?.body as T?
