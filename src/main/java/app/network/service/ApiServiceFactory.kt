package app.network.service

import a20.t_2
import app.config.AppConfigApi

object ApiServiceFactory {
    /**
     * Builds the AppConfigApi implementation from the given instance.
     */
    fun createService(retrofit: t_2): AppConfigApi =
        retrofit.b(AppConfigApi::class.java)

}
