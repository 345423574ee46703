/*
 * Lazily builds one InAppManager and returns it on later calls, using double-checked locking on
 * the volatile cachedModule. The context and config of the first successful call fix the module;
 * later arguments are ignored.
 */
package app.inapp

import android.content.Context
import ak.InAppDataStore
import bk.InAppStateHolder
import com.moengage.core.SdkConfig
import zj.InAppCampaignEvaluator
import zj.InAppManager

class InAppModuleProvider private constructor() {

    fun getModule(context: Context, sdkConfig: SdkConfig): InAppManager {
        return cachedModule ?: synchronized(InAppModuleProvider::class.java) {
            (cachedModule ?: InAppManager(
                InAppDataStore(context, sdkConfig),
                InAppStateHolder(),
                InAppCampaignEvaluator()
            )).also {
                cachedModule = it
            }
        }
    }

    companion object {
        @Volatile
        private var cachedModule: InAppManager? = null
        val instance = InAppModuleProvider()
    }
}
