// Stand-in for the MoEngage SDK's string helpers, which no registry serves.
package utils

object StringUtils {
    @JvmStatic fun isNullOrEmpty(value: String?): Boolean = value == null || value.isEmpty()

    /** Null, empty or blank. */
    @JvmStatic fun isEmptyString(value: String?): Boolean = value == null || value.trim().isEmpty()

    @JvmStatic fun isEmpty(value: String?): Boolean = isEmptyString(value)
}
