package viewstate

/**
 * What a screen does with one of its view states when it has changed: consume runs the block with
 * the payload of a success, consumeError with the error of a failure.
 */
interface BaseConsumer<P, E> {
    fun consume(block: (P) -> Unit)
    fun consumeError(block: (E) -> Unit)
}
