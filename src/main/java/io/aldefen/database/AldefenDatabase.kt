/*
 * Defines a Room database base class that exposes six data sources, repositories and APIs through
 * abstract accessor methods.
 */
package io.aldefen.database

import androidx.room.RoomDatabase
import app.avatar.data.ContactsDataSource
import app.sync.api.SyncGateway
import challengedata.ChallengeRepository
import data.banner.LocalBannerStore
import app.passcode.PasscodeApi
import contacts.source.ContactRepository

/**
 * A concrete subclass must supply every accessor before any data source can be reached.
 */
abstract class AldefenDatabase: RoomDatabase() {
    abstract fun contactsDataSource(): ContactsDataSource
    abstract fun syncGateway(): SyncGateway
    abstract fun challengeRepository(): ChallengeRepository
    abstract fun localBannerStore(): LocalBannerStore
    abstract fun passcodeApi(): PasscodeApi
    abstract fun contactRepository(): ContactRepository
}
