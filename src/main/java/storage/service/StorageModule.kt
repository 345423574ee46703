package storage.service

import android.content.Context
import norbevo.NorbeVoManager

class StorageModule {

    /**
     * Each call creates a new NorbeVoManager bound to the given context.
     */
    fun provideStorage(context: Context): NorbeVoManager = NorbeVoManager(context)
}
