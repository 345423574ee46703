/*
 * Resolves the main account's currency from the cached profile as a java.util.Currency.
 */
package app.profile.usecase

import app.profile.repo.ProfileCommonActions
import app.profile.mapping.MainAccountMapper
import java.util.Currency

class GetMainAccountCurrencyFromCache(private val repo: ProfileCommonActions) {
    suspend operator fun invoke(): Currency {
        // Throws IllegalArgumentException when no profile is cached or it has no main account.
        val mainAccount = requireNotNull(repo.getProfile()?.mainAccount) {
            "Main account can't be null at this state"
        }
        // Currency.getInstance also throws IllegalArgumentException for a code that is not a
        // supported ISO 4217 code.
        return Currency.getInstance(mainAccount.currency)
    }
}
