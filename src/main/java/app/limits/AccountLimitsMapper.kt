package app.limits

import io.aldefen.account_limits_common.AccountLimitsRaw

/**
 * The cached value is the constant name, like the other onboarding states that are cached.
 */
object AccountLimitsMapper {
    fun map(accountLimits: AccountLimitsRaw): String = accountLimits.name
}
