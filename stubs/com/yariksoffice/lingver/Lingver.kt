// Stand-in for the Lingver library (com.yariksoffice:lingver), which no registry serves. It keeps one
// locale, initially the device's, and applies it to a Context's resources configuration.
package com.yariksoffice.lingver

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import java.util.Locale

class Lingver private constructor(private var locale: Locale) {

    fun getLocale(): Locale = locale

    /** Holds [locale] from now on and applies it to [context]. */
    fun setLocale(context: Context, locale: Locale) {
        this.locale = locale
        applyLocale(context)
    }

    /** Sets the held locale on [context]'s resources configuration. */
    fun applyLocale(context: Context) {
        val resources = context.resources
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    companion object {
        @Volatile private var instance: Lingver? = null

        /** Throws until [init] has run. */
        fun getInstance(): Lingver =
            instance ?: throw IllegalStateException("Lingver.init(application) has not been called")

        /** Starts with the device's locale, as the application's configuration reports it. */
        fun init(application: Application): Lingver {
            val locales = application.resources.configuration.locales
            val deviceLocale = if (locales.isEmpty) Locale.getDefault() else locales.get(0)
            return Lingver(deviceLocale).also { instance = it }
        }
    }
}
