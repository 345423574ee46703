/*
 * Lazily builds one FirebaseRepository over a LocalRepository and the current SdkConfig, shared by
 * all callers. The volatile field and second null check under the lock keep concurrent first calls
 * from building two; later context arguments are ignored.
 */
package firebase.push

import android.content.Context
import com.moengage.core.SdkConfig
import storage.FirebaseRepository
import storage.LocalRepository

internal object RepositoryProvider
{
    private val lock = Any()
    @Volatile
    private var repository: FirebaseRepository? = null

    fun getRepository(context: Context): FirebaseRepository
    {
        if (repository == null)
        {
            synchronized(lock)
            {
                if (repository == null)
                {
                    val config = SdkConfig.getConfig()
                    val localRepository = LocalRepository(context, config)
                    repository = FirebaseRepository(localRepository)
                }
            }
        }

        return repository!!
    }
}
