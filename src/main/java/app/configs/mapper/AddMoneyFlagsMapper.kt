/*
 * Converts the remote add-money flags into their cache model, copying only the enableInstapay
 * value.
 */
package app.configs.mapper

import app.cache2.AddMoneyFlagsCache
import io.aldefen.configs.remote.models.AddMoneyFlags

internal object AddMoneyFlagsMapper {
    fun map(model: AddMoneyFlags): AddMoneyFlagsCache = AddMoneyFlagsCache(model.enableInstapay)
}
