/*
 * Clears all tables of the given database through a suspending call that runs the blocking clear
 * on the injected dispatcher.
 */
package app.database.clear

import io.aldefen.database.AldefenDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ClearDatabase(
    private val database: AldefenDatabase,
    private val ioDispatcher: CoroutineDispatcher,
) {

    suspend operator fun invoke() = withContext(ioDispatcher) {
        database.clearAllTables()
    }
}
