package accountlimits.converter

import io.aldefen.account_limits_common.AccountLimitsRaw

/**
 * Reads back the constant name AccountLimitsMapper caches; an unknown name is UNSPECIFIED.
 */
object AccountLimitsRawConverter {
    fun fromString(value: String): AccountLimitsRaw =
        AccountLimitsRaw.values().firstOrNull { it.name == value } ?: AccountLimitsRaw.UNSPECIFIED
}
