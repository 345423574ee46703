/*
 * Kinds of loading indicator that a loading state can carry as its payload.
 */
package rewards2

enum class LoadingType {
    REFRESH_LAYOUT,
    SHIMMERING
}
