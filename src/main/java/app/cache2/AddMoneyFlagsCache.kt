/*
 * Cached configuration flags for adding money, with Instapay off by default.
 */
package app.cache2

data class AddMoneyFlagsCache(
    val enableInstapay: Boolean? = false,
)
