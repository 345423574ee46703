/*
 * Builds an unsynchronized lazy value, meant to be read from only one thread.
 */
package extensions

fun <T> lazyNone(initializer: () -> T) = lazy(LazyThreadSafetyMode.NONE, initializer)
