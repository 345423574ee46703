/*
 * Describes a named location by numeric id, with a flag marking it hidden.
 */
package app.cache

data class LocationCache(
    val id: Int,
    val name: String,
    val hidden: Boolean
)
