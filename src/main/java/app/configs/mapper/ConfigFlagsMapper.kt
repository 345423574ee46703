/*
 * Copies the four remote config flags one to one into the cache model, with no defaults or
 * renaming.
 */
package app.configs.mapper

import app.cache2.ConfigFlagsCache
import io.aldefen.configs.remote.models.ConfigFlags

internal object ConfigFlagsMapper {
    fun map(model: ConfigFlags) = ConfigFlagsCache(
        orderCardDisabled = model.orderCardDisabled,
        showSettingSecurityTips = model.showSettingSecurityTips,
        enableCardControls = model.enableCardControls,
        enableRewards = model.enableRewards
    )
}
