/*
 * Starts a coroutine body through its continuation's interceptor with cancellable resumption. Any
 * exception thrown during the start is reported to the completion and then rethrown.
 */
@file:OptIn(InternalCoroutinesApi::class)

package coroutinestart

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * Builds an unstarted coroutine for the receiver-taking block and then resumes it with Unit,
 * forwarding onCancellation to the cancellable resume.
 */
internal fun <R, T> (suspend R.() -> T).startCoroutineCancellable(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) {
    runCatching {
        createCoroutineUnintercepted(
            receiver,
            completion
        ).intercepted().resumeCancellableWith(Result.success(Unit), onCancellation)
    }.onFailure { e -> completion.resumeWithException(e) }
}

/**
 * Starts a continuation that already exists, and sends any error to completion.
 */
internal fun Continuation<Unit>.startCoroutineCancellable(completion: Continuation<*>) {
    runCatching {
        intercepted().resumeCancellableWith(Result.success(Unit))
    }.onFailure { e -> completion.resumeWithException(e) }
}

// Reports the failure to the completion and rethrows it to the caller.
private fun Continuation<*>.resumeWithException(exception: Throwable): Nothing {
    resumeWith(Result.failure(exception))
    throw exception
}
