// Stand-in for the Giphy UI SDK, which no registry serves. Only what the app calls:
// Giphy.configure(context, apiKey), which keeps the key; no GIFs are fetched (no network).
package com.giphy.sdk.ui

import android.content.Context

object Giphy {
    @Volatile private var apiKey: String? = null
    @Volatile private var appContext: Context? = null

    fun configure(context: Context, apiKey: String) {
        require(apiKey.isNotBlank()) { "Giphy API key is blank" }
        appContext = context.applicationContext ?: context
        this.apiKey = apiKey
    }
}
