/*
 * Hands out three data access objects from an already built database. Each function returns the
 * object its return type names, whatever the function name says.
 */
package app.database2

import app.avatar.data.ContactsDataSource
import challengedata.ChallengeRepository
import data.banner.LocalBannerStore
import io.aldefen.database.AldefenDatabase

object DaoProvider {

    fun getReactionDao(database: AldefenDatabase): ContactsDataSource =
        database.contactsDataSource()

    fun getCardDao(database: AldefenDatabase): ChallengeRepository =
        database.challengeRepository()

    fun getProfileDao(database: AldefenDatabase): LocalBannerStore =
        database.localBannerStore()
}
