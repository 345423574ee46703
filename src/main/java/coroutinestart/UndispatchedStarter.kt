/*
 * Runs coroutine bodies directly on the calling thread without dispatching. Two variants deliver
 * the outcome to a completion continuation, and differ only in whether the completion's context
 * elements are installed on the thread while the body first runs. The third completes a
 * ScopeCoroutine and turns its final state into a return value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutinestart

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

internal fun <R, T> startCoroutineUndispatched(
    block: suspend R.() -> T,
    receiver: R,
    completion: Continuation<T>
) {
    val actualCompletion: Continuation<T> = probeCoroutineCreated(completion)
    val startBlock: Result<Any?> = runCatching {
        val context: CoroutineContext = completion.context
        // Installs thread-local context elements for the synchronous part of the body; the finally
        // restores them even if the block throws.
        val oldValue: Any? = updateThreadContext(context, null)
        try {
            block.startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    }
    if (startBlock.isFailure) {
        val e: Throwable = startBlock.exceptionOrNull()!!
        actualCompletion.resumeWithException(e)
    } else if (startBlock.getOrNull() !== COROUTINE_SUSPENDED) actualCompletion.resume(startBlock.getOrThrow() as T)
}

internal fun <R, T> startCoroutineUndispatchedNoContext(
    block: suspend R.() -> T,
    receiver: R,
    completion: Continuation<T>
) {
    val actualCompletion: Continuation<T> = probeCoroutineCreated(completion)
    val startBlock: Result<Any?> = runCatching { block.startCoroutineUninterceptedOrReturn(receiver, actualCompletion) }

    if (startBlock.isFailure) {
        val e: Throwable = startBlock.exceptionOrNull()!!
        actualCompletion.resumeWithException(e)
    } else if (startBlock.getOrNull() !== COROUTINE_SUSPENDED) actualCompletion.resume(startBlock.getOrThrow() as T)
}

internal fun <T, R> startCoroutineUndispatchedResult(
    coroutine: ScopeCoroutine<T>,
    receiver: R,
    block: suspend R.() -> T
): Any? {
    return runCatching {
        block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
    }.fold(onFailure = { CompletedExceptionally(it) }, onSuccess = { it }).let { result ->
        if (result === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED
        else {
            val state: Any? = coroutine.makeCompletingOnce(result)
            when {
                // Children still running means the result is not final yet, so the caller is told
                // to suspend; a failed state is rethrown, and otherwise the unboxed value is
                // returned.
                state === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
                state is CompletedExceptionally -> throw state.cause
                else -> state.unboxState()
            }
        }
    }
}
