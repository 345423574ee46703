/*
 * Builds the app's Room database from the application context, registering the supplied reactions
 * converter as a type converter.
 */
package app.database2

import android.content.Context
import androidx.room.Room
import io.aldefen.database.AldefenDatabase
import reactions.ReactionCacheConverter

object AldefenDatabaseFactory {

    fun createDatabase(context: Context, reactionsConverter: ReactionCacheConverter): AldefenDatabase {
        // A schema version change with no matching migration wipes and recreates the tables
        // instead of failing.
        return Room
            .databaseBuilder(context.applicationContext, AldefenDatabase::class.java, "aldefen_database")
            .addTypeConverter(reactionsConverter)
            .fallbackToDestructiveMigration()
            .build()
    }
}
