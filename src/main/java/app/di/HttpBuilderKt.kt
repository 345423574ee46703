package app.di

import android.content.Context
import okhttp3.OkHttpClient

// Hook for context-dependent client setup; currently returns the builder unchanged.
fun OkHttpClient.Builder.applyContext(context: Context): OkHttpClient.Builder {
    // Returning the same builder keeps the provideHttpClient chain intact.
    return this
}
